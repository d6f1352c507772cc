// Stand-in for Android_CN_OAID (not served): Android ID from the platform; IMEI and OAID are not available.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdentifier {
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getOAID(Context context) {
        return "";
    }
}
