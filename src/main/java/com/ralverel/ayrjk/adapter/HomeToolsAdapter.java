/*
 * Shows one image per row in an ItemHomeToolsBinding by loading a URL from the row map into
 * imageview1 with Glide, using a CrossFadeFactory(300, true) transition. Every row reports view
 * type 0. The map key comes from stringDecrypt, the same pair-to-byte and chained-XOR routine used
 * by the other adapters here, but with the constants 29 and 42.
 */
package com.ralverel.ayrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemHomeToolsBinding;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;
import transition.FadeOptions;

public class HomeToolsAdapter extends BaseAdapter<HashMap<String, Object>> {

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemHomeToolsBinding.class;
	}

	@Override
	public void onBindView(ViewBinding view, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> listData) {
		ItemHomeToolsBinding binding = (ItemHomeToolsBinding) view;
		// No override is set here, so Glide sizes the image to imageview1 instead of asking for
		// its original size.
		Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 94)))).centerCrop().priority(Priority.IMMEDIATE).transition(FadeOptions.withFactory(new CrossFadeFactory(300, true))).into(binding.imageview1);
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Returning 0 for every row gives the whole list a single view type.
		return 0;
	}

	public HomeToolsAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
				// charTable.indexOf supplies each four-bit half of the byte, with the first
				// character as the high half and the second as the low half.
				strByte[i] = (byte) (((charTable.indexOf(charArray[j]) << 4) | (charTable.indexOf(charArray[j + 1]))));
				
			}
			//一次异或解密
			byte[] strByteNew = new byte[len];
			byte prebyte = (byte) (29 ^ num);
			byte deByte = (byte) (42 ^ strByte[0]);
			strByteNew[0] = deByte;
			for (int i = 1; i < len; i++) {
				// Each output byte depends on the one before it, so the loop has to run upward
				// from index 1.
				deByte = (byte) (deByte ^ strByte[i] ^ prebyte);
				strByteNew[i] = deByte;
			}
			return new String(strByteNew, "");
		} catch (Exception e) {
			// Errors are printed and swallowed, and the caller receives an empty string.
			e.printStackTrace();
		}
		return "";
	}
}
