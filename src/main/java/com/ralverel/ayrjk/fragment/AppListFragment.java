/*
 * Shows a pull-to-refresh list of entries fetched from a page URL given at creation, with an
 * optional pinned list shown first. A refresh fetches the page and cuts request parameters and
 * folder entries out of the response text by markers. It then posts those parameters as a form to
 * a second address derived from the URL and passes the reply to AppListLoadCallback. Loading more
 * fetches the page again, bumps the stored page number and reposts the same parameters to
 * LoadMoreCallback, so it relies on an earlier refresh having filled those fields. Header names,
 * markers and field names go through small XOR decoders before use.
 */
package com.ralverel.ayrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentAppListBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppListFragment extends BaseFragment<FragmentAppListBinding> {
    
    /**
     * Request parameters scraped by loadApps and reused unchanged by loadMore; until a refresh
     * succeeds they stay null.
     */
    private String type;
    private String folderId;
    private String uid;
    /**
     * Page counter held as a string; loadMore parses it, adds one and rolls it back if the page
     * fetch fails.
     */
    String page;
    private String reply;
    private String token;
    private String key;
    private String upload;
    HashMap<String,Object> map=new HashMap<>();
    /**
     * Rows for the list: the pinned entries first, then any folder entries parsed from the page.
     */
    public ArrayList<HashMap<String, Object>> listmap=new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder=new ArrayList<>();
    public ArrayList<HashMap<String, Object>> list=new ArrayList<>();
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    HashMap<String,Object> map1=new HashMap<>();
    ArrayList<HashMap<String, Object>> listmap1=new ArrayList<>();
    
    public String url;    
    public int position;

    public AppListFragment(){
    }

    /**
     * Arguments go into a Bundle so they survive the fragment being recreated through the empty
     * constructor; app_top must therefore be serializable, including its map values.
     */
    public AppListFragment(String url,int position,ArrayList<HashMap<String, Object>> app_top){
        Bundle arguments=new Bundle();
        arguments.putString("url",url);
        arguments.putInt("position",position);
        arguments.putSerializable("app_top",app_top);
        setArguments(arguments);
    }

	@Override
	public void lazyLoad() {}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity context) {
        // Fields are restored from the arguments here rather than in the constructor, so they are
        // set however the fragment was created.
        url=requireArguments().getString("url");
        position=requireArguments().getInt("position");
        app_top=(ArrayList<HashMap<String, Object>>) requireArguments().getSerializable("app_top");
        // A cache this large keeps nearly every item view bound instead of recycling it once it
        // scrolls off screen.
        binding.rv.setItemViewCacheSize(9999);
        
        // Pull-to-refresh and the initial load share this listener, so both paths run loadApps.
        binding.srl.setOnRefreshListener(refreshlayout -> refreshApps(binding, refreshlayout));

        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(binding, refreshLayout));

        // Tapping the empty/error view hides it and starts a fresh refresh.
        binding.sx.setOnClickListener(v -> onEmptyClick(binding,v));

        // A zero delay fires the refresh listener at once, which performs the first load.
        binding.srl.autoRefresh(0);
    }

    /**
     * Each refresh gets its own single-thread executor; calling shutdown right after submitting
     * lets the queued load finish and then frees the thread.
     */
    private void refreshApps(FragmentAppListBinding binding, RefreshLayout refreshlayout) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadApps(binding));
        executor.shutdown();
    }

    private static void onEmptyClick(FragmentAppListBinding binding, View v) {
        binding.layout.setVisibility(View.GONE);
        binding.srl.autoRefresh();
    }

    private void loadApps(FragmentAppListBinding binding) {
        // The three lists are emptied first so repeated refreshes do not stack duplicate rows.
        listmap.clear();
        list.clear();
        folder.clear();
        // Pinned entries are added before anything parsed, so they stay at the top.
        listmap.addAll(app_top);
        Http.HttpRequest request = new Http.HttpRequest();
        request.url = url;
        // The request carries the WebView default user agent under a header name produced by
        // stringDecrypt with key 99.
        request.addHeader(stringDecrypt("",99), WebSettings.getDefaultUserAgent(requireContext()));
        request.form()
                .execute(new Util.ResponseCallback(1) {

                    @Override
                    public final void onSuccess(int code, Object result) {
                        String response = (String) result;
                        try {
                            // requireContext throws IllegalStateException if the fragment has been
                            // detached, which aborts the parsing through the outer catch.
                            requireContext();
                            // res is the section of the page between two markers; most parameters
                            // below are cut from this section, not from the full response.
                            String res = Util.TextUtil.between(response, decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            type = Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            folderId = Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            uid = Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            requireContext();
                            // Two-step lookup: a marker is first found inside res, then a suffix
                            // is appended and the value is cut from the full response after it;
                            // token and key below work the same way.
                            page = Util.TextUtil.between(response, Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString("")) + decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            reply = Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            requireContext();
                            token = Util.TextUtil.between(response, Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString("")) + decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            requireContext();
                            key = Util.TextUtil.between(response, Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString("")) + decryptLoadString(""), decryptLoadString(""));
                            requireContext();
                            upload = Util.TextUtil.between(res, decryptLoadString(""), decryptLoadString(""));
                            // Folder parsing has its own catch so a malformed folder block is only
                            // logged and the form request below still goes out.
                            try {
                                if(response.contains(decryptLoadString(""))){
                                    String div=Util.TextUtil.between(response,decryptLoadString(""),"");
                                    String[] len=div.split(decryptLoadString(""));
                                    // A block made only of separators splits into an empty array,
                                    // and then nothing is added.
                                    if(len.length!=0){
                                    for(String m:len){
                                        // Each segment yields one map with three values cut from
                                        // it plus a fixed fourth entry.
                                        HashMap<String,Object> map=new HashMap<>();
                                        map.put(decryptLoadString(""), Util.TextUtil.between(m,decryptLoadString(""),decryptLoadString("")));
                                        map.put(decryptLoadString(""), Util.TextUtil.between(m,decryptLoadString(""),decryptLoadString("")));
                                        map.put(decryptLoadString(""), Util.TextUtil.between(m,decryptLoadString(""),decryptLoadString("")));
                                        map.put(decryptLoadString(""), decryptLoadString(""));
                                        folder.add(map);
                                    }
                                    listmap.addAll(folder);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The second request goes to an address assembled from a piece of the
                            // page URL between two markers, with all eight scraped parameters sent
                            // as form fields.
                            Http.FormRequest request = new Http.FormRequest();
                            request.url = decryptLoadString("") + Util.TextUtil.between(url, decryptLoadString(""), decryptLoadString("")) + decryptLoadString("");
                            request.addHeader(decryptLoadString(""), WebSettings.getDefaultUserAgent(context));
                            request.addField(decryptLoadString(""), type);
                            request.addField(decryptLoadString(""), folderId);
                            request.addField(decryptLoadString(""), uid);
                            request.addField(decryptLoadString(""), page);
                            request.addField(decryptLoadString(""), reply);
                            request.addField(decryptLoadString(""), token);
                            request.addField(decryptLoadString(""), key);
                            request.addField(decryptLoadString(""), upload);
                            request.build().execute(new AppListLoadCallback(AppListFragment.this, binding));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Decodes a two-characters-per-byte string with a chained XOR
                    public static String decryptLoadString(String encryptedString) {
                        try {
                            // Each pair of characters forms one byte: the first character's index
                            // becomes the high four bits and the second's the low four, so a
                            // six-character input gives three bytes and a trailing odd character
                            // is dropped.
                            int length = encryptedString.length() / 2;
                            char[] chars = encryptedString.toCharArray();
                            byte[] xor = new byte[length];
                            for (int i = 0; i < length; i++) {
                                int pos = i * 2;
                                int high = "".indexOf(chars[pos]) << 4;
                                xor[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                            }
                            byte mask = (byte) 91;
                            // Only the first byte is XORed with a fixed value; each later byte is
                            // XORed with the previous decoded byte and the mask, so one wrong byte
                            // corrupts every byte after it.
                            byte preKey = (byte) (xor[0] ^ 3);
                            xor[0] = preKey;
                            for (int i = 1; i < length; i++) {
                                preKey = (byte) (preKey ^ xor[i] ^ mask);
                                xor[i] = preKey;
                            }
                            return new String(xor, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onFailure() {
                        // Failure handling touches views, so it is posted to the UI thread.
                        context.runOnUiThread(new handlers.AppListFailureRunnable(binding));
                    }
                });
    }

    private void loadMore(FragmentAppListBinding binding,RefreshLayout refreshLayout) {
        try {
            // Incrementing before the request makes the page field below send the next page, e.g.
            // "3" becomes "4"; if no refresh has set page yet, parseInt(null) throws
            // NumberFormatException and the outer catch ends the attempt.
            page = String.valueOf(Integer.parseInt(page) + 1);
            
            Http.HttpRequest request = new Http.HttpRequest();
            request.url = url;
            request.addHeader(stringDecrypt("",99), WebSettings.getDefaultUserAgent(requireContext()));
            request.form()
            .execute(new Util.ResponseCallback(1) {
                @SuppressLint("NewApi")
                @Override
                public final void onSuccess(int code, Object result) {
                    String response = (String) result;
                    try {
                        requireContext();
                        // res is computed here but nothing below reads it; the form reuses the
                        // parameters stored by loadApps, with only page changed.
                        String res = Util.TextUtil.between(response, decryptMoreString(""), decryptMoreString(""));
                        Http.FormRequest strequest = new Http.FormRequest();
                        strequest.url = decryptMoreString("") + Util.TextUtil.between(url, decryptMoreString(""), decryptMoreString("")) + decryptMoreString("");
                        strequest.addHeader(decryptMoreString(""), WebSettings.getDefaultUserAgent(context));
                        strequest.addField(decryptMoreString(""), type);
                        strequest.addField(decryptMoreString(""), folderId);
                        strequest.addField(decryptMoreString(""), uid);
                        strequest.addField(decryptMoreString(""), page);
                        strequest.addField(decryptMoreString(""), reply);
                        strequest.addField(decryptMoreString(""), token);
                        strequest.addField(decryptMoreString(""), key);
                        strequest.addField(decryptMoreString(""), upload);
                        // The form request's own result is handled by LoadMoreCallback.
                        strequest.build().execute(new LoadMoreCallback(AppListFragment.this, binding));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Decodes a two-characters-per-byte string with a chained XOR
                public static String decryptMoreString(String encryptedString) {
                    try {
                        int length = encryptedString.length() / 2;
                        char[] chars = encryptedString.toCharArray();
                        byte[] xor = new byte[length];
                        for (int i = 0; i < length; i++) {
                            int pos = i * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            xor[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte mask = (byte) 6;
                        // Same decoding as decryptLoadString, but with 6 as the chaining mask and
                        // 0x54 applied to the first byte.
                        byte preKey = (byte) (xor[0] ^ 0x54);
                        xor[0] = preKey;
                        for (int i = 1; i < length; i++) {
                            preKey = (byte) (preKey ^ xor[i] ^ mask);
                            xor[i] = preKey;
                        }
                        return new String(xor, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure() {
                    // Rolling back undoes the earlier increment, e.g. "4" returns to "3", so the
                    // next attempt requests the same page again.
                    page = String.valueOf(Integer.parseInt(page) - 1);
                    // Passing false ends the load-more animation and reports it as unsuccessful.
                    binding.srl.finishLoadMore(false);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // Decodes a two-characters-per-byte string with a chained XOR
    public static String stringDecrypt(String encryptedString, int key) {
        try {
            // Characters are read in pairs as in the nested decoders; only the mask differs,
            // because it depends on the caller's key.
            int length = encryptedString.length() / 2;
            char[] chars = encryptedString.toCharArray();
            byte[] xor = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                xor[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The mask is the key XORed with 0x50; for the key 99 used by both page fetches that
            // is 0x63 ^ 0x50 = 0x33.
            byte mask = (byte) (key ^ 0x50);
            // Byte 0 uses a fixed XOR of 0x2d, and every later byte chains through the previous
            // decoded byte as in the other decoders.
            byte preKey = (byte) (xor[0] ^ 0x2d);
            xor[0] = preKey;
            for (int i = 1; i < length; i++) {
                preKey = (byte) (preKey ^ xor[i] ^ mask);
                xor[i] = preKey;
            }
            return new String(xor, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
