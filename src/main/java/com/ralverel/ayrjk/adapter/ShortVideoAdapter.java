/*
 * Binds short-video map entries into ItemShortVideoBinding rows of a BaseAdapter. Each bind fills
 * the name and a formatted size, then runs two independent substring tests on the entry. One test
 * loads a still image through Glide and hides the play badge. The other shows the badge and
 * decodes a bitmap on a pool thread before posting it back to the UI thread. Every map key and
 * literal goes through stringDecrypt at call time.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemShortVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import utils.TextUtils2;

import fade.CrossFadeFactory;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ShortVideoAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int viewType, final ArrayList<HashMap<String, Object>> _list) {
        ItemShortVideoBinding binding = (ItemShortVideoBinding) _viewBinding;
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 31))));
        // The raw size text has one substring replaced before parseDouble, and the result is
        // rounded to a long for formatSize; text that is still not numeric throws
        // NumberFormatException out of onBindView.
        binding.size.setText(TextUtils2.formatSize(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("",31))).replace(stringDecrypt("",31),stringDecrypt("",31))))));
        if (String.valueOf(_data.get(stringDecrypt("",31))).contains(stringDecrypt("",31))){
            binding.content.setText(stringDecrypt("",31));
            binding.playCard.setVisibility(View.INVISIBLE);
            // Integer.MIN_VALUE is Glide's original-size marker, so the image is requested
            // unscaled.
            Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("",31)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new CrossFadeFactory(300,true))).into(binding.image);
        }
        // This is not an else branch: an entry that passes both tests runs both, so this branch
        // decides the content text and badge, and an entry that passes neither keeps whatever the
        // views last showed.
        if (String.valueOf(_data.get(stringDecrypt("",31))).contains(stringDecrypt("",31))){
            binding.content.setText(stringDecrypt("",31));
            binding.playCard.setVisibility(View.VISIBLE);
            Executors.newCachedThreadPool().execute(() -> loadBitmap(_data, binding));
        }
    }
    private static void applyBitmap(ItemShortVideoBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }
    private void loadBitmap(HashMap<String, Object> _data, ItemShortVideoBinding binding) {
        // This runs on the pool thread; the cast below requires context to be an Activity, and the
        // view is touched only inside runOnUiThread because Android views must be changed on the
        // main thread.
        var bitmap = TextUtils2.getBitmap(String.valueOf(_data.get(stringDecrypt("",31))));
        ((Activity)context).runOnUiThread( () -> {
            applyBitmap(binding, bitmap);
        });
    }

    @Override
    public int getItemViewType ( int _position, HashMap<String, Object> _data){
        return _position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup parent, final int viewType) {
        return ItemShortVideoBinding.class;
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

            key = key ^ 73;
            decodedBytes[0] = (byte) (decodedBytes[0] ^ 104);

            for (int i = 1; i < num; i++) {
                // Each byte is XORed with the previous byte after that one has already been
                // decoded, so the loop must run in ascending order.
                decodedBytes[i] = (byte) (decodedBytes[i] ^ decodedBytes[i - 1] ^ key);
            }

            return new String(decodedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
