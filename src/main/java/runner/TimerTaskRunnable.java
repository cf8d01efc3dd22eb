/*
 * Runnable whose kind picks a step: kind 1 ticks the splash screen's countdown once, showing the
 * seconds left on the skip button; at zero it stops the timer and moves to MainActivity.
 */
package runner;

import android.content.Intent;

import com.ralverel.media.FirstActivity;
import com.ralverel.media.MainActivity;
import com.ralverel.media.R;

/** Steps run on the main thread by a timer; {@code kind} picks the one. */
public final class TimerTaskRunnable implements Runnable {

    private final int kind;
    private final Object target;

    public TimerTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // One second of the splash's countdown, shown on its skip button.
                FirstActivity activity = (FirstActivity) target;
                // The decrement comes before the display, so a duration of 3 shows 2, 1, 0 and
                // switches on the third tick.
                activity.duration--;
                activity.binding.materialbutton1.setText(activity.getString(R.string.skip_countdown, activity.duration));
                if (activity.duration <= 0) {
                    // Without the cancel, later ticks would reach zero or below again and start
                    // MainActivity once per tick.
                    activity.timer.cancel();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // finish removes the splash, so going back does not return to it.
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
