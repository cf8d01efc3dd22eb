package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Stands in for AgentWeb's WebViewClient (see AgentWeb): web pages load in the view; a link to another app's
 * scheme opens that app directly (DERECT), and one that no app takes is dropped when unknown links are intercepted.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknownUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        // A link the setting does not open directly goes to interceptUnknownUrl with no dialog,
        // unlike AgentWeb, where ASK asks the user first.
        if (openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DERECT) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return interceptUnknownUrl;
    }
}
