/*
 * Bridges the HTML of a loaded page to HcWallFragment's wall-result handler, keeping the fragment
 * and binding that the handler needs.
 */
package callback;

import com.ralverel.ayrjk.databinding.FragmentWallBinding;
import com.ralverel.ayrjk.fragment.HcWallFragment;

/** Hands the HTML of a page that {@link web.HtmlWebView} loaded to the rendered-wallpaper list. */
public class HtmlCallback {

    private final HcWallFragment fragment;
    private final FragmentWallBinding binding;

    public HtmlCallback(HcWallFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    public boolean onHtml(String html) {
        // Sends the page text together with the fragment and binding held since construction. The
        // boolean returned is whatever the handler returns.
        return HcWallFragment.invokeHandleWallResult(fragment, binding, html);
    }
}
