/*
 * Passes reads to the wrapped stream, but refuses an array read once the calling thread has been
 * interrupted.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An input stream read under a timeout. */
public class StreamSource extends FilterInputStream {
    private final Timeout timeout;

    public StreamSource(InputStream in, Timeout timeout) {
        super(in);
        this.timeout = timeout;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // The check runs before the read, so an interrupt that arrives while the read blocks is
        // not seen here.
        timeout.throwIfReached();
        return super.read(b, off, len);
    }
}
