package androidx.core.content.res;

import android.content.Intent;

import com.ralverel.ayrjk.adapter.AppListAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.FragmentAppListBinding;
import com.ralverel.ayrjk.fragment.AppListFragment;
import com.ralverel.ayrjk.fragment.AppListLoadCallback;
import com.ralverel.media.AppDetailsActivity;
import com.ralverel.media.LanzouFolderActivity;

import java.util.HashMap;

import json.JsonMapper;
import util.TextUtils2;

/** Steps run on the main thread; {@code kind} picks the one. */
public final class ufeddu628u640u642_2 implements Runnable {

    private final int kind;
    private final Object target;
    private final FragmentAppListBinding binding;

    public ufeddu628u640u642_2(int kind, Object target, FragmentAppListBinding binding) {
        this.kind = kind;
        this.target = target;
        this.binding = binding;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // A folder's list came: show it; a sub-folder opens its own list, a file its details.
                AppListFragment fragment = ((AppListLoadCallback) target).fragment;
                BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(fragment.listmap);
                adapter.setOnItemClickListener((view, item, position) -> {
                    String key = AppListFragment.stringDecrypt("", 99);
                    Intent intent;
                    if (String.valueOf(item.get(key)).equals(key)) {
                        intent = new Intent(view.getContext(), LanzouFolderActivity.class);
                        intent.putExtra(key, String.valueOf(item.get(key)));
                    } else {
                        intent = new Intent(view.getContext(), AppDetailsActivity.class);
                        intent.putExtra(key, String.valueOf(item.get(key)).replace(key, ""));
                        intent.putExtra(key, String.valueOf(item.get(key)));
                        intent.putExtra(key, String.valueOf(item.get(key)));
                        intent.putExtra(key, key + item.get(key));
                        intent.putExtra(key, key + TextUtils2.extract(fragment.str, key, key) + key + item.get(key));
                        intent.putExtra(key, fragment.position);
                        intent.putExtra(key, new JsonMapper().toJson(fragment.listmap));
                    }
                    view.getContext().startActivity(intent);
                });
                binding.rv.setAdapter(adapter);
                break;
            default:
                break;
        }
    }
}
