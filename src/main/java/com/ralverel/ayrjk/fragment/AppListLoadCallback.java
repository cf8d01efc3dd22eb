/*
 * Handles the reply to an app-list request made for AppListFragment. On success it ends the
 * pull-to-refresh, hides the placeholder layout, shows the list and parses the JSON reply into the
 * fragment's map, list and listmap fields. It then posts AppListResultRunnable to the UI thread.
 * On failure it posts AppListFailureRunnable instead.
 */
package com.ralverel.ayrjk.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import com.ralverel.ayrjk.databinding.FragmentAppListBinding;

import callback.ResponseCallback;
import json.DataParseException;
import json.JsonConverter;

public final class AppListLoadCallback extends ResponseCallback {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    @Override
    public final void onFailure() {
        // The failure view update is posted through the fragment's activity, so the binding's
        // views are changed on the UI thread.
        this.fragment.context.runOnUiThread(new handlers.AppListFailureRunnable(this.binding));
    }

    public AppListLoadCallback(AppListFragment fragment, FragmentAppListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void source(int code, Object obj) {
        String str = (String) obj;
        try {
            // The refresh is finished as successful and the views are switched before parsing, so
            // a body that fails to parse still stops the spinner and shows the list view.
            this.binding.srl.finishRefresh(true);
            this.binding.layout.setVisibility(View.GONE);
            this.binding.rv.setVisibility(View.VISIBLE);
            JsonConverter res = new JsonConverter();
            // Parsing takes two passes. The whole reply becomes a map, then one entry of it is
            // written back to JSON and parsed again as a list of maps, which gives that loosely
            // typed entry the list type.
            this.fragment.map = (HashMap) res.fromJson(str, new AppListMapTypeToken().type);
            this.fragment.list = (ArrayList) res.fromJson(res.toJson(this.fragment.map.get(decodeString(""))), new AppListTypeToken().type);
            // Entries are appended to listmap rather than replacing it.
            this.fragment.listmap.addAll(this.fragment.list);
        } catch (DataParseException | NullPointerException e) {
            e.printStackTrace();
        }
        this.fragment.context.runOnUiThread(new handlers.AppListResultRunnable(1, this, this.binding));
    }

    // Decodes an encoded string: two characters per byte, then a chained XOR.
    public static String decodeString(String encoded) {
        try {
            // Each output byte uses two input characters, so an odd trailing character is ignored;
            // for example, a six-character input gives three bytes.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                // A character's position in the lookup alphabet supplies one nibble: the first
                // character is shifted left four bits as the high half, and the second is OR'd in
                // as the low half.
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            byte xorKey = (byte) 101;
            // The first byte is XORed with a fixed constant, and each later byte with the
            // previously decoded byte and xorKey, so decoding must run in order from the start.
            byte current = (byte) (bytes[0] ^ 0x40);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ xorKey);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
