/*
 * Holds a time limit in nanoseconds for I/O steps and a check that stops a step whose thread was
 * interrupted. SocketTimeout reads the limit to arm its watchdog.
 */
package app.io;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/** How long an I/O step may take (0: no limit); a step stops early when its thread is interrupted. */
public class Timeout {
    private long timeoutNanos;

    public Timeout timeout(long timeout, TimeUnit unit) {
        // TimeUnit.toNanos saturates at Long.MAX_VALUE instead of overflowing.
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    public void throwIfReached() throws IOException {
        // Only the interrupt flag is checked, and isInterrupted leaves it set. The stored limit is
        // not consulted here.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
    }
}
