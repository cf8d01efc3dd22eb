/*
 * Shows one image per row, taking each map's image value from a key that stringDecrypt produces at
 * runtime. Glide loads the value as a Drawable, center-cropped, at immediate priority, with a 300
 * ms fade.
 */
package com.ralverel.ayrjk.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

import crossfade.FadeFactory;
import transition.FadeTransitions;

public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HcWallAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> bean) {
        // Using the position as the view type means each position has its own view type, so a row
        // view is reused only for the same position.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> bean, int pos, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemImageBinding binding = (ItemImageBinding) viewBinding;

        RequestManager requestManager = Glide.with(context);
        // Any value type that Glide's load(Object) accepts can be stored under this key.
        Object image = bean.get(stringDecrypt("", 98));
        requestManager.as(Drawable.class)
                .load(image)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(FadeTransitions.with(new FadeFactory(300, true)))
                .into(binding.image);
    }

    /**
     * Uses the same pair-to-byte and chained-XOR scheme as DownAdapter.stringDecrypt, but with its
     * own constants: 0x45 for the first byte and 0x17 ^ initialKey for the rest.
     */
    public static String stringDecrypt(String encode_string, int initialKey) {
        try {
            String characterTable = "";
            int messageLength = encode_string.length() / 2;
            char[] ciphertext = encode_string.toCharArray();
            byte[] plaintext = new byte[messageLength];
            for (int idx = 0; idx < messageLength; idx++) {
                byte op1 = (byte) (characterTable.indexOf(ciphertext[0 + idx * 2]) << 4);
                byte op2 = (byte) (characterTable.indexOf(ciphertext[1 + idx * 2]));
                plaintext[idx] = (byte) (op1 | op2);
            }
            byte chk = (byte) (0x17 ^ initialKey);
            plaintext[0] ^= 0x45;
            for (int idx = 1; idx < messageLength; idx++) {
                plaintext[idx] ^= chk;
                plaintext[idx] ^= plaintext[idx - 1];
            }
            return new String(plaintext, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
