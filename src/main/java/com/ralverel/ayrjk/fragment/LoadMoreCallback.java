/*
 * Handles the reply to an app-list load-more request. It parses the JSON body, takes the list
 * stored under one key, appends those rows to the fragment's listmap and tells the adapter about
 * the new range. It then ends the refresh layout's load-more state as a success or a failure. A
 * failed request instead steps the fragment's page counter back by one.
 */
package com.ralverel.ayrjk.fragment;

import com.ralverel.ayrjk.databinding.FragmentAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import callback.ResponseCallback;
import json.DataParseException;
import json.JsonConverter;

/** The next page of a folder's list: appended to the rows shown. */
public final class LoadMoreCallback extends ResponseCallback {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public LoadMoreCallback(AppListFragment fragment, FragmentAppListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void source(int code, Object obj) {
        try {
            JsonConverter res = new JsonConverter();
            HashMap<String, Object> map = res.fromJson((String) obj, new AppListMapTypeToken().type);
            // The value under the decoded key is serialised back to JSON and parsed again with the
            // list token. This turns the loosely typed map value into a typed list of row maps.
            ArrayList<HashMap<String, Object>> more = res.fromJson(res.toJson(map.get(AppListLoadCallback.decodeString(""))), new AppListTypeToken().type);
            fragment.listmap.addAll(more);
            // The first new position is the size after the append minus the count added. For
            // example, 20 rows plus 10 more gives 30 − 10 = 20, so rows 20 to 29 are reported as
            // inserted.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(fragment.listmap.size() - more.size(), more.size());
            binding.srl.finishLoadMore(true);
        } catch (DataParseException | NullPointerException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }

    @Override
    public final void onFailure() {
        // page is held as a decimal string, so it is parsed, decremented and stored back; "3"
        // becomes "2". A non-numeric page throws NumberFormatException.
        fragment.page = String.valueOf(Integer.parseInt(fragment.page) - 1);
        binding.srl.finishLoadMore(false);
    }
}
