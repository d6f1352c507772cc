// Stand-in for DialogTipLib (not served): keeps the application context.
package com.xiaokun.dialogtiplib.util;

import android.content.Context;

public class AppUtils {
    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }
}
