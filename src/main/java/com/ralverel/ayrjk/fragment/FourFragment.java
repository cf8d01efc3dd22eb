/*
 * Builds a page from values in the shared FirstActivity.config map and the first four entries of
 * FirstActivity.fourItem, filling text views and wiring click listeners in onInitView. The private
 * handlers carry out the page's actions: launching DownActivity, reading the cache size and
 * starting a background task, sending share choosers, and opening each of the four items either in
 * BrowserActivity or through an action intent. Every map key, intent action, extra name and type
 * comes from stringDecrypt with key 37.
 */
package com.ralverel.ayrjk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.media.BrowserActivity;
import com.ralverel.media.DownActivity;
import com.ralverel.media.FirstActivity;
import com.ralverel.ayrjk.base.BaseFragment;
import common.BaseTask;
import common.TextUtils2;
import com.ralverel.ayrjk.databinding.FragmentFourBinding;
import listener.ButtonClickListener;
import listener.IconClickListener;
import listener.IndexClickListener;
import listener.ItemOneClickListener;
import listener.ItemThreeClickListener;
import listener.ThreeClickListener;
import task.ItemFourClickListener;
import task.ItemTwoClickListener;
import task.TimerTaskRunnable;
import app.util.AppUtil;

public class FourFragment extends BaseFragment<FragmentFourBinding> {
	/**
	 * Left empty: this fragment does all its setup in onInitView.
	 */
	@Override
	public void lazyLoad() {
		
	}
	/**
	 * Set by clearCache from AppUtil.formatCacheSize before the background task starts, and null
	 * until clearCache first runs.
	 */
	public String cacheSize;
	@Override
	public void onInitView(Bundle savedInstanceState, FragmentFourBinding binding, FragmentActivity activity) {
		// String.valueOf turns a missing config entry into the text "null" instead of throwing, so
		// each of these five labels always gets some text.
		binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",37))));
		binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",37))));
		binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",37))));
		binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",37))));
		binding.size.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",37))));
		// The first card gets 12 for its first two radius arguments and 0 for the last two, and
		// the second card gets 24 for all four.
		TextUtils2.setCardBackground(context, binding.cardOne, 12, 12, 0, 0);
		TextUtils2.setCardBackground(context, binding.cardTwo, 24, 24, 24, 24);
		binding.one.setOnClickListener(new IndexClickListener(1, this));
		binding.two.setOnClickListener(new ButtonClickListener(2, this));
		binding.three.setOnClickListener(new ThreeClickListener(2, this));
		// Each row reads a fixed index of fourItem. If the list is null or has fewer than four
		// entries, the exception stops the block at the first missing row. That row and the rows
		// after it get no text or listener, while earlier rows keep theirs.
		try {
			binding.oneName.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",37))));
			binding.oneContent.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",37))));
			binding.itemOne.setOnClickListener(new ItemOneClickListener(2, this));
			binding.twoName.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",37))));
			binding.twoContent.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",37))));
			binding.itemTwo.setOnClickListener(new ItemTwoClickListener(6, this));
			binding.threeName.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",37))));
			binding.threeContent.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",37))));
			binding.itemThree.setOnClickListener(new ItemThreeClickListener(4, this));
			binding.fourName.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",37))));
			binding.fourContent.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",37))));
			binding.itemFour.setOnClickListener(new ItemFourClickListener(2, this));
		} catch (IndexOutOfBoundsException | NullPointerException e) {
			e.printStackTrace();
		}
		// Set outside the try, so the icon card gets its listener even when the item rows fail.
		binding.iconCard.setOnClickListener(new IconClickListener(4, this));
	}

