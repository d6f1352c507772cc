/*
 * Drops search results whose name contains any of three fixed substrings, but only when `isChina`
 * is true.
 */
package com.example.testmapbox.utils;

import com.example.testmapbox.search.SearchVrBean;

import java.util.List;

public class CheckWordUtils {

    /**
     * Every name passes when `isChina` is false, and `name` must be non-null when it is true.
     */
    public static boolean checkSafeWord(String name, boolean isChina) {
        if (isChina) {
            return name.contains("靖国神") || name.contains("明治神") || name.contains("楠木");
        }
        return false;
    }

    public static void checkSafeWord(List<SearchVrBean> vrBeanList, boolean isChina) {
        // Walking from the end means removing index i does not shift the entries that are still
        // unchecked.
        for (int i = vrBeanList.size() - 1; i >=0; i--) {
            if (checkSafeWord(vrBeanList.get(i).name, isChina)) {
                vrBeanList.remove(i);
            }
        }
    }
}
