/*
 * Plain JUnit tests, run without Robolectric, of the rules behind the panorama works screens. They
 * cover how VrSourcePolicy reads source types and file names, how VrWorksGalleryState selects and
 * searches works, how VrWorksPageBatchPolicy removes duplicates from a page, buffers the overflow
 * and decides on paging, and how MyVrOwnedDataMapper turns records into map points. Each case
 * gives fixed inputs and checks the exact results, so the traces in each test show the rules.
 */
package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.testmapbox.LocalVrResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** My panorama works: source types, gallery selection and search, batched paging, map points. */
public class VrWorksRulesTest {

    /**
     * Builds a work from id, name and coordinates: gt_id holds the longitude and lt_id the
     * latitude.
     */
    private static UpdateVrDataBean.DataBeanX.DataBean bean(String id, String name, String lng, String lat) {
        UpdateVrDataBean.DataBeanX.DataBean b = new UpdateVrDataBean.DataBeanX.DataBean();
        b.id = id;
        b.name = name;
        b.gt_id = lng;
        b.lt_id = lat;
        return b;
    }

    @Test
    public void sourceTypesDecideAerialGroundAndPlatform() {
        // The type string is trimmed, so " 1 " counts as aerial, while a type that is not a
        // number, such as "x", is simply not ground.
        assertTrue(VrSourcePolicy.isAerialPanorama(" 1 "));
        assertTrue(VrSourcePolicy.isGroundPanorama("2"));
        assertFalse(VrSourcePolicy.isGroundPanorama("x"));
        assertTrue(VrSourcePolicy.isPlatformHosted(3));
        assertFalse(VrSourcePolicy.isPlatformHosted(2));
        // A DJI camera name means aerial even when the type says ground.
        assertTrue(VrSourcePolicy.shouldUseAerialNaming("dji_0012", "3"));
        assertFalse(VrSourcePolicy.shouldUseAerialNaming("DJIX", "3"));
        assertFalse(VrSourcePolicy.shouldUseAerialNaming("DJI", null));
    }

    @Test
    public void gallerySelectsOnlyEligibleWorksAndKeepsHiddenSelections() {
        VrWorksGalleryState state = new VrWorksGalleryState();
        UpdateVrDataBean.DataBeanX.DataBean a = bean("1", "DJI_0001.JPG", "120.1", "30.2");
        UpdateVrDataBean.DataBeanX.DataBean b = bean("2", "IMG_20240101_101010.jpg", "121", "31");
        UpdateVrDataBean.DataBeanX.DataBean named = bean("3", "西湖断桥", "120", "30");
        UpdateVrDataBean.DataBeanX.DataBean noPlace = bean("4", "DJI_0004.JPG", "200", "10");
        List<UpdateVrDataBean.DataBeanX.DataBean> all = Arrays.asList(a, b, named, noPlace);
        state.enterSelectionMode();
        // The plainly named work and the one at longitude 200 are both refused, so toggling them
        // returns false and selects nothing.
        assertFalse(state.toggleSelection(named));
        assertFalse(state.toggleSelection(noPlace));
        // toggleSelection returns the new state: true on the first toggle of a, false on the
        // second.
        assertTrue(state.toggleSelection(a));
        assertFalse(state.toggleSelection(a));
        // Selecting all visible works takes only the eligible a and b, giving a count of 2.
        state.selectAllVisible(all);
        assertEquals(2, state.getSelectedCount());
        assertTrue(state.areAllVisibleEligibleSelected(all));
        assertFalse(state.areAllVisibleEligibleSelected(Collections.singletonList(named)));
        // Searching hides a selected work; clearing the visible ones keeps it selected.
        List<UpdateVrDataBean.DataBeanX.DataBean> visible = state.filterByName(all, " img ");
        assertEquals(Collections.singletonList(b), visible);
        state.clearVisibleSelection(visible);
        assertTrue(state.isSelected("1"));
        assertFalse(state.isSelected("2"));
        // selectedCandidates drops any selected work whose id is in the given set: with "9"
        // excluded, a remains, and with "1" excluded, nothing does.
        assertEquals(Collections.singletonList(a),
                state.selectedCandidates(all, new HashSet<>(Collections.singletonList("9"))));
        assertEquals(0, state.selectedCandidates(all, new HashSet<>(Collections.singletonList("1"))).size());
        // Entering selection mode again clears every earlier selection.
        state.enterSelectionMode();
        assertEquals(0, state.getSelectedCount());
    }

