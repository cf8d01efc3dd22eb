/*
 * On success the result is cast to a String array and passed, with the stored path, to a
 * VideoResultRunnable run on the activity's UI thread. Failure does nothing.
 */
package com.ralverel.media;

import handlers.VideoResultRunnable;

public final class ShortVideoCallback
        extends util.ResponseCallback {
    public final ShortVideoActivity activity;
    public final String path;

    @Override
    public final void onSuccess(int i, Object obj) {
        String[] url = (String[]) obj;
        // runOnUiThread makes the runnable execute on the main thread, whichever thread calls
        // onSuccess.
        activity.runOnUiThread(new VideoResultRunnable(this, path, url, 0));
    }

    public ShortVideoCallback(ShortVideoActivity activity, String path) {
        super(0);
        this.activity = activity;
        this.path = path;
    }

    /**
     * Decodes the same way as the search callback's key method, with 86 for the first byte and 71
     * as the chain key. Errors yield an empty string.
     */
    public static String decryptKey(String string) {
        try {
            String resultString = "";
            byte[] result = new byte[string.length() / 2];
            char[] decode = string.toCharArray();
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((resultString.indexOf(decode[i * 2]) << 4) | resultString.indexOf(decode[i * 2 + 1]));
            }
            byte key = (byte) 71;
            result[0] = (byte) (result[0] ^ 86);
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (result[i] ^ result[i - 1] ^ key);
            }
            return new String(result, resultString);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure() {
    }
}
