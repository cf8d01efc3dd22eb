/*
 * Sends a click to one action picked by kind: kind 1 passes the FourFragment target and the
 * clicked view to its static download starter, and every other kind does nothing.
 */
package listener;

import android.view.View;

import com.ralverel.ayrjk.fragment.FourFragment;

/** Click handlers; {@code kind} picks the one. */
public final class IndexClickListener implements View.OnClickListener {

    private final int kind;
    /**
     * Must be a FourFragment when kind is 1, or the cast throws on click.
     */
    private final Object target;

    public IndexClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // The "me" page's button one opens the download manager.
                FourFragment.invokeStartDownActivity((FourFragment) target, view);
                break;
            default:
                break;
        }
    }
}
