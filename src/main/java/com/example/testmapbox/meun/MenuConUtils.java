/*
 * Builds the bean lists for two menus and maps menu keys to icon ids. The main menu comes from a
 * comma-separated key string saved through MapSharePreUtils, or from a fixed default order when
 * that string is empty or holds more keys than fit the screen; a key becomes a MenuConfigBean only
 * when getMeunResId maps it. The other menu starts with three home entries, each with its own
 * saved flag, followed by six entries selected from a second saved string. getStyledMeunResId
 * picks plain or light icons by a saved style value. VersionUtils.IS_HIDE_VR drops SHIDIGUAN and
 * ZHAOPIAN unless allowRemoveHidden is passed.
 */
package com.example.testmapbox.meun;

import android.content.Context;
import android.text.TextUtils;

import com.example.findmapbox.R;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VersionUtils;

import java.util.ArrayList;

public class MenuConUtils {

    /**
     * Keys of the three home entries; their visibility is not kept in the other-menu string but in
     * separate saved flags, read and written by getOtherList, getOtherConfigVisable and
     * saveHomeEntryVisibility.
     */
    public static String HOME_TUTORIAL = "home_tutorial";
    public static String HOME_TREASURE_BOX = "home_treasure_box";
    public static String HOME_CUSTOMER_SERVICE = "home_customer_service";

    /**
     * 首次菜单按需显示
     */
    public static int getMaxMeunItem(Context context) {
        // Rows that fit: screen height less 280 dp, divided by a 46 dp row with integer division.
        // If dip2px gives 840 and 138 px, a 2000 px screen yields (2000 - 840) / 138 = 8.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int firstPage = screenHeight - ScreenUtils.dip2px(context, 280.0F);
        return firstPage / ScreenUtils.dip2px(context, 46.0F);
    }

    /**
     * The saved string gives both the items and their order when it is used; its key count is
     * checked against getMaxMeunItem, and an over-long string is erased so later calls start from
     * the defaults.
     */
    public static ArrayList<MenuConfigBean> getDefaultList(Context context, boolean allowRemoveHidden) {
        String myMeunData = MapSharePreUtils.getMyMeunData(context);

        ArrayList<MenuConfigBean> visibleData = new ArrayList<>();
        int firstPage = getMaxMeunItem(context);


        // isEmpty also covers null. The defaults from initAllData are cut to the first firstPage
        // entries, e.g. with allowRemoveHidden true and firstPage 8 the 15 defaults become
        // quanjing through cehui.
        if (TextUtils.isEmpty(myMeunData)) {
            ArrayList<MenuConfigBean> allData = initAllData(allowRemoveHidden);
            if (allData.size() > firstPage) {
                visibleData.addAll(allData.subList(0, firstPage));
            } else {
                visibleData.addAll(allData);
            }
        } else {
            String[] split = myMeunData.split(",");
            // A saved list with more keys than fit, e.g. 9 keys against firstPage 8, is cleared in
            // storage and replaced by the truncated defaults instead of being cut itself.
            if (split.length > firstPage) {
                MapSharePreUtils.saveMyMeunData(context, "");
                ArrayList<MenuConfigBean> allData = initAllData(allowRemoveHidden);
                if (allData.size() > firstPage) {
                    visibleData.addAll(allData.subList(0, firstPage));
                } else {
                    visibleData.addAll(allData);
                }
            } else {
                // Saved order is kept. Keys without a mapped icon are dropped inside
                // addMenuConfigBean, so "quanjing,foo" yields one bean; repeated keys are not
                // removed.
                for (String pos : split) {
                    // Unless the caller overrides hiding, SHIDIGUAN and ZHAOPIAN are skipped while
                    // IS_HIDE_VR is set; in every other case both branches add the key the same
                    // way.
                    if (!allowRemoveHidden && (TextUtils.equals(SHIDIGUAN, pos) || TextUtils.equals(ZHAOPIAN, pos))) {
                        if (VersionUtils.IS_HIDE_VR) {
                            continue;
                        }
                        addMenuConfigBean(pos, getMeunResId(pos), visibleData);
                    } else {
                        addMenuConfigBean(pos, getMeunResId(pos), visibleData);
                    }
                }
            }
        }

        return visibleData;
    }

    /**
     * Main-menu keys: these strings are what the saved comma-separated list holds and what every
     * icon lookup compares against.
     */
    public static String QUANJING = "quanjing";
    public static String JIEJING = "jiejing";
    public static String HANGPAI = "hangpai";
    public static String TUCHENG = "tucheng";
    public static String ZUOBIAO = "zuobiao";

