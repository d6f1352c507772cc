/*
 * Turns off symbol collision on a Mapbox SymbolLayer by setting icon and text overlap and
 * ignore-placement to true. The public overload wraps the layer in a CollisionTarget adapter and
 * passes it to the package-level overload, which holds the one list of four settings.
 */
package com.example.testmapbox.vr;

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;

/** Lets every mark of a symbol layer show, even where marks overlap. */
public final class DraftMarkLayerStyle {
    interface CollisionTarget {
        void setIconAllowOverlap(boolean allowOverlap);

        void setTextAllowOverlap(boolean allowOverlap);

        void setIconIgnorePlacement(boolean ignorePlacement);

        void setTextIgnorePlacement(boolean ignorePlacement);
    }

    private DraftMarkLayerStyle() {
    }

    /**
     * Returns the same layer so the call can sit inside a builder chain; a null layer throws
     * before any property is set.
     */
    public static SymbolLayer showEveryOverlappingMark(SymbolLayer layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer == null");
        }
        showEveryOverlappingMark(new CollisionTarget() {
            @Override
            public void setIconAllowOverlap(boolean allowOverlap) {
                layer.iconAllowOverlap(allowOverlap);
            }

            @Override
            public void setTextAllowOverlap(boolean allowOverlap) {
                layer.textAllowOverlap(allowOverlap);
            }

            @Override
            public void setIconIgnorePlacement(boolean ignorePlacement) {
                layer.iconIgnorePlacement(ignorePlacement);
            }

            @Override
            public void setTextIgnorePlacement(boolean ignorePlacement) {
                layer.textIgnorePlacement(ignorePlacement);
            }
        });
        return layer;
    }

    /**
     * Any CollisionTarget, not only a SymbolLayer, gets the same four calls in this fixed order.
     */
    static void showEveryOverlappingMark(CollisionTarget target) {
        if (target == null) {
            throw new IllegalArgumentException("target == null");
        }
        target.setIconAllowOverlap(true);
        target.setTextAllowOverlap(true);
        target.setIconIgnorePlacement(true);
        target.setTextIgnorePlacement(true);
    }
}
