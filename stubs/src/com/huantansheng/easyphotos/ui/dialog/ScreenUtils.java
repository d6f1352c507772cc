// Stand-in for EasyPhotos (not served): screen size helper.
package com.huantansheng.easyphotos.ui.dialog;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
