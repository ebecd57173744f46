// Replaces the library com.kongzue.dialog (DialogV3, DialogSettings), written from the app's callers. The style is
// kept but not applied: the dialogs are Android's own.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE { STYLE_IOS }

    public static STYLE style;
}
