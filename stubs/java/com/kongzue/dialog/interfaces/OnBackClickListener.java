// Replaces the library com.kongzue.dialog (DialogV3, OnBackClickListener), written from the app's callers.
package com.kongzue.dialog.interfaces;

public interface OnBackClickListener {

    /** Returns true to keep the dialog open on back; false lets back close it. */
    boolean onBackClick();
}
