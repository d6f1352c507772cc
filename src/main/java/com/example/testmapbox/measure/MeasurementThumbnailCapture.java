/*
 * Produces a thumbnail of a map view with a measured path or polygon drawn over it, and reports
 * the result through a callback. The public entry point moves work onto the main thread. There
 * each coordinate is projected to screen pixels once and kept as fixed points, so later camera
 * moves do not shift the drawing. A Request then starts a timeout and asks the map view for a
 * snapshot. It scales that snapshot down and paints the geometry, mapping it through
 * MeasurementThumbnailGeometry. Its finished flag lets only the first of result, timeout or error
 * reach the callback.
 */
package com.example.testmapbox.measure;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures the current map view as a thumbnail and draws the measured geometry on top of it: optional polygon fill,
 * the edge line, then a dot for every vertex.
 *
 * The drawn geometry comes from screen points projected when the request starts, never from the map's live layers.
 */
public final class MeasurementThumbnailCapture {

    /** Longest edge of the thumbnail in pixels. */
    private static final int MAX_EDGE = 640;
    /** Fails the request if the snapshot callback does not arrive in time. */
    private static final long SNAPSHOT_TIMEOUT_MS = 5_000L;

    /**
     * Receiver of the outcome; both methods are invoked on the main thread, because every
     * completion path runs there.
     */
    public interface Callback {
        /** The map-view snapshot scaled down with the geometry drawn on top. */
        void onSuccess(Bitmap thumbnail);

        /** No valid map view or projection existed, or the snapshot failed or timed out. */
        void onFailure();
    }

    private MeasurementThumbnailCapture() {
    }

