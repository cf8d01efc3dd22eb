/*
 * Binds each row map to an ItemImageSniffBinding row. An image URL is loaded into image at its
 * original size, one value is shown as name, content gets fixed text, and size shows a number
 * formatted by TextUtils2.formatSize. Every key, the fixed text and both strings used to clean the
 * size value come from stringDecrypt, which rebuilds bytes from character pairs and reverses a
 * chained XOR. The class declares no fields, so each bind depends only on the row map and what
 * BaseAdapter holds.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemImageSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;
import transition.FadeTransitionOptions;
import util.TextUtils2;

public class ImageSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemImageSniffBinding.class;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onBindView(ViewBinding view, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> listData) {
		ItemImageSniffBinding binding = (ItemImageSniffBinding) view;
		// The RequestManager is obtained from the context that BaseAdapter provides, and
		// asDrawable sets the request type before load.
		RequestManager requestManager = Glide.with(this.context);
		requestManager.asDrawable().load(String.valueOf(item.get(stringDecrypt("", 64)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(FadeTransitionOptions.withFactory(new CrossFadeFactory(300, true))).into(binding.image);
		binding.name.setText(String.valueOf(item.get(stringDecrypt("", 64))));
		binding.content.setText(stringDecrypt("", 64));
		// One substring of the raw value is replaced by another before parsing, and the result is
		// rounded to a long, so 2048.6 becomes 2049 before formatSize. Text that still isn't
		// numeric throws NumberFormatException.
		binding.size.setText(TextUtils2.formatSize(Math.round(Double.parseDouble((String.valueOf(item.get(stringDecrypt("", 64)))).replace(stringDecrypt("", 64), stringDecrypt("", 64))))));
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Each position is its own view type.
		return position;
	}

	public ImageSniffAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
				strByte[i] = (byte) (((charTable.indexOf(charArray[j]) << 4) | (charTable.indexOf(charArray[j + 1]))));
				
			}
			//一次异或解密
			byte[] strByteNew = new byte[len];
			byte prebyte = (byte) (103 ^ num);
			// prebyte is 103 ^ num, and the first byte is unmixed with 111. Later bytes chain
			// through the previous output byte.
			byte deByte = (byte) (111 ^ strByte[0]);
			strByteNew[0] = deByte;
			for (int i = 1; i < len; i++) {
				deByte = (byte) (deByte ^ strByte[i] ^ prebyte);
				strByteNew[i] = deByte;
			}
			return new String(strByteNew, "");
		} catch (Exception e) {
			// Exceptions are printed, not rethrown, and the method then returns an empty string.
			e.printStackTrace();
		}
		return "";
	}
}
