/*
 * Handles an app search response. On success it parses the JSON text into a map stored on the
 * activity, then takes one entry and turns it into a list of maps. It shows that list in the
 * activity's recycler view with a slide-in transition and an item click handler that carries
 * lanzouIndex. On failure it only dismisses the shared progress dialog.
 */
package com.ralverel.media;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.ralverel.ayrjk.adapter.AppListAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;

import handlers.AppItemClickHandler;
import util.TextUtils2;

public final class SearchAppCallback
        extends util.ResponseCallback {
    public final SearchAppActivity activity;
    public final int lanzouIndex;

    @Override
    public final void onSuccess(int i, Object obj) {
        String str = (String) obj;
        TextUtils2.dialog.dismiss();
        activity.map = new json.JsonConverter().fromJson(str, new MapTypeTokenOne().type);
        // The entry is serialized back to JSON and parsed again, so whatever object the first
        // parse produced becomes an ArrayList of HashMaps.
        activity.listmap = new json.JsonConverter().fromJson(new json.JsonConverter().toJson(activity.map.get(decryptMapKey(""))), new ListOfMapsTokenE().type);
        // The delayed transition is started before setAdapter, so the adapter swap is animated.
        TransitionManager.beginDelayedTransition(activity.binding.rv,
                new Slide(Gravity.BOTTOM).setDuration(400));
        BaseAdapter appListAdapter = new AppListAdapter(activity.listmap);
        appListAdapter.setOnItemClickListener(new AppItemClickHandler(this, lanzouIndex));
        activity.binding.rv.setAdapter(appListAdapter);
    }

    public SearchAppCallback(SearchAppActivity activity, int lanzouIndex) {
        super(1);
        this.activity = activity;
        this.lanzouIndex = lanzouIndex;
    }

    /**
     * Each pair of characters becomes one byte, with each character's position in the lookup
     * string giving one nibble. Then a chained XOR is undone: the first byte is XORed with 78, and
     * each later byte with the already decoded previous byte and 116. Any exception, including
     * empty input failing at result[0], returns an empty string.
     */
    public static String decryptMapKey(String string) {
        try {
            String resultString = "";
            byte[] result = new byte[string.length() / 2];
            char[] decode = string.toCharArray();
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((resultString.indexOf(decode[i * 2]) << 4) | resultString.indexOf(decode[i * 2 + 1]));
            }
            byte key = (byte) 116;
            result[0] = (byte) (result[0] ^ 78);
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
        TextUtils2.dialog.dismiss();
    }
}
