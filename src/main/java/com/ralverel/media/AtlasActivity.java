/*
 * Shows a list screen whose content comes from a remote source picked by position. initData reads
 * a position and a string from the intent, takes that entry of FirstActivity.atlas_api, parses its
 * parameter and header JSON into maps and passes them with a URL and a method to getVideoUrl.
 * getVideoUrl sends either an HttpRequest or a FormRequest. If the response holds an expected
 * marker, the list and the button slide into view, the marker is removed, and each remaining piece
 * goes to a background load task. The three decrypt methods turn stored hex strings into the keys,
 * markers and delimiters these steps compare against.
 */
package com.ralverel.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.ayrjk.adapter.ShortVideoAdapter;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.databinding.ActivityAtlasBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import action.ClickListener;
import action.FabClickListener;
import action.LoadTask;
import action.UrlLoadTask;
import codec.UrlEncoder;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import json.JsonParser;
import reflect.TypeReference;
import request.FormRequest;
import request.HttpRequest;
import util.ResponseCallback;
import util.Utils;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {

    /**
     * Built once in initActivity and bound to the list, so it exists before any request answers.
     */
    public ShortVideoAdapter shortVideoAdapter;

    /**
     * Row data handed to the adapter's constructor; the adapter reads its rows from this list.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(@Nullable Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(2131034148);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.statusBarDarkFont(false);
        // Dark bar icons unless the night mode is on.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        
        binding.back.setOnClickListener(v -> onBackPressed());
        Utils.applyCardStyle(context,binding.cardOne,18,18,0,0);
        Utils.applyCardStyle(context,binding.cardTwo,24,24,24,24);
        // A cache this large keeps views that scroll off screen rather than recycling them.
        binding.rv.setItemViewCacheSize(9999);
        shortVideoAdapter = new ShortVideoAdapter(listmap);
        shortVideoAdapter.setOnItemClickListener((view, item, position) -> {

        });
        // New rows slide up into place over 200 ms when they are added.
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200);
        binding.rv.setItemAnimator(animator);
        binding.rv.setAdapter(shortVideoAdapter);
        initData();
        
    }

    /**
     * Only the branch whose decoded method matches runs its request; each branch differs in
     * request type, in whether href is appended, and in which task and listener it uses.
     */
    private void getVideoUrl(String url, String method, HashMap<String, String> paramsMap, HashMap<String, String> headerMap, String href) {
        if (method.equals(stringDecrypt("", 122))) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.params = paramsMap;
            httpRequest.headers = headerMap;
            // href is URL-encoded before being appended so that its reserved characters cannot
            // break the query.
            httpRequest.url = url + UrlEncoder.encode(href);
            httpRequest.build().enqueue(new ResponseCallback(1) {
                @Override
                public void onResult(int id, Object object) {
                    String result = (String) object;
                    try {
                        // A response without the marker changes nothing on screen and starts no
                        // tasks.
                        if (result.contains(httpResultDecrypt(""))) {
                            // The transition has to begin before the visibility changes, or the
                            // views would appear at once instead of sliding up from the bottom
                            // over 400 ms.
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                            binding.rv.setVisibility(View.VISIBLE);
                            binding.fab.setVisibility(View.VISIBLE);
                            // The marker is removed first so that it does not end up inside a
                            // piece, and the rest is split into pieces; String.split reads its
                            // argument as a regular expression.
                            String[] ss = Utils.replaceAll(result, httpResultDecrypt(""), "").split(httpResultDecrypt(""));
                            for (int fori=0;fori<ss.length;fori++) {
                                LoadTask loadTask = new LoadTask(0, AtlasActivity.this, ss[fori]);
                               // A new cached pool is created for each piece, so the pieces load
                               // in parallel.
                               Executors.newCachedThreadPool().execute(loadTask);
                            }
                            // The button gets its listener only after a matching response, so
                            // before that a tap has no handler.
                            binding.fab.setOnClickListener(new ClickListener(0, AtlasActivity.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onComplete() {
                    
                }
            });
        }
        if (method.equals(stringDecrypt("", 122))) {
            FormRequest formRequest = new FormRequest();
            formRequest.params = paramsMap;
            formRequest.headers = headerMap;
            // Unlike the first branch, the form request uses the URL without href.
            formRequest.url = url;
            formRequest.build().enqueue(new ResponseCallback(1) {
                @Override
                public void onResult(int id, Object object) {
                    String result = (String) object;
                    try {
                        if (result.contains(formResultDecrypt(""))) {
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                            binding.rv.setVisibility(View.VISIBLE);
                            binding.fab.setVisibility(View.VISIBLE);
                            String[] ss = Utils.replaceAll(result, formResultDecrypt(""), "").split(formResultDecrypt(""));
                            for (String aa : ss) {
                                UrlLoadTask loadTask = new UrlLoadTask(AtlasActivity.this, aa);
                               Executors.newCachedThreadPool().execute(loadTask);
                            }
                            binding.fab.setOnClickListener(new FabClickListener(1, AtlasActivity.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    
                }
            });
        }
    }

    /**
     * The same intent string is used twice: URL-encoded, it replaces a placeholder in the header
     * JSON before parsing, and it is also passed unchanged as href.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives position 0, which selects the first entry of atlas_api.
        int position = intent.getIntExtra(stringDecrypt("", 122), 0);
        getVideoUrl(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 122))), String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 122))), new JsonParser().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 122))), new TypeReference<HashMap<String, String>>() {
        }.type), new JsonParser().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 122))).replace(stringDecrypt("", 122), UrlEncoder.encode(getIntent().getStringExtra(stringDecrypt("", 122)))), new TypeReference<HashMap<String, String>>() {
        }.type), getIntent().getStringExtra(stringDecrypt("", 122)));
    }

    /**
     * Reads each pair of characters as one byte: the first character's index in an alphabet string
     * is the high nibble and the second's is the low nibble. An odd last character is ignored. The
     * bytes are then undone as an XOR chain and read as a string in a named charset.
     */
    public static String stringDecrypt(String message, int key) {
        try {
            int len = message.length()/2;
            char[] chars = message.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int j = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) (j | "".indexOf(chars[pos + 1]));
            }

            // The caller's key is mixed with the code point of '#', which is 35, so key 122 gives
            // 122 ^ 35 = 89.
            byte keyByte = (byte)(key ^ "#".codePointAt(0));
            // The first byte is undone with a fixed constant alone, since no earlier byte exists
            // to chain from.
            byte previous = (byte)(0x19 ^ bytes[0]);
            bytes[0] = previous;
            // Each byte is XORed with the decoded byte before it and the key byte, so bytes must
            // be undone in order and an error spreads to every later byte.
            for (int i = 1; i < len; i++) {
                byte aByte = (byte) (bytes[i] ^ previous ^ keyByte);
                previous = aByte;
                bytes[i] = previous;
            }
           
            return new String(bytes,"");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex-encoded, XOR-chained string of the first request's response.
    public static String httpResultDecrypt(String message) {
        try {
            int len = message.length()/2;
            char[] chars = message.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int j = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) (j | "".indexOf(chars[pos + 1]));
            }

            // The key here and the first-byte constant are both 11.
            byte keyByte = (byte) 11;
            byte previous = (byte)(0xb ^ bytes[0]);
            bytes[0] = previous;
            for (int i = 1; i < len; i++) {
                byte aByte = (byte) (bytes[i] ^ previous ^ keyByte);
                previous = aByte;
                bytes[i] = previous;
            }

            return new String(bytes,"");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex-encoded, XOR-chained string of the form request's response.
    public static String formResultDecrypt(String message) {
        try {
            int len = message.length()/2;
            char[] chars = message.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int j = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) (j | "".indexOf(chars[pos + 1]));
            }

            // Unlike the other two methods, this key is used as it is, without mixing in a code
            // point.
            byte keyByte = (byte) 122;
            byte previous = (byte)(0x5b ^ bytes[0]);
            bytes[0] = previous;
            for (int i = 1; i < len; i++) {
                byte aByte = (byte) (bytes[i] ^ previous ^ keyByte);
                previous = aByte;
                bytes[i] = previous;
            }

            return new String(bytes,"");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
