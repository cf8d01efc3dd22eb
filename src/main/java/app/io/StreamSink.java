/*
 * Passes writes to the wrapped stream, but refuses an array write once the calling thread has been
 * interrupted.
 */
package app.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** An output stream written under a timeout. */
public class StreamSink extends FilterOutputStream {
    private final Timeout timeout;

    public StreamSink(OutputStream out, Timeout timeout) {
        super(out);
        this.timeout = timeout;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        timeout.throwIfReached();
        // Writes the whole range in one call, instead of FilterOutputStream's default byte-by-byte
        // loop.
        out.write(b, off, len);
    }
}
