/*
 * Binds task entries into ItemTaskBinding rows: an image loaded by Glide from a map value, plus
 * name and content text from two more values. Keys come from stringDecrypt, and nothing is
 * computed beyond converting each value with String.valueOf.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemTaskBinding;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>> {

    public TaskAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int viewType, final ArrayList<HashMap<String, Object>> _list) {
        ItemTaskBinding binding = (ItemTaskBinding) _viewBinding;
        // There is no override here, so Glide sizes the request from the ImageView's laid-out
        // size; centerCrop fills that size, and Priority.IMMEDIATE puts this load ahead of
        // lower-priority ones.
        Glide.with(this.context).load(String.valueOf(_data.get(stringDecrypt("",114)))).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new CrossFadeFactory(300,true))).into(binding.image);
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("",114))));

        binding.content.setText(String.valueOf(_data.get(stringDecrypt("",114))));
    }
    @Override
    public int getItemViewType ( int _position, HashMap<String, Object> _data){
        // Returning the position makes every row its own view type, while onCreateView returns one
        // binding class for all of them.
        return _position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup parent, final int viewType) {
        return ItemTaskBinding.class;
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

            key = key ^ 69;
            decodedBytes[0] = (byte) (decodedBytes[0] ^ 125);

            for (int i = 1; i < num; i++) {
                decodedBytes[i] = (byte) (decodedBytes[i] ^ decodedBytes[i - 1] ^ key);
            }

            // Any exception during decoding is printed, and the method returns an empty string
            // instead of passing the exception to the caller.
            return new String(decodedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
