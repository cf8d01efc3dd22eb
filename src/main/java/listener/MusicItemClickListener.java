/*
 * Plays a tapped song in a bottom sheet: onItemClick GETs a URL built around one item field, reads
 * the stream URL from the JSON reply, and play streams it through the fragment's MediaPlayer. The
 * fragment owns the player, handler, progress runnable and seek bar; this class starts and stops
 * them.
 */
package listener;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.DialogMusicPlayBinding;
import com.ralverel.ayrjk.fragment.MusicTwoFragment;

import java.io.IOException;
import java.util.HashMap;

import http.HttpRequest;
import json.JsonMapper;
import reflect.TypeHolder;
import util.ResponseCallback;
import util.TextUtils2;

/** A tap on a song of the second music source: GETs its stream URL and plays it in the player sheet. */
public final class MusicItemClickListener implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {

    private final MusicTwoFragment fragment;

    public MusicItemClickListener(MusicTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
        TextUtils2.showLoading(fragment.context);
        HttpRequest request = new HttpRequest();
        request.url = MusicTwoFragment.stringDecryptCallback("") + item.get(MusicTwoFragment.stringDecryptCallback("")) + MusicTwoFragment.stringDecryptCallback("");
        request.get().enqueue(new ResponseCallback(1) {
            @Override
            public void onResponse(int code, Object body) {
                // Dismissed before parsing, so a reply that fails to parse still leaves no loading
                // dialog.
                TextUtils2.loadingDialog.dismiss();
                HashMap<String, Object> reply = new JsonMapper().fromJson((String) body, new TypeHolder<HashMap<String, Object>>() {}.type);
                play(item, String.valueOf(reply.get(MusicTwoFragment.stringDecryptCallback(""))));
            }

            @Override
            public void onError() {
                // An error only closes the loading dialog; no sheet opens.
                TextUtils2.loadingDialog.dismiss();
            }
        });
    }

    private void play(HashMap<String, Object> item, String url) {
        DialogMusicPlayBinding sheet = DialogMusicPlayBinding.inflate(LayoutInflater.from(fragment.context));
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.context, 2131820815);
        dialog.setContentView(sheet.getRoot());
        // Once shown, the sheet's container is made transparent, so only the content view's own
        // shape shows.
        dialog.setOnShowListener(d -> dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT));
        // Runs on every close, including the one that playback completion triggers, stopping the
        // progress callbacks and the player.
        dialog.setOnDismissListener(d -> {
            fragment.handler.removeCallbacks(fragment.runnable);
            fragment.mediaPlayer.reset();
        });
        dialog.show();
        dialog.getWindow().setWindowAnimations(2131820814);
        TextUtils2.roundCorners(fragment.context, sheet.getRoot(), 24, 24, 0, 0);
        sheet.title.setText(String.valueOf(item.get(MusicTwoFragment.stringDecryptCallback(""))));
        sheet.subTitle.setText(String.valueOf(item.get(MusicTwoFragment.stringDecryptCallback(""))));
        sheet.seekbar.setLabelFormatter(value -> fragment.formatTime((int) value));
        sheet.button1.setOnClickListener(new DialogClickListener(1, dialog));
        // Set on the fragment so its progress code reaches this sheet's slider.
        fragment.seekBar = sheet.seekbar;
        try {
            // reset returns the player to the idle state that setDataSource needs when an earlier
            // song is loaded.
            fragment.mediaPlayer.reset();
            fragment.mediaPlayer.setDataSource(url);
            fragment.mediaPlayer.setOnPreparedListener(mp -> {
                fragment.seekBar.setValueTo(mp.getDuration());
                mp.start();
                // The duration is in milliseconds, the slider's range; the first progress step
                // comes one second after start.
                fragment.handler.postDelayed(fragment.runnable, 1000);
            });
            fragment.mediaPlayer.setOnCompletionListener(mp -> dialog.dismiss());
            fragment.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad source is only logged; the sheet stays open without sound.
            e.printStackTrace();
        }
    }
}
