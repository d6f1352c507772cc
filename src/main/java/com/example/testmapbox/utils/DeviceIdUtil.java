/*
 * Derives a device id by reading the Android ID from secure settings and MD5-hashing it with
 * CodeUtils. Wherever the ID is missing, the result is an empty string instead.
 */
package com.example.testmapbox.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备标识
 */
public class DeviceIdUtil {

    /** 设备ID：Android ID 的 MD5，取不到 Android ID 时返回 "" */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidIdNew(context);
        // Hashing is skipped for an empty ID, so the result is either "" or the MD5 of a non-empty
        // ID.
        return TextUtils.isEmpty(androidId) ? "" : CodeUtils.getMD5(androidId);
    }

    /** Android ID，取不到时返回 ""（用作请求头，不能为 null） */
    public static String getAndroidIdNew(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
