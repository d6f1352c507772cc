/*
 * Reads and writes small login and settings values in Android SharedPreferences, spread over four
 * named files: token, login details, config and a permission flag. Each save opens its own editor
 * and uses apply, so the in-memory value changes at once and the disk write happens later.
 * loginOut chains several of these saves to reset the signed-in state.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.testmapbox.localfavorites.LegacyCloudFavoritesMigration;

public class SharePreUtils {
    /**
     * Clears login state by overwriting with empty values rather than removing keys, so later
     * reads see empty text and false instead of absent keys; the migration is invalidated first
     * and the map-side activation is cleared last.
     */
    public static void loginOut(Context context) {
        LegacyCloudFavoritesMigration.invalidate(context);
        saveToken(context, "");
        savePhoneAndPwd(context, "", "");
        saveAgreePrivate(context, false);
        MapSharePreUtils.clearLoginActivation(context);
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("access_token", token);
        editor.apply();
    }

    /**
     * Both keys go through one editor, so they are applied together.
     */
    public static void savePhoneAndPwd(Context context, String phone, String pwd) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("phone", phone);
        editor.putString("pwd", pwd);
        editor.apply();
    }

    /**
     * Shares the login_info file with the phone and password, but loginOut clears it with a
     * separate write.
     */
    public static void saveAgreePrivate(Context context, boolean isAgree) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAgreePrivate", isAgree);
        editor.apply();
    }

    // 保存飞行速度到共享首选项
    public static void saveSpeed(Context context, int speed) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("fly_speed_level", speed);
        editor.apply();
    }

    // 获取保存的飞行速度
    public static int getSpeed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("fly_speed_level", 2); // 默认速度为2
    }

    public static void saveDingweiJujue(Context context, boolean isAgree) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("map_check_permission", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDingweiJujue", isAgree);
        editor.apply();
    }

    /**
     * Returns false until saveDingweiJujue has stored a value.
     */
    public static boolean getDingweiJujue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("map_check_permission", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDingweiJujue", false);
    }
}
