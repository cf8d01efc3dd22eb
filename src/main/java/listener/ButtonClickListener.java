/*
 * run() switches on kind, and the target object must be the type that case expects, or the cast
 * throws. Case 1 is the splash screen's skip button. Case 2 is the cache button on the me page.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.ralverel.ayrjk.fragment.FourFragment;
import com.ralverel.media.FirstActivity;
import com.ralverel.media.MainActivity;

/** Click handlers on buttons; {@code kind} picks the one. */
public final class ButtonClickListener implements View.OnClickListener {

    private final int kind;
    private final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // The splash's skip button ends the countdown and opens the main screen.
                FirstActivity activity = (FirstActivity) target;
                // The countdown is cancelled before leaving, so it does not keep running once the
                // splash is finished.
                activity.timer.cancel();
                activity.startActivity(new Intent(activity, MainActivity.class));
                // The splash is finished so that Back from the main screen does not return to it.
                activity.finish();
                break;
            case 2:
                // The "me" page's button two clears the cache.
                FourFragment.invokeClearCache((FourFragment) target, view);
                break;
            default:
                break;
        }
    }
}
