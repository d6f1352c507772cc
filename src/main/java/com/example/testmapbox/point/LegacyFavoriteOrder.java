/*
 * Comparators that order favorite folders and standalone marks by a string key, place null items
 * after every non-null one and treat the same reference as equal.
 */
package com.example.testmapbox.point;

/**
 * 旧版收藏夹标记与文件夹排序。
 */
public final class LegacyFavoriteOrder {

    private LegacyFavoriteOrder() {
    }

    /**
     * 返回负数表示 first 应排在 second 之前；null 排最后。
     */
    public static int compareGroups(MarkGroupBeanNew first, MarkGroupBeanNew second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        // Keys compare as plain strings, so "10" sorts before "9" and timestamps only order
        // correctly when they share one fixed-width format.
        return groupSortKey(first).compareTo(groupSortKey(second));
    }

    /**
     * 返回负数表示 first 应排在 second 之前；null 排最后。
     */
    public static int compareMarks(MarkBeanNew first, MarkBeanNew second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        return standaloneMarkSortKey(first).compareTo(standaloneMarkSortKey(second));
    }

    /**
     * Uses the id, then the name; a null mark yields an empty key.
     */
    public static String standaloneMarkSortKey(MarkBeanNew mark) {
        if (mark == null) {
            return "";
        }
        return firstPresent(mark.getId(), mark.getName());
    }

    /**
     * Falls back from creation time to id to name, so two groups may be compared on different
     * fields.
     */
    private static String groupSortKey(MarkGroupBeanNew group) {
        return firstPresent(
                group.getCreateTime(),
                group.getGroupId(),
                group.getGroupName()
        );
    }

    private static String firstPresent(String... candidates) {
        for (String c : candidates) {
            if (c != null && !c.isEmpty()) {
                return c;
            }
        }
        // When every candidate is null or empty the key is empty, and it sorts ahead of any
        // non-empty key.
        return "";
    }
}
