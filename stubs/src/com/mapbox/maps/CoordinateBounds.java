// Stand-in for Mapbox Maps v10 (not served): a south-west/north-east coordinate box.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CoordinateBounds {
    private final Point southwest;
    private final Point northeast;

    public CoordinateBounds(Point southwest, Point northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Point getSouthwest() { return southwest; }
    public Point getNortheast() { return northeast; }

    /** A box whose west edge is east of its east edge crosses the antimeridian when wrapped. */
    public boolean contains(Point point, boolean wrappedCoordinates) {
        double lng = point.longitude();
        double west = southwest.longitude();
        double east = northeast.longitude();
        boolean inLongitude = west <= east || !wrappedCoordinates
                ? lng >= west && lng <= east
                : lng >= west || lng <= east;
        return inLongitude && point.latitude() >= southwest.latitude() && point.latitude() <= northeast.latitude();
    }
}
