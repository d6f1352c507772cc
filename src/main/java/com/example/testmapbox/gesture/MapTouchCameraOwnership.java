package com.example.testmapbox.gesture;

/**
 * Tracks finger ownership of the map camera from raw touch actions.
 */
public final class MapTouchCameraOwnership {

    /**
     * These match the Android MotionEvent action codes, so callers must pass the masked action.
     * For POINTER_DOWN, a raw value with pointer-index bits would not match 5.
     */
    private static final int ACTION_DOWN = 0;
    private static final int ACTION_UP = 1;
    private static final int ACTION_CANCEL = 3;
    private static final int ACTION_POINTER_DOWN = 5;

    private boolean touchActive;

    /** Returns {@code true} when ownership changes. */
    public boolean onTouchAction(int action) {
        boolean previousValue = touchActive;
        // MOVE, POINTER_UP and other actions leave the flag unchanged, so lifting one of two
        // fingers keeps ownership until ACTION_UP.
        if (action == ACTION_DOWN || action == ACTION_POINTER_DOWN) {
            touchActive = true;
        } else if (action == ACTION_UP || action == ACTION_CANCEL) {
            touchActive = false;
        }
        // True only on a transition; repeated DOWN or UP events return false.
        return previousValue != touchActive;
    }

    public boolean isTouchActive() {
        return touchActive;
    }

    /**
     * Programmatic camera updates may run only while no finger owns the camera and the map
     * camera is not busy.
     */
    public boolean mayRunExternalCameraUpdate(boolean mapCameraBusy) {
        return !touchActive && !mapCameraBusy;
    }

    /** Clears the flag and reports whether finger ownership was active. */
    public boolean reset() {
        boolean previousValue = touchActive;
        touchActive = false;
        return previousValue;
    }
}
