/*
 * Shows a paged, pull-to-refresh grid of items for a keyword, laid out in two or three columns
 * depending on the constructor arguments. onInitView reads the keyword and flag from the arguments
 * and wires the refresh layout so that pulling down calls refresh and pulling up calls loadMore;
 * lazyLoad starts the first refresh. refresh resets the offset, fetches a page, parses the nested
 * JSON reply into listmap and installs a new adapter. loadMore advances the offset by 30, appends
 * the next page to listmap and notifies the existing adapter. The map, listmap, morelistmap and
 * offset fields are shared by these asynchronous callbacks.
 */
package com.ralverel.ayrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.ayrjk.adapter.WallOneAdapter;
import com.ralverel.ayrjk.adapter.WallTwoAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import call.RequestCall;
import callback.ResponseCallback;
import http.HttpRequest;
import json.DataParseException;
import json.JsonConverter;

public class WallFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Holds the most recently parsed response object and is overwritten in both parse steps, so it
     * only reflects the last request.
     */
    private HashMap<String, Object> map;
    /**
     * listmap is handed to the adapter in refresh and grows with each page loaded; morelistmap
     * holds only the last page from loadMore, whose size sets the inserted range.
     */
    private ArrayList<HashMap<String, Object>> listmap, morelistmap;

    private String keyword;
    /**
     * Selects the two-column or three-column variant of the request, the parsing, the adapter and
     * the grid.
     */
    private boolean twoColumn;
    /**
     * Paging offset placed in each request URL: 0 for the first page, then raised by 30 per
     * loadMore, so the third page is requested at 60.
     */
    private int offset;

    public WallFragment() {
        map = new HashMap<>();
        listmap = new ArrayList<>();
        morelistmap = new ArrayList<>();
        offset = 0;
    }

    public WallFragment(String keyword, boolean twoColumn) {
        this();
        // The keyword and layout flag travel in the arguments Bundle, and onInitView reads them
        // from there, so they are not held only in fields set by this constructor.
        Bundle arguments = new Bundle();
        arguments.putString("keyword", keyword);
        arguments.putBoolean("twoColumn", twoColumn);
        setArguments(arguments);
    }

    // Decodes an encoded string: two characters per byte, then a chained XOR.
    public static String stringDecrypt(String encoded, int key) {
        try {
            // Same pairing as the other decoders: two input characters per byte, and an odd
            // trailing character is dropped.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // The index starts at 1 because byte 0 is decoded separately with its own constant.
            int index = 1;
            // The chaining key is the caller's key with its lowest bit flipped; for example, key
            // 78 gives xorKey 79.
            byte xorKey = (byte) (key ^ 1);
            byte current = (byte) (bytes[0] ^ 0x17);
            bytes[0] = current;
            for (; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ xorKey);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void refresh(FragmentWallBinding binding, RefreshLayout refreshLayout) {

        // The offset is reset first, so the URL below asks for the first page and a later loadMore
        // continues from 30.
        offset = 0;
        RequestCall request;
        ResponseCallback responseCallback;

        if (twoColumn) {
            HttpRequest httpRequest = new HttpRequest();
            // The URL is built from decoded pieces placed around the keyword and the current
            // offset.
            httpRequest.url = stringDecrypt("", 78) + keyword + stringDecrypt("", 78) + offset + stringDecrypt("", 78);
            request = httpRequest.build();
            // The two-column reply is unwrapped in three steps: the top-level map, then one entry
            // re-parsed as an inner data map, then one entry of that parsed as the item list.
            responseCallback = new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void source(int code, Object response) {
                    String responseData = (String) response;
                    // The refresh is ended before parsing, so the indicator stops even if the body
                    // cannot be parsed.
                    binding.srl.finishRefresh(true);
                    try {
                        JsonConverter res = new JsonConverter();
                        map = (HashMap) res.fromJson(responseData, new WallHashMapTypeToken().type);
                        // map is overwritten with the inner object, and the outer reply is no
                        // longer kept.
                        map = (HashMap) res.fromJson(res.toJson(map.get(decodeString(""))), new WallTwoDataTypeToken().type);
                        // listmap is replaced by a new list, so the adapter built below starts
                        // with only this first page.
                        listmap = (ArrayList) res.fromJson(res.toJson(map.get(decodeString(""))), new WallTwoListTypeToken().type);
                        // The transition is started before the layout manager and adapter change,
                        // so the swap is animated.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter wallTwoAdapter = new WallTwoAdapter(listmap);
                        wallTwoAdapter.setOnItemClickListener(new listener.WallTwoItemClickListener());
                        // Two columns here; the one-column branch below uses three.
                        binding.rv.setLayoutManager(new GridLayoutManager(context, 2));

                        binding.rv.setAdapter(wallTwoAdapter);
                    } catch (DataParseException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // Decodes an encoded string: two characters per byte, then a chained XOR.
                public static String decodeString(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int charIndex = index * 2;
                            int high = "".indexOf(chars[charIndex]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
                        }
                        // Same scheme as stringDecrypt, but with this decoder's own fixed chaining
                        // key and first-byte constant.
                        byte xorKey = (byte) 121;
                        byte current = (byte) (bytes[0] ^ 0x57);
                        bytes[0] = current;
                        for (int index = 1; index < length; index++) {
                            current = (byte) (current ^ bytes[index] ^ xorKey);
                            bytes[index] = current;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    // A failed request ends the refresh as unsuccessful and leaves listmap and the
                    // adapter unchanged.
                    binding.srl.finishRefresh(false);
                }
            };
        } else {

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = stringDecrypt("", 78) + keyword + stringDecrypt("", 78) + offset + stringDecrypt("", 78);
            request = httpRequest.build();
            responseCallback = new ResponseCallback(1) {

                @SuppressLint("SimpleDateFormat")
                @Override
                public void source(int code, Object response) {
                    String responseData = (String) response;
                    binding.srl.finishRefresh(true);
                    try {
                        JsonConverter res = new JsonConverter();
                        map = (HashMap) res.fromJson(responseData, new WallMapTypeToken().type);
                        // The reply is unwrapped in the same three steps as the two-column branch,
                        // using this branch's own type tokens and decoder.
                        map = (HashMap) res.fromJson(res.toJson(map.get(decodeString(""))), new WallOneDataTypeToken().type);
                        listmap = (ArrayList) res.fromJson(res.toJson(map.get(decodeString(""))), new WallListTypeToken2().type);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter wallAdapter = new WallOneAdapter(listmap);
                        wallAdapter.setOnItemClickListener(new listener.WallOneItemClickListener(2));
                        // A three-column grid for this variant.
                        binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                        binding.rv.setAdapter(wallAdapter);
                    } catch (DataParseException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // Decodes an encoded string: two characters per byte, then a chained XOR.
                public static String decodeString(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int charIndex = index * 2;
                            int high = "".indexOf(chars[charIndex]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
                        }
                        // This decoder uses its own fixed key and first-byte constant.
                        byte xorKey = (byte) 78;
                        byte current = (byte) (bytes[0] ^ 0x61);
                        bytes[0] = current;
                        for (int index = 1; index < length; index++) {
                            current = (byte) (current ^ bytes[index] ^ xorKey);
                            bytes[index] = current;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    binding.srl.finishRefresh(false);
                }
            };
        }

        // The request is enqueued asynchronously. Its callback fills the fields later, so nothing
        // after this call can rely on the new data.
        request.enqueue(responseCallback);

    }

    private void loadMore(FragmentWallBinding binding, RefreshLayout refreshLayout) {
        RequestCall request;
        ResponseCallback responseCallback;
        if (twoColumn) {

            // The offset is advanced before the URL is built so the next page is requested.
            // onFailure subtracts 30 to undo this, so a failure going from 30 to 60 returns the
            // offset to 30.
            offset += 30;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = stringDecrypt("", 78) + keyword + stringDecrypt("", 78) + offset + stringDecrypt("", 78);
            request = httpRequest.build();
            responseCallback = new ResponseCallback(1) {
                @Override
                public void source(int code, Object response) {
                    String responseData = (String) response;
                    binding.srl.finishLoadMore(true);
                    try {
                        JsonConverter res = new JsonConverter();
                        map = (HashMap) res.fromJson(responseData, new WallTwoMoreTypeToken().type);
                        map = (HashMap) res.fromJson(res.toJson(map.get(decodeString(""))), new WallTwoMoreDataTypeToken().type);
                        morelistmap = (ArrayList) res.fromJson(res.toJson(map.get(decodeString(""))), new WallTwoMoreListTypeToken().type);
                        // The new page is appended to listmap, so the existing adapter is notified
                        // of an inserted range instead of being replaced.
                        listmap.addAll(morelistmap);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // The inserted range starts at the old size: if listmap grows from 30 to
                        // 60 with a page of 30, items 30 to 59 are announced. This matches the
                        // data only if the adapter reads from this same listmap. With no adapter
                        // set, requireNonNull throws, and the catch below logs it.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    } catch (DataParseException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // Decodes an encoded string: two characters per byte, then a chained XOR.
                public static String decodeString(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int charIndex = index * 2;
                            int high = "".indexOf(chars[charIndex]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
                        }
                        // This decoder uses its own fixed key and first-byte constant.
                        byte xorKey = (byte) 72;
                        byte current = (byte) (bytes[0] ^ 0x5a);
                        bytes[0] = current;
                        for (int index = 1; index < length; index++) {
                            current = (byte) (current ^ bytes[index] ^ xorKey);
                            bytes[index] = current;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    // Rolls back the increment made before the request, so a retry asks for the
                    // same page.
                    offset -= 30;
                    binding.srl.finishLoadMore(false);
                }
            };
            request.enqueue(responseCallback);

        } else {

            // As in the two-column branch, the offset moves ahead before the request and is
            // restored in onFailure.
            offset += 30;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = stringDecrypt("", 78) + keyword + stringDecrypt("", 78) + offset + stringDecrypt("", 78);
            request = httpRequest.build();
            responseCallback = new ResponseCallback(1) {
                @Override
                public void source(int code, Object response) {
                    String responseData = (String) response;
                    binding.srl.finishLoadMore(true);
                    try {
                        JsonConverter res = new JsonConverter();
                        map = (HashMap) res.fromJson(responseData, new WallOneMoreTypeToken().type);
                        map = (HashMap) res.fromJson(res.toJson(map.get(decodeString(""))), new WallOneMoreDataTypeToken().type);
                        morelistmap = (ArrayList) res.fromJson(res.toJson(map.get(decodeString(""))), new WallOneMoreListTypeToken().type);
                        // The page is appended, and the range insert below depends on listmap's
                        // old size being its new size minus this page.
                        listmap.addAll(morelistmap);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    } catch (DataParseException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // Decodes an encoded string: two characters per byte, then a chained XOR.
                public static String decodeString(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int charIndex = index * 2;
                            int high = "".indexOf(chars[charIndex]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
                        }
                        // This decoder uses its own fixed key and first-byte constant.
                        byte xorKey = (byte) 121;
                        byte current = (byte) (bytes[0] ^ 0x6b);
                        bytes[0] = current;
                        for (int index = 1; index < length; index++) {
                            current = (byte) (current ^ bytes[index] ^ xorKey);
                            bytes[index] = current;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    // Undoes the offset increment so the failed page is requested again next time.
                    offset -= 30;
                    binding.srl.finishLoadMore(false);
                }
            };
            request.enqueue(responseCallback);
        }

    }

    @Override
    public void lazyLoad() {
        // autoRefresh on the refresh layout fires the refresh listener set in onInitView, so the
        // first load goes through refresh.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // The arguments are read here, from the Bundle set by the keyword constructor, before the
        // listeners that depend on them are registered.
        keyword = requireArguments().getString("keyword");
        twoColumn = requireArguments().getBoolean("twoColumn");
        // A very large view cache keeps bound item views around instead of rebinding them when the
        // user scrolls back.
        binding.rv.setItemViewCacheSize(9999);
        // Both listeners capture this binding and pass it to refresh and loadMore, which their
        // callbacks update.
        binding.srl.setOnRefreshListener(refreshLayout -> refresh(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(binding, refreshLayout));
    }
}