	/**
	 * Reads the cache size first. If AppUtil.formatCacheSize throws, the exception is rethrown
	 * wrapped in a RuntimeException, and neither TextUtils2.init nor the task runs.
	 */
	private void clearCache(View view) {
		try {
			cacheSize = AppUtil.formatCacheSize(context);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		TextUtils2.init(context);
		// 创建一个自定义的BaseTask子类
		BaseTask task = new BaseTask(context) {
		};

		// The anonymous BaseTask overrides nothing. TimerTaskRunnable runs it on a new thread, so
		// this method returns right after start() instead of blocking the UI thread.
		Thread thread = new Thread(new TimerTaskRunnable(2,task));
		thread.start();
	}

	private void startDownActivity(View view) {
		startActivity(new Intent(context, DownActivity.class));
	}

	/**
	 * Builds a share intent from an action, one string extra taken from config and a type. It then
	 * wraps the intent in a system chooser with a title, so the user picks the receiving app.
	 */
	private void shareConfig(View view) {
		Intent intent = new Intent();
		intent.setAction(stringDecrypt("",37));
		intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.config.get(stringDecrypt("",37))));
		intent.setType(stringDecrypt("",37));
		startActivity(Intent.createChooser(intent, stringDecrypt("",37)));
	}

	/**
	 * Picks one of two ways to open the first item. When one of its fields equals a fixed
	 * constant, BrowserActivity opens in-app with two extras from the item. Otherwise a field is
	 * parsed as a Uri and sent with an action intent. fourItem must hold index 0, since only the
	 * else branch is inside a try.
	 */
	private void openItemOne(View view) {
		if (String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",37))).equals(stringDecrypt("",37))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",37))));
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",37))));
			startActivity(intent);
		} else {
			// Errors from parsing or from startActivity, such as no app handling the intent, are
			// printed and the click does nothing.
			try {
				Uri link = Uri.parse(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",37))));
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("",37));
				intent.setData(link);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as openItemOne, using the item at index 1.
	 */
	private void openItemTwo(View view) {
		if (String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",37))).equals(stringDecrypt("",37))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",37))));
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",37))));
			startActivity(intent);
		} else {
			try {
				Uri link = Uri.parse(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",37))));
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("",37));
				intent.setData(link);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as openItemOne, using the item at index 2.
	 */
	private void openItemThree(View view) {
		if (String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",37))).equals(stringDecrypt("",37))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",37))));
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",37))));
			startActivity(intent);
		} else {
			try {
				Uri link = Uri.parse(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",37))));
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("",37));
				intent.setData(link);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as openItemOne, using the item at index 3.
	 */
	private void openItemFour(View view) {
		if (String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",37))).equals(stringDecrypt("",37))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",37))));
			intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",37))));
			startActivity(intent);
		} else {
			try {
				Uri link = Uri.parse(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",37))));
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("",37));
				intent.setData(link);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Built with the same steps as shareConfig: an action, one config value as a string extra, a
	 * type, and a chooser with a title.
	 */
	private void shareApp(View view) {
		Intent intent = new Intent();
		intent.setAction(stringDecrypt("",37));
		intent.putExtra(stringDecrypt("",37), String.valueOf(FirstActivity.config.get(stringDecrypt("",37))));
		intent.setType(stringDecrypt("",37));
		startActivity(Intent.createChooser(intent, stringDecrypt("",37)));
	}

	/**
	 * Paints a two-colour gradient from top-left to bottom-right. Both strings go through
	 * Color.parseColor, which throws IllegalArgumentException for text it cannot read, such as
	 * "#12345".
	 */
	private void setGradientDrawable(View view, String start, String end) {
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {
				Color.parseColor(start), Color.parseColor(end)});
		view.setBackground(drawable);
	}

	// Decodes a hex string, then undoes a chained XOR seeded by the key.
	public static String stringDecrypt(String hexStr,int key) {
		try {
			// Each two characters make one byte. The first character's index in the lookup string
			// gives the high nibble and the second's gives the low nibble. A trailing odd
			// character is ignored because of the integer division.
			byte[] bArray = new byte[hexStr.length() / 2];
			char[] cArray = hexStr.toCharArray();
			for (int i = 0; i < bArray.length; i++) {
				bArray[i] = (byte) ("".indexOf(cArray[i * 2]) << 4 | "".indexOf(cArray[i * 2 + 1]));
			}
			// Mixing the caller's key with 0x57 turns key 37 (0x25) into 0x72, which is used for
			// every byte after the first.
			key = key ^ 0x57;
			for (int i = 0; i < hexStr.length() / 2; i++) {
				if (i == 0) {
					bArray[i] = (byte) (bArray[i] ^ 0x2c);
					continue;
				}
				// Each byte is XORed with the already-decoded byte before it, so the pass must run
				// front to back. The first byte uses the fixed 0x2c instead.
				bArray[i] = (byte) (bArray[i - 1] ^ bArray[i] ^ key);
			}
			return new String(bArray,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// Entry points used by the click listener classes.
	public static void invokeStartDownActivity(FourFragment fragment, View view) {
		fragment.startDownActivity(view);
	}

	public static void invokeClearCache(FourFragment fragment, View view) {
		fragment.clearCache(view);
	}

	public static void invokeShareConfig(FourFragment fragment, View view) {
		fragment.shareConfig(view);
	}

	public static void invokeOpenItemOne(FourFragment fragment, View view) {
		fragment.openItemOne(view);
	}

	public static void invokeOpenItemFour(FourFragment fragment, View view) {
		fragment.openItemFour(view);
	}

	public static void invokeOpenItemThree(FourFragment fragment, View view) {
		fragment.openItemThree(view);
	}

	public static void invokeShareApp(FourFragment fragment, View view) {
		fragment.shareApp(view);
	}

	public static void invokeOpenItemTwo(FourFragment fragment, View view) {
		fragment.openItemTwo(view);
	}
}
