// Stand-in for Android_CN_OAID (not served): no vendor OAID service is present, so OAID is unsupported and empty.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static String getOAID() {
        return "";
    }
}
