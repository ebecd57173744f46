/*
 * Makes the status bar transparent with dark icons, and lets a title view sit under the bar by
 * adding the bar height to the view's top padding.
 */
package com.evravex.pay.view.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

/**
 * 状态栏：透明、深色图标，标题栏自行让出状态栏高度
 */
public class StatusBarUtil {

    public static void darkMode(Activity activity) {
        BarUtils.transparentStatusBar(activity);
        BarUtils.setStatusBarLightMode(activity, true);
    }

    public static void setPaddingSmart(Context context, View view) {
        int height = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows, e.g. 48 plus a 24 bar gives 72, so the added padding
        // doesn't squeeze the content. wrap_content and match_parent are negative constants and
        // are left as they are.
        if (lp != null && lp.height > 0) {
            lp.height += height;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
