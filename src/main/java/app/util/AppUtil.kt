/*
 * Collects unrelated helpers in one stateless singleton that also implements Factory. Several
 * literals are hex strings run through decodeString at call time, so formatCacheSize relies on it
 * both for its storage-state check and for every unit suffix. formatCacheSize totals bytes through
 * the recursive directorySize, then scales them by powers of 1024. The socket helpers pair each
 * stream with a timeout object built from the same socket.
 */
package app.util

import android.content.Context
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.common.Util
import app.factory.DefaultFactory
import app.factory.Factory
import app.io.RealBufferedSink
import app.io.RealBufferedSource
import app.io.SocketTimeout
import app.io.StreamSink
import app.io.StreamSource
import app.io.Timeout
import app.net.Frame
import app.net.FrameLog
import app.net.FrameQueue
import app.wrap.Wrapper
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.Socket
import java.nio.charset.Charset

object AppUtil : Factory {

    var marker = "M"
    val keys = arrayOf(
        "PLACEHOLDER_KEY1",
        "PLACEHOLDER_KEY2",
        "PLACEHOLDER_KEY3"
    )

    fun logFrame(frame: Frame, sink: FrameQueue, name: String) {
        // The name is left-justified and padded to 22 characters so that frame types line up in
        // the log, which is written at fine level.
        FrameLog.logger.fine(sink.name + " " + String.format("%-22s", name) + ": " + frame.type)
    }

    @JvmStatic
    fun formatCacheSize(activity: FragmentActivity): String {
        var cacheSize = directorySize(activity.cacheDir)
        // The external cache is counted only when the storage state equals the decoded constant;
        // otherwise it adds zero.
        cacheSize += if (Environment.getExternalStorageState() == decodeString("7e736b6a6b6070")) directorySize(
            activity.externalCacheDir
        ) else 0L
        var kbyte = cacheSize / 1024.0
        // Totals under 1024 bytes skip the numeric form and return a fixed decoded string.
        if (kbyte < 1) {
            return decodeString("230a")
        } else {
            var mbyte = kbyte / 1024.0
            if (mbyte < 1) {
                val bd = BigDecimal(kbyte.toString())
                // Each tier rounds half-up to two places. For example, 1,572,864 bytes gives 1536
                // KB, then 1.5 MB, so the result is "1.50" plus that tier's suffix.
                return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + decodeString("58")
            } else {
                val gbyte = mbyte / 1024.0
                return if (gbyte < 1) {
                    val bd = BigDecimal(mbyte.toString())
                    bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + decodeString("5e")
                } else {
                    val tbyte = gbyte / 1024.0
                    return if (tbyte < 1) {
                        val bd = BigDecimal(gbyte.toString())
                        bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + decodeString("5474")
                    } else {
                        val bd = BigDecimal(tbyte)
                        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + decodeString("4767")
                    }
                }
            }
        }
    }

    fun toSource(stream: InputStream): StreamSource = StreamSource(stream, Timeout())

    @Throws(IOException::class)
    fun socketSource(socket: Socket): RealBufferedSource {
        val timeout = SocketTimeout(socket)
        // A single SocketTimeout instance is shared by the buffered source and the raw stream it
        // wraps. socketSink does the same for output.
        return RealBufferedSource(timeout, StreamSource(socket.getInputStream(), timeout))
    }

    @Throws(IOException::class)
    fun socketSink(socket: Socket): RealBufferedSink {
        val timeout = SocketTimeout(socket)
        return RealBufferedSink(timeout, StreamSink(socket.getOutputStream(), timeout))
    }

    fun isGetsocknameFailure(e: AssertionError): Boolean {
        // Both a cause and a message must be present. Only then is the message text checked.
        return e.cause != null && e.message != null && e.message?.contains("getsockname failed") == true
    }


    fun closeQuietly(closeable: Any?) {
        // Only Wrapper instances are handled, by closing their delegate. Any other argument, null
        // included, is ignored.
        if (closeable is Wrapper) Util.closeQuietly(closeable.delegate)
    }

    // Formats nanoseconds, rounded to µs, ms or s, right-aligned to six characters.
    fun formatDuration(ns: Long): String {
        val s = when {
            // Negative values subtract half a unit so that integer division rounds away from zero,
            // mirroring the positive branches.
            ns <= -999500000 -> "${(ns - 500000000) / 1000000000} s "
            ns <= -999500 -> "${(ns - 500000) / 1000000} ms"
            ns <= 0 -> "${(ns - 500) / 1000} \u00B5s"
            // The cutoffs sit at half a unit, so 999,499 ns becomes 999 µs while 999,500 ns falls
            // through and becomes 1 ms.
            ns < 999500 -> "${(ns + 500) / 1000} \u00B5s"
            ns < 999500000 -> "${(ns + 500000) / 1000000} ms"
            else -> "${(ns + 500000000) / 1000000000} s "
        }
        return "%6s".format(s)
    }

    // Decodes a hex string whose bytes were chained with XOR (0x13 on the first, 'q' on the rest).
    fun decodeString(sourse: String): String {
        var decodestr: String = ""
        try {
            val src: Int = sourse.length / 2
            val source: CharArray = sourse.toCharArray()
            val dst: ByteArray = ByteArray(src)
            val digit: String = "0123456789abcdef"
            for (i in 0 until src) {
                var j: Int = i * 2
                val a: Int = digit.indexOf(source[j])
                j = j + 1
                val b: Int = digit.indexOf(source[j])
                dst[i] = ((a shl 4) or b).toByte()
            }

            val key: Char = 'q'
            // Each later byte is XORed with the previously decoded byte and the key, so decoding
            // must run in order from the first byte. Any exception is printed and an empty string
            // is returned.
            var last: Byte = (dst[0].toInt() xor 0x13).toByte()
            dst[0] = last
            for (i in 1 until src) {
                last = (last.toInt() xor dst[i].toInt() xor key.toInt()).toByte()
                dst[i] = last
            }
            return String(dst, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return decodestr
    }

    // DER-encoded public key (placeholder)
    val publicKeyDer: ByteArray
        get() = byteArrayOf(
            0
        )

    fun deleteRecursively(file: File): Boolean {
        if (file != null && file.isDirectory) {
            val files = file.list()
            for (i in files.indices) {
                // The first failed child deletion stops the walk and returns false, leaving the
                // directory itself in place.
                val success = deleteRecursively(File(file, files[i]))
                if (!success) {
                    return false
                }
            }
        }
        return file.delete()
    }

    fun dpToPx(context: Context?, dps: Float): Int {
        if (context == null)
            return 0
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 10 dp at density 2.625 gives 26.75, which becomes 26.
        return (dps * context.resources.displayMetrics.density + 0.5f).toInt()
    }


    fun directorySize(dir: File?): Long {
        var total: Long = 0
        try {
            // A null dir throws inside the try block. That exception and any other are printed,
            // and whatever total had been reached is returned.
            val files = dir!!.listFiles()
            for (i in files.indices)
                total += if (files[i].isDirectory) directorySize(files[i]) else files[i].length()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return total
    }

    override fun create(): Any {
        // A new DefaultFactory is returned on each call.
        return DefaultFactory<Any>()
    }
}