    public static String BIAOJI = "biaoji";
    public static String DAOHANG = "daohang";
    public static String CEHUI = "cehui";
    public static String LUOPAN = "luopan";
    public static String DENGGAOXIAN = "denggaoxian";
    public static String CELIANG = "celiang";
    public static String SHIDIGUAN = "shidiguan";

    public static String SHUIXI = "shuixi";
    public static String ZHAOPIAN = "zhaopian";
    public static String YANBO = "yanbo";

    /**
     * Mapped in the plain and selected lookups but absent from initAllData, so it appears only
     * when a saved list names it; it has no light-style icon.
     */
    public static String D2_3D = "2d_3d";

    /**
     * Keys of the six other-menu entries, tested as substrings of the saved other-menu string;
     * none of the six is contained in another, which that test relies on.
     */
    public static String VR_JING_QU = "vr_jing_qu";
    public static String DI_TU_QUAN = "di_tu_quan";
    public static String SAO_MA = "sao_ma";
    public static String GONG_JU = "gong_ju";
    public static String DIE_JIA = "die_jia";
    public static String DITU_TYPE = "ditu_type";

    public static String DI_LI_KE_TANG = "di_li_ke_tang";
    public static String HUA_BAN = "hua_ban";

    /**
     * Home entries come first in a fixed order, then the six others in the order initOtherData
     * uses, whatever order the saved string has.
     */
    public static ArrayList<MenuOtherBean> getOtherList(Context context) {
        String otherMeunData = MapSharePreUtils.getOtherMeunData(context);
        ArrayList<MenuOtherBean> visibleData = new ArrayList<>();

        boolean homeTutorialVisible = MapSharePreUtils.getHomeTutorialVisible(context);
        addOtherBean(HOME_TUTORIAL, "教程", homeTutorialVisible, visibleData);

        boolean homeTreasureVisible = MapSharePreUtils.getHomeTreasureBoxVisible(context);
        addOtherBean(HOME_TREASURE_BOX, "百宝箱", homeTreasureVisible, visibleData);

        boolean homeCustomerVisible = MapSharePreUtils.getHomeCustomerServiceVisible(context);
        addOtherBean(HOME_CUSTOMER_SERVICE, "在线客服", homeCustomerVisible, visibleData);

        // The literal "init" selects all six. Any other value selects an entry only if it contains
        // the key, so "sao_ma,die_jia" selects 扫码 and 叠加 and leaves the other four listed but
        // unselected.
        if (TextUtils.equals("init", otherMeunData)) {
            visibleData.addAll(initOtherData());
        } else {
            boolean vrOther = otherMeunData.contains(VR_JING_QU);
            addOtherBean(VR_JING_QU, "VR全景", vrOther, visibleData);

            boolean diTiQuan = otherMeunData.contains(DI_TU_QUAN);
            addOtherBean(DI_TU_QUAN, "地图圈", diTiQuan, visibleData);

            boolean saoMa = otherMeunData.contains(SAO_MA);
            addOtherBean(SAO_MA, "扫码", saoMa, visibleData);

            boolean gongju = otherMeunData.contains(GONG_JU);
            addOtherBean(GONG_JU, "设置", gongju, visibleData);

            boolean dieJia = otherMeunData.contains(DIE_JIA);
            addOtherBean(DIE_JIA, "叠加", dieJia, visibleData);

            boolean dituType = otherMeunData.contains(DITU_TYPE);
            addOtherBean(DITU_TYPE, "图层切换", dituType, visibleData);


        }

        return visibleData;
    }

    /**
     * Every entry is selected; the order matches the one getOtherList builds from a saved string,
     * so both paths place the same six items at the same positions.
     */
    public static ArrayList<MenuOtherBean> initOtherData() {
        ArrayList<MenuOtherBean> allOtherData = new ArrayList<>();

        addOtherBean(VR_JING_QU, "VR全景", true, allOtherData);
        addOtherBean(DI_TU_QUAN, "地图圈", true, allOtherData);
        addOtherBean(SAO_MA, "扫码", true, allOtherData);
        addOtherBean(GONG_JU, "设置", true, allOtherData);
        addOtherBean(DIE_JIA, "叠加", true, allOtherData);
        addOtherBean(DITU_TYPE, "图层切换", true, allOtherData);


        return allOtherData;
    }

    private static void addOtherBean(String name, String showName, boolean isSelect, ArrayList<MenuOtherBean> visibleData) {
        MenuOtherBean meunOtherBean = new MenuOtherBean();
        meunOtherBean.name = name;
        meunOtherBean.showName = showName;
        meunOtherBean.isSelected = isSelect;
        visibleData.add(meunOtherBean);
    }