    /**
     * With a null callback nothing runs at all, since there is nowhere to report a result; every
     * other argument is checked later on the main thread.
     */
    public static void capture(MapView mapView, List<Point> displayCoordinates,
            boolean closed, Callback callback) {
        if (callback == null) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable start = () -> startOnMainThread(mapView, displayCoordinates, closed, callback);
        // Runs synchronously when already on the main thread, so the callback may fire before
        // capture returns; from other threads it is posted and fires later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            mainHandler.post(start);
        }
    }

    /**
     * Every early exit calls onFailure exactly once and returns, so no Request (and no timeout) is
     * created for invalid input.
     */
    private static void startOnMainThread(MapView mapView,
            List<Point> displayCoordinates, boolean closed, Callback callback) {
        // Projection and snapshot both run on the main thread.
        if (mapView == null || displayCoordinates == null || displayCoordinates.isEmpty()
                || mapView.getWidth() <= 0 || mapView.getHeight() <= 0) {
            callback.onFailure();
            return;
        }
        // Points are projected eagerly, and a single bad point fails the whole request rather than
        // drawing a partial shape.
        ArrayList<FrozenPoint> frozen = new ArrayList<>(displayCoordinates.size());
        try {
            for (Point point : displayCoordinates) {
                if (point == null) {
                    callback.onFailure();
                    return;
                }
                // Projection uses the camera at this moment; the snapshot is taken afterwards, so
                // the two only line up if the camera has not moved in between.
                ScreenCoordinate projected = mapView.getMapboxMap().pixelForCoordinate(point);
                // Reject null or non-finite projections before any drawing.
                if (projected == null || !isFinite(projected.getX()) || !isFinite(projected.getY())) {
                    callback.onFailure();
                    return;
                }
                // Narrowed to float for Canvas drawing; isFinite has already ensured the cast
                // cannot overflow to infinity.
                frozen.add(new FrozenPoint((float) projected.getX(), (float) projected.getY()));
            }
        } catch (RuntimeException exception) {
            // Exceptions thrown by the map during projection become an ordinary failure instead of
            // propagating to the caller or the looper.
            callback.onFailure();
            return;
        }

        // Size and density are read now, so the thumbnail and geometry scaling use the dimensions
        // that were current when the points were projected.
        new Request(
                mapView.getWidth(),
                mapView.getHeight(),
                mapView.getResources().getDisplayMetrics().density,
                frozen,
                closed,
                callback).start(mapView);
    }

    /**
     * Draws in three layers, in order: optional translucent fill, a stroked edge line, then a
     * white halo with a yellow dot at each vertex, so the dots sit on top of the line.
     */
    private static void drawGeometry(Canvas canvas, MeasurementThumbnailGeometry transform,
            float density, List<FrozenPoint> points, boolean closed) {
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        FrozenPoint first = points.get(0);
        path.moveTo(transform.x(first.x), transform.y(first.y));
        for (int i = 1; i < points.size(); i++) {
            FrozenPoint point = points.get(i);
            path.lineTo(transform.x(point.x), transform.y(point.y));
        }
        // Only a closed shape with at least three points is closed and filled; two points would
        // close into a line with no area to fill.
        if (closed && points.size() >= 3) {
            path.close();
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(0x40FFFFFF);
            fill.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, fill);
        }
        // Stroke width and dot radii are multiplied by screen density, for example 5 dp at density
        // 3 gives a 15 px stroke, measured in thumbnail pixels without being shrunk by the scale.
        Paint thin = new Paint(Paint.ANTI_ALIAS_FLAG);
        thin.setColor(Color.parseColor("#FFD21C"));
        thin.setStyle(Paint.Style.STROKE);
        thin.setStrokeWidth(5f * density);
        thin.setStrokeJoin(Paint.Join.ROUND);
        thin.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(path, thin);
        // The larger white circle is drawn first so the smaller yellow dot shows a white ring
        // around it (6 dp halo, 3.5 dp dot).
        Paint haloFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloFill.setColor(0xFFFFFFFF);
        Paint dotFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFill.setColor(Color.parseColor("#FFD21C"));
        float haloRadius = 6f * density;
        float dotRadius = 3.5f * density;
        for (FrozenPoint point : points) {
            float x = transform.x(point.x);
            float y = transform.y(point.y);
            canvas.drawCircle(x, y, haloRadius, haloFill);
            canvas.drawCircle(x, y, dotRadius, dotFill);
        }
    }

    /** Aspect-preserving target dimensions whose longest edge never exceeds {@link #MAX_EDGE}. */
    private static int[] targetSize(int mapWidth, int mapHeight) {
        // Never upscales: for a 1280x720 map the scale is 640/1280 = 0.5, giving 640x360, while a
        // 400x300 map keeps scale 1 and stays 400x300; each side is at least 1 px.
        float scale = Math.min(1f, (float) MAX_EDGE / Math.max(mapWidth, mapHeight));
        return new int[]{Math.max(1, Math.round(mapWidth * scale)), Math.max(1, Math.round(mapHeight * scale))};
    }

    /**
     * Also rejects finite doubles beyond Float.MAX_VALUE, because the later cast to float would
     * turn them into infinity.
     */
    private static boolean isFinite(double coordinate) {
        return !Double.isNaN(coordinate) && !Double.isInfinite(coordinate)
                && Math.abs(coordinate) <= Float.MAX_VALUE;
    }

    /**
     * Immutable screen-space point in map view pixels, taken once so the drawing does not follow
     * later camera changes.
     */
    private static final class FrozenPoint {
        final float x;
        final float y;

        FrozenPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /** Owns the completion-or-timeout state rather than relying on the SDK to call back. */
    static final class Request {
        /**
         * Every completion step is posted to or run from this main-thread handler, so the finished
         * flag is only touched on one thread and needs no locking.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final int mapWidth;
        private final int mapHeight;
        private final float density;
        private final ArrayList<FrozenPoint> frozen;
        private final boolean closed;
        private final Callback callback;
        /**
         * Fires after SNAPSHOT_TIMEOUT_MS if no snapshot result has completed the request; it is
         * removed on both success and failure.
         */
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                finishFailure();
            }
        };
        /**
         * Set by the first completion; later results, late snapshots or the timeout are ignored
         * after it.
         */
        private boolean finished;

        Request(int mapWidth, int mapHeight, float density, ArrayList<FrozenPoint> frozen,
                boolean closed, Callback callback) {
            this.mapWidth = mapWidth;
            this.mapHeight = mapHeight;
            this.density = density;
            this.frozen = frozen;
            this.closed = closed;
            this.callback = callback;
        }

        /**
         * The timeout is armed before requesting the snapshot, so even a snapshot call that never
         * answers ends in onFailure.
         */
        void start(MapView mapView) {
            handler.postDelayed(timeout, SNAPSHOT_TIMEOUT_MS);
            try {
                // The snapshot result is re-posted to the main handler so finishSnapshot always
                // runs on the same thread as the timeout.
                mapView.snapshot(snapshot -> handler.post(() -> finishSnapshot(snapshot)));
            } catch (RuntimeException exception) {
                finishFailure();
            }
        }

        /**
         * Ignores snapshots that arrive after the timeout has already reported failure.
         */
        final void finishSnapshot(Bitmap snapshot) {
            if (finished) {
                return;
            }
            // A missing or recycled snapshot cannot be drawn from, so it is reported as a failure.
            if (snapshot == null || snapshot.isRecycled()) {
                finishFailure();
                return;
            }
            Bitmap composed = null;
            try {
                int[] target = targetSize(mapWidth, mapHeight);
                composed = Bitmap.createBitmap(target[0], target[1], Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(composed);
                Paint scale = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                // The source rect is null, so the whole snapshot is scaled into the target rect
                // with bitmap filtering.
                canvas.drawBitmap(snapshot, null, new Rect(0, 0, target[0], target[1]), scale);
                // Geometry is scaled by the same target-to-map ratios as the snapshot, so the
                // lines land on the scaled map image.
                drawGeometry(canvas, new MeasurementThumbnailGeometry(mapWidth, mapHeight,
                        target[0], target[1]), density, frozen, closed);
            } catch (RuntimeException exception) {
                // The partly drawn bitmap is recycled here, because the callback never receives
                // it.
                if (composed != null) {
                    composed.recycle();
                }
                finishFailure();
                return;
            }
            finishSuccess(composed);
        }

        /**
         * Ownership of the bitmap passes to the callback; if the request already finished, nobody
         * else will use it, so it is recycled instead.
         */
        private void finishSuccess(Bitmap bitmap) {
            if (finished) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return;
            }
            finished = true;
            handler.removeCallbacks(timeout);
            callback.onSuccess(bitmap);
        }

        /**
         * Shared by the timeout, snapshot exceptions and drawing errors; the flag makes repeated
         * calls no-ops.
         */
        private void finishFailure() {
            if (finished) {
                return;
            }
            finished = true;
            handler.removeCallbacks(timeout);
            callback.onFailure();
        }
    }
}
