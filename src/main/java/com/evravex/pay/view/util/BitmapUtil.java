/*
 * Image helpers that draw a view into a bitmap, insert a bitmap into the system gallery, or write
 * a bitmap as JPEG to the app cache for upload.
 */
package com.evravex.pay.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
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

    /** ImageUtils.save2Album asks MediaStore for MIME type "image/*", which it refuses since Android 11. */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // Returns the new image's content Uri as text, or null when the insert fails.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
    }

    public static File getFile(Bitmap bitmap) {
        // The file is named by the current time in milliseconds under the cache directory and
        // saved as a quality-80 JPEG.
        File file = new File(Utils.getApp().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
        return file;
    }
}
