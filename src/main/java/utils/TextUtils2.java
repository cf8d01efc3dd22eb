/*
 * Pairs thin forwards to util.TextUtils2 and util.Utils with two self-contained helpers: a
 * byte-size formatter and a grabber for video frames.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;
import java.util.Locale;

/** Text, dialog and media helpers; the text and dialog ones hand on to {@link util.TextUtils2}. */
public final class TextUtils2 {

    public static AlertDialog loadingDialog;

    private TextUtils2() {
    }

    public static String getSubString(String text, String start, String end) {
        return util.TextUtils2.between(text, start, end);
    }

    public static void showLoading(Context context) {
        util.TextUtils2.showLoading(context);
        // The reference is copied after the call, so this field matches util.TextUtils2.dialog
        // only until another showLoading call replaces that one.
        loadingDialog = util.TextUtils2.dialog;
    }

    public static void setRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        util.Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    /** A size in bytes as B, KB, MB or GB. */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        // Divides by 1024 while the size is at least 1024 and below GB. So 1536 gives 1.50 KB, 500
        // stays "500 B", -2048 gives -2.00 KB, and values beyond GB stay in GB.
        while (Math.abs(size) >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.2f %s", size, units[unit]);
    }

    /** A frame of the video at the url (null when none can be had); call it off the main thread. */
    public static Bitmap getBitmap(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The headers overload lets the url be a network source. A bad url surfaces as a
            // runtime exception and becomes null.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Any error while releasing is swallowed, so it cannot replace the frame or null
            // already chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
