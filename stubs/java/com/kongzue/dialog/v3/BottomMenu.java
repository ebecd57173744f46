// Replaces the library com.kongzue.dialog (DialogV3, BottomMenu), written from the app's callers: an
// android.app.AlertDialog list at the bottom of the screen with a cancel button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class BottomMenu {

    public static void show(AppCompatActivity activity, String[] menuTexts, OnMenuItemClickListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(menuTexts, (dialog, which) -> listener.onClick(menuTexts[which], which))
                .setNegativeButton("取消", null).show().getWindow().setGravity(Gravity.BOTTOM);
    }
}
