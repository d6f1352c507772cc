/*
 * Checks the publisher-feed helpers: merging map-circle posts with panoramas, parsing and
 * formatting publish times, committing fetched pages, and deciding who may see an item. Two
 * builders create posts and panoramas owned by publisher u1, with map circles in state C by
 * default, and each test changes only the fields its case depends on. The merge test relies on the
 * time parser, because an unparseable time comes back as 0 and therefore sorts last.
 */
package com.example.testmapbox.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.testmapbox.vr.UpdateVrDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Rules of the publisher feed: merging, times, paging and who sees what. */
public class UserPublishedRulesTest {

    private static CommentListData.ListBean circle(String id, String time) {
        CommentListData.ListBean c = new CommentListData.ListBean();
        c.id = id;
        c.createTime = time;
        c.createId = "u1";
        c.state = "C";
        return c;
    }

    private static UpdateVrDataBean.DataBeanX.DataBean pano(String dataId, String time) {
        UpdateVrDataBean.DataBeanX.DataBean p = new UpdateVrDataBean.DataBeanX.DataBean();
        p.data_id = dataId;
        p.create_time = time;
        p.user_id = "u1";
        return p;
    }

    @Test
    public void mergeKeepsNewestCopyAndSortsNewestFirst() {
        CommentListData.ListBean old = circle("1", "2024-01-01 10:00:00");
        CommentListData.ListBean edited = circle("1", "2024-03-01 10:00:00");
        List<UserPublishedFeedItem> feed = UserPublishedFeedMerger.merge(
                Arrays.asList(old, edited, circle("2", "bad time"), circle("3", "1704103200")),
                Arrays.asList(pano("1", "1704103200"), pano("0", "2024-02-01")));
        assertEquals(5, feed.size());
        assertSame(edited, feed.get(0).mapCircle);
        // A panorama without a URL gets a stable id made from an empty URL part and its parsed
        // time.
        assertEquals("url:|time:" + UserPublishedFeedMerger.parsePublishedAt("2024-02-01"), feed.get(1).stableId());
        assertEquals("3", feed.get(2).stableId()); // same instant: map circle before panorama
        assertEquals(UserPublishedFeedItem.TYPE_PANORAMA, feed.get(3).getItemType());
        assertEquals("2", feed.get(4).stableId()); // unparseable time sinks
    }

    @Test
    public void timesParseSecondsZonedAndChinaLocalStrictly() {
        // A ten-digit value is trimmed, read as seconds and scaled to milliseconds. A time with no
        // zone is read as UTC+8, so it equals the explicit +08:00 form.
        assertEquals(1700000000000L, UserPublishedFeedMerger.parsePublishedAt(" 1700000000 "));
        assertEquals(UserPublishedFeedMerger.parsePublishedAt("2024-01-01T08:00:00+08:00"),
                UserPublishedFeedMerger.parsePublishedAt("2024-01-01 08:00:00"));
        // An invalid month and trailing text both give 0 rather than a partial parse.
        assertEquals(0L, UserPublishedFeedMerger.parsePublishedAt("2024-13-01"));
        assertEquals(0L, UserPublishedFeedMerger.parsePublishedAt("2024-01-01 08:00:00 x"));
        // 1704067200000 ms is midnight UTC, shown as 08:00 in UTC+8, and 0 shows the unknown-time
        // label.
        assertEquals("2024-01-01 08:00", UserPublishedFeedMerger.formatDisplayTime(1704067200000L));
        assertEquals("时间未知", UserPublishedFeedMerger.formatDisplayTime(0));
    }

    @Test
    public void pagesCommitOnlyOnSuccessWithoutDuplicatesAndStopAfterTwoEmptyPages() {
        List<CommentListData.ListBean> loaded = new ArrayList<>(Arrays.asList(circle("1", ""), circle("2", "")));
        List<CommentListData.ListBean> page = Arrays.asList(circle("2", ""), circle("3", ""), circle("3", ""));
        // Id 2 is already loaded and the two copies of 3 count once, giving 1. With the last flag
        // false the commit adds nothing; with it true, 3 is appended after the existing rows.
        assertEquals(1, UserPublishedPageAccumulator.countNewMapCircles(loaded, page, false));
        assertEquals(0, UserPublishedPageAccumulator.commitMapCircles(loaded, page, false, false));
        assertEquals(2, loaded.size());
        assertEquals(1, UserPublishedPageAccumulator.commitMapCircles(loaded, page, false, true));
        assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(loaded.get(0).id, loaded.get(1).id, loaded.get(2).id));
        List<UpdateVrDataBean.DataBeanX.DataBean> panos = new ArrayList<>(Arrays.asList(pano("9", "")));
        // With the third flag true, the duplicate 8s count once and 8 ends up at index 0 instead
        // of after 9.
        assertEquals(1, UserPublishedPageAccumulator.commitPanoramas(panos, Arrays.asList(pano("8", ""), pano("8", "")), true, true));
        assertEquals("8", panos.get(0).data_id);
        // A negative streak is treated like a fresh one, so it takes two pages with no new items
        // to stop paging; a page with 3 new items resets the streak to 0.
        int streak = UserPublishedPageAccumulator.nextNoProgressStreak(-5, 0);
        assertFalse(UserPublishedPageAccumulator.shouldStopPaging(streak));
        assertTrue(UserPublishedPageAccumulator.shouldStopPaging(UserPublishedPageAccumulator.nextNoProgressStreak(streak, 0)));
        assertEquals(0, UserPublishedPageAccumulator.nextNoProgressStreak(1, 3));
    }

    @Test
    public void othersSeeOnlyApprovedItemsOfThatPublisher() {
        UpdateVrDataBean.DataBeanX.DataBean p = pano("1", "");
        p.check_status = "1";
        p.status = "A";
        p.state = "1";
        // With the flag true, the publisher id is trimmed and compared to user_id, so u2 or a
        // blank id hides the panorama. With the flag false, check_status 1 hides it and 2 shows
        // it.
        assertTrue(UserPublishedVisibilityPolicy.canShowPanorama(p, true, " u1 "));
        assertFalse(UserPublishedVisibilityPolicy.canShowPanorama(p, false, "u1"));
        p.check_status = "2";
        assertTrue(UserPublishedVisibilityPolicy.canShowPanorama(p, false, "u1"));
        assertFalse(UserPublishedVisibilityPolicy.canShowPanorama(p, true, "u2"));
        assertFalse(UserPublishedVisibilityPolicy.canShowPanorama(p, true, " "));
        CommentListData.ListBean c = circle("1", "");
        // Map circles follow the same split: with the flag false, state C is hidden and state P is
        // shown.
        assertFalse(UserPublishedVisibilityPolicy.canShowMapCircle(c, false, "u1"));
        c.state = "P";
        assertTrue(UserPublishedVisibilityPolicy.canShowMapCircle(c, false, "u1"));
    }
}
