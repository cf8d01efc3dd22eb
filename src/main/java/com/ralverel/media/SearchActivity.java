/*
 * Runs a search screen with a text field, a panel for picking a search category, and a tab bar
 * over a ViewPager2 whose pages are rebuilt for the chosen category and keyword. Typing changes
 * the submit label. Submitting, by the keyboard's search action or by tapping the label, hides the
 * keyboard and calls switchTab. switchTab detaches the previous TabLayoutMediator, clears the
 * shared titles and fragments lists and refills them in matching order. Category names and map
 * keys come from stringDecrypt at run time, and the web sniff page is kept in a field so back
 * presses and onDestroy can reach its WebView.
 */
package com.ralverel.media;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.ayrjk.adapter.SwitchListAdapter;
import com.ralverel.ayrjk.adapter.ViewPager2Adapter;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.databinding.ActivitySearchBinding;
import com.ralverel.ayrjk.fragment.HlxAppFragment;
import com.ralverel.ayrjk.fragment.HlxSqAppFragment;
import com.ralverel.ayrjk.fragment.MusicOneFragment;
import com.ralverel.ayrjk.fragment.MusicTwoFragment;
import com.ralverel.ayrjk.fragment.SniffAudioFragment;
import com.ralverel.ayrjk.fragment.SniffImageFragment;
import com.ralverel.ayrjk.fragment.SniffVideoFragment;
import com.ralverel.ayrjk.fragment.SniffWebFragment;
import com.ralverel.ayrjk.fragment.StickerFragment;
import com.ralverel.ayrjk.fragment.VxatAppFragment;
import com.ralverel.ayrjk.fragment.WallFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import animation.SwitchAnimator;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * Pages for the current category; switchTab clears this list and refills it, then hands it to
     * each new ViewPager2Adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels indexed by page position; must hold one entry per element of fragments, in the
     * same order, because the tab title binders read titles.get(position).
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Assigned by the sniff branch of switchTab; onBackPressed and onDestroy reach its WebView
     * through mAgentWeb.
     */
    public SniffWebFragment sniffWebFragment;
    public StickerFragment stickerFragment;
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public VxatAppFragment vxatAppFragment;
    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;
    public WallFragment wallFragment1;
    public WallFragment wallFragment2;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;
    /**
     * Links tabs to the pager; switchTab detaches the previous one before attaching a new one, so
     * only one mediator drives the tabs at a time.
     */
    private TabLayoutMediator tabLayoutMediator;
    
    /**
     * Returns the binding field inherited from BaseActivity for callers outside this class.
     */
    public ActivitySearchBinding getBinding() {return binding;}

    /**
     * Sets up in order: system bar styling, the text watcher, the category list and its adapter,
     * click and editor listeners, then a first switchTab using the current button text and field
     * text, so the pager starts hidden while the field is empty.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        
        // Initialize ImmersionBar
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(2131034164);
        immersionBar.autoDarkModeEnable(true);
        // 33: night mode with the normal UI type
        boolean lightMode = getResources().getConfiguration().uiMode != 33;
        // Dark status bar text and navigation icons are used only when lightMode holds.
        immersionBar.statusBarDarkFont(lightMode);
        immersionBar.navigationBarDarkIcon(lightMode);
        immersionBar.init();

        // Add TextWatcher to handle text changes in the search EditText
        binding.searchEdit.addTextChangedListener(new TextWatcher() {

            // Turns a stored string into a label using the same two-step decoding as
            // stringDecrypt, but with a fixed mask and a different first-byte constant.
            private static String decryptLabel(String encrypted) {
                try {
                    int len = encrypted.length() / 2;
                    char[] chars = encrypted.toCharArray();
                    byte[] data = new byte[len];
                    for (int i = 0; i < len; i++) {
                        // Each pair of characters becomes one byte: the first character's index in
                        // the lookup alphabet gives the high four bits and the second's gives the
                        // low four, so a 2n-character input yields n bytes and an odd trailing
                        // character is ignored.
                        int high = "".indexOf(chars[i * 2]) << 4;
                        data[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | high);
                    }
                    // Chained XOR: the first byte is XORed with 0x21, and each later byte with the
                    // previous decoded byte and mask 73 (0x49); for example, stored bytes 0x50,
                    // 0x10 give 0x71, then 0x71 ^ 0x10 ^ 0x49 = 0x28.
                    byte mask = (byte) 73;
                    byte plain = (byte) (data[0] ^ 0x21);
                    data[0] = plain;
                    for (int i = 1; i < len; i++) {
                        plain = (byte) (plain ^ data[i] ^ mask);
                        data[i] = plain;
                    }
                    return new String(data, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field sets the submit label to one text and animates the tab bar and
                // pager away inside appBarLayout; any other text sets a different label, which
                // onSearchSubmitClick and the editor action later test.
                if (TextUtils.isEmpty(s)) {
                    binding.searchText.setText(decryptLabel(""));
                    // beginDelayedTransition has to run before the visibility changes so
                    // AutoTransition can capture the starting layout.
                    TransitionManager.beginDelayedTransition(binding.appBarLayout, new AutoTransition());
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);
                } else {
                    binding.searchText.setText(decryptLabel(""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Entries for the switch list
        String[] labelsA = new String[]{stringDecrypt("", 16), stringDecrypt("", 16), stringDecrypt("", 16),
                stringDecrypt("", 16), stringDecrypt("", 16), stringDecrypt("", 16)};
        String[] labelsB = new String[]{stringDecrypt("", 16), stringDecrypt("", 16), stringDecrypt("", 16),
                stringDecrypt("", 16), stringDecrypt("", 16), stringDecrypt("", 16)};
        String[] labelsC = new String[]{stringDecrypt("", 16), stringDecrypt("", 16), stringDecrypt("", 16),
                stringDecrypt("", 16), stringDecrypt("", 16), stringDecrypt("", 16)};
        ArrayList<HashMap<String, Object>> listMap = new ArrayList<>();
        for (int i = 0; i < labelsA.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            // Each row map stores its three values under three decoded keys; onSwitchItemClick
            // reads them back with the same keys for the button text, the hint and the category
            // passed to switchTab.
            map.put(stringDecrypt("", 16), labelsA[i]);
            map.put(stringDecrypt("", 16), labelsB[i]);
            map.put(stringDecrypt("", 16), labelsC[i]);
            listMap.add(map);
        }

        // Set click listener for switch list items
        SwitchListAdapter listAdapter = new SwitchListAdapter(listMap);
        // The adapter is passed into the handler so a click can move the selection highlight.
        listAdapter.setOnItemClickListener((view, itemData, position) ->
                onSwitchItemClick(listAdapter, view, itemData, position));
        binding.switchRv.setAdapter(listAdapter);

        // Set click listeners for UI elements
        binding.switchLayout.setOnClickListener(this::hideSwitchLayout);
        binding.switchButton.setOnClickListener(this::showSwitchLayout);
        binding.searchText.setOnClickListener(this::onSearchSubmitClick);
        // The keyboard's search action submits only when the submit label is non-empty; returning
        // true consumes the search action, while other actions return false and get default
        // handling.
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    // The keyboard is hidden only while the input method is active.
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(stringDecrypt("", 16));
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
                return true;
            } else {
                return false;
            }
        });

        // Builds the initial state; with an empty field this only hides the tabs and pager.
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));

        initData();
    }

    private void initData() {

    }

    /**
     * Back first walks the sniff page's web history: that happens only when the category button
     * shows the sniff name, the sniff fragment exists, page 0 is showing and its WebView can go
     * back; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (binding.switchButton.getText().equals(stringDecrypt("", 16)) && sniffWebFragment != null
                && binding.viewpager.getCurrentItem() == 0 && sniffWebFragment.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the pager for a category and keyword; an empty keyword only hides the tabs and
     * pager. Otherwise the type is compared with four decoded category names, and each match fills
     * titles and fragments, sets the offscreen limit to the page count so all pages stay loaded,
     * installs a new adapter and attaches a fresh mediator.
     */
    private void switchTab(String type, String keyword) {
        // Detaching before the lists are cleared keeps the old mediator from labelling tabs while
        // titles is emptied and refilled.
        if (tabLayoutMediator != null) tabLayoutMediator.detach();
        titles.clear();
        fragments.clear();
        
        if (TextUtils.isEmpty(keyword)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);

            if (type.equals(stringDecrypt("", 16))) {
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                // Only the web page receives the keyword here; the image, video and audio pages
                // are built without it.
                sniffWebFragment = new SniffWebFragment(keyword);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);
                ViewPager2Adapter viewPagerAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPagerAdapter);
                // Swiping is off for this category alone, so its pages change only by tapping
                // tabs.
                binding.viewpager.setUserInputEnabled(false);
                tabLayoutMediator = new TabLayoutMediator(binding.tabs, binding.viewpager, this::bindSniffTabTitle);
                tabLayoutMediator.attach();
            }

            if (type.equals(stringDecrypt("", 16))) {
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                musicOneFragment = new MusicOneFragment(keyword);
                musicTwoFragment = new MusicTwoFragment(keyword);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);
                ViewPager2Adapter viewPagerAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPagerAdapter);
                binding.viewpager.setUserInputEnabled(true);
                tabLayoutMediator = new TabLayoutMediator(binding.tabs, binding.viewpager, this::bindMusicTabTitle);
                tabLayoutMediator.attach();
            }

            if (type.equals(stringDecrypt("", 16))) {
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                // The two wall pages share the keyword and differ only in the boolean flag: false
                // for the first tab, true for the second.
                wallFragment1 = new WallFragment(keyword, false);
                wallFragment2 = new WallFragment(keyword, true);
                stickerFragment = new StickerFragment(keyword);
                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(stickerFragment);
                ViewPager2Adapter viewPagerAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPagerAdapter);
                binding.viewpager.setUserInputEnabled(true);
                tabLayoutMediator = new TabLayoutMediator(binding.tabs, binding.viewpager, this::bindWallpaperTabTitle);
                tabLayoutMediator.attach();
            }

            if (type.equals(stringDecrypt("", 16))) {
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                titles.add(stringDecrypt("", 16));
                // Each of the three app pages gets the same keyword; their order here fixes their
                // tab order.
                vxatAppFragment = new VxatAppFragment(keyword);
                hlxAppFragment = new HlxAppFragment(keyword);
                hlxSqAppFragment = new HlxSqAppFragment(keyword);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);
                ViewPager2Adapter viewPagerAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPagerAdapter);
                binding.viewpager.setUserInputEnabled(true);
                tabLayoutMediator = new TabLayoutMediator(binding.tabs, binding.viewpager, this::bindAppTabTitle);
                tabLayoutMediator.attach();
            }
        }
    }

    /**
     * Destroys the WebView of the most recently built sniff page before the superclass tears down
     * the activity; skipped if no sniff page was ever created.
     */
    @Override
    public void onDestroy() {
        if (sniffWebFragment != null) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }

    // Decodes two characters per byte, then undoes a chained XOR
    public static String stringDecrypt(String encryptedStr, int key) {
        // Uses the same pair-to-byte step as decryptLabel, but XORs the first byte with 0x39 and
        // uses key ^ 0x39 as the mask; every call here passes 16, giving mask 0x29, so stored
        // bytes 0x41, 0x6A decode to 0x78, then 0x78 ^ 0x6A ^ 0x29 = 0x3B.
        try {
            int len = encryptedStr.length() / 2;
            char[] chars = encryptedStr.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                data[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x39);
            byte plain = (byte) (data[0] ^ 0x39);
            data[0] = plain;
            for (int i = 1; i < len; i++) {
                plain = (byte) (plain ^ data[i] ^ mask);
                data[i] = plain;
            }
            return new String(data, "");
        } catch (Exception e) {
            // On any failure the result is an empty string, so callers that compare it with equals
            // see a mismatch instead of an exception.
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Closes the category panel with the same animation as hideSwitchLayout, copies the chosen
     * row's values onto the button and the field hint, moves the adapter selection, then rebuilds
     * the pager for the new category with whatever keyword is already typed.
     */
    private void onSwitchItemClick(SwitchListAdapter listAdapter, View view, HashMap<String, Object> itemData, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchAnimator.animateSwitch(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(itemData.get(stringDecrypt("", 16))));
        binding.searchEdit.setHint(String.valueOf(itemData.get(stringDecrypt("", 16))));
        listAdapter.setSelection(position);
        switchTab(String.valueOf(itemData.get(stringDecrypt("", 16))), String.valueOf(binding.searchEdit.getText()));
    }

    /**
     * Hides the panel and animates from the card back to the button, the reverse argument order of
     * showSwitchLayout.
     */
    private void hideSwitchLayout(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchAnimator.animateSwitch(binding.getRoot(), binding.switchCard, binding.switchButton);
    }

    /**
     * Hides the keyboard if active, then shows the category panel, animating from the button to
     * the card.
     */
    private void showSwitchLayout(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(stringDecrypt("", 16));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        binding.switchLayout.setVisibility(View.VISIBLE);
        SwitchAnimator.animateSwitch(binding.getRoot(), binding.switchButton, binding.switchCard);
    }

    /**
     * The label acts as a submit button when its text equals one decoded value and as a back
     * button otherwise, going through onBackPressed so the web history rule still applies.
     */
    private void onSearchSubmitClick(View view) {
        if (binding.searchText.getText().equals(stringDecrypt("", 16))) {
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager imm = (InputMethodManager)
                        view.getContext().getSystemService(stringDecrypt("", 16));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }
    
    /**
     * All four binders do the same lookup; each relies on titles having an entry for every page
     * position, otherwise get throws IndexOutOfBoundsException.
     */
    private void bindSniffTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
    
    private void bindMusicTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
    
    private void bindWallpaperTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
    
    private void bindAppTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
}
