/*
 * Once the dialog is showing, makes its positive button copy the given text to the clipboard and
 * then close the dialog.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** When the reply dialog shows: its positive button copies the reply's text and closes the dialog. */
public class DialogShowListener implements DialogInterface.OnShowListener {

    private final AlertDialog dialog;
    private final Context context;
    private final String text;

    public DialogShowListener(AlertDialog dialog, Context context, String text) {
        this.dialog = dialog;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons exist only after the dialog is shown, hence onShow. A listener set here
        // replaces the default one that would have closed the dialog, which is why dismiss is
        // called explicitly.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            // The text serves as both the clip's label and its content.
            context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(text, text));
            dialog.dismiss();
        });
    }
}
