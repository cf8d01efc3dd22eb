/*
 * Builds the home page from data held in static fields of FirstActivity: header texts from config
 * at view setup, then on lazy load a banner, a tools grid from homeTools and a scrolling notice
 * from config. A tool click either opens BrowserActivity with values taken from the item or fires
 * an implicit intent with a URI from the item, depending on one item field. The icon card opens a
 * share chooser and the search card opens SearchAppActivity. Every key, action and type string
 * comes from this class's stringDecrypt.
 */
package com.ralverel.ayrjk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.media.BrowserActivity;
import com.ralverel.media.FirstActivity;
import com.ralverel.media.SearchAppActivity;
import com.ralverel.ayrjk.adapter.BannerAdapter;
import com.ralverel.ayrjk.adapter.HomeToolsAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import bean.BannerImageModel;
import util.CardUtils;

public class OneFragment extends BaseFragment<FragmentOneBinding> {

	@Override
	public void lazyLoad() {
		// Any exception is printed and the steps after it are skipped, so a banner failure also
		// leaves the tools list and notice unset.
		try {
			ArrayList<BannerImageModel> list = new ArrayList<>();
			// Each pass rebuilds the banner with the items collected so far; an empty banner list
			// leaves the banner without an adapter.
			for (int i = 0; i < FirstActivity.banner.size(); i++) {
				BannerImageModel model = new BannerImageModel();
				// String.valueOf turns a missing key into the text "null" rather than failing.
				model.imageUrl = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 8)));
				model.title = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 8)));
				model.linkUrl = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 8)));
				model.type = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 8)));
				list.add(model);
				binding.banner.setAdapter(new BannerAdapter())
				.setLifecycleRegistry(getLifecycle())
				.create(list);
			}
			
			TransitionManager.beginDelayedTransition(binding.getRoot(),new AutoTransition());
			BaseAdapter<HashMap<String, Object>> adapter = new HomeToolsAdapter(FirstActivity.homeTools);
			adapter.setOnItemClickListener((view, item, position) -> onToolClick(view, item, position));
			binding.rv.setAdapter(adapter);
			
			binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("", 8))));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 8))));
		binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 8))));
		binding.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 8))));
		CardUtils.setCardMargins(context, binding.cardOne, 12, 12, 0, 0);
		CardUtils.setCardMargins(context, binding.cardTwo, 24, 24, 24, 24);
		binding.iconCard.setOnClickListener(view -> onShareClick(view));
		binding.searchCard.setOnClickListener(view -> onSearchClick(view));
	}

	private void onToolClick(View view, HashMap item, int position) {
		// Chooses the in-app browser only when this item field equals one fixed decoded value;
		// anything else goes to the implicit intent branch.
		if(String.valueOf(item.get(stringDecrypt("", 8))).equals(stringDecrypt("", 8))) {
			Intent intent = new Intent(view.getContext(), BrowserActivity.class);
			intent.putExtra(stringDecrypt("", 8), String.valueOf(item.get(stringDecrypt("", 8))));
			intent.putExtra(stringDecrypt("", 8), String.valueOf(item.get(stringDecrypt("", 8))));
			startActivity(intent);
		}else {
		    // A URI that no activity can handle throws on startActivity; it is printed and the
		    // click does nothing.
		    try {
				Uri uri = Uri.parse(String.valueOf(item.get(stringDecrypt("", 8))));
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("", 8));
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void onShareClick(View view) {
		Intent intent = new Intent();
		intent.setAction(stringDecrypt("", 8));
		intent.putExtra(stringDecrypt("", 8), String.valueOf(FirstActivity.config.get(stringDecrypt("", 8))));
		intent.setType(stringDecrypt("", 8)); 
		// Wraps the share intent in a chooser with a decoded title, so the user picks the target
		// app.
		startActivity(Intent.createChooser(intent, stringDecrypt("", 8)));
	}
	
	private void onSearchClick(View view) {
		Intent intent = new Intent(context, SearchAppActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Same hex-pair and chained-XOR scheme as the music fragment, with first-byte constant 0x44
	 * and key byte key ^ 0x69; for key 8 that is 0x08 ^ 0x69 = 0x61.
	 */
	public static String stringDecrypt(String encryptedText, int key) {
		try {
			int length = encryptedText.length() / 2;
			char[] hexChars = encryptedText.toCharArray();
			byte[] bytes = new byte[length];

			for (int i = 0; i < length; i++) {
				int firstHex = "".indexOf(hexChars[i * 2]) << 4;
				int secondHex = "".indexOf(hexChars[i * 2 + 1]);
				bytes[i] = (byte) (firstHex | secondHex);
			}

			byte keyByte = (byte) (key ^ 0x69);
			byte checksum = (byte) (bytes[0] ^ 0x44);
			bytes[0] = checksum;
			for (int i = 1; i < length; i++) {
				checksum ^= bytes[i] ^ keyByte;
				bytes[i] = checksum;
			}

			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace(); return "";
		}
	}

}
