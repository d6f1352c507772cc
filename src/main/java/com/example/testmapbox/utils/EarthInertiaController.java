/*
 * Turns the end of a touch gesture on the map view into a short camera coast that slows down over
 * time. A one-finger drag can end in a pan coast, and a pinch can end in a zoom coast. The view
 * sends each touch event twice. The pass before Mapbox stops any running coast when a finger
 * lands. The pass after Mapbox feeds a VelocityTracker and a log2 pinch-distance estimator, and it
 * tracks the finger left after a pinch. On the final lift, a pan or zoom coast is started if the
 * gesture qualifies. Otherwise the listener is told at once whether the center or zoom moved since
 * the touch began. A generation counter makes end callbacks from superseded animations do nothing.
 * Pending flags carry changes from interrupted or failed coasts into the next settle notification.
 */
package com.example.testmapbox.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.extension.style.projection.generated.Projection;
import com.mapbox.maps.extension.style.projection.generated.StyleProjectionUtils;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.Cancelable;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;

final class EarthInertiaController {
    private static final String TAG = "EarthInertia";

    /**
     * Pan release speed below this many dp per second starts no coast. It is multiplied by
     * density, so at density 3 the release needs 540 px/s.
     */
    private static final double PAN_MINIMUM_SPEED_DP_PER_SECOND = 180.0;
    /**
     * Passed, in pixels, as the stop speed when EarthInertiaMath.durationMillis sizes the pan
     * coast. The result is bounded by the two duration limits below.
     */
    private static final double PAN_STOP_SPEED_DP_PER_SECOND = 40.0;
    private static final double PAN_HALF_LIFE_SECONDS = 0.28;
    private static final long PAN_MINIMUM_DURATION_MILLIS = 350L;
    private static final long PAN_MAXIMUM_DURATION_MILLIS = 1_350L;

    /**
     * The zoom rate is measured in log2 units of finger distance, so a doubling of the finger
     * spread per second reads as 1.0.
     */
    private static final double ZOOM_MINIMUM_SPEED_PER_SECOND = 0.40;
    private static final double ZOOM_STOP_SPEED_PER_SECOND = 0.08;
    private static final double ZOOM_HALF_LIFE_SECONDS = 0.10;
    private static final long ZOOM_MINIMUM_DURATION_MILLIS = 220L;
    private static final long ZOOM_MAXIMUM_DURATION_MILLIS = 650L;
    /**
     * The integrated zoom coast is clamped to this many levels in either direction.
     */
    private static final double MAXIMUM_ZOOM_COAST_LEVELS = 1.25;
    /**
     * Window passed to velocityPerSecond when the pinch rate is read at a two-to-one finger
     * release.
     */
    private static final long ZOOM_VELOCITY_WINDOW_MILLIS = 100L;

    /**
     * The center counts as moved once the gesture's starting coordinate reprojects at least this
     * many pixels from where it was drawn at touch-down.
     */
    private static final double CAMERA_CENTER_CHANGE_EPSILON_PX = 8.0;
    private static final double CAMERA_ZOOM_CHANGE_EPSILON = 1e-3;
    /**
     * The last finger must lift within this many milliseconds of the final pinch sample for a zoom
     * coast to start.
     */
    private static final long MAXIMUM_ZOOM_RELEASE_DELAY_MILLIS = 120L;

    private final MySelfMapView mapView;
    /**
     * Receives log2 of the distance between pointers 0 and 1, one sample per accepted event or
     * history entry.
     */
    private final EarthInertiaMath.RecentVelocityEstimator zoomVelocityEstimator =
            new EarthInertiaMath.RecentVelocityEstimator(12);
    private final int touchSlop;
    private final int maximumFlingVelocity;
    private final float density;

    private OnInertiaSettledListener settledListener;
    private VelocityTracker velocityTracker;

    /**
     * Every public entry point except release and the listener setter checks this flag first.
     */
    private boolean enabled;
    /**
     * Set only while a zoom coast has saved the camera plugin's anchor. While set,
     * restoreZoomInertiaAnchor puts that saved anchor back.
     */
    private boolean zoomInertiaAnchorOverrideActive;
    @Nullable
    private CameraAnimationsPlugin zoomInertiaAnchorPlugin;
    @Nullable
    private ScreenCoordinate zoomInertiaPreviousAnchor;
    /**
     * Bumped each time options are built, a coast is cancelled, or a coast is discarded. An end
     * callback fires its notification only if the value it captured is still current.
     */
    private int animationGeneration;
    /**
     * Changes the running coast will report when it ends. If it is cancelled, these are moved into
     * the pending flags.
     */
    private boolean runningCenterChanged;
    private boolean runningZoomChanged;
    /**
     * Changes from coasts that were cancelled with keep, or that failed to start. They are merged
     * into the next notification or the next coast's report.
     */
    private boolean pendingCenterSettle;
    private boolean pendingZoomSettle;
    /**
     * True when this touch's ACTION_DOWN stopped a running coast. Cleared when the touch ends.
     */
    private boolean interruptedInertiaThisTouch;

