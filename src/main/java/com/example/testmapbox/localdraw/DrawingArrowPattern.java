/*
 * Renders one arrow, sized from the stroke width, into a 128x64 alpha mask. The tile spans
 * spacingPixels across and bandWidthPixels down. writePixels scrolls the mask horizontally with
 * wraparound by a phase in pattern pixels. It blends neighbouring columns so that sub-pixel shifts
 * move smoothly. Output goes either to packed ints or to RGBA bytes.
 */
package com.example.testmapbox.localdraw;

/** A seamless anti-aliased arrow-band tile. */
final class DrawingArrowPattern {
    static final int WIDTH = 128;
    static final int HEIGHT = 64;

    final double spacingPixels;
    final double bandWidthPixels;
    private final int[] alpha = new int[WIDTH * HEIGHT];

    DrawingArrowPattern(double strokeWidth) {
        // Bad widths fall back to 4: length 10, spacing max(25, 16) = 25, band 12.5, shaft
        // half-width 1.28.
        double safeWidth = Double.isNaN(strokeWidth) || Double.isInfinite(strokeWidth) || strokeWidth <= 0d
                ? 4d
                : strokeWidth;
        double length = Math.max(10d, safeWidth * 2.5d);
        spacingPixels = Math.max(25d, length * 1.6d);
        bandWidthPixels = spacingPixels / 2d;
        double shaftHalfWidth = Math.max(1d, safeWidth * 0.32d);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int covered = 0;
                // A 2x2 grid of samples at quarter and three-quarter offsets inside each pixel
                // gives the anti-aliasing.
                for (int sample = 0; sample < 4; sample++) {
                    double sampleX = x + (sample % 2 + 0.5d) / 2d;
                    double sampleY = y + ((sample / 2) + 0.5d) / 2d;
                    // Maps the sample to pattern units with the tile centre at (0, 0).
                    double px = (sampleX / WIDTH - 0.5d) * spacingPixels;
                    double py = (sampleY / HEIGHT - 0.5d) * bandWidthPixels;
                    double distanceFromLine = Math.abs(py);
                    // The shaft runs from -0.5 to 0.05 of the length. The head is a triangle whose
                    // half-height shrinks linearly from 0.38 * length at its base to zero at the
                    // tip, 0.5 * length.
                    boolean shaft = px >= -length * 0.5d && px <= length * 0.05d
                            && distanceFromLine <= shaftHalfWidth;
                    boolean head = px >= length * 0.05d && px <= length * 0.5d
                            && distanceFromLine <= length * 0.38d * (length * 0.5d - px)
                            / (length * 0.45d);
                    if (shaft || head) covered += 1;
                }
                // The 0 to 4 covered samples map to alpha 0, 64, 128, 191 or 255.
                alpha[y * WIDTH + x] = (covered * 255 + 2) / 4;
            }
        }
    }

    void writeRgbaPixels(double phaseOffset, byte[] output) {
        if (output.length != WIDTH * HEIGHT * 4) throw new IllegalArgumentException("Wrong tile size");
        writePixels(phaseOffset, null, output);
    }

    void writePixels(double phaseOffset, int[] output) {
        if (output.length != WIDTH * HEIGHT) throw new IllegalArgumentException("Wrong tile size");
        writePixels(phaseOffset, output, null);
    }

    private void writePixels(double phaseOffset, int[] pixels, byte[] rgba) {
        double shift = Double.isNaN(phaseOffset) || Double.isInfinite(phaseOffset)
                ? 0d : (phaseOffset % spacingPixels + spacingPixels) % spacingPixels;
        // Shift 20 of 25 becomes 102.4 tile pixels: wholePixels 102, blend 0.4.
        double xOffset = shift / spacingPixels * WIDTH;
        int wholePixels = (int) xOffset;
        double blend = xOffset - wholePixels;
        for (int y = 0; y < HEIGHT; y++) {
            int rowOffset = y * WIDTH;
            for (int x = 0; x < WIDTH; x++) {
                // Content moves right by wholePixels with wraparound; the fraction mixes in the
                // column to the left.
                int sourceX = (x - wholePixels + WIDTH) % WIDTH;
                int previousX = (sourceX - 1 + WIDTH) % WIDTH;
                int value = (int) Math.round(alpha[rowOffset + sourceX] * (1d - blend)
                        + alpha[rowOffset + previousX] * blend);
                // Alpha sits in the top byte over white RGB, and zero coverage becomes fully zero.
                if (pixels != null) pixels[rowOffset + x] = value == 0 ? 0 : (value << 24) | 0xFFFFFF;
                if (rgba != null) {
                    // The RGBA form writes the same value into all four bytes.
                    int destination = (rowOffset + x) * 4;
                    rgba[destination] = (byte) value;
                    rgba[destination + 1] = (byte) value;
                    rgba[destination + 2] = (byte) value;
                    rgba[destination + 3] = (byte) value;
                }
            }
        }
    }
}
