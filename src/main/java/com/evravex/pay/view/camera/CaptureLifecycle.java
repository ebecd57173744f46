package com.evravex.pay.view.camera;

/**
 * Four callbacks an implementer receives, named after the create, resume, pause and destroy
 * stages.
 */
public interface CaptureLifecycle {
    void onCreate();
    void onResume();
    void onPause();
    void onDestroy();
}
