/*
 * Accumulates arrow travel in pixels from frame timestamps at one of three speeds.
 */
package com.example.testmapbox.localdraw;

/** Tracks cumulative arrow travel; speed changes keep the distance covered so far. */
public final class DrawingArrowMotion {
    public static final int SLOW = 0;
    public static final int NORMAL = 1;
    public static final int FAST = 2;

    private static final double SLOW_PIXELS_PER_SECOND = 12d;
    private static final double NORMAL_PIXELS_PER_SECOND = 24d;
    private static final double FAST_PIXELS_PER_SECOND = 48d;
    /**
     * Caps one frame's credit, so a 2000 ms gap at NORMAL adds 24 * 0.25 = 6 px, not 48.
     */
    private static final long MAX_FRAME_MS = 250L;

    private int mode = NORMAL;
    /**
     * -1 means there is no reference frame yet, so the next advance only records the time.
     */
    private long lastFrameMs = -1L;
    private double distance;

    public static int normalizeMode(int value) {
        // Any unknown value falls back to NORMAL.
        return value == SLOW || value == FAST ? value : NORMAL;
    }

    public static String label(int mode) {
        int normalized = normalizeMode(mode);
        if (normalized == SLOW) return "慢速";
        if (normalized == FAST) return "快速";
        return "标准";
    }

    public static double pixelsPerSecond(int mode) {
        int normalized = normalizeMode(mode);
        if (normalized == SLOW) return SLOW_PIXELS_PER_SECOND;
        if (normalized == FAST) return FAST_PIXELS_PER_SECOND;
        return NORMAL_PIXELS_PER_SECOND;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Travel up to nowMs is credited at the old speed before the switch, so the distance never
     * jumps.
     */
    public void setMode(int newMode, long nowMs) {
        if (lastFrameMs >= 0L) advance(nowMs);
        mode = normalizeMode(newMode);
    }

    public double advance(long nowMs) {
        if (lastFrameMs >= 0L) {
            // A clock that goes backwards gives zero elapsed time rather than negative travel.
            long elapsed = Math.max(0L, Math.min(MAX_FRAME_MS, nowMs - lastFrameMs));
            distance += pixelsPerSecond(mode) * (double) elapsed / 1000d;
        }
        lastFrameMs = nowMs;
        return distance;
    }

    public double distance() {
        return distance;
    }

    /**
     * Keeps the distance but drops the timestamp, so paused time is never credited.
     */
    public void pause() {
        lastFrameMs = -1L;
    }

    public void reset() {
        pause();
        distance = 0d;
    }
}
