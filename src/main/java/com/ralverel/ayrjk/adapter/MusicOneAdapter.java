/*
 * Fills each ItemMusicOneBinding row with two text values read from the row map, one into song and
 * one into singer. Both keys come from stringDecrypt, which rebuilds bytes from character pairs
 * and reverses a chained XOR keyed by num. Rows are given one view type per position.
 */
package com.ralverel.ayrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemMusicOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicOneAdapter extends BaseAdapter<HashMap<String, Object>> {
	public MusicOneAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// A distinct view type per position means no two rows share a type.
		return position;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemMusicOneBinding.class;
	}

	@Override
	public void onBindView(ViewBinding view, HashMap<String, Object> item, final int position, int viewType, ArrayList<HashMap<String, Object>> listData) {
		ItemMusicOneBinding binding = (ItemMusicOneBinding) view;
		// String.valueOf shows a missing key as the text null rather than throwing.
		binding.song.setText(String.valueOf(item.get(stringDecrypt("", 84))));
		binding.singer.setText(String.valueOf(item.get(stringDecrypt("", 84))));
	}

	public static String stringDecrypt(String str, int num) {
		try {
			final String charTable = "";
			
			final int len  = str.length() / 2;
			final char[] charArray = str.toCharArray();
			byte[] strByte = new byte[len];
			for (int i = 0, j = 0; i < len; i++) {
				j = i * 2;
				// Each pair of characters gives one byte, high four bits first, and an odd last
				// character is ignored.
				strByte[i] = (byte) (((charTable.indexOf(charArray[j]) << 4) | (charTable.indexOf(charArray[j + 1]))));
				
			}
			//一次异或解密
			byte[] strByteNew = new byte[len];
			// prebyte is 12 ^ num and the first byte is unmixed with 9. Each later byte needs the
			// previous output byte, so the order of steps is fixed.
			byte prebyte = (byte) (12 ^ num);
			byte deByte = (byte) (9 ^ strByte[0]);
			strByteNew[0] = deByte;
			for (int i = 1; i < len; i++) {
				deByte = (byte) (deByte ^ strByte[i] ^ prebyte);
				strByteNew[i] = deByte;
			}
			return new String(strByteNew, "");
		} catch (Exception e) {
			// Exceptions are printed, and the method returns an empty string instead.
			e.printStackTrace();
		}
		return "";
	}
}
