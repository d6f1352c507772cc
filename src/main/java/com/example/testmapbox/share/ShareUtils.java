/*
 * Sets the file provider authority that PlatformConfig uses for WX sharing.
 */
package com.example.testmapbox.share;

import com.umeng.socialize.PlatformConfig;

public class ShareUtils {
    public static void init() {
        PlatformConfig.setWXFileProvider("com.example.findmapbox.provider");
    }
}
