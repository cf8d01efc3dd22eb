/*
 * Shows a paged, keyword-driven list of music results and holds the player and position slider as
 * public fields. A pull-to-refresh resets page to 1, posts a form request and replaces both the
 * list and the adapter with the parsed response. Load-more raises page, appends the parsed page to
 * the same list and tells the adapter which range was inserted; on failure it rolls page back. A
 * Runnable reposts itself every second to copy the player position into the slider, and
 * onDestroyView stops it and releases the player.
 */
package com.ralverel.ayrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.ayrjk.adapter.MusicTwoAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentMusicTwoBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import http.FormRequest;
import listener.MusicItemClickListener;
import util.ResponseCallback;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {
	private String keyword;
	/**
	 * No-argument constructor the framework uses when it recreates the fragment; keyword is then
	 * read from the arguments in onInitView.
	 */
	public MusicTwoFragment(){
	}

	/**
	 * Stores keyword in the arguments bundle as well as the field, so a recreated instance can
	 * recover it.
	 */
	public MusicTwoFragment(String keyword){
		this.keyword = keyword;
		Bundle arguments = new Bundle();
		arguments.putString("keyword", keyword);
		setArguments(arguments);
	}

	/**
	 * All rows loaded so far; the adapter is built from it and load-more appends to it before
	 * notifying.
	 */
	ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	public MediaPlayer mediaPlayer;
	public Slider seekBar;
	private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
	/**
	 * Page sent with the next request; refresh sets it to 1, load-more raises it first and lowers
	 * it again on error.
	 */
	private int page = 1;
	/**
	 * When false, the tick skips writing the slider but keeps rescheduling.
	 */
	boolean seekBarEnabled = true;
	public Handler handler = new Handler(Looper.myLooper());
	/**
	 * Reposts itself every 1000 ms whether or not the player is playing, so it runs until removed
	 * in onDestroyView; the slider value is the position in milliseconds.
	 */
	public Runnable runnable = new Runnable() {
		     @Override
		     public void run() {
		        if (mediaPlayer.isPlaying()) {
		        	int position = mediaPlayer.getCurrentPosition();
		        	if (seekBarEnabled) {
		        		seekBar.setValue(position);
		        	}
		        }
		        handler.postDelayed(this, 1000);
		     }
	};
	@Override
	public void lazyLoad() {
		// Starts the refresh animation, which fires the refresh listener and loads page 1.
		binding.srl.autoRefresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the tick before release so it never calls isPlaying on a released player.
		handler.removeCallbacks(runnable);
		mediaPlayer.release();
	}
	
	@Override
	public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        if (keyword == null) keyword = requireArguments().getString("keyword");
        mediaPlayer = new MediaPlayer();

		binding.srl.setOnRefreshListener(layout -> {page = 1;
			FormRequest req = new FormRequest();
			req.url = stringDecrypt("", 85);
			req.add(stringDecrypt("", 85), stringDecrypt("", 85));
			req.add(stringDecrypt("", 85), String.valueOf(page));
			req.add(stringDecrypt("", 85), stringDecrypt("", 85));
			req.add(stringDecrypt("", 85), (keyword));
			req.build().execute(new ResponseCallback(1) {

				@Override
				public void onResponse(int id, Object response) {
					try {
						// Assigns a new list object, so later load-more pages append to this list,
						// the one the new adapter gets.
						listmap = new Gson().fromJson((String) response, new RefreshListType().type);
						
						TransitionManager.beginDelayedTransition(binding.rv,new AutoTransition());
						
						MusicTwoAdapter adapter = new MusicTwoAdapter(listmap);
						adapter.setOnItemClickListener(new MusicItemClickListener(MusicTwoFragment.this));
						binding.rv.setAdapter(adapter);
						binding.getRoot().finishRefresh(true);
					} catch (JsonSyntaxException | NullPointerException e) {
							e.printStackTrace();
							onError();
					}
				}

				@Override
				public void onError() {
					binding.getRoot().finishRefresh(false);
				}
			});
		});
		binding.srl.setOnLoadMoreListener(layout -> fetchMore(binding, layout));
	}

	/**
	 * Example: after a refresh page is 1, this requests page 2, and a failed response sets it back
	 * to 1.
	 */
	private void fetchMore(FragmentMusicTwoBinding binding, RefreshLayout refresh) { page++;
		FormRequest req = new FormRequest();
		req.url = stringDecrypt("", 85);
		req.add(stringDecrypt("", 85), stringDecrypt("", 85));
		req.add(stringDecrypt("", 85), String.valueOf(page));
		req.add(stringDecrypt("", 85), stringDecrypt("", 85));
		req.add(stringDecrypt("", 85), (keyword));
		req.build().execute(new ResponseCallback(1) {

			@Override
			public void onResponse(int id, Object response) {
				try {
					morelistmap = new Gson().fromJson((String) response, new LoadMoreListType().type);
					
					listmap.addAll(morelistmap);
					binding.rv.setItemViewCacheSize(listmap.size());
					// Start index is the old size: 20 rows plus 10 new gives insert at 20, count
					// 10. Without an adapter, requireNonNull throws a NullPointerException, which
					// the catch sends to onError.
					Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
					binding.getRoot().finishLoadMore(true);
				} catch (JsonSyntaxException | NullPointerException e) {
						e.printStackTrace();
						onError();
				}
			}

			@Override
			public void onError() {
				page--;
				binding.getRoot().finishLoadMore(false);
			}
		});
	}
		
	/**
	 * Wraps the millisecond count in a Date and formats it with a decoded pattern;
	 * SimpleDateFormat uses the default time zone.
	 */
	public final String formatTime(int millis) {
		Date date = new Date(millis);
		String format = new SimpleDateFormat(stringDecrypt("", 85)).format(date);
		return format;
	}
	
	/**
	 * Reads the input two characters per byte by their positions in a lookup string; a trailing
	 * odd character is ignored. The first byte is XORed with 0x6F, and each later byte becomes the
	 * previous output XOR the input byte XOR the key byte. Any exception is printed and an empty
	 * string returned.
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

			// For key 85 (0x55) the key byte is 0x55 ^ 0x30 = 0x65.
			byte keyByte = (byte) (key ^ 0x30);
			byte checksum = (byte) (bytes[0] ^ 0x6F);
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

	// Same scheme as stringDecrypt, with a fixed key.
	public static String stringDecryptCallback(String encryptedText) {
		try {
			int length = encryptedText.length() / 2;
			char[] hexChars = encryptedText.toCharArray();
			byte[] bytes = new byte[length];

			for (int i = 0; i < length; i++) {
				int firstHex = "".indexOf(hexChars[i * 2]) << 4;
				int secondHex = "".indexOf(hexChars[i * 2 + 1]);
				bytes[i] = (byte) (firstHex | secondHex);
			}

			// Fixed key byte 75 and first-byte constant 0x4A replace the derived key and 0x6F used
			// above.
			byte keyByte = (byte) 75;
			byte checksum = (byte) (bytes[0] ^ 0x4A);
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
