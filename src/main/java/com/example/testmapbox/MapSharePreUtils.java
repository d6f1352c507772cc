/*
 * Keeps app settings and user session values in Android SharedPreferences, where each getter and
 * setter pair opens a named preferences file and reads or writes one key. The values are spread
 * over many files, such as "token", "login_info", "layer_setting", "meun_setting" and
 * "vr_setting", and some files hold keys for several features. The search marker, contour colour
 * and toolbar hide mode getters look in the "map_display_settings" file when the current key is
 * absent, pass both values to a migration policy and store the result once. Home entry visibility
 * is derived the same way from the stored other-menu string. saveLoginActivation keeps the
 * activation code, its start time and the time's owner consistent with one another.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.findmapbox.R;
import com.example.testmapbox.layer.ContourColorPolicy;
import com.example.testmapbox.utils.ActivationSessionPolicy;

/**
 * Has only static members, and every method takes a Context to open its preferences file, so the
 * class keeps no state of its own between calls.
 */
public class MapSharePreUtils {
    /**
     * Marker indices run from 0 to 3 without gaps, and normalizeSearchMarkerIcon depends on RED
     * being the lowest and BLUE the highest.
     */
    public static final int SEARCH_MARKER_RED = 0;
    public static final int SEARCH_MARKER_GREEN = 1;
    public static final int SEARCH_MARKER_ORANGE = 2;
    public static final int SEARCH_MARKER_BLUE = 3;
    /**
     * Current key for the contour colour in "layer_setting". It is public so other code can refer
     * to the same key.
     */
    public static final String CONTOUR_COLOR_ID = "CONTOUR_COLOR_ID_V1";
    /**
     * Name of the older preferences file. The legacy keys below are read from it only when the
     * matching current key has never been written.
     */
    private static final String LEGACY_MAP_DISPLAY_PREFS = "map_display_settings";
    private static final String LEGACY_SEARCH_MARKER_ICON_ID = "search_marker_icon_id";
    private static final String LEGACY_TOOLBAR_HIDE_MODE = "toolbar_hide_mode";
    private static final String LEGACY_CONTOUR_COLOR_ID = "contour_color_id";
    private static final String LEGACY_HOME_TUTORIAL = "home_tutorial";
    private static final String LEGACY_HOME_TREASURE_BOX = "home_treasure_box";
    private static final String LEGACY_HOME_CUSTOMER_SERVICE = "home_customer_service";
    /**
     * Toolbar hide modes. They are stored as ints under TOOLBAR_HIDE_MODE and passed through
     * ToolbarHideModePolicy.normalizeMode on both save and read.
     */
    public static final int HIDE_MODE_BUTTON = 0;
    public static final int HIDE_MODE_SCREEN = 1;
    /**
     * More-icon styles. Both getMoreIconStyle and saveMoreIconStyle turn any value other than
     * CLASSIC into LIGHT.
     */
    public static final int MORE_ICON_STYLE_CLASSIC = 0;
    public static final int MORE_ICON_STYLE_LIGHT = 1;
    /**
     * Has the same text as LEGACY_TOOLBAR_HIDE_MODE, but it lives in "meun_setting" rather than in
     * the legacy file, so the two never collide.
     */
    private static final String TOOLBAR_HIDE_MODE = "toolbar_hide_mode";

