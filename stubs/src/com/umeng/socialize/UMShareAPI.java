// Stand-in for Umeng U-Share (not served; sharing is an outside service): keeps the smart-enable switch.
package com.umeng.socialize;

public class UMShareAPI {
    private static boolean smartEnable;

    public static void setSmartEnable(boolean enable) {
        smartEnable = enable;
    }
}
