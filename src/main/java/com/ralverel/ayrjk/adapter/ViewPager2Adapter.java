/*
 * Serves a caller-owned list of Fragment instances to a ViewPager2 and uses each fragment's
 * hashCode as its stable id.
 */
package com.ralverel.ayrjk.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPager2Adapter extends FragmentStateAdapter {

    private List<Fragment> mFragments;

    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> _arr) {
        super(fragmentActivity);
        // The list is held by reference, so later changes to it are seen by every method here.
        mFragments = _arr;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }
    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : mFragments) {
            if (fragment.hashCode() == itemId) return true;
        }
        return false;
    }
}
