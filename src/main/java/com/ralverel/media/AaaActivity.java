/*
 * Sets up a screen with a transparent status bar, a fixed navigation bar colour and navigation
 * icons that follow the night mode, then wires the back button to the normal back action and
 * styles two cards.
 */
package com.ralverel.media;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.databinding.ActivityAaaBinding;

import util.Utils;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {

    /**
     * Runs all the set-up in one pass: the bar settings come first, then the view listeners and
     * card styles on the binding.
     */
    @Override
    public void initActivity(@Nullable Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(2131034148);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.statusBarDarkFont(false);
        // Dark bar icons unless the night mode is on.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        // Nothing chained above takes effect until this call applies the collected bar settings,
        // so it must stay after them.
        immersionBar.init();
        
        binding.back.setOnClickListener(v -> onBackPressed());
        Utils.applyCardStyle(context,binding.cardOne,18,18,0,0);
        Utils.applyCardStyle(context,binding.cardTwo,24,24,24,24);
        initData();
        
    }

    private void initData() {

      }
}