    private float downX;
    private float downY;
    private boolean hadMultiplePointers;
    private boolean hadThreeOrMorePointers;
    private boolean singlePointerMoved;
    /**
     * Camera center stored both as a coordinate and as its pixel at touch-down, so the same
     * coordinate can be reprojected later to measure screen movement.
     */
    private double gestureStartLongitude;
    private double gestureStartLatitude;
    private double gestureStartCenterPixelX;
    private double gestureStartCenterPixelY;
    private double gestureStartZoom;

    /**
     * True once at least one pinch sample was accepted since sampling last began.
     */
    private boolean pinchSampleReady;
    private float lastPinchFocalX;
    private float lastPinchFocalY;
    private long lastPinchSampleTimeNanos;

    /**
     * Set after a pinch drops from two fingers to one. Cleared if a new pointer lands or the
     * remaining finger moves past the slop.
     */
    private boolean pinchReleasedWithOnePointerDown;
    private float remainingPointerX;
    private float remainingPointerY;
    private boolean remainingPointerMoved;

    /**
     * Pinch release data captured at the two-to-one lift and used only if the last finger lifts in
     * time.
     */
    private boolean pendingZoomRelease;
    private double pendingZoomVelocity;
    private float pendingZoomFocalX;
    private float pendingZoomFocalY;
    private long pendingZoomReleaseTimeMillis;

    private Cancelable runningAnimation;

    interface OnInertiaSettledListener {
        void onInertiaSettled(boolean centerChanged, boolean zoomChanged);
    }

    /**
     * Reads slop, fling cap and density once, so later device configuration changes are not picked
     * up.
     */
    EarthInertiaController(@NonNull MySelfMapView mapView) {
        this.mapView = mapView;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(mapView.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        density = mapView.getResources().getDisplayMetrics().density;
    }

    /**
     * Enables or disables inertia; disabling stops any running coast and clears touch state.
     */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Passing false reports any stopped coast's changes right away instead of keeping them
            // for a gesture that will no longer be watched.
            cancelRunningAnimation(false);
            notifyPendingAndCurrent(false, false);
            recycleVelocityTracker();
            resetTouchState();
            interruptedInertiaThisTouch = false;
        }
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the callback notified once the map has settled after a gesture or its inertia.
     */
    void setOnInertiaSettledListener(@Nullable OnInertiaSettledListener settledListener) {
        this.settledListener = settledListener;
    }

