/*
 * Binds a list of Aria download entities (single-file downloads and download groups) to one row
 * layout, and turns a press on a row's button into start, resume or stop calls on Aria's download
 * targets, or into opening the finished file with a view intent. Callers push fresh entity
 * snapshots through setProgress or updateState. Both look up the row in mPositions, a key-to-index
 * map built from each entity's URL or group hash, then replace the list element and refresh that
 * row. A cancel state, or the long-press dialog, removes the entity, rebuilds mPositions from the
 * remaining list and refreshes every row. Text shown in the rows is produced at runtime by
 * stringDecrypt.
 */
package com.ralverel.ayrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.download.target.FtpBuilderTarget;
import com.arialyy.aria.core.download.target.FtpDirNormalTarget;
import com.arialyy.aria.core.download.target.FtpNormalTarget;
import com.arialyy.aria.core.download.target.GroupBuilderTarget;
import com.arialyy.aria.core.download.target.GroupNormalTarget;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.wrapper.ITaskWrapper;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralverel.media.R;
import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemDownBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import theme.ThemeColors;

import util.FileTypeUtils;
import util.TextUtils2;

public class DownAdapter extends BaseAdapter<AbsEntity> {

    /**
     * Maps each entity key from getKey to its index in data. It must be rebuilt whenever data is
     * reordered or shrunk, or lookups point at the wrong row. Being a ConcurrentHashMap, iterating
     * it in indexItem does not throw ConcurrentModificationException if another thread clears or
     * refills it.
     */
    private final Map<String, Integer> mPositions = new ConcurrentHashMap<>();

    /**
     * The cast requires the caller to pass an ArrayList; any other List throws ClassCastException.
     * Indices follow list order, so three entities get 0, 1 and 2. When two entities share a key,
     * the later index overwrites the earlier one. Entities of neither known type all share
     * getKey's fallback key, so only the last of them can be found.
     */
    public DownAdapter(List<AbsEntity> data) {
        super((ArrayList<AbsEntity>) data);
        int index = 0;
        for (AbsEntity entity : data) {
            mPositions.put(getKey(entity), index);
            index++;
        }
    }

