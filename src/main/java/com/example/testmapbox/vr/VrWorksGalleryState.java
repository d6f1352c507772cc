/*
 * Holds the selection and search state of a works gallery. Selection is tracked by record id in an
 * insertion-ordered set, and only eligible beans can be added. Eligible beans have a non-blank id,
 * a name VrSmartNamePolicy accepts for batch selection, and parseable in-range coordinates. The
 * search query is stored trimmed and matched case-insensitively against bean names.
 * selectedCandidates combines selection with a set of already completed ids to produce the beans
 * still to process.
 */
package com.example.testmapbox.vr;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class VrWorksGalleryState {

    /**
     * A set, so selecting the same id twice has no effect; ids come from DataBean.id.
     */
    private final LinkedHashSet<String> selectedRecordIds = new LinkedHashSet<>();
    private boolean selectionMode;
    /**
     * Never null: normalize turns null into an empty string, and an empty query matches
     * everything.
     */
    private String searchQuery = "";

    /**
     * Clears first so each new selection session starts empty.
     */
    void enterSelectionMode() {
        selectedRecordIds.clear();
        selectionMode = true;
    }

    void exitSelectionMode() {
        selectionMode = false;
        selectedRecordIds.clear();
    }

    boolean isSelectionMode() {
        return selectionMode;
    }

    void setSearchQuery(String query) {
        searchQuery = normalize(query);
    }

    String getSearchQuery() {
        return searchQuery;
    }

    /**
     * Case-insensitive substring match; for example, query " Lake " is stored as "Lake" and
     * matches the name "west lake view". With a non-empty query, a null bean or a null name
     * becomes "" and fails.
     */
    boolean matchesSearch(UpdateVrDataBean.DataBeanX.DataBean bean) {
        if (searchQuery.isEmpty()) {
            return true;
        }
        String name = bean == null ? "" : normalize(bean.name);
        return name.toLowerCase(Locale.ROOT).contains(searchQuery.toLowerCase(Locale.ROOT));
    }

    /**
     * Returns true when the bean is now selected and false when it was deselected or is
     * ineligible, so an ineligible bean can never enter the set.
     */
    public boolean toggleSelection(UpdateVrDataBean.DataBeanX.DataBean bean) {
        if (!isEligible(bean)) {
            return false;
        }
        if (selectedRecordIds.add(bean.id)) {
            return true;
        }
        selectedRecordIds.remove(bean.id);
        return false;
    }

    boolean toggle(UpdateVrDataBean.DataBeanX.DataBean bean) {
        return toggleSelection(bean);
    }

    /**
     * Skips ineligible beans; ids already selected stay selected.
     */
    public void selectAllVisible(List<UpdateVrDataBean.DataBeanX.DataBean> visibleBeans) {
        if (visibleBeans == null) {
            return;
        }
        for (UpdateVrDataBean.DataBeanX.DataBean bean : visibleBeans) {
            if (isEligible(bean)) {
                selectedRecordIds.add(bean.id);
            }
        }
    }

    /**
     * Removes the ids of every non-null visible bean, eligible or not.
     */
    public void clearVisibleSelection(List<UpdateVrDataBean.DataBeanX.DataBean> visibleBeans) {
        if (visibleBeans == null) {
            return;
        }
        for (UpdateVrDataBean.DataBeanX.DataBean bean : visibleBeans) {
            if (bean != null) {
                selectedRecordIds.remove(bean.id);
            }
        }
    }

    /**
     * Returns false for a null list or one with no eligible beans, so an empty page never reads as
     * "all selected".
     */
    boolean areAllVisibleEligibleSelected(
            List<UpdateVrDataBean.DataBeanX.DataBean> visibleBeans) {
        boolean hasEligibleVisible = false;
        if (visibleBeans != null) {
            for (UpdateVrDataBean.DataBeanX.DataBean bean : visibleBeans) {
                if (!isEligible(bean)) {
                    continue;
                }
                hasEligibleVisible = true;
                if (!selectedRecordIds.contains(bean.id)) {
                    return false;
                }
            }
        }
        // Only reached when every eligible visible bean is selected.
        return hasEligibleVisible;
    }

    public boolean isSelected(String recordId) {
        return recordId != null && selectedRecordIds.contains(recordId);
    }

    public int getSelectedCount() {
        return selectedRecordIds.size();
    }

    void remove(String recordId) {
        selectedRecordIds.remove(recordId);
    }

    /**
     * Stores the query as a side effect, so later matchesSearch calls use this same query.
     */
    public List<UpdateVrDataBean.DataBeanX.DataBean> filterByName(
            List<UpdateVrDataBean.DataBeanX.DataBean> sourceBeans, String query) {
        setSearchQuery(query);
        ArrayList<UpdateVrDataBean.DataBeanX.DataBean> matches = new ArrayList<>();
        if (sourceBeans == null) {
            return matches;
        }
        for (UpdateVrDataBean.DataBeanX.DataBean bean : sourceBeans) {
            if (matchesSearch(bean)) {
                matches.add(bean);
            }
        }
        return matches;
    }

    /**
     * Keeps the order of loadedBeans, not the order of selection. Selected ids missing from
     * loadedBeans are left out, as are ids found in locallyCompletedRecordIds.
     */
    public ArrayList<UpdateVrDataBean.DataBeanX.DataBean> selectedCandidates(
            List<UpdateVrDataBean.DataBeanX.DataBean> loadedBeans,
            Set<String> locallyCompletedRecordIds) {
        ArrayList<UpdateVrDataBean.DataBeanX.DataBean> candidates = new ArrayList<>();
        if (loadedBeans == null) {
            return candidates;
        }
        for (UpdateVrDataBean.DataBeanX.DataBean bean : loadedBeans) {
            // Eligibility is checked again because bean data may differ from when the id was
            // selected.
            if (!isEligible(bean) || !selectedRecordIds.contains(bean.id)) {
                continue;
            }
            if (locallyCompletedRecordIds != null
                    && locallyCompletedRecordIds.contains(bean.id)) {
                continue;
            }
            candidates.add(bean);
        }
        return candidates;
    }

    public static boolean isEligible(UpdateVrDataBean.DataBeanX.DataBean bean) {
        return bean != null
                && bean.id != null
                && !bean.id.trim().isEmpty()
                && VrSmartNamePolicy.isBatchSelectableName(bean.name)
                && hasValidCoordinates(bean);
    }

    /**
     * gt_id is read as longitude (-180..180) and lt_id as latitude (-90..90); for example, "181"
     * fails.
     */
    private static boolean hasValidCoordinates(UpdateVrDataBean.DataBeanX.DataBean bean) {
        try {
            double longitude = Double.parseDouble(bean.gt_id);
            double latitude = Double.parseDouble(bean.lt_id);
            return Double.isFinite(longitude)
                    && Double.isFinite(latitude)
                    && longitude >= -180.0
                    && longitude <= 180.0
                    && latitude >= -90.0
                    && latitude <= 90.0;
        } catch (Exception e) {
            // A null or non-numeric value throws during parsing and lands here, so such beans
            // count as invalid.
            return false;
        }
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }
}
