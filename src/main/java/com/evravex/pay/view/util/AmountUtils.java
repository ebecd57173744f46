/*
 * Converts money between fen and yuan using BigDecimal, so no floating-point error enters.
 */
package com.evravex.pay.view.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额：分与元互转
 */
public class AmountUtils {

    /** 分转元，如 1250 → "12.5"，0 → "0" */
    public static String changeF2Y(long amount) {
        return BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(100)).toPlainString();
    }

    /** 元转分，如 "12.50" → "1250"，空串为 "0" */
    public static String changeY2F(String amount) {
        // Rounds half up beyond two decimals, e.g. "12.345" gives "1235". Text that is not a
        // number throws NumberFormatException.
        return new BigDecimal(amount.isEmpty() ? "0" : amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