    /**
     * Stops running inertial movement before Mapbox consumes the new touch sequence.
     */
    void onTouchEventBeforeMapbox(@NonNull MotionEvent event) {
        if (!enabled) {
            return;
        }

        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Must be read before cancelling, because cancelling clears runningAnimation. The
            // stopped coast's changes stay pending and are reported when this gesture settles.
            interruptedInertiaThisTouch = runningAnimation != null;
            cancelRunningAnimation(true);
        } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // A finger added mid-gesture also stops a coast started in the meantime.
            cancelRunningAnimation(true);
        }
    }

    boolean isCurrentTouchStoppingInertia() {
        return enabled && interruptedInertiaThisTouch;
    }

    boolean isRunningAnimation() {
        return enabled && runningAnimation != null;
    }

    /**
     * Observes committed touch events after Mapbox has had a chance to update its gesture state.
     */
    void onTouchEventAfterMapbox(@NonNull MotionEvent event) {
        if (!enabled) {
            return;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                hadMultiplePointers = true;
                // Latched: once three fingers were down at any point, the flag stays true until
                // the touch resets.
                hadThreeOrMorePointers |= event.getPointerCount() > 2;
                pinchReleasedWithOnePointerDown = false;
                beginPinchSampling(event);
                addVelocityMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                addVelocityMovement(event);
                // While two or more fingers are down, movement feeds the pinch estimator. With one
                // finger it checks drag slop and whether the finger left after a pinch has moved.
                if (event.getPointerCount() >= 2) {
                    hadMultiplePointers = true;
                    addPinchSamples(event);
                } else {
                    updateSinglePointerMovement(event);
                    cancelZoomCoastIfRemainingFingerMoved(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                addVelocityMovement(event);
                // On ACTION_POINTER_UP the count still includes the lifting pointer, so 2 means a
                // pinch dropping to one finger. A lift from three fingers captures nothing.
                if (event.getPointerCount() == 2) {
                    addPinchSamples(event);
                    rememberRemainingPointer(event);
                    captureZoomRelease();
                }
                break;
            case MotionEvent.ACTION_UP:
                addVelocityMovement(event);
                // The final ACTION_UP can carry batched movement of the remaining finger that
                // would cancel the zoom coast.
                if (hadMultiplePointers) {
                    cancelZoomCoastIfRemainingFingerMoved(event);
                }
                // A single-finger gesture either coasts or reports at once whether it moved past
                // the slop, never whether the camera moved.
                if (!hadMultiplePointers) {
                    if (!startPanInertia(event)) {
                        notifyPendingAndCurrent(singlePointerMoved, false);
                    }
                } else {
                    // A captured pinch release starts the zoom coast if the last finger lifts soon
                    // enough; a started coast reports when it ends.
                    boolean zoomCoastStarted = pendingZoomRelease
                            && event.getEventTime() - pendingZoomReleaseTimeMillis
                                    <= MAXIMUM_ZOOM_RELEASE_DELAY_MILLIS
                            && startZoomInertia(
                                    pendingZoomVelocity,
                                    pendingZoomFocalX,
                                    pendingZoomFocalY
                            );
                    if (!zoomCoastStarted) {
                        notifyPendingAndCurrent(
                                didMapCenterChangeSinceTouchStart(),
                                didMapZoomChangeSinceTouchStart()
                        );
                    }
                }
                // Runs after any coast has started, so a running coast outlives the touch state it
                // was built from.
                recycleVelocityTracker();
                resetTouchState();
                interruptedInertiaThisTouch = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Keeps the stopped coast's changes pending so the notification below reports them
                // together with this gesture's own changes.
                cancelRunningAnimation(true);
                notifyPendingAndCurrent(
                        hadMultiplePointers
                                ? didMapCenterChangeSinceTouchStart()
                                : singlePointerMoved,
                        hadMultiplePointers && didMapZoomChangeSinceTouchStart()
                );
                recycleVelocityTracker();
                resetTouchState();
                interruptedInertiaThisTouch = false;
                break;
            default:
                break;
        }
    }

    /**
     * Discards any running animation and releases the velocity tracker.
     */
    void release() {
        // Unlike a cancel, this drops pending changes without notifying the listener.
        discardRunningAnimation();
        recycleVelocityTracker();
    }

    private void beginTouch(@NonNull MotionEvent event) {
        // Drops a tracker left over if the previous touch never ended with UP or CANCEL.
        recycleVelocityTracker();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        resetTouchState();
        downX = event.getX();
        downY = event.getY();
        MapboxMap map = mapView.getMapboxMap();
        Point center = map.getCameraState().getCenter();
        gestureStartLongitude = center.longitude();
        gestureStartLatitude = center.latitude();
        ScreenCoordinate centerPixel = map.pixelForCoordinate(center);
        gestureStartCenterPixelX = centerPixel.getX();
        gestureStartCenterPixelY = centerPixel.getY();
        gestureStartZoom = map.getCameraState().getZoom();
    }

    /**
     * Clears only the flags and samples. Down position and gesture-start camera values are
     * overwritten by beginTouch.
     */
    private void resetTouchState() {
        hadMultiplePointers = false;
        hadThreeOrMorePointers = false;
        singlePointerMoved = false;
        pinchSampleReady = false;
        pinchReleasedWithOnePointerDown = false;
        remainingPointerMoved = false;
        pendingZoomRelease = false;
        pendingZoomReleaseTimeMillis = 0L;
        lastPinchSampleTimeNanos = 0L;
        zoomVelocityEstimator.clear();
    }

    private void addVelocityMovement(@NonNull MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
    }

    private void updateSinglePointerMovement(@NonNull MotionEvent event) {
        // Latched: once past the slop, later events are not rechecked. With a 24 px slop, a move
        // from (0,0) to (20,15) is 25 px away and counts.
        if (singlePointerMoved || event.getPointerCount() != 1) {
            return;
        }
        double distance = Math.hypot(event.getX() - downX, event.getY() - downY);
        singlePointerMoved = distance > touchSlop;
    }

    /**
     * Begins a new sampling run, starting with the samples of the pointer-down event.
     */
    private void beginPinchSampling(@NonNull MotionEvent event) {
        pinchSampleReady = false;
        pinchReleasedWithOnePointerDown = false;
        remainingPointerMoved = false;
        pendingZoomRelease = false;
        lastPinchSampleTimeNanos = 0L;
        zoomVelocityEstimator.clear();
        addPinchSamples(event);
    }

    /**
     * Only pointers at indices 0 and 1 are read, so a third finger never affects the pinch rate.
     * History entries are fed oldest first, then the current position. Millisecond times are
     * turned into nanoseconds.
     */
    private void addPinchSamples(@NonNull MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            addPinchSample(
                    event.getHistoricalEventTime(i) * 1_000_000L,
                    event.getHistoricalX(0, i),
                    event.getHistoricalY(0, i),
                    event.getHistoricalX(1, i),
                    event.getHistoricalY(1, i)
            );
        }
        addPinchSample(
                event.getEventTime() * 1_000_000L,
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1)
        );
    }

    private void addPinchSample(
            long timeNanos,
            float firstX,
            float firstY,
            float secondX,
            float secondY
    ) {
        // The focal point is updated even when the sample is rejected below, so it always follows
        // the newest pair of positions.
        lastPinchFocalX = (firstX + secondX) / 2f;
        lastPinchFocalY = (firstY + secondY) / 2f;
        // Rejects repeated or earlier timestamps, such as a current position sharing the time of
        // its last history entry.
        if (timeNanos <= lastPinchSampleTimeNanos) {
            return;
        }
        double distance = Math.hypot(secondX - firstX, secondY - firstY);
        // Fingers closer than one pixel are skipped, since the log2 of a near-zero distance goes
        // toward minus infinity.
        if (distance < 1.0D) {
            return;
        }

        // log2 of the finger distance: 200 px gives about 7.64 and 400 px about 8.64, so spreading
        // to twice the distance adds one level.
        double zoom = Math.log(distance) / Math.log(2D);
        if (!pinchSampleReady) {
            pinchSampleReady = true;
        }
        zoomVelocityEstimator.addSample(timeNanos, zoom);
        lastPinchSampleTimeNanos = timeNanos;
    }

    /**
     * Remembers the position of the finger that remains after one pinch finger lifts.
     */
    private void rememberRemainingPointer(@NonNull MotionEvent event) {
        // The action index is the lifting pointer, and with exactly two pointers the other index
        // is the one still down. For example, released index 0 leaves index 1.
        int releasedIndex = event.getActionIndex();
        int remainingIndex = releasedIndex == 0 ? 1 : 0;
        remainingPointerX = event.getX(remainingIndex);
        remainingPointerY = event.getY(remainingIndex);
        pinchReleasedWithOnePointerDown = true;
    }

    /**
     * Drops the pending zoom coast once the remaining finger travels beyond the touch slop.
     */
    private void cancelZoomCoastIfRemainingFingerMoved(@NonNull MotionEvent event) {
        // Runs only after a two-to-one pinch release, and only while one pointer remains.
        if (!pinchReleasedWithOnePointerDown || event.getPointerCount() != 1) {
            return;
        }

        boolean movedInHistory = false;
        // Each batched position is checked, so a move past the slop that came back within one
        // event still counts.
        for (int i = 0; i < event.getHistorySize(); i++) {
            double slop = Math.hypot(
                    event.getHistoricalX(0, i) - remainingPointerX,
                    event.getHistoricalY(0, i) - remainingPointerY
            );
            if (slop > touchSlop) {
                movedInHistory = true;
                break;
            }
        }
        double distance = Math.hypot(
                event.getX() - remainingPointerX,
                event.getY() - remainingPointerY
        );
        // Once moved, the pending zoom coast is dropped for the rest of this touch. Clearing the
        // flag also stops further checks.
        if (movedInHistory || distance > touchSlop) {
            remainingPointerMoved = true;
            pendingZoomRelease = false;
            pinchReleasedWithOnePointerDown = false;
        }
    }

    /**
     * With no accepted samples there is no rate to coast with.
     */
    private void captureZoomRelease() {
        if (!pinchSampleReady) {
            pendingZoomRelease = false;
            return;
        }
        pendingZoomVelocity = zoomVelocityEstimator.velocityPerSecond(ZOOM_VELOCITY_WINDOW_MILLIS);
        pendingZoomFocalX = lastPinchFocalX;
        pendingZoomFocalY = lastPinchFocalY;
        // The release time is the last pinch sample in milliseconds. The final lift's event time
        // is compared against it: a sample at 5000 ms allows an UP up to 5120 ms.
        pendingZoomReleaseTimeMillis = lastPinchSampleTimeNanos / 1_000_000L;
        // A NaN or infinite estimate leaves no pending release.
        pendingZoomRelease = Double.isFinite(pendingZoomVelocity);
    }

    /**
     * The checks run cheapest first: the finger moved, the release is not above the Mercator
     * horizon, and the camera really moved. Only then is the velocity read.
     */
    private boolean startPanInertia(@NonNull MotionEvent event) {
        if (!singlePointerMoved || velocityTracker == null) {
            return false;
        }
        if (isReleaseAboveMercatorHorizon(event)) {
            return false;
        }
        if (!didMapCenterChangeSinceTouchStart()) {
            return false;
        }

        // Units are pixels per second, capped at the platform's maximum fling velocity. The
        // pointer is the one lifting in ACTION_UP.
        velocityTracker.computeCurrentVelocity(1_000, maximumFlingVelocity);
        int pointerId = event.getPointerId(event.getActionIndex());
        double velocityX = velocityTracker.getXVelocity(pointerId);
        double velocityY = velocityTracker.getYVelocity(pointerId);
        double speed = Math.hypot(velocityX, velocityY);
        if (!Double.isFinite(speed) || speed < PAN_MINIMUM_SPEED_DP_PER_SECOND * density) {
            return false;
        }

        long duration = EarthInertiaMath.durationMillis(
                speed,
                PAN_STOP_SPEED_DP_PER_SECOND * density,
                PAN_HALF_LIFE_SECONDS,
                PAN_MINIMUM_DURATION_MILLIS,
                PAN_MAXIMUM_DURATION_MILLIS
        );
        double durationSeconds = duration / 1_000D;
        double travelX = EarthInertiaMath.integratedDisplacement(
                velocityX,
                PAN_HALF_LIFE_SECONDS,
                0D,
                durationSeconds
        );
        double travelY = EarthInertiaMath.integratedDisplacement(
                velocityY,
                PAN_HALF_LIFE_SECONDS,
                0D,
                durationSeconds
        );
        // Pitch 75 gives a scale of 0.5. Pitch 85 gives 0.167, which is raised to the 0.25 floor.
        double pitch = mapView.getMapboxMap().getCameraState().getPitch();
        // Above 60 degrees of pitch the coast shrinks linearly, down to a quarter at 90 degrees.
        double scale = 1D;
        if (pitch > 60D) {
            scale = Math.max(0.25D, (90D - pitch) / 30D);
        }
        travelX *= scale;
        travelY *= scale;

        // Bound the total travel first, then each axis by a pitch-dependent share of the view.
        double moonSize = Math.max(1D, mapView.getWidth() * 1.75D);
        double[] travel = EarthInertiaMath.clampVector(travelX, travelY, moonSize);

        // Each axis limit scales both components by the same factor, so the direction is kept. A
        // 1300 px horizontal share against a 650 px limit halves both components.
        double maxHorizontal = Math.max(
                1D,
                mapView.getWidth() * (pitch > 60D ? 0.65D : 1.75D)
        );
        if (Math.abs(travel[0]) > maxHorizontal) {
            double correctionScale = maxHorizontal / Math.abs(travel[0]);
            travel[0] *= correctionScale;
            travel[1] *= correctionScale;
        }

        double maxVertical = Math.max(
                1D,
                mapView.getHeight() * (pitch > 60D ? 0.45D : 1.15D)
        );
        if (Math.abs(travel[1]) > maxVertical) {
            double correctionScale = maxVertical / Math.abs(travel[1]);
            travel[0] *= correctionScale;
            travel[1] *= correctionScale;
        }

        // A coast shorter than the slop returns false, so the caller reports the gesture as
        // settled right away.
        if (Math.hypot(travel[0], travel[1]) <= touchSlop) {
            return false;
        }
        CameraAnimationsPlugin cameraPlugin = cameraPlugin();
        if (cameraPlugin == null) {
            return false;
        }

        // Simulate a drag from the bottom center of the view to the displaced target.
        MapboxMap mapboxMap = mapView.getMapboxMap();
        // Starting the simulated drag at the bottom edge keeps it in the part of the view that is
        // not cut off by a tilted horizon.
        ScreenCoordinate from = new ScreenCoordinate(
                mapView.getWidth() / 2.0D,
                mapView.getHeight()
        );
        double anchorY = from.getY() + travel[1];
        // Keep the drag target below a pitch-dependent line of the view.
        double driftAllowance = mapView.getHeight() * (pitch > 60D ? 0.55D : -0.25D);
        anchorY = Math.max(driftAllowance, anchorY);
        ScreenCoordinate target = new ScreenCoordinate(from.getX() + travel[0], anchorY);
        CameraOptions options;
        try {
            // Any runtime exception while computing the drag camera cancels the coast instead of
            // failing the touch.
            options = mapboxMap.getDragCameraOptions(from, target);
        } catch (RuntimeException error) {
            return false;
        }
        // The coast reports a center change when it ends, but no zoom change.
        return startAnimation(
                duration,
                PAN_HALF_LIFE_SECONDS,
                true,
                false,
                animationOptions -> cameraPlugin.easeTo(options, animationOptions)
        );
    }

    /**
     * Non-Mercator projections always return false. A style with no stated projection is still
     * probed.
     */
    private boolean isReleaseAboveMercatorHorizon(@NonNull MotionEvent event) {
        MapboxMap mapboxMap = mapView.getMapboxMap();
        Style style = mapboxMap.getStyle();
        if (style == null) {
            return false;
        }
        Projection projection = StyleProjectionUtils.getProjection(style);
        if (projection != null && projection.getName() != ProjectionName.MERCATOR) {
            return false;
        }

        // The probe point sits 4% of the view height above the release point. With a height of
        // 2000 that is 80 px, and the round trip must move it down by at least min(10, 40) = 10 px
        // to count as above the horizon.
        double zenithOffset = mapView.getHeight() * 0.04D;
        double zenithProbeSize = Math.min(10D, zenithOffset / 2D);
        // NaN coordinates are replaced by 0 so the probe point can still be built.
        double sampleX = Double.isNaN(event.getX()) ? 0D : event.getX();
        double sampleY = Double.isNaN(event.getY()) ? 0D : event.getY();
        ScreenCoordinate point = new ScreenCoordinate(sampleX, sampleY - zenithOffset);
        try {
            double y = point.getY();
            // Converts the probe pixel to a map coordinate and back, then compares how far down
            // the round trip moved it.
            ScreenCoordinate lowered = mapboxMap.pixelForCoordinate(mapboxMap.coordinateForPixel(point));
            return lowered.getY() >= y + zenithProbeSize;
        } catch (RuntimeException error) {
            // A sample that cannot be projected is treated as lying above the horizon.
            return true;
        }
    }

    private boolean startZoomInertia(double velocityPerSecond, float focalX, float focalY) {
        if (!Double.isFinite(velocityPerSecond)
                || Math.abs(velocityPerSecond) < ZOOM_MINIMUM_SPEED_PER_SECOND) {
            return false;
        }
        // The rate is capped at 8 levels per second before it sizes both the duration and the
        // displacement.
        double clampedVelocity = Math.max(-8D, Math.min(8D, velocityPerSecond));
        long duration = EarthInertiaMath.durationMillis(
                Math.abs(clampedVelocity),
                ZOOM_STOP_SPEED_PER_SECOND,
                ZOOM_HALF_LIFE_SECONDS,
                ZOOM_MINIMUM_DURATION_MILLIS,
                ZOOM_MAXIMUM_DURATION_MILLIS
        );
        double zoomDeltaLevels = EarthInertiaMath.integratedDisplacement(
                clampedVelocity,
                ZOOM_HALF_LIFE_SECONDS,
                0D,
                duration / 1_000D
        );
        zoomDeltaLevels = Math.max(
                -MAXIMUM_ZOOM_COAST_LEVELS,
                Math.min(MAXIMUM_ZOOM_COAST_LEVELS, zoomDeltaLevels)
        );
        // Coasts under a hundredth of a level are skipped and reported as settled instead.
        if (Math.abs(zoomDeltaLevels) < 0.01D) {
            return false;
        }
        CameraAnimationsPlugin cameraPlugin = cameraPlugin();
        if (cameraPlugin == null) {
            return false;
        }

        ScreenCoordinate anchor = new ScreenCoordinate(focalX, focalY);
        // scaleBy takes a factor, so a coast of 0.5 levels becomes 2^0.5, about 1.414, centered on
        // the last pinch focal point.
        double scaleFactor = Math.pow(2D, zoomDeltaLevels);
        boolean started = startAnimation(
                duration,
                ZOOM_HALF_LIFE_SECONDS,
                true,
                true,
                animationOptions -> {
                    // Runs inside the starter, after startAnimation has already cancelled the
                    // previous coast and restored its anchor, so the anchor saved here belongs to
                    // the plugin itself.
                    beginZoomInertiaAnchorOverride(cameraPlugin);
                    return cameraPlugin.scaleBy(scaleFactor, anchor, animationOptions);
                }
        );
        // A failed start must not leave the saved anchor unrestored.
        if (!started) {
            restoreZoomInertiaAnchor();
        }
        return started;
    }

    private boolean didMapCenterChangeSinceTouchStart() {
        MapboxMap map = mapView.getMapboxMap();
        try {
            // Reprojecting the start coordinate measures movement in screen pixels, which stays
            // comparable at any zoom.
            ScreenCoordinate currentCenterPixel = map.pixelForCoordinate(Point.fromLngLat(
                    gestureStartLongitude,
                    gestureStartLatitude
            ));
            double distance = Math.hypot(
                    currentCenterPixel.getX() - gestureStartCenterPixelX,
                    currentCenterPixel.getY() - gestureStartCenterPixelY
            );
            if (Double.isFinite(distance)) {
                return distance >= CAMERA_CENTER_CHANGE_EPSILON_PX;
            }
        } catch (RuntimeException ignored) {
            // Fall back to comparing the camera center coordinates below.
        }

        // Used when projection throws or gives a non-finite distance. Any coordinate difference of
        // 1e-9 degrees or more counts as movement.
        CameraState cameraState = map.getCameraState();
        Point currentCenter = cameraState.getCenter();
        return Math.abs(currentCenter.longitude() - gestureStartLongitude) >= 1e-9
                || Math.abs(currentCenter.latitude() - gestureStartLatitude) >= 1e-9;
    }

    private boolean didMapZoomChangeSinceTouchStart() {
        CameraState cameraState = mapView.getMapboxMap().getCameraState();
        double zoom = cameraState.getZoom();
        // A non-finite zoom counts as unchanged.
        return Double.isFinite(zoom)
                && Math.abs(zoom - gestureStartZoom) >= CAMERA_ZOOM_CHANGE_EPSILON;
    }

    @Nullable
    private CameraAnimationsPlugin cameraPlugin() {
        // Callers treat a null result as having no way to coast and give up on the coast.
        return (CameraAnimationsPlugin) mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
    }

    @NonNull
    private MapAnimationOptions createAnimationOptions(
            long duration,
            double halfLifeSeconds,
            boolean centerChanged,
            boolean zoomChanged
    ) {
        // Each set of options takes a fresh generation, so only the newest coast's end callback
        // can clear state and notify.
        final int generation = ++animationGeneration;
        TimeInterpolator interpolator = new ExponentialDecayInterpolator(duration, halfLifeSeconds);
        return new MapAnimationOptions.Builder()
                .duration(duration)
                .interpolator(interpolator)
                .animatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (generation != animationGeneration) {
                            return;
                        }
                        // State is cleared and the anchor restored before notifying, so a listener
                        // that starts a new gesture or coast sees no stale running animation.
                        runningAnimation = null;
                        runningCenterChanged = false;
                        runningZoomChanged = false;
                        restoreZoomInertiaAnchor();
                        notifyPendingAndCurrent(centerChanged, zoomChanged);
                    }
                })
                .build();
    }

    /**
     * Cancels the current coast first. Pending changes are folded into this coast's report, so
     * they reach the listener when it ends. If the starter returns null or throws, they go back to
     * pending for the next notification.
     */
    private boolean startAnimation(
            long duration,
            double halfLifeSeconds,
            boolean centerChanged,
            boolean zoomChanged,
            @NonNull AnimationStarter starter
    ) {
        cancelRunningAnimation(true);
        boolean notifyCenter = centerChanged || pendingCenterSettle;
        boolean notifyZoom = zoomChanged || pendingZoomSettle;
        pendingCenterSettle = false;
        pendingZoomSettle = false;
        MapAnimationOptions options = createAnimationOptions(
                duration,
                halfLifeSeconds,
                notifyCenter,
                notifyZoom
        );

        Cancelable animation;
        try {
            animation = starter.start(options);
            runningAnimation = animation;
            runningCenterChanged = animation != null && notifyCenter;
            runningZoomChanged = animation != null && notifyZoom;
            if (animation == null) {
                pendingCenterSettle |= notifyCenter;
                pendingZoomSettle |= notifyZoom;
            }
            return animation != null;
        } catch (RuntimeException error) {
            pendingCenterSettle |= notifyCenter;
            pendingZoomSettle |= notifyZoom;
            return false;
        }
    }

    /**
     * Merges and clears the pending flags. The listener is called only when at least one change is
     * reported.
     */
    private void notifyPendingAndCurrent(boolean centerChanged, boolean zoomChanged) {
        boolean notifyCenter = centerChanged | pendingCenterSettle;
        boolean notifyZoom = zoomChanged | pendingZoomSettle;
        pendingCenterSettle = false;
        pendingZoomSettle = false;
        if (!notifyCenter && !notifyZoom) {
            return;
        }
        OnInertiaSettledListener listener = settledListener;
        if (listener != null) {
            listener.onInertiaSettled(notifyCenter, notifyZoom);
        }
    }

    private void discardRunningAnimation() {
        // Bumping the generation first makes the end callback from the cancel below return early.
        animationGeneration++;
        if (runningAnimation != null) {
            runningAnimation.cancel();
            runningAnimation = null;
        }
        restoreZoomInertiaAnchor();
        runningCenterChanged = false;
        runningZoomChanged = false;
        pendingCenterSettle = false;
        pendingZoomSettle = false;
        interruptedInertiaThisTouch = false;
    }

    private void cancelRunningAnimation(boolean keepChangesForNextSettle) {
        // The running flags must be read before they are cleared below.
        boolean stoppedCenterAnimation = runningAnimation != null && runningCenterChanged;
        boolean stoppedZoomAnimation = runningAnimation != null && runningZoomChanged;
        // Bumped before cancel() so that an end callback from the cancelled coast returns early
        // instead of notifying a second time.
        animationGeneration++;
        if (runningAnimation != null) {
            runningAnimation.cancel();
            runningAnimation = null;
        }
        restoreZoomInertiaAnchor();
        runningCenterChanged = false;
        runningZoomChanged = false;
        // True folds the stopped coast's changes into pending for a later notification. False
        // reports them, plus any pending ones, right away.
        if (keepChangesForNextSettle) {
            pendingCenterSettle |= stoppedCenterAnimation;
            pendingZoomSettle |= stoppedZoomAnimation;
        } else {
            notifyPendingAndCurrent(stoppedCenterAnimation, stoppedZoomAnimation);
        }
    }

    /**
     * Saves the plugin's current anchor so it can be restored once the zoom coast ends.
     */
    private void beginZoomInertiaAnchorOverride(@NonNull CameraAnimationsPlugin cameraPlugin) {
        // Restores any earlier override first so that its saved anchor is not overwritten and
        // lost.
        restoreZoomInertiaAnchor();
        zoomInertiaAnchorPlugin = cameraPlugin;
        zoomInertiaPreviousAnchor = cameraPlugin.getAnchor();
        zoomInertiaAnchorOverrideActive = true;
    }

    private void restoreZoomInertiaAnchor() {
        if (!zoomInertiaAnchorOverrideActive) {
            return;
        }
        // The fields are cleared before setAnchor, so a throwing call cannot leave the override
        // marked active. The failure is only logged.
        CameraAnimationsPlugin plugin = zoomInertiaAnchorPlugin;
        ScreenCoordinate previousAnchor = zoomInertiaPreviousAnchor;
        zoomInertiaAnchorPlugin = null;
        zoomInertiaPreviousAnchor = null;
        zoomInertiaAnchorOverrideActive = false;
        if (plugin == null) {
            return;
        }
        try {
            plugin.setAnchor(previousAnchor);
        } catch (RuntimeException error) {
            Log.w(TAG, "Unable to restore the camera anchor after zoom inertia", error);
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private interface AnimationStarter {
        @Nullable
        Cancelable start(@NonNull MapAnimationOptions options);
    }

    /**
     * Maps the animation's time fraction to the share of total movement covered so far. It rises
     * quickly, then slows as the decay factor from EarthInertiaMath shrinks.
     */
    private static final class ExponentialDecayInterpolator implements TimeInterpolator {
        private final double durationSeconds;
        private final double halfLifeSeconds;
        private final double terminalProgress;

        ExponentialDecayInterpolator(long durationMillis, double halfLifeSeconds) {
            this.durationSeconds = durationMillis / 1_000D;
            this.halfLifeSeconds = halfLifeSeconds;
            // Progress reached at the full duration. Dividing by it below makes input 1 map
            // exactly to 1 instead of stopping short.
            terminalProgress = 1D - EarthInertiaMath.decayFactor(
                    durationSeconds,
                    halfLifeSeconds
            );
        }

        @Override
        public float getInterpolation(float input) {
            if (input <= 0f) {
                return 0f;
            }
            // A non-positive terminal progress, such as with zero duration, jumps straight to the
            // end.
            if (input >= 1f || terminalProgress <= 0D) {
                return 1f;
            }
            double value = 1D - EarthInertiaMath.decayFactor(
                    durationSeconds * input,
                    halfLifeSeconds
            );
            return (float) (value / terminalProgress);
        }
    }
}
