/*
 * Decides whether the map-circle shortcut shows: it requires permission and no home-shortcut
 * suppression.
 */
package com.example.testmapbox;

final class MapShortcutVisibilityPolicy {
    private MapShortcutVisibilityPolicy() {
    }

    static boolean showMapCircle(boolean permissionGranted,
                                 boolean shouldHideShortcuts,
                                 boolean isPanorama360) {
        // Example: permission granted, shortcuts not hidden, but panorama mode on gives false.
        return permissionGranted && !suppressesHomeShortcuts(shouldHideShortcuts, isPanorama360);
    }

    static boolean suppressesHomeShortcuts(boolean shouldHideShortcuts,
                                           boolean isPanorama360) {
        return shouldHideShortcuts || isPanorama360;
    }
}
