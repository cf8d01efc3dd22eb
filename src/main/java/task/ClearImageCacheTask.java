/*
 * Runnable whose kind picks a job on a FragmentActivity target: kind 3 clears Glide's disk cache
 * on the calling thread, then its memory cache and a toast on the UI thread.
 */
package task;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralverel.media.R;

/** Jobs on the image caches, run on a background thread; {@code kind} picks the one. */
public final class ClearImageCacheTask implements Runnable {

    private final int kind;
    private final Object target;

    public ClearImageCacheTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The messages page's top card clears the cached notice images: the disk cache here,
                // the memory cache on the main thread.
                FragmentActivity activity = (FragmentActivity) target;
                // Glide requires clearDiskCache off the main thread, so run must be called from a
                // background thread.
                Glide.get(activity).clearDiskCache();
                activity.runOnUiThread(() -> {
                    // clearMemory must run on the main thread, hence the post; the toast follows
                    // once both caches are cleared.
                    Glide.get(activity).clearMemory();
                    Toast.makeText(activity, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
                });
                break;
            default:
                break;
        }
    }
}
