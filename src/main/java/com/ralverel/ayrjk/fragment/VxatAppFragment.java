/*
 * Shows keyword search results in a pull-to-refresh list that pages through results. `lazyLoad`
 * starts an automatic refresh. `refresh` requests page 1 and installs a new adapter over
 * `listmap`. `loadMore` requests the next page, parses it into `morelistmap`, appends that to
 * `listmap` and notifies the existing adapter. Each response is cut into items with
 * `Tools.betweens` and split, and every delimiter and map key comes from a hex-decoding helper.
 */
package com.ralverel.ayrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.ayrjk.adapter.VxatAppAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentVxatAppBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import listener.VxatAppItemClickListener;
import parse.TextParseException;
import util.ResponseStringCallback;
import util.Tools;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {
    private String keyword;
    /**
     * Holds every row shown so far; `refresh` clears it and `loadMore` appends to it.
     */
    private final ArrayList<HashMap<String, Object>> listmap;
    /**
     * Holds only the rows of the latest page, so its size gives the count of newly appended rows.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap;
    /**
     * One-based page number; `refresh` resets it to 1 and `loadMore` advances it before each
     * request.
     */
    private int page;

    public VxatAppFragment() {
        this.listmap = new ArrayList<>();
        this.morelistmap = new ArrayList<>();
        this.page = 1;
    }

    public VxatAppFragment(String keyword) {
        // Delegates so the lists and page start out the same as when the system recreates the
        // fragment through the no-argument constructor.
        this();
        Bundle arguments = new Bundle();
        // Passed through the arguments `Bundle` rather than a field, so the keyword survives
        // recreation; `onInitView` reads it back.
        arguments.putString("keyword", keyword);
        setArguments(arguments);
    }

    @Override
    public void lazyLoad() {
        // `autoRefresh` shows the header and fires the refresh listener set in `onInitView`, so
        // the first load goes through `refresh`.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, FragmentVxatAppBinding binding, FragmentActivity context) {
        // `requireArguments` throws if the fragment was built without the keyword constructor.
        keyword = requireArguments().getString("keyword");
        // A very large view cache keeps item views from being recycled until `loadMore` resizes it
        // to the row count.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(layout -> refresh(binding, layout));
        binding.srl.setOnLoadMoreListener(layout -> loadMore(binding, layout));
    }

    private void refresh(FragmentVxatAppBinding binding, RefreshLayout layout) {
        this.page = 1;
        HttpRequest httpRequest = new HttpRequest();
        // The URL is a prefix, then the keyword, then a separator, then the page number, which is
        // always 1 here.
        httpRequest.url = stringDecrypt("", 18) + this.keyword + stringDecrypt("", 18) + this.page;
        httpRequest.get().responseStringCallback(new ResponseStringCallback(1) {
            @Override
            @SuppressLint({"SimpleDateFormat"})
            public final void onSuccess(int code, Object result) {
                String response = (String) result;
                // Finishing before parsing stops the spinner even when parsing throws below.
                binding.srl.finishRefresh(true);
                try {
                    // Clearing first means a parse failure midway leaves a partly filled list, and
                    // no new adapter is set.
                    VxatAppFragment.this.listmap.clear();
                    // Cuts out the section between two markers, takes the text after a third
                    // marker and splits it into one string per item.
                    String[] array = Tools.betweens(Tools.betweens(response, decodeText(""), decodeText("")), decodeText(""), "").split(decodeText(""));
                    // With no items, the previous adapter stays on screen.
                    if (array.length != 0) {
                        for (String string : array) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")));
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")));
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")));
                            // This field joins two extracted pieces with a separator.
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")) + decodeText("") + Tools.betweens(string, decodeText(""), decodeText("")));
                            VxatAppFragment.this.listmap.add(item);
                        }
                        // Animates the list change caused by swapping in the new adapter.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new VxatAppAdapter(VxatAppFragment.this.listmap);
                        adapter.setOnItemClickListener(new VxatAppItemClickListener());
                        binding.rv.setAdapter(adapter);
                    }
                } catch (TextParseException | NullPointerException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure() {
                binding.srl.finishRefresh(false);
            }

            // Decodes an obfuscated hex string
            private static String decodeText(String str) {
                try {
                    int length = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        // Each pair of characters becomes one byte: the first character's position
                        // in the lookup string gives the high four bits and the second's the low
                        // four; an odd trailing character is ignored.
                        bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[(i * 2) + 1]));
                    }
                    byte prev = (byte) 105;
                    // Only the first byte is XORed with a fixed constant; each later byte is XORed
                    // with the decoded byte before it and a fixed key.
                    bytes[0] = (byte) (bytes[0] ^ 113);
                    byte prev2 = bytes[0];
                    for (int i2 = 1; i2 < length; i2++) {
                        byte cur = bytes[i2];
                        bytes[i2] = (byte) (prev2 ^ cur ^ prev);
                        prev2 = bytes[i2];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including input shorter than two characters (which makes
                    // indexing byte 0 throw), is logged and yields an empty string.
                    return "";
                }
            }
        });
    }

    private void loadMore(final FragmentVxatAppBinding binding, RefreshLayout layout) {
        // The page is advanced before the request; `onFailure` steps it back.
        this.page++;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = stringDecrypt("", 18) + this.keyword + stringDecrypt("", 18) + this.page;
        httpRequest.get().responseStringCallback(new ResponseStringCallback(1) {
            @Override
            @SuppressLint({"SimpleDateFormat"})
            public final void onSuccess(int code, Object result) {
                String response = (String) result;
                binding.srl.finishLoadMore(true);
                try {
                    VxatAppFragment.this.morelistmap.clear();
                    String[] array = Tools.betweens(Tools.betweens(response, decodeText(""), decodeText("")), decodeText(""), "").split(decodeText(""));
                    if (array.length != 0) {
                        for (String string : array) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")));
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")));
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")));
                            item.put(decodeText(""), Tools.betweens(string, decodeText(""), decodeText("")) + decodeText("") + Tools.betweens(string, decodeText(""), decodeText("")));
                            VxatAppFragment.this.morelistmap.add(item);
                        }
                        // Example: with 20 rows shown and 10 parsed, `listmap` grows to 30.
                        VxatAppFragment.this.listmap.addAll(VxatAppFragment.this.morelistmap);
                        binding.rv.setItemViewCacheSize(VxatAppFragment.this.listmap.size());
                        // The insert starts at 30 − 10 = 20 and covers 10 rows. If `refresh` never
                        // set an adapter, `requireNonNull` throws a `NullPointerException`, which
                        // the catch below logs.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(VxatAppFragment.this.listmap.size() - VxatAppFragment.this.morelistmap.size(), VxatAppFragment.this.morelistmap.size());
                    }
                } catch (TextParseException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure() {
                // Undoing the increment makes the next load-more request retry the same page.
                VxatAppFragment.this.page--;
                binding.srl.finishLoadMore(false);
            }

            // Decodes an obfuscated hex string
            private static String decodeText(String str) {
                try {
                    int length = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[(i * 2) + 1]));
                    }
                    byte prev = (byte) 36;
                    // Same scheme as the refresh callback's helper but with different constants,
                    // so the two helpers cannot be swapped.
                    bytes[0] = (byte) (bytes[0] ^ 44);
                    byte prev2 = bytes[0];
                    for (int i2 = 1; i2 < length; i2++) {
                        byte cur = bytes[i2];
                        bytes[i2] = (byte) (prev2 ^ cur ^ prev);
                        prev2 = bytes[i2];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
    }

    // Decodes an obfuscated hex string with the given seed
    public static String stringDecrypt(String str, int seed) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1]));
            }
            // The chaining key depends on the seed: with seed 18, 18 XOR 107 = 121 is XORed into
            // every byte after the first.
            byte prev = (byte) (seed ^ 107);
            bytes[0] = (byte) (bytes[0] ^ 118);
            byte prev2 = bytes[0];
            for (int i2 = 1; i2 < length; i2++) {
                byte cur = bytes[i2];
                bytes[i2] = (byte) (prev2 ^ cur ^ prev);
                prev2 = bytes[i2];
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, such as input too short to hold one byte, the error is logged and
            // an empty string is returned, so the URL simply lacks that piece.
            return "";
        }
    }
}
