/*
 * Parses trimmed strings into numbers, returning a default instead of throwing, and formats byte
 * counts as megabytes.
 */
package com.example.testmapbox;

import java.util.Locale;

/**
 * 字符串转数字（转换失败返回默认值，不抛异常）及文件大小显示
 */
public class DataUtils {

    public static int parseInt(String value) {
        try {
            // Both null input, which throws at trim, and text such as "12a" are caught and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double parseDouble(String value) {
        // Delegates with 0 as the fallback, matching parseInt and parseLong.
        return parseDouble(value, 0d);
    }

    public static double parseDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** 字节数转为 "x.xxM" */
    public static String byteToMB(long size) {
        // Divides by 1024 twice in float, so 1572864 bytes gives "1.50M"; the decimal separator
        // follows the default locale.
        return String.format(Locale.getDefault(), "%.2fM", size / 1024f / 1024f);
    }
}
