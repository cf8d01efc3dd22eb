/*
 * Sends a view click to one action chosen by the kind given at construction, with target as the
 * object that action works on; only kind 0 acts, and every other kind ignores the click.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralverel.media.FirstActivity;

/** Click handlers on images; {@code kind} picks the one. */
public final class ImageClickListener implements View.OnClickListener {

    private final int kind;
    /**
     * Cast on click to the type that the kind needs, so a mismatched kind and target throw
     * ClassCastException then.
     */
    private final Object target;

    public ImageClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The splash image opens the link that the config gives it.
                FirstActivity activity = (FirstActivity) target;
                // String.valueOf turns a null value into the text null; with no app to handle the
                // intent, startActivity throws ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(FirstActivity.config.get("")))));
                break;
            default:
                break;
        }
    }
}
