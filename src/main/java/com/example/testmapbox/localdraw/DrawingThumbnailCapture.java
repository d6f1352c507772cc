/*
 * Builds a drawing thumbnail. It first renders the draw view's crop box into an overlay bitmap,
 * then requests a map snapshot asynchronously and composites the snapshot beneath the overlay.
 * Request holds the pending state and finishes once, on the snapshot, on the timeout, or on a
 * snapshot error. The callback receives null whenever no composite is produced.
 */
package com.example.testmapbox.localdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.example.testmapbox.EnhancedDrawBoardView;
import com.mapbox.maps.MapView;

final class DrawingThumbnailCapture {
    interface Callback {
        void onCaptured(Bitmap bitmap);
    }

    static void capture(MapView mapView, EnhancedDrawBoardView drawView, DrawingRecord record, Callback callback) {
        // Views with zero size report null synchronously, without starting a request.
        if (mapView.getWidth() <= 0 || mapView.getHeight() <= 0 || drawView.getWidth() <= 0 || drawView.getHeight() <= 0) {
            callback.onCaptured(null);
            return;
        }
        DrawingThumbnailBounds bounds = DrawingThumbnailBounds.of(record.strokes, drawView.getWidth(), drawView.getHeight());
        // The output's longer side is capped at 640 and never upscaled. For example, a 1280×900
        // box scales by 0.5 to 640×450.
        float outputScale = Math.min(1f, 640f / Math.max(bounds.width, bounds.height));
        int outputWidth = Math.max(1, Math.round(bounds.width * outputScale));
        int outputHeight = Math.max(1, Math.round(bounds.height * outputScale));
        // The map's window position is subtracted from the draw view's, so mapBounds is expressed
        // in the same draw-view coordinates as bounds.
        int[] mapLocation = new int[2];
        int[] drawLocation = new int[2];
        mapView.getLocationInWindow(mapLocation);
        drawView.getLocationInWindow(drawLocation);
        RectF mapBounds = new RectF(
                mapLocation[0] - drawLocation[0],
                mapLocation[1] - drawLocation[1],
                mapLocation[0] - drawLocation[0] + mapView.getWidth(),
                mapLocation[1] - drawLocation[1] + mapView.getHeight()
        );
        Bitmap overlay = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The scale followed by the translate maps a view point (x, y) to ((x − left)·sx, (y −
        // top)·sy), so only the crop box lands in the overlay.
        canvas.scale(outputWidth / bounds.width, outputHeight / bounds.height);
        canvas.translate(-bounds.left, -bounds.top);
        drawView.draw(canvas);
        // The Request takes ownership of the overlay and recycles it when it finishes.
        new Request(bounds, mapBounds, overlay, callback).start(mapView);
    }

    private static final class Request {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable timeout = () -> finish(null);
        private final DrawingThumbnailBounds bounds;
        private final RectF mapBounds;
        private final Bitmap overlay;
        private final Callback callback;
        /**
         * This flag lets only the first of the snapshot, the timeout or the error produce output;
         * later arrivals return immediately.
         */
        private boolean finished;

        Request(DrawingThumbnailBounds bounds, RectF mapBounds, Bitmap overlay, Callback callback) {
            this.bounds = bounds;
            this.mapBounds = mapBounds;
            this.overlay = overlay;
            this.callback = callback;
        }

        void start(MapView mapView) {
            // Falls back to no thumbnail if the map snapshot does not arrive in time.
            handler.postDelayed(timeout, 5000L);
            try {
                // The snapshot result is reposted to the main-looper handler before finish runs.
                mapView.snapshot(snapshot -> handler.post(() -> finish(snapshot)));
            } catch (RuntimeException ignored) {
                // A synchronous snapshot failure finishes with null at once and cancels the
                // timeout.
                finish(null);
            }
        }

        private void finish(Bitmap snapshot) {
            if (finished) {
                return;
            }
            finished = true;
            handler.removeCallbacks(timeout);
            Bitmap output = null;
            try {
                if (snapshot != null && !snapshot.isRecycled()) {
                    output = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    // The map is drawn under the same crop transform as the overlay. The snapshot
                    // is stretched onto mapBounds, and save/restore drops that transform for the
                    // overlay.
                    canvas.save();
                    canvas.scale(output.getWidth() / bounds.width, output.getHeight() / bounds.height);
                    canvas.translate(-bounds.left, -bounds.top);
                    canvas.drawBitmap(snapshot, null, mapBounds, paint);
                    canvas.restore();
                    // The overlay already has the output's size and pixel space, so it is drawn at
                    // the origin on top of the map.
                    canvas.drawBitmap(overlay, 0f, 0f, paint);
                }
            } catch (RuntimeException ignored) {
                // A failure partway through compositing discards the partial bitmap and delivers
                // null.
                if (output != null) {
                    output.recycle();
                    output = null;
                }
            } finally {
                // The overlay is recycled on every path, and the callback receives only the new
                // composite or null.
                overlay.recycle();
            }
            callback.onCaptured(output);
        }
    }
}