    /**
     * Default main-menu order: 15 keys, or 13 when allowRemoveHidden is false and IS_HIDE_VR is
     * set, which removes SHIDIGUAN (third) and ZHAOPIAN (after YANBO). D2_3D is not part of it.
     */
    public static ArrayList<MenuConfigBean> initAllData(boolean allowRemoveHidden) {
        ArrayList<MenuConfigBean> allDatas = new ArrayList<>();


        addMenuConfigBean(QUANJING, getMeunResId(QUANJING), allDatas);
        addMenuConfigBean(JIEJING, getMeunResId(JIEJING), allDatas);

        // allowRemoveHidden true adds SHIDIGUAN whatever IS_HIDE_VR says; the same pattern repeats
        // for ZHAOPIAN below.
        if (!allowRemoveHidden) {
            if (!VersionUtils.IS_HIDE_VR) {
                addMenuConfigBean(SHIDIGUAN, getMeunResId(SHIDIGUAN), allDatas);
            }
        } else {
            addMenuConfigBean(SHIDIGUAN, getMeunResId(SHIDIGUAN), allDatas);
        }

        addMenuConfigBean(TUCHENG, getMeunResId(TUCHENG), allDatas);
        addMenuConfigBean(ZUOBIAO, getMeunResId(ZUOBIAO), allDatas);
        addMenuConfigBean(BIAOJI, getMeunResId(BIAOJI), allDatas);
        addMenuConfigBean(DENGGAOXIAN, getMeunResId(DENGGAOXIAN), allDatas);
        addMenuConfigBean(CEHUI, getMeunResId(CEHUI), allDatas);
        addMenuConfigBean(LUOPAN, getMeunResId(LUOPAN), allDatas);
        addMenuConfigBean(CELIANG, getMeunResId(CELIANG), allDatas);
        addMenuConfigBean(DAOHANG, getMeunResId(DAOHANG), allDatas);
        addMenuConfigBean(YANBO, getMeunResId(YANBO), allDatas);
        if (!allowRemoveHidden) {
            if (!VersionUtils.IS_HIDE_VR) {
                addMenuConfigBean(ZHAOPIAN, getMeunResId(ZHAOPIAN), allDatas);
            }
        } else {
            addMenuConfigBean(ZHAOPIAN, getMeunResId(ZHAOPIAN), allDatas);
        }

        addMenuConfigBean(HANGPAI, getMeunResId(HANGPAI), allDatas);
        addMenuConfigBean(SHUIXI, getMeunResId(SHUIXI), allDatas);


        return allDatas;
    }

    /**
     * A name with no icon (-1) is skipped, which is how unknown saved keys disappear. The selected
     * icon is stored without its own -1 check; each of the 16 names with a plain icon also has a
     * selected one.
     */
    private static void addMenuConfigBean(String name, int menuResId, ArrayList<MenuConfigBean> allDatas) {
        if (menuResId == -1) {
            return;
        }
        MenuConfigBean menuConfigBean = new MenuConfigBean();
        menuConfigBean.name = name;
        menuConfigBean.resId = menuResId;
        menuConfigBean.selectResId = getSelectMeunResId(name);
        allDatas.add(menuConfigBean);
    }

    /**
     * Maps 16 keys to their unselected icon id by string comparison; any other string, null
     * included, gives -1, which callers treat as not a menu item.
     */
    public static int getMeunResId(String name) {

        int meunResId = -1;
        if (TextUtils.equals(SHIDIGUAN, name)) {
            meunResId = R.mipmap.ic_recommend;
        } else if (TextUtils.equals(ZHAOPIAN, name)) {
            meunResId = R.mipmap.ic_comment_enter;
        } else if (TextUtils.equals(QUANJING, name)) {
            meunResId = R.mipmap.ic_user_vr;
        } else if (TextUtils.equals(JIEJING, name)) {
            meunResId = R.mipmap.ic_jiejin;
        } else if (TextUtils.equals(HANGPAI, name)) {
            meunResId = R.mipmap.ic_hangpai;
        }
        else if (TextUtils.equals(TUCHENG, name)) {
            meunResId = R.mipmap.icon;
        }else if (TextUtils.equals(ZUOBIAO, name)) {
            meunResId = R.mipmap.ic_point;
        }  else if (TextUtils.equals(D2_3D, name)) {
            meunResId = R.mipmap.switch_2d;
        } else if (TextUtils.equals(BIAOJI, name)) {
            meunResId = R.mipmap.mark;
        } else if (TextUtils.equals(DAOHANG, name)) {
            meunResId = R.mipmap.navigation;
        } else if (TextUtils.equals(CEHUI, name)) {
            meunResId = R.mipmap.ic_cehui;
        } else if (TextUtils.equals(LUOPAN, name)) {
            meunResId = R.mipmap.ic_luopan;
        } else if (TextUtils.equals(DENGGAOXIAN, name)) {
            meunResId = R.mipmap.ic_denggaoxian;
        } else if (TextUtils.equals(CELIANG, name)) {
            meunResId = R.mipmap.ic_celiang;
        } else if (TextUtils.equals(SHUIXI, name)) {
            meunResId = R.mipmap.ic_shui_xi;
        } else if (TextUtils.equals(YANBO, name)) {
            meunResId = R.mipmap.ic_huaban;
        }
        return meunResId;
    }

