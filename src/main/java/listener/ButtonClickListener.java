package listener;

import android.view.View;

import com.ralverel.ayrjk.fragment.FourFragment;
import com.ralverel.media.FirstActivity;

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
                // The splash's skip button ends the countdown.
                FirstActivity activity = (FirstActivity) target;
                activity.timer.cancel();
                break;
            case 2:
                // The "me" page's button two clears the cache.
                FourFragment.invokeStartDownActivity((FourFragment) target, view);
                break;
            default:
                break;
        }
    }
}
