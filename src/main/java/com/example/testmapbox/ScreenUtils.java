/*
 * Converts dp to pixels, reads the screen size in pixels, and tints switch thumbs and tracks from
 * one base colour.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 开关打开时滑块为 color、轨道为半透明 color；关闭时为灰色
     */
    public static void setSwitchColor(SwitchCompat switchCompat, int color) {
        // Order matters: the first matching state set wins, and the empty set matches any state,
        // so it only serves as the unchecked fallback.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{color, Color.parseColor("#F1F1F1")}));
        // The mask keeps the RGB bits and sets alpha to 0x80, so 0xFF3A5BFF becomes 0x803A5BFF,
        // about half opacity.
        switchCompat.setTrackTintList(new ColorStateList(states,
                new int[]{(color & 0x00FFFFFF) | 0x80000000, Color.parseColor("#BDBDBD")}));
    }

    public static void setSwitchColorBlue(SwitchCompat switchCompat) {
        setSwitchColor(switchCompat, Color.parseColor("#3A5BFF"));
    }

    public static void setSwitchColorBlueGray(SwitchCompat switchCompat) {
        setSwitchColor(switchCompat, Color.parseColor("#607D8B"));
    }
}
