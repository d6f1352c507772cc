/*
 * Converts coordinates from the GCJ-02 and BD-09 systems back to WGS-84. Only the forward WGS-84
 * to GCJ-02 formula is written out, so gcj02ToWgs84 inverts it by iteration. bd09ToWgs84 first
 * undoes the BD-09 step to reach GCJ-02 and then takes that same path. Points outside a fixed
 * longitude/latitude box are returned unchanged, and every conversion carries the altitude through
 * untouched.
 */
package com.example.testmapbox.favoriteimport;

/**
 * GCJ-02 / BD-09 到 WGS-84 的坐标系转换工具。
 */
final class GeoTransform {
    private static final double X_PI = 52.35987755982988;
    private static final double ECCENTRICITY_SQUARED =
            0.006693421622965943;
    private static final double SEMI_MAJOR_AXIS = 6378245.0;

    private GeoTransform() {}

    /**
     * Starts with the input as the guess, applies the forward transform, and moves the guess back
     * by the difference from the target. For example, if a guess maps 0.005 degrees too far east,
     * the next guess moves 0.005 degrees west. It stops after 30 rounds, or once both errors are
     * below 1e-9 degrees. The correction is applied before that check, so the last small error is
     * removed as well.
     */
    static ImportCoordinate gcj02ToWgs84(ImportCoordinate coordinate) {
        if (outsideChina(coordinate.longitude, coordinate.latitude)) return coordinate;
        double targetLongitude = coordinate.longitude;
        double targetLatitude = coordinate.latitude;
        for (int index = 0; index < 30; index++) {
            double[] gcj = wgs84ToGcj02(targetLongitude, targetLatitude);
            double longitudeError = gcj[0] - coordinate.longitude;
            double latitudeError = gcj[1] - coordinate.latitude;
            targetLongitude -= longitudeError;
            targetLatitude -= latitudeError;
            if (Math.abs(longitudeError) < 1e-9 && Math.abs(latitudeError) < 1e-9) break;
        }
        return new ImportCoordinate(targetLongitude, targetLatitude, coordinate.altitude);
    }

    /**
     * Removes the fixed offsets, then adjusts radius and angle in polar form with small sine and
     * cosine terms before converting back to Cartesian. The result is a GCJ-02 coordinate, which
     * still goes through the box check in gcj02ToWgs84.
     */
    static ImportCoordinate bd09ToWgs84(ImportCoordinate coordinate) {
        double correctedLongitude = coordinate.longitude - 0.0065;
        double correctedLatitude = coordinate.latitude - 0.006;
        double sphereRadius = Math.sqrt(correctedLongitude * correctedLongitude
                + correctedLatitude * correctedLatitude)
                - 0.00002 * Math.sin(correctedLatitude * X_PI);
        double sphereTheta = Math.atan2(correctedLatitude, correctedLongitude)
                - 0.000003 * Math.cos(correctedLongitude * X_PI);
        return gcj02ToWgs84(new ImportCoordinate(
                sphereRadius * Math.cos(sphereTheta),
                sphereRadius * Math.sin(sphereTheta),
                coordinate.altitude
        ));
    }

    /**
     * Computes the shift from the two shaping functions and converts it to degrees. Latitude uses
     * the meridional radius of curvature a(1-e²)/(1-e²sin²φ)^1.5; longitude uses the
     * prime-vertical radius a/√(1-e²sin²φ) times cos φ.
     */
    private static double[] wgs84ToGcj02(double longitude, double latitude) {
        if (outsideChina(longitude, latitude)) {
            return new double[]{longitude, latitude};
        }
        double deltaLongitude = longitude - 105.0;
        double deltaLatitude = latitude - 35.0;
        double offsetLatitude = transformLatitude(deltaLongitude, deltaLatitude);
        double offsetLongitude = transformLongitude(deltaLongitude, deltaLatitude);
        double radianLatitude = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radianLatitude);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        offsetLatitude = (offsetLatitude * 180.0)
                / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED))
                / (magic * sqrtMagic) * Math.PI);
        offsetLongitude = (offsetLongitude * 180.0)
                / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radianLatitude) * Math.PI);
        return new double[]{longitude + offsetLongitude, latitude + offsetLatitude};
    }

    /**
     * Receives the offsets from the reference point computed in wgs84ToGcj02, not raw degrees,
     * whatever the parameter names say.
     */
    private static double transformLatitude(double longitude, double latitude) {
        double value = -100.0 + 2.0 * longitude + 3.0 * latitude + 0.2 * latitude * latitude
                + 0.1 * longitude * latitude + 0.2 * Math.sqrt(Math.abs(longitude));
        value += (20.0 * Math.sin(6.0 * longitude * Math.PI)
                + 20.0 * Math.sin(2.0 * longitude * Math.PI)) * 2.0 / 3.0;
        value += (20.0 * Math.sin(latitude * Math.PI)
                + 40.0 * Math.sin(latitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        value += (160.0 * Math.sin(latitude / 12.0 * Math.PI)
                + 320.0 * Math.sin(latitude * Math.PI / 30.0)) * 2.0 / 3.0;
        return value;
    }

    /**
     * Same structure as transformLatitude, but with its own coefficients, giving the longitude
     * shift.
     */
    private static double transformLongitude(double longitude, double latitude) {
        double value = 300.0 + longitude + 2.0 * latitude + 0.1 * longitude * longitude
                + 0.1 * longitude * latitude + 0.1 * Math.sqrt(Math.abs(longitude));
        value += (20.0 * Math.sin(6.0 * longitude * Math.PI)
                + 20.0 * Math.sin(2.0 * longitude * Math.PI)) * 2.0 / 3.0;
        value += (20.0 * Math.sin(longitude * Math.PI)
                + 40.0 * Math.sin(longitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        value += (150.0 * Math.sin(longitude / 12.0 * Math.PI)
                + 300.0 * Math.sin(longitude / 30.0 * Math.PI)) * 2.0 / 3.0;
        return value;
    }

    private static boolean outsideChina(double longitude, double latitude) {
        // A rectangular box in degrees; a point exactly on its boundary counts as inside.
        return longitude < 73.66 || longitude > 135.05 || latitude < 3.86 || latitude > 53.55;
    }
}
