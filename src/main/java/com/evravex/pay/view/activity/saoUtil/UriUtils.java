/*
 * Turns the Uri of a picked image into an absolute file path for callers that need a file.
 */
package com.evravex.pay.view.activity.saoUtil;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * 相册选图返回的 Uri 转为文件路径
 */
public class UriUtils {

    /** 文件路径，取不到时为 null */
    public static String getImagePath(Context context, Intent data) {
        File file = com.blankj.utilcode.util.UriUtils.uri2File(data.getData());
        return file == null ? null : file.getAbsolutePath();
    }
}
