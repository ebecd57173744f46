// Replaces com.gyf.barlibrary.ImmersionBar (status bar helper), written from the app's callers. The only call is
// destroy(), and this stand-in holds nothing that needs releasing.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    public static ImmersionBar with(Activity activity) { return new ImmersionBar(); }

    public void destroy() { }
}
