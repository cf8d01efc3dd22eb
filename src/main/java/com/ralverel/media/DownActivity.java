/*
 * Lists every Aria download task and keeps the rows current from Aria callbacks. initData
 * registers this activity with Aria, copies the total task list into mData in reversed order and
 * binds it to a DownAdapter. Aria events reach the public onPre, task* and onWait methods through
 * DownActivity$$DownloadListenerProxy; running updates go to setProgress and the rest to
 * updateState. A two-entry switch panel removes all tasks, with one of two flag values passed to
 * Aria.
 */
package com.ralverel.media;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.ralverel.ayrjk.adapter.DownAdapter;
import com.ralverel.ayrjk.adapter.SwitchListAdapter;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ActivityDownBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import utils.ViewUtils;

public class DownActivity extends BaseActivity<ActivityDownBinding> {

    private DownAdapter mAdapter;
    /**
     * The list handed to DownAdapter; the switch actions clear it before notifying the adapter.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(2131034148);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL));
        immersionBar.init();
        binding.back.setOnClickListener(view -> onBackClick(view));
        ViewUtils.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Registration makes Aria deliver this activity's callbacks, which the proxy forwards to
        // the methods below.
        Aria.download(context).register();
        // Keeps up to 9999 off-screen rows cached instead of rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> list = Aria.download(this).getTotalTaskList();
        // A null or empty task list leaves mData empty, and the reverse and adapter setup still
        // run.
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
        }
        // Reverses whatever order Aria returned, so the last task in that list becomes the top
        // row.
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);
        String[] switchFunc = new String[]{stringDecrypt("", 31), stringDecrypt("", 31)};

        String[] switchIcon = new String[]{stringDecrypt("", 31), stringDecrypt("", 31)};
        ArrayList<HashMap<String, Object>> listitem = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> showitem = new HashMap<>();
            showitem.put(stringDecrypt("", 31), switchFunc[i]);
            showitem.put(stringDecrypt("", 31), switchIcon[i]);
            listitem.add(showitem);
        }
        BaseAdapter<HashMap<String, Object>> mSwitchListAdapter = new SwitchListAdapter(listitem);
        mSwitchListAdapter.setOnItemClickListener((view, item, position) -> onSwitchItemClick(switchFunc, view, item, position));
        binding.switchRv.setAdapter(mSwitchListAdapter);
        binding.switchLayout.setOnClickListener(view -> onHideSwitchClick(view));
        binding.iconCard.setOnClickListener(view -> onShowSwitchClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSwitchItemClick(String[] switchFunc, View view, HashMap item, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
        // The two options differ only in the flag given to removeAllTask (false for the first,
        // true for the second); both then empty the list and redraw it.
        if (switchFunc[0].equals(item.get(stringDecrypt("", 31)))) {
            Aria.download(this).removeAllTask(false);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
        if (switchFunc[1].equals(item.get(stringDecrypt("", 31)))) {
            Aria.download(this).removeAllTask(true);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void onHideSwitchClick(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    private void onShowSwitchClick(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        ViewUtils.transform(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    public void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    /**
     * The one callback that checks for a null task or entity before updating; the others
     * dereference the task directly.
     */
    public void taskFail(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Running events update progress only, through setProgress, rather than the full row state.
     */
    public void taskRunning(DownloadTask task) {
        mAdapter.setProgress(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Same decoding scheme as BrowserActivity.stringDecrypt but with its own constants: the first
     * byte is XORed with 0x2f and the chain mask is keydata ^ 0x76, so the key 31 used here gives
     * 0x1F ^ 0x76 = 0x69.
     */
    public static String stringDecrypt(String sourceCode, int keydata) {
        String content = "";
        try {
            // 字符串加密后的数组
            int bLen = sourceCode.length() >> 1;  //右移一位
            // 目前字符串用了两位表示byte
            char[] bHex = sourceCode.toCharArray();
            byte[] bRaw = new byte[bLen];
            for (int i = 0; i < bLen; i++) {
                bRaw[i] = (byte) (("".indexOf(bHex[i * 2])) << 4 | ("".indexOf(bHex[i * 2 + 1])));
            }
            byte aValue = (byte) (keydata ^ 0x76);
            // 第一位与固定值异或
            byte prev = (byte) (bRaw[0] ^ 0x2f);
            bRaw[0] = prev;

            // 再拿 (加密后的第i位 ⊕ key ⊕ 解密后的第i-1位) 解密原始第i位
            for (int i = 1; i < bLen; i++) {
                // Each output byte feeds the next step, so one wrong input byte corrupts every
                // byte after it.
                prev = (byte) (prev ^ bRaw[i] ^ aValue);
                bRaw[i] = prev;
            }
            content = new String(bRaw, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
