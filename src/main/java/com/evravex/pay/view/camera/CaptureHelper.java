/*
 * Drives scanning for CaptureActivity. The camera opens only once the surface exists and the
 * activity is resumed, whichever of the two happens second. Preview frames are then requested one
 * at a time and decoded with zxing on a single background thread. Each result is posted back to
 * the main thread, and a miss requests the next frame, so at most one frame is in flight. The
 * first hit sets found, beeps, restarts the inactivity timer and goes to onResultCallback. Since
 * found is never cleared, the helper reports at most one result.
 */
package com.evravex.pay.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码流程：SurfaceView 就绪后打开相机预览，逐帧在后台线程用 zxing 识别，结果回到主线程交给 CaptureActivity
 */
public class CaptureHelper implements CaptureLifecycle, CaptureTouchEvent, CaptureManager, SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureHelper";
    private final CaptureActivity activity;
    private final SurfaceHolder surfaceHolder;
    private final CameraManager cameraManager = new CameraManager();
    private final InactivityTimer inactivityTimer;
    private final BeepManager beepManager;
    private final AmbientLightManager ambientLightManager;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decodeExecutor;
    private boolean hasSurface;
    private boolean resumed;
    private boolean found;

    public CaptureHelper(CaptureActivity activity, SurfaceView surfaceView) {
        this.activity = activity;
        surfaceHolder = surfaceView.getHolder();
        inactivityTimer = new InactivityTimer(activity);
        beepManager = new BeepManager(activity);
        ambientLightManager = new AmbientLightManager(activity);
        // The default hints try every format and read text as UTF-8.
        decodeFormats(null);
    }

    /** 识别的格式，null 为全部 */
    public CaptureHelper decodeFormats(Collection<BarcodeFormat> decodeFormats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null) {
            // Given a set such as DecodeFormatManager.QR_CODE_FORMATS, only those formats are
            // tried. Each setter returns this so calls can be chained.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        beepManager.setPlayBeep(playBeep);
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        beepManager.setVibrate(vibrate);
        return this;
    }

    @Override
    public void onCreate() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A single thread means decodes run in request order and the reader is never used by two
        // decodes at once.
        decodeExecutor = Executors.newSingleThreadExecutor();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void onResume() {
        resumed = true;
        inactivityTimer.onActivity();
        // Does nothing until the surface also exists.
        startCamera();
    }

    @Override
    public void onPause() {
        resumed = false;
        inactivityTimer.cancel();
        // The sensor is stopped before the camera closes, so no torch change is attempted on the
        // closed camera.
        ambientLightManager.stop();
        cameraManager.closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.cancel();
        // Stops the decode thread. A result posted later still reaches onDecoded, which ignores it
        // because onPause has already closed the camera.
        decodeExecutor.shutdownNow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && cameraManager.isOpen()) {
            cameraManager.autoFocus();
            return true;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void startCamera() {
        // Serves both callers and prevents a second open while the camera is already running.
        if (!hasSurface || !resumed || cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            // 无相机或无相机权限
            Log.w(TAG, "camera not opened", e);
            // Releases a camera that was opened before a later setup step failed.
            cameraManager.closeDriver();
            return;
        }
        cameraManager.startPreview();
        ambientLightManager.start(cameraManager);
        // After a result, reopening the camera shows the preview but no longer decodes.
        if (!found) {
            cameraManager.requestPreviewFrame(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here so the background task needs nothing from the camera.
        final int width = cameraManager.getPreviewWidth();
        final int height = cameraManager.getPreviewHeight();
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // Uses the first width×height bytes, which are the luminance plane of NV21.
                    // For example, 1280×720 gives 921600 grey samples. No cropping or rotation is
                    // applied.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    // 本帧没有码
                } finally {
                    // decodeWithState keeps state between calls, so the reader is cleared after
                    // every frame, hit or miss.
                    multiFormatReader.reset();
                }
                final Result decoded = result;
                // The result, possibly null, goes back to the main thread, where found and the
                // camera are handled.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(decoded);
                    }
                });
            }
        });
    }

    private void onDecoded(Result result) {
        // Ignores results that arrive after a hit or after onPause has closed the camera.
        if (found || !cameraManager.isOpen()) {
            return;
        }
        if (result == null) {
            // On a miss, requests the next frame, which keeps the one-frame loop going.
            cameraManager.requestPreviewFrame(this);
            return;
        }
        found = true;
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        String text = result.getText();
        // When the subclass handles the text, the page stays open with the preview running but no
        // further decoding.
        if (!activity.onResultCallback(text)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_RESULT, text));
            activity.finish();
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public InactivityTimer getInactivityTimer() {
        return inactivityTimer;
    }

    @Override
    public BeepManager getBeepManager() {
        return beepManager;
    }

    @Override
    public AmbientLightManager getAmbientLightManager() {
        return ambientLightManager;
    }
}
