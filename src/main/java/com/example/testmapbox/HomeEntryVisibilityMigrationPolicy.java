/*
 * Decides home entry visibility: a stored preference always wins; otherwise the entry is visible
 * unless the configured-ID string contains the legacy marker without containing the active
 * location ID as a substring.
 */
package com.example.testmapbox;

import androidx.annotation.Nullable;

final class HomeEntryVisibilityMigrationPolicy {
    private static final String LEGACY_CONFIGURED_MARKER = "home_visibility_configured_v1";

    private HomeEntryVisibilityMigrationPolicy() {
    }

    static boolean resolve(boolean preferenceExists,
                           boolean storedVisible,
                           @Nullable String configuredLocationIds,
                           @Nullable String activeLocationId) {
        if (preferenceExists) {
            return storedVisible;
        }
        return configuredLocationIds == null
                || !configuredLocationIds.contains(LEGACY_CONFIGURED_MARKER)
                || (activeLocationId != null && configuredLocationIds.contains(activeLocationId));
    }
}
