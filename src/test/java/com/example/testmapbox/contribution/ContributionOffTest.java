/*
 * Verifies that the contribution feature stays off: its two pages finish during setup, and the
 * user centre hides its entry. Level formatting and the promotion-entry rule are checked as plain
 * static calls.
 */
package com.example.testmapbox.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.findmapbox.R;
import com.example.testmapbox.MyHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: contribution points are switched off in code, so their pages and suffixes never show; the promotion fallback rule. */
@RunWith(RobolectricTestRunner.class)
public class ContributionOffTest {

    @Test
    public void pagesCloseAndTheUserCentreHidesTheEntry() {
        assertTrue(Robolectric.buildActivity(ContributionCenterActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(PointsRulesActivity.class).setup().get().isFinishing());
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        // The entry is INVISIBLE rather than GONE, so it still takes up its space in the layout.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_contribution_enter).getVisibility());
    }

    @Test
    public void levelSuffixOnlyWhenEnabledAndNamed() {
        // format trims the name and leaves off the level suffix, and a blank name becomes 匿名.
        // formatEnabled appends '  ·  Lv.', the level and the trimmed title, but drops them for
        // level 0 or a blank title.
        assertEquals("张三", MapCircleLevelFormatter.format(" 张三 ", 3, "乡贤"));
        assertEquals("匿名", MapCircleLevelFormatter.format("  ", 3, "乡贤"));
        assertEquals("张三  ·  Lv.3 乡贤", MapCircleLevelFormatter.formatEnabled("张三", 3, " 乡贤 "));
        assertEquals("张三", MapCircleLevelFormatter.formatEnabled("张三", 0, "乡贤"));
        assertEquals("张三", MapCircleLevelFormatter.formatEnabled("张三", 2, " "));
    }

    @Test
    public void promotionEntryShowsForAVipReferralOrTheManualUnlock() {
        // Null, negative and non-numeric text all count as 0 referrals, and spaces around a number
        // are trimmed.
        assertEquals(0, PromotionEntryPolicy.parseReferralCount(null));
        assertEquals(0, PromotionEntryPolicy.parseReferralCount("-2"));
        assertEquals(0, PromotionEntryPolicy.parseReferralCount("abc"));
        assertEquals(3, PromotionEntryPolicy.parseReferralCount(" 3 "));
        // Either one referral or the manual unlock flag is enough to show the entry.
        assertFalse(PromotionEntryPolicy.shouldShow(0, false));
        assertTrue(PromotionEntryPolicy.shouldShow(1, false));
        assertTrue(PromotionEntryPolicy.shouldShow(0, true));
    }
}
