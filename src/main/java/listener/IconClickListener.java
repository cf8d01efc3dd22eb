/*
 * run() switches on kind; for kind 4, the target must be a FourFragment, whose share method gets
 * the clicked view.
 */
package listener;

import android.view.View;

import com.ralverel.ayrjk.fragment.FourFragment;

/** Click handlers; {@code kind} picks the one. */
public final class IconClickListener implements View.OnClickListener {

    private final int kind;
    private final Object target;

    public IconClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                // The "me" page's top card shares the app's text.
                FourFragment.invokeShareApp((FourFragment) target, view);
                break;
            // Every other kind, including 1 to 3, does nothing here.
            default:
                break;
        }
    }
}
