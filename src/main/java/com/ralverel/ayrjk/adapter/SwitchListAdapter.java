/*
 * Shows a list of name and content text pairs in ItemSwitchListBinding cards, recoloring the card
 * background and both text views from the theme on every bind. setSelection records a position and
 * forces all rows to rebind.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeColors;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {

    private int selected = 0;

    public SwitchListAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int viewType, final ArrayList<HashMap<String, Object>> _list) {
        ItemSwitchListBinding binding = (ItemSwitchListBinding) _viewBinding;
        // String.valueOf turns a missing key into the literal text null rather than failing.
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("",83))));

        binding.content.setText(String.valueOf(_data.get(stringDecrypt("",83))));
        // Theme attribute ids resolved to colors, with color resource ids as fallbacks
        binding.getRoot().setCardBackgroundColor(ThemeColors.getColor(context, 2130903334, 2131034169));

        // Colors are set on each bind rather than once in onCreateView, so a reused card always
        // reflects the current theme values.
        binding.name.setTextColor(ThemeColors.getColor(context, 2130903312, 2131034165));
        binding.content.setTextColor(ThemeColors.getColor(context, 2130903312, 2131034165));
    }
    @Override
    public int getItemViewType ( int _position, HashMap<String, Object> _data){
        // The position doubles as the view type; onCreateView ignores it and always returns the
        // same binding class.
        return _position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup parent, final int viewType) {
        return ItemSwitchListBinding.class;
    }
    // Decodes an obfuscated string: two characters per byte, then a chained XOR.
    public static String stringDecrypt(String data,int key) {
        try {
            int num = data.length() / 2;
            char[] charArray = data.toCharArray();
            byte[] decodedBytes = new byte[num];
            for (int i = 0; i < num; i++) {
                decodedBytes[i] = (byte) ((("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1])));
            }

            key = key ^ 1;
            // The first byte is unmasked with its own constant because it has no earlier byte to
            // chain from; the adjusted key is used only for the later bytes.
            decodedBytes[0] = (byte) (decodedBytes[0] ^ 54);

            for (int i = 1; i < num; i++) {
                decodedBytes[i] = (byte) (decodedBytes[i] ^ decodedBytes[i - 1] ^ key);
            }

            return new String(decodedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position){
        selected = position;
        // This rebinds every row, not just the old and new positions.
        notifyDataSetChanged();
    }
}
