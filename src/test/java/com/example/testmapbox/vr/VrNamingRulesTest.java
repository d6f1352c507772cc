/*
 * Plain JUnit tests of the static naming helpers in `VrSmartNamePolicy` and of
 * `VrBatchSmartNameCoordinator`. Lookups and saves are lambdas that answer synchronously, except
 * in the cancel test, so each coordinator call has settled by the next line. The cancel test keeps
 * its save callback and answers it later.
 */
package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.example.testmapbox.vr.VrSmartNamePolicy.*;

import com.example.testmapbox.vr.VrBatchSmartNameCoordinator.Entry;
import com.example.testmapbox.vr.VrBatchSmartNameCoordinator.LookupState;
import com.example.testmapbox.vr.VrBatchSmartNameCoordinator.SaveCallback;
import com.example.testmapbox.vr.VrBatchSmartNameCoordinator.SaveState;
import com.example.testmapbox.vr.VrBatchSmartNameCoordinator.Work;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/** Smart naming of panoramas: which names may be replaced, which place wins, numbering, batch flow. */
public class VrNamingRulesTest {

    @Test
    public void replaceableNamesAreCameraRoadAndAddressNamesOnly() {
        // Camera-style DJI names in either case are offered; the IMG_ name here is expected to be
        // refused.
        assertTrue(shouldOffer("DJI_20230715123045_0001_D.JPG"));
        assertTrue(shouldOffer("dji_0012.jpg"));
        assertFalse(shouldOffer("IMG_20231301_120000.jpg"));
        // Selectable names here are a road code with a number, a full region address and letters
        // followed by digits. Letters alone, a descriptive phrase, and a camera prefix followed by
        // a place are refused.
        assertTrue(isBatchSelectableName("G318 2.jpg"));
        assertTrue(isBatchSelectableName("浙江省杭州市西湖区.jpg"));
        assertTrue(isBatchSelectableName("ABC123.jpg"));
        assertFalse(isBatchSelectableName("ABCDEF.jpg"));
        assertFalse(isBatchSelectableName("西湖美丽风景航拍.jpg"));
        assertFalse(isBatchSelectableName("IMG_0001西湖.jpg"));
    }

    @Test
    public void namesAreNormalisedAndCutToThirtyCodePoints() {
        // "/" and ">" become "·", the spaces around them and the no-break space vanish, and the
        // ends are trimmed.
        assertEquals("A·B·C", sanitizeName("  A / B >\u00a0C "));
        // A run of tab, newline and space collapses to a single space.
        assertEquals("西 湖", sanitizeName("西\t\n 湖"));
        // This name has 31 code points; it is cut to 30, with "…" as the last one.
        String longName = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一";
        String cut = sanitizeName(longName);
        assertEquals(30, cut.codePointCount(0, cut.length()));
        assertTrue(cut.endsWith("…"));
    }

    @Test
    public void uniqueNameTakesTheSmallestFreeNumberOfItsSeries() {
        // "湖" and "湖2" are taken and "湖畔" is not part of the series, so the smallest free number
        // is 3.
        assertEquals("湖3", uniqueName("湖", Arrays.asList("湖", "湖2", "湖畔")));
        // With only "湖2" taken, the result is "湖1" rather than the bare name.
        assertEquals("湖1", uniqueName("湖", Collections.singletonList("湖2")));
        // "LAKE" blocks "Lake", so taken names are compared without regard to case.
        assertEquals("Lake2", uniqueName("Lake", Collections.singletonList("LAKE")));
        assertEquals("湖", uniqueName("湖", Collections.singletonList("海")));
        // A full-length name is numbered by cutting it, and the cut form still counts as taken.
        String base = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        // The base is already 30 code points, so numbering cuts it to keep 30 in all, ending in
        // "…12".
        String second = numberedName(base, 12);
        assertEquals(30, second.codePointCount(0, second.length()));
        assertTrue(second.endsWith("…12"));
        // The cut form for 2 counts as taken, so the next free number is 3.
        assertEquals(numberedName(base, 3),
                uniqueName(base, Arrays.asList(base, numberedName(base, 2))));
    }

    @Test
    public void groundNameIsTheNearestRealPlaceWithinHundredMetres() {
        List<AddressCandidate> pois = Arrays.asList(
                new AddressCandidate("公共厕所", "公共设施", "", 5),
                new AddressCandidate("文三路", "道路", "", 8),
                new AddressCandidate("龙井村", "村庄级地名", "190108", 9),
                new AddressCandidate("浙江大学玉泉校区", "高等院校", "", 60),
                new AddressCandidate("西湖博物馆", "博物馆", "", 40),
                new AddressCandidate("雷峰塔", "风景名胜", "", 150),
                new AddressCandidate("断桥", "风景名胜", "", Double.NaN));
        // The toilet, the road and the village are passed over, as are 雷峰塔 at 150 m and 断桥 with a
        // NaN distance. The museum at 40 m is nearer than the university at 60 m.
        assertEquals(Optional.of("西湖博物馆"), chooseGroundName(pois));
        // A name made only of numbers and signs gives no result.
        assertEquals(Optional.empty(), chooseGroundName(
                Collections.singletonList(new AddressCandidate("12-3#", "", "", 1))));
    }