    /**
     * Preference key names shared by the methods below. They are static but not final, so a
     * reassignment anywhere would redirect every later read and write to a different key.
     */
    public static String USER_INFO_ID="USER_INFO_ID",USER_INFO_NAME="USER_INFO_NAME",USER_ANCHOR_FLAG_STR="USER_ANCHOR_FLAG_STR",USER_FLY_HAND_FLAG_STR="USER_FLY_HAND_FLAG_STR"
            ,USER_DLKT_VIP_FLAG_STR="USER_DLKT_VIP_FLAG_STR",USER_HEAD_URL_FLAG="USER_HEAD_URL_FLAG",USER_AGREE_URL_KEY="USER_AGREE_URL_KEY",VR_GUOWAI="VR_GUOWAI",
                VR_TIANKONG="VR_TIANKONG",VR_DIMIAN="VR_DIMIAN",VR_CLOSE_NAME="VR_CLOSE_NAME",UPLOAD_VR_XIEYI="UPLOAD_VR_XIEYI",USER_AGENT_UA="USER_AGENT_UA",
                LAYER_SETTING_LINE="LAYER_SETTING_LINE",USE_VR_SWITCH="USE_VR_SWITCH",
                DOWN_VR_SWITCH="DOWN_VR_SWITCH",LAYER_SETTING_SEARCH="LAYER_SETTING_SEARCH",MEUN_DATA_SETTING="MEUN_DATA_SETTING",MORE_ICON_STYLE="MORE_ICON_STYLE",
                LAYER_SETTING_SILDER="LAYER_SETTING_SILDER",CHANNLE_SETTING="CHANNLE_SETTING",GONGJU_SETTING="GONGJU_SETTING",LUWANG_SETTING="LUWANG_SETTING",DIAN_SETTING="DIAN_SETTING",OAID_SETTING="OAID_SETTING",
            IMEI_SETTING="IMEI_SETTING",LUOPAN_DATA_PIC="LUOPAN_DATA_PIC",OLD_VR_DATA="OLD_VR_DATA",USER_SKIP_AD="USER_SKIP_AD",USER_IS_TEST_AI="USER_IS_TEST_AI",SEARCH_MARKER_ICON="SEARCH_MARKER_ICON",
            MEUN_OTHER_SETTING="MEUN_OTHER_SETTING",LOCAL_VR_UPDATE_TIME="LOCAL_VR_UPDATE_TIME",SAVE_ADD_LAYER_SUCCESS="SAVE_ADD_LAYER_SUCCESS",
            SAVE_TUCHENG_NO_TIPS="SAVE_TUCHENG_NO_TIPS";

    /**
     * Holds the activation code, its start time and the time's owner, and also the role and
     * "oper_tips" flags written through the literal "login_info".
     */
    private static final String LOGIN_INFO_PREFS = "login_info";
    private static final String ACTIVE_CODE_KEY = "active_code";
    private static final String ACTIVE_CODE_TIME_KEY = "active_code_time";
    /**
     * Records which activation code the stored start time was saved for. It lets
     * saveLoginActivation drop a start time left over from a different code.
     */
    private static final String ACTIVE_CODE_TIME_OWNER_KEY = "active_code_time_owner";
    /**
     * Current home-entry visibility keys in "meun_setting". Each maps to a legacy key through
     * getLegacyHomeEntryKey.
     */
    private static final String HOME_TUTORIAL_VISIBLE = "HOME_TUTORIAL_VISIBLE";
    private static final String HOME_TREASURE_BOX_VISIBLE = "HOME_TREASURE_BOX_VISIBLE";
    private static final String HOME_CUSTOMER_SERVICE_VISIBLE = "HOME_CUSTOMER_SERVICE_VISIBLE";

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    public static String getChannleData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("channle_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(CHANNLE_SETTING, "");
    }

