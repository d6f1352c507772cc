package com.example.testmapbox.contribution;

import androidx.annotation.Nullable;

/** Decides whether a point rule is hidden on the rules page. */
public final class PointsRuleVisibilityPolicy {
    private PointsRuleVisibilityPolicy() {
    }

    /**
     * Returns false for every rule, so only null entries are skipped.
     */
    public static boolean shouldHide(@Nullable ContributionModels.PointRule rule) {
        return false;
    }
}
