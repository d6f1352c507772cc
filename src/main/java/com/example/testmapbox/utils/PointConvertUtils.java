/*
 * Converts between WGS84 and GCJ02 coordinates with the well-known offset formula. delta computes
 * the latitude and longitude shift at a point; gcj_encrypt adds that shift and gcj_decrypt
 * subtracts it. point wraps the result in a map keyed "lat" and "lon". Points outside the rough
 * China box get a zero shift and come back unchanged.
 */
package com.example.testmapbox.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * WGS84 与 GCJ02（火星坐标）互转，结果以 "lat" / "lon" 返回；中国境外不做偏移
 */
public class PointConvertUtils {

    /**
     * The Krasovsky ellipsoid's semi-major axis in metres and its squared eccentricity, the values
     * the GCJ02 formula uses.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** WGS84 → GCJ02 */
    public static Map<String, Double> gcj_encrypt(double wgsLat, double wgsLon) {
        double[] d = delta(wgsLat, wgsLon);
        return point(wgsLat + d[0], wgsLon + d[1]);
    }

    /** GCJ02 → WGS84（近似反算） */
    public static Map<String, Double> gcj_decrypt(double gcjLat, double gcjLon) {
        // The shift is taken at the GCJ point instead of the unknown WGS point, so this is a
        // one-step approximation, off by how much the shift changes between the two points.
        double[] d = delta(gcjLat, gcjLon);
        return point(gcjLat - d[0], gcjLon - d[1]);
    }

    private static Map<String, Double> point(double lat, double lon) {
        Map<String, Double> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lon", lon);
        return map;
    }

    private static double[] delta(double lat, double lon) {
        // The rectangle is a rough box around China, so any point inside it is shifted, including
        // points that lie outside China.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{0, 0};
        }
        // Both series take offsets from 105°E, 35°N; for example, 39.9, 116.4 gives x = 11.4 and y
        // = 4.9.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the series values, which are in metres, into degrees using the meridian radius of
        // curvature here and the parallel radius below, both at this latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    /**
     * x is the longitude offset and y the latitude offset; the two series differ only in their
     * fixed coefficients and in which offset feeds which terms.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
