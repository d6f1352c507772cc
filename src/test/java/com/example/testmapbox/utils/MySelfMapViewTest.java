/*
 * Puts a MySelfMapView in a plain activity at 1000 by 1000 pixels, turns on its inertia, and
 * records its touch-state and settled callbacks. It dispatches a down, four moves of 30 pixels
 * left every 10 ms, and an up. The test checks the touch callbacks and that inertia is running
 * after release. After two seconds of looper time, inertia must have stopped, reported once, and
 * left the centre further east.
 */
package com.example.testmapbox.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.geojson.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySelfMapViewTest {

    /** Job 2: a finger owns the camera while down; a quick drag keeps coasting after release, then reports it settled. */
    @Test
    public void flingCoastsAfterReleaseAndReportsSettled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MySelfMapView map = new MySelfMapView(activity);
        activity.setContentView(map);
        // Explicit measure and layout give the view its size without a layout pass, and the touch
        // coordinates below depend on it.
        map.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 1000, 1000);
        List<Boolean> touch = new ArrayList<>();
        List<boolean[]> settled = new ArrayList<>();
        // Each touch-state change is appended, so the list records the order of true and false.
        map.setOnCameraTouchStateChangedListener(touch::add);
        map.setGoogleEarthStyleInertiaEnabled(true);
        map.setOnEarthInertiaSettledListener((center, zoom) -> settled.add(new boolean[]{center, zoom}));

        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 200, 0));
        for (int i = 1; i <= 4; i++) {
            // x goes 220, 190, 160, 130 at 10 ms steps, about 3000 pixels per second, and the test
            // expects that speed to start coasting.
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 250 - 30 * i, 200, 0));
        }
        assertEquals(List.of(true), touch);
        // The centre is captured at release, so any later change comes from coasting.
        Point released = map.getMapboxMap().getCameraState().getCenter();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 130, 200, 0));
        assertEquals(List.of(true, false), touch);
        // Right after the up event, with no looper time passed, coasting has already started.
        assertTrue(map.isEarthInertiaRunning());

        // Two seconds of main-looper time let the coasting run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(map.isEarthInertiaRunning());
        assertEquals(1, settled.size());
        // The settled callback is expected to report center true and zoom false for a drag that
        // only panned.
        assertArrayEquals(new boolean[]{true, false}, settled.get(0));
        // The finger moved left, and the larger longitude shows the centre kept moving east past
        // where it was at release.
        assertTrue(map.getMapboxMap().getCameraState().getCenter().longitude() > released.longitude());
    }
}
