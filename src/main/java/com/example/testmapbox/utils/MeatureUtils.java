/*
 * Formats a distance and a scaled area as display strings.
 */
package com.example.testmapbox.utils;

import java.text.DecimalFormat;

public class MeatureUtils {
    public static String miForShow(int separation) {
        // 25000 gives "2.50万米", 1500 gives "1.50千米", and 1000 or less stays whole with "米".
        if(separation>10000){
            return new DecimalFormat("#.00").format(separation/10000.0d)+"万米";
        }else if(separation>1000){
            return new DecimalFormat("#.00").format(separation/1000.0d)+"千米";
        }else{
            return separation+"米";
        }
    }

    public static String muForShow(double totalDistance) {
        // 10000 becomes "15.00"; results under 1 lose the leading zero, so 100 gives ".15".
        totalDistance*=0.0015;
        return new DecimalFormat("#.00").format(totalDistance);
    }
}
