/*
 * Maps a save attempt to one of three results: keep the drawing with its thumbnail only when the
 * thumbnail saved and the full list loaded; otherwise keep the drawing alone if it has a terrain
 * stroke; otherwise ask for a retry.
 */
package com.example.testmapbox.localdraw;

/** Decides how a drawing save is kept. */
final class DrawingSaveDecision {
    enum Result {
        WITH_THUMBNAIL,
        DRAWING_ONLY,
        RETRY
    }

    private DrawingSaveDecision() {
    }

    static Result decide(
            DrawingRecord record, boolean thumbnailSaved, boolean fullListLoaded) {
        if (thumbnailSaved && fullListLoaded) {
            return Result.WITH_THUMBNAIL;
        }
        if (hasPersistentTerrainStroke(record)) {
            return Result.DRAWING_ONLY;
        }
        return Result.RETRY;
    }

    /**
     * Requires at least two geographic points, more than the single point that fromJson needs to
     * keep a stroke as terrain.
     */
    private static boolean hasPersistentTerrainStroke(DrawingRecord record) {
        if (record == null || record.strokes == null) {
            return false;
        }
        for (DrawingRecord.Stroke stroke : record.strokes) {
            if (stroke != null
                    && stroke.terrain
                    && stroke.geographicPoints != null
                    && stroke.geographicPoints.size() >= 2) {
                return true;
            }
        }
        return false;
    }
}
