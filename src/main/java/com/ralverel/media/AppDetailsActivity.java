/*
 * Shows the detail screen for one app entry and turns its download button into one of several
 * routes: an in-app task screen, a three-choice dialog, or an external view intent. initActivity
 * fills the header from Intent extras, then initData fetches a page and cuts fields out of the
 * HTML between marker strings. A hidden WebView loads a link taken from a second page; its
 * download listener queues the file with Aria and opens DownActivity. The list passed in as JSON
 * is sampled into up to five recommendations, and each one reopens this activity with the same
 * list.
 */
package com.ralverel.media;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.ayrjk.adapter.AppListAdapter;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ActivityAppDetailsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;
import fade.FadeOptions;
import http.HttpRequest;
import json.JsonConverter;
import parse.TextExtractor;
import reflect.TypeHolder;
import utils.FileUtils;
import utils.ResponseCallback;
import utils.TextUtils2;

public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

    /**
     * Last link handed to the WebView download listener, stored there before the Aria task is
     * created.
     */
    private String url;
    /**
     * Full entry list parsed from the JSON Intent extra in initActivity; openRecommend serializes
     * it again so the next detail screen can draw its own recommendations.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Recommendation rows copied from list in random order, at most five; it backs the
     * RecyclerView adapter, and openRecommend reads a field from the row at the clicked index.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Shows the Intent values at once, then overwrites name, download label and info text when the
     * page fetch succeeds; when the fetch fails, the Intent values stay.
     */
    private void initData(){
        binding.name.setText(getIntent().getStringExtra(stringDecrypt("",94)));
        binding.content.setText(getIntent().getStringExtra(stringDecrypt("",94)));
        binding.size.setText(getIntent().getStringExtra(stringDecrypt("",94)));
        Glide.with(context)
                .load(getIntent().getStringExtra(stringDecrypt("",94)))
                .centerCrop()
                // Integer.MIN_VALUE: original size
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(FadeOptions.with(new CrossFadeFactory(300, true)))
                .into(binding.image);

        // The request carries the WebView default user agent string as a header value.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = getIntent().getStringExtra(stringDecrypt("",94));
        httpRequest.addHeader(stringDecrypt("",94), WebSettings.getDefaultUserAgent(context));
        httpRequest.newCall().enqueue(new ResponseCallback(1) {
            @SuppressLint("")
            @Override
            public void onResponse(int responseCode, Object data) {
                String value = (String) data;
                // Animates the size changes caused by the text updates below.
                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                try {
                    // Each field is the text between a start and an end marker in the response
                    // body; any exception stops the remaining updates but keeps those already
                    // applied.
                    binding.name.setText(TextUtils2.getSubString(value, decryptTextA(""), decryptTextA("")));
                    binding.download.setText(TextUtils2.getSubString(value, decryptTextA(""), decryptTextA("")));
                    String info_text = TextUtils2.getSubString(value, decryptTextA(""), decryptTextA(""));
                    // The text found by TextExtractor is removed first, then the remainder after a
                    // marker is rendered as compact HTML.
                    binding.info.setText(HtmlCompat.fromHtml(TextUtils2.getSubString(info_text.replace(TextExtractor.extract(info_text), "").trim(), decryptTextA(""), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
                    // The info image comes from the FirstActivity.lanzou entry at the Intent
                    // index, falling back to entry 0 when that extra is missing.
                    Object model = FirstActivity.lanzou.get(getIntent().getIntExtra(decryptTextA(""), 0)).get(decryptTextA(""));
                    Glide.with(AppDetailsActivity.this)
                            .load(model)
                            .centerCrop()
                            .priority(Priority.IMMEDIATE)
                            .transition(FadeOptions.with(new CrossFadeFactory(300, true)))
                            .into(binding.infoImage);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Reads the input two characters at a time, maps each through a lookup string to a
            // 4-bit value, and joins each pair into one byte; an odd final character is dropped.
            // The first byte is XORed with 0x1d, and each later byte with the previous output byte
            // and 51, so every output byte depends on all before it. Any exception is printed and
            // the method returns the empty string.
            public static String decryptTextA(String str) {
                try {
                    int len = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
                    }
                    byte[] result = new byte[len];
                    byte b = (byte) 51;
                    result[0] = (byte) (bytes[0] ^ 0x1d);
                    for (int i = 1; i < len; i++) {
                        result[i] = (byte) (result[i - 1] ^ bytes[i] ^ b);
                    }
                    return new String(result, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Dismisses the choice dialog and shows a loading dialog, which the WebView download listener
     * or onFailure later dismisses.
     */
    private void openWebView(AlertDialog alertDialog,  View view) {
        alertDialog.dismiss();
        TextUtils2.showLoading(this);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = getIntent().getStringExtra(stringDecrypt("",94)).replace(stringDecrypt("",94), stringDecrypt("",94));
        httpRequest.addHeader(stringDecrypt("",94), WebSettings.getDefaultUserAgent(this));
        httpRequest.newCall().enqueue(new ResponseCallback(1) {
            @SuppressLint("")
            @Override
            public void onResponse(int responseCode, Object data) {
                String value = (String) data;
                try {
                    // Joins two marked sections of the fetched page into one link and loads it in
                    // the WebView; a resulting download reaches the listener set in initActivity.
                    binding.webview.loadUrl(TextUtils2.getSubString(value, decryptTextB(""), decryptTextB("")) + TextUtils2.getSubString(value, decryptTextB(""), decryptTextB("")));
                } catch (Exception e){
                    // If the page lacks the markers, it falls back to handing an Intent link to
                    // another app, closing the loading dialog first.
                    e.printStackTrace();
                    TextUtils2.loadingDialog.dismiss();
                    Uri uri = Uri.parse(String.valueOf(getIntent().getStringExtra(decryptTextB(""))));
                    Intent intent = new Intent();
                    intent.setAction(decryptTextB(""));
                    intent.setData(uri);
                    startActivity(intent);
                }
            }

            // Same pair-to-byte and chained XOR scheme as decryptTextA, with 0x6c for the first
            // byte and 6 as the per-byte constant.
            public static String decryptTextB(String str) {
                try {
                    int len = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
                    }
                    byte[] result = new byte[len];
                    byte b = (byte) 6;
                    result[0] = (byte) (bytes[0] ^ 0x6c);
                    for (int i = 1; i < len; i++) {
                        result[i] = (byte) (result[i - 1] ^ bytes[i] ^ b);
                    }
                    return new String(result, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onFailure() {
                TextUtils2.loadingDialog.dismiss();
            }
        });
    }

    /**
     * Three mutually exclusive branches, checked in order: the task screen when the current entry
     * has a given field value and the file named in FirstActivity.config is missing under the app
     * files directory or is not a regular file; the dialog when the shown name ends with a given
     * suffix; otherwise an external view intent.
     */
    private void handleDownload(View view) {
        if (stringDecrypt("",94).equals(FirstActivity.lanzou.get(getIntent().getIntExtra(stringDecrypt("",94), 0)).get(stringDecrypt("",94)))
                && (!new File(context.getFilesDir() + stringDecrypt("",94) + FirstActivity.config.get(stringDecrypt("",94))).exists() || !new File(context.getFilesDir() + stringDecrypt("",94) + FirstActivity.config.get(stringDecrypt("",94))).isFile())) {
            startActivity(new Intent(context, TaskActivity.class));
        } else if (String.valueOf(binding.name.getText()).endsWith(stringDecrypt("",94))) {
            // Buttons are built with null listeners and wired in the show listener, because
            // getButton only returns them once the dialog is shown; their own click listeners
            // replace the default close-on-click, so each handler dismisses the dialog itself.
            AlertDialog alertDialog = new MaterialAlertDialogBuilder(this)
                    // AlertDialog.BUTTON_POSITIVE
                    .setPositiveButton(stringDecrypt("",94), null)
                    // AlertDialog.BUTTON_NEGATIVE
                    .setNegativeButton(stringDecrypt("",94), null)
                    // AlertDialog.BUTTON_NEUTRAL
                    .setNeutralButton(stringDecrypt("",94), null).create();
            alertDialog.setTitle(stringDecrypt("",94));
            alertDialog.setMessage(stringDecrypt("",94));
            alertDialog.setOnShowListener(dialogInterface -> {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                positiveButton.setOnClickListener(view22 -> openWebView(alertDialog, view22));
                negativeButton.setOnClickListener(view1 -> {
                    alertDialog.dismiss();
                    Uri uri = Uri.parse(getIntent().getStringExtra(stringDecrypt("",94)));
                    Intent intent = new Intent();
                    intent.setAction(stringDecrypt("",94));
                    intent.setData(uri);
                    startActivity(intent);
                });
                neutralButton.setOnClickListener(view2 -> {
                    alertDialog.dismiss();
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(stringDecrypt("",94));
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(stringDecrypt("",94), getIntent().getStringExtra(stringDecrypt("",94))));
                    Toast.makeText(context, stringDecrypt("",94), Toast.LENGTH_SHORT).show();
                });
            });
            alertDialog.show();
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            // Dialog width is nine tenths of the screen, divided first as integers: 1080 px gives
            // 108 * 9 = 972, and 1085 px also gives 972.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            alertDialog.getWindow().setAttributes(layoutParams);
        } else {
            Uri uri = Uri.parse(getIntent().getStringExtra(stringDecrypt("",94)));
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",94));
            intent.setData(uri);
            startActivity(intent);
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Builds a fresh detail Intent from the clicked row, one field taken from listmap at the same
     * index, part of the current Intent value and the full list as JSON, so recommendations can be
     * followed screen after screen.
     */
    private void openRecommend(View view, HashMap item, int index) {
        Intent intent = new Intent(context, AppDetailsActivity.class);
        intent.putExtra(stringDecrypt("",94), String.valueOf(item.get(stringDecrypt("",94))).replace(stringDecrypt("",94), ""));
        intent.putExtra(stringDecrypt("",94), String.valueOf(item.get(stringDecrypt("",94))));
        intent.putExtra(stringDecrypt("",94), String.valueOf(item.get(stringDecrypt("",94))));
        intent.putExtra(stringDecrypt("",94), stringDecrypt("",94) + item.get(stringDecrypt("",94)));
        intent.putExtra(stringDecrypt("",94), stringDecrypt("",94) +
                TextUtils2.getSubString(getIntent().getStringExtra(stringDecrypt("",94)), stringDecrypt("",94), stringDecrypt("",94)) + stringDecrypt("",94) + listmap.get(index).get(stringDecrypt("",94)));
        intent.putExtra(stringDecrypt("",94), new JsonConverter().toJson(list));
        startActivity(intent);
    }

    /**
     * Same pair-to-byte and chained XOR scheme as decryptTextA, but the first byte uses 104 and
     * the per-byte constant is key ^ 115; for key 94 that is 0x5E ^ 0x73 = 0x2D, so 45.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
            }
            byte[] result = new byte[len];
            byte b = (byte) (key ^ 115);
            result[0] = (byte) (bytes[0] ^ 104);
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i - 1] ^ bytes[i] ^ b);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * These static helpers forward to the private handlers of the given instance, so callers
     * outside it can trigger them.
     */
    public static void onBackClick(AppDetailsActivity instance, View view) {
        instance.goBack(view);
    }

    public static void onOpenWebClick(AppDetailsActivity instance, AlertDialog alertDialog, View view) {
        instance.openWebView(alertDialog, view);
    }

    public static void onRecommendItemClick(AppDetailsActivity instance, View view, HashMap item, int index) {
        instance.openRecommend(view, item, index);
    }

    public static void onDownloadClick(AppDetailsActivity instance, View view) {
        instance.handleDownload(view);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33: UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.bottom_color).autoDarkModeEnable(true).statusBarDarkFont(false).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        // Click handlers are set before initData starts its fetch.
        binding.back.setOnClickListener(v -> goBack(v));
        TextUtils2.setRadius(context, binding.cardOne, 18, 18,0, 0);
        TextUtils2.setRadius(context, binding.cardTwo, 24, 24,24, 24);
        TextUtils2.setRadius(context, binding.bottom, 24, 24,0, 0);
        initData();
        // Any download the WebView starts becomes an Aria task, with the Intent value in its
        // extend field and a file path built from the download folder, a hint string and the shown
        // name, after which the download list screen opens.
        binding.webview.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) -> {
            url = downloadUrl;
            // The loading-dialog dismissal is wrapped so an exception there cannot stop the task
            // from being created.
            try {
                TextUtils2.loadingDialog.dismiss();
            } catch (Exception e){
                e.printStackTrace();
            }
            Aria.download(context)
                    .load(downloadUrl) // 此处直接使用Url作为下载Url
                    .ignoreCheckPermissions()
                    .ignoreFilePathOccupy()
                    .setExtendField(getIntent().getStringExtra(stringDecrypt("",94)))
                    .setFilePath(FileUtils.getDownloadPath() + stringDecrypt("",94) +
                    getString(R.string.DownloadHint) + stringDecrypt("",94) + binding.name.getText())
                    .create();
            startActivity(new Intent(context, DownActivity.class));
        });
        // Redirects stay inside this WebView, so a link that ends in a file still reaches the
        // download listener instead of leaving for another app.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        binding.download.setOnClickListener(v -> handleDownload(v));
        // An empty list makes a[0] throw, and a null list throws on size(); both land in the
        // catch, which hides the recommendation section.
        list = new JsonConverter().fromJson(getIntent().getStringExtra(stringDecrypt("",94)), new TypeHolder<ArrayList<HashMap<String, Object>>>(){}.type);
        try {
            // pick up to five random entries as recommendations
            if (list.size() < 5){
                // Fewer than five entries gives a random order of every entry, because the picks
                // must all be distinct.
                int[] a = new int[list.size()];
                a[0] = 0;
                for (int i = 0; i < list.size(); i++) {
                    // Trace for three entries: i=0 draws 2 and sets a[0]=2; i=1 draws 2, matches
                    // a[0] and repeats; it then draws 0, which sets a[1]=0 and matches only itself
                    // at j=1; i=2 draws 1, giving a = {2, 0, 1}.
                    int b = (int) (Math.random() * list.size());
                    for (int j = 0; j <= i; j++) {
                        if (a[j] == b) {
                            if (j < i) i--; // drawn already: draw again
                            break;
                        } else {
                            a[i] = b;
                        }
                    }
                }
                // Each row copies the same five fields of the picked entry.
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    listmap.add(hashMap);
                }
            } else {
                // With five or more entries, five distinct indices are drawn; every repeat forces
                // another draw, so the loop always ends.
                int[]  a = new int[5];
                a[0] = 0;
                for (int i = 0; i < 5; i++) {
                    int b = (int) (Math.random() * list.size());
                    for (int j = 0; j <= i; j++) {
                        if (a[j] == b) {
                            if (j < i) i--; // drawn already: draw again
                            break;
                        } else {
                            a[i] = b;
                        }
                    }
                }
                for (int i = 0; i < 5; i++) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    hashMap.put(stringDecrypt("",94), list.get(a[i]).get(stringDecrypt("",94)));
                    listmap.add(hashMap);
                }
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            binding.hot.setVisibility(View.GONE);
        }
        // Clicks on a row pass its position, which openRecommend also uses to index listmap.
        BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(listmap);
        adapter.setOnItemClickListener((view, item, position) -> openRecommend(view, item, position));
        binding.rv.setAdapter(adapter);
    }
}
