/*
 * Item-tap listener whose onItemClick has an empty body, so a tap on the grid changes nothing; it
 * keeps the kind it was built with.
 */
package listener;

import android.view.View;

import com.ralverel.ayrjk.base.BaseAdapter;

import java.util.HashMap;

/** The three-column wallpaper grid's item tap ({@code kind} 2); the code gives it no target. */
public final class WallOneItemClickListener implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {

    private final int kind;

    public WallOneItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
    }
}
