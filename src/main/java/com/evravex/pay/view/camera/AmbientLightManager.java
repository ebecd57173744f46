/*
 * Watches the light sensor while the scanner camera is open and switches the torch, leaving a gap
 * between thresholds. At 45 lux or less the torch goes on, at 450 or more it goes off, and values
 * in between, e.g. 200, keep the current state. start binds the camera and registers the listener.
 * stop unregisters it and drops the camera, so later events do nothing.
 */
package com.evravex.pay.view.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 光线传感器：暗处打开闪光灯，亮处关闭
 */
public class AmbientLightManager implements SensorEventListener {
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;
    private final SensorManager sensorManager;
    private CameraManager cameraManager;

    public AmbientLightManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Devices without a light sensor get no listener, so the torch is never switched
        // automatically.
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (cameraManager != null && cameraManager.isOpen()) {
            float lux = event.values[0];
            if (lux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (lux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
