/*
 * Checks AppUtil's cache sizing, recursive delete and duration formatting on a Robolectric
 * activity. It then checks that the socket sink and source carry bytes over a loopback connection
 * and honour the socket's read timeout.
 */
package app.util;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import app.io.RealBufferedSink;
import app.io.RealBufferedSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void measuresAndClearsTheCacheAndFormatsDurations() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "page"))) {
            // 1536 bytes is 1.5 KiB, so the size reads "1.50K". After the deletion nothing is
            // counted and it reads "0K".
            out.write(new byte[1536]);
        }
        assertEquals("1.50K", AppUtil.formatCacheSize(activity));
        assertTrue(AppUtil.INSTANCE.deleteRecursively(activity.getCacheDir()));
        assertEquals("0K", AppUtil.formatCacheSize(activity));
        // Durations are taken in nanoseconds. 999,600 ns rounds up into milliseconds with left
        // padding, and -1,000 ns keeps its sign as -1 µs.
        assertEquals("  1 ms", AppUtil.INSTANCE.formatDuration(999_600));
        assertEquals("-1 µs", AppUtil.INSTANCE.formatDuration(-1_000).trim());
    }

    @Test
    public void socketStreamsAreBufferedUnderTheSocketsTimeout() throws Exception {
        // Port 0 picks a free port, a backlog of 1 is enough for the single client, and binding to
        // loopback keeps the test off the network.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
             Socket client = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            RealBufferedSink sink = AppUtil.INSTANCE.socketSink(peer);
            sink.write("hi".getBytes());
            // Flushing pushes the buffered bytes onto the socket; without it the client would have
            // nothing to read.
            sink.flush();
            // The timeout is set before reading, so the third read, with no more data, fails with
            // SocketTimeoutException instead of blocking.
            client.setSoTimeout(200);
            RealBufferedSource source = AppUtil.INSTANCE.socketSource(client);
            assertEquals('h', source.read());
            assertEquals('i', source.read());
            try {
                source.read();
                fail("read past the data without a timeout");
            } catch (SocketTimeoutException expected) {
            }
            // Closing the source must also close the client socket underneath it.
            AppUtil.INSTANCE.closeQuietly(source);
            assertTrue(client.isClosed());
        }
    }
}
