/*
 * Receives a request's result as a String[] rather than text, and hands it with the stored value
 * to a ShortVideoRunnable on the activity's UI thread. It is built with 0 where the folder
 * callbacks pass 1.
 */
package com.ralverel.media;

import net.ResponseCallback;
import ui.ShortVideoRunnable;

public final class ShortVideoFormCallback extends ResponseCallback {
    public final ShortVideoActivity activity;
    public final String value;

    public ShortVideoFormCallback(ShortVideoActivity activity, String value) {
        super(0);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(int statusCode, Object result) {
        // The cast requires the request to deliver a String[]; any other result throws
        // ClassCastException here.
        String[] res = (String[]) result;
        activity.runOnUiThread(new ShortVideoRunnable(this, value, res));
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
            // Half the input length, rounded down, so an odd last character is ignored; an empty
            // input makes bytes[0] throw, which the catch turns into an empty result.
            length = (str.length()) / 2;
            chars = str.toCharArray();
            bytes = new byte[length];
            index = 0;
            while (index < length) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                int low = "".indexOf(chars[pos + 1]);
                bytes[index] = (byte) (high | low);
                index++;
            }
            mask = (byte) 11;
            byte current = bytes[0];
            current = (byte) (current ^ 55);
            bytes[0] = current;
            // Example: bytes b0, b1 become c0 = b0^55 and c1 = c0^b1^11; each step uses the value
            // just produced.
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
}
