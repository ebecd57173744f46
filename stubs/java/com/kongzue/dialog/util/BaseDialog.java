// Replaces the library com.kongzue.dialog (DialogV3, BaseDialog), written from the app's callers: holds the
// Android dialog that is shown.
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {

    protected Dialog dialog;
}
