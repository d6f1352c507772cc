/*
 * Gives requests a stable device identifier. A value saved under "device_uuid_save" in the
 * "login_info" preferences is returned first. Otherwise DeviceIdUtil's ID is used, or a random
 * UUID when that is empty, and it is saved for later calls.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.testmapbox.utils.DeviceIdUtil;

import java.util.UUID;

public class ImeiUtils {
    /**
     * 获得设备标识：优先读取已保存的值，否则取设备ID，仍为空时生成随机UUID，并保存下来
     *
     * @return 设备标识
     */
    public static String getIMEIDeviceId(Context context) {
        String deviceId = getUUID(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                UUID uuid = UUID.randomUUID();
                deviceId = uuid.toString();
            }
            // Whatever source produced the value, it is saved, so DeviceIdUtil and UUID generation
            // are consulted only until a value is stored.
            saveUUID(context, deviceId);
        }

        return deviceId;
    }


    private static void saveUUID(Context context, String UUID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("device_uuid_save", UUID);
        edit.apply();
    }

    private static String getUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // A missing key reads back as empty, which getIMEIDeviceId treats as nothing saved.
        return sharedPreferences.getString("device_uuid_save", "");
    }
}
