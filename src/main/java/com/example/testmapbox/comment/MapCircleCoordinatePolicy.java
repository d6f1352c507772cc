/*
 * Validates longitude and latitude strings. parse returns Coordinates only for trimmed, numeric,
 * finite values within -180..180 and -90..90, and null otherwise; isValid and firstValidMark build
 * on it.
 */
package com.example.testmapbox.comment;

import com.example.testmapbox.point.MarkBeanNew;

import java.util.List;

/**
 * 经纬度校验与解析，过滤无效经纬度。
 */
final class MapCircleCoordinatePolicy {

    private MapCircleCoordinatePolicy() {
    }

    static boolean isValid(String lng, String lat) {
        return parse(lng, lat) != null;
    }

    static Coordinates parse(String lng, String lat) {
        if (lng == null || lat == null) {
            return null;
        }
        String normalizedLng = lng.trim();
        String normalizedLat = lat.trim();
        if (normalizedLng.isEmpty() || normalizedLat.isEmpty()) {
            return null;
        }
        try {
            // parseDouble also accepts forms such as "1e2", "NaN" and "Infinity"; the isFinite
            // check then rejects the last two. Bounds are inclusive, so "180" passes and "180.5"
            // fails.
            double longitude = Double.parseDouble(normalizedLng);
            double latitude = Double.parseDouble(normalizedLat);
            if (!Double.isFinite(longitude) || !Double.isFinite(latitude)
                    || longitude < -180D || longitude > 180D
                    || latitude < -90D || latitude > 90D) {
                return null;
            }
            return new Coordinates(longitude, latitude);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    static MarkBeanNew firstValidMark(List<MarkBeanNew> markList) {
        if (markList == null) {
            return null;
        }
        for (MarkBeanNew markBean : markList) {
            // getGt is read as longitude and getLt as latitude. Null entries are skipped, and a
            // null list, an empty list, or one with no valid mark gives null.
            if (markBean != null && isValid(markBean.getGt(), markBean.getLt())) {
                return markBean;
            }
        }
        return null;
    }

    static final class Coordinates {
        private final double longitude;
        private final double latitude;

        private Coordinates(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        double getLongitude() {
            return longitude;
        }

        double getLatitude() {
            return latitude;
        }
    }
}
