/*
 * Closes every activity that utilcode ActivityUtils tracks. The singleton returned by getManager
 * holds no state.
 */
package com.evravex.pay.view.util;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 退出应用：关闭所有 Activity
 */
public class FinishActivityManager {
    private static final FinishActivityManager sManager = new FinishActivityManager();

    private FinishActivityManager() {
    }

    public static FinishActivityManager getManager() {
        return sManager;
    }

    /** 静态方法，也可经 getManager() 调用 */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
    }
}
