/*
 * Handles the reply to a request for the next page of a cloud folder's list. It parses the JSON
 * text into a map and reads the list stored under the key from getMapKey. It appends those rows to
 * the activity's listmap and tells the RecyclerView adapter about the new range only. The
 * activity's map1, listmap1, listmap, pg and binding are state shared with the screen. A failed
 * request lowers the page counter pg by one.
 */
package com.ralverel.media;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import java.util.Objects;

public final class LanzouFolderLoadMoreCallback
        extends util.ResponseCallback {
    public final LanzouFolderActivity activity;

    @Override
    public final void onSuccess(int i, Object obj) {
        String str = (String) obj;
        try {
            // If the key is absent, Gson turns the null value into the text null and back into
            // null, so addAll below throws NullPointerException and the catch ends the load as
            // failed.
            activity.map1 = new json.JsonConverter().fromJson(str, new MapTypeTokenTwo().type);
            activity.listmap1 = new json.JsonConverter()
                    .fromJson(new json.JsonConverter()
                            .toJson(activity.map1.get(getMapKey())), new ListOfMapsTokenC().type);
            // The transition must be started before the list changes so that the new rows slide in
            // from the bottom over 400 ms.
            TransitionManager.beginDelayedTransition(activity.binding.rv,
                    new Slide(Gravity.BOTTOM).setDuration(400));
            activity.listmap.addAll(activity.listmap1);
            // Example: with 20 rows shown and 10 new ones, listmap now holds 30, so the insert
            // starts at 30 - 10 = 20 and covers 10 items; a missing adapter makes requireNonNull
            // throw, which the catch also handles.
            Objects.requireNonNull(activity.binding.rv.getAdapter())
                    .notifyItemRangeInserted(activity.listmap.size() - activity.listmap1.size(), activity.listmap1.size());
            activity.binding.srl.finishLoadMore(true);
        } catch (json.DataParseException
                 | NullPointerException e) {
            e.printStackTrace();
            activity.binding.srl.finishLoadMore(false);
        }
    }

    public LanzouFolderLoadMoreCallback(LanzouFolderActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Each pair of characters gives the high and low half of one of four bytes. The first byte is
     * XORed with 115, and each later byte with the already decoded byte before it and 103. Any
     * exception is printed and gives an empty result.
     */
    public static String getMapKey() {
        try {
            byte[] data = new byte[4];
            char[] hexChars = "".toCharArray();

            for (int i = 0; i < data.length; i++) {
                int highNibble = "".indexOf(hexChars[i * 2]) << 4;
                int lowNibble = "".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (highNibble | lowNibble);
            }

            byte xorKey = (byte) 103;
            data[0] = (byte) (data[0] ^ 115);

            for (int i = 1; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ xorKey);
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure() {
        // pg is kept as text, so it is parsed, lowered by one and written back; text that is not a
        // number throws NumberFormatException here.
        activity.pg = String.valueOf(Integer.parseInt(activity.pg) - 1);
        activity.binding.srl.finishLoadMore(false);
    }
}
