/*
 * Handles the reply to the first load or a refresh of a cloud folder. The JSON text is parsed into
 * a map, and the list under a decoded key is added to the activity's listmap. A new AppListAdapter
 * over listmap is then set on the RecyclerView with a click listener. The adapter is set after the
 * try block, so it is bound even when parsing fails.
 */
package com.ralverel.media;

import com.ralverel.ayrjk.adapter.AppListAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;

import json.DataParseException;
import json.JsonConverter;
import listener.ItemClickListener;
import net.ResponseCallback;

public final class LanzouFolderRefreshCallback extends ResponseCallback {
    public final LanzouFolderActivity activity;

    public LanzouFolderRefreshCallback(LanzouFolderActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onResult(int statusCode, Object resultObj) {
        String res = (String) resultObj;
        try {
            activity.map = new JsonConverter().fromJson(res, new MapTypeTokenFour().type);
            activity.list = new JsonConverter().fromJson(new JsonConverter().toJson(activity.map.get(stringDecrypt(""))), new ListOfMapsTokenH().type);
            // Rows are appended, not replaced, so listmap keeps whatever it already held.
            activity.listmap.addAll(activity.list);
            activity.binding.srl.finishRefresh(true);
        } catch (DataParseException | NullPointerException e) {
            // A key missing from the map reaches here as a NullPointerException from addAll, after
            // Gson's round trip of null.
            e.printStackTrace();
            activity.binding.srl.finishRefresh(false);
        }
        BaseAdapter adapter = new AppListAdapter(activity.listmap);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        activity.binding.rv.setAdapter(adapter);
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
            // length is half the input, rounded down, so an odd last character is never read; an
            // empty input gives an empty array, bytes[0] below throws, and the catch returns an
            // empty result.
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
            mask = (byte) 56;
            byte current = bytes[0];
            current = (byte) (current ^ 30);
            bytes[0] = current;
            // Example: for bytes b0, b1, b2 the output is c0 = b0^30, c1 = c0^b1^56, c2 =
            // c1^b2^56, each step using the value just produced.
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
        // Ends the refresh marked as failed, whatever onResult reported.
        activity.binding.srl.finishRefresh(false);
    }
}