    public static void saveChannleData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("channle_setting", Context.MODE_PRIVATE).edit();
        editor.putString(CHANNLE_SETTING, data);
        editor.apply();
    }

    public static String getImeiData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("imei_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(IMEI_SETTING, "");
    }

    public static void saveImeiData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("imei_setting", Context.MODE_PRIVATE).edit();
        editor.putString(IMEI_SETTING, data);
        editor.apply();
    }

    public static String getOaidData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("oaid_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(OAID_SETTING, "");
    }

    public static void saveOaidData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("oaid_setting", Context.MODE_PRIVATE).edit();
        editor.putString(OAID_SETTING, data);
        editor.apply();
    }

    /**
     * Returns the stored "access_token", or the built-in R.string.user_access_token when the
     * stored value is null or empty. Callers therefore always get the resource value rather than
     * an empty string.
     */
    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("access_token", "");
        if (TextUtils.isEmpty(string)) {
            string = context.getResources().getString(R.string.user_access_token);
        }
        return string;
    }

    /**
     * Reads the same key as getToken but without the resource fallback. This lets callers tell a
     * real stored token from no token, where an empty string means nothing was stored.
     */
    public static String getStoredLoginToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        return sharedPreferences.getString("access_token", "");
    }

    public static String getLegacyToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        // reads the older "acesss_token" key, falling back to the built-in token
        String string = sharedPreferences.getString("acesss_token", "");
        if (TextUtils.isEmpty(string)) {
            string = context.getResources().getString(R.string.user_access_token);
        }
        return string;
    }

    /**
     * Returns true exactly when the stored "access_token" is empty or absent. The built-in
     * fallback token is not consulted here.
     */
    public static boolean isYouke(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("access_token", "");
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        return false;
    }

    /**
     * Only ever writes true. Nothing in this class resets the flag to false.
     */
    public static void agreePriUrl(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("agreePriUrl", Context.MODE_PRIVATE).edit();
        editor.putBoolean(USER_AGREE_URL_KEY, true);
        editor.apply();
    }

    public static boolean getIsAgreePriUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("agreePriUrl", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(USER_AGREE_URL_KEY, false);
    }

    /**
     * Writes id and the three flags on every call, and with putString a null value removes the
     * key. The account name and avatar are written only when non-empty, so an empty value in the
     * response keeps the previously stored one.
     */
    public static void saveUserInfo(Context context, UserInfoResponse infoBean) {
        SharedPreferences.Editor editor = context.getSharedPreferences("token", Context.MODE_PRIVATE).edit();
        editor.putString(USER_INFO_ID, infoBean.id);
        editor.putString(USER_ANCHOR_FLAG_STR, infoBean.anchorFlag);
        editor.putString(USER_FLY_HAND_FLAG_STR, infoBean.flyHandFlag);
        editor.putString(USER_DLKT_VIP_FLAG_STR, infoBean.dlVipFlag);
        if (!TextUtils.isEmpty(infoBean.accountName))
            editor.putString(USER_INFO_NAME, infoBean.accountName);
        if (!TextUtils.isEmpty(infoBean.avr))
            editor.putString(USER_HEAD_URL_FLAG, infoBean.avr);
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_INFO_ID, "");
    }

    /**
     * Returns true only for the exact string "1". An absent key, "0", "true" or " 1" all give
     * false.
     */
    public static boolean isFLyHand(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(USER_FLY_HAND_FLAG_STR, "");
        if (TextUtils.equals(string, "1"))
            return true;
        else
            return false;
    }

    public static boolean isAnchor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(USER_ANCHOR_FLAG_STR, "");
        if (TextUtils.equals(string, "1"))
            return true;
        else
            return false;
    }

    public static String getUserHeadUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        return sharedPreferences.getString( USER_HEAD_URL_FLAG, "");
    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_INFO_NAME, "");
    }

    public static boolean isDlktVip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(USER_DLKT_VIP_FLAG_STR, "");
        if (TextUtils.equals(string, "1"))
            return true;
        else
            return false;
    }

    /**
     * Treats any non-empty stored activation code as VIP. It reads "login_info", not the "token"
     * file that holds the other user flags.
     */
    public static boolean isVip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(ACTIVE_CODE_KEY, "");
        if (!TextUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }

    }

    public static String getActiveCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ACTIVE_CODE_KEY, "");
    }

    /**
     * Hands the stored code, owner and time to ActivationSessionPolicy.resolveStartTime, which
     * decides what to return. Each of the three values defaults to an empty string when its key is
     * absent.
     */
    public static String getActivationStartTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_PRIVATE);
        return ActivationSessionPolicy.resolveStartTime(
                sharedPreferences.getString(ACTIVE_CODE_KEY, ""),
                sharedPreferences.getString(ACTIVE_CODE_TIME_OWNER_KEY, ""),
                sharedPreferences.getString(ACTIVE_CODE_TIME_KEY, ""));
    }

    /**
     * These values share the "vr_setting" file with the local VR update time, the tip flags, the
     * skip-ad flag and the AI test value.
     */
    public static void saveUseLocalVrDataSwitch(Context context, boolean data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean(USE_VR_SWITCH, data);
        editor.apply();
    }

    public static boolean getUseLocalVrSwitch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(USE_VR_SWITCH, false);
    }

    public static void saveDownVrDataSwitch(Context context, boolean data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean(DOWN_VR_SWITCH, data);
        editor.apply();
    }

    public static boolean getDownVrDataSwitch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(DOWN_VR_SWITCH, false);
    }

    public static boolean getOldVrDataSwitch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(OLD_VR_DATA, false);
    }
    public static void saveOldVrDataSwitch(Context context, boolean data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean(OLD_VR_DATA, data);
        editor.apply();
    }

    /**
     * The key is LUOPAN_DATA_PIC followed by the current user id, so each user keeps separate
     * data. When no user id is stored, the key is just the prefix.
     */
    public static void saveMyStyleLuopanData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("luopan_setting", Context.MODE_PRIVATE).edit();
        editor.putString(LUOPAN_DATA_PIC+getUserId(context), data);
        editor.apply();
    }

    /**
     * Builds the key the same way as the save method. After a user switch it returns the new
     * user's data, or an empty string.
     */
    public static String getMyStyleLuopanData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("luopan_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LUOPAN_DATA_PIC+getUserId(context), "");
    }

    /**
     * Type 1 writes the line flag, 2 the search flag and 3 the slider flag. Any other type writes
     * nothing, although the empty edit is still applied.
     */
    public static void saveLayerSettingData(Context context, int type, boolean data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE).edit();
        if (type == 1) {
            editor.putBoolean(LAYER_SETTING_LINE, data);
        } else if (type == 2) {
            editor.putBoolean(LAYER_SETTING_SEARCH, data);
        } else if (type == 3) {
            editor.putBoolean(LAYER_SETTING_SILDER, data);
        }
        editor.apply();
    }

    /**
     * Each type has its own default: type 1 gives true, 2 gives false and 3 gives true. An unknown
     * type returns false without reading anything.
     */
    public static boolean getLayerSettingData(Context context, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE);
        boolean data = false;
        if (type == 1) {
            data = sharedPreferences.getBoolean(LAYER_SETTING_LINE, true);//默认打开折线图值
        } else if (type == 2) {
            data = sharedPreferences.getBoolean(LAYER_SETTING_SEARCH, false);//默认关闭搜索框数据
        } else if (type == 3) {
            data = sharedPreferences.getBoolean(LAYER_SETTING_SILDER, true);//默认打开滑块
        }
        return data;
    }

    /**
     * Stores the normalized index, so for example 9 or -1 is saved as SEARCH_MARKER_RED.
     */
    public static void saveSearchMarkerIcon(Context context, int iconType) {
        context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE)
                .edit()
                .putInt(SEARCH_MARKER_ICON, normalizeSearchMarkerIcon(iconType))
                .apply();
    }

    /**
     * The current int key in "layer_setting" is checked first, and the legacy value is read as a
     * string with default "red". Both go to MapDisplaySettingsMigrationPolicy.resolveSearchMarker.
     * For example, with no current key and a legacy entry, the policy gets (false, 0, true,
     * legacyString).
     */
    public static int getSearchMarkerIcon(Context context) {
        SharedPreferences layerSetting = context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE);
        boolean hasStoredValue = layerSetting.contains(SEARCH_MARKER_ICON);
        int storedMarkerValue = hasStoredValue ? layerSetting.getInt(SEARCH_MARKER_ICON, SEARCH_MARKER_RED) : SEARCH_MARKER_RED;
        SharedPreferences legacySettings = context.getSharedPreferences(LEGACY_MAP_DISPLAY_PREFS, Context.MODE_PRIVATE);
        boolean hasLegacyMarkerValue = legacySettings.contains(LEGACY_SEARCH_MARKER_ICON_ID);
        int resolvedMarkerValue = MapDisplaySettingsMigrationPolicy.resolveSearchMarker(
                hasStoredValue,
                storedMarkerValue,
                hasLegacyMarkerValue,
                hasLegacyMarkerValue ? legacySettings.getString(LEGACY_SEARCH_MARKER_ICON_ID, "red") : null);
        // Migrates once: the resolved value is written under the current key only when that key
        // was missing and a legacy value exists. Later calls then find hasStoredValue true and use
        // the stored int.
        if (!hasStoredValue && hasLegacyMarkerValue) {
            layerSetting.edit().putInt(SEARCH_MARKER_ICON, resolvedMarkerValue).apply();
        }
        // The value written back is the raw resolved one, so normalizing here keeps the return
        // value within 0..3 whatever the resolver produced.
        return normalizeSearchMarkerIcon(resolvedMarkerValue);
    }

    /**
     * Maps the normalized index to a drawable resource. Index 0 and any value not listed fall
     * through to the red marker.
     */
    public static int getSearchMarkerIconDrawable(Context context) {
        int iconType = getSearchMarkerIcon(context);
        switch (iconType) {
            case SEARCH_MARKER_GREEN:
                return R.drawable.search_marker_green;
            case SEARCH_MARKER_ORANGE:
                return R.drawable.search_marker_orange;
            case SEARCH_MARKER_BLUE:
                return R.drawable.search_marker_blue;
            case SEARCH_MARKER_RED:
            default:
                return R.drawable.search_marker_red;
        }
    }

    /**
     * Saves the colour id after ContourColorPolicy.normalize, so the stored value matches the form
     * getContourColorId returns.
     */
    public static void saveContourColorId(Context context, String colorId) {
        context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE)
                .edit()
                .putString(CONTOUR_COLOR_ID, ContourColorPolicy.normalize(colorId))
                .apply();
    }

    /**
     * Follows the same one-time migration as getSearchMarkerIcon: "white" is the default for both
     * the current and the legacy string, the legacy value is read only when its key exists, and
     * the resolved colour is written back only when the current key was absent.
     */
    public static String getContourColorId(Context context) {
        SharedPreferences layerSetting = context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE);
        boolean hasStoredValue = layerSetting.contains(CONTOUR_COLOR_ID);
        String storedColorValue = hasStoredValue
                ? layerSetting.getString(CONTOUR_COLOR_ID, "white")
                : "white";
        SharedPreferences legacySettings = context.getSharedPreferences(LEGACY_MAP_DISPLAY_PREFS, Context.MODE_PRIVATE);
        boolean hasLegacyColorValue = legacySettings.contains(LEGACY_CONTOUR_COLOR_ID);
        String resolvedColorValue = MapDisplaySettingsMigrationPolicy.resolveContourColor(
                hasStoredValue,
                storedColorValue,
                hasLegacyColorValue,
                hasLegacyColorValue
                        ? legacySettings.getString(LEGACY_CONTOUR_COLOR_ID, "white")
                        : null);
        if (!hasStoredValue && hasLegacyColorValue) {
            layerSetting.edit().putString(CONTOUR_COLOR_ID, resolvedColorValue).apply();
        }
        // Normalizes on return as well, because the value written back during migration is the
        // resolver's raw result.
        return ContourColorPolicy.normalize(resolvedColorValue);
    }

    public static void saveVrXieYi(Context context, boolean data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("upload_vr_xy", Context.MODE_PRIVATE).edit();
        editor.putBoolean(UPLOAD_VR_XIEYI, data);
        editor.apply();
    }

    public static boolean getVrXieYi(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("upload_vr_xy", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(UPLOAD_VR_XIEYI, false);
    }


    /**
     * Types 1 to 4 each select one VR flag. Other types leave the file unchanged.
     */
    public static void saveVrSettingData(Context context, int type, boolean data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_save_setting", Context.MODE_PRIVATE).edit();
        if (type == 1) {
            editor.putBoolean(VR_GUOWAI, data);
        } else if (type == 2) {
            editor.putBoolean(VR_TIANKONG, data);
        } else if (type == 3) {
            editor.putBoolean(VR_DIMIAN, data);
        } else if (type == 4) {
            editor.putBoolean(VR_CLOSE_NAME, data);
        }
        editor.apply();
    }

    /**
     * Every VR flag defaults to true, and an unknown type also returns true.
     */
    public static boolean getVrSettingData(Context context, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_save_setting", Context.MODE_PRIVATE);
        boolean data = true;//默认为打开
        if (type == 1) {
            data = sharedPreferences.getBoolean(VR_GUOWAI, true);
        } else if (type == 2) {
            data = sharedPreferences.getBoolean(VR_TIANKONG, true);
        } else if (type == 3) {
            data = sharedPreferences.getBoolean(VR_DIMIAN, true);
        } else if (type == 4) {
            data = sharedPreferences.getBoolean(VR_CLOSE_NAME, true);
        }
        return data;
    }

    public static String getMyMeunData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEUN_DATA_SETTING, "");
    }

    public static void saveMyMeunData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE).edit();
        editor.putString(MEUN_DATA_SETTING, data);
        editor.apply();
    }

    /**
     * Any stored value other than MORE_ICON_STYLE_CLASSIC is read as LIGHT. For example, a stored
     * 5 or -1 returns 1.
     */
    public static int getMoreIconStyle(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE);
        int style = sharedPreferences.getInt(MORE_ICON_STYLE, MORE_ICON_STYLE_CLASSIC);
        return style == MORE_ICON_STYLE_CLASSIC ? MORE_ICON_STYLE_CLASSIC : MORE_ICON_STYLE_LIGHT;
    }

    public static void saveMoreIconStyle(Context context, int style) {
        int safeStyle = style == MORE_ICON_STYLE_CLASSIC ? MORE_ICON_STYLE_CLASSIC : MORE_ICON_STYLE_LIGHT;
        context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE)
                .edit()
                .putInt(MORE_ICON_STYLE, safeStyle)
                .apply();
    }

    /**
     * The current int key lives in "meun_setting", and the legacy int is read from
     * "map_display_settings" only when present. Both go to
     * MapDisplaySettingsMigrationPolicy.resolveToolbarMode.
     */
    public static int getToolbarHideMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE);
        boolean hasStoredValue = sharedPreferences.contains(TOOLBAR_HIDE_MODE);
        int storedMode = hasStoredValue ? sharedPreferences.getInt(TOOLBAR_HIDE_MODE, HIDE_MODE_BUTTON) : HIDE_MODE_BUTTON;
        SharedPreferences legacySettings = context.getSharedPreferences(LEGACY_MAP_DISPLAY_PREFS, Context.MODE_PRIVATE);
        boolean hasLegacyValue = legacySettings.contains(LEGACY_TOOLBAR_HIDE_MODE);
        int resolvedMode = MapDisplaySettingsMigrationPolicy.resolveToolbarMode(
                hasStoredValue,
                storedMode,
                hasLegacyValue,
                hasLegacyValue ? legacySettings.getInt(LEGACY_TOOLBAR_HIDE_MODE, HIDE_MODE_BUTTON) : HIDE_MODE_BUTTON);
        // Writes the resolved mode under the current key once, when only the legacy value existed,
        // so later reads skip the legacy file's answer.
        if (!hasStoredValue && hasLegacyValue) {
            sharedPreferences.edit().putInt(TOOLBAR_HIDE_MODE, resolvedMode).apply();
        }
        return ToolbarHideModePolicy.normalizeMode(resolvedMode);
    }

    /**
     * Normalizes before storing, so the file only holds values that normalizeMode accepts.
     */
    public static void saveToolbarHideMode(Context context, int mode) {
        context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE)
                .edit()
                .putInt(TOOLBAR_HIDE_MODE, ToolbarHideModePolicy.normalizeMode(mode))
                .apply();
    }

    public static String getGongjuData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("gongju_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(GONGJU_SETTING, "");
    }

    public static void saveGongjuData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("gongju_setting", Context.MODE_PRIVATE).edit();
        editor.putString(GONGJU_SETTING, data);
        editor.apply();
    }


    public static void saveLuwangData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("luwang_setting", Context.MODE_PRIVATE).edit();
        editor.putString(LUWANG_SETTING, data);
        editor.apply();
    }

    /**
     * Returns the string "1" when nothing has been saved.
     */
    public static String getLuwangData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("luwang_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LUWANG_SETTING, "1");
    }

    /**
     * Returns the string "100" when nothing has been saved.
     */
    public static String getDianData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("dian_daxiao_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(DIAN_SETTING, "100");
    }

    public static void saveDianData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("dian_daxiao_setting", Context.MODE_PRIVATE).edit();
        editor.putString(DIAN_SETTING, data);
        editor.apply();
    }

    /**
     * Uses the same DIAN_SETTING key as getDianData but a different file, "dian_tuceng_setting",
     * so the two values stay separate.
     */
    public static String getTucengListData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("dian_tuceng_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(DIAN_SETTING, "");
    }

    public static void saveTucengListData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("dian_tuceng_setting", Context.MODE_PRIVATE).edit();
        editor.putString(DIAN_SETTING, data);
        editor.apply();
    }

    /**
     * Returns -1 when no update time has been saved. Callers can use that value to tell that no
     * local VR data time exists.
     */
    public static long getLocalVrUpdateTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(LOCAL_VR_UPDATE_TIME, -1);
    }

    public static void saveLocalVrUpdateTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putLong(LOCAL_VR_UPDATE_TIME, time);
        editor.apply();
    }

    public static void saveAddLayerSuccess(Context context, boolean data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean(SAVE_ADD_LAYER_SUCCESS, data);
        editor.apply();
    }


    public static boolean getAddLayerSuccess(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("layer_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SAVE_ADD_LAYER_SUCCESS, false);
    }


    public static void saveTuchengNoTips(Context context, boolean is_no_tips) {
        SharedPreferences.Editor editor = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean(SAVE_TUCHENG_NO_TIPS, is_no_tips);
        editor.apply();
    }


    public static boolean getTuchengNoTips(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SAVE_TUCHENG_NO_TIPS, false);
    }

    /**
     * Defaults to "init". getHomeEntryVisible passes this same value, with the same default, to
     * the home visibility migration.
     */
    public static String getOtherMeunData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEUN_OTHER_SETTING, "init");
    }

    public static void saveOtherMeunData(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE).edit();
        editor.putString(MEUN_OTHER_SETTING, data);
        editor.apply();
    }

    public static boolean getHomeTutorialVisible(Context context) {
        return getHomeEntryVisible(context, HOME_TUTORIAL_VISIBLE);
    }

    public static void saveHomeTutorialVisible(Context context, boolean visible) {
        saveHomeEntryVisible(context, HOME_TUTORIAL_VISIBLE, visible);
    }

    public static boolean getHomeTreasureBoxVisible(Context context) {
        return getHomeEntryVisible(context, HOME_TREASURE_BOX_VISIBLE);
    }

    public static void saveHomeTreasureBoxVisible(Context context, boolean visible) {
        saveHomeEntryVisible(context, HOME_TREASURE_BOX_VISIBLE, visible);
    }

    public static boolean getHomeCustomerServiceVisible(Context context) {
        return getHomeEntryVisible(context, HOME_CUSTOMER_SERVICE_VISIBLE);
    }

    public static void saveHomeCustomerServiceVisible(Context context, boolean visible) {
        saveHomeEntryVisible(context, HOME_CUSTOMER_SERVICE_VISIBLE, visible);
    }

    /**
     * Once the current key exists, its stored boolean is returned directly. Otherwise the
     * visibility is resolved from the stored other-menu string, the matching legacy key, a
     * legacyComplexMode of false and a default of true.
     */
    private static boolean getHomeEntryVisible(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, true);
        }

        boolean legacyComplexMode = false;
        String legacyKey = getLegacyHomeEntryKey(key);
        boolean resolvedVisibility = HomeEntryVisibilityMigrationPolicy.resolve(
                legacyComplexMode,
                true,
                sharedPreferences.getString(MEUN_OTHER_SETTING, "init"),
                legacyKey);
        // Stores the resolved value under the current key, so the contains branch answers every
        // later call and the other-menu string is consulted at most once per key.
        sharedPreferences.edit().putBoolean(key, resolvedVisibility).apply();
        return resolvedVisibility;
    }

    /**
     * Returns null for any key other than the three home entry keys. Only those three keys reach
     * this method from the getters above.
     */
    private static String getLegacyHomeEntryKey(String key) {
        if (HOME_TUTORIAL_VISIBLE.equals(key)) {
            return LEGACY_HOME_TUTORIAL;
        }
        if (HOME_TREASURE_BOX_VISIBLE.equals(key)) {
            return LEGACY_HOME_TREASURE_BOX;
        }
        if (HOME_CUSTOMER_SERVICE_VISIBLE.equals(key)) {
            return LEGACY_HOME_CUSTOMER_SERVICE;
        }
        return null;
    }

    /**
     * Writes directly without consulting the legacy state. After any save, getHomeEntryVisible
     * takes the contains branch for that key.
     */
    private static void saveHomeEntryVisible(Context context, String key, boolean visible) {
        context.getSharedPreferences("meun_setting", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, visible)
                .apply();
    }

    /**
     * Writes the activation code together with its start time. Passing
     * {@code ""} as the code clears the code, the time and its owner.
     */
    public static void saveLoginActivation(Context context, String activeCode, String activeCodeTime) {
        // Both arguments are trimmed before use. The previous owner and time are read before the
        // edit starts, because the decision to keep or drop the old time depends on them.
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_PRIVATE);
        String code = ActivationSessionPolicy.trimToEmpty(activeCode);
        String newTime = ActivationSessionPolicy.trimToEmpty(activeCodeTime);
        String previousOwner = sharedPreferences.getString(ACTIVE_CODE_TIME_OWNER_KEY, "");
        String previousTime = sharedPreferences.getString(ACTIVE_CODE_TIME_KEY, "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // An empty code removes all three keys together, so an owner or start time never outlives
        // its code.
        if (code.isEmpty()) {
            editor.remove(ACTIVE_CODE_KEY);
            editor.remove(ACTIVE_CODE_TIME_KEY);
            editor.remove(ACTIVE_CODE_TIME_OWNER_KEY);
        } else {
            editor.putString(ACTIVE_CODE_KEY, code);
            // A non-empty new time always replaces the stored time, and the current code is
            // recorded as its owner.
            if (!newTime.isEmpty()) {
                editor.putString(ACTIVE_CODE_TIME_KEY, newTime);
                editor.putString(ACTIVE_CODE_TIME_OWNER_KEY, code);
            } else if (!code.equals(previousOwner) || TextUtils.isEmpty(previousTime)) {
                editor.remove(ACTIVE_CODE_TIME_KEY);
                editor.remove(ACTIVE_CODE_TIME_OWNER_KEY);
            }
        }
        editor.apply();
    }

    /**
     * Goes through saveLoginActivation with an empty code, so the code, start time and owner are
     * removed in one apply. The "isManager" and "oper_tips" entries in the same file are left in
     * place.
     */
    public static void clearLoginActivation(Context context) {
        saveLoginActivation(context, "", "");
    }

    /**
     * Keeps the stored activation time only when it belongs to the same code.
     * See {@link #saveLoginActivation(Context, String, String)}.
     */
    public static void saveActiveCode(Context context, String data) {
        saveLoginActivation(context, data, null);
    }

    /**
     * Writes into the same "login_info" file as the activation keys, using the literal file name
     * instead of LOGIN_INFO_PREFS.
     */
    public static void saveRole(Context context, boolean role) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isManager", role);
        editor.apply();
    }

    /**
     * Stores the level together with the user id current at save time, so the level can later be
     * matched to its owner. A null level is stored as an empty string.
     */
    public static void saveFinaceLevel(Context context, String level) {
        SharedPreferences.Editor editor = context.getSharedPreferences("finace_info", Context.MODE_PRIVATE).edit();
        editor.putString("finace_level", level == null ? "" : level);
        editor.putString("finace_level_user_id", getUserId(context));
        editor.apply();
    }

    /**
     * Returns false whenever the stored owner id differs from the current user id, so a level
     * saved for one account never applies after a user switch. Otherwise it compares the level
     * with one fixed string.
     */
    public static boolean finaceLevelIsGold(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("finace_info", Context.MODE_PRIVATE);
        if (!TextUtils.equals(sharedPreferences.getString("finace_level_user_id", ""), getUserId(context))) {
            return false;
        }
        String level = sharedPreferences.getString("finace_level", "");
        return TextUtils.equals(level, "金牌代理");
    }


    public static void saveVrNotips(Context context, boolean is_no_tips) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("vr_tips", is_no_tips);
        editor.apply();
    }


    public static boolean getVrNotips(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("vr_tips", false);
    }


    public static void saveAiLayerTipsNoTips(Context context, boolean is_no_tips) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ai_layer_tips", is_no_tips);
        editor.apply();
    }


    public static boolean getAiLayerTipsNoTips(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("ai_layer_tips", false);
    }

    public static void saveUa(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("token", Context.MODE_PRIVATE).edit();
        editor.putString(USER_AGENT_UA, data);
        editor.apply();
    }

    public static String getUa(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_AGENT_UA, "");
    }

    public static void saveSkipAd(Context context, boolean isMein) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean(USER_SKIP_AD, isMein);
        editor.apply();
    }

    /**
     * Stored as an int rather than a boolean. getIsTestAi returns 1 when nothing has been saved.
     */
    public static void saveIsTestAi(Context context, int data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE).edit();
        editor.putInt(USER_IS_TEST_AI, data);
        editor.apply();
    }

    public static int getIsTestAi(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(USER_IS_TEST_AI,1);
    }

    public static boolean getSkipAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vr_setting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(USER_SKIP_AD, false);
    }


    /**
     * Writes into the "login_info" file shared with the activation keys, and clearLoginActivation
     * does not remove it.
     */
    public static void saveOperNotips(Context context, boolean is_no_tips) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("oper_tips", is_no_tips);
        editor.apply();
    }


    public static boolean getOperNotips(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("oper_tips", false);
    }

    /**
     * Keeps 0..3 unchanged and maps anything else to SEARCH_MARKER_RED. For example, 2 stays 2,
     * while 4 and -1 both become 0.
     */
    private static int normalizeSearchMarkerIcon(int iconType) {
        return iconType >= SEARCH_MARKER_RED && iconType <= SEARCH_MARKER_BLUE
                ? iconType
                : SEARCH_MARKER_RED;
    }
}
