/*
 * Loads pages with JavaScript enabled and, after each finished load, reads the rendered document
 * back through a script to hand it to the callback.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callback.HtmlCallback;
import json.JsonHelper;

/** A web view, never shown, that loads a page and hands the page's HTML, once rendered, to its callback. */
public class HtmlWebView extends WebView {

    private HtmlCallback htmlCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // evaluateJavascript returns the HTML as a quoted, escaped JSON string, so JsonHelper
        // parses it back into plain text before the callback sees it.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script's result comes as a JSON string, on the main thread.
                evaluateJavascript("document.documentElement.outerHTML",
                        value -> htmlCallback.onHtml(new JsonHelper().<String>fromJson(value, String.class)));
            }
        });
    }

    /**
     * Must be set before any page finishes loading, because the page listener calls it without a
     * null check.
     */
    public void setHtmlCallback(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }
}
