/*
 * Binds each row map to an ItemMusicTwoBinding row. name gets one value as text, content shows a
 * list value rendered as bracketed text, and image is loaded from a URL at its original size with
 * Glide. The list value is passed through JsonMapper twice so that whatever object the map holds
 * becomes an ArrayList<String>. Keys come from stringDecrypt, which maps character pairs to bytes
 * and reverses a chained XOR.
 */
package com.ralverel.ayrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemMusicTwoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import json.JsonMapper;
import reflect.TypeHolder;

import fade.CrossFadeFactory;
import transition.FadeTransitionOptions;

public class MusicTwoAdapter extends BaseAdapter<HashMap<String, Object>> {
	public MusicTwoAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// The position doubles as the view type, so each row's type is unique.
		return position;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemMusicTwoBinding.class;
	}

	@Override
	public void onBindView(ViewBinding view, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> listData) {
		ItemMusicTwoBinding binding = (ItemMusicTwoBinding) view;
		
		binding.name.setText(String.valueOf(item.get(stringDecrypt("", 55))));
		// The value is serialized to JSON and read back, and the anonymous TypeHolder subclass
		// carries the ArrayList<String> type argument that fromJson is given.
		ArrayList<String> arrStr = new JsonMapper().fromJson(new JsonMapper().toJson(item.get(stringDecrypt("", 55))), new TypeHolder<ArrayList<String>>(){}.type);
		// Arrays.toString joins the elements as [a, b], so a two-element list ["x", "y"] shows as
		// [x, y].
		binding.content.setText(Arrays.toString(arrStr.toArray(new String[0])));
		// Integer.MIN_VALUE for width and height asks Glide for the image's original size.
		Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 55)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(FadeTransitionOptions.withFactory(new CrossFadeFactory(300, true))).into(binding.image);
	}

	public static String stringDecrypt(String str, int num) {
		try {
			final String charTable = "";
			
			final int len  = str.length() / 2;
			final char[] charArray = str.toCharArray();
			byte[] strByte = new byte[len];
			for (int i = 0, j = 0; i < len; i++) {
				j = i * 2;
				// The first character's charTable index forms the high four bits and the second's
				// the low four bits.
				strByte[i] = (byte) (((charTable.indexOf(charArray[j]) << 4) | (charTable.indexOf(charArray[j + 1]))));
				
			}
			//一次异或解密
			byte[] strByteNew = new byte[len];
			// prebyte is 30 ^ num and the first byte uses 22. Every later byte XORs the previous
			// output byte with the input byte and prebyte.
			byte prebyte = (byte) (30 ^ num);
			byte deByte = (byte) (22 ^ strByte[0]);
			strByteNew[0] = deByte;
			for (int i = 1; i < len; i++) {
				deByte = (byte) (deByte ^ strByte[i] ^ prebyte);
				strByteNew[i] = deByte;
			}
			return new String(strByteNew, "");
		} catch (Exception e) {
			// The exception is printed and swallowed, and the caller gets an empty string.
			e.printStackTrace();
		}
		return "";
	}
}
