/*
 * Mirrors load progress onto the builder's progress bar, hiding it at 100.
 */
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Stands in for AgentWeb's WebChromeClient (see AgentWeb): moves the progress line while a page loads. */
public class WebChromeClient extends android.webkit.WebChromeClient {

    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
