/*
 * Maps the speed index read through SharePreUtils.getSpeed to a time value, with one table for fly
 * motion and another for 3D. Both tables shrink as the index rises, and any index other than 0 to
 * 3, negative ones included, falls through to the last entry.
 */
package com.example.testmapbox.utils;

import android.content.Context;

import com.example.testmapbox.SharePreUtils;

public class FlySpeedEnum {
    static final int SPEED_INDEX_0 = 10000;

    static final int SPEED_INDEX_1 = 6000;

    static final int SPEED_INDEX_2 = 3500;

    static final int SPEED_INDEX_3 = 2000;

    static final int SPEED_INDEX_4 = 1000;

    /**
     * Example: a stored index of 2 gives 3500 here and 2000 from get3DSpeedTime.
     */
    public static int getFlySpeedTime(Context context) {
        int index = SharePreUtils.getSpeed(context);
        if (index == 0) {
            return SPEED_INDEX_0;
        } else if (index == 1) {
            return SPEED_INDEX_1;
        } else if (index == 2) {
            return SPEED_INDEX_2;
        } else if (index == 3) {
            return SPEED_INDEX_3;
        } else {
            return SPEED_INDEX_4;
        }
    }

    public static int get3DSpeedTime(Context context) {
        int index = SharePreUtils.getSpeed(context);
        if (index == 0) {
            return 4000;
        } else if (index == 1) {
            return 3000;
        } else if (index == 2) {
            return 2000;
        } else if (index == 3) {
            return 1000;
        } else {
            return 500;
        }
    }
}
