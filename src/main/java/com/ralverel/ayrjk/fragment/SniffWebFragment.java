/*
 * Opens a page in an AgentWeb view that fills the fragment. Every resource the page loads is
 * passed to sniff. sniff requests each URL on its own and reads back a type and a size. The result
 * is sorted by its MIME prefix into the host SearchActivity's image, video or audio fragment, and
 * any other type is dropped.
 */
package com.ralverel.ayrjk.fragment;

import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.ralverel.ayrjk.adapter.ImageSniffAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentSniffWebBinding;
import com.ralverel.media.R;
import com.ralverel.media.SearchActivity;

import java.net.URLConnection;
import java.util.HashMap;

import http.HttpRequest;
import util.ResponseCallback;

/**
 * The web tab of the sniffer: opens the keyword (a link, or else a search of it) and probes every resource the
 * page loads; images, videos and audio go to the other three tabs with their sizes.
 */
public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {

    public AgentWeb mAgentWeb;
    private final String keyword;

    public SniffWebFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity activity) {
        // Network URLs are loaded as given. Any other keyword is appended to a prefix decoded by
        // SearchActivity.stringDecrypt.
        mAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(binding.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(activity, R.color.accent))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                        // This runs once per resource load, and URLs are not deduplicated, so a
                        // resource loaded twice is probed and listed twice.
                        sniff(url);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(URLUtil.isNetworkUrl(keyword) ? keyword : SearchActivity.stringDecrypt("", 16) + keyword);
    }

    @Override
    public void lazyLoad() {
    }

    /** Probes a resource for its type and size and lists it in the tab of its kind. */
    void sniff(String url) {
        HttpRequest probe = new HttpRequest();
        probe.url = url;
        probe.enqueue(new ResponseCallback(0) {
            @Override
            public void onResponse(int code, Object body) {
                // The callback body is a String array: index 0 holds the type text and index 1
                // holds the size.
                String[] info = (String[]) body;
                String type = String.valueOf(info[0]);
                // A type without a slash is not a MIME type, so one is guessed from the URL's file
                // name. If that guess is null, String.valueOf turns it into "null", which matches
                // none of the branches below.
                if (!type.contains("/")) {
                    type = String.valueOf(URLConnection.guessContentTypeFromName(url));
                }
                HashMap<String, Object> item = new HashMap<>();
                // The keys come from ImageSniffAdapter.stringDecrypt, and a missing size is stored
                // as "0".
                item.put(ImageSniffAdapter.stringDecrypt("", 64), url);
                item.put(ImageSniffAdapter.stringDecrypt("", 64), info[1] != null ? info[1] : "0");
                // The fragment's context must be a SearchActivity, or this cast throws.
                SearchActivity searchActivity = (SearchActivity) context;
                if (type.startsWith("image/")) {
                    searchActivity.sniffImageFragment.add(item);
                } else if (type.startsWith("video/")) {
                    searchActivity.sniffVideoFragment.add(item);
                } else if (type.startsWith("audio/")) {
                    searchActivity.sniffAudioFragment.add(item);
                }
            }
        });
    }
}
