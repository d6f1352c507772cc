/*
 * Pure pixel math for matching icon artwork drawn on differently sized transparent canvases. find
 * scans ARGB pixels for the box of non-transparent pixels. fit computes a uniform scale and offset
 * that centres one box inside another. Identity transforms signal that no adjustment applies.
 * classicResourceName maps a light-style resource name to the name of its classic counterpart.
 */
package com.example.testmapbox.meun;

/** Framework-free alpha-bounds math for assets authored inside different transparent canvases. */
final class AlphaBoundsGeometry {

    private AlphaBoundsGeometry() {
    }

    /**
     * Input that is null, non-positive in size or shorter than width*height gives an empty Bounds;
     * the result uses exclusive right and bottom edges.
     */
    static Bounds find(int[] argb, int width, int height) {
        if (argb == null || width <= 0 || height <= 0 || argb.length < width * height) {
            return Bounds.empty();
        }
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                // Any pixel with a non-zero alpha byte counts as visible, however faint.
                if ((argb[row + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // If no pixel was visible, right stays -1 and left stays width, so the empty result is
        // returned.
        return right < left ? Bounds.empty() : new Bounds(left, top, right + 1, bottom + 1);
    }

    /**
     * Example: source (10,10,50,30) into target (0,0,100,100) gives scale min(100/40, 100/20) =
     * 2.5, size 100x50 and top (100-50)/2 = 25, so the result covers (0,25,100,75).
     */
    static Transform fit(Bounds source, Bounds target) {
        if (source == null || target == null || source.empty || target.empty) {
            return Transform.identity();
        }
        // Identical boxes need no change and report identity, which callers use to skip wrapping.
        if (source.left == target.left && source.top == target.top
                && source.right == target.right && source.bottom == target.bottom) {
            return Transform.identity();
        }
        double scale = Math.min(target.width() / (double) source.width(),
                target.height() / (double) source.height());
        // Guards against zero or non-finite ratios; the negated comparison also catches NaN.
        if (!(scale > 0d) || Double.isInfinite(scale) || Double.isNaN(scale)) {
            return Transform.identity();
        }
        double width = source.width() * scale;
        double height = source.height() * scale;
        double left = (target.left + target.right - width) / 2d;
        double top = (target.top + target.bottom - height) / 2d;
        return new Transform(scale, left, top, left + width, top + height, false);
    }

    /**
     * Callers must pass a name starting with "style_light_"; three location names share one
     * classic asset, one name maps to a differently named asset, and all others just lose the
     * prefix.
     */
    static String classicResourceName(String lightResourceName) {
        if ("style_light_location_locate".equals(lightResourceName)
                || "style_light_location_compass".equals(lightResourceName)
                || "style_light_location_bearing".equals(lightResourceName)) {
            return "location";
        }
        if ("style_light_vr_setting".equals(lightResourceName)) {
            return "ic_collect_more";
        }
        return lightResourceName.substring("style_light_".length());
    }

    /**
     * Pixel box with exclusive right and bottom; empty is true when either side has no extent.
     */
    static final class Bounds {
        final int left;
        final int top;
        final int right;
        final int bottom;
        final boolean empty;

        Bounds(int left, int top, int right, int bottom) {
            this(left, top, right, bottom, right <= left || bottom <= top);
        }

        private Bounds(int left, int top, int right, int bottom, boolean empty) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.empty = empty;
        }

        static Bounds empty() {
            return new Bounds(0, 0, 0, 0, true);
        }

        int width() {
            return right - left;
        }

        int height() {
            return bottom - top;
        }
    }

    /**
     * Target box and scale in the destination pixel space; identity marks "leave as is", and its
     * other fields are not meaningful then.
     */
    static final class Transform {
        final double scale;
        final double left;
        final double top;
        final double right;
        final double bottom;
        final boolean identity;

        private Transform(double scale, double left, double top, double right, double bottom, boolean identity) {
            this.scale = scale;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.identity = identity;
        }

        static Transform identity() {
            return new Transform(1d, 0d, 0d, 0d, 0d, true);
        }
    }
}
