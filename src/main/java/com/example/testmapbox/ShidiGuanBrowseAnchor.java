package com.example.testmapbox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Restoration anchor for a list. The id identifies the item; the saved position is only a
 * fallback when the id cannot be resolved.
 */
public final class ShidiGuanBrowseAnchor {

    public final String stableId;

    public final int position;

    public final int offsetPx;

    public ShidiGuanBrowseAnchor(String stableId, int position, int offsetPx) {
        this.stableId = stableId;
        this.position = position;
        this.offsetPx = offsetPx;
    }

    /**
     * Resolves the current adapter position. A missing id falls back to the saved position,
     * clamped to the list bounds.
     */
    public int resolvePosition(List<String> itemIds) {
        // Null or empty lists have no valid position.
        if (itemIds == null || itemIds.isEmpty()) {
            return RecyclerView.NO_POSITION;
        }
        // indexOf uses equals, so the first matching id wins when ids repeat.
        int resolvedPosition = itemIds.indexOf(stableId);
        if (resolvedPosition >= 0) {
            return resolvedPosition;
        }
        // The saved position is clamped into range. With 5 items, 12 becomes 4 and -3 becomes 0.
        // offsetPx is never part of resolution.
        int clampedPosition = Math.max(position, 0);
        return Math.min(clampedPosition, itemIds.size() - 1);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShidiGuanBrowseAnchor)) {
            return false;
        }
        ShidiGuanBrowseAnchor anchor = (ShidiGuanBrowseAnchor) other;
        // All three fields take part, which keeps equals consistent with hashCode.
        return position == anchor.position
                && offsetPx == anchor.offsetPx
                && (stableId == null ? anchor.stableId == null
                : stableId.equals(anchor.stableId));
    }

    @Override
    public int hashCode() {
        int result = stableId == null ? 0 : stableId.hashCode();
        result = 31 * result + position;
        return 31 * result + offsetPx;
    }
}
