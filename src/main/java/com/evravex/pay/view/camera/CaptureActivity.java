/*
 * Hosts scanning. The subclass layout from getLayoutId is set first, then a full-size SurfaceView
 * is inserted beneath it and handed to a CaptureHelper. The helper follows this activity's resume,
 * pause and destroy calls and its touches. Camera permission is requested at start, and a refusal
 * closes the page. Subclasses customise the page through getLayoutId, onResultCallback and
 * getCaptureHelper.
 */
package com.evravex.pay.view.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 扫码界面。预览的 SurfaceView 由代码放在内容区最底层，子类布局（getLayoutId）叠在其上，
 * 需留出透明区域。识别结果交给 onResultCallback；返回 false 时以 RESULT_OK 和 "SCAN_RESULT" 返回并关闭。
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String KEY_RESULT = "SCAN_RESULT";
    public CaptureActivity me = this;
    private CaptureHelper mCaptureHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        SurfaceView surfaceView = new SurfaceView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(surfaceView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCaptureHelper = new CaptureHelper(this, surfaceView);
        mCaptureHelper.onCreate();
        // Without permission, the helper's first attempt to open the camera fails and is logged.
        // It is tried again on a later onResume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    /** 子类的布局；0 表示只有预览 */
    public int getLayoutId() {
        return 0;
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /** 返回 true 表示子类已处理结果，不再返回上一页 */
    public boolean onResultCallback(String result) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is treated as the camera request. An empty result, as from a
        // cancelled request, also closes the page.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        // The helper is paused before super, so the camera closes while the activity is still
        // pausing.
        mCaptureHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mCaptureHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger lift while the camera is open triggers autofocus and is consumed. Other touches
        // go to the default handling.
        return mCaptureHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
