// Replaces the library com.hjq.toast (ToastUtils), written from the app's callers; hands on to android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        // Unlike the library, which can show from any thread, this stub must be called on a thread
        // with a Looper.
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
