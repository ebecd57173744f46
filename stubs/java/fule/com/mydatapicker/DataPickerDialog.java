// Replaces fule.com.mydatapicker.DataPickerDialog, written from the app's callers: a list dialog (AlertDialog)
// that hands the chosen item to the listener. The caller's title ("取消") labels the cancel button.
package fule.com.mydatapicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.List;

public class DataPickerDialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private List<String> data;
        private int selection = -1;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) { this.context = context; }

        public Builder setData(List<String> data) { this.data = data; return this; }

        public Builder setSelection(int selection) { this.selection = selection; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) { this.listener = listener; return this; }

        public Dialog create() {
            return new AlertDialog.Builder(context)
                    .setSingleChoiceItems(data.toArray(new String[0]), selection, (d, which) -> {
                        d.dismiss();
                        listener.onDataSelected(data.get(which), which);
                    })
                    .setNegativeButton(title, (d, which) -> listener.onCancel())
                    .setOnCancelListener(d -> listener.onCancel())
                    .create();
        }
    }
}