    /**
     * Selected icon for the same 16 keys. For quanjing, tucheng, zuobiao, biaoji, daohang, cehui
     * and yanbo it is the same id as the unselected one, so selection leaves their icon unchanged.
     */
    public static int getSelectMeunResId(String name) {

        int meunResId = -1;
        if (TextUtils.equals(SHIDIGUAN, name)) {
            meunResId = R.mipmap.ic_recommend_sel;
        } else if (TextUtils.equals(ZHAOPIAN, name)) {
            meunResId = R.mipmap.iv_comment_enter_sel;
        } else if (TextUtils.equals(QUANJING, name)) {
            meunResId = R.mipmap.ic_user_vr;
        } else if (TextUtils.equals(JIEJING, name)) {
            meunResId = R.mipmap.ic_jiejin_sel;
        } else if (TextUtils.equals(HANGPAI, name)) {
            meunResId = R.mipmap.ic_hangpai_sel;
        }
        else if (TextUtils.equals(TUCHENG, name)) {
            meunResId = R.mipmap.icon;
        }  else if (TextUtils.equals(ZUOBIAO, name)) {
            meunResId = R.mipmap.ic_point;
        }    else if (TextUtils.equals(D2_3D, name)) {
            meunResId = R.mipmap.switch_3d;
        } else if (TextUtils.equals(BIAOJI, name)) {
            meunResId = R.mipmap.mark;
        } else if (TextUtils.equals(DAOHANG, name)) {
            meunResId = R.mipmap.navigation;
        } else if (TextUtils.equals(CEHUI, name)) {
            meunResId = R.mipmap.ic_cehui;
        } else if (TextUtils.equals(LUOPAN, name)) {
            meunResId = R.mipmap.ic_luopan_sel;
        } else if (TextUtils.equals(DENGGAOXIAN, name)) {
            meunResId = R.mipmap.ic_denggaoxian_sel;
        } else if (TextUtils.equals(CELIANG, name)) {
            meunResId = R.mipmap.ic_celiang_sel;
        } else if (TextUtils.equals(SHUIXI, name)) {
            meunResId = R.mipmap.ic_shuixi_sel;
        } else if (TextUtils.equals(YANBO, name)) {
            meunResId = R.mipmap.ic_huaban;
        }
        return meunResId;
    }

    /**
     * Style 0, or a null context, uses the plain set. Any other style tries the light set and
     * falls back to the plain one on -1: d2_3d selected under a light style finds nothing in
     * either light lookup and returns switch_3d.
     */
    public static int getStyledMeunResId(Context context, String name, boolean selected) {
        if (context == null || MapSharePreUtils.getMoreIconStyle(context) == 0) {
            return selected ? getSelectMeunResId(name) : getMeunResId(name);
        }

        int styledResId = selected ? getLightSelectMeunResId(name) : getLightMeunResId(name);
        if (styledResId == -1) {
            styledResId = selected ? getSelectMeunResId(name) : getMeunResId(name);
        }
        return styledResId;
    }

