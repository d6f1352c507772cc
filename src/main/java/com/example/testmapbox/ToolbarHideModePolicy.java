/*
 * Pure static rules that decide, from a toolbar hide mode, whether a map tap toggles the toolbar's
 * hidden state and which hide or full-screen buttons appear; the other methods first pass the mode
 * through normalizeMode.
 */
package com.example.testmapbox;

public final class ToolbarHideModePolicy {

    public static final int MODE_BUTTON = 0;
    public static final int MODE_SCREEN = 1;

    private ToolbarHideModePolicy() {
    }

    public static boolean nextToolbarHiddenAfterMapTap(int mode,
                                                       boolean currentlyHidden,
                                                       boolean mapTapAllowed,
                                                       boolean blockedByOverlay,
                                                       boolean blockedByDrawing) {
        if (normalizeMode(mode) != MODE_SCREEN) {
            return currentlyHidden;
        }
        // The state flips only in screen mode with an allowed tap and no overlay or drawing block,
        // so currentlyHidden true returns false; every other case keeps it.
        if (!mapTapAllowed || blockedByOverlay || blockedByDrawing) {
            return currentlyHidden;
        }
        return !currentlyHidden;
    }

    public static boolean shouldShowDedicatedHideButton(int mode) {
        return normalizeMode(mode) == MODE_BUTTON;
    }

    public static boolean shouldShowSharedFullScreenButton(int mode, boolean showMapFullScreen, boolean forceHidden) {
        // forceHidden shows the shared button whatever the mode.
        return forceHidden || (normalizeMode(mode) == MODE_BUTTON && showMapFullScreen);
    }

    public static int normalizeMode(int mode) {
        // Any value but MODE_SCREEN, such as 5 or -1, counts as MODE_BUTTON.
        return mode == MODE_SCREEN ? MODE_SCREEN : MODE_BUTTON;
    }
}
