package listener;

import com.ralverel.media.LanzouFolderActivity;
import com.ralverel.media.LanzouFolderCallback2;

import handlers.AppItemClickHandler;

/** {@link AppItemClickHandler} for the rows of the folder browser, whose page is the folder's URL. */
public class ItemClickListener extends AppItemClickHandler {

    public ItemClickListener(LanzouFolderCallback2 callback) {
        super(callback.parent, callback.parent.getIntent().getStringExtra(LanzouFolderActivity.stringDecrypt("", 52)), callback.parent.listmap, 0);
    }
}
