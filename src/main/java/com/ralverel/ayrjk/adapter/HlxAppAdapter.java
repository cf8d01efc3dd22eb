/*
 * Binds each row map to an ItemImageVxatBinding row. It loads an image URL into image with Glide,
 * puts one value in name, and builds content by joining two map values with literal text. Every
 * map key and piece of literal text comes from stringDecrypt, a static helper that turns a string
 * of character pairs into bytes and then unmixes them with a chained XOR. The list reaches the
 * adapter through the BaseAdapter constructor.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;
import transition.FadeTransitionOptions;

public class HlxAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding view, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> listData) {
        ItemImageVxatBinding binding = (ItemImageVxatBinding) view;

            // Integer.MIN_VALUE on both sides of override asks Glide for the image at its original
            // size rather than the view's size, and IMMEDIATE priority puts this request ahead of
            // lower-priority ones.
            Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 51)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(FadeTransitionOptions.withFactory(new CrossFadeFactory(300, true))).into(binding.image);
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 51))));
            // The map values are concatenated as they are, so a missing key shows up as the text
            // null.
            binding.content.setText(item.get(stringDecrypt("", 51)) + stringDecrypt("", 51) + item.get(stringDecrypt("", 51)) + stringDecrypt("", 51));
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Returning the position as the view type gives every row a distinct type, and
        // onCreateView maps each one to the same binding class.
        return position;
    }

    public HlxAppAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    public static String stringDecrypt(String str, int num) {
        try {
            final String charTable = "";
            
            final int len  = str.length() / 2;
            final char[] charArray = str.toCharArray();
            byte[] strByte = new byte[len];
            for (int i = 0, j = 0; i < len; i++) {
            	j = i * 2;
            	// Each pair of characters becomes one byte: the first character's index in
            	// charTable gives the high four bits and the second's gives the low four bits. An
            	// odd trailing character is dropped because len is the length halved.
            	strByte[i] = (byte) (((charTable.indexOf(charArray[j]) << 4) | (charTable.indexOf(charArray[j + 1]))));
            	
            }
            //一次异或解密
            byte[] strByteNew = new byte[len];
            // Every byte after the first is XORed with the previous output byte and with prebyte,
            // so the bytes can only be produced in order. With num 51, prebyte is 34 ^ 51 = 17.
            byte prebyte = (byte) (34 ^ num);
            byte deByte = (byte) (41 ^ strByte[0]);
            strByteNew[0] = deByte;
            for (int i = 1; i < len; i++) {
                deByte = (byte) (deByte ^ strByte[i] ^ prebyte);
                strByteNew[i] = deByte;
            }
            return new String(strByteNew, "");
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the caller gets an empty string instead
            // of an error.
            e.printStackTrace();
        }
        return "";
    }
}
