// Stand-in for Umeng U-Share (not served; sharing is an outside service): keeps the WeChat FileProvider authority.
package com.umeng.socialize;

public class PlatformConfig {
    private static String wxFileProvider;

    public static void setWXFileProvider(String fileProvider) {
        wxFileProvider = fileProvider;
    }
}
