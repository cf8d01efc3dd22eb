/*
 * Shows a task screen. After setting up the bars and card styles, it fills the name, content and
 * image from FirstActivity.config, lists FirstActivity.task, and wires the back, download and save
 * buttons. The download button opens a URI taken from config. The save button compares the typed
 * text with a config value and, on a match, rewrites a file under the app's files directory, then
 * closes the screen. Every key, message and path segment is passed through stringDecrypt with key
 * 33.
 */
package com.ralverel.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.ayrjk.adapter.TaskAdapter;
import com.ralverel.ayrjk.base.BaseActivity;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ActivityTaskBinding;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

import fade.CrossFadeFactory;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import scaling.ScaleStrategy;
import scaling.ScaleTransformation;
import transition.FadeTransitionOptions;
import util.FileUtil;
import util.TextUtils2;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    @Override
    public void initActivity(Bundle bundle) {
        // immersive
        ImmersionBar immersiveConfig = ImmersionBar.with(this);
        immersiveConfig.transparentStatusBar();
        immersiveConfig.navigationBarColor(2131034148);
        immersiveConfig.autoDarkModeEnable(true);
        immersiveConfig.statusBarDarkFont(false);
        immersiveConfig.navigationBarDarkIcon((this.getResources().getConfiguration().uiMode) != 33);
        immersiveConfig.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        immersiveConfig.init();
        // back arrow
        binding.back.setOnClickListener(this::onBackClick);
        TextUtils2.styleCard(this.context, binding.cardOne, 18, 18, 0, 0);
        TextUtils2.styleCard(this.context, binding.cardTwo, 24, 24, 24, 24);
        // init
        initData();
    }

    private void initData() {
        // String.valueOf turns a missing config entry into the text "null" rather than throwing.
        binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 33))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 33))));
        Glide.with(context)
                .load(String.valueOf(FirstActivity.config.get(stringDecrypt("", 33))))
                .downsample(ScaleStrategy.PRESET).transform(new ScaleTransformation())
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(FadeTransitionOptions.of(new CrossFadeFactory(300, true)))
                .into(binding.img);
        binding.button.setOnClickListener(this::onDownloadClick);
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200);
        binding.rv.setItemAnimator(animator);
        // A cache this large keeps nearly every scrolled-off row built instead of rebinding it.
        binding.rv.setItemViewCacheSize(9999);
        BaseAdapter<HashMap<String, Object>> adapter = new TaskAdapter(FirstActivity.task);
        // Row clicks are routed to a no-op, so tapping a task does nothing.
        adapter.setOnItemClickListener(TaskActivity::onEmptyAction);
        binding.rv.setAdapter(adapter);
        binding.button1.setOnClickListener(this::onSaveClick);
    }

    private void onBackClick(View view) {
        this.onBackPressed();
    }

    private void onSaveClick(View view) {
        // Empty input shows a message and returns before any comparison.
        if (TextUtils.isEmpty(binding.searchEdit.getText())) {
            Toast.makeText(context, stringDecrypt("", 33), Toast.LENGTH_SHORT).show();
            return;
        }
        // The match is exact and case-sensitive against the config value's string form.
        boolean equals = String.valueOf(binding.searchEdit.getText())
                .equals(String.valueOf(FirstActivity.config.get(stringDecrypt("", 33))));
        if (!equals) {
            Toast.makeText(context, stringDecrypt("", 33), Toast.LENGTH_SHORT).show();
            return;
        }
        String path;
        path = getFilesDir() + stringDecrypt("", 33) + FirstActivity.config.get(stringDecrypt("", 33));
        // The parent directory is created only when a separator follows the first character, so
        // createNewFile does not fail on a missing parent.
        int _slth = path.lastIndexOf(File.separator);
        if (_slth > 0) {
            FileUtil.makeDir(path.substring(0, _slth));
        }
        File _file = new File(path);
        try {
            // A failure here is only logged, and the write below is still attempted.
            if (!_file.exists()) {
                _file.createNewFile();
            }
        } catch (IOException _ioe) {
            _ioe.printStackTrace();
        }
        Writer task_data = null;
        try {
            // Opening without append truncates any earlier content before writing.
            task_data = new FileWriter(new File(path), false);
            task_data.write("");
            task_data.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the handle even when the write fails, and close errors
            // are only logged.
            if (task_data != null) {
                try {
                    task_data.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This message and finish run even if the file steps failed, because those exceptions were
        // swallowed.
        Toast.makeText(context, stringDecrypt("", 33), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onDownloadClick(View view) {
        // The try block also catches the runtime exception thrown when no app handles the intent,
        // so the tap just logs it.
        try {
            Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 33))));
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 33));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each character pair becomes one byte from two nibbles, looked up by position in the word
     * string. The mask is key XOR 0x7c; for example, key 33 (0x21) gives 0x5D, or 93. The first
     * byte is XORed with 0x60, and each later byte with the already decoded previous byte and then
     * the mask. Any exception returns an empty string.
     */
    public static String stringDecrypt(String obfuscatedString, int key) {
        try {
            String word = "";
            int position = 0;
            char[] charArray = obfuscatedString.toCharArray();
            byte[] bytes = new byte[charArray.length / 2];
            for (int index = 0; index < bytes.length; index++) {
                bytes[index] = (byte) ((word.indexOf(charArray[index * 2]) << 4) | word.indexOf(charArray[index * 2 + 1]));
            }
            position = key ^ 0x7c;
            bytes[0] = (byte) (bytes[0] ^ 0x60);
            for(int i = 1; i < bytes.length; i++) {
                // Widening the byte to int sign-extends it, but the cast back to byte keeps only
                // the low 8 bits, so the result is unaffected.
                int previousByte = bytes[i - 1];
                bytes[i] = (byte) (bytes[i] ^ previousByte);
                bytes[i] = (byte) (bytes[i] ^ position);
            }
            return new String(bytes, word);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Matches the adapter's click listener shape but ignores every argument.
     */
    private static void onEmptyAction(View view, HashMap<String, Object> map, int position) {
    }
}
