/*
 * RecyclerView adapter for one wallpaper row layout. BaseAdapter inflates ItemWallOneBinding for
 * each row, and onBindView loads the row's image URL into it with Glide. The URL is read from the
 * item map under a key made by stringDecrypt, which WallTwoAdapter also calls.
 */
package com.ralverel.ayrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemWallOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;
import transition.FadeOptions;

public class WallOneAdapter extends BaseAdapter<HashMap<String, Object>> {

    public WallOneAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // Returned as a class; BaseAdapter calls its static inflate by reflection.
        return ItemWallOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemWallOneBinding binding = (ItemWallOneBinding) viewBinding;
        // context is the one BaseAdapter stored when it created the holder.
        Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 44)))).centerCrop().transition(FadeOptions.withFactory(new CrossFadeFactory(300, true))).into(binding.image);
    }

    // Decodes a hidden string: two characters per byte, then a chained XOR.
    public static String stringDecrypt(String data, int key) {
        try {
            // Two characters make one byte, so with an odd length the last character is left out.
            byte[] bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each character becomes its position in the lookup string. The first character
                // gives the high four bits and the second the low four.
                bytes[i] = (byte) (("".indexOf(data.charAt(i * 2)) << 4) | "".indexOf(data.charAt(i * 2 + 1)));
            }
            // Only the key's low eight bits survive the cast to byte.
            bytes[0] = (byte) (bytes[0] ^ key);
            for (int i = 1; i < bytes.length; i++) {
                // Each byte is XORed with the previous byte's result and the key. For example,
                // with key 1, raw bytes 0x10 and 0x20 become 0x11, then 0x20 ^ 0x11 ^ 0x01 = 0x30.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            // The bytes become text in the charset named by the second argument.
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception, such as an unknown charset name, ends here and the fallback literal
            // is returned.
            return "";
        }
    }
}
