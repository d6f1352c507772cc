/*
 * Pins down the rules in MenuConUtils for the saved menu, the other entries and styled icons, the
 * scaling in IconSizePolicy and the pixel geometry in AlphaBoundsGeometry. Robolectric runs the
 * tests on a 360 by 640 dp mdpi screen, which fixes the rail's item limit. The menu tests write
 * preferences through the application context and then read them back through MenuConUtils. One
 * test sets the static VersionUtils.IS_HIDE_VR and restores it in a finally block, so the flag
 * cannot leak into later tests.
 */
package com.example.testmapbox.meun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.example.findmapbox.R;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VersionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the menu catalog, the saved menu, icon sizes and light-icon fitting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MenuRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> names(List<MenuConfigBean> beans) {
        List<String> names = new ArrayList<>();
        for (MenuConfigBean b : beans) names.add(b.name);
        return names;
    }

    @Test
    public void savedMenuKeepsOrderDropsUnknownAndResetsWhenTooLong() {
        assertEquals(7, MenuConUtils.getMaxMeunItem(context)); // (640 - 280) / 46
        // With nothing saved, the default list fills the rail with exactly the seven-item limit.
        assertEquals(Arrays.asList("quanjing", "jiejing", "shidiguan", "tucheng", "zuobiao", "biaoji", "denggaoxian"),
                names(MenuConUtils.getDefaultList(context, false)));
        // The saved string holds an unknown name and a repeated one; the result drops nope but
        // keeps both luopan entries in their saved order.
        MapSharePreUtils.saveMyMeunData(context, "luopan,nope,zhaopian,luopan,2d_3d");
        assertEquals(Arrays.asList("luopan", "zhaopian", "luopan", "2d_3d"), names(MenuConUtils.getDefaultList(context, false)));
        // With VR hidden, zhaopian disappears from both the saved menu and the catalog built with
        // false.
        VersionUtils.IS_HIDE_VR = true;
        try {
            assertEquals(Arrays.asList("luopan", "luopan", "2d_3d"), names(MenuConUtils.getDefaultList(context, false)));
            assertFalse(names(MenuConUtils.initAllData(false)).contains("zhaopian"));
            assertTrue(names(MenuConUtils.initAllData(true)).contains("shidiguan"));
        } finally {
            VersionUtils.IS_HIDE_VR = false;
        }
        // Eight names exceed the limit of seven even though only luopan is known, so unknown names
        // count toward the limit; the list reverts to the seven defaults and the saved string is
        // cleared.
        MapSharePreUtils.saveMyMeunData(context, "a,b,c,d,e,f,g,luopan");
        assertEquals(7, MenuConUtils.getDefaultList(context, false).size());
        assertEquals("", MapSharePreUtils.getMyMeunData(context));
        assertEquals(-1, MenuConUtils.getMeunResId(null));
        assertEquals(R.mipmap.ic_luopan_sel, MenuConUtils.getSelectMeunResId("luopan"));
    }

    @Test
    public void otherEntriesFollowTheSavedSelection() {
        // Only sao_ma is selected; of the nine other entries, positions three to eight are checked
        // against that choice.
        MapSharePreUtils.saveOtherMeunData(context, "sao_ma,");
        List<MenuOtherBean> other = MenuConUtils.getOtherList(context);
        assertEquals(9, other.size());
        for (MenuOtherBean b : other.subList(3, 9)) assertEquals(b.name, "sao_ma".equals(b.name), b.isSelected);
        assertTrue(MenuConUtils.getOtherConfigVisable(context, "sao_ma"));
        assertFalse(MenuConUtils.getOtherConfigVisable(context, "die_jia"));
        assertFalse(MenuConUtils.getOtherConfigVisable(context, ""));
        MapSharePreUtils.saveOtherMeunData(context, "init");
        assertTrue(MenuConUtils.getOtherConfigVisable(context, "die_jia"));
    }

    @Test
    public void lightStyleFallsBackToClassicIcons() {
        // Style 1 is the light icon style; entries with no light artwork, such as 2d_3d, fall back
        // to their classic icon.
        MapSharePreUtils.saveMoreIconStyle(context, 1);
        assertEquals(R.mipmap.style_light_ic_luopan_sel, MenuConUtils.getStyledMeunResId(context, "luopan", true));
        assertEquals(R.mipmap.style_light_ic_point, MenuConUtils.getStyledMeunResId(context, "zuobiao", true));
        assertEquals(R.mipmap.switch_3d, MenuConUtils.getStyledMeunResId(context, "2d_3d", true));
        MapSharePreUtils.saveMoreIconStyle(context, 0);
        assertEquals(R.mipmap.ic_point, MenuConUtils.getStyledMeunResId(context, "zuobiao", false));
    }

    @Test
    public void iconSizesScaleOnlyPositiveDimensions() {
        assertEquals(34, IconSizePolicy.dimension(40, IconSizePolicy.MEDIUM));
        assertEquals(29, IconSizePolicy.dimension(40, IconSizePolicy.SMALL));
        // An unknown size code leaves the dimension unchanged, and WRAP_CONTENT passes through
        // unscaled because only positive dimensions are scaled.
        assertEquals(40, IconSizePolicy.dimension(40, 7));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, IconSizePolicy.dimension(ViewGroup.LayoutParams.WRAP_CONTENT, IconSizePolicy.SMALL));
        assertEquals(IconSizePolicy.LARGE, IconSizePolicy.normalize(-1));
        // WRAP_CONTENT has no fixed size, so the baseline falls to the last argument; an explicit
        // 30 is kept.
        assertEquals(48, IconSizePolicy.iconBaseline(ViewGroup.LayoutParams.WRAP_CONTENT, 24, 16, 48));
        assertEquals(30, IconSizePolicy.iconBaseline(30, 24, 16, 48));
        assertTrue(IconSizePolicy.isIcon("iv_menu"));
        assertFalse(IconSizePolicy.isIcon("tv_title"));
    }

    @Test
    public void alphaBoundsFitLightArtworkIntoClassicBounds() {
        // An 8 by 8 image whose only non-transparent pixels are at x 3, y 5 with the smallest
        // alpha and at x 4, y 6 fully opaque; right and bottom lie one past the last such pixel,
        // which gives 3, 5, 5, 7.
        int[] argb = new int[8 * 8];
        argb[5 * 8 + 3] = 0x01000000;
        argb[6 * 8 + 4] = 0xFF000000;
        AlphaBoundsGeometry.Bounds b = AlphaBoundsGeometry.find(argb, 8, 8);
        assertEquals(Arrays.asList(3, 5, 5, 7), Arrays.asList(b.left, b.top, b.right, b.bottom));
        assertTrue(AlphaBoundsGeometry.find(new int[64], 8, 8).empty);
        assertTrue(AlphaBoundsGeometry.find(argb, 8, 9).empty);
        // Fitting 10 by 20 into 40 by 40: height limits the scale to 2, the 20-wide result is
        // centred at left 10, and its bottom reaches 40.
        AlphaBoundsGeometry.Transform t = AlphaBoundsGeometry.fit(new AlphaBoundsGeometry.Bounds(0, 0, 10, 20), new AlphaBoundsGeometry.Bounds(0, 0, 40, 40));
        assertEquals(2, t.scale, 0);
        assertEquals(10, t.left, 0);
        assertEquals(40, t.bottom, 0);
        assertTrue(AlphaBoundsGeometry.fit(b, b).identity);
        assertEquals("location", AlphaBoundsGeometry.classicResourceName("style_light_location_compass"));
        assertEquals("ic_collect_more", AlphaBoundsGeometry.classicResourceName("style_light_vr_setting"));
        assertEquals("mark", AlphaBoundsGeometry.classicResourceName("style_light_mark"));
    }
}
