/*
 * Holds mutable static switches and channel checks. Each isXxxShenHe returns false whenever
 * VERSION_NEI_ZHI is set; otherwise it tests VR_KEY_VALUE against a channel name. With the values
 * as initialised here, every check returns false. getVersionName reads the installed app's
 * versionName from the package manager.
 */
package com.example.testmapbox.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class VersionUtils {
    /**
     * 为 true 时所有审核判断都返回 false。
     */
    public static boolean VERSION_NEI_ZHI = true;

    public static boolean VERSION_IS_DECODE = true;

    /**
     * 审核判断所用的渠道名。
     */
    public static String VR_KEY_VALUE = "vivo";

    /**
     * The negation of true, so this starts as false.
     */
    public static boolean IS_HIDE_VR = !true;

    public static boolean IS_TRY_SWITCH = true;

    public static boolean isXiaoMiShenHe() {
        if (VERSION_NEI_ZHI) {
            return false;
        }
        // A prefix match: any channel value beginning with "xiaomi" passes, as do the vivo and
        // honor checks for their own prefixes.
        if (VR_KEY_VALUE.startsWith("xiaomi")) {
            return true;
        }
        return false;
    }

    public static boolean isOppoShenHe() {
        if (VERSION_NEI_ZHI) {
            return false;
        }
        // An exact match, unlike the prefix tests in the other channel checks.
        if (TextUtils.equals(VR_KEY_VALUE, "oppo")) {
            return true;
        }
        return false;
    }

    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        String version = "0";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // versionName can be null when the package declares none, so callers may receive null
            // as well as "0".
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    public static boolean isVivoShenHe() {
        if (VERSION_NEI_ZHI) {
            return false;
        }
        if (VR_KEY_VALUE.startsWith("vivo")) {
            return true;
        }
        return false;
    }

    public static boolean isHonorShenHe() {
        if (VERSION_NEI_ZHI) {
            return false;
        }
        if (VR_KEY_VALUE.startsWith("honor")) {
            return true;
        }
            return false;
    }
}
