/*
 * Holds a kind and a target object, and run() switches on the kind. For kind 1, the target must be
 * an AppListLoadCallback. Its fragment's listmap is bound through a new AppListAdapter, with taps
 * handled as in the folder browser. It must run on the main thread because it sets the
 * RecyclerView adapter.
 */
package handlers;

import com.ralverel.ayrjk.adapter.AppListAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.FragmentAppListBinding;
import com.ralverel.ayrjk.fragment.AppListFragment;
import com.ralverel.ayrjk.fragment.AppListLoadCallback;

import java.util.HashMap;

import handlers.AppItemClickHandler;

/** Steps run on the main thread once a folder list came; {@code kind} picks the one. */
public final class AppListResultRunnable implements Runnable {

    private final int kind;
    private final Object target;
    private final FragmentAppListBinding binding;

    public AppListResultRunnable(int kind, Object target, FragmentAppListBinding binding) {
        this.kind = kind;
        this.target = target;
        this.binding = binding;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // A folder's list came: show it; a tap opens a sub-folder or a file's details, as the folder browser's rows do.
                AppListFragment fragment = ((AppListLoadCallback) target).fragment;
                BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(fragment.listmap);
                // An empty anonymous subclass of AppItemClickHandler, built from the fragment's
                // context, url, list and position instead of a SearchAppCallback.
                adapter.setOnItemClickListener(new AppItemClickHandler(fragment.context, fragment.url, fragment.listmap, fragment.position) {
                });
                binding.rv.setAdapter(adapter);
                break;
            // Unknown kinds do nothing.
            default:
                break;
        }
    }
}
