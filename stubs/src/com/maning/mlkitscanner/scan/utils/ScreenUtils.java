// Stand-in for MNMLKitScanner (not served): screen size helper.
package com.maning.mlkitscanner.scan.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
