// Replaces the library com.kongzue.dialog (DialogV3, MessageDialog), written from the app's callers: an
// android.app.AlertDialog with title, message, an OK and a cancel button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton, String cancelButton) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null).setNegativeButton(cancelButton, null).show();
        return messageDialog;
    }

    /** The buttons keep AlertDialog's own arrangement. */
    public MessageDialog setButtonOrientation(int orientation) {
        return this;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!listener.onClick(this, v)) dialog.dismiss();
        });
        return this;
    }
}
