/*
 * Callback for an atlas form request. On success it posts an AtlasResultRunnable with this
 * callback, the stored path and the returned String array to the activity's UI thread. Failure
 * does nothing. It also holds a static string decoder.
 */
package com.ralverel.media;

public final class AtlasFormCallback
        extends util.ResponseCallback {
    public final AtlasActivity activity;
    public final String path;

    @Override
    public final void onSuccess(int i, Object obj) {
        String[] url = (String[]) obj;
        activity.runOnUiThread(new handlers.AtlasResultRunnable(this, path, url));
    }

    public AtlasFormCallback(AtlasActivity activity, String path) {
        super(0);
        this.activity = activity;
        this.path = path;
    }

    /**
     * Each pair of characters becomes one byte: the first character's index in the lookup string
     * is the high nibble and the second's is the low nibble. A chained XOR is then undone. The
     * first byte is XORed with 31, and each later byte with the already-transformed previous byte
     * and 56. Any exception returns an empty string.
     */
    public static String decryptKey(String string) {
        try {
            String resultString = "";
            byte[] result = new byte[string.length() / 2];
            char[] decode = string.toCharArray();
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((resultString.indexOf(decode[i * 2]) << 4) | resultString.indexOf(decode[i * 2 + 1]));
            }
            byte key = (byte) 56;
            result[0] = (byte) (result[0] ^ 31);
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
