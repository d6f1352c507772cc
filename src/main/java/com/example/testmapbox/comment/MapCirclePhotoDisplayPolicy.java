/*
 * Holds the animation timings and pure helpers shared by map-circle photo markers: a capped
 * stagger delay, a viewport-change test, stable marker keys and a zoom-based marker cap.
 */
package com.example.testmapbox.comment;

public final class MapCirclePhotoDisplayPolicy {
    public static final long MARKER_ENTER_MS = 180L;
    public static final long MARKER_EXIT_MS = 200L;
    public static final long IMAGE_CROSSFADE_MS = 160L;
    public static final long CAMERA_IDLE_DEBOUNCE_MS = 140L;
    public static final float MARKER_INITIAL_SCALE = 0.92f;

    private static final long STAGGER_STEP_MS = 60L;
    private static final int MAX_STAGGER_STEPS = 2;
    private static final double CENTER_EPSILON = 0.0000001d;
    private static final double ZOOM_EPSILON = 0.001d;

    private MapCirclePhotoDisplayPolicy() {
    }

    /**
     * The index is clamped to 0..2 before scaling, so delays are 0, 60 or 120 ms; index 5 gives
     * 120 and -1 gives 0.
     */
    public static long enterDelayMs(int index) {
        return Math.min(Math.max(0, index), MAX_STAGGER_STEPS) * STAGGER_STEP_MS;
    }

    /**
     * Any non-finite new coordinate or zoom counts as a change. Otherwise a change needs a centre
     * move above 1e-7 or a zoom move above 0.001.
     */
    public static boolean viewportChanged(double center0,
                                          double center1,
                                          double zoom,
                                          double oldCenter0,
                                          double oldCenter1,
                                          double oldZoom) {
        return !Double.isFinite(center0)
                || !Double.isFinite(center1)
                || !Double.isFinite(zoom)
                || Math.abs(center0 - oldCenter0) > CENTER_EPSILON
                || Math.abs(center1 - oldCenter1) > CENTER_EPSILON
                || Math.abs(zoom - oldZoom) > ZOOM_EPSILON;
    }

    /**
     * A non-blank comment id wins. Otherwise the key is built from the trimmed coordinates and
     * action; for example a null id with "30.1", "120.2", "a" gives "point:30.1|120.2|a".
     */
    public static String markerKey(String commentId, String latitude, String longitude, String action) {
        String normalizedId = normalize(commentId);
        if (!normalizedId.isEmpty()) {
            return "id:" + normalizedId;
        }
        return "point:" + normalize(latitude) + "|" + normalize(longitude) + "|" + normalize(action);
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Zoom 4.5 falls in the second band and allows 20 points; a NaN zoom fails every test and gets
     * 48.
     */
    public static int maxVisiblePoints(double zoom) {
        if (zoom <= 3d) {
            return 12;
        }
        if (zoom <= 5d) {
            return 20;
        }
        if (zoom <= 8d) {
            return 32;
        }
        return 48;
    }
}
