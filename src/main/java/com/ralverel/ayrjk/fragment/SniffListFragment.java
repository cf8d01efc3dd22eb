/*
 * Base class for the sniffer's result tabs. Each subclass supplies its adapter and the index of
 * its tab in SearchActivity's tab bar. add appends an item, tells the adapter about the single new
 * row and sets that tab's badge to the new total.
 */
package com.ralverel.ayrjk.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentSniffBinding;
import com.ralverel.media.SearchActivity;

import java.util.HashMap;

/** A tab of the web sniffer: lists what the page loaded of one kind; its tab shows how many. */
public abstract class SniffListFragment extends BaseFragment<FragmentSniffBinding> {

    final BaseAdapter<HashMap<String, Object>> adapter;
    private final int tab;

    SniffListFragment(BaseAdapter<HashMap<String, Object>> adapter, int tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffBinding binding, FragmentActivity activity) {
        // The adapter exists from construction onward, so items added before the view is created
        // are already in its data when it is attached here.
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    /** Adds a sniffed resource (its URL and size) to the list. */
    public void add(HashMap<String, Object> item) {
        adapter.data.add(item);
        // The new row sits at the last index after the append. The badge is then set to the full
        // count, so five items in the list show 5. The host activity must be a SearchActivity.
        adapter.notifyItemInserted(adapter.data.size() - 1);
        ((SearchActivity) requireActivity()).getBinding().tabs.getTabAt(tab).getOrCreateBadge().setNumber(adapter.data.size());
    }
}
