/*
 * Hands a grid item tap to an action chosen by the kind given at construction: kind 2 passes the
 * view, item map and position to HcWallFragment's static handler, and other kinds ignore the tap.
 */
package listener;

import android.view.View;

import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.fragment.HcWallFragment;

import java.util.HashMap;

/** Item taps on image grids; {@code kind} picks the one. */
public final class ImageItemClickListener implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {

    /**
     * Fixed at construction; it alone picks the branch in onItemClick.
     */
    private final int kind;

    public ImageItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
        switch (kind) {
            case 2:
                HcWallFragment.invokeEmptyItemClick(view, item, position);
                break;
            default:
                // The sticker grid (3) gives a tap no target.
                break;
        }
    }
}
