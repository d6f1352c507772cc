/*
 * Tracks on/off visibility for two water layers, a line layer and an area layer, both off at
 * first. It turns that state into per-layer visibility updates and a bottom-to-top id order. Both
 * outputs cover only the ids that the caller reports as installed. It also tells the caller when a
 * zoom hint is due: at least one layer is on but the zoom is below the minimum.
 */
package com.example.testmapbox.layer.water;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class WaterLayerState {
    /**
     * With any layer on, zoom 5.5 makes shouldSuggestZoomIn true, while zoom 6.0 or higher makes
     * it false.
     */
    public static final double MIN_VISIBLE_ZOOM = 6.0d;

    public static final String LINE_LAYER_ID = "tianditu-water-line";
    public static final String AREA_LAYER_ID = "tianditu-water-area";

    public enum Kind {
        LINE,
        AREA
    }

    private boolean lineVisible;
    private boolean areaVisible;

    /**
     * Any kind other than LINE, including null, writes the area flag.
     */
    public void setVisible(Kind kind, boolean visible) {
        if (kind == Kind.LINE) {
            lineVisible = visible;
        } else {
            areaVisible = visible;
        }
    }

    /**
     * As in setVisible, a null kind reads the area flag.
     */
    public boolean isVisible(Kind kind) {
        return kind == Kind.LINE ? lineVisible : areaVisible;
    }

    public void setAllVisible(boolean visible) {
        lineVisible = visible;
        areaVisible = visible;
    }

    public boolean isAnyVisible() {
        return lineVisible || areaVisible;
    }

    public boolean shouldSuggestZoomIn(double zoom) {
        return isAnyVisible() && zoom < MIN_VISIBLE_ZOOM;
    }

    /**
     * Gives at most two updates, line before area, and only for ids present in installedIds; null
     * or empty input gives an empty list. For example, {AREA_LAYER_ID} with the area flag on
     * yields one update (area, true).
     */
    public List<VisibilityUpdate> visibilityUpdatesFor(Set<String> installedIds) {
        if (installedIds == null || installedIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<VisibilityUpdate> updates = new ArrayList<>(2);
        if (installedIds.contains(LINE_LAYER_ID)) {
            updates.add(new VisibilityUpdate(LINE_LAYER_ID, lineVisible));
        }
        if (installedIds.contains(AREA_LAYER_ID)) {
            updates.add(new VisibilityUpdate(AREA_LAYER_ID, areaVisible));
        }
        return Collections.unmodifiableList(updates);
    }

    /**
     * The order is area first, then line, and each id is included only if installed; the returned
     * list cannot be modified.
     */
    public List<String> waterLayerIdsBottomToTop(Set<String> installedIds) {
        if (installedIds == null || installedIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> ids = new ArrayList<>(2);
        if (installedIds.contains(AREA_LAYER_ID)) {
            ids.add(AREA_LAYER_ID);
        }
        if (installedIds.contains(LINE_LAYER_ID)) {
            ids.add(LINE_LAYER_ID);
        }
        return Collections.unmodifiableList(ids);
    }

    /**
     * Immutable id/flag pair; its private constructor means only the enclosing class creates
     * instances.
     */
    public static final class VisibilityUpdate {
        private final String layerId;
        private final boolean visible;

        private VisibilityUpdate(String layerId, boolean visible) {
            this.layerId = layerId;
            this.visible = visible;
        }

        public String getLayerId() {
            return layerId;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