    @Test
    public void aerialNameFollowsTheRuralOrUrbanContext() {
        List<AddressCandidate> pois = Arrays.asList(
                new AddressCandidate("浙江省杭州市龙井村", "村庄级地名", "", 900),
                new AddressCandidate("浙江省杭州市第一人民医院门诊部", "综合医院", "", 300),
                new AddressCandidate("如家酒店", "宾馆酒店", "", 10));
        // A township is rural: the village wins although the hospital is nearer.
        assertEquals(Optional.of("龙井村"), chooseAerialName(
                pois, "浙江省", "杭州市", "西湖区", "西湖镇", ""));
        // A street is urban: the landmark wins, cut to the institution.
        assertEquals(Optional.of("杭州市第一人民医院"), chooseAerialName(
                pois, "浙江省", "杭州市", "西湖区", "北山街道", ""));
        // Unknown context: the nearer of the two, the village on a tie.
        List<AddressCandidate> tie = Arrays.asList(
                new AddressCandidate("梅家坞", "自然村", "", 500),
                new AddressCandidate("杭州植物园", "公园广场", "", 500));
        // With empty context and both at 500 m, the village wins the tie.
        assertEquals(Optional.of("梅家坞"), chooseAerialName(tie, "", "", "", "", ""));
    }

    // ---- batch coordinator ----

    private static Work work(String id) {
        // Each work is named like a camera file and placed at the same coordinates.
        return new Work(id, "DJI_00" + id + ".JPG", 120.1, 30.2);
    }

    @Test
    public void batchNumbersEqualResultsAroundExistingNamesAndSkipsFailures() {
        List<String> names = Arrays.asList("西湖", "西湖", null, "西湖");
        // "西湖" and "西湖2" already exist; the lookup answers from `names` by record id, and a null
        // entry fails.
        VrBatchSmartNameCoordinator c = new VrBatchSmartNameCoordinator(
                Arrays.asList(work("1"), work("2"), work("3"), work("4")), Arrays.asList("西湖", "西湖2"),
                (w, cb) -> {
                    String name = names.get(Integer.parseInt(w.getRecordId()) - 1);
                    if (name == null) cb.onFailure(" ");
                    else cb.onSuccess(name, false);
                },
                (id, name, cb) -> cb.onSuccess(null));
        // Saving before any lookup does nothing.
        c.confirmSave();
        assertFalse(c.isSaving());
        c.startLookup();
        assertTrue(c.isLookupComplete());
        List<Entry> s = c.snapshot();
        // The three equal results are numbered after the existing names, 3, 4 and 5, and the
        // failed entry takes no number.
        assertEquals("西湖3", s.get(0).getProposedName());
        assertEquals("西湖4", s.get(1).getProposedName());
        assertEquals(LookupState.FAILED, s.get(2).getLookupState());
        assertFalse(s.get(2).isIncluded());
        assertEquals("地点识别失败，请手动填写或跳过", s.get(2).getMessage());
        assertEquals("西湖5", s.get(3).getProposedName());
        // Only the three named entries can be saved.
        assertEquals(3, c.savableCount());
    }

    @Test
    public void failedSavesCanBeEditedAndRetriedWhileSavedOnesStay() {
        List<String> saved = new ArrayList<>();
        List<VrBatchSmartNameCoordinator.Summary> summaries = new ArrayList<>();
        VrBatchSmartNameCoordinator c = new VrBatchSmartNameCoordinator(
                Arrays.asList(work("1"), work("2"), work("3")),
                (w, cb) -> cb.onSuccess("灵隐寺" + w.getRecordId(), true),
                (id, name, cb) -> {
                    // The save of record 2 throws unless its name is "飞来峰", which makes it fail on
                    // the first pass.
                    if (id.equals("2") && !name.equals("飞来峰")) throw new IllegalStateException();
                    saved.add(id + "=" + name);
                    cb.onSuccess(null);
                });
        c.setListener(new VrBatchSmartNameCoordinator.Listener() {
            public void onStateChanged() { }
            public void onControlsChanged() { }
            public void onSaveFinished(VrBatchSmartNameCoordinator.Summary summary) { summaries.add(summary); }
        });
        c.startLookup();
        c.setIncluded("3", false);
        c.confirmSave();
        VrBatchSmartNameCoordinator.Summary first = summaries.get(0);
        assertEquals(1, first.getSavedCount());
        assertEquals(1, first.getFailedCount());
        // The first summary counts one saved, one failed (record 2) and one skipped (record 3).
        assertEquals(1, first.getSkippedCount());
        assertEquals(SaveState.FAILED, c.snapshot().get(1).getSaveState());
        // Renaming the already saved record 1 does not save it again: `saved` lists it once, with
        // its first name.
        c.updateName("1", "改名");
        c.updateName("2", "飞来峰");
        // Editing a failed entry resets it to `NOT_STARTED`, so the second confirm retries it.
        assertEquals(SaveState.NOT_STARTED, c.snapshot().get(1).getSaveState());
        c.confirmSave();
        assertEquals(Arrays.asList("1=灵隐寺1", "2=飞来峰"), saved);
        // The second summary counts both saved records, including the one saved on the first pass.
        assertEquals(2, summaries.get(1).getSavedCount());
    }

    @Test
    public void cancelIgnoresAnswersThatArriveLater() {
        // The save callback is kept and not answered, so the entry stays in `SAVING`.
        SaveCallback[] pending = new SaveCallback[1];
        VrBatchSmartNameCoordinator c = new VrBatchSmartNameCoordinator(
                Collections.singletonList(work("1")),
                (w, cb) -> cb.onSuccess("西溪湿地", false),
                (id, name, cb) -> pending[0] = cb);
        c.startLookup();
        c.confirmSave();
        assertTrue(c.isSaving());
        c.cancel();
        // An answer that arrives after `cancel` leaves the state unchanged, and the rename at 544
        // is ignored as well.
        pending[0].onSuccess("西溪湿地");
        assertEquals(SaveState.SAVING, c.snapshot().get(0).getSaveState());
        c.updateName("1", "别名");
        assertEquals("西溪湿地", c.snapshot().get(0).getProposedName());
    }
}
