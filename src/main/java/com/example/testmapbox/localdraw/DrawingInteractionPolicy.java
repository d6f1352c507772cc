/*
 * Combines readiness and mode flags into the rules for moving the map and using the map slider.
 */
package com.example.testmapbox.localdraw;

public final class DrawingInteractionPolicy {
    private DrawingInteractionPolicy() {
    }

    public static boolean canUseMapSlider(boolean mapReady,
                                          boolean rasterTilesReady,
                                          boolean localDrawingActive,
                                          boolean tileOverlaysEnabled,
                                          boolean drawingEditModeActive,
                                          boolean rasterRefreshRunning) {
        // The slider needs a movable map, no local drawing and no raster refresh, plus either tile
        // overlays or drawing edit mode.
        return canMoveMap(mapReady, rasterTilesReady)
                && !localDrawingActive
                && !rasterRefreshRunning
                && (tileOverlaysEnabled || drawingEditModeActive);
    }

    public static boolean canMoveMap(boolean mapReady, boolean rasterTilesReady) {
        return mapReady && rasterTilesReady;
    }
}
