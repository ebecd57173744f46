package com.evravex.pay.view.camera;

import android.view.MotionEvent;

/**
 * A single callback that receives a touch MotionEvent and returns a boolean.
 */
public interface CaptureTouchEvent {
    boolean onTouchEvent(MotionEvent event);
}