    @Test
    public void pagesAreDedupedBufferedAndStopped() {
        List<UpdateVrDataBean.DataBeanX.DataBean> accepted = new ArrayList<>(), buffered = new ArrayList<>();
        Set<String> acceptedKeys = new HashSet<>(), bufferedKeys = new HashSet<>();
        // A blank id falls back to img_url as the key, while the keyless work has neither, and it
        // is never kept.
        UpdateVrDataBean.DataBeanX.DataBean byUrl = bean(" ", "a", "", "");
        byUrl.img_url = "http://x/a.jpg";
        UpdateVrDataBean.DataBeanX.DataBean keyless = bean(null, "b", "", "");
        List<UpdateVrDataBean.DataBeanX.DataBean> page = Arrays.asList(
                bean("1", "", "", ""), bean("1", "", "", ""), byUrl, keyless, bean("2", "", "", ""), bean("3", "", "", ""));
        // With a limit of 2, "1" and the URL work are accepted and "2" and "3" are buffered, while
        // the duplicate "1" and the keyless work are dropped.
        assertEquals(2, VrWorksPageBatchPolicy.appendUniqueWorks(page, accepted, acceptedKeys, buffered, bufferedKeys, 2));
        assertEquals(2, buffered.size());
        // The same page again adds nothing: every key is already accepted or buffered.
        assertEquals(0, VrWorksPageBatchPolicy.appendUniqueWorks(page, accepted, acceptedKeys, buffered, bufferedKeys, 10));
        // Moving the buffer with a limit of 5 takes both works and empties the buffer and its
        // keys, bringing accepted to 4.
        assertEquals(2, VrWorksPageBatchPolicy.appendBufferedWorks(buffered, bufferedKeys, accepted, acceptedKeys, 5));
        assertTrue(buffered.isEmpty() && bufferedKeys.isEmpty());
        assertEquals(4, accepted.size());

        // A page number of "0" falls back to the default 1, and "7" is taken as it is.
        assertEquals(1, VrWorksPageBatchPolicy.parsePageNumber("0", 1));
        assertEquals(7, VrWorksPageBatchPolicy.parsePageNumber("7", 1));
        assertFalse(VrWorksPageBatchPolicy.hasMore(0, 0, 0));
        // With the first two arguments the same, hasMore is false when the third is 90 and true
        // when it is 0.
        assertFalse(VrWorksPageBatchPolicy.hasMore(10, 90, 90));
        assertTrue(VrWorksPageBatchPolicy.hasMore(10, 90, 0));
        // Of these four argument sets, only (99, 19, 1) asks for the next page.
        assertTrue(VrWorksPageBatchPolicy.shouldRequestNext(99, 19, 1));
        assertFalse(VrWorksPageBatchPolicy.shouldRequestNext(100, 1, 0));
        assertFalse(VrWorksPageBatchPolicy.shouldRequestNext(10, 20, 0));
        assertFalse(VrWorksPageBatchPolicy.shouldRequestNext(10, 1, 2));
    }

    @Test
    public void mapPointsKeepOnlyTheUsersOwnWorks() {
        ZujiVrDataBean.DataBean mine = new ZujiVrDataBean.DataBean();
        mine.id = "1";
        mine.user_id = " 42 ";
        mine.type = "x";
        ZujiVrDataBean.DataBean other = new ZujiVrDataBean.DataBean();
        other.user_id = "7";
        ZujiVrDataBean.DataBean unowned = new ZujiVrDataBean.DataBean();
        unowned.type = "3";
        // The null entry is skipped, the work of user 7 is dropped, and both mine and the unowned
        // work are kept.
        List<LocalVrResponse> points = MyVrOwnedDataMapper.toMapPoints(Arrays.asList(mine, null, other, unowned), "42");
        assertEquals(2, points.size());
        // Mine's type "x" maps to 1, the unowned work keeps type 3, and it is credited to the
        // current user "42".
        assertEquals(1, points.get(0).type);
        assertEquals(3, points.get(1).type);
        assertEquals("42", points.get(1).publisherUserId);
        // A blank current user id keeps nothing, even though mine's trimmed owner would be "42".
        assertTrue(MyVrOwnedDataMapper.toMapPoints(Arrays.asList(mine), " ").isEmpty());
    }
}
