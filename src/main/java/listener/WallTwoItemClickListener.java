/*
 * Item-tap listener with an empty body: a tap on a grid item runs no action and changes neither
 * the item nor its position.
 */
package listener;

import android.view.View;

import com.ralverel.ayrjk.base.BaseAdapter;

import java.util.HashMap;

/** The two-column wallpaper grid's item tap; the code gives it no target. */
public final class WallTwoItemClickListener implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
    }
}
