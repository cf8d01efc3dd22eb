/*
 * Shows a two-column staggered grid of items fetched for a keyword. The keyword is stored in the
 * fragment arguments, and onInitView reads it back, creates an HtmlWebView, and attaches a refresh
 * listener and an HtmlCallback. reloadPage loads a URL built around the keyword and page number
 * into the web view. handleWallResult takes the returned text, splits it into item maps and
 * installs a new adapter.
 */
package com.ralverel.ayrjk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverel.ayrjk.adapter.HcWallAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import callback.HtmlCallback;
import common.TextUtils2;
import com.ralverel.ayrjk.databinding.FragmentWallBinding;
import parse.DataParseException;
import web.HtmlWebView;

import java.util.ArrayList;
import java.util.HashMap;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
	/**
	 * Rebuilt from scratch on each result and handed to the adapter. It is cleared first, so items
	 * from earlier loads never pile up.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
	private String keyword;
	private HtmlWebView webView;
	/**
	 * Page number inserted into the URL; reloadPage resets it to 1.
	 */
	private int page = 1;

	/**
	 * The system uses this empty constructor when it recreates the fragment, and the keyword then
	 * comes back from the saved arguments.
	 */
	public HcWallFragment() {
	}

	/**
	 * Keeps the keyword in the arguments Bundle rather than a field so it survives recreation.
	 * requireArguments in onInitView throws if no arguments were ever set.
	 */
	public HcWallFragment(String keyword) {
		Bundle arguments = new Bundle();
		arguments.putString("keyword", keyword);
		setArguments(arguments);
	}

	@Override
	public void lazyLoad() {
		// Starts the refresh from code; the refresh listener attached in onInitView does the
		// loading.
		binding.srl.autoRefresh();
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
		keyword = requireArguments().getString("keyword");
		webView = new HtmlWebView(context);
		// A cache size of 9999 lets up to that many off-screen item views be kept instead of
		// recycled.
		binding.rv.setItemViewCacheSize(9999);
		binding.srl.setOnRefreshListener(new listener.HcWallRefreshListener(this));
		webView.setHtmlCallback(new HtmlCallback(this, binding));
	}

	private void reloadPage(SmartRefreshLayout refreshLayout) {
		page = 1;
		// The URL is three constant pieces with the keyword and page between them. For keyword
		// "sky" on page 1 it is piece1 + "sky" + piece2 + "1" + piece3.
		webView.loadUrl(stringDecrypt("",67) + keyword + stringDecrypt("",67) + page + stringDecrypt("",67));
	}
	private boolean handleWallResult(FragmentWallBinding binding, String result) {
		// A null or empty result ends the refresh as failed and leaves the current list as it is.
		if (TextUtils.isEmpty(result)) {
			binding.srl.finishRefresh(false);
		} else {
			try {
				listmap.clear();
				// One constant substring is removed from the whole result, and the rest is split
				// into one piece per item. A text made only of separators splits into an empty
				// array, which leaves the list empty.
				String[] imgs1 = TextUtils2.replace(result, stringDecrypt("",67), "").split(stringDecrypt("",67));
				if(imgs1.length!=0) {
					for (String s : imgs1) {
						HashMap<String, Object> item = new HashMap<>();
						// All three entries come from the same piece s, each with a different
						// substring replaced, giving three values per grid item.
						item.put(stringDecrypt("",67), TextUtils2.replace(s, stringDecrypt("",67), stringDecrypt("",67)));
						item.put(stringDecrypt("",67), TextUtils2.replace(s, stringDecrypt("",67), stringDecrypt("",67)));
						item.put(stringDecrypt("",67), TextUtils2.replace(s, stringDecrypt("",67), stringDecrypt("",67)));
						listmap.add(item);
					}
				}
				// A new adapter and layout manager are installed on every result, with the change
				// animated by the transition. GAP_HANDLING_NONE stops the staggered columns from
				// moving items around to fill gaps.
				TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
				BaseAdapter adapter = new HcWallAdapter(listmap);
				adapter.setOnItemClickListener(new listener.ImageItemClickListener(2));
				StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
				layout.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
				binding.rv.setLayoutManager(layout);
				binding.rv.setItemAnimator(new DefaultItemAnimator());
				binding.rv.setAdapter(adapter);
				binding.srl.finishRefresh(true);
			} catch (DataParseException | NullPointerException e) {
				e.printStackTrace();
				binding.srl.finishRefresh(false);
			}
		}
		// Returns true on every path, failures included.
		return true;
	}

	/**
	 * Empty, so a click routed here is ignored.
	 */
	private static void onEmptyItemClick(View view, HashMap<String, Object> item, int position) {
		
	}


	// Decodes a hex string, then undoes a chained XOR seeded by the key.
	public static String stringDecrypt(String hexStr,int key) {
		try {
			byte[] bArray = new byte[hexStr.length() / 2];
			char[] cArray = hexStr.toCharArray();
			for (int i = 0; i < bArray.length; i++) {
				bArray[i] = (byte) ("".indexOf(cArray[i * 2]) << 4 | "".indexOf(cArray[i * 2 + 1]));
			}
			key = key ^ 0x77;
			for (int i = 0; i < hexStr.length() / 2; i++) {
				if (i == 0) {
					bArray[i] = (byte) (bArray[i] ^ 10);
					continue;
				}
				bArray[i] = (byte) (bArray[i - 1] ^ bArray[i] ^ key);
			}
			return new String(bArray,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// Entry points used by the refresh, item click and HTML callback classes.
	public static void invokeReloadPage(HcWallFragment fragment, SmartRefreshLayout layout) {
		fragment.reloadPage(layout);
	}

	public static void invokeEmptyItemClick(View view, HashMap map, int position) {
		onEmptyItemClick(view, map, position);
	}

	public static boolean invokeHandleWallResult(HcWallFragment fragment, FragmentWallBinding binding, String result) {
		return fragment.handleWallResult(binding, result);
	}
}
