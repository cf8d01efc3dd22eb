/*
 * Enforces a time limit on one blocking socket step at a time. enter arms a task on a shared
 * scheduler; if the task fires before exit, it marks the step timed out and closes the socket, so
 * the blocked call fails. exit disarms the task and turns a fired timeout into
 * SocketTimeoutException. The limit starts as the socket's SO_TIMEOUT, and with 0 no task is
 * armed. Calls must come in enter/exit pairs, because pending holds only one armed task.
 */
package app.io;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A socket's timeout, by default its SO_TIMEOUT: a step that outlasts it closes the socket and fails. */
public class SocketTimeout extends Timeout {
    /**
     * One thread serves every instance. It is a daemon, so it never keeps the process alive.
     */
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "socket timeout");
        thread.setDaemon(true);
        return thread;
    });

    private final Socket socket;
    private ScheduledFuture<?> pending;
    /**
     * Volatile because the watchdog thread sets it and the stepping thread reads it in exit.
     */
    private volatile boolean timedOut;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
        try {
            // SO_TIMEOUT is in milliseconds, so 5000 becomes 5,000,000,000 ns. If reading it
            // fails, the limit stays 0 and no watchdog is ever armed.
            timeout(socket.getSoTimeout(), TimeUnit.MILLISECONDS);
        } catch (IOException ignored) {
        }
    }

    void enter() {
        // Cleared first so that a timeout from an earlier step is not reported again.
        timedOut = false;
        if (timeoutNanos() > 0) {
            pending = WATCHDOG.schedule(this::timedOut, timeoutNanos(), TimeUnit.NANOSECONDS);
        }
    }

    void exit() throws SocketTimeoutException {
        if (pending != null) {
            // cancel(false) does not interrupt a watchdog that has already started running.
            pending.cancel(false);
            pending = null;
        }
        if (timedOut) {
            throw new SocketTimeoutException("timeout");
        }
    }

    private void timedOut() {
        timedOut = true;
        try {
            // Closing the socket is what unblocks a thread stuck in read or write. Close errors
            // are ignored because the step is failing anyway.
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
