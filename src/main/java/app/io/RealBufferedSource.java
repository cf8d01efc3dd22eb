/*
 * Buffers reads from a StreamSource and runs each array read under a SocketTimeout. If a read
 * outlasts the limit, its socket is closed and the read fails with SocketTimeoutException.
 */
package app.io;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;

import app.wrap.Wrapper;

/** Buffered reading of a socket's stream; each fill of the buffer runs under the socket's timeout. */
public class RealBufferedSource extends BufferedInputStream implements Wrapper {
    private final SocketTimeout timeout;
    private final StreamSource source;

    public RealBufferedSource(SocketTimeout timeout, StreamSource source) {
        super(source);
        this.timeout = timeout;
        this.source = source;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        timeout.enter();
        try {
            // If the watchdog closes the socket during the read, the read fails. exit, running in
            // finally, then throws SocketTimeoutException in place of that failure.
            return super.read(b, off, len);
        } finally {
            timeout.exit();
        }
    }

    @Override
    public synchronized int read() throws IOException {
        byte[] one = new byte[1];
        // Single-byte reads go through the timed array read. The & 0xff returns the byte unsigned,
        // so byte -1 comes back as 255 and -1 is left to mean end of stream.
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public Closeable getDelegate() {
        // Returns the unbuffered StreamSource, bypassing this buffer and its timeout.
        return source;
    }
}
