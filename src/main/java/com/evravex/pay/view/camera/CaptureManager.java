package com.evravex.pay.view.camera;

/**
 * One access point for the camera, inactivity timer, beep and ambient light managers.
 */
public interface CaptureManager {

    CameraManager getCameraManager();

    InactivityTimer getInactivityTimer();

    BeepManager getBeepManager();

    AmbientLightManager getAmbientLightManager();
}
