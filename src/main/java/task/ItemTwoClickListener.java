/*
 * Forwards a click by kind: kind 6 passes the FourFragment target and the clicked view to
 * invokeOpenItemTwo, and any other kind ignores it.
 */
package task;

import android.view.View;

import com.ralverel.ayrjk.fragment.FourFragment;

/** Click handlers; {@code kind} picks the one. */
public final class ItemTwoClickListener implements View.OnClickListener {

    private final int kind;
    /**
     * Must be a FourFragment when kind is 6, or the cast throws on click.
     */
    private final Object target;

    public ItemTwoClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                // The "me" page's second entry row.
                FourFragment.invokeOpenItemTwo((FourFragment) target, view);
                break;
            default:
                break;
        }
    }
}
