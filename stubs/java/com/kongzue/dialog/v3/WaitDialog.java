// Replaces the library com.kongzue.dialog (DialogV3, WaitDialog), written from the app's callers: one wait dialog
// (spinner and text) at a time, shown on the activity's main thread; the static dismiss closes the shown one.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {

    private static WaitDialog shown;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private OnBackClickListener onBackClickListener;

    public static WaitDialog show(AppCompatActivity activity, CharSequence message) {
        WaitDialog waitDialog = new WaitDialog();
        activity.runOnUiThread(() -> {
            dismiss();
            LinearLayout box = new LinearLayout(activity);
            int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.setGravity(Gravity.CENTER_VERTICAL);
            box.addView(new ProgressBar(activity));
            TextView text = new TextView(activity);
            text.setText(message);
            text.setPadding(pad, 0, 0, 0);
            box.addView(text);
            waitDialog.dialog = new Dialog(activity);
            waitDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            waitDialog.dialog.setContentView(box);
            waitDialog.dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && waitDialog.onBackClickListener != null && waitDialog.onBackClickListener.onBackClick());
            waitDialog.dialog.show();
            shown = waitDialog;
        });
        return waitDialog;
    }

    public static void dismiss() {
        if (shown != null) {
            shown.dialog.dismiss();
            shown = null;
        }
    }

    public static void dismiss(int millis) {
        MAIN.postDelayed(WaitDialog::dismiss, millis);
    }

    public WaitDialog setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
        return this;
    }

    /** Closes this dialog after the given time. */
    public WaitDialog setTipTime(int millis) {
        MAIN.postDelayed(() -> {
            if (dialog != null) dialog.dismiss();
        }, millis);
        return this;
    }
}
