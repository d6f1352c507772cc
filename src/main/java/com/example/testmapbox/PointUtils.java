/*
 * Checks that a longitude and latitude given as text are both present, both parse as numbers, and
 * both lie in the ranges -180 to 180 and -90 to 90.
 */
package com.example.testmapbox;

import android.text.TextUtils;

public class PointUtils {
    public static boolean isAllow(String lon,String lat){
        try{
            if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
                return false;
            }
            double longitude = Double.parseDouble(lon);
            double latitude = Double.parseDouble(lat);
            // Bounds are inclusive, so "180" and "-90" pass while "180.5" fails. "NaN" parses but
            // fails every comparison, and "abc" throws and reaches the catch, which returns false.
            if (longitude >= -180.0 && longitude <= 180.0 && latitude >= -90.0 && latitude <= 90.0) {
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
