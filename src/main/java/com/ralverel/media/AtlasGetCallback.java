/*
 * Callback for an atlas GET request. On a result it posts an AtlasRunnable with this callback, the
 * stored value and the returned String array to the activity's UI thread, and onComplete does
 * nothing. It also holds a static decoder similar to AtlasFormCallback's, but with different XOR
 * constants.
 */
package com.ralverel.media;

import net.ResponseCallback;
import ui.AtlasRunnable;

public final class AtlasGetCallback extends ResponseCallback {
    public final AtlasActivity activity;
    public final String value;

    public AtlasGetCallback(AtlasActivity activity, String value) {
        super(0);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onResult(int statusCode, Object result) {
        String[] res = (String[]) result;
        activity.runOnUiThread(new AtlasRunnable(this, value, res));
    }

    // Decodes a hex string and undoes a rolling XOR.
    public static String stringDecrypt(String str) {
        String result;
        char[] chars;
        byte[] bytes;
        int index;
        int length;
        byte mask;
        try {
            // Each output byte uses two input characters, so with an odd length the last character
            // is ignored.
            length = (str.length()) / 2;
            chars = str.toCharArray();
            bytes = new byte[length];
            index = 0;
            while (index < length) {
                int pos = index * 2;
                // The character's index in the lookup string, shifted left by four, gives the
                // byte's high nibble.
                int high = "".indexOf(chars[pos]) << 4;
                int low = "".indexOf(chars[pos + 1]);
                bytes[index] = (byte) (high | low);
                index++;
            }
            mask = (byte) 14;
            // The first byte is XORed with 36. Each later byte is XORed with the previous output
            // byte and 14. For example, bytes 0x10, 0x20 become 0x34, then 0x34 ^ 0x20 ^ 0x0E =
            // 0x1A.
            byte current = bytes[0];
            current = (byte) (current ^ 36);
            bytes[0] = current;
            for (int i = 1; i < length; i++) {
                current = (byte) (current ^ bytes[i] ^ mask);
                bytes[i] = current;
            }
            result = new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @Override
    public final void onComplete() {
    }
}