    /**
     * There is only one row layout, so every position reports view type 0.
     */
    @Override
    public int getItemViewType(int position, AbsEntity o) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDownBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, AbsEntity item, int position, int viewType, ArrayList<AbsEntity> data) {
        handleProgress(binding, item);
    }

    /**
     * Single downloads are keyed by URL and groups by group hash; this is the key stored in
     * mPositions.
     */
    private String getKey(AbsEntity item) {
        if (item instanceof DownloadEntity) {
            return ((DownloadEntity) item).getUrl();
        } else if (item instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) item).getGroupHash();
        }
        return "";
    }

    /**
     * Resumes an existing task by its stored id, choosing the Aria target from the task type; HTTP
     * and M3U8 VOD tasks share the HTTP target. Any other task type does nothing.
     */
    private void resume(AbsEntity item) {
        int taskType = item.getTaskType();
        if (taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD) {
            HttpNormalTarget t = Aria.download(context).load(item.getId());
            t.ignoreCheckPermissions().resume(true);
        } else if (taskType == ITaskWrapper.D_FTP) {
            FtpNormalTarget target = Aria.download(context).loadFtp(item.getId());
            target.ignoreCheckPermissions().resume(true);
        } else if (taskType == ITaskWrapper.D_FTP_DIR) {
            FtpDirNormalTarget target = Aria.download(context).loadFtpDir(item.getId());
            target.ignoreCheckPermissions().resume(true);
        } else if (taskType == ITaskWrapper.DG_HTTP) {
            GroupNormalTarget target = Aria.download(context).loadGroup(item.getId());
            target.ignoreCheckPermissions().resume(true);
        }
    }

    /**
     * Creates a new task from the entity's key, and for groups from the group's URL list. FTP
     * directory tasks have no branch here, so for them this does nothing.
     */
    private void start(AbsEntity item) {
        int taskType = item.getTaskType();
        if (taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD) {
            HttpBuilderTarget t = Aria.download(context).load(item.getKey());
            t.ignoreCheckPermissions().create();
        } else if (taskType == ITaskWrapper.D_FTP) {
            FtpBuilderTarget target = Aria.download(context).loadFtp(item.getKey());
            target.ignoreCheckPermissions().create();
        } else if (taskType == ITaskWrapper.DG_HTTP) {
            GroupBuilderTarget target = Aria.download(context).loadGroup(((DownloadGroupEntity) item).getUrls());
            target.ignoreCheckPermissions().create();
        }
    }

    private void stop(AbsEntity item) {
        // An id of -1 is treated as having no stored task, so there is nothing to stop.
        if (item == null || item.getId() == -1) {
            return;
        }
        int taskType = item.getTaskType();
        if (taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD) {
            HttpNormalTarget t = Aria.download(context).load(item.getId());
            t.ignoreCheckPermissions().stop();
        } else if (taskType == ITaskWrapper.D_FTP) {
            FtpNormalTarget target = Aria.download(context).loadFtp(item.getId());
            target.ignoreCheckPermissions().stop();
        } else if (taskType == ITaskWrapper.D_FTP_DIR) {
            FtpDirNormalTarget target = Aria.download(context).loadFtpDir(item.getId());
            target.ignoreCheckPermissions().stop();
        } else if (taskType == ITaskWrapper.DG_HTTP) {
            GroupNormalTarget target = Aria.download(context).loadGroup(item.getId());
            target.ignoreCheckPermissions().stop();
        }
    }

    /**
     * removeFile is passed straight to Aria's cancel. The long-press dialog passes false from its
     * positive button and true from its negative button.
     */
    private void cancel(AbsEntity item, boolean removeFile) {
        if (item == null || item.getId() == -1) {
            return;
        }
        int taskType = item.getTaskType();
        if (taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD) {
            HttpNormalTarget t = Aria.download(context).load(item.getId());
            t.ignoreCheckPermissions().cancel(removeFile);
        } else if (taskType == ITaskWrapper.D_FTP) {
            FtpNormalTarget target = Aria.download(context).loadFtp(item.getId());
            target.ignoreCheckPermissions().cancel(removeFile);
        } else if (taskType == ITaskWrapper.D_FTP_DIR) {
            FtpDirNormalTarget target = Aria.download(context).loadFtpDir(item.getId());
            target.ignoreCheckPermissions().cancel(removeFile);
        } else if (taskType == ITaskWrapper.DG_HTTP) {
            GroupNormalTarget target = Aria.download(context).loadGroup(item.getId());
            target.ignoreCheckPermissions().cancel(removeFile);
        }
    }

    /**
     * Rows are matched by key. An unknown key (-1), or an index past the current size because the
     * map is stale after a removal, is ignored. The method is synchronized with updateState and
     * indexItem on this adapter, so a replace and a removal cannot interleave.
     */
    public synchronized void setProgress(AbsEntity absEntity) {
        int index = indexItem(absEntity.getKey());
        if (index == -1 || index >= data.size()) return;
        data.set(index, absEntity);
        notifyItemChanged(index, absEntity);
    }

    @SuppressLint("ResourceAsColor")
    private void handleProgress(ViewBinding binding, AbsEntity item) {
        String btnStr = "";
        ItemDownBinding binding1 = (ItemDownBinding) binding;
        binding1.progressBar.setVisibility(View.VISIBLE);
        // Picks the button label from the state. States without a case, such as cancel, leave
        // btnStr at its initial value.
        switch (item.getState()) {
            case IEntity.STATE_WAIT:
                btnStr = stringDecrypt("", 35);
                break;
            case IEntity.STATE_OTHER:
            case IEntity.STATE_FAIL:
                btnStr = stringDecrypt("", 35);
                break;
            case IEntity.STATE_STOP:
                btnStr = stringDecrypt("", 35);
                break;
            case IEntity.STATE_PRE:
            case IEntity.STATE_POST_PRE:
            case IEntity.STATE_RUNNING:
                btnStr = stringDecrypt("", 35);
                break;
            case IEntity.STATE_COMPLETE:
                btnStr = stringDecrypt("", 35);
                binding1.progressBar.setProgress(100);
                binding1.progressBar.setVisibility(View.INVISIBLE);
                // Single downloads scan their file path and groups scan their directory path; the
                // cast assumes the entity is one of these two types.
                String path = isSimpleDownload(item)
                        ? ((DownloadEntity) item).getFilePath()
                        : ((DownloadGroupEntity) item).getDirPath();
                // Casts context to Activity, so the adapter must be created with an Activity
                // context. Once the scan finishes, the callback broadcasts an intent carrying the
                // scanned URI.
                MediaScannerConnection.scanFile((Activity) context, new String[]{path}, null,
                        (scannedPath, uri) -> {
                            Intent media = new Intent(stringDecrypt("", 35));
                            media.setData(uri);
                            context.sendBroadcast(media);
                        });
                break;
        }
        long fileSize = item.getFileSize();
        long currentProgress = item.getCurrentProgress();
        // Multiplies in long before dividing so large byte counts do not overflow int. For
        // example, 52428800 of 209715200 bytes gives 100*52428800/209715200 = 25. Integer division
        // truncates. A zero size shows 0 instead of dividing by zero.
        int progress = fileSize == 0 ? 0 : (int) (100 * currentProgress / fileSize);
        binding1.button.setText(btnStr);
        binding1.progressBar.setProgress(progress);
        try {
            // Two specific getStr values show a padded placeholder drawable, tinted with the
            // background color on a primary-colored card. Any other value is handed to Glide as an
            // image source. A null getStr throws NullPointerException inside the try, which is
            // printed, and the icon is left as it was.
            if (item.getStr().equals(stringDecrypt("", 35))) {
                binding1.imageview1.setPadding(TextUtils2.dp2px(context, 14), TextUtils2.dp2px(context, 14), TextUtils2.dp2px(context, 14), TextUtils2.dp2px(context, 14));
                binding1.iconCard.setCardBackgroundColor(ThemeColors.getColor(context, com.google.android.material.R.attr.colorPrimary, R.color.m3Text));
                binding1.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.m3Background)));
                Glide.with(context).load(R.drawable.divider_light).into(binding1.imageview1);
            } else if (item.getStr().equals(stringDecrypt("", 35))) {
                binding1.imageview1.setPadding(TextUtils2.dp2px(context, 14), TextUtils2.dp2px(context, 14), TextUtils2.dp2px(context, 14), TextUtils2.dp2px(context, 14));
                binding1.iconCard.setCardBackgroundColor(ThemeColors.getColor(context, com.google.android.material.R.attr.colorPrimary, R.color.m3Text));
                binding1.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.m3Background)));
                Glide.with(context).load(R.drawable.unknow_light).into(binding1.imageview1);
            } else {
                // Padding, card color and tint are reset explicitly because row views are
                // recycled. A row that last showed a placeholder would otherwise keep its padding
                // and tint over a loaded image.
                binding1.imageview1.setPadding(TextUtils2.dp2px(context, 0), TextUtils2.dp2px(context, 0), TextUtils2.dp2px(context, 0), TextUtils2.dp2px(context, 0));
                binding1.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.m3Background));
                binding1.imageview1.setImageTintList(null);
                Glide.with(context).load(item.getStr()).into(binding1.imageview1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener per bind captures this entity snapshot, so a click acts on the state the
        // row last showed.
        ActionClickListener listener = new ActionClickListener(item);
        binding1.button.setOnClickListener(listener);
        String name = isSimpleDownload(item) ? ((DownloadEntity) item).getFileName() : ((DownloadGroupEntity) item).getAlias();
        binding1.name.setText(name);
        Date date = new Date(item.getCompleteTime());
        SimpleDateFormat formatter = new SimpleDateFormat(stringDecrypt("", 35));
        binding1.speed.setText(formatter.format(date));
        // One label shows the total size with the completion time visible. Every other label shows
        // current size, a separator and the total size, with the time hidden.
        if (btnStr.equals(stringDecrypt("", 35))) {
            binding1.fileSize.setText(CommonUtil.formatFileSize(item.getFileSize()));
            binding1.speed.setVisibility(View.VISIBLE);
        } else {
            binding1.fileSize.setText(convertCurrentSize(currentProgress) + stringDecrypt("", 35) + CommonUtil.formatFileSize(fileSize));
            binding1.speed.setVisibility(View.INVISIBLE);
        }
        // Both buttons start with null listeners. Their real handlers are installed in
        // onDialogShow from the show listener, because getButton only returns the buttons once the
        // dialog is shown.
        binding1.cardview.setOnLongClickListener((v) -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 35), null)
                    .setNegativeButton(stringDecrypt("", 35), null);
            AlertDialog dialog = builder.create();
            dialog.setTitle(stringDecrypt("", 35));
            dialog.setMessage(stringDecrypt("", 35));
            dialog.setOnShowListener(dialogInterface -> onDialogShow(this, dialog, item, dialogInterface));
            // Window features must be requested before the dialog's content is installed, so this
            // comes before show.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();

            // Returning false reports the long press as not consumed.
            return false;
        });
    }

    private boolean isSimpleDownload(AbsEntity item) {
        return item instanceof DownloadEntity;
    }

    /**
     * Linear scan over the keys. Returns the stored index for a key equal to the argument, or -1
     * when there is none.
     */
    private synchronized int indexItem(String key) {
        int index = -1;
        for (String key1 : mPositions.keySet()) {
            if (key1.equals(key)) {
                index = mPositions.get(key1);
                break;
            }
        }
        return index;
    }

    private String convertCurrentSize(long currentSize) {
        // Negative sizes get a fixed label instead of being passed to formatFileSize.
        if (currentSize < 0) return stringDecrypt("", 35);
        return CommonUtil.formatFileSize(currentSize);
    }

    /**
     * Dispatches a row button press on the entity's state. Waiting, other, failed, stopped and
     * preparing states start a new task when the id is negative and resume otherwise; running
     * stops; complete opens the file. Any other state does nothing.
     */
    public final class ActionClickListener implements View.OnClickListener {
        public final AbsEntity entity;

        public ActionClickListener(AbsEntity entity) {
            this.entity = entity;
        }

        @Override
        public final void onClick(View v) {
            AbsEntity item = entity;
            int state = item.getState();

            if (state == IEntity.STATE_WAIT ||
                    state == IEntity.STATE_OTHER ||
                    state == IEntity.STATE_FAIL ||
                    state == IEntity.STATE_STOP ||
                    state == IEntity.STATE_PRE ||
                    state == IEntity.STATE_POST_PRE) {
                if (item.getId() < 0) {
                    start(item);
                } else {
                    resume(item);
                }
            } else if (state == IEntity.STATE_RUNNING) {
                stop(item);
            } else if (state == IEntity.STATE_COMPLETE) {
                Context context = DownAdapter.this.context;
                String filePath = isSimpleDownload(item)
                        ? ((DownloadEntity) item).getFilePath()
                        : ((DownloadGroupEntity) item).getDirPath();
                try {
                    File apkFile = new File(filePath);
                    Uri apkUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        apkUri = FileProvider.getUriForFile(context, context.getPackageName() + TextUtils2.decode(""), apkFile);
                    } else {
                        apkUri = Uri.fromFile(apkFile);
                    }
                    context.grantUriPermission(context.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent installIntent = new Intent(TextUtils2.decode(""));
                    installIntent.addCategory(TextUtils2.decode(""));
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type is derived from the file path by FileTypeUtils.
                    installIntent.setDataAndType(apkUri, FileTypeUtils.getMimeType(filePath));
                    context.startActivity(installIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public synchronized void updateState(AbsEntity item) {
        if (item.getState() == IEntity.STATE_CANCEL) {
            data.remove(item);
            mPositions.clear();
            int index = 0;
            for (AbsEntity entity : data) {
                mPositions.put(getKey(entity), index);
                index++;
            }
            notifyDataSetChanged();
            return;
        }
        int index = indexItem(getKey(item));
        if (index == -1 || index >= data.size()) return;
        data.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * Static, but as a member of DownAdapter it can reach the adapter's private list, map and
     * cancel. Each button dismisses the dialog, removes the entity, rebuilds the map and refreshes
     * every row before cancelling the Aria task.
     */
    public static void onDialogShow(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            adapter.data.remove(entity);
            adapter.mPositions.clear();
            // The map's current size serves as the next index, so the remaining entities get 0, 1,
            // 2 in list order.
            for (AbsEntity e : adapter.data) adapter.mPositions.put(adapter.getKey(e), adapter.mPositions.size());
            adapter.notifyDataSetChanged();
            adapter.cancel(entity, false);
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            dialog.dismiss();
            adapter.data.remove(entity);
            adapter.mPositions.clear();
            for (AbsEntity e : adapter.data) adapter.mPositions.put(adapter.getKey(e), adapter.mPositions.size());
            adapter.notifyDataSetChanged();
            adapter.cancel(entity, true);
        });
    }

    /**
     * Each pair of characters becomes one byte: the first character's index in characterTable is
     * the high nibble and the second's is the low nibble, so indices 3 and 10 give 0x3A. An odd
     * trailing character is dropped by the integer division.
     */
    public static String stringDecrypt(String encode_string, int initialKey) {
        try {
            String characterTable = "";
            int messageLength = encode_string.length() / 2;
            char[] ciphertext = encode_string.toCharArray();
            byte[] plaintext = new byte[messageLength];
            for (int idx = 0; idx < messageLength; idx++) {
                // A character missing from the table gives index -1, which sets every bit of the
                // byte after the OR.
                byte op1 = (byte) (characterTable.indexOf(ciphertext[0 + idx * 2]) << 4);
                byte op2 = (byte) (characterTable.indexOf(ciphertext[1 + idx * 2]));
                plaintext[idx] = (byte) (op1 | op2);
            }
            // The first byte is XORed with a fixed constant. Every later byte is XORed with chk
            // (0x60 ^ initialKey) and then with the already-decoded previous byte, so each output
            // byte depends on all earlier ones.
            byte chk = (byte) (0x60 ^ initialKey);
            plaintext[0] ^= 0x24;
            for (int idx = 1; idx < messageLength; idx++) {
                plaintext[idx] ^= chk;
                plaintext[idx] ^= plaintext[idx - 1];
            }
            // Bytes are decoded with the charset named by the literal. Any exception, such as an
            // unsupported charset name, is printed and the fallback below is returned.
            return new String(plaintext, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
