/*
 * Plain JUnit checks of pure decision functions, run without the Robolectric runner. They cover
 * when the home entry and the map shortcut circle show, how the stored home-entry choice migrates,
 * and when a map tap hides the toolbar. They also cover how old display settings map to new
 * values, and that the search-engine factory swallows only linkage errors. Each assertion calls a
 * static policy with literal inputs.
 */
package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CorePoliciesTest {

    @Test
    public void homeEntryShowsOnlyForGuestsWithBothTogglesAndNoSuppression() {
        assertTrue(HomeEntryVisibilityPolicy.isVisible(true, true, false, false, false));
        // From the one visible case, the entry is hidden by the third flag alone set to true, by
        // the second flag false, or by the fifth flag true.
        assertFalse(HomeEntryVisibilityPolicy.isVisible(true, true, true, false, false));
        assertFalse(HomeEntryVisibilityPolicy.isVisible(true, false, false, false, false));
        assertFalse(HomeEntryVisibilityPolicy.isVisible(true, true, false, false, true));
        assertFalse(MapShortcutVisibilityPolicy.showMapCircle(true, false, true));
        assertTrue(MapShortcutVisibilityPolicy.showMapCircle(true, false, false));
    }

    @Test
    public void homeEntryMigrationKeepsStoredChoiceElseLegacyMarker() {
        assertFalse(HomeEntryVisibilityMigrationPolicy.resolve(true, false, null, null));
        assertTrue(HomeEntryVisibilityMigrationPolicy.resolve(false, false, null, "a"));
        assertFalse(HomeEntryVisibilityMigrationPolicy.resolve(false, true, "home_visibility_configured_v1,b", "a"));
        assertTrue(HomeEntryVisibilityMigrationPolicy.resolve(false, false, "home_visibility_configured_v1,a", "a"));
    }

    @Test
    public void toolbarHidesByMapTapOnlyInScreenModeWhenNothingBlocks() {
        // In mode 1 with the third flag set, a map tap hides the toolbar; setting the fourth flag,
        // or using mode 7, keeps it shown, and mode 7 gets its own hide button instead.
        assertTrue(ToolbarHideModePolicy.nextToolbarHiddenAfterMapTap(1, false, true, false, false));
        assertFalse(ToolbarHideModePolicy.nextToolbarHiddenAfterMapTap(1, false, true, true, false));
        assertFalse(ToolbarHideModePolicy.nextToolbarHiddenAfterMapTap(7, false, true, false, false));
        assertTrue(ToolbarHideModePolicy.shouldShowDedicatedHideButton(7));
        assertTrue(ToolbarHideModePolicy.shouldShowSharedFullScreenButton(1, false, true));
        assertFalse(ToolbarHideModePolicy.shouldShowSharedFullScreenButton(1, true, false));
    }

    @Test
    public void displaySettingsMigratePreferringNewValues() {
        assertEquals(1, MapDisplaySettingsMigrationPolicy.resolveToolbarMode(true, 1, true, 0));
        // A first value of 9 with its flag set gives 0, not the other value 1, while the accepted
        // value 1 in the case above is kept.
        assertEquals(0, MapDisplaySettingsMigrationPolicy.resolveToolbarMode(true, 9, true, 1));
        assertEquals(1, MapDisplaySettingsMigrationPolicy.resolveToolbarMode(false, 0, true, 1));
        // Colour strings are trimmed and lower-cased, so " Cyan " becomes cyan; without a first
        // value the fallback "true" below gives white.
        assertEquals("cyan", MapDisplaySettingsMigrationPolicy.resolveContourColor(true, " Cyan ", true, "yellow"));
        assertEquals("white", MapDisplaySettingsMigrationPolicy.resolveContourColor(false, null, true, "true"));
        // The fallback " ORANGE " is read regardless of case and spaces and maps to 2.
        assertEquals(2, MapDisplaySettingsMigrationPolicy.resolveSearchMarker(false, 0, true, " ORANGE "));
        assertEquals(0, MapDisplaySettingsMigrationPolicy.resolveSearchMarker(true, 4, true, "blue"));
    }

    @Test
    public void searchEngineBootstrapOnlySwallowsLinkageErrors() {
        // Only UnsatisfiedLinkError from the factory turns into null; an IllegalStateException
        // passes through to the caller.
        assertNull(SearchEngineBootstrap.createOrNull(() -> { throw new UnsatisfiedLinkError("no native"); }));
        assertThrows(IllegalStateException.class, () -> SearchEngineBootstrap.createOrNull(() -> { throw new IllegalStateException(); }));
    }
}
