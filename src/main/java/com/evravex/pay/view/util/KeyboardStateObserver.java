/*
 * Turns the soft-input height changes that KeyboardUtils reports for one Activity into show and
 * hide callbacks. An instance holds only that Activity, and each setKeyboardVisibilityListener
 * call registers one more KeyboardUtils listener on it.
 */
package com.evravex.pay.view.util;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 软键盘弹出/收起监听
 */
public class KeyboardStateObserver {
    private final Activity activity;

    private KeyboardStateObserver(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    public void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener listener) {
        KeyboardUtils.registerSoftInputChangedListener(activity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Any height above zero counts as shown; zero or less counts as hidden, so a
                // callback fires on every reported change, not just on a flip.
                if (height > 0) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
        });
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
