/*
 * Same as WallOneAdapter, but for the ItemWallTwoBinding row layout and another stringDecrypt key.
 * The row's image is loaded center-cropped with a cross-fade.
 */
package com.ralverel.ayrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemWallTwoBinding;

import java.util.ArrayList;
import java.util.HashMap;

import fade.CrossFadeFactory;
import transition.FadeOptions;

public class WallTwoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public WallTwoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // BaseAdapter inflates this class through its static inflate.
        return ItemWallTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemWallTwoBinding binding = (ItemWallTwoBinding) viewBinding;
        // Reuses WallOneAdapter's decoder; context was set by BaseAdapter when the holder was
        // created.
        Glide.with(context).load(String.valueOf(item.get(WallOneAdapter.stringDecrypt("", 45)))).centerCrop().transition(FadeOptions.withFactory(new CrossFadeFactory(300, true))).into(binding.image);
    }
}
