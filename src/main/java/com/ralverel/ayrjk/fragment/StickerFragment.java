/*
 * Shows a two-column staggered grid of stickers for a search keyword, fetched over HTTP one page
 * at a time. A pull to refresh resets offset to 0, parses the reply into listmap and builds a
 * fresh adapter and layout manager. A load-more advances offset by 100, parses the next page into
 * morelistmap and appends it to listmap. Both requests run asynchronously, and each callback ends
 * its refresh or load-more animation before parsing. The keyword travels in the fragment
 * arguments, so onInitView must run before either listener fires.
 */
package com.ralverel.ayrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.ayrjk.adapter.StickerAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import json.DataParseException;
import json.JsonMapper;
import util.ResponseCallback;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();

    private String keyword;


    /**
     * Start index of the page to request: 0 after a refresh, then 100, 200 and so on, and stepped
     * back by 100 when a load fails.
     */
    private int offset = 0;

    /**
     * Lets the framework recreate the fragment, but it sets no arguments, so requireArguments in
     * onInitView throws unless arguments are supplied another way.
     */
    public StickerFragment() {
    }

    /**
     * The keyword goes into the arguments bundle rather than a field so it survives the fragment
     * being recreated.
     */
    public StickerFragment(String keyword) {
        Bundle arguments = new Bundle();
        arguments.putString("keyword", keyword);
        setArguments(arguments);
    }

    @Override
    public void lazyLoad() {
        // Fires the refresh listener registered in onInitView, so the first page loads without a
        // user pull.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, FragmentWallBinding binding, FragmentActivity activity) {
        keyword = requireArguments().getString("keyword");
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout ->
        {
            offset = 0;
            HttpRequest request = new HttpRequest();
                request.url = stringDecrypt("", 97) + offset + stringDecrypt("", 97) + keyword;

            request.addHeader(stringDecrypt("", 97), stringDecrypt("", 97));
            request.build().enqueue(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public final void onSuccess(int code, Object responseObject) {
                    String response = (String) responseObject;
                    binding.srl.finishRefresh(true);
                    try {
                        // listmap is replaced only if parsing succeeds; on a parse or null-pointer
                        // error the old list stays and the error is printed.
                        listmap = new JsonMapper().fromJson(response, new StickerListTypeToken().type);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new StickerAdapter(listmap);
                        adapter.setOnItemClickListener(new listener.ImageItemClickListener(3));
                        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        // Dropping the previous scroll listener first stops repeated refreshes
                        // from stacking listeners on the same list.
                        binding.rv.clearOnScrollListeners();
                        binding.rv.addOnScrollListener(new StaggeredGridScrollListener(gridLayoutManager));
                        binding.rv.setLayoutManager(gridLayoutManager);
                        binding.rv.setItemAnimator(new DefaultItemAnimator());
                        binding.rv.setAdapter(adapter);
                    } catch (DataParseException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure() {
                    binding.srl.finishRefresh(false);
                }
            });

        });
        binding.srl.setOnLoadMoreListener(refreshLayout ->
        {
            // The offset advances before the request, so a second load-more fired while one is
            // pending asks for the page after it.
            offset += 100;
            HttpRequest request = new HttpRequest();

                request.url = stringDecrypt("", 97) + offset + stringDecrypt("", 97) + keyword;


            request.addHeader(stringDecrypt("", 97), stringDecrypt("", 97));
            request.build().enqueue(new ResponseCallback(1) {
                @Override
                public final void onSuccess(int code, Object responseObject) {
                    String response = (String) responseObject;
                    binding.srl.finishLoadMore(true);
                    try {
                        morelistmap = new JsonMapper().fromJson(response, new StickerPageTypeToken().type);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // listmap is the list handed to the adapter at the last refresh, and the
                        // new items are announced as a range instead of a full reload.
                        listmap.addAll(morelistmap);
                        // The range starts at the old size: with 100 items and a 40-item page,
                        // listmap grows to 140 and positions 100 to 139 are announced.
                        // requireNonNull throws if no refresh has set an adapter yet, which the
                        // catch below prints.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    } catch (DataParseException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure() {
                    // Undoes the advance made before the request, so the next load-more asks for
                    // the same page again.
                    offset -= 100;
                    binding.srl.finishLoadMore(false);
                }
            });

        });
    }

    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String data, int key) {
        try {
            byte[] bytes = new byte[data.length() / 2], xorResult;
            int xorKey, xorKeyResult;

            char[] ar = data.toCharArray();
            String keys = "";
            // Each pair of characters becomes one byte, with the first character's position in
            // keys as the high four bits and the second's as the low four. An odd trailing
            // character is ignored, since bytes has data.length() / 2 slots.
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ((
                        keys.indexOf((ar[0 + i * 2])) << 4)
                        | (keys.indexOf((ar[0 + i * 2 + 1]))));
            }

            // The chaining mask mixes the caller's key with a fixed constant, so the same data
            // read with another key gives different bytes.
            xorKey = key ^ 0x30;

            xorResult = new byte[bytes.length];

            // The first byte has no predecessor, so a fixed constant alone unmasks it.
            xorKeyResult = bytes[0] ^ 0x7e;
            xorResult[0] = (byte) xorKeyResult;

            for (int i = 1; i < bytes.length; i++) {
                // Each byte is XORed with the previous output byte and the mask, so one wrong
                // input byte changes every byte after it.
                xorKeyResult = bytes[i] ^ xorKeyResult ^ xorKey;
                xorResult[i] = (byte) xorKeyResult;
            }

            return new String(xorResult, "");

        } catch (Exception e) {
            // Any exception is printed and an empty string returned, so callers never get null.
            e.printStackTrace();
        }
        return "";
    }

}
