/*
 * run() switches on kind and casts the target object. For kind 1, the target must be a Dialog,
 * which is dismissed.
 */
package listener;

import android.app.Dialog;
import android.view.View;

/** Click handlers on views of sheets and dialogs; {@code kind} picks the one. */
public final class DialogClickListener implements View.OnClickListener {

    private final int kind;
    private final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // The music sheet's close button.
                ((Dialog) target).dismiss();
                break;
            // Unknown kinds do nothing.
            default:
                break;
        }
    }
}
