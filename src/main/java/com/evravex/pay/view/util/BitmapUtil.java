package com.evravex.pay.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 图片：控件截图、存相册、存为上传文件
 */
public class BitmapUtil {

    public static Bitmap viewToBitMap(View view) {
        return ImageUtils.view2Bitmap(view);
    }

    public static File saveImageToGallery111(Context context, Bitmap bitmap) {
        return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static File getFile(Bitmap bitmap) {
        File file = new File(Utils.getApp().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
        return file;
    }
}
