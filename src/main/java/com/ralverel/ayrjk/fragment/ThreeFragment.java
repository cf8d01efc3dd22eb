/*
 * Builds a header and a tabbed pager from data already held in FirstActivity. Two text views are
 * filled from config, and each entry of inform becomes one InformFragment page with a matching tab
 * title. Pages and titles are assembled on a single background thread, then handed to the pager
 * and tab mediator on the UI thread. Tapping the icon card runs an image-cache clearing task on a
 * new thread.
 */
package com.ralverel.ayrjk.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayoutMediator;
import com.just.agentweb.AgentWeb;
import com.ralverel.media.FirstActivity;
import com.ralverel.ayrjk.adapter.ViewPager2Adapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentThreeBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.JsonMapper;
import util.TextUtils2;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {
    public AgentWeb mAgentWeb;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle bundle, FragmentThreeBinding binding, FragmentActivity activity) {

        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 61))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 61))));
        TextUtils2.setRadius(context, binding.cardOne, 12, 12, 0, 0);
        TextUtils2.setRadius(context, binding.cardTwo, 24, 24, 24, 24);
        // Emptying both lists first keeps a second onInitView call from appending duplicate pages.
        fragments.clear();
        titles.clear();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() ->
        {
            // fragments and titles grow in step, so page i and tab i always come from the same
            // inform entry.
            for (int i = 0; i < FirstActivity.inform.size(); i++) {
                Bundle bundle1 = new Bundle();
                // Each page receives one value of its entry serialized to JSON, so the child
                // fragment gets a string rather than the map itself.
                bundle1.putString(stringDecrypt("", 61), new JsonMapper().toJson(FirstActivity.inform.get(i).get(stringDecrypt("", 61))));

                Fragment fragment = new InformFragment();
                fragment.setArguments(bundle1);
                fragments.add(fragment);
                titles.add(String.valueOf(FirstActivity.inform.get(i).get(stringDecrypt("", 61))));
            }
            // Posted only after the loop has filled both lists, so the adapter and mediator see
            // every page.
            context.runOnUiThread(() ->
            {
                ViewPager2Adapter mAdapter = new ViewPager2Adapter(ThreeFragment.this.context, fragments);
                binding.viewpager.setAdapter(mAdapter);
                // Keeps up to three pages on each side of the current one alive.
                binding.viewpager.setOffscreenPageLimit(3);
                new TabLayoutMediator(binding.tabs, binding.viewpager,
                        (tab, position1) -> tab.setText(titles.get(position1))).attach();
            });
        });
        // shutdown lets the queued task finish but accepts no new ones, so the worker thread ends
        // once the pages are built.
        executor.shutdown();
        binding.iconCard.setOnClickListener(view ->
        {
            new Thread(new task.ClearImageCacheTask(3, context)).start();
        });

    }


    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String data, int key) {
        try {
            byte[] bytes = new byte[data.length() / 2], xorResult;
            int xorKey, xorKeyResult;

            char[] ar = data.toCharArray();
            String keys = "";
            for (int i = 0; i < bytes.length; i++) {
                // Pairs of characters become bytes: the first character's position in keys gives
                // the high four bits, the second's the low four.
                bytes[i] = (byte) ((
                        keys.indexOf((ar[0 + i * 2])) << 4)
                        | (keys.indexOf((ar[0 + i * 2 + 1]))));
            }

            // Only the two fixed constants differ from the copies in the sibling fragments; the
            // pair decoding and chaining are the same.
            xorKey = key ^ 0x4f;

            xorResult = new byte[bytes.length];

            xorKeyResult = bytes[0] ^ 0x1c;
            xorResult[0] = (byte) xorKeyResult;

            for (int i = 1; i < bytes.length; i++) {
                // Each output byte depends on the one before it, so an error in one input byte
                // carries through to the end.
                xorKeyResult = bytes[i] ^ xorKeyResult ^ xorKey;
                xorResult[i] = (byte) xorKeyResult;
            }

            return new String(xorResult, "");

        } catch (Exception e) {
            // Any exception is printed and an empty string returned in place of null.
            e.printStackTrace();
        }
        return "";
    }


}
