/*
 * Shows the contents of a shared folder whose page address arrives in the launching Intent. A
 * pull-to-refresh first downloads that page with a GET request. It scrapes a set of form values
 * and any folder entries from the HTML, then POSTs those values to a list endpoint, whose response
 * is handled by LanzouFolderRefreshCallback. Load-more reuses the scraped values with the page
 * counter raised by one and hands the POST reply to LanzouFolderLoadMoreCallback. An optional
 * notice text found on the page is shown in a card, which opens a bottom sheet that can copy it to
 * the clipboard.
 */
package com.ralverel.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.databinding.ActivityLanzouFolderBinding;
import com.ralverel.ayrjk.databinding.DialogTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.GetRequest;
import http.PostRequest;
import util.ResponseCallback;
import util.TextUtils2;

/**
 * The string fields lx, fid, uid, t, k, up, rep and pg are filled only by a successful refresh and
 * then reused by every load-more, so loadMore depends on a refresh having parsed the page first.
 * The public lists are reachable by the two result callbacks, which receive this activity.
 */
public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {
    HashMap<String, Object> map = new HashMap<>();
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();

    HashMap<String, Object> map1 = new HashMap<>();
    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Current page number kept as a decimal string because it is sent straight back as a POST
     * parameter; loadMore parses it, so it must hold an integer before paging works.
     */
    String pg;
    private String lx;
    private String fid;
    private String uid;
    private String t;
    private String k;
    private String up;
    private String rep;
    private String str;
    private String vip;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.bgColor);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.statusBarDarkFont(false);
        // Android reports 33 for a normal-type device in night mode, so dark navigation icons are
        // used in every other mode.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(v -> goBack(v));
        TextUtils2.setPaddingDp(context, binding.cardOne, 18, 18, 0, 0);
        TextUtils2.setPaddingDp(context, binding.cardTwo, 24, 24, 24, 24);
        // Installs the refresh and load-more listeners and starts the first refresh, so the page
        // is loaded before the notice card can show anything.
        initData();
        binding.contentCard.setOnClickListener(view -> showTextSheet(view));
    }

    private void initData() {
        // Each refresh starts from empty lists, so entries from earlier pages or earlier refreshes
        // are not duplicated.
        binding.srl.setOnRefreshListener(v -> {
            listmap.clear();
            list.clear();
            folder.clear();
            try {
                GetRequest getRequest = new GetRequest();
                getRequest.url = getIntent().getStringExtra(stringDecrypt("", 52));
                getRequest.addHeader(stringDecrypt("", 52), WebSettings.getDefaultUserAgent(context));
                // The page body is handed over as a String, which the cast below relies on.
                getRequest.execute().enqueue(new ResponseCallback(1) {
                    @Override
                    public void onSuccess(int code, Object response) {
                        String content = (String) response;
                        try {
                            // Later lookups search this narrowed section rather than the whole
                            // page, so markers that repeat elsewhere in the HTML do not match.
                            String section = TextUtils2.between(content, decryptRefresh(""), decryptRefresh(""));
                            lx = TextUtils2.between(section, decryptRefresh(""), decryptRefresh(""));
                            fid = TextUtils2.between(section, decryptRefresh(""), decryptRefresh(""));
                            uid = TextUtils2.between(section, decryptRefresh(""), decryptRefresh(""));
                            // Two-step lookup: a name is first read out of the section, then that
                            // name plus a suffix marks where the real value sits in the full page.
                            // The same pattern is used for t and k.
                            pg = TextUtils2.between(content, TextUtils2.between(section, decryptRefresh(""), decryptRefresh("")) + decryptRefresh(""), decryptRefresh(""));
                            rep = TextUtils2.between(section, decryptRefresh(""), decryptRefresh(""));
                            t = TextUtils2.between(content, TextUtils2.between(section, decryptRefresh(""), decryptRefresh("")) + decryptRefresh(""), decryptRefresh(""));
                            k = TextUtils2.between(content, TextUtils2.between(section, decryptRefresh(""), decryptRefresh("")) + decryptRefresh(""), decryptRefresh(""));
                            up = TextUtils2.between(section, decryptRefresh(""), decryptRefresh(""));
                            // The notice card only appears when its marker is present; otherwise
                            // it is hidden so stale text from an earlier refresh is not left
                            // visible.
                            if (content.contains(decryptRefresh(""))) {
                                // Animates the card appearing over 400 ms instead of letting it
                                // pop into the layout.
                                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400));
                                binding.contentCard.setVisibility(View.VISIBLE);
                                binding.content.setText(TextUtils2.between(content, decryptRefresh(""), decryptRefresh("")));
                            } else {
                                binding.contentCard.setVisibility(View.GONE);
                            }
                            try {
                                // Folder entries are optional. A parse error here is only logged,
                                // so the file list request below still runs.
                                if (content.contains(decryptRefresh(""))) {
                                    String[] items = TextUtils2.between(content, decryptRefresh(""), "").split(decryptRefresh(""));
                                    if (items.length != 0) {
                                        for (String item : items) {
                                            // Each entry gets three values cut from its own text
                                            // plus one fixed value, giving folder rows the same
                                            // map shape used for the list data.
                                            HashMap<String, Object> itemMap = new HashMap<>();
                                            itemMap.put(decryptRefresh(""), TextUtils2.between(item, decryptRefresh(""), decryptRefresh("")));
                                            itemMap.put(decryptRefresh(""), TextUtils2.between(item, decryptRefresh(""), decryptRefresh("")));
                                            itemMap.put(decryptRefresh(""), TextUtils2.between(item, decryptRefresh(""), decryptRefresh("")));
                                            itemMap.put(decryptRefresh(""), decryptRefresh(""));
                                            folder.add(itemMap);
                                        }
                                        // Folder rows are added to listmap before the POST is
                                        // sent, so they come ahead of anything the list response
                                        // adds.
                                        listmap.addAll(folder);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            PostRequest postRequest = new PostRequest();
                            String baseUrl = decryptRefresh("");
                            String folderUrl = getIntent().getStringExtra(decryptRefresh(""));
                            // A missing address throws here. The outer catch then ends the refresh
                            // as failed instead of sending a request with a broken URL.
                            Objects.requireNonNull(folderUrl);
                            // The list endpoint URL is built from a fixed base, a piece cut out of
                            // the folder address and a fixed tail.
                            postRequest.url = baseUrl + TextUtils2.between(folderUrl, decryptRefresh(""), decryptRefresh("")) + decryptRefresh("");
                            postRequest.addHeader(decryptRefresh(""), WebSettings.getDefaultUserAgent(context));
                            postRequest.addParam(decryptRefresh(""), lx);
                            postRequest.addParam(decryptRefresh(""), fid);
                            postRequest.addParam(decryptRefresh(""), uid);
                            postRequest.addParam(decryptRefresh(""), pg);
                            postRequest.addParam(decryptRefresh(""), rep);
                            postRequest.addParam(decryptRefresh(""), t);
                            postRequest.addParam(decryptRefresh(""), k);
                            postRequest.addParam(decryptRefresh(""), up);
                            // Parsing of the list reply and finishing the refresh indicator are
                            // left to the callback, which gets this activity to reach its lists
                            // and binding.
                            postRequest.post().enqueue(new LanzouFolderRefreshCallback(LanzouFolderActivity.this));

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any scraping failure stops the spinner with a failed state, so the
                            // user can pull again.
                            binding.srl.finishRefresh(false);
                        }
                    }

                    // Decodes a hex-encoded string that is XOR-chained with this callback's key.
                    public String decryptRefresh(String s) {
                        try {
                            int length = s.length() / 2;
                            char[] chars = s.toCharArray();
                            byte[] bytes = new byte[length];
                            for (int index = 0; index < length; index++) {
                                int pos = index * 2;
                                // Each two-character pair becomes one byte. The first character's
                                // lookup index, shifted left four bits, forms the high nibble, and
                                // the second's index fills the low nibble.
                                int high = "".indexOf(chars[pos]) << 4;
                                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                            }
                            byte key = (byte) 87;
                            // The first byte is XORed with 3. Each later byte is XORed with the
                            // previous output and the key, so every output depends on all before
                            // it. With key 87 (0x57) and input bytes 0x10, 0x20, the outputs are
                            // 0x13 and then 0x13^0x20^0x57 = 0x64.
                            byte last = (byte) (bytes[0] ^ 3);
                            bytes[0] = last;
                            for (int index = 1; index < length; index++) {
                                last = (byte) (last ^ bytes[index] ^ key);
                                bytes[index] = last;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            // Any failure while decoding, including a bad charset name, is printed
                            // and turned into an empty string, so callers never receive null.
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed page download ends the refresh as unsuccessful and leaves the
                        // cleared lists empty.
                        binding.srl.finishRefresh(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        });

        binding.srl.setOnLoadMoreListener(v -> loadMore(v));
        binding.srl.autoRefresh();

    }

    private void loadMore(RefreshLayout v) {
        try {
            // The page number is raised before the request so the POST below sends the next page.
            // onFailure lowers it again, so a failed load can be retried for the same page. A null
            // or non-numeric pg throws NumberFormatException, and then no request is made.
            pg = String.valueOf((Integer.parseInt(pg) + 1));
            GetRequest getRequest = new GetRequest();
            getRequest.url = getIntent().getStringExtra(stringDecrypt("", 52));
            getRequest.addHeader(stringDecrypt("", 52), WebSettings.getDefaultUserAgent(context));
            getRequest.execute().enqueue(new ResponseCallback(1) {
                @Override
                public void onSuccess(int code, Object response) {
                    String content = (String) response;
                    // The folder page is downloaded again, but the POST reuses the form values
                    // saved by the last refresh; only pg differs.
                    try {
                        TextUtils2.between(content, decryptLoadMore(""), decryptLoadMore(""));
                        PostRequest postRequest = new PostRequest();
                        String baseUrl = decryptLoadMore("");
                        String folderUrl = getIntent().getStringExtra(decryptLoadMore(""));
                        Objects.requireNonNull(folderUrl);
                        postRequest.url = baseUrl + TextUtils2.between(folderUrl, decryptLoadMore(""), decryptLoadMore("")) + decryptLoadMore("");
                        postRequest.addHeader(decryptLoadMore(""), WebSettings.getDefaultUserAgent(context));
                        postRequest.addParam(decryptLoadMore(""), lx);
                        postRequest.addParam(decryptLoadMore(""), fid);
                        postRequest.addParam(decryptLoadMore(""), uid);
                        postRequest.addParam(decryptLoadMore(""), pg);
                        postRequest.addParam(decryptLoadMore(""), rep);
                        postRequest.addParam(decryptLoadMore(""), t);
                        postRequest.addParam(decryptLoadMore(""), k);
                        postRequest.addParam(decryptLoadMore(""), up);
                        // Appending the new rows and ending the load-more indicator are left to
                        // the callback.
                        postRequest.post().enqueue(new LanzouFolderLoadMoreCallback(LanzouFolderActivity.this));
                    } catch (Exception e) {
                        // Exceptions on this path are only printed.
                        e.printStackTrace();
                    }
                }

                // Decodes a hex-encoded string that is XOR-chained with this callback's key.
                public String decryptLoadMore(String s) {
                    try {
                        int length = s.length() / 2;
                        char[] chars = s.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte key = (byte) 69;
                        // Same chaining as the refresh decoder but with key 69 (0x45) and a
                        // first-byte XOR of 0x6b; a first input byte of 0x6b therefore decodes to
                        // 0.
                        byte last = (byte) (bytes[0] ^ 0x6b);
                        bytes[0] = last;
                        for (int index = 1; index < length; index++) {
                            last = (byte) (last ^ bytes[index] ^ key);
                            bytes[index] = last;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    // Rolls pg back to the page that last loaded, undoing the increment made
                    // before the request.
                    pg = String.valueOf(Integer.parseInt(pg) - 1);
                    binding.srl.finishLoadMore(false);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void goBack(View view) {
        // Delegates to the system back handling, so the back button behaves like the hardware back
        // key.
        onBackPressed();
    }

    /**
     * Opens a bottom sheet showing the full notice text from the card, with one button to close
     * and one to copy the text.
     */
    private void showTextSheet(View view) {
        DialogTextBinding dbinding = DialogTextBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.CloseStyle_BottomSheetDialog);
        sheetDialog.setContentView(dbinding.getRoot());
        // The bottom sheet view only exists once the dialog is shown, so its behavior is
        // configured in the show listener and forced fully expanded.
        sheetDialog.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            Objects.requireNonNull(bottomSheet);
            BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) dbinding.line.getLayoutParams();
                    // BottomSheetBehavior reports slideOffset from -1 (hidden) through 0
                    // (collapsed) to 1 (expanded), so the handle line grows from 0 dp to 40 dp to
                    // 80 dp.
                    param.width = TextUtils2.dpToPx(context, 40 * (slideOffset + 1));
                    dbinding.line.setLayoutParams(param);
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }
            });
        });
        sheetDialog.show();
        // The window exists only after show(), so the animation style is applied here to take
        // effect on dismissal.
        sheetDialog.getWindow().setWindowAnimations(R.style.AnimBottomSheetStyle);
        TextUtils2.setPaddingDp(context, dbinding.getRoot(), 24, 24, 0, 0);
        // Copies the card's current text, so the sheet shows whatever the last refresh displayed.
        dbinding.subTitle.setText(String.valueOf(binding.content.getText()));

        dbinding.button1.setOnClickListener(v -> dismissDialog(sheetDialog, v));
        dbinding.button2.setOnClickListener(v -> {
            // The dialog is closed first, then the text is put on the clipboard and a short toast
            // confirms it.
            dismissDialog(sheetDialog, v);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 52));
            ClipData clip = ClipData.newPlainText(stringDecrypt("", 52), String.valueOf(binding.content.getText()));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, stringDecrypt("", 52), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * The View parameter is unused; it only lets the method match the click-listener lambda.
     */
    private static void dismissDialog(final BottomSheetDialog bsDialog, View view) {
        bsDialog.dismiss();
    }

    // Decodes a hex-encoded string that is XOR-chained with a key derived from the given number.
    public static String stringDecrypt(String s, int key) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Every call in this file passes 52, which gives a mask of 0x34^0x0b = 0x3f. Decoding
            // then follows the same chaining as the callback decoders, with a first-byte XOR of
            // 0x1c.
            byte mask = (byte) (key ^ 0xb);
            byte last = (byte) (bytes[0] ^ 0x1c);
            bytes[0] = last;
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ mask);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
