/*
 * Refreshes column assignments in a staggered grid when scrolling stops at the very top, so that
 * gaps left by earlier layout are cleared.
 */
package com.ralverel.ayrjk.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Back at the top of a staggered grid without gap handling, the columns are laid out afresh so no gap stays. */
public class StaggeredGridScrollListener extends RecyclerView.OnScrollListener {

    private final StaggeredGridLayoutManager layoutManager;

    public StaggeredGridScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // canScrollVertically(-1) being false means the list is already at its top edge. Spans are
        // reassigned only there, so items are never reshuffled while the user is in the middle of
        // the list.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
            layoutManager.invalidateSpanAssignments();
        }
    }
}
