/*
 * Binds video map entries into ItemVideoSniffBinding rows. TextUtils2.getBitmap fetches the
 * thumbnail on a freshly created cached thread pool, and the result is applied on the UI thread.
 * The name, a fixed content label and a formatted size are set right away, so the text appears
 * before the image.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import utils.TextUtils2;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoSniffAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int viewType, final ArrayList<HashMap<String, Object>> _list) {
        ItemVideoSniffBinding binding = (ItemVideoSniffBinding) _viewBinding;
        Executors.newCachedThreadPool().execute(() -> {
            var bitmap = TextUtils2.getBitmap(String.valueOf(_data.get(stringDecrypt("",78))));
            ((Activity)context).runOnUiThread( () -> {
                binding.image.setImageBitmap(bitmap);
            });
        });

        binding.name.setText(String.valueOf(_data.get(stringDecrypt("",78))));
        binding.content.setText(stringDecrypt("",78));
        // The size string has one substring replaced, is parsed as a double and is rounded to a
        // long for formatSize; non-numeric text throws NumberFormatException from onBindView.
        binding.size.setText(TextUtils2.formatSize(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("",78))).replace(stringDecrypt("",78),stringDecrypt("",78))))));

    }
    @Override
    public int getItemViewType ( int _position, HashMap<String, Object> _data){
        return _position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup parent, final int viewType) {
        return ItemVideoSniffBinding.class;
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

            key = key ^ 27;
            // The lookup-string positions of each character pair give the raw bytes, and this
            // constant unmasks only the first byte before the chained XOR with the adjusted key.
            decodedBytes[0] = (byte) (decodedBytes[0] ^ 35);

            for (int i = 1; i < num; i++) {
                decodedBytes[i] = (byte) (decodedBytes[i] ^ decodedBytes[i - 1] ^ key);
            }

            return new String(decodedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
