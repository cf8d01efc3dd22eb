/*
 * Runnable whose kind picks a job on target: kind 2 calls execute on it, and every other kind does
 * nothing.
 */
package task;

import common.BaseTask;

/** Jobs run on a background thread; {@code kind} picks the one. */
public final class TimerTaskRunnable implements Runnable {

    private final int kind;
    /**
     * Typed as Object; for kind 2 it must be a common.BaseTask, or the cast throws when run.
     */
    private final Object target;

    public TimerTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The "me" page's cache clearing.
                ((BaseTask) target).execute();
                break;
            default:
                break;
        }
    }
}
