/*
 * Builds a header and a tabbed pager of app lists from FirstActivity.lanzou. Each entry becomes an
 * AppListFragment that receives a title string, its position and its own list of app maps. Pages
 * and titles are assembled on a single background thread, then attached to the pager and tab
 * mediator on the UI thread. The icon and search cards open DownActivity and SearchAppActivity.
 */
package com.ralverel.ayrjk.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.media.DownActivity;
import com.ralverel.media.FirstActivity;
import com.ralverel.media.SearchAppActivity;
import com.ralverel.ayrjk.adapter.ViewPager2Adapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentTwoBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.JsonMapper;
import util.TextUtils2;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {

    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager2Adapter mAdapter;
    private List<String> titles = new ArrayList<>();


    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle bundle, FragmentTwoBinding binding, FragmentActivity activity) {
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 52))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 52))));
        TextUtils2.setRadius(context, binding.cardOne, 12, 12, 0, 0);
        TextUtils2.setRadius(context, binding.cardTwo, 24, 24, 24, 24);
        // Clearing both lists first keeps a repeated onInitView from adding duplicate pages and
        // tabs.
        mFragments.clear();
        titles.clear();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() ->
        {
            for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
                // The entry's value is written to JSON and read back with AppListTypeToken,
                // turning it into an ArrayList of HashMaps. The loop index i is passed as the
                // page's position.
                Fragment fragment = new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 52))), i, new JsonMapper().fromJson(new JsonMapper().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 52))), new AppListTypeToken().type));

                mFragments.add(fragment);
                // Added in step with mFragments, so tab i is named after the same lanzou entry as
                // page i.
                titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 52))));
            }
            // Posted after the loop, so the adapter is built from the complete page list.
            context.runOnUiThread(() ->
            {
                mAdapter = new ViewPager2Adapter(TwoFragment.this.context, mFragments);
                binding.viewpager.setAdapter(mAdapter);
                // Keeps up to two pages on each side of the current one alive.
                binding.viewpager.setOffscreenPageLimit(2);
                new TabLayoutMediator(binding.tabs, binding.viewpager,
                        (tab, position1) -> tab.setText(titles.get(position1))).attach();
            });
        });
        // The queued task still runs; shutdown only stops the executor from taking new work and
        // lets its thread end afterwards.
        executor.shutdown();
        binding.iconCard.setOnClickListener(view1 ->
                startActivity(new Intent(context, DownActivity.class))
        );
        binding.searchCard.setOnClickListener(view1 ->
                startActivity(new Intent(context, SearchAppActivity.class))
        );
    }

    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String data, int key) {
        try {
            byte[] bytes = new byte[data.length() / 2], xorResult;
            int xorKey, xorKeyResult;

            char[] ar = data.toCharArray();
            String keys = "";
            for (int i = 0; i < bytes.length; i++) {
                // Two characters make one byte: the first one's position in keys is shifted into
                // the high four bits and ORed with the second one's.
                bytes[i] = (byte) ((
                        keys.indexOf((ar[0 + i * 2])) << 4)
                        | (keys.indexOf((ar[0 + i * 2 + 1]))));
            }

            // The caller's key is mixed with a fixed constant to form the chaining mask.
            xorKey = key ^ 0x43;

            xorResult = new byte[bytes.length];

            xorKeyResult = bytes[0] ^ 0x4b;
            xorResult[0] = (byte) xorKeyResult;

            for (int i = 1; i < bytes.length; i++) {
                // Each byte is XORed with the previous output byte and the mask, so bytes must be
                // processed in order.
                xorKeyResult = bytes[i] ^ xorKeyResult ^ xorKey;
                xorResult[i] = (byte) xorKeyResult;
            }

            return new String(xorResult, "");

        } catch (Exception e) {
            // Any exception is printed and an empty string returned, so callers never receive
            // null.
            e.printStackTrace();
        }
        return "";
    }



}
