/*
 * Binds one app entry, a string-keyed map, into an item row with name, size and version text, a
 * Glide-loaded icon and an optional badge. Every key and literal comes from stringDecrypt at run
 * time. Equality and substring tests on map values pick which icon request runs and whether the
 * badge shows. A second icon load can follow the first into the same ImageView.
 */
package com.ralverel.ayrjk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemAppManagerBinding;
import com.ralverel.media.R;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;
import transition.FadeOptions;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {
    public AppListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppManagerBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> map, int index, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemAppManagerBinding binding = (ItemAppManagerBinding) viewBinding;
        // Every occurrence of a decoded substring is removed from the name. String.valueOf turns a
        // missing key into the text "null" instead of throwing.
        binding.name.setText(String.valueOf(map.get(stringDecrypt("", 2))).replace(stringDecrypt("", 2), ""));
        // The size value is cast straight to CharSequence, so it must be stored as text; any other
        // type throws ClassCastException.
        binding.size.setText((CharSequence) map.get(stringDecrypt("", 2)));
        RequestBuilder requestBuilder;
        // versionName is set only on this branch, so on the other path it keeps the text it
        // already had.
        if (!String.valueOf(map.get(stringDecrypt("", 2))).equals(stringDecrypt("", 2))) {
            binding.versionName.setText(String.valueOf(map.get(stringDecrypt("", 2))));
            if (String.valueOf(map.get(stringDecrypt("", 2))).contains(stringDecrypt("", 2))) {
                // Matching values are loaded as given with a 300 ms cross-fade. Others are added
                // to a decoded prefix and loaded as a 200 by 200 centre crop with no animation.
                requestBuilder = Glide.with(context).load(String.valueOf(map.get(stringDecrypt("", 2)))).centerCrop().transition(FadeOptions.withFactory(new CrossFadeFactory(300, true)));
            } else {
                RequestOptions options = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).override(200, 200);
                requestBuilder = Glide.with(context).load(stringDecrypt("", 2) + map.get(stringDecrypt("", 2))).apply(options);
            }
        } else {
            RequestOptions options = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).override(200, 200);
            requestBuilder = Glide.with(context).load(stringDecrypt("", 2) + map.get(stringDecrypt("", 2))).apply(options);
        }
        requestBuilder.into(binding.imgIcon);
        // A second load into imgIcon replaces the one above, because Glide cancels an earlier
        // request on the same view.
        if (String.valueOf(map.get(stringDecrypt("", 2))).equals(stringDecrypt("", 2)) && !String.valueOf(map.get(stringDecrypt("", 2))).contains(stringDecrypt("", 2))) {
            RequestOptions options = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).override(200, 200);
            Glide.with(context).load(String.valueOf(map.get(stringDecrypt("", 2)))).apply(options).into(binding.imgIcon);
            binding.st.setVisibility(View.VISIBLE);
            binding.st.mText = stringDecrypt("", 2);
            binding.st.postInvalidate();
            binding.st.setBgColor(ContextCompat.getColor(context, R.color.folderColor));
        } else if (String.valueOf(map.get(stringDecrypt("", 2))).contains(stringDecrypt("", 2)) || String.valueOf(map.get(stringDecrypt("", 2))).contains(stringDecrypt("", 2))) {
            binding.st.setVisibility(View.VISIBLE);
            binding.st.mText = stringDecrypt("", 2);
            binding.st.postInvalidate();
            binding.st.setBgColor(ContextCompat.getColor(context, R.color.accent));
        } else {
            // Every path sets the badge's visibility, so a row never keeps the badge state from an
            // earlier bind.
            binding.st.setVisibility(View.GONE);
        }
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
            // Each pair of characters makes one byte, with each character's position in a lookup
            // alphabet giving a nibble. Integer division drops an odd trailing character.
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
            // For key 2 the mask is 2 ^ 24 = 26. Each later byte is XORed with the previous
            // decoded byte and the mask, so one wrong byte corrupts all that follow.
            mask = (byte) (key ^ 24);
            byte current = bytes[0];
            current = (byte) (current ^ 84);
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
        // All rows report view type 0, so one binding class serves every item.
        return 0;
    }


}
