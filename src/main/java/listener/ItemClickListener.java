/*
 * Builds the shared app-row click handler from the folder browser's refresh callback: its
 * activity, an intent extra, its list and the value 0.
 */
package listener;

import com.ralverel.media.LanzouFolderActivity;
import com.ralverel.media.LanzouFolderRefreshCallback;

import handlers.AppItemClickHandler;

/** {@link AppItemClickHandler} for the rows of the folder browser, whose page is the folder's URL. */
public class ItemClickListener extends AppItemClickHandler {

    public ItemClickListener(LanzouFolderRefreshCallback callback) {
        // The extra and the list reference are read once here, so both must already be set.
        super(callback.activity, callback.activity.getIntent().getStringExtra(LanzouFolderActivity.stringDecrypt("", 52)), callback.activity.listmap, 0);
    }
}
