package com.example.testmapbox.contribution;

/** Gate for the points feature. */
public final class PointsFeatureAvailability {
    private PointsFeatureAvailability() {
    }

    /** Shares the same switch as {@link #isEnabled()}. */
    public static boolean isUiAvailable() {
        return isEnabled();
    }

    /**
     * Returns false, so every path gated here stays off.
     */
    public static boolean isEnabled() {
        return false;
    }
}
