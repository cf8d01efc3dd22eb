// Stand-in for BannerViewPager's BaseViewHolder (com.github.zhpanvip:bannerviewpager): a page's views by id.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Lacks the library's setText and setImageResource helpers.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
