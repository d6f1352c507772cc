/*
 * Shows the home entry only when the feature is on, the user left it visible, nobody is logged in,
 * and the dev/mock flags don't suppress home shortcuts.
 */
package com.example.testmapbox;

final class HomeEntryVisibilityPolicy {
    private HomeEntryVisibilityPolicy() {
    }

    static boolean isVisible(boolean featureEnabled,
                             boolean userVisible,
                             boolean isLoggedIn,
                             boolean devMode,
                             boolean mockModeEnabled) {
        return featureEnabled && userVisible && !isLoggedIn
                && !MapShortcutVisibilityPolicy.suppressesHomeShortcuts(
                devMode,
                mockModeEnabled);
    }
}
