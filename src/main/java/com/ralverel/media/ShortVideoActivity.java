/*
 * Shows short videos found by searching one configured API with a title passed in through the
 * intent. initActivity sets up the list, binding the adapter to listmap before initData starts any
 * request. initData reads an index from the intent, takes that entry from FirstActivity's static
 * shortvideo_api list, and passes getVideoUrl the entry's address, its request type, its header
 * JSON, and its parameter JSON, with a marker text in that JSON replaced by the encoded title.
 * getVideoUrl sends a plain HTTP request or a form request depending on the type. When the
 * response contains an expected marker, it shows the list and hands each piece of the response to
 * its own background task, which is given this activity.
 */
package com.ralverel.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.ayrjk.adapter.ShortVideoAdapter;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.databinding.ActivityShortVideoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import codec.TextEncoder;
import http.FormRequest;
import http.HttpRequest;
import json.JsonMapper;
import reflect.GenericType;
import task.FormVideoItemTask;
import task.VideoItemTask;
import util.DialogShowListener;
import util.ResponseCallback;
import util.TextUtils2;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {

    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    public ShortVideoAdapter shortVideoAdapter;

    private static void onItemClick(View view, HashMap map, int position) {}

    private void initData() {

        // The index defaults to 0 when the extra is absent, which selects the first configured
        // API.
        int position = getIntent().getIntExtra(stringDecrypt("", 68), 0);

        // Headers and params are both parsed from JSON into string maps. In the params JSON, a
        // marker text is replaced with the title after TextEncoder encoding, before parsing.
        getVideoUrl(String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 68))),String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 68))),new JsonMapper().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 68))),new GenericType<HashMap<String,String>>(){}.type),new JsonMapper().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 68))).replace(stringDecrypt("", 68), (TextEncoder.encode(getIntent().getStringExtra(stringDecrypt("", 68))))),new GenericType<HashMap<String,String>>(){}.type),getIntent().getStringExtra(stringDecrypt("", 68)));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The two type checks below are independent ifs, so the outcome depends only on which decoded
     * type string equals api_type; a type matching neither sends no request.
     */
    private void getVideoUrl(String api,String api_type,HashMap<String,String>headers,HashMap<String,String>params,String title) {
        if (api_type.equals(stringDecrypt("", 68))) {
            HttpRequest httpRequest = new HttpRequest();
            // For this request type the encoded title is appended straight onto the API address,
            // as well as being sent through params.
            httpRequest.url = api + TextEncoder.encode(title);
            httpRequest.headers = headers;
            httpRequest.params = params;
            httpRequest.build().request(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onResult(int code, Object data) {
                    String html = (String) data;
                    // The raw response is shown in a dialog before any parsing, and
                    // DialogShowListener is given the dialog, the context and the response text.
                    AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                            .setPositiveButton(TextUtils2.decodeText(""),null)
                            .setNegativeButton(TextUtils2.decodeText(""), null)
                            .create();
                    dialog.setTitle("");
                    dialog.setMessage(html);
                    dialog.setOnShowListener(new DialogShowListener(dialog, context,html));
                    dialog.show();
                    WindowManager.LayoutParams windowparams = dialog.getWindow().getAttributes();
                    windowparams.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
                    dialog.getWindow().setAttributes(windowparams);
                    dialog.getWindow().setWindowAnimations(R.style.mystyle);
                    try {
                        // Without the marker, nothing is parsed and the list visibility is left
                        // unchanged.
                        if (html.contains( decodeHexXor(""))) {
                            binding.rv.setVisibility(View.VISIBLE);
                            html = TextUtils2.extract(html,decodeHexXor(""),"");
                            // Each split piece becomes one VideoItemTask, given index 0 and this
                            // activity.
                            List<String> result = new ArrayList<>(Arrays.asList(html.split(decodeHexXor(""))));
                            for (int i = 0; i < result.size(); i++) {
                                Runnable task = new VideoItemTask(0, ShortVideoActivity.this, result.get(i));
                                // Each piece gets its own cached thread pool, so the tasks run
                                // concurrently and finish in no fixed order.
                                ExecutorService executorService = Executors.newCachedThreadPool();
                                executorService.execute(task);
                            }
                        }
                    } catch (Exception e) {
                        // An exception from extraction or splitting stops task creation, but tasks
                        // already started keep running and the list stays visible.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }

        // The form branch parses the response with the markers from decodeFormHexXor and hands
        // each piece to FormVideoItemTask; unlike the plain branch, it shows no dialog of the raw
        // response.
        if (api_type.equals(stringDecrypt("", 68))) {
            FormRequest formRequest = new FormRequest();
            formRequest.url = api;
            formRequest.headers = headers;
            formRequest.params = params;
            formRequest.build().request(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onResult(int code, Object data) {
                    String html = (String) data;

                    try {
                        if (html.contains(decodeFormHexXor(""))) {
                            binding.rv.setVisibility(View.VISIBLE);
                            html = TextUtils2.extract(html,decodeFormHexXor(""),"");
                            // As in the plain branch, each split piece becomes one background task
                            // given index 0 and this activity.
                            List<String> result = new ArrayList<>(Arrays.asList(html.split(decodeFormHexXor(""))));
                            for (int i = 0; i < result.size(); i++) {
                                Runnable task = new FormVideoItemTask(0, ShortVideoActivity.this, result.get(i));
                                ExecutorService executorService = Executors.newCachedThreadPool();
                                executorService.execute(task);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(this::onBackClick);

        TextUtils2.setCardRadius(context, binding.cardOne, 18,18,0,0);
        TextUtils2.setCardRadius(context, binding.cardTwo, 24,24,24,24);

        // A cache size of 9999 keeps nearly every created item view instead of recycling it as the
        // list scrolls.
        binding.rv.setItemViewCacheSize(9999);
        shortVideoAdapter = new ShortVideoAdapter(listmap);
        shortVideoAdapter.setOnItemClickListener(ShortVideoActivity::onItemClick);
        RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
        // New items slide up into place over 200 ms as they are added.
        itemAnimator.setAddDuration(200);
        binding.rv.setItemAnimator(itemAnimator);
        binding.rv.setAdapter(shortVideoAdapter);
        // initData runs last, so the adapter and animator are in place before any response can
        // produce items.
        initData();

    }
    /**
     * Decodes with the same pair-to-byte chained XOR as decodeHexXor, but with a first-byte mask
     * of 0x65 and a mix byte of key ^ 0x59. For key 68 that is 0x44 ^ 0x59 = 0x1D. Any exception
     * is logged and gives an empty result.
     */
    public static String stringDecrypt(String string, int key) {
        try {
            int length  = string.length()/2;
            char[] s = string.toCharArray();
            byte[] b = new byte[length];
            for (int i=0; i<length; i++)
            {
                b[i] = (byte) ( "".indexOf(s[i*2])<<4 | "".indexOf(s[i*2+1]));
            }
            b[0]^=0x65;
            byte a = (byte) key;
            a^= (byte) 0x59;
            for (int i=1; i<length; i++)
            {
                b[i]^=a^b[i-1];
            }
            return new String(b,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same scheme again, with a fixed first-byte mask of 0x13 and a fixed mix byte of 72; an odd
     * trailing character is ignored.
     */
    public static String decodeHexXor(String string) {
        try {
            int length  = string.length()/2;
            char[] s = string.toCharArray();
            byte[] b = new byte[length];
            for (int i=0; i<length; i++)
            {
                b[i] = (byte) ( "".indexOf(s[i*2])<<4 | "".indexOf(s[i*2+1]));
            }
            b[0]^=0x13;
            byte a = 72;
            for (int i=1; i<length; i++)
            {
                b[i]^=a^b[i-1];
            }
            return new String(b,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Decodes the strings used by the form request callback
    public static String decodeFormHexXor(String string) {
        try {
            int length  = string.length()/2;
            char[] s = string.toCharArray();
            byte[] b = new byte[length];
            for (int i=0; i<length; i++)
            {
                b[i] = (byte) ( "".indexOf(s[i*2])<<4 | "".indexOf(s[i*2+1]));
            }
            // This variant masks the first byte with 0x7b and mixes each later byte with 58 and
            // with the already decoded byte before it.
            b[0]^=0x7b;
            byte a = 58;
            for (int i=1; i<length; i++)
            {
                b[i]^=a^b[i-1];
            }
            return new String(b,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
