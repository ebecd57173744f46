// Replaces the library com.lxj.xpopup (PopupAnimation), written from the app's callers.
package com.lxj.xpopup.enums;

public enum PopupAnimation { ScaleAlphaFromCenter }
