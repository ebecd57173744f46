// Replaces the library com.kongzue.dialog (DialogV3, OnDialogButtonClickListener), written from the app's callers.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {

    /** Returns true to keep the dialog open; false closes it. */
    boolean onClick(BaseDialog baseDialog, View v);
}
