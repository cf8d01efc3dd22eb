/*
 * Binds home banner pages for the bannerview library. Every page uses the item_banner layout,
 * loads its image with Glide and shows its title.
 */
package com.ralverel.ayrjk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralverel.media.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import bean.BannerImageModel;
import fade.CrossFadeFactory;
import transition.FadeOptions;

public class BannerAdapter extends BaseBannerAdapter<BannerImageModel> {

    @Override
    public int getLayoutId(int viewType) {
        // Every view type gets the same layout.
        return R.layout.item_banner;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerImageModel> holder, BannerImageModel data, int position, int pageSize) {
        ImageView image = holder.findViewById(R.id.bannerImage);
        // Glide.with(image) ties the load to that view's lifecycle, and into(image) replaces any
        // earlier request on the reused view.
        Glide.with(image).load(data.imageUrl).centerCrop().transition(FadeOptions.withFactory(new CrossFadeFactory(300, true))).into(image);
        TextView title = holder.findViewById(R.id.bannerTitle);
        title.setText(data.title);
    }
}
