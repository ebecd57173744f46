/*
 * Refuses an edit to a money field when the resulting text would not be a plain decimal with at
 * most decimalLength fraction digits, or would exceed maxValue. The limits default to 2 and
 * Double.MAX_VALUE.
 */
package com.evravex.pay.view.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：限制小数位数和最大值
 */
public class MoneyInputFilter implements InputFilter {
    private int decimalLength = 2;
    private double maxValue = Double.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: for dest "12.3" with "4" typed at the
        // end, text is "12.34".
        String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // The whole pattern is optional, so clearing the field passes. With 2 decimals, "12.345"
        // and ".5" fail and "12." passes.
        if (!text.matches("(\\d+(\\.\\d{0," + decimalLength + "})?)?")) {
            // An empty replacement drops the typed characters and leaves the field as it was.
            return "";
        }
        // The empty check keeps parseDouble away from a cleared field.
        if (!text.isEmpty() && Double.parseDouble(text) > maxValue) {
            return "";
        }
        // Null keeps the edit as typed.
        return null;
    }
}
