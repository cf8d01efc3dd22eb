package androidx.constraintlayout.core.state;

import android.view.View;

import com.ralverel.ayrjk.base.BaseAdapter;

import java.util.HashMap;

/** The three-column wallpaper grid's item tap ({@code kind} 2); the code gives it no target. */
public final class u62bu64au63au647_2 implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {

    private final int kind;

    public u62bu64au63au647_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
    }
}
