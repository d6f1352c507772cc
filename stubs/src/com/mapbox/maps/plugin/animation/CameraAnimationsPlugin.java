// Stand-in for Mapbox Maps v10 (not served): animates the camera from its current state to a target with a ValueAnimator.
package com.mapbox.maps.plugin.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.List;

public class CameraAnimationsPlugin {
    private final MapboxMap map;
    private final List<ValueAnimator> running = new ArrayList<>();
    private ScreenCoordinate anchor;

    public CameraAnimationsPlugin(MapboxMap map) {
        this.map = map;
    }

    public Cancelable flyTo(CameraOptions target, MapAnimationOptions options) {
        // flyTo here eases straight to the target like easeTo, whereas Mapbox flyTo zooms out and
        // back in along a curved path.
        return animate(target, options);
    }

    public Cancelable easeTo(CameraOptions target, MapAnimationOptions options) {
        return animate(target, options);
    }

    /** Multiplies the map scale by {@code amount} (zoom + log2 amount), keeping {@code focus} in place. */
    public Cancelable scaleBy(double amount, ScreenCoordinate focus, MapAnimationOptions options) {
        return animate(new CameraOptions.Builder()
                .zoom(map.getCameraState().getZoom() + Math.log(amount) / Math.log(2))
                .anchor(focus).build(), options);
    }

    public ScreenCoordinate getAnchor() {
        return anchor;
    }

    /** The screen point that stays put while an animation zooms; null zooms around the center. */
    public void setAnchor(ScreenCoordinate anchor) {
        this.anchor = anchor;
    }

    public void cancelAllAnimators(List<String> exceptOwnerList) {
        // exceptOwnerList is ignored in this stub, so every running animator is cancelled, unlike
        // Mapbox, which spares animators whose owner is listed.
        for (ValueAnimator animator : new ArrayList<>(running)) animator.cancel();
    }

    private Cancelable animate(CameraOptions target, MapAnimationOptions options) {
        CameraState from = map.getCameraState();
        ScreenCoordinate zoomAnchor = target.getAnchor() != null ? target.getAnchor() : anchor;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        if (options != null && options.getDuration() != null) animator.setDuration(options.getDuration());
        if (options != null && options.getInterpolator() != null) animator.setInterpolator(options.getInterpolator());
        animator.addUpdateListener(update -> {
            double t = update.getAnimatedFraction();
            CameraOptions.Builder step = new CameraOptions.Builder().anchor(zoomAnchor);
            if (target.getCenter() != null) {
                Point start = from.getCenter();
                step.center(Point.fromLngLat(
                        start.longitude() + (target.getCenter().longitude() - start.longitude()) * t,
                        start.latitude() + (target.getCenter().latitude() - start.latitude()) * t));
            }
            if (target.getZoom() != null) step.zoom(from.getZoom() + (target.getZoom() - from.getZoom()) * t);
            if (target.getPitch() != null) step.pitch(from.getPitch() + (target.getPitch() - from.getPitch()) * t);
            if (target.getBearing() != null) {
                double turn = ((target.getBearing() - from.getBearing()) % 360 + 540) % 360 - 180;
                step.bearing(from.getBearing() + turn * t);
            }
            map.setCamera(step.build());
        });
        if (options != null && options.getAnimatorListener() != null) animator.addListener(options.getAnimatorListener());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animator);
            }
        });
        running.add(animator);
        animator.start();
        return animator::cancel;
    }
}
