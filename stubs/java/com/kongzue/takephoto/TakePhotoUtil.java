// Device stand-in replacing com.kongzue.takephoto.TakePhotoUtil, written from the app's callers: starts the
// system camera (ACTION_IMAGE_CAPTURE) or picker (ACTION_GET_CONTENT) and, from the result the activity forwards
// through onActivityResult, writes each picture to a file in the cache and hands the file paths to ReturnPhoto.
package com.kongzue.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoUtil {
    public static boolean ALLOW_MULTIPLE = false;
    public static boolean COMPRESSED_PICS = true;
    public static int DEFAULT_QUALITY = 90;
    public static int DEFAULT_MAX_WIDTH = 1080;
    public static int DEFAULT_MAX_HEIGHT = 1080;
    public static Bitmap.CompressFormat DEFAULT_PIC_TYPE = Bitmap.CompressFormat.JPEG;
    private static final int REQUEST_CAMERA = 0x7a01;
    private static final int REQUEST_GALLERY = 0x7a02;
    private static TakePhotoUtil instance;
    private final Activity activity;
    private ReturnPhoto returnPhoto;

    private TakePhotoUtil(Activity activity) { this.activity = activity; }

    public static TakePhotoUtil getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) instance = new TakePhotoUtil(activity);
        return instance;
    }

    public void setReturnPhoto(ReturnPhoto returnPhoto) { this.returnPhoto = returnPhoto; }

    public void doOpenCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void doOpenGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ALLOW_MULTIPLE);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || resultCode != Activity.RESULT_OK || data == null) return;
        try {
            List<Bitmap> bitmaps = new ArrayList<>();
            if (requestCode == REQUEST_CAMERA) {
                // Without EXTRA_OUTPUT the camera app returns only a small preview bitmap in the
                // "data" extra, so this stub saves that thumbnail rather than a full-size photo.
                bitmaps.add((Bitmap) data.getExtras().get("data"));
            } else if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) bitmaps.add(read(data.getClipData().getItemAt(i).getUri()));
            } else {
                bitmaps.add(read(data.getData()));
            }
            String[] paths = new String[bitmaps.size()];
            for (int i = 0; i < paths.length; i++) paths[i] = save(bitmaps.get(i));
            returnPhoto.onGetPhotos(paths);
        } catch (Exception e) {
            returnPhoto.onError(e);
        }
    }

    private Bitmap read(Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private String save(Bitmap bitmap) throws Exception {
        if (COMPRESSED_PICS && (bitmap.getWidth() > DEFAULT_MAX_WIDTH || bitmap.getHeight() > DEFAULT_MAX_HEIGHT)) {
            float scale = Math.min((float) DEFAULT_MAX_WIDTH / bitmap.getWidth(), (float) DEFAULT_MAX_HEIGHT / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File file = File.createTempFile("photo", DEFAULT_PIC_TYPE == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(DEFAULT_PIC_TYPE, COMPRESSED_PICS ? DEFAULT_QUALITY : 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Reads back a picture from a path handed to ReturnPhoto. */
    public static Bitmap getBitmapFromUri(Activity activity, String path) {
        return BitmapFactory.decodeFile(path);
    }

    public interface ReturnPhoto {
        void onGetPhotos(String[] paths);

        void onError(Exception e);
    }
}
