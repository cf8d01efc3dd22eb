/*
 * Shows a list of items that arrive in the fragment arguments as one JSON string. The string is
 * parsed into a list of string-keyed maps and bound to a RecyclerView through InformListAdapter.
 * Tapping an item either opens BrowserActivity with two values copied from that item, or starts an
 * implicit Intent whose data is one item value parsed as a Uri. Every key, extra name and action
 * string is produced at run time by stringDecrypt. The list is built once in onInitView, and
 * lazyLoad adds nothing.
 */
package com.ralverel.ayrjk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.media.BrowserActivity;
import com.ralverel.ayrjk.adapter.InformListAdapter;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.ayrjk.databinding.FragmentInformBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class InformFragment extends BaseFragment<FragmentInformBinding>{
    /**
     * Replaced by the parsed arguments in onInitView, and also handed to the adapter; it stays
     * empty when there are no arguments.
     */
    private ArrayList<HashMap<String,Object>> listmap = new ArrayList<>();

    @Override
    public void onInitView(Bundle arguments, FragmentInformBinding binding, FragmentActivity activity) {
        // A cache this large keeps nearly every item view alive instead of recycling it.
        binding.rv.setItemViewCacheSize(9999);
        if(getArguments()!=null) {
            String data = getArguments().getString(stringDecrypt("",9));
            // The anonymous subclass carries the full generic list-of-maps type to the parser,
            // which a plain class literal cannot do.
            listmap = new json.JsonHelper().fromJson(data, new types.TypeHolder<ArrayList<HashMap<String,Object>>>(){}.type);
            TransitionManager.beginDelayedTransition(binding.rv,new AutoTransition());
            BaseAdapter<HashMap<String, Object>> baseAdapter = new InformListAdapter(listmap);
            baseAdapter.setOnItemClickListener((itemView,map, position) -> {
                // Comparing one field of the tapped item with a decoded constant chooses between
                // the in-app browser and an external handler.
                if(String.valueOf(map.get(stringDecrypt("", 9))).equals(stringDecrypt("", 9))) {
                    Intent intent = new Intent(itemView.getContext(), BrowserActivity.class);
                    intent.putExtra(stringDecrypt("", 9), String.valueOf(map.get(stringDecrypt("", 9))));
                    intent.putExtra(stringDecrypt("", 9), String.valueOf(map.get(stringDecrypt("", 9))));
                    startActivity(intent);
                }else{
                    try {
                        // The try covers startActivity too, so a Uri that no installed activity
                        // can handle (ActivityNotFoundException) is only logged.
                        Uri uri = Uri.parse(String.valueOf(map.get(stringDecrypt("", 9))));
                        Intent intent = new Intent();
                        intent.setAction(stringDecrypt("", 9));
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            binding.rv.setAdapter(baseAdapter);
        }
    }

    @Override
    public void lazyLoad() {

    }

    // Decodes a hex-style encoded string whose bytes are chained with XOR
    public static String stringDecrypt(String content, int decryptKey) {
        try {
            // Two input characters make one byte, so an odd trailing character is ignored.
            int length = content.length() / 2;
            char[] clist = content.toCharArray();
            byte[] blist = new byte[length];
            for (int i = 0; i < length; i++) {
                // Each character's position in the alphabet string is a nibble, with the first
                // character as the high half; positions 3 and 10 give (3 << 4) | 10 = 58.
                blist[i] = (byte) (("".indexOf(clist[i * 2]) << 4 | "".indexOf(clist[i * 2 + 1])));
            }
            // Callers pass 9, so the key is 9 ^ 0x5e = 0x57.
            byte key = (byte) (decryptKey ^ 0x5e);
            byte xor = (byte) (blist[0] ^ 0x13);
            blist[0] = xor;
            // Each output byte depends on the previous output, so decoding must run left to right:
            // out[i] = out[i-1] ^ in[i] ^ key.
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
