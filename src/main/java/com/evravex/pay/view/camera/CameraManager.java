/*
 * Wraps one android.hardware.Camera for the scanner. openDriver must run first: it opens the back
 * camera, sets continuous focus when the camera offers it, records the preview size and binds the
 * surface. Every other call except isOpen and closeDriver dereferences the camera and needs it
 * open. Frames are handed out one at a time through a one-shot callback. closeDriver releases the
 * camera so it can be opened again.
 */
package com.evravex.pay.view.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机（android.hardware.Camera）：打开、预览、单帧回调、对焦、闪光灯
 */
public class CameraManager {
    private Camera camera;
    private int previewWidth, previewHeight;

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Camera.open returns null when there is no back-facing camera, and that case becomes an
        // IOException.
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("No back-facing camera");
        }
        camera = theCamera;
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The preview size is read after the parameters are applied. Decoding uses it as the
        // frame's width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Rotates only the on-screen preview for portrait. Frames delivered to the callback keep
        // the sensor orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
    }

    public boolean isOpen() {
        return camera != null;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void startPreview() {
        camera.startPreview();
    }

    /** 请求一帧预览数据（NV21） */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        camera.setOneShotPreviewCallback(callback);
    }

    public void autoFocus() {
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // 当前对焦模式不支持
        }
    }

    public void setTorch(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Parameters are written only when the mode is supported and differs from the current one.
        // For example, asking for torch while already in torch mode does nothing.
        if (flashModes != null && flashModes.contains(mode) && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Drops any pending one-shot callback before stopping. The camera is then nulled so
            // isOpen turns false.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
