/*
 * Pure sizing rules with no view state. It lists the resource entry names treated as scalable
 * icons and those treated as compass tools, names the one container that is scaled, and turns a
 * preset into a scale factor applied to pixel sizes. Preset values other than SMALL or MEDIUM
 * count as LARGE.
 */
package com.example.testmapbox.meun;

import android.view.ViewGroup;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class IconSizePolicy {
    public static final int SMALL = 0;
    public static final int MEDIUM = 1;
    public static final int LARGE = 2;

    /**
     * Entry names of views scaled by the global preset; both the tree pass and the set-resource
     * helpers test names against this set.
     */
    private static final Set<String> ICONS = new HashSet<>(Arrays.asList(
            "iv_back", "back", "iv_close", "btn_close", "close", "iv_search", "iv_share", "iv_edit",
            "iv_setting", "iv_add", "iv_apply", "iv_upload", "iv_sc", "iv_expand", "iv_password_show",
            "iv_xieyi", "iv_publish", "iv_daohang", "iv_confirm", "iv_last", "iv_next",
            "iv_tourism_map", "iv_down", "iv_map_dl", "iv_private", "iv_weixin", "iv_like",
            "iv_yinwei", "iv_menu", "iv_menu_img", "search", "tucengqiehuan", "iv_saoma",
            "iv_diejia", "iv_collect_more", "toggle_control", "toggle_full_screen", "iv_more",
            "zoom", "scale", "location", "iv_opre_tips", "iv_map_comment", "iv_bbx",
            "ce_share_kj", "iv_fx_zq", "iv_vr_kf", "iv_close_share", "iv_close_vr_kf",
            "iv_tourism", "ce_kejian", "ce_hui", "compass", "exit_draw", "iv_tuceng_onlay",
            "iv_shezhi_onlay", "iv_close_vr", "iv_close_jiejing", "toggle_full_screen_draw",
            "toggle_control_draw", "iv_kejian", "iv_exit_draw", "iv_draw_vr", "iv_draw_add",
            "iv_draw_tucheng", "iv_draw_shoucang", "iv_draw_2d", "iv_save", "iv_delete",
            "iv_chexiao", "iv_draw_pen", "iv_draw_size", "draw_brush_pen", "draw_brush_arrow",
            "draw_map_gesture", "luopan_sousuo1", "luopan_sousuo", "luopan_tuceng", "iv_lpjc",
            "compass_close", "compass_toggle_icons", "compass_shijing", "luopan_chexiao",
            "luopanlocation", "luopan_denggaoxian", "luopan_suoding", "compass_shuixi",
            "compass_celiang", "compass_biaoji", "compass_sitting_facing_icon"));

    /**
     * Compass tool names that are not scaled when they sit inside a compass_container; most of
     * them are also in ICONS.
     */
    private static final Set<String> COMPASS_TOOL_ICONS = new HashSet<>(Arrays.asList(
            "luopan_sousuo", "luopan_tuceng", "iv_lpjc", "compass_close", "compass_toggle_icons",
            "iv_draw_vr", "compass_shijing", "luopan_denggaoxian", "compass_shuixi",
            "compass_celiang", "compass_biaoji", "compass_sitting_facing_icon", "luopan_chexiao",
            "luopan_suoding", "luopanlocation"));

    private IconSizePolicy() {
    }

    public static float factor(int size) {
        // SMALL scales to about 0.737, MEDIUM to 0.86, and LARGE, like any unknown value, leaves
        // sizes unchanged.
        return normalize(size) == SMALL ? 0.73714286f : normalize(size) == MEDIUM ? 0.86f : 1f;
    }

    public static int dimension(int dp, int size) {
        // Zero and negative values such as MATCH_PARENT or WRAP_CONTENT pass through unchanged;
        // positive values never drop below 1. For example, dimension(1, SMALL) rounds 0.737 to 1.
        return dp > 0 ? Math.max(1, Math.round(dp * factor(size))) : dp;
    }

    static int iconBaseline(int declaredDp, int intrinsicDp, int paddingDp, int minimumDp) {
        // Only WRAP_CONTENT with a positive intrinsic size is replaced: by intrinsic plus padding,
        // but never less than the minimum. Every other declared value is returned as given.
        return declaredDp == ViewGroup.LayoutParams.WRAP_CONTENT && intrinsicDp > 0
                ? Math.max(minimumDp, intrinsicDp + paddingDp) : declaredDp;
    }

    public static boolean isIcon(String entryName) {
        return ICONS.contains(entryName);
    }

    public static boolean usesGlobalSizePreset(String entryName) {
        return isIcon(entryName);
    }

    public static boolean isCompassToolIcon(String entryName) {
        return COMPASS_TOOL_ICONS.contains(entryName);
    }

    public static boolean isContainer(String entryName) {
        return "zoom_control".equals(entryName);
    }

    public static int normalize(int size) {
        return size == SMALL || size == MEDIUM ? size : LARGE;
    }
}
