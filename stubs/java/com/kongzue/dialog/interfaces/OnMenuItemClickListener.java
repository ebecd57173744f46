// Replaces the library com.kongzue.dialog (DialogV3, OnMenuItemClickListener), written from the app's callers.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {

    void onClick(String text, int index);
}
