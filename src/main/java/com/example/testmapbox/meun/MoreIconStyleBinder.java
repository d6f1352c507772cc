/*
 * Swaps the app's icons between a classic and a light artwork set, chosen by an int in a private
 * SharedPreferences file that bindMoreActivity writes and readStyle reads on every lookup. Views
 * and resources are found by name at run time. In light mode a base name such as "search_bg"
 * becomes "style_light_search_bg", and the base name is used when that variant is absent. Screen
 * state such as adapters, binding, map view and mode flags is read reflectively from named fields
 * of the passed activity. applyMainActivityIconStyle restyles the main screen, then installs
 * one-time touch and window-focus hooks that call the same appliers again, so icons that show a
 * state keep the current style.
 */
package com.example.testmapbox.meun;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class MoreIconStyleBinder {

    /**
     * Preference file and key shared by selectStyle, which writes them, and readStyle, which reads
     * them; changing either in only one place makes readStyle read a different entry and fall back
     * to classic.
     */
    private static final String PREF_FILE = "meun_setting";
    private static final String PREF_KEY = "MORE_ICON_STYLE";
    /**
     * Only these two values are ever written; readStyle folds any other stored number into
     * STYLE_LIGHT.
     */
    private static final int STYLE_CLASSIC = 0;
    private static final int STYLE_LIGHT = 1;
    /**
     * Activities whose refresh hooks are already installed; only membership is tested and the
     * Boolean value is never read. Weak keys let a destroyed activity be collected without
     * explicit removal, and the lock taken in installRefreshHooks keeps the check and the insert
     * together.
     */
    private static final Map<Activity, Boolean> INSTALLED_REFRESH_HOOKS =
            Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());

    private MoreIconStyleBinder() {
    }

    /**
     * Wires the two style option views: marks the one matching the stored preference as selected,
     * makes each store its style on click, and notifies the activity's menu adapters once straight
     * away. Either view may be absent and the other still works.
     */
    public static void bindMoreActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        final View classicView = activity.findViewById(id(activity, "icon_style_classic"));
        final View lightView = activity.findViewById(id(activity, "icon_style_light"));
        // Selected flags are synced to the stored value before any click can happen.
        updateSelection(activity, classicView, lightView);
        if (classicView != null) {
            classicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStyle(activity, STYLE_CLASSIC, classicView, lightView);
                }
            });
        }
        if (lightView != null) {
            lightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStyle(activity, STYLE_LIGHT, classicView, lightView);
                }
            });
        }
        refreshMoreActivity(activity);
    }

    /**
     * Refreshes the main screen after a style change: notifies the adapter held in
     * "meunMainAdapter", pushes the selected state of the "tucheng" and "zuobiao" buttons into the
     * object held in binding's "drawMapView", then restyles all icons. A null activity or missing
     * fields turn each step into a no-op because readObjectField returns null.
     */
    public static void refreshMainActivity(Activity activity) {
        Object menuMainAdapter = readObjectField(activity, "meunMainAdapter");
        notifyAdapter(menuMainAdapter);
        Object menuBinding = readObjectField(activity, "binding");
        Object drawMapView = readObjectField(menuBinding, "drawMapView");
        // For each key, getSelectByName on the adapter gives the boolean passed to
        // updateCommonBtnView on the draw view; a non-Boolean result counts as false.
        refreshCommonButton(menuMainAdapter, drawMapView, "tucheng");
        refreshCommonButton(menuMainAdapter, drawMapView, "zuobiao");
        applyMainActivityIconStyle(activity);
    }

    // 显示默认头像图标，并隐藏头像底板。
    public static void showDefaultProfileIcon(Activity activity) {
        if (activity == null) {
            return;
        }
        View moreView = activity.findViewById(id(activity, "more"));
        if (moreView instanceof ImageView) {
            // Resolved through the style lookup, so light mode uses "style_light_ic_my" when
            // present; a 0 id, with neither name found, leaves the current image.
            int defaultIconResId = getStyledFixedResId(activity, "ic_my");
            if (defaultIconResId != 0) {
                IconSizeManager.setImageResource((ImageView) moreView, defaultIconResId);
            }
        }
        View profileBg = activity.findViewById(id(activity, "iv_head_bg"));
        if (profileBg != null) {
            // INVISIBLE rather than GONE keeps the background's layout space, so neighbouring
            // views do not shift.
            profileBg.setVisibility(View.INVISIBLE);
        }
    }

    // 判断头像地址是否代表用户真实上传的头像。
    public static boolean hasUploadedAvatar(String avatarUrl) {
        if (avatarUrl == null) {
            return false;
        }
        // Blank text and the placeholders "null", "undefined" (any case) and "0" count as no
        // avatar; for example "  NULL " trims to "NULL" and returns false.
        String value = avatarUrl.trim();
        if (value.length() == 0
                || "null".equalsIgnoreCase(value)
                || "undefined".equalsIgnoreCase(value)
                || "0".equals(value)) {
            return false;
        }
        // Locale.ROOT keeps lower-casing independent of the device language. Any value containing
        // a default-avatar marker is rejected: ".../Default_Avatar.png" lowers to contain
        // "default_avatar" and returns false, while ".../u/123.jpg" returns true.
        String lowerValue = value.toLowerCase(Locale.ROOT);
        return !(lowerValue.contains("default_avatar")
                || lowerValue.contains("default-avatar")
                || lowerValue.contains("defaultavatar")
                || lowerValue.contains("avatar_default")
                || lowerValue.contains("head_default")
                || lowerValue.contains("no_avatar")
                || lowerValue.contains("no-avatar"));
    }

    // 把新图标样式应用到主界面，覆盖顶栏、菜单按钮以及覆盖层图标。
    public static void applyMainActivityIconStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        // The appliers below skip any view or resource they cannot find, so this list can name
        // views that exist only in some layouts.
        applyStyledImage(activity, "search", "search_bg");
        applyStyledImage(activity, "tucengqiehuan", "tucengqiehuan");
        // State variants: the drawable currently shown decides whether the selected or the normal
        // artwork is re-applied, so a style switch keeps a toggled button toggled.
        applyStyledImageState(activity, "iv_saoma", "ic_sao_ma", "ic_sao_ma_sel");
        applyStyledImageState(activity, "iv_diejia", "ic_diejia", "ic_diejia_sel");
        applyStyledImageState(activity, "iv_collect_more", "ic_collect_more", "ic_collect_more_sel");
        applyStyledImageState(activity, "toggle_control", "ic_new_hide", "ic_new_hide_sel");
        // A missing "markFlag" field yields null, which shouldApplyToolbarRevealArtwork treats as
        // apply.
        Object reflectMode = readObjectField(activity, "markFlag");
        if (shouldApplyToolbarRevealArtwork(reflectMode)) {
            applyStyledImage(activity, "toggle_full_screen", "cancle_full_screen");
        }
        // These three get a pressed-state drawable built in code instead of a single image.
        applyStyledPressableImage(activity, "iv_more", "iv_more_meun", "iv_more_meun_sel");
        applyStyledPressableImage(activity, "zoom", "add", "add_sel");
        applyStyledPressableImage(activity, "scale", "plus", "plus_sel");
        // A missing or non-numeric "dingweiModel" becomes -1, which getLocationResourceId treats
        // like any value other than 1 or 2 and so picks the plain locate artwork.
        Object locationModel = readObjectField(activity, "dingweiModel");
        int activeLocationModel = locationModel instanceof Number
                ? ((Number) locationModel).intValue()
                : -1;
        applyMainLocationStyle(activity, activeLocationModel);
        // Restyled only while the view shows the stock "ic_my" artwork in either style; any other
        // image set on these views is left in place.
        applyStyledImageIfKnown(activity, "more", "ic_my");
        applyStyledBackground(activity, "iv_head_bg", "bg_white_crice");
        applyStyledImage(activity, "iv_opre_tips", "ic_sy_jc");
        applyStyledImageState(activity, "iv_bbx", "ic_bbx", "ic_bbx_vip");
        applyStyledImageState(activity, "ce_share_kj", "ic_dlkt_unsel", "ic_dlkt_sel");
        applyStyledImageIfKnown(activity, "iv_fx_zq", "ic_fxzq_main");
        applyStyledImageIfKnown(activity, "iv_vr_kf", "ic_vr_kf");
        applyStyledImage(activity, "iv_close_share", "ui_close_button_dark");
        applyStyledImage(activity, "iv_close_vr_kf", "ui_close_button_dark");
        applyStyledBackgroundState(activity, "iv_tourism", "ic_vr_tourism", "ic_vr_tourism_sel");
        applyStyledImageState(activity, "ce_kejian", "ic_kejian", "ic_kejian_sel");
        applyStyledImageState(activity, "ce_hui", "ic_huaban", "ic_huaban_sel");
        applyStyledImage(activity, "compass", "compass");
        applyStyledImage(activity, "center_point", "center");
        applyStyledImage(activity, "exit_draw", "ic_back");
        applyVrOverlayIconStyle(activity);
        applyStyledBackground(activity, "iv_close_vr", "ui_close_button_dark");
        applyStyledBackground(activity, "iv_close_jiejing", "ui_close_button_dark");
        Object menuBinding = readObjectField(activity, "binding");
        Object drawMapView = readObjectField(menuBinding, "drawMapView");
        // The draw toolbar lives inside the object held in binding's "drawMapView" and is only
        // styled when that object is a View.
        if (drawMapView instanceof View) {
            applyDrawToolbarIconStyle(activity, (View) drawMapView);
        }
        restoreMapboxCompass(activity);
        // "luopan_sousuo1" follows the stored style, whereas the compass container call right
        // after always applies classic artwork to its own views.
        applyStyledBackgroundState(activity, "luopan_sousuo1", "luopan_sousuo", "luopan_sousuo_sel");
        applyCompassContainerClassicIconStyle(activity);

        applyStyledBackground(activity, "iv_daohang_compross", "ic_daohang_luopan");
        applyStyledBackground(activity, "iv_daohang_xian", "ic_daohang_xian");
        applyStyledBackground(activity, "iv_dingwei_fangwei", "ic_dingwei_fangwei");
        // Hooks go in after the first styling pass. Later calls, including those made by the focus
        // hook, return early from installRefreshHooks. IconSizeManager.applyToActivity runs last,
        // after every resource above has been set.
        installRefreshHooks(activity);
        IconSizeManager.applyToActivity(activity);
    }

    /**
     * True unless the flag is a Number whose int value is 1: null or a String gives true, Integer
     * 1 gives false, Double 1.9 truncates to 1 and gives false, 2 gives true.
     */
    static boolean shouldApplyToolbarRevealArtwork(Object toolbarRevealMode) {
        // markFlag 不是 1 时才替换全屏切换图标。
        return !(toolbarRevealMode instanceof Number)
                || ((Number) toolbarRevealMode).intValue() != 1;
    }

    /**
     * Restyles the two overlay buttons. The settings button picks between two unrelated names with
     * no fallback, so in light mode a missing "style_light_vr_setting" leaves the button unchanged
     * rather than showing "ic_collect_more".
     */
    public static void applyVrOverlayIconStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        applyStyledBackground(activity, "iv_tuceng_onlay", "icon");
        View settingView = activity.findViewById(id(activity, "iv_shezhi_onlay"));
        String settingName = readStyle(activity) == STYLE_LIGHT ? "style_light_vr_setting" : "ic_collect_more";
        int settingRes = resource(activity, settingName);
        if (settingView != null && settingRes != 0) {
            IconSizeManager.setBackgroundResource(settingView, settingRes);
        }
    }

    /**
     * Public entry that only re-runs restoreMapboxCompass; the compass artwork does not depend on
     * the stored style.
     */
    public static void applyMapboxCompassStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        restoreMapboxCompass(activity);
    }

    /**
     * Sets the location button artwork in two places, the "location" field of the activity's
     * binding and the view with id "location" under binding's "drawMapView", both from the same
     * getLocationResourceId result.
     */
    public static void applyMainLocationStyle(Activity activity, int locationModel) {
        if (activity == null) {
            return;
        }
        int locationRes = getLocationResourceId(activity, locationModel);
        Object menuBinding = readObjectField(activity, "binding");
        Object location = readObjectField(menuBinding, "location");
        if (location instanceof ImageView && locationRes != 0) {
            IconSizeManager.setImageResource((ImageView) location, locationRes);
        }
        Object drawMapView = readObjectField(menuBinding, "drawMapView");
        if (drawMapView instanceof View) {
            applyLocationStyleInRoot(activity, (View) drawMapView, locationModel);
        }
    }

    /**
     * Uses classic artwork regardless of style: the background always becomes "luopan_zhizhen_ok",
     * while the image keeps its own state between "luopan_zhizhen" and "luopan_zhizhen_ok".
     */
    public static void applyCompassNeedleStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        applyClassicBackground(activity, "compass_zhizhen", "luopan_zhizhen_ok");
        applyClassicImageState(activity, "compass_zhizhen", "luopan_zhizhen", "luopan_zhizhen_ok");
    }

    /**
     * Applies classic artwork to the compass container in either style by going through resource()
     * directly. The state helpers still recognise a light selected drawable, so a view restyled
     * earlier in light mode returns to the matching classic state. For example,
     * "compass_toggle_icons" showing "cancle_full_screen" keeps it; anything else becomes
     * "ic_new_hide".
     */
    public static void applyCompassContainerClassicIconStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        applyClassicBackgroundState(activity, "luopan_sousuo", "luopan_sousuo", "luopan_sousuo_sel");
        applyClassicBackgroundState(activity, "luopan_tuceng", "luopan_tuceng", "luopan_tuceng_sel");
        applyClassicBackground(activity, "iv_lpjc", "luopan_ketang");
        applyClassicBackground(activity, "compass_close", "ui_close_button_light");
        applyClassicBackgroundState(activity, "compass_toggle_icons", "ic_new_hide", "cancle_full_screen");
        applyClassicBackgroundState(activity, "compass_shuixi", "ic_shui_xi", "ic_shuixi_sel");
        applyClassicBackgroundState(activity, "compass_shijing", "luopan_shijing", "luopan_shijing_sel");
        applyClassicBackgroundState(activity, "compass_celiang", "ic_celiang", "ic_celiang_sel");
        applyClassicBackgroundState(activity, "compass_biaoji", "mark", "mark_sel");
        applyClassicBackground(activity, "luopan_chexiao", "luopan_chexiao");
        applyClassicBackground(activity, "luopanlocation", "luopan_dingwei");
        applyClassicBackgroundState(activity, "compass_tiedi", "luopan_tiedi", "luopan_tiedi_ok");
        applyClassicBackground(activity, "compass_zhizhen", "luopan_zhizhen_ok");
        applyClassicImageState(activity, "compass_zhizhen", "luopan_zhizhen", "luopan_zhizhen_ok");
        applyClassicBackgroundState(activity, "iv_draw_vr", "iv_draw_vr", "iv_draw_vr_ok");
        applyClassicBackgroundState(activity, "luopan_denggaoxian", "luopan_denggaoxian", "luopan_denggaoxian_ok");
        applyClassicBackgroundState(activity, "luopan_suoding", "luopan_suoding", "luopan_suoding_ok");
        applyClassicBackground(activity, "luopan_zhizhen_jiantou", "luopan_zhizhen_jiantou");
    }

    /**
     * Restyles the draw-mode toolbar found under root rather than in the activity window, so ids
     * resolve only within root's subtree. context supplies the package for name lookups and, when
     * it is an Activity, the "dingweiModel" field; any other Context gives -1 and the default
     * locate artwork.
     */
    public static void applyDrawToolbarIconStyle(Context context, View root) {
        if (context == null || root == null) {
            return;
        }
        applyStyledImageInRoot(context, root, "toggle_full_screen_draw", "cancle_full_screen");
        applyStyledImageInRoot(context, root, "toggle_control_draw", "ic_new_hide");
        applyStyledImageInRoot(context, root, "search", "search_bg");
        applyStyledImageStateInRoot(context, root, "iv_collect_more", "ic_collect_more", "ic_collect_more_sel");
        applyStyledBackgroundStateInRoot(context, root, "iv_draw_vr", "iv_draw_vr", "iv_draw_vr_ok");
        applyStyledImageStateInRoot(context, root, "iv_kejian", "ic_draw_kejian", "ic_draw_kejian_sel");
        applyStyledBackgroundInRoot(context, root, "iv_exit_draw", "ic_draw_exit");
        applyStyledImageStateInRoot(context, root, "iv_draw_add", "ic_draw_add", "ic_draw_add_sel");
        applyStyledImageInRoot(context, root, "iv_draw_tucheng", "icon");
        applyStyledImageInRoot(context, root, "iv_draw_shoucang", "ic_point");
        applyStyledImageStateInRoot(context, root, "iv_draw_2d", "switch_2d", "switch_3d");
        applyStyledImageStateInRoot(context, root, "iv_save", "ic_draw_save", "ic_draw_save_sel");
        applyStyledImageStateInRoot(context, root, "iv_delete", "ic_draw_del", "ic_draw_del_sel");
        applyStyledImageInRoot(context, root, "iv_chexiao", "ic_chexiao");
        Object locationModel = context instanceof Activity
                ? readObjectField(context, "dingweiModel")
                : null;
        int activeLocationModel = locationModel instanceof Number
                ? ((Number) locationModel).intValue()
                : -1;
        applyLocationStyleInRoot(context, root, activeLocationModel);
        applyStyledBackgroundStateInRoot(context, root, "iv_draw_pen", "ic_pen", "ic_pen_sel");
        applyStyledBackgroundInRoot(context, root, "iv_draw_size", "ic_pen_size");
    }

    /**
     * Sets a background from the style lookup; any View qualifies, not only ImageView. For
     * example, light mode with "bg_white_crice" tries "style_light_bg_white_crice", then
     * "bg_white_crice", and changes nothing if both are missing.
     */
    public static void applyStyledBackground(Activity activity, String idName, String resourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        int resourceId = getStyledFixedResId(activity, resourceName);
        if (target != null && resourceId != 0) {
            IconSizeManager.setBackgroundResource(target, resourceId);
        }
    }

    /**
     * Image counterpart of applyStyledBackground; targets that are not ImageViews are skipped.
     */
    public static void applyStyledImage(Activity activity, String idName, String resourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        int resourceId = getStyledFixedResId(activity, resourceName);
        if (target instanceof ImageView && resourceId != 0) {
            IconSizeManager.setImageResource((ImageView) target, resourceId);
        }
    }

    /**
     * Builds a StateListDrawable so the image swaps while pressed without any listener. A missing
     * pressed artwork reuses the normal one for both states; a missing normal artwork leaves the
     * view alone.
     */
    private static void applyStyledPressableImage(Activity activity, String idName,
                                                  String normalResourceName,
                                                  String pressedResourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        if (!(target instanceof ImageView)) {
            return;
        }
        int normalResourceId = getStyledFixedResId(activity, normalResourceName);
        if (normalResourceId == 0) {
            return;
        }
        int pressedResourceId = getStyledFixedResId(activity, pressedResourceName);
        if (pressedResourceId == 0) {
            pressedResourceId = normalResourceId;
        }
        try {
            StateListDrawable stateDrawable = new StateListDrawable();
            // Order matters: a StateListDrawable uses the first entry whose state set matches, and
            // the empty set matches everything, so the pressed entry must be added first.
            stateDrawable.addState(
                    new int[]{android.R.attr.state_pressed},
                    IconSizeManager.drawable(activity, pressedResourceId)
            );
            stateDrawable.addState(new int[0], IconSizeManager.drawable(activity, normalResourceId));
            ((ImageView) target).setImageDrawable(stateDrawable);
        } catch (Throwable ignored) {
            // Any failure while building falls back to the plain normal image, losing only the
            // pressed feedback.
            IconSizeManager.setImageResource((ImageView) target, normalResourceId);
        }
    }

    private static void applyLocationStyleInRoot(Context context, View root, int locationModel) {
        if (context == null || root == null) {
            return;
        }
        View location = root.findViewById(id(context, "location"));
        int locationRes = getLocationResourceId(context, locationModel);
        if (location instanceof ImageView && locationRes != 0) {
            IconSizeManager.setImageResource((ImageView) location, locationRes);
        }
    }

    /**
     * Light style: model 1 tries "style_light_location_compass", 2 tries
     * "style_light_location_bearing", and anything else, including -1, tries
     * "style_light_location_locate". A missing name falls back to "style_light_location", then to
     * "location". Classic style goes straight to "location", and 0 is returned only when that is
     * absent too.
     */
    private static int getLocationResourceId(Context context, int locationModel) {
        int resId = 0;
        if (readStyle(context) == STYLE_LIGHT) {
            String styleName = "style_light_location_locate";
            if (locationModel == 1) {
                styleName = "style_light_location_compass";
            } else if (locationModel == 2) {
                styleName = "style_light_location_bearing";
            }
            resId = resource(context, styleName);
            if (resId == 0) {
                resId = resource(context, "style_light_location");
            }
        }
        if (resId == 0) {
            resId = resource(context, "location");
        }
        return resId;
    }

    /**
     * The view is restyled only when its drawable matches the fixed artwork in either style, so
     * images set elsewhere are never overwritten. After showDefaultProfileIcon puts "ic_my" on
     * "more", a switch to light moves it to "style_light_ic_my"; a different image stays.
     */
    private static void applyStyledImageIfKnown(Activity activity, String idName, String fixedResourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        if (!(target instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) target;
        Drawable drawable = imageView.getDrawable();
        boolean known = drawableMatches(activity, drawable, fixedResourceName)
                || drawableMatches(activity, drawable, "style_light_" + fixedResourceName);
        if (!known) {
            return;
        }
        int resourceId = getStyledFixedResId(activity, fixedResourceName);
        if (resourceId != 0) {
            IconSizeManager.setImageResource(imageView, resourceId);
        }
    }

    /**
     * Selected state is read from the current drawable, compared with both the classic and the
     * "style_light_" selected names, so detection works whichever style was applied last. A null
     * drawable, or one matching neither name, counts as normal.
     */
    private static void applyStyledImageState(Activity activity, String idName, String normalResourceName, String selectedResourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        if (!(target instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) target;
        Drawable drawable = imageView.getDrawable();
        boolean selected = drawableMatches(activity, drawable, selectedResourceName)
                || drawableMatches(activity, drawable, "style_light_" + selectedResourceName);
        String resourceName = selected ? selectedResourceName : normalResourceName;
        int resourceId = getStyledFixedResId(activity, resourceName);
        if (resourceId != 0) {
            IconSizeManager.setImageResource(imageView, resourceId);
        }
    }

    /**
     * Same detection as applyStyledImageState, applied to views whose state is shown as background
     * artwork.
     */
    private static void applyStyledBackgroundState(Activity activity, String idName, String normalResourceName, String selectedResourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        if (target == null) {
            return;
        }
        Drawable drawable = target.getBackground();
        boolean selected = drawableMatches(activity, drawable, selectedResourceName)
                || drawableMatches(activity, drawable, "style_light_" + selectedResourceName);
        String resourceName = selected ? selectedResourceName : normalResourceName;
        int resourceId = getStyledFixedResId(activity, resourceName);
        if (resourceId != 0) {
            IconSizeManager.setBackgroundResource(target, resourceId);
        }
    }

    /**
     * Classic-only setter: resource() bypasses the preference, so these views keep classic artwork
     * in both styles.
     */
    private static void applyClassicBackground(Activity activity, String idName, String resourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        int resourceId = resource(activity, resourceName);
        if (target != null && resourceId != 0) {
            IconSizeManager.setBackgroundResource(target, resourceId);
        }
    }

    private static void applyClassicBackgroundState(Activity activity, String idName, String normalResourceName, String selectedResourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        if (target == null) {
            return;
        }
        Drawable drawable = target.getBackground();
        boolean selected = drawableMatches(activity, drawable, selectedResourceName)
                || drawableMatches(activity, drawable, "style_light_" + selectedResourceName);
        String resourceName = selected ? selectedResourceName : normalResourceName;
        int resourceId = resource(activity, resourceName);
        if (resourceId != 0) {
            IconSizeManager.setBackgroundResource(target, resourceId);
        }
    }

    /**
     * Image counterpart of applyClassicBackgroundState; a light selected drawable is still
     * recognised, so the state survives the switch to classic artwork.
     */
    private static void applyClassicImageState(Activity activity, String idName, String normalResourceName, String selectedResourceName) {
        if (activity == null) {
            return;
        }
        View target = activity.findViewById(id(activity, idName));
        if (!(target instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) target;
        Drawable drawable = imageView.getDrawable();
        boolean selected = drawableMatches(activity, drawable, selectedResourceName)
                || drawableMatches(activity, drawable, "style_light_" + selectedResourceName);
        String resourceName = selected ? selectedResourceName : normalResourceName;
        int resourceId = resource(activity, resourceName);
        if (resourceId != 0) {
            IconSizeManager.setImageResource(imageView, resourceId);
        }
    }

    /**
     * Root-scoped helpers have no null guards of their own and rely on applyDrawToolbarIconStyle
     * having checked context and root.
     */
    private static void applyStyledImageInRoot(Context context, View root, String idName, String resourceName) {
        View target = root.findViewById(id(context, idName));
        int resourceId = getStyledFixedResId(context, resourceName);
        if (target instanceof ImageView && resourceId != 0) {
            IconSizeManager.setImageResource((ImageView) target, resourceId);
        }
    }

    private static void applyStyledBackgroundInRoot(Context context, View root, String idName, String resourceName) {
        View target = root.findViewById(id(context, idName));
        int resourceId = getStyledFixedResId(context, resourceName);
        if (target != null && resourceId != 0) {
            IconSizeManager.setBackgroundResource(target, resourceId);
        }
    }

    private static void applyStyledImageStateInRoot(Context context, View root, String idName, String normalResourceName, String selectedResourceName) {
        View target = root.findViewById(id(context, idName));
        if (!(target instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) target;
        Drawable drawable = imageView.getDrawable();
        boolean selected = drawableMatches(context, drawable, selectedResourceName)
                || drawableMatches(context, drawable, "style_light_" + selectedResourceName);
        int resourceId = getStyledFixedResId(context, selected ? selectedResourceName : normalResourceName);
        if (resourceId != 0) {
            IconSizeManager.setImageResource(imageView, resourceId);
        }
    }

    private static void applyStyledBackgroundStateInRoot(Context context, View root, String idName, String normalResourceName, String selectedResourceName) {
        View target = root.findViewById(id(context, idName));
        if (target == null) {
            return;
        }
        Drawable drawable = target.getBackground();
        boolean selected = drawableMatches(context, drawable, selectedResourceName)
                || drawableMatches(context, drawable, "style_light_" + selectedResourceName);
        int resourceId = getStyledFixedResId(context, selected ? selectedResourceName : normalResourceName);
        if (resourceId != 0) {
            IconSizeManager.setBackgroundResource(target, resourceId);
        }
    }

    /**
     * Central lookup for the styled appliers. Light mode tries the "style_light_" name first and
     * then the base name; classic mode uses only the base name. Returns 0 for a null argument or
     * when no mipmap or drawable has the name, and callers skip or substitute on 0.
     */
    public static int getStyledFixedResId(Context context, String resourceName) {
        if (context == null || resourceName == null) {
            return 0;
        }
        if (readStyle(context) == STYLE_LIGHT) {
            int lightRes = resource(context, "style_light_" + resourceName);
            if (lightRes != 0) {
                return lightRes;
            }
        }
        return resource(context, resourceName);
    }

    /**
     * Resolves a menu key to a mipmap id, searching mipmaps only, unlike resource(). Returns -1,
     * not 0, when nothing is found or context is null. Light mode, "luopan", selected tries
     * "style_light_ic_luopan_sel", then classic "ic_luopan_sel"; an unknown key gives null names,
     * mipmap returns 0, and the result is -1.
     */
    public static int getStyledMenuResId(Context context, String assetName, boolean selected) {
        if (context == null) {
            return -1;
        }
        int style = readStyle(context);
        String primaryName = style == STYLE_LIGHT
                ? lightResourceName(assetName, selected)
                : classicResourceName(assetName, selected);
        int resId = mipmap(context, primaryName);
        if (resId == 0 && style == STYLE_LIGHT) {
            resId = mipmap(context, classicResourceName(assetName, selected));
        }
        return resId != 0 ? resId : -1;
    }

    /**
     * Reflectively sets the compass plugin image to "compass_drawable": calls getPlugin on the
     * activity's "mapView" field with the given id string, then CompassPlugin.setImage. A missing
     * field, missing resource, null plugin or any reflection failure leaves the compass as it is.
     */
    private static void restoreMapboxCompass(Activity activity) {
        Object mapView = readObjectField(activity, "mapView");
        if (mapView == null) {
            return;
        }
        int drawableId = resource(activity, "compass_drawable");
        if (drawableId == 0) {
            return;
        }
        try {
            Method getPlugin = mapView.getClass().getMethod("getPlugin", String.class);
            Object plugin = getPlugin.invoke(mapView, "MAPBOX_COMPASS_PLUGIN_ID");
            if (plugin == null) {
                return;
            }
            Drawable drawable = activity.getResources().getDrawable(drawableId);
            Class<?> pluginClass = Class.forName("com.mapbox.maps.plugin.compass.CompassPlugin");
            Method setImage = pluginClass.getMethod("setImage", Drawable.class);
            setImage.invoke(plugin, drawable);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The shown drawable is first passed through IconArtworkNormalizer.unwrap, then compared with
     * a freshly loaded copy of the resource. Same or equal ConstantState is a match; otherwise two
     * BitmapDrawables match when their bitmaps are the same object or equal by sameAs. Other
     * drawable types, a missing name or an exception give false.
     */
    private static boolean drawableMatches(Context context, Drawable drawable, String resourceName) {
        if (context == null || drawable == null || resourceName == null) {
            return false;
        }
        drawable = IconArtworkNormalizer.unwrap(drawable);
        int targetId = resource(context, resourceName);
        if (targetId == 0) {
            return false;
        }
        try {
            Drawable target = context.getResources().getDrawable(targetId);
            Drawable.ConstantState drawableState = drawable.getConstantState();
            Drawable.ConstantState targetState = target.getConstantState();
            // Drawables loaded from the same resource normally share one ConstantState, so this
            // cheap check settles most cases before any bitmap comparison.
            if (drawableState != null && targetState != null
                    && (drawableState == targetState || drawableState.equals(targetState))) {
                return true;
            }
            if (drawable instanceof BitmapDrawable && target instanceof BitmapDrawable) {
                Bitmap first = ((BitmapDrawable) drawable).getBitmap();
                Bitmap second = ((BitmapDrawable) target).getBitmap();
                return first == second || first.sameAs(second);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Installs per-view touch hooks and one window-focus hook, at most once per activity instance;
     * check and insert happen under one lock, so concurrent calls cannot both proceed. The marker
     * is stored before any view lookup, so a view absent at this point gets no hook on later
     * calls.
     */
    private static void installRefreshHooks(final Activity activity) {
        synchronized (INSTALLED_REFRESH_HOOKS) {
            if (INSTALLED_REFRESH_HOOKS.containsKey(activity)) {
                return;
            }
            INSTALLED_REFRESH_HOOKS.put(activity, Boolean.TRUE);
        }
        // A view holds a single OnTouchListener, so these calls replace any touch listener set
        // elsewhere on the same views.
        installImageRefresh(activity, "iv_collect_more", "ic_collect_more", "ic_collect_more_sel");
        installImageRefresh(activity, "iv_saoma", "ic_sao_ma", "ic_sao_ma_sel");
        installImageRefresh(activity, "iv_diejia", "ic_diejia", "ic_diejia_sel");
        installImageRefresh(activity, "toggle_control", "ic_new_hide", "ic_new_hide_sel");
        installImageRefresh(activity, "ce_share_kj", "ic_dlkt_unsel", "ic_dlkt_sel");
        installImageRefresh(activity, "ce_kejian", "ic_kejian", "ic_kejian_sel");
        installImageRefresh(activity, "ce_hui", "ic_huaban", "ic_huaban_sel");
        installBackgroundRefresh(activity, "iv_tourism", "ic_vr_tourism", "ic_vr_tourism_sel");
        installBackgroundRefresh(activity, "luopan_sousuo1", "luopan_sousuo", "luopan_sousuo_sel");
        installClassicBackgroundRefresh(activity, "luopan_sousuo", "luopan_sousuo", "luopan_sousuo_sel");
        installClassicBackgroundRefresh(activity, "luopan_tuceng", "luopan_tuceng", "luopan_tuceng_sel");
        installClassicBackgroundRefresh(activity, "compass_shijing", "luopan_shijing", "luopan_shijing_sel");
        installClassicBackgroundRefresh(activity, "compass_tiedi", "luopan_tiedi", "luopan_tiedi_ok");
        installClassicBackgroundRefresh(activity, "iv_draw_vr", "iv_draw_vr", "iv_draw_vr_ok");
        installClassicBackgroundRefresh(activity, "luopan_denggaoxian", "luopan_denggaoxian", "luopan_denggaoxian_ok");
        installClassicBackgroundRefresh(activity, "luopan_suoding", "luopan_suoding", "luopan_suoding_ok");
        // Each time the window regains focus, the whole main-screen styling is posted to the decor
        // view's queue and runs after the focus callback returns; focus loss is ignored and
        // registration failures are swallowed.
        try {
            final View decor = activity.getWindow().getDecorView();
            decor.getViewTreeObserver().addOnWindowFocusChangeListener(
                    new ViewTreeObserver.OnWindowFocusChangeListener() {
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            if (!hasFocus) {
                                return;
                            }
                            decor.post(new Runnable() {
                                @Override
                                public void run() {
                                    applyMainActivityIconStyle(activity);
                                }
                            });
                        }
                    }
            );
        } catch (Throwable ignored) {
        }
    }

    /**
     * The listener returns false, so the touch is not consumed and normal click handling still
     * runs. On ACTION_UP it re-applies the background state after 80 ms, once the click has had a
     * chance to change the background, and again after 1600 ms. Other actions and a null event do
     * nothing.
     */
    private static void installBackgroundRefresh(final Activity activity, final String idName, final String normalResourceName, final String selectedResourceName) {
        View target = activity.findViewById(id(activity, idName));
        if (target == null) {
            return;
        }
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    touchedView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyStyledBackgroundState(activity, idName, normalResourceName, selectedResourceName);
                        }
                    }, 80L);
                    touchedView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyStyledBackgroundState(activity, idName, normalResourceName, selectedResourceName);
                        }
                    }, 1600L);
                }
                return false;
            }
        });
    }

    /**
     * Image version of the hook; only ImageView targets get it, and each delayed run re-reads the
     * current drawable to choose normal or selected artwork.
     */
    private static void installImageRefresh(final Activity activity, final String idName, final String normalResourceName, final String selectedResourceName) {
        View target = activity.findViewById(id(activity, idName));
        if (!(target instanceof ImageView)) {
            return;
        }
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    touchedView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyStyledImageState(activity, idName, normalResourceName, selectedResourceName);
                        }
                    }, 80L);
                    touchedView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyStyledImageState(activity, idName, normalResourceName, selectedResourceName);
                        }
                    }, 1600L);
                }
                return false;
            }
        });
    }

    /**
     * Classic-artwork version; one Runnable is posted for both delays, and since it holds no
     * state, sharing it changes nothing.
     */
    private static void installClassicBackgroundRefresh(final Activity activity, final String idName, final String normalResourceName, final String selectedResourceName) {
        View target = activity.findViewById(id(activity, idName));
        if (target == null) {
            return;
        }
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    Runnable refresh = new Runnable() {
                        @Override
                        public void run() {
                            applyClassicBackgroundState(activity, idName, normalResourceName, selectedResourceName);
                        }
                    };
                    touchedView.postDelayed(refresh, 80L);
                    touchedView.postDelayed(refresh, 1600L);
                }
                return false;
            }
        });
    }

    /**
     * Any style other than STYLE_CLASSIC is stored as STYLE_LIGHT. apply() updates the in-memory
     * preferences at once and writes to disk later, so the readStyle call inside updateSelection
     * already sees the new value.
     */
    private static void selectStyle(Activity activity, int style, View classicView, View lightView) {
        int value = style == STYLE_CLASSIC ? STYLE_CLASSIC : STYLE_LIGHT;
        activity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .edit()
                .putInt(PREF_KEY, value)
                .apply();
        updateSelection(activity, classicView, lightView);
        refreshMoreActivity(activity);
    }

    /**
     * Keeps exactly one option selected: classic when the stored style is classic, light
     * otherwise; null views are skipped.
     */
    private static void updateSelection(Context context, View classicView, View lightView) {
        int style = readStyle(context);
        boolean light = style == STYLE_LIGHT;
        if (classicView != null) {
            classicView.setSelected(!light);
        }
        if (lightView != null) {
            lightView.setSelected(light);
        }
    }

    /**
     * Notifies the adapters held in the activity's "myMenuAdapter" and "recommendMenuAdapter"
     * fields; a missing field is ignored.
     */
    private static void refreshMoreActivity(Activity activity) {
        notifyAdapterField(activity, "myMenuAdapter");
        notifyAdapterField(activity, "recommendMenuAdapter");
    }

    private static void notifyAdapterField(Object target, String fieldName) {
        notifyAdapter(readObjectField(target, fieldName));
    }

    /**
     * notifyDataSetChanged is looked up by name, so any adapter type with that public method
     * works; getMethod finds only public methods, and any failure is swallowed.
     */
    private static void notifyAdapter(Object adapter) {
        if (adapter == null) {
            return;
        }
        try {
            Method notifyDataSetChanged = adapter.getClass().getMethod("notifyDataSetChanged");
            notifyDataSetChanged.invoke(adapter);
        } catch (Throwable ignored) {
        }
    }

    /**
     * menuMainBinding receives the draw map view here, as refreshMainActivity passes it. Both
     * calls are reflective; a missing method or an exception skips this key without affecting the
     * other.
     */
    private static void refreshCommonButton(Object menuMainAdapter, Object menuMainBinding, String key) {
        if (menuMainAdapter == null || menuMainBinding == null) {
            return;
        }
        try {
            Method getSelectByName = menuMainAdapter.getClass().getMethod("getSelectByName", String.class);
            Object selected = getSelectByName.invoke(menuMainAdapter, key);
            boolean value = selected instanceof Boolean && ((Boolean) selected).booleanValue();
            Method updateCommonBtnView = menuMainBinding.getClass().getMethod(
                    "updateCommonBtnView",
                    boolean.class,
                    String.class
            );
            updateCommonBtnView.invoke(menuMainBinding, value, key);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Searches the target's class and then each superclass, so inherited private fields are found,
     * and setAccessible allows reading them. Returns null when the target is null, no class
     * declares the name, or the field holds null; callers cannot tell these apart.
     */
    private static Object readObjectField(Object target, String fieldName) {
        if (target == null) {
            return null;
        }
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (Throwable ignored) {
                type = type.getSuperclass();
            }
        }
        return null;
    }

    /**
     * A missing entry or 0 gives classic; any other stored value, such as 1, 2 or -1, gives light.
     * A null context also gives classic.
     */
    private static int readStyle(Context context) {
        if (context == null) {
            return STYLE_CLASSIC;
        }
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_KEY, STYLE_CLASSIC) != STYLE_CLASSIC
                ? STYLE_LIGHT
                : STYLE_CLASSIC;
    }

    /**
     * Resolves a view id by name in the context's own package; getIdentifier returns 0 when no
     * such id exists.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static int mipmap(Context context, String name) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * A mipmap is looked up first and a drawable only if none exists, so a mipmap wins when both
     * share a name; 0 means neither exists.
     */
    private static int resource(Context context, String name) {
        int resId = mipmap(context, name);
        if (resId == 0 && context != null && name != null) {
            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return resId;
    }

    /**
     * For every key classicResourceName handles, the result equals "style_light_" plus the classic
     * name for the same selected flag. The nine keys with separate selected art are listed here
     * with the same selected names, and the rest use one name for both states. A key added to
     * classicResourceName with a new selected name must be added here too, or light mode uses its
     * unselected art when selected. Unknown keys return null.
     */
    private static String lightResourceName(String assetName, boolean selected) {
        String classicName = classicResourceName(assetName, false);
        if (classicName == null) {
            return null;
        }
        String lightSelectedName = null;
        if (selected) {
            if ("shidiguan".equals(assetName)) {
                lightSelectedName = "ic_recommend_sel";
            } else if ("zhaopian".equals(assetName)) {
                lightSelectedName = "iv_comment_enter_sel";
            } else if ("jiejing".equals(assetName)) {
                lightSelectedName = "ic_jiejin_sel";
            } else if ("hangpai".equals(assetName)) {
                lightSelectedName = "ic_hangpai_sel";
            } else if ("luopan".equals(assetName)) {
                lightSelectedName = "ic_luopan_sel";
            } else if ("denggaoxian".equals(assetName)) {
                lightSelectedName = "ic_denggaoxian_sel";
            } else if ("celiang".equals(assetName)) {
                lightSelectedName = "ic_celiang_sel";
            } else if ("shuixi".equals(assetName)) {
                lightSelectedName = "ic_shuixi_sel";
            } else if ("2d_3d".equals(assetName)) {
                lightSelectedName = "switch_3d";
            }
        }
        return "style_light_" + (lightSelectedName != null ? lightSelectedName : classicName);
    }

    /**
     * Keys with two states return a different name when selected, e.g. "2d_3d" gives "switch_3d"
     * when selected and "switch_2d" otherwise; single-state keys ignore the flag. Unknown keys
     * return null, which getStyledMenuResId turns into -1.
     */
    private static String classicResourceName(String assetName, boolean selected) {
        if ("shidiguan".equals(assetName)) {
            return selected ? "ic_recommend_sel" : "ic_recommend";
        }
        if ("zhaopian".equals(assetName)) {
            return selected ? "iv_comment_enter_sel" : "ic_comment_enter";
        }
        if ("quanjing".equals(assetName)) {
            return "ic_user_vr";
        }
        if ("jiejing".equals(assetName)) {
            return selected ? "ic_jiejin_sel" : "ic_jiejin";
        }
        if ("hangpai".equals(assetName)) {
            return selected ? "ic_hangpai_sel" : "ic_hangpai";
        }
        if ("tucheng".equals(assetName)) {
            return "icon";
        }
        if ("zuobiao".equals(assetName)) {
            return "ic_point";
        }
        if ("2d_3d".equals(assetName)) {
            return selected ? "switch_3d" : "switch_2d";
        }
        if ("biaoji".equals(assetName)) {
            return "mark";
        }
        if ("daohang".equals(assetName)) {
            return "navigation";
        }
        if ("cehui".equals(assetName)) {
            return "ic_cehui";
        }
        if ("luopan".equals(assetName)) {
            return selected ? "ic_luopan_sel" : "ic_luopan";
        }
        if ("denggaoxian".equals(assetName)) {
            return selected ? "ic_denggaoxian_sel" : "ic_denggaoxian";
        }
        if ("celiang".equals(assetName)) {
            return selected ? "ic_celiang_sel" : "ic_celiang";
        }
        if ("shuixi".equals(assetName)) {
            return selected ? "ic_shuixi_sel" : "ic_shui_xi";
        }
        if ("yanbo".equals(assetName)) {
            return "ic_huaban";
        }
        return null;
    }
}
