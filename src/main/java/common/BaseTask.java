/*
 * The work runs in order: it deletes the internal cache folder and, if possible, the external one,
 * and then posts the UI steps. Because the UI steps are posted last, the dialog closes only after
 * the deletion is done. util.TextUtils2.dialog must be set before execute runs.
 */
package common;

import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.media.R;

import java.io.File;

import app.util.AppUtil;

/** Clears the app's caches off the main thread, then closes the loading dialog and says so. */
public abstract class BaseTask {

    private final FragmentActivity activity;

    public BaseTask(FragmentActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        AppUtil.INSTANCE.deleteRecursively(activity.getCacheDir());
        File external = activity.getExternalCacheDir();
        // getExternalCacheDir can return null, so both the mount state and null are checked before
        // deleting.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && external != null) {
            AppUtil.INSTANCE.deleteRecursively(external);
        }
        activity.runOnUiThread(() -> {
            util.TextUtils2.dialog.dismiss();
            Toast.makeText(activity, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
        });
    }
}
