/*
 * Hosts an in-app browser page whose title and start URL come from the launching Intent, and turns
 * page downloads into a choice dialog. An AgentWeb instance wraps the WebView inside
 * binding.scroll; its download listener offers three buttons: queue the file with Aria and open
 * DownActivity, hand the URL to another app, or copy it to the clipboard. A small switch panel is
 * toggled between binding.iconCard and binding.switchCard. Back presses walk the WebView history
 * before finishing, and the WebView is destroyed in onDestroy. Every user-facing string and map
 * key goes through stringDecrypt.
 */
package com.ralverel.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.ralverel.ayrjk.adapter.SwitchListAdapter;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ActivityBrowserBinding;

import java.util.ArrayList;
import java.util.HashMap;

import utils.Preferences;
import utils.ViewUtils;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {

    /**
     * Built in initActivity and used by onBackPressed and onDestroy, so those two methods assume
     * initActivity has already run.
     */
    public AgentWeb mAgentWeb;


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

    };


    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(2131034148);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.statusBarDarkFont(false);
        // Dark navigation icons are requested unless uiMode is exactly UI_MODE_NIGHT_YES |
        // UI_MODE_TYPE_NORMAL (0x20 | 0x01 = 0x21); any other combination of mode bits also counts
        // as not night here.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL));
        immersionBar.init();
        binding.back.setOnClickListener(view -> onBackClick(view));
        ViewUtils.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);
        binding.title.setText(getIntent().getStringExtra(stringDecrypt("", 3)));
        // The WebView is attached to binding.scroll with match-parent size (-1, -1), and go()
        // loads the URL read from the Intent extra.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator(getResources().getColor(2131034168))// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("", 3)));
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Each download the WebView reports builds and shows a fresh dialog; url,
        // contentDisposition and mimetype are captured by the button handlers below.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
        {
            // The builder gets null listeners; real handlers are attached in the show listener.
            MaterialAlertDialogBuilder mDialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 3), null)
                    .setNegativeButton(stringDecrypt("", 3), null)
                    .setNeutralButton(stringDecrypt("", 3), null);

            AlertDialog mManage = mDialog.create();

            mManage.setTitle(stringDecrypt("", 3));

            mManage.setMessage(stringDecrypt("", 3));

            // The buttons are looked up in onShow because AlertDialog only has its button views
            // once shown; installing our own click listeners replaces the automatic dismiss, so
            // each handler calls dismiss() itself.
            mManage.setOnShowListener(dialog -> {

                Button down = mManage.getButton(AlertDialog.BUTTON_POSITIVE);
                Button browser = mManage.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button copy = mManage.getButton(AlertDialog.BUTTON_NEUTRAL);
                down.setOnClickListener(view -> {
                    mManage.dismiss();
                    // Queues the download with Aria, skipping its permission and occupied-path
                    // checks; the extend field stores the same Intent extra, and the path is the
                    // preferences root plus a resource string and a sanitised file name.
                    Aria.download(context)
                            .load(url)     //读取下载地址
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(getIntent().getStringExtra(stringDecrypt("", 3)))
                            .setFilePath(Preferences.getRootPath() + stringDecrypt("", 3) + getString(2131755063) + stringDecrypt("", 3) + downloadFileName(url, contentDisposition, mimetype))
                            .create();
                    // Opens the download list, which registers with Aria and shows this new task.
                    startActivity(new Intent(context, DownActivity.class));
                });
                browser.setOnClickListener(view -> {
                    mManage.dismiss();
                    // Failures here, such as no app handling the Intent, are only printed, so the
                    // tap just closes the dialog.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(stringDecrypt("", 3));
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                copy.setOnClickListener(view -> {
                    mManage.dismiss();
                    ((ClipboardManager) context.getSystemService(stringDecrypt("", 3))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 3), url));
                    Toast.makeText(context, stringDecrypt("", 3), Toast.LENGTH_SHORT).show();
                });
            });
            mManage.show();
            // The width is set after show(), using integer math: a 1080-pixel screen gives 1080 /
            // 10 * 9 = 972, and 1085 also gives 972 because the division truncates first.
            WindowManager.LayoutParams params = mManage.getWindow().getAttributes();
            params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mManage.getWindow().setAttributes(params);
        });
        initData();
        // Builds three rows for SwitchListAdapter, each a map holding a label under one key and an
        // icon under another.
        String[] switchFunc = new String[]{stringDecrypt("", 3), stringDecrypt("", 3), stringDecrypt("", 3)};
        String[] switchIcon = new String[]{"", "", ""};
        ArrayList<HashMap<String, Object>> listitem = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            HashMap<String, Object> showitem = new HashMap<>();
            showitem.put(stringDecrypt("", 3), switchFunc[i]);
            showitem.put(stringDecrypt("", 3), switchIcon[i]);
            listitem.add(showitem);
        }
        BaseAdapter<HashMap<String, Object>> mSwitchListAdapter = new SwitchListAdapter(listitem);
        // Item clicks pass switchFunc along so the handler can compare the clicked label with each
        // entry.
        mSwitchListAdapter.setOnItemClickListener((view, item, position) -> onSwitchItemClick(switchFunc, view, item, position));
        binding.switchRv.setAdapter(mSwitchListAdapter);
        binding.switchLayout.setOnClickListener(view -> onHideSwitchClick(view));
        binding.iconCard.setOnClickListener(view -> onShowSwitchClick(view));
    }

    private void initData() {
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Shows the panel and calls ViewUtils.transform from iconCard to switchCard; hiding passes the
     * two cards in the reverse order.
     */
    private void onShowSwitchClick(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    private void onHideSwitchClick(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    /**
     * Any pick closes the panel the same way onHideSwitchClick does.
     */
    private void onSwitchItemClick(String[] switchFunc, View view, HashMap item, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
        switchFunc[0].equals(item.get(stringDecrypt("", 3)));
        switchFunc[1].equals(item.get(stringDecrypt("", 3)));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and only leaves the activity when there is
        // nothing to go back to.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy().
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }

    /**
     * Derives the saved file name from the URL, Content-Disposition and MIME type, then replaces
     * both slash kinds with underscores so the name stays one path component, e.g. "a/b.pdf"
     * becomes "a_b.pdf". A bare "." or ".." becomes "_" or "__".
     */
    private static String downloadFileName(String url, String contentDisposition, String mimetype) {
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype)
                .replace('/', '_')
                .replace('\\', '_');
        if (name.equals(".") || name.equals("..")) {
            return name.replace('.', '_');
        }
        return name;
    }

    /**
     * Decodes a string stored as pairs of characters: each pair becomes one byte (first character
     * high four bits), the first byte is XORed with 0x27, and each later byte is XORed with the
     * previous decoded byte and with keydata ^ 0x21. With keydata 3 that mask is 0x22, so raw
     * bytes 0x48, 0x01 decode to 0x6F, then 0x6F ^ 0x01 ^ 0x22 = 0x4C.
     */
    public static String stringDecrypt(String sourceCode, int keydata) {
        String content = "";
        try {
            // 字符串加密后的数组
            int bLen = sourceCode.length() >> 1;  //右移一位
            // 目前字符串用了两位表示byte
            char[] bHex = sourceCode.toCharArray();
            byte[] bRaw = new byte[bLen];
            for (int i = 0; i < bLen; i++) {
                bRaw[i] = (byte) (("".indexOf(bHex[i * 2])) << 4 | ("".indexOf(bHex[i * 2 + 1])));
            }
            byte aValue = (byte) (keydata ^ 0x21);
            // 第一位与固定值异或
            byte prev = (byte) (bRaw[0] ^ 0x27);
            bRaw[0] = prev;

            // 再拿 (加密后的第i位 ⊕ key ⊕ 解密后的第i-1位) 解密原始第i位
            for (int i = 1; i < bLen; i++) {
                prev = (byte) (prev ^ bRaw[i] ^ aValue);
                bRaw[i] = prev;
            }
            // On any exception the stack trace is printed and the initial value of content is
            // returned.
            content = new String(bRaw, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
