/*
 * Lets the user type a query, choose one source from the static list held by FirstActivity, and
 * run a two-step search against that source. Pressing the keyboard's search key hides the keyboard
 * and opens a single-choice dialog of source labels. Confirming a choice fetches the chosen
 * source's page with the device's default WebView user agent, cuts a token out of that page, and
 * posts a form with the token and the query. The form response goes to SearchAppCallback along
 * with the chosen position. The loading dialog kept in TextUtils2 is dismissed here on each
 * failure path.
 */
package com.ralverel.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.databinding.ActivitySearchAppBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.FormRequest;
import http.HttpRequest;
import util.ResponseCallback;
import util.TextUtils2;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {

    HashMap<String, Object> map = new HashMap<>();
    /**
     * Set when a source is confirmed and read again inside that request's response to build the
     * form address, so confirming a second source before the first response arrives changes what
     * the first response uses.
     */
    public String url;
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    private void initData() {
        // Returning true for the search action consumes it even when the query is empty, so an
        // empty query does nothing; any other action returns false and keeps its default handling.
        binding.searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 77));
                    boolean isActive = inputMethodManager.isActive();
                    if (isActive) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Labels are filled in list order, so the checked index in the dialog points
                    // straight at the same list entry read in the confirm handler.
                    String[] app = new String[FirstActivity.lanzou.size()];
                    for (int p = 0; p < FirstActivity.lanzou.size(); p++) {
                        app[p] = String.valueOf(FirstActivity.lanzou.get(p).get(stringDecrypt("", 77)));
                    }
                    AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 77), (dialog1, which) -> {
                        // The dialog starts with item 0 checked, so a position of -1 only occurs
                        // when nothing is checked, for example with an empty list; in that case
                        // confirming does nothing.
                        int position = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
                        if (position != -1) {
                            url = String.valueOf(FirstActivity.lanzou.get(position).get(stringDecrypt("", 77)));

                            // The loading dialog is shown before the first request, and both the
                            // exception handler and onFailure below dismiss it.
                            TextUtils2.showLoading(context);
                            HttpRequest httpRequest = new HttpRequest();
                            httpRequest.url = url;
                            httpRequest.addHeader(stringDecrypt("", 77), WebSettings.getDefaultUserAgent(context));
                            httpRequest.build().request(new ResponseCallback(1) {
                                @Override
                                public void onResult(int code, Object data) {
                                    String html = (String) data;
                                    try {
                                        // Any exception while cutting fragments or building the
                                        // form request is caught below, which also closes the
                                        // loading dialog.
                                        String ru = TextUtils2.extract(html, decodeHexXor(""), decodeHexXor(""));
                                        FormRequest formRequest = new FormRequest();
                                        // The form address is a fixed prefix, then a piece cut out
                                        // of the selected source's url, then a fixed suffix.
                                        formRequest.url = decodeHexXor("") + TextUtils2.extract(url, decodeHexXor(""), decodeHexXor("")) + decodeHexXor("");
                                        // The form token is cut from the fragment taken out of the
                                        // page, so both steps depend on the page containing the
                                        // expected markers.
                                        formRequest.addFormData(decodeHexXor(""), TextUtils2.extract(ru, decodeHexXor(""), decodeHexXor("")));
                                        formRequest.addFormData(decodeHexXor(""), String.valueOf(binding.searchText.getText()));
                                        formRequest.build().request(new SearchAppCallback(SearchAppActivity.this, position));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        TextUtils2.dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    TextUtils2.dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setNegativeButton(stringDecrypt("", 77), null)
                    .setSingleChoiceItems(app, 0, null)
                    .create();

                    dialog.setTitle(stringDecrypt("", 77));
                    dialog.show();
                    WindowManager.LayoutParams windowparams = dialog.getWindow().getAttributes();
                    // Integer division runs before the multiply, so a 1085 px wide screen gives
                    // 1085 / 10 = 108, then 108 * 9 = 972 px.
                    windowparams.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
                    dialog.getWindow().setAttributes(windowparams);
                    dialog.getWindow().setWindowAnimations(R.style.mystyle);
                }
                return true;
            }
            return false;
        });
    }

    private void onBackClick(View view) {
        onBackPressed();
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
        initData();
    }

    /**
     * Turns each pair of characters into one byte, using each character's position in a lookup
     * alphabet as a nibble, then undoes a chained XOR and builds a String in the named charset. An
     * odd trailing character is ignored, and any exception is logged and yields an empty result.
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
            // The first byte gets only this fixed mask; every later byte also depends on the key
            // and on the already decoded byte before it.
            b[0]^=0x19;
            byte a = (byte) key;
            // For key 77 the mix byte is 0x4D ^ 0x78 = 0x35, so byte 1 is XORed with 0x35 and with
            // the decoded byte 0.
            a^= (byte) 0x78;
            for (int i=1; i<length; i++)
            {
                // Because b[i-1] has already been decoded, an error in one byte carries into every
                // byte after it.
                b[i]^=a^b[i-1];
            }
            return new String(b,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same pair-to-byte and chained XOR scheme as stringDecrypt, but with a fixed
     * first-byte mask of 0x04 and a fixed mix byte of 42 in place of a key.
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
            b[0]^=0x04;
            byte a = 42;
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
