/*
 * Fetches a keyword search as pages of rows over HTTP and lists them through HlxSqAppAdapter in a
 * RecyclerView with pull-to-refresh and load-more. Refreshing sets the offset to zero, parses the
 * first page from the response field named by dataKey and installs a new adapter; loading more
 * advances the offset by 20, appends the page to the shared list and reports the inserted rows.
 * The keyword is stored in the arguments and read in onInitView, which must register the listeners
 * before lazyLoad triggers the first refresh. A MediaPlayer lives from onInitView to
 * onDestroyView.
 */
package com.ralverel.ayrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.slider.Slider;
import com.ralverel.ayrjk.adapter.HlxSqAppAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentMusicTwoBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import callback.ResponseCallback;
import json.DataParseException;
import json.JsonConverter;
import json.JsonType;
import request.HttpRequest;

public class HlxSqAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    private String keyword;
    /**
     * Rows shown by the current adapter; replaced on refresh, extended on load-more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Most recent load-more page, needed to compute where the new rows start in listmap.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Tracks the requested page in steps of 20; zero after refresh, raised before each load-more
     * and lowered again if it fails.
     */
    private int pageOffset = 0;
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    /**
     * Controls whether the polling runnable moves seekBar to the playback position.
     */
    private boolean seekBarFollowing = true;

    /**
     * Public no-argument constructor for framework recreation; the keyword is restored from the
     * arguments.
     */
    public HlxSqAppFragment() {
    }

    /**
     * Puts the keyword in the arguments bundle so it survives recreation and is available to
     * onInitView.
     */
    public HlxSqAppFragment(String keyword) {
        Bundle arguments = new Bundle();
        arguments.putString("keyword", keyword);
        setArguments(arguments);
    }


    /**
     * Formats a millisecond count as a Date using a pattern decoded by stringDecrypt with key 97,
     * creating the formatter on every call.
     */
    private String formatTime(int millis) {
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("", 97));
        return simpleDateFormat.format(date);
    }

    /**
     * Tied to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Runs every 1000 ms: when playback is active and following is on, the slider takes the
     * current position; the runnable reposts itself on every run, playing or not.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                if (seekBarFollowing) {
                    seekBar.setValue((int) currentPosition);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Turns pairs of characters into bytes by their positions in the lookup table, high four bits
     * first, ignoring a trailing odd character. It then undoes a chained XOR: the first byte is
     * unmasked with 124, each later byte with the previous decoded byte and key XOR 123; for key
     * 97 that mask is 97 ^ 123 = 26. On any exception the trace is printed and an empty string is
     * returned.
     */
    public static String stringDecrypt(String data, int key) {
        try {
            // Convert the hex string to byte array
            int len = data.length() / 2;
            byte[] bytes = new byte[len];
            char[] hexChars = data.toCharArray();
            for (int i = 0; i < len; i++) {
                int hexVal = ("".indexOf(hexChars[i * 2]) << 4)
                        | "".indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) hexVal;
            }

            // Reverse the XOR operation
            byte xorKey = (byte) (key ^ 123);
            byte previousByte = (byte) (bytes[0] ^ 124);
            bytes[0] = previousByte;
            for (int i = 1; i < len; i++) {
                byte encryptedByte = bytes[i];
                // Each step needs the decoded value of the byte before it, so the loop order
                // cannot change.
                byte decryptedByte = (byte) (encryptedByte ^ previousByte ^ xorKey);
                bytes[i] = decryptedByte;
                previousByte = decryptedByte;
            }

            // Convert back to string
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public void lazyLoad() {
        // Only triggers a refresh; the request is issued by the refresh listener registered in
        // onInitView.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity fragmentActivity) {
        keyword = requireArguments().getString("keyword");
        // A large view cache keeps off-screen rows from being recycled; load-more resizes it to
        // the row count.
        binding.rv.setItemViewCacheSize(9999);
        // New player per view, released in onDestroyView.
        mediaPlayer = new MediaPlayer();


        binding.srl.setOnRefreshListener(refreshLayout -> {
            //重置pageOffset
            pageOffset = 0;
            HttpRequest httpRequest = new HttpRequest();
            // The first page is requested with the decoded base followed straight by the keyword.
            httpRequest.url = stringDecrypt("", 97) + keyword;
            httpRequest.build().enqueue(new ResponseCallback<String>(1) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        // The whole body is read as a map, then the value under the dataKey field
                        // is serialised and parsed again to get typed rows.
                        HashMap<String, Object> jsonmap = new JsonConverter().fromJson(response, new JsonType<HashMap<String, Object>>() {
                        }.type);
                        listmap = new JsonConverter().fromJson(new JsonConverter().toJson(jsonmap.get(dataKey())), new JsonType<ArrayList<HashMap<String, Object>>>() {}.type);

                        // Animates the change of adapter in the list.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                        // A new adapter over the freshly parsed list replaces any earlier one.
                        BaseAdapter baseAdapter = new HlxSqAppAdapter(listmap);

                        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, Object data, int position) {
                            }
                        });
                        binding.rv.setAdapter(baseAdapter);
                        //下面将下拉刷新事件结束
                        binding.getRoot().finishRefresh(true);


                    } catch (DataParseException | NullPointerException e) {   //异常处理
                        e.printStackTrace();
                        // Parse failures and null values are reported as a failed refresh.
                        onFail();

                    }
                }

                // Produces the 5-byte name of the field holding the rows, decoding the chain with
                // 21 for the first byte and the previous decoded byte plus 96 for the rest.
                public static String dataKey() {
                    try {
                        // Convert the hex string to byte array
                        byte[] bytes = new byte[5];
                        char[] hexChars = "".toCharArray();
                        for (int i = 0; i < 5; i++) {
                            int hexVal = ("".indexOf(hexChars[i * 2]) << 4)
                                    | "".indexOf(hexChars[i * 2 + 1]);
                            bytes[i] = (byte) hexVal;
                        }

                        // Reverse the XOR operation
                        byte xorKey = (byte) 96;
                        byte previousByte = (byte) (bytes[0] ^ 21);
                        bytes[0] = previousByte;
                        for (int i = 1; i < 5; i++) {
                            byte encryptedByte = bytes[i];
                            byte decryptedByte = (byte) (encryptedByte ^ previousByte ^ xorKey);
                            bytes[i] = decryptedByte;
                            previousByte = decryptedByte;
                        }

                        // Convert back to string
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFail() {
                    // Stops the refresh animation in the failed state.
                    binding.getRoot().finishRefresh(false);
                }
            });
        });

        //以相同的方式完成加载更多器点击回调的监听

        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request: after the first page of 20 rows this requests offset
            // 20.
            pageOffset += 20;
            HttpRequest httpRequest = new HttpRequest();
            // The load-more URL joins a decoded base, the offset, another decoded segment and the
            // keyword.
            httpRequest.url = stringDecrypt("", 97) + pageOffset + stringDecrypt("", 97) + keyword;
            httpRequest.build().enqueue(new ResponseCallback<String>(1) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        HashMap<String, Object> jsonmap = new JsonConverter().fromJson(response, new JsonType<HashMap<String, Object>>() {
                        }.type);
                        morelistmap = new JsonConverter().fromJson(new JsonConverter().toJson(jsonmap.get(dataKey())), new JsonType<ArrayList<HashMap<String, Object>>>() {
                        }.type);
                        // Appends to the list the current adapter was built from.
                        listmap.addAll(morelistmap);

                        // Keeps the view cache as large as the list so no loaded row is recycled.
                        binding.rv.setItemViewCacheSize(listmap.size());

                        // The new rows start at the old size: 40 rows after adding 20 means rows
                        // 20 to 39 are inserted. With no adapter yet, requireNonNull throws a
                        // NullPointerException that the catch turns into a failed load-more.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                        //下面将加载更多事件结束
                        binding.getRoot().finishLoadMore(true);

                    } catch (DataParseException | NullPointerException e) {
                        e.printStackTrace();
                        onFail();

                    }
                }

                // Decodes the 5-byte field name for load-more responses, masking the first byte
                // with 40 and later bytes with the previous decoded byte and 55.
                public static String dataKey() {
                    try {
                        // Convert the hex string to byte array
                        byte[] bytes = new byte[5];
                        char[] hexChars = "".toCharArray();
                        for (int i = 0; i < 5; i++) {
                            int hexVal = ("".indexOf(hexChars[i * 2]) << 4)
                                    | "".indexOf(hexChars[i * 2 + 1]);
                            bytes[i] = (byte) hexVal;
                        }

                        // Reverse the XOR operation
                        byte xorKey = (byte) 55;
                        byte previousByte = (byte) (bytes[0] ^ 40);
                        bytes[0] = previousByte;
                        for (int i = 1; i < 5; i++) {
                            byte encryptedByte = bytes[i];
                            byte decryptedByte = (byte) (encryptedByte ^ previousByte ^ xorKey);
                            bytes[i] = decryptedByte;
                            previousByte = decryptedByte;
                        }

                        // Convert back to string
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFail() {
                    // Steps the offset back so a retry asks for the same page, e.g. 60 returns to
                    // 40.
                    pageOffset -= 20;
                    binding.getRoot().finishLoadMore(false);
                }
            });
        });



    }

    @Override
    public void onDestroyView() {
        // Frees the player before the base class destroys the view; a later onInitView creates a
        // new one.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
