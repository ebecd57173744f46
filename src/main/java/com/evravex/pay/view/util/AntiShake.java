/*
 * Uses one static record shared by all callers. A repeat of the same id within one second of the
 * last accepted click is flagged: id 5 at 0 ms and again at 500 ms is flagged, and at 1100 ms it
 * passes.
 */
package com.evravex.pay.view.util;

import android.os.SystemClock;

/**
 * 防抖：同一个 id 在 1 秒内再次点击时返回 true
 */
public class AntiShake {
    private static int lastId;
    private static long lastTime;

    public static boolean check(int id) {
        long now = SystemClock.elapsedRealtime();
        if (id == lastId && now >= lastTime && now - lastTime < 1000) {
            return true;
        }
        lastId = id;
        lastTime = now;
        return false;
    }
}
