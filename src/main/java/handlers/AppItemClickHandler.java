/*
 * Decides from one field of the tapped row whether it is a folder or a file. The host prefix is
 * built from the page url, so the links in the rows can be joined to it. A folder opens
 * LanzouFolderActivity with one extra. A file opens AppDetailsActivity with several extras taken
 * from the row, the index and the whole list.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralverel.ayrjk.adapter.AppListAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.media.AppDetailsActivity;
import com.ralverel.media.LanzouFolderActivity;
import com.ralverel.media.SearchAppCallback;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonConverter;
import util.TextUtils2;

/**
 * A tap on a cloud-folder list row: a folder opens in the folder browser, a file in the app details, with the
 * extras that the details screen's own recommendations give it.
 */
public class AppItemClickHandler implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {

    private final Activity activity;
    private final String pageUrl;
    private final ArrayList<HashMap<String, Object>> list;
    private final int lanzouIndex;

    /**
     * Takes the activity, its url and its listmap from the callback's activity.
     */
    public AppItemClickHandler(SearchAppCallback callback, int lanzouIndex) {
        this(callback.activity, callback.activity.url, callback.activity.listmap, lanzouIndex);
    }

    /**
     * The list is held by reference, so it is serialized as it stands at tap time, not at
     * construction.
     */
    protected AppItemClickHandler(Activity activity, String pageUrl, ArrayList<HashMap<String, Object>> list, int lanzouIndex) {
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.list = list;
        this.lanzouIndex = lanzouIndex;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
        // The host is a decoded prefix, then the part of pageUrl between two decoded markers, then
        // a decoded suffix.
        String host = AppDetailsActivity.stringDecrypt("", 94) + TextUtils2.between(pageUrl, AppDetailsActivity.stringDecrypt("", 94), AppDetailsActivity.stringDecrypt("", 94)) + AppDetailsActivity.stringDecrypt("", 94);
        // String.valueOf turns a missing field into the text null, so a row without that field is
        // never taken as a folder.
        if (String.valueOf(item.get(AppListAdapter.stringDecrypt("", 2))).equals(AppListAdapter.stringDecrypt("", 2))) {
            Intent intent = new Intent(activity, LanzouFolderActivity.class);
            // A missing link field is joined as the text null after the host.
            intent.putExtra(LanzouFolderActivity.stringDecrypt("", 52), host + item.get(AppDetailsActivity.stringDecrypt("", 94)));
            activity.startActivity(intent);
            return;
        }
        // Any row not matched as a folder is treated as a file.
        Intent intent = new Intent(activity, AppDetailsActivity.class);
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 94), lanzouIndex);
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 94), String.valueOf(item.get(AppDetailsActivity.stringDecrypt("", 94))).replace(AppDetailsActivity.stringDecrypt("", 94), ""));
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 94), String.valueOf(item.get(AppDetailsActivity.stringDecrypt("", 94))));
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 94), String.valueOf(item.get(AppDetailsActivity.stringDecrypt("", 94))));
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 94), AppDetailsActivity.stringDecrypt("", 94) + item.get(AppDetailsActivity.stringDecrypt("", 94)));
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 94), host + item.get(AppDetailsActivity.stringDecrypt("", 94)));
        // The whole list goes as one JSON text, so its size grows with the number of rows.
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 94), new JsonConverter().toJson(list));
        activity.startActivity(intent);
    }
}
