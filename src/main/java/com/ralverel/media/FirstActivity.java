/*
 * Runs a loading screen that fetches a remote configuration, decodes it, fills the header views
 * and starts a repeating timer. initActivity styles the system bars and cards, shows a
 * non-cancelable loading dialog, then passes the first entry of urls to makeHttpRequest. On
 * success the callback gets config either from a nested JSON envelope or by decrypting the whole
 * body, then splits it into the static lists, which outlive this instance. Parse errors and
 * network failures share one retry path: tries is counted against MAX_TRIES, and the code either
 * finishes the task or shows a choice dialog that calls makeHttpRequest again.
 */
package com.ralverel.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.databinding.ActivityFirstBinding;

import crypto.CipherHelper;
import fade.CrossFadeFactory;
import http.HttpRequest;
import json.DataParseException;
import json.JsonHelper;
import listener.ButtonClickListener;
import listener.ImageClickListener;
import runner.TimerTaskRunnable;
import transition.FadeOptions;
import util.ResponseCallback;
import util.TextUtils2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {

    /**
     * Parsed configuration, replaced whole on each successful response; every static list below is
     * read out of its entries.
     */
    public static HashMap<String, Object> config = new HashMap<>();
    AlertDialog loadDialog;
    public static ArrayList<HashMap<String, Object>> inform = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>();
    public static ArrayList<String> hotTools = new ArrayList<>();
    /**
     * Defaults to 5 until a parsed response overwrites it.
     */
    public int duration = 5;
    public Timer timer = new Timer();
    /**
     * Timer runs tasks on its own background thread, so the tick is posted to the UI thread before
     * any view work. A TimerTask instance can only be scheduled once.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        @SuppressLint("")
        public final void run() {
            TimerTaskRunnable runnable = new TimerTaskRunnable(1, FirstActivity.this);
            runOnUiThread(runnable);
        }
    };
    /**
     * With the value 1, the first failure gives tries = 1, which meets tries >= MAX_TRIES, so the
     * activity finishes rather than showing the choice dialog.
     */
    private final int MAX_TRIES = 1;
    /**
     * Parallel to titles: titles[i] labels urls[i] in showChoiceDialog.
     */
    private String[] urls = {stringDecrypt("", 0x16), stringDecrypt("", 0x16), stringDecrypt("", 0x16), stringDecrypt("", 0x16), stringDecrypt("", 0x16)};
    private String[] titles = {stringDecrypt("", 0x16), stringDecrypt("", 0x16), stringDecrypt("", 0x16), stringDecrypt("", 0x16), stringDecrypt("", 0x16)};
    /**
     * Failed-load counter shared by onFailure, the parse-error branch and the choice dialog's
     * confirm button.
     */
    int tries = 0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Settings build up on this ImmersionBar object and take effect only at init(), so init()
        // must stay last.
        ImmersionBar statusBarTint = ImmersionBar.with(this);
        MaterialButton anchorView = binding.materialbutton1;
        // Only a non-null button is pushed below the status bar; otherwise that step is skipped.
        if (anchorView == null) {
            statusBarTint.getClass();
        } else {
            statusBarTint.titleBarMarginTop(anchorView);
        }
        statusBarTint.navigationBarColor(android.R.color.transparent);
        statusBarTint.autoDarkModeEnable(true);
        statusBarTint.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        statusBarTint.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        statusBarTint.init();

        TextUtils2.applyRadius(context, binding.cardOne, 18, 18, 0, 0);
        TextUtils2.applyRadius(context, binding.cardTwo, 24, 24, 24, 24);

        // The dialog is created before the request, so loadDialog is set when either callback
        // dismisses it.
        showLoadingDialog(context);

        makeHttpRequest(urls[0]);
    }


    /**
     * Enqueues an asynchronous request. Results come back through the ResponseCallback below, and
     * the choice dialog can call this method again with another URL.
     */
    public void makeHttpRequest(String url) {
        HttpRequest request = new HttpRequest();
        request.url = url;

        request.call().enqueue(new ResponseCallback(1) {
            @Override
            public final void onResponse(int responseCode, Object responseBody) {
                handleResponse((String) responseBody);
            }

            // Dismissing first closes the loading dialog whether parsing succeeds or throws.
            private void handleResponse(String responseBody) {
                loadDialog.dismiss();

                try {
                    // Two response shapes. If the body contains the marker key, the ciphertext
                    // sits three maps deep (reply, data, service). Otherwise the trimmed body
                    // itself is ciphertext. Each toJson/fromJson pair serializes a nested value
                    // again so it can be read back as a typed map.
                    if (responseBody.contains(decryptConfigString(""))) {
                        HashMap<String, Object> replyMap = new JsonHelper().fromJson(responseBody, new MapTypeTokenC().getType());
                        HashMap<String, Object> dataMap = new JsonHelper().fromJson(new JsonHelper().toJson(replyMap.get(decryptConfigString("")) ), new MapTypeTokenThree().getType());
                        HashMap<String, Object> serviceMap = new JsonHelper().fromJson(new JsonHelper().toJson(dataMap.get(decryptConfigString("")) ), new MapTypeTokenB().getType());

                        config = new JsonHelper().fromJson(CipherHelper.decrypt(String.valueOf(serviceMap.get(decryptConfigString(""))), decryptConfigString(""), decryptConfigString("")), new MapTypeTokenFive().getType());
                    } else {
                        config = new JsonHelper().fromJson(CipherHelper.decrypt(responseBody.trim(), decryptConfigString(""), decryptConfigString("")), new MapTypeTokenA().getType());
                    }

                    // Each list is taken from config by key and converted to its typed form by a
                    // JSON round trip.
                    inform = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new MapListTypeTokenTwo().getType());
                    fourItem = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new ListOfMapsTokenF().getType());
                    task = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new ListOfMapsTokenD().getType());
                    banner = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new ListOfMapsTokenG().getType());
                    app_top = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new ListOfMapsTokenA().getType());
                    lanzou = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new MapListTypeTokenOne().getType());
                    homeTools = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new ListOfMapsTokenB().getType());
                    shortvideo_api = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new ListOfMapsTokenD().getType());
                    atlas_api = new JsonHelper().fromJson(new JsonHelper().toJson(config.get(decryptConfigString(""))), new ListOfMapsTokenD().getType());

                    // Layout changes made right after this call are animated over 400 ms.
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400));
                    Glide.with(context)
                            .load(String.valueOf(config.get(decryptConfigString(""))))
                            .centerCrop()
                            .priority(Priority.IMMEDIATE)
                            .transition(FadeOptions.withFactory(new CrossFadeFactory(300, true)))
                            .into(binding.image);

                    binding.image.setOnClickListener(new ImageClickListener(0, FirstActivity.this));
                    binding.name.setText(String.valueOf(config.get(decryptConfigString(""))));
                    binding.date.setText(String.valueOf(config.get(decryptConfigString(""))));
                    // A non-numeric value throws NumberFormatException into the catch below and
                    // counts as a failed try, even though the lists above are already assigned.
                    // For "5" this gives 5.
                    duration = Integer.parseInt(String.valueOf(config.get(decryptConfigString(""))));
                    // First tick after 1 s, then one every 1 s.
                    timer.schedule(timerTask, 1000, 1000);
                    binding.materialbutton1.setOnClickListener(new ButtonClickListener(1, FirstActivity.this));
                } catch (DataParseException | NumberFormatException | NullPointerException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    tries++;
                    if (tries >= MAX_TRIES) {
                        loadDialog.dismiss();
                        finishAffinity();
                    } else {

                        loadDialog.dismiss();
                        showChoiceDialog(tries);
                    }
                }
            }

            // Decodes a hex string and undoes the chained XOR with fixed keys
            public String decryptConfigString(String hex) {
                try {

                    // Two characters make one byte: each character's index in the digit alphabet
                    // is a nibble. Indexes 3 and 10 give (3 << 4) | 10 = 0x3A. An odd trailing
                    // character is dropped.
                    int len = hex.length() / 2;
                    char[] chars = hex.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        int high = "".indexOf(chars[i * 2]);
                        int low = "".indexOf(chars[i * 2 + 1]);
                        bytes[i] = (byte) ((high << 4) | low);
                    }
                    byte secretKey = (byte) 0x24;
                    byte keyBase = (byte) 0x18;
                    // The first byte is XORed with 0x18. The loop runs in order, so bytes[i - 1]
                    // is already decoded when it keys byte i. Example: with bytes[0] = 0x41 and
                    // raw bytes[1] = 0x10, the result is 0x10 ^ 0x41 ^ 0x24 = 0x75.
                    bytes[0] ^= keyBase;
                    for (int i = 1; i < len; i++) {
                        bytes[i] ^= bytes[i - 1] ^ secretKey;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }

            }


            @Override
            public final void onFailure() {
                tries++;
                if (tries >= MAX_TRIES) {
                    loadDialog.dismiss();
                    finishAffinity();
                } else {
                    loadDialog.dismiss();
                    showChoiceDialog(tries);
                }
            }
        });
    }

    private void showLoadingDialog(Context cont) {
        // Hides the keyboard before the modal appears. If nothing has focus, getCurrentFocus() is
        // null, and the catch lets the dialog still be shown.
        try {
            InputMethodManager imm = (InputMethodManager) cont.getSystemService(stringDecrypt("", 0x16));
            imm.hideSoftInputFromWindow(((Activity) cont).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view is attached before show(); setCancelable(false) keeps back and outside taps
        // from closing it.
        loadDialog = new MaterialAlertDialogBuilder(cont).create();

        View view = View.inflate(cont, R.layout.pluto, null);

        loadDialog.setView(view);
        loadDialog.setCancelable(false);
        loadDialog.show();
        // The window is fetched after show(); requireNonNull fails fast if there is none.
        Objects.requireNonNull(loadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 0x16))));


        WindowManager.LayoutParams layoutParams = loadDialog.getWindow().getAttributes();
        // Width and height both come from widthPixels, so the dialog is square. Integer division
        // runs first: 1080 / 5 * 3 = 648 px.
        layoutParams.width = cont.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.height = cont.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.dimAmount = 0.6f;
        loadDialog.getWindow().setAttributes(layoutParams);
        loadDialog.getWindow().setWindowAnimations(R.style.MinDialogAnimation);


    }

    // Decodes a hex string and undoes the chained XOR keyed by offset
    public static String stringDecrypt(String hex, int offset) {
        try {
            // Same hex-and-chained-XOR scheme as decryptConfigString, but the first byte uses 0x0F
            // and the chain key is 0x28 ^ offset. For 0x16 that is 0x3E.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "".indexOf(chars[i * 2]);
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((high << 4) | low);
            }
            byte secretKey = (byte) (0x28 ^ offset);
            byte keyBase = (byte) 0x0F;
            bytes[0] ^= keyBase;
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ secretKey;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Offers only the first title and URL as a single choice. checkedItem sets which row is
     * initially selected.
     */
    final void showChoiceDialog(int checkedItem) {
        String[] items = {titles[0]};
        String[] finalUrls = {urls[0]};

        AlertDialog choiceDialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 0x16), (dialog, which) -> {
                    ListView listView = ((AlertDialog) dialog).getListView();
                    int position = listView.getCheckedItemPosition();
                    // If no row is checked, confirming just closes the dialog and no new request
                    // is made.
                    if (position != AdapterView.INVALID_POSITION) {
                        makeHttpRequest(finalUrls[position]);
                        // tries is reset to the chosen index, so picking row 0 restarts the
                        // failure count at zero.
                        tries = position;
                    }
                })
                .setNegativeButton(stringDecrypt("", 0x16), (dialog, which) -> finishAffinity())
                .setSingleChoiceItems(items, checkedItem, null)
                .setCancelable(false)
                .create();
        choiceDialog.setTitle(stringDecrypt("", 0x16));
        choiceDialog.show();
        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(choiceDialog.getWindow()).getAttributes();
        // The choice dialog takes nine tenths of the screen width: 1080 / 10 * 9 = 972 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        choiceDialog.getWindow().setAttributes(layoutParams);
        choiceDialog.getWindow().setWindowAnimations(R.style.MinDialogAnimation);
    }
}
