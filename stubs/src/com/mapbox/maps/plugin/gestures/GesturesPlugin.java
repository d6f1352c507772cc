// Stand-in for Mapbox Maps v10 (not served): turns the MapView's touches (via the real gestures library) into map clicks, pans, zooms and rotations.
package com.mapbox.maps.plugin.gestures;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.android.gestures.StandardGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GesturesPlugin {
    private final MapView mapView;
    private final MapboxMap map;
    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnRotateListener> rotateListeners = new CopyOnWriteArrayList<>();
    private final List<OnScaleListener> scaleListeners = new CopyOnWriteArrayList<>();
    private AndroidGesturesManager gestures;
    private boolean rotateEnabled = true;
    /**
     * Only stored and read back here: no gesture handling in this stub looks at this flag or the
     * three after it, while Mapbox applies them to pinch, quick zoom and rotation.
     */
    private boolean pinchScrollEnabled = true;
    private boolean quickZoomEnabled = true;
    private boolean simultaneousRotateAndPinchToZoomEnabled = true;
    private boolean increasePinchToZoomThresholdWhenRotating = true;

    public GesturesPlugin(MapView mapView) {
        this.mapView = mapView;
        map = mapView.getMapboxMap();
    }

    public void addOnMapClickListener(OnMapClickListener listener) { clickListeners.add(listener); }
    public void addOnMapLongClickListener(OnMapLongClickListener listener) { longClickListeners.add(listener); }
    public void addOnMoveListener(OnMoveListener listener) { moveListeners.add(listener); }
    public void addOnRotateListener(OnRotateListener listener) { rotateListeners.add(listener); }
    public void addOnScaleListener(OnScaleListener listener) { scaleListeners.add(listener); }

    public boolean getRotateEnabled() { return rotateEnabled; }
    public void setRotateEnabled(boolean enabled) { rotateEnabled = enabled; }
    public boolean getPinchScrollEnabled() { return pinchScrollEnabled; }
    public void setPinchScrollEnabled(boolean enabled) { pinchScrollEnabled = enabled; }
    public boolean getQuickZoomEnabled() { return quickZoomEnabled; }
    public void setQuickZoomEnabled(boolean enabled) { quickZoomEnabled = enabled; }
    public boolean getSimultaneousRotateAndPinchToZoomEnabled() { return simultaneousRotateAndPinchToZoomEnabled; }
    public void setSimultaneousRotateAndPinchToZoomEnabled(boolean enabled) { simultaneousRotateAndPinchToZoomEnabled = enabled; }
    public boolean getIncreasePinchToZoomThresholdWhenRotating() { return increasePinchToZoomThresholdWhenRotating; }
    public void setIncreasePinchToZoomThresholdWhenRotating(boolean enabled) { increasePinchToZoomThresholdWhenRotating = enabled; }

    /** Called by the MapView for each touch event. */
    public boolean onTouchEvent(MotionEvent event) {
        if (gestures == null) {
            gestures = new AndroidGesturesManager(mapView.getContext());
            gestures.setStandardGestureListener(new TapListener());
            gestures.setMoveGestureListener(new MoveListener());
            gestures.setStandardScaleGestureListener(new ScaleListener());
            gestures.setRotateGestureListener(new RotateListener());
        }
        gestures.onTouchEvent(event);
        return true;
    }

    /**
     * No double tap is handled, so a double tap leaves the zoom as it is, unlike Mapbox, which
     * zooms in on it by default.
     */
    private final class TapListener extends StandardGestureDetector.SimpleStandardOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            com.mapbox.geojson.Point point = map.coordinateForPixel(new ScreenCoordinate(event.getX(), event.getY()));
            for (OnMapClickListener listener : clickListeners) {
                if (listener.onMapClick(point)) return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            com.mapbox.geojson.Point point = map.coordinateForPixel(new ScreenCoordinate(event.getX(), event.getY()));
            for (OnMapLongClickListener listener : longClickListeners) {
                if (listener.onMapLongClick(point)) return;
            }
        }
    }

    private final class MoveListener implements MoveGestureDetector.OnMoveGestureListener {
        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            for (OnMoveListener listener : moveListeners) listener.onMoveBegin(detector);
            return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
            for (OnMoveListener listener : moveListeners) {
                if (listener.onMove(detector)) return true;
            }
            PointF focal = detector.getFocalPoint();
            map.setCamera(map.getDragCameraOptions(new ScreenCoordinate(focal.x + distanceX, focal.y + distanceY),
                    new ScreenCoordinate(focal.x, focal.y)));
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY) {
            // The fling velocity is dropped, so the camera stops as soon as the finger lifts;
            // Mapbox goes on with a fling animation.
            for (OnMoveListener listener : moveListeners) listener.onMoveEnd(detector);
        }
    }

    private final class ScaleListener extends StandardScaleGestureDetector.SimpleStandardOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(StandardScaleGestureDetector detector) {
            for (OnScaleListener listener : scaleListeners) listener.onScaleBegin(detector);
            return true;
        }

        @Override
        public boolean onScale(StandardScaleGestureDetector detector) {
            PointF focal = detector.getFocalPoint();
            map.setCamera(new CameraOptions.Builder()
                    .zoom(map.getCameraState().getZoom() + Math.log(detector.getScaleFactor()) / Math.log(2))
                    .anchor(new ScreenCoordinate(focal.x, focal.y)).build());
            for (OnScaleListener listener : scaleListeners) listener.onScale(detector);
            return true;
        }

        @Override
        public void onScaleEnd(StandardScaleGestureDetector detector, float velocityX, float velocityY) {
            for (OnScaleListener listener : scaleListeners) listener.onScaleEnd(detector);
        }
    }

    private final class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            if (!rotateEnabled) return false;
            for (OnRotateListener listener : rotateListeners) listener.onRotateBegin(detector);
            return true;
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector, float degreesSinceLast, float degreesSinceFirst) {
            map.setCamera(new CameraOptions.Builder().bearing(map.getCameraState().getBearing() + degreesSinceLast).build());
            for (OnRotateListener listener : rotateListeners) listener.onRotate(detector);
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector, float velocityX, float velocityY, float angularVelocity) {
            for (OnRotateListener listener : rotateListeners) listener.onRotateEnd(detector);
        }
    }
}
