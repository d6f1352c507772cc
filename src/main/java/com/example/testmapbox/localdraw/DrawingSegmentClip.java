/*
 * Clips a line segment, held as two endpoints in a float array, to an axis-aligned rectangle in
 * place and reports whether any part of it stays inside.
 */
package com.example.testmapbox.localdraw;

public final class DrawingSegmentClip {
    private DrawingSegmentClip() {
    }

    // Liang-Barsky clipping of the segment against the rectangle; clipped endpoints are written back.
    public static boolean clip(
            float[] linePoints,
            float leftP,
            float topP,
            float rightP,
            float bottomP
    ) {
        // The first four entries are read as x1, y1, x2, y2 and widened to double for the ratio
        // math.
        double x1 = linePoints[0];
        double y1 = linePoints[1];
        double x2 = linePoints[2];
        double y2 = linePoints[3];
        double dx = x2 - x1;
        double dy = y2 - y1;
        double u1 = 0d;
        double u2 = 1d;
        // The edges are tested in the order left, right, top, bottom. For example, clipping
        // (-10,5)→(10,5) to the box 0..20 gives u1 = 0.5 at the left edge, so the segment becomes
        // (0,5)→(10,5).
        for (int i = 0; i < 4; i++) {
            double p;
            if (i == 0) {
                p = -dx;
            } else if (i == 1) {
                p = dx;
            } else if (i == 2) {
                p = -dy;
            } else {
                p = dy;
            }
            double q;
            if (i == 0) {
                q = x1 - leftP;
            } else if (i == 1) {
                q = rightP - x1;
            } else if (i == 2) {
                q = y1 - topP;
            } else {
                q = bottomP - y1;
            }
            // A zero p means the segment is parallel to this edge, so it is rejected only if it
            // lies entirely outside the edge.
            if (p == 0d) {
                if (q < 0d) {
                    return false;
                }
                continue;
            }
            double ratio = q / p;
            if (p < 0d) {
                u1 = Math.max(u1, ratio);
            } else {
                u2 = Math.min(u2, ratio);
            }
            // Once the entering bound passes the leaving bound, no part of the segment is visible.
            if (u1 > u2) {
                return false;
            }
        }
        linePoints[0] = (float) (x1 + u1 * dx);
        linePoints[1] = (float) (y1 + u1 * dy);
        linePoints[2] = (float) (x1 + u2 * dx);
        linePoints[3] = (float) (y1 + u2 * dy);
        return true;
    }
}
