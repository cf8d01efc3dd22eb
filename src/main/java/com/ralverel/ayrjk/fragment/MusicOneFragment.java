/*
 * Searches music by keyword with paged HTTP requests, lists the results in a RecyclerView with
 * pull-to-refresh and load-more, and plays a tapped item in a bottom-sheet dialog. A refresh
 * resets pageIndex to 0, replaces listmap and builds a new adapter. A load-more increments
 * pageIndex, appends to listmap and notifies the existing adapter, then steps the page back if the
 * request fails. playMusic fetches a second response for the item, hands one of its values to the
 * shared MediaPlayer and starts a Handler loop that moves the slider every second until the dialog
 * closes. URLs, headers and JSON keys are assembled from several decoders that share one byte
 * scheme but use different constants.
 */
package com.ralverel.ayrjk.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Window;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralverel.media.R;
import com.ralverel.ayrjk.adapter.MusicOneAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.DialogMusicPlayBinding;
import com.ralverel.ayrjk.databinding.FragmentMusicOneBinding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import listener.DialogClickListener;
import util.ResponseCallback;
import util.TextUtils2;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {
    /**
     * A refresh replaces this list, and a load-more appends to it and then notifies the adapter
     * that the last refresh built from it.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recent page; its size gives the inserted range.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private String keyword;
    public MediaPlayer mediaPlayer;
    /**
     * Incremented before each load-more request and decremented on failure, so a retry asks for
     * the same page again.
     */
    private int pageIndex = 0;
    /**
     * Reassigned for every play dialog, and the runnable reads it to update whichever slider is
     * currently shown.
     */
    public Slider seekBar;
    boolean seekEnabled = true;//是否允许进度条播放播放

    /**
     * Needed when the framework re-creates the fragment; the keyword is then read back from the
     * arguments in onInitView.
     */
    public MusicOneFragment() {
    }

    /**
     * Writing the keyword into the arguments as well lets a re-created instance recover it.
     */
    public MusicOneFragment(String keyword) {
        this.keyword = keyword;
        Bundle arguments = new Bundle();
        arguments.putString("keyword", keyword);
        setArguments(arguments);
    }

    /**
     * Bound to the looper of the thread that builds the fragment, so the runnable runs on that
     * thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop keeps rescheduling itself while paused and only moves the slider during
            // playback; it stops when removeCallbacks is called on dismiss or in onDestroyView.
            if (mediaPlayer.isPlaying()) {
                long position = mediaPlayer.getCurrentPosition();
                //进度条自动根据时长更新
                if (seekEnabled) {
                    seekBar.setValue((int) position);
                }

            }
            handler.postDelayed(this, 1000); // 循环更新进度
        }
    };

    /**
     * Treats time as milliseconds since the epoch and formats it with a pattern decoded on each
     * call; a new formatter is created every time.
     */
    public final String formatTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("", 74));
        return simpleDateFormat.format(date);
    }


    @Override
    public void onInitView(Bundle arguments, FragmentMusicOneBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        // The keyword is null only after re-creation through the empty constructor.
        if (keyword == null) keyword = requireArguments().getString("keyword");
        // One player per view, reused for every track and released in onDestroyView.
        mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(refreshLayout -> {
            pageIndex = 0;
            HttpRequest request = new HttpRequest();
            // The page index and keyword sit between three decoded URL pieces.
            request.url = stringDecrypt("",74)+pageIndex+stringDecrypt("",74)+keyword+ stringDecrypt("",74);
            request.get().enqueue(new ResponseCallback(1) {
                @Override
                public void onSuccess(int code, Object result) {
                    String response = (String) result;
                    try {
                        HashMap<String, Object> resmap = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
                        // Gson turns nested values into generic maps and lists, so the list found
                        // under the decoded key is serialized again and parsed back as a list of
                        // HashMaps. A missing key or a null response throws NullPointerException,
                        // which the catch below handles.
                        listmap = new Gson().fromJson(new Gson().toJson(resmap.get(decodeRefreshKey(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                        TransitionManager.beginDelayedTransition(binding.rv,new AutoTransition());
                        BaseAdapter<HashMap<String, Object>> baseAdapter = new MusicOneAdapter(listmap);
                        baseAdapter.setOnItemClickListener((itemView,map, position) -> {
                            playMusic(map);
                        });
                        // Each refresh installs a new adapter rather than reusing the old one.
                        binding.rv.setAdapter(baseAdapter);
                        binding.getRoot().finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        // Routing parse errors to onFailure stops the refresh indicator without
                        // losing the old list.
                        onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    binding.getRoot().finishRefresh(false);
                }
            });
        });
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("",74)+pageIndex+stringDecrypt("",74)+keyword+ stringDecrypt("",74);
            request.get().enqueue(new ResponseCallback(1) {
                @Override
                public void onSuccess(int code, Object result) {
                    String response = (String) result;
                    try {
                        HashMap<String, Object> resmap = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
                        morelistmap = new Gson().fromJson(new Gson().toJson(resmap.get(decodeLoadKey())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                        // With 20 items already shown and 10 added, the size becomes 30 and the
                        // insert range starts at 30 - 10 = 20 with a count of 10.
                        listmap.addAll(morelistmap);
                        binding.rv.setItemViewCacheSize(listmap.size());
                        // If no refresh has set an adapter yet, requireNonNull throws, the catch
                        // calls onFailure, and pageIndex is rolled back.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                        binding.getRoot().finishLoadMore(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    pageIndex--;
                    binding.getRoot().finishLoadMore(false);
                }
            });
        });


    }

    /**
     * Shows the loading dialog, then requests details for the tapped item. The request carries the
     * system WebView user agent and a second header whose value ends with the current keyword.
     */
    final void playMusic(HashMap<String, Object> map) {
        TextUtils2.showLoading(context);
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("",74)+ map.get(stringDecrypt("",74))+stringDecrypt("",74);
        request.addHeader(stringDecrypt("",74), WebSettings.getDefaultUserAgent(context));
        request.addHeader(stringDecrypt("",74), stringDecrypt("",74)+keyword);
        request.get().enqueue(new ResponseCallback(1) {
            @Override
            public void onSuccess(int code, Object result) {
                String response = (String) result;
                // The loading dialog closes before parsing, so it goes away even when the response
                // is malformed.
                TextUtils2.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> resmap = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
                    DialogMusicPlayBinding dialogBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
                    BottomSheetDialog musicDialog = new BottomSheetDialog(context, 2131820815);
                    musicDialog.setContentView(dialogBinding.getRoot());
                    musicDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Window window = musicDialog.getWindow();
                            // Clears the standard bottom-sheet container background so the rounded
                            // corners applied below stay visible.
                            Objects.requireNonNull(window).findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
                        }
                    });
                    musicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Stopping the loop and resetting on dismiss returns the player to the
                            // idle state, ready for the next track's setDataSource.
                            handler.removeCallbacks(runnable);
                            mediaPlayer.reset();
                        }
                    });
                    musicDialog.show();
                    musicDialog.getWindow().setWindowAnimations(2131820814);
                    TextUtils2.roundCorners(context, dialogBinding.getRoot(), 24, 24, 0, 0);
                    dialogBinding.title.setText(String.valueOf(map.get(decodePlayKey(""))));
                    dialogBinding.subTitle.setText(String.valueOf(map.get(decodePlayKey(""))));

                    // Must be assigned before preparation finishes, because the prepared listener
                    // and the runnable both use it.
                    seekBar = dialogBinding.seekbar;

                    try {
                        // MediaPlayer accepts a data source only in the idle state, which reset
                        // guarantees even if another track was playing.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(String.valueOf(resmap.get(decodePlayKey(""))));
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(mp -> {
                            // Duration and current position are both in milliseconds, so the
                            // slider range matches the values the runnable writes.
                            seekBar.setValueTo(mp.getDuration());
                            mp.start();
                            handler.postDelayed(runnable,1000);
                        });
                        mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                            // Dismissing the dialog on completion fires the dismiss listener,
                            // which stops polling and resets the player.
                            musicDialog.dismiss();
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An unusable data source closes the dialog straight away, which also
                        // resets the player.
                        musicDialog.dismiss();
                    }

                    dialogBinding.button1.setOnClickListener(new DialogClickListener(1,musicDialog));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                TextUtils2.loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Triggers the refresh listener, so the first page loads only when the fragment is lazily
        // shown.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loop is removed before release so the runnable never touches a released player.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
    }

    /**
     * Updating both the field and the arguments keeps the new keyword after re-creation;
     * autoRefresh then reloads from page 0.
     */
    public void refresh(String keyword){
        this.keyword = keyword;
        requireArguments().putString("keyword", keyword);
        binding.srl.autoRefresh();
    }


    // Decodes a hex-style encoded string whose bytes are chained with XOR
    public static String stringDecrypt(String content, int decryptKey) {
        try {
            int length = content.length() / 2;
            char[] clist = content.toCharArray();
            byte[] blist = new byte[length];
            for (int i = 0; i < length; i++) {
                blist[i] = (byte) (("".indexOf(clist[i * 2]) << 4 | "".indexOf(clist[i * 2 + 1])));
            }
            // Callers pass 74, so the key is 74 ^ 9 = 67.
            byte key = (byte) (decryptKey ^ 9);
            byte xor = (byte) (blist[0] ^ 0x3e);
            blist[0] = xor;
            for (int i = 1; i < length; i++) {
                xor = (byte) (xor ^ blist[i] ^ key);
                blist[i] = xor;
            }
            return new String(blist,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Same decoding scheme as stringDecrypt, with the key used for the refresh response
    private static String decodeRefreshKey(String content) {
        try {
            int length = content.length() / 2;
            char[] clist = content.toCharArray();
            byte[] blist = new byte[length];
            for (int i = 0; i < length; i++) {
                blist[i] = (byte) (("".indexOf(clist[i * 2]) << 4 | "".indexOf(clist[i * 2 + 1])));
            }
            // Unlike stringDecrypt, this decoder uses a fixed key of 12 and XORs the first byte
            // with 0x66.
            byte key = (byte) 12;
            byte xor = (byte) (blist[0] ^ 0x66);
            blist[0] = xor;
            for (int i = 1; i < length; i++) {
                xor = (byte) (xor ^ blist[i] ^ key);
                blist[i] = xor;
            }
            return new String(blist,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Same decoding scheme with a fixed 7-byte input, used for the load-more response
    private static String decodeLoadKey() {
        try {
            // Reads exactly 14 characters into 7 bytes, so the length is fixed rather than taken
            // from a parameter.
            char[] clist = "".toCharArray();
            byte[] blist = new byte[7];
            for (int i = 0; i < 7; i++) {
                blist[i] = (byte) (("".indexOf(clist[i * 2]) << 4 | "".indexOf(clist[i * 2 + 1])));
            }
            byte key = (byte) 9;
            byte xor = (byte) (blist[0] ^ 0x24);
            blist[0] = xor;
            for (int i = 1; i < 7; i++) {
                xor = (byte) (xor ^ blist[i] ^ key);
                blist[i] = xor;
            }
            return new String(blist,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Same decoding scheme, with the key used for the play response
    private static String decodePlayKey(String content) {
        try {
            int length = content.length() / 2;
            char[] clist = content.toCharArray();
            byte[] blist = new byte[length];
            for (int i = 0; i < length; i++) {
                blist[i] = (byte) (("".indexOf(clist[i * 2]) << 4 | "".indexOf(clist[i * 2 + 1])));
            }
            // Uses a fixed key of 95 and XORs the first byte with 0x1b; the chaining is the same
            // as in the other decoders.
            byte key = (byte) 95;
            byte xor = (byte) (blist[0] ^ 0x1b);
            blist[0] = xor;
            for (int i = 1; i < length; i++) {
                xor = (byte) (xor ^ blist[i] ^ key);
                blist[i] = xor;
            }
            return new String(blist,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
