/*
 * Binds one sniffed audio entry, a string-keyed map, into a row. It shows a file name guessed from
 * one value and a formatted size from another. The keys come from stringDecrypt at run time, and
 * every row reports its position as its view type.
 */
package com.ralverel.ayrjk.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import net.TextUtils2;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
    public AudioSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAudioSniffBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> map, int index, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemAudioSniffBinding binding = (ItemAudioSniffBinding) viewBinding;
        // URLUtil.guessFileName gets no content disposition or MIME type, so it derives the name
        // from the URL text alone.
        binding.name.setText(URLUtil.guessFileName(String.valueOf(map.get(stringDecrypt("", 30))), null, null));
        // A decoded substring in the size text is replaced, then the text is parsed as a double
        // and rounded to a long before formatting. Text that isn't a number throws
        // NumberFormatException out of this bind.
        binding.content.setText(TextUtils2.formatSize(Math.round(Double.parseDouble(String.valueOf(map.get(stringDecrypt("", 30))).replace(stringDecrypt("", 30), stringDecrypt("", 30))))));
    }

    // Decodes a hex string and undoes a rolling XOR keyed by the given value.
    public static String stringDecrypt(String str, int key) {
        String result;
        char[] chars;
        byte[] bytes;
        int index;
        int length;
        byte mask;
        try {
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
            // With key 30 the mask is 30 ^ 72 = 86, and the first byte is XORed with 76 before the
            // chain starts.
            mask = (byte) (key ^ 72);
            byte current = bytes[0];
            current = (byte) (current ^ 76);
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
    public int getItemViewType(int position, HashMap<String, Object> map) {
        // Returning the position gives every row a distinct view type.
        return position;
    }
}
