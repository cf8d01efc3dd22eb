/*
 * Binds map entries into ItemImageVxatBinding rows. Each row gets an icon loaded by Glide at its
 * original size with a cross-fade, and name and content text rendered from HTML. Every key is
 * decoded by stringDecrypt at bind time.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;

public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VxatAppAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int viewType, final ArrayList<HashMap<String, Object>> _list) {
        ItemImageVxatBinding binding = (ItemImageVxatBinding) _viewBinding;
        // Integer.MIN_VALUE is Glide's original-size marker, so override asks for the unscaled
        // image; IMMEDIATE priority puts this load ahead of lower-priority requests.
        Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("",105)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new CrossFadeFactory(300,true))).into(binding.image);
        // FROM_HTML_MODE_COMPACT turns markup in the value into styled text and separates block
        // elements with single line breaks, so tags are never shown literally.
        binding.name.setText(HtmlCompat.fromHtml(String.valueOf(_data.get(stringDecrypt("",105))),HtmlCompat.FROM_HTML_MODE_COMPACT));

        binding.content.setText(HtmlCompat.fromHtml(String.valueOf(_data.get(stringDecrypt("",105))),HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
    @Override
    public int getItemViewType ( int _position, HashMap<String, Object> _data){
        // The position is used as the view type, so rows are not grouped into shared types;
        // onCreateView still returns one binding class.
        return _position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup parent, final int viewType) {
        return ItemImageVxatBinding.class;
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

            key = key ^ 126;
            decodedBytes[0] = (byte) (decodedBytes[0] ^ 45);

            for (int i = 1; i < num; i++) {
                // Each byte is XORed with the already-decoded previous byte and the key adjusted
                // above, so decoding must run front to back.
                decodedBytes[i] = (byte) (decodedBytes[i] ^ decodedBytes[i - 1] ^ key);
            }

            return new String(decodedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
