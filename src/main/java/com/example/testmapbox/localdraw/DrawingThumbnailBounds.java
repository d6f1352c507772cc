/*
 * Computes the crop box, in view pixels, that a thumbnail should show. It takes the normalized
 * stroke points, pads their extent by a margin, and grows the box toward a fixed aspect ratio
 * while keeping it inside the view. When there is nothing to draw, the box is the whole view.
 */
package com.example.testmapbox.localdraw;

import java.util.List;

final class DrawingThumbnailBounds {
    final float left;
    final float top;
    final float width;
    final float height;

    private DrawingThumbnailBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * The min values start at the view size and the max values start at 0, so the first valid
     * point sets both. The base of 10 for maxWidth and 2.5 times each stroke width feed into the
     * margin.
     */
    static DrawingThumbnailBounds of(List<DrawingRecord.Stroke> strokes, int width, int height) {
        float minX = width;
        float minY = height;
        float maxX = 0f;
        float maxY = 0f;
        float maxWidth = 10f;
        boolean hasDrawable = false;
        if (strokes != null) {
            for (DrawingRecord.Stroke stroke : strokes) {
                if (stroke == null || stroke.points == null) continue;
                maxWidth = Math.max(maxWidth, stroke.width * 2.5f);
                for (DrawingRecord.NormalizedPoint point : stroke.points) {
                    // Null and NaN points are skipped. Coordinates are clamped to [0, 1] before
                    // scaling, so the extent never leaves the view.
                    if (point == null || Float.isNaN(point.x) || Float.isNaN(point.y)) continue;
                    float x = Math.max(0f, Math.min(1f, point.x)) * width;
                    float y = Math.max(0f, Math.min(1f, point.y)) * height;
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                    hasDrawable = true;
                }
            }
        }
        if (!hasDrawable) {
            return new DrawingThumbnailBounds(0f, 0f, width, height);
        }
        // The margin is the largest of 24, maxWidth and 12% of the longer extent. For a 1000×800
        // view with points spanning x 100..300 and y 200..260, the margin is 24, giving a padded
        // box of 76..324 by 176..284.
        float margin = Math.max(24f, Math.max(maxWidth, Math.max(maxX - minX, maxY - minY) * 0.12f));
        float leftBound = Math.max(0f, minX - margin);
        float topBound = Math.max(0f, minY - margin);
        float rightBound = Math.min(width, maxX + margin);
        float bottomBound = Math.min(height, maxY + margin);
        // The floor of 1 keeps the width and height nonzero, because the capture code divides by
        // them.
        float contentWidth = Math.max(1f, rightBound - leftBound);
        float contentHeight = Math.max(1f, bottomBound - topBound);
        // Grow the box toward a fixed thumbnail aspect ratio, then keep it centered inside the view.
        float targetMinWidth = Math.max(contentWidth, contentHeight * 1.382353f);
        float targetMinHeight = Math.max(contentHeight, contentWidth / 1.382353f);
        // Clamping to the view size can break the ratio when the view is too small. In the
        // example, the box is 248 × 179.4 at left 76 and top 140.3.
        float boxWidth = Math.min(width, targetMinWidth);
        float boxHeight = Math.min(height, targetMinHeight);
        float centerX = (leftBound + rightBound) * 0.5f;
        float centerY = (topBound + bottomBound) * 0.5f;
        // The box is centered on the padded content but shifted back inside the view when it would
        // cross an edge.
        float boxLeft = Math.max(0f, Math.min(width - boxWidth, centerX - boxWidth * 0.5f));
        float boxTop = Math.max(0f, Math.min(height - boxHeight, centerY - boxHeight * 0.5f));
        return new DrawingThumbnailBounds(boxLeft, boxTop, boxWidth, boxHeight);
    }
}
