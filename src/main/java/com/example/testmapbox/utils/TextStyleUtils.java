/*
 * Reads the system font table by reflection on Typeface's hidden static field sSystemFontMap,
 * falling back to a new empty map.
 */
package com.example.testmapbox.utils;

import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统字体
 */
public class TextStyleUtils {

    /** 系统字体表（字体名 → Typeface），读取 Typeface.sSystemFontMap；读不到时返回空表 */
    @SuppressWarnings("unchecked")
    public static Map<String, Typeface> getSSystemFontMap() {
        try {
            // A missing field or blocked reflective access throws; the exception is printed and
            // the empty map is returned.
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Map<String, Typeface> map = (Map<String, Typeface>) field.get(null);
            if (map != null) {
                // Returns the platform's own map object, so changes made by callers reach it.
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }
}
