// Replaces the library com.lxj.xpopup (CenterPopupView), written from the app's callers: a popup in the middle of
// the screen (the dialog's own place).
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