    /**
     * Light icons for 15 keys; d2_3d is not among them and gives -1.
     */
    private static int getLightMeunResId(String name) {
        int meunResId = -1;
        if (TextUtils.equals(SHIDIGUAN, name)) {
            meunResId = R.mipmap.style_light_ic_recommend;
        } else if (TextUtils.equals(ZHAOPIAN, name)) {
            meunResId = R.mipmap.style_light_ic_comment_enter;
        } else if (TextUtils.equals(QUANJING, name)) {
            meunResId = R.mipmap.style_light_ic_user_vr;
        } else if (TextUtils.equals(JIEJING, name)) {
            meunResId = R.mipmap.style_light_ic_jiejin;
        } else if (TextUtils.equals(HANGPAI, name)) {
            meunResId = R.mipmap.style_light_ic_hangpai;
        } else if (TextUtils.equals(TUCHENG, name)) {
            meunResId = R.mipmap.style_light_icon;
        } else if (TextUtils.equals(ZUOBIAO, name)) {
            meunResId = R.mipmap.style_light_ic_point;
        } else if (TextUtils.equals(BIAOJI, name)) {
            meunResId = R.mipmap.style_light_mark;
        } else if (TextUtils.equals(DAOHANG, name)) {
            meunResId = R.mipmap.style_light_navigation;
        } else if (TextUtils.equals(CEHUI, name)) {
            meunResId = R.mipmap.style_light_ic_cehui;
        } else if (TextUtils.equals(LUOPAN, name)) {
            meunResId = R.mipmap.style_light_ic_luopan;
        } else if (TextUtils.equals(DENGGAOXIAN, name)) {
            meunResId = R.mipmap.style_light_ic_denggaoxian;
        } else if (TextUtils.equals(CELIANG, name)) {
            meunResId = R.mipmap.style_light_ic_celiang;
        } else if (TextUtils.equals(SHUIXI, name)) {
            meunResId = R.mipmap.style_light_ic_shui_xi;
        } else if (TextUtils.equals(YANBO, name)) {
            meunResId = R.mipmap.style_light_ic_huaban;
        }
        return meunResId;
    }

    /**
     * Eight keys have their own light selected icon. Every other name falls through to
     * getLightMeunResId, so quanjing looks the same selected or not under the light style, and
     * unknown names still end at -1.
     */
    private static int getLightSelectMeunResId(String name) {
        int meunResId = -1;
        if (TextUtils.equals(SHIDIGUAN, name)) {
            meunResId = R.mipmap.style_light_ic_recommend_sel;
        } else if (TextUtils.equals(ZHAOPIAN, name)) {
            meunResId = R.mipmap.style_light_iv_comment_enter_sel;
        } else if (TextUtils.equals(JIEJING, name)) {
            meunResId = R.mipmap.style_light_ic_jiejin_sel;
        } else if (TextUtils.equals(HANGPAI, name)) {
            meunResId = R.mipmap.style_light_ic_hangpai_sel;
        } else if (TextUtils.equals(LUOPAN, name)) {
            meunResId = R.mipmap.style_light_ic_luopan_sel;
        } else if (TextUtils.equals(DENGGAOXIAN, name)) {
            meunResId = R.mipmap.style_light_ic_denggaoxian_sel;
        } else if (TextUtils.equals(CELIANG, name)) {
            meunResId = R.mipmap.style_light_ic_celiang_sel;
        } else if (TextUtils.equals(SHUIXI, name)) {
            meunResId = R.mipmap.style_light_ic_shuixi_sel;
        } else {
            return getLightMeunResId(name);
        }
        return meunResId;
    }

    /**
     * Home entries answer from their own flags. For other names, "init" makes any name visible,
     * even one that is no key; otherwise a non-empty name counts as visible when the saved string
     * contains it.
     */
    public static boolean getOtherConfigVisable(Context context, String name) {
        if (TextUtils.equals(name, HOME_TUTORIAL)) {
            return MapSharePreUtils.getHomeTutorialVisible(context);
        }
        if (TextUtils.equals(name, HOME_TREASURE_BOX)) {
            return MapSharePreUtils.getHomeTreasureBoxVisible(context);
        }
        if (TextUtils.equals(name, HOME_CUSTOMER_SERVICE)) {
            return MapSharePreUtils.getHomeCustomerServiceVisible(context);
        }
        String otherMeunData = MapSharePreUtils.getOtherMeunData(context);
        if (TextUtils.equals(otherMeunData, "init")) {
            return true;
        }
        return !TextUtils.isEmpty(name) && otherMeunData.contains(name);
    }

    /**
     * Only the three home keys are stored here; any other name is ignored, since those entries are
     * read from the other-menu string instead.
     */
    public static void saveHomeEntryVisibility(Context context, String name, boolean visible) {
        if (TextUtils.equals(name, HOME_TUTORIAL)) {
            MapSharePreUtils.saveHomeTutorialVisible(context, visible);
        } else if (TextUtils.equals(name, HOME_TREASURE_BOX)) {
            MapSharePreUtils.saveHomeTreasureBoxVisible(context, visible);
        } else if (TextUtils.equals(name, HOME_CUSTOMER_SERVICE)) {
            MapSharePreUtils.saveHomeCustomerServiceVisible(context, visible);
        }
    }
}
