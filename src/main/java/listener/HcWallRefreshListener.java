/*
 * Passes each pull-to-refresh of the rendered-wallpaper list to the fragment's reload method. It
 * holds only the fragment and keeps no state of its own.
 */
package listener;

import com.ralverel.ayrjk.fragment.HcWallFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** The rendered-wallpaper list's pull-to-refresh: it reloads the page. */
public final class HcWallRefreshListener implements OnRefreshListener {

    private final HcWallFragment fragment;

    public HcWallRefreshListener(HcWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The cast requires the refresh layout to be a SmartRefreshLayout; any other RefreshLayout
        // throws ClassCastException.
        HcWallFragment.invokeReloadPage(fragment, (SmartRefreshLayout) refreshLayout);
    }
}
