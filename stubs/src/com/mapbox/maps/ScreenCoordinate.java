// Stand-in for Mapbox Maps v10 (not served): a point on the map view, in pixels.
package com.mapbox.maps;

public final class ScreenCoordinate {
    private final double x;
    private final double y;

    public ScreenCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }

    @Override
    public String toString() {
        return "[x: " + x + ", y: " + y + "]";
    }
}
