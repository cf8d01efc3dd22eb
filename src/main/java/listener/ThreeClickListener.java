/*
 * Forwards a click by kind: kind 2 passes the FourFragment target and the clicked view to
 * invokeShareConfig, and any other kind ignores it.
 */
package listener;

import android.view.View;

import com.ralverel.ayrjk.fragment.FourFragment;

/** Click handlers; {@code kind} picks the one. */
public final class ThreeClickListener implements View.OnClickListener {

    private final int kind;
    /**
     * Must be a FourFragment when kind is 2, or the cast throws on click.
     */
    private final Object target;

    public ThreeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // The "me" page's button three shares the app's text.
                FourFragment.invokeShareConfig((FourFragment) target, view);
                break;
            default:
                break;
        }
    }
}
