/*
 * Formats the current local date as year and month, using a fixed locale rather than the device's.
 */
package com.evravex.pay.view.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期
 */
public class DateUtil {

    /** 当前年月，如 "2024-05"（与对账中心的月份选择同一格式） */
    public static String getCurYMDTime() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }
}
