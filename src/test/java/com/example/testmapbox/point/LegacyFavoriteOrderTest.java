/*
 * Checks the comparators that order folders and loose marks, null entries included.
 */
package com.example.testmapbox.point;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order of "my" folders and loose marks: by create time, then id, then name, nulls last. */
public class LegacyFavoriteOrderTest {

    /**
     * Builds a folder carrying only the three sort keys.
     */
    private static MarkGroupBeanNew group(String createTime, String id, String name) {
        MarkGroupBeanNew group = new MarkGroupBeanNew();
        group.setCreateTime(createTime);
        group.setGroupId(id);
        group.setGroupName(name);
        return group;
    }

    @Test
    public void groupsAndMarksSortByTheirFirstPresentKey() {
        // early has the larger id but the earlier time, so time decides; the empty time of noTime
        // counts as absent and places it after both dated folders, and nameOnly, with only a name,
        // comes after that.
        MarkGroupBeanNew late = group("2024-02-01 00:00:00", "1", "乙"), early = group("2024-01-01 00:00:00", "9", "甲"),
                noTime = group("", "5", "丙"), nameOnly = group(null, null, "丁");
        List<MarkGroupBeanNew> groups = new ArrayList<>(Arrays.asList(null, late, nameOnly, noTime, early));
        groups.sort(LegacyFavoriteOrder::compareGroups);
        assertEquals(Arrays.asList(early, late, noTime, nameOnly, null), groups);

        MarkBeanNew b = new MarkBeanNew(null, "-1", "b", "1", "20", "1", true, "0"), a = new MarkBeanNew(null, "-1", "a", "1", "100", "1", true, "0");
        List<MarkBeanNew> marks = new ArrayList<>(Arrays.asList(b, null, a));
        // A null mark sorts after both real marks.
        marks.sort(LegacyFavoriteOrder::compareMarks);
        assertEquals(Arrays.asList(a, b, null), marks);
    }
}
