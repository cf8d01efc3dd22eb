/*
 * Buffers writes bound for a StreamSink and runs each flush under a SocketTimeout. A flush that
 * outlasts the limit gets its socket closed and fails with SocketTimeoutException.
 */
package app.io;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;

import app.wrap.Wrapper;

/** Buffered writing to a socket's stream; each flush runs under the socket's timeout. */
public class RealBufferedSink extends BufferedOutputStream implements Wrapper {
    private final SocketTimeout timeout;
    private final StreamSink sink;

    public RealBufferedSink(SocketTimeout timeout, StreamSink sink) {
        super(sink);
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override
    public synchronized void flush() throws IOException {
        // enter and exit bracket the flush in try/finally, so the watchdog is always disarmed,
        // even when the write fails.
        timeout.enter();
        try {
            super.flush();
        } finally {
            timeout.exit();
        }
    }

    @Override
    public Closeable getDelegate() {
        return sink;
    }
}
