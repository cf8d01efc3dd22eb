/*
 * Handles clicks on the image-set screen. For kind 0 or 1 it treats target as the AtlasActivity
 * and queues one Aria download for each entry of the activity's listmap, saving into the app's
 * external pictures folder. Any other kind ignores the click.
 */
package action;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.ralverel.ayrjk.adapter.ShortVideoAdapter;
import com.ralverel.media.AtlasActivity;

import java.util.HashMap;

/** Click handlers of the image-set screen; {@code kind} picks the one. */
public class ClickListener implements View.OnClickListener {

    /**
     * Picks the action in onClick; only 0 and 1 do anything.
     */
    private final int kind;
    /**
     * For kinds 0 and 1 this must be an AtlasActivity, or the cast in onClick throws
     * ClassCastException.
     */
    private final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                // The floating button downloads every listed image into the app's pictures folder.
                AtlasActivity activity = (AtlasActivity) target;
                for (HashMap<String, Object> item : activity.listmap) {
                    // String.valueOf turns a missing entry into the text null instead of throwing.
                    String url = String.valueOf(item.get(ShortVideoAdapter.stringDecrypt("", 31)));
                    // The file is named after the URL's last path segment, with any query part
                    // left out, so a path ending /a/b.jpg saves as b.jpg.
                    Aria.download(activity)
                            .load(url)
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setFilePath(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + Uri.parse(url).getLastPathSegment())
                            .create();
                }
                break;
            default:
                break;
        }
    }
}
