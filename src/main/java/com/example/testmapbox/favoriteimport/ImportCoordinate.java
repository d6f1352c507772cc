/*
 * Holds one validated position and compares coordinates by exact double value.
 */
package com.example.testmapbox.favoriteimport;

/** Immutable WGS-84 position; longitude within ±180, latitude within ±90, all finite. */
public final class ImportCoordinate {
    public final double longitude;
    public final double latitude;
    public final double altitude;

    public ImportCoordinate(double longitude, double latitude, double altitude) {
        // NaN and infinities fail isFinite, and the bounds are inclusive: 180.0 and -90.0 pass,
        // 180.0001 does not. Altitude only has to be finite.
        if (!Double.isFinite(longitude) || !Double.isFinite(latitude) || !Double.isFinite(altitude)
                || longitude < -180.0 || longitude > 180.0 || latitude < -90.0 || latitude > 90.0) {
            throw new IllegalArgumentException("invalid coordinate");
        }
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImportCoordinate)) return false;
        ImportCoordinate other = (ImportCoordinate) object;
        // Double.compare treats 0.0 and -0.0 as different, so (0.0, 0.0) and (-0.0, 0.0) are
        // unequal; Objects.hash over the boxed doubles stays consistent with that.
        return Double.compare(longitude, other.longitude) == 0
                && Double.compare(latitude, other.latitude) == 0
                && Double.compare(altitude, other.altitude) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(longitude, latitude, altitude);
    }
}
