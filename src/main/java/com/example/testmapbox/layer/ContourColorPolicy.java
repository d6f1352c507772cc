/*
 * Maps a stored contour colour id to one of six fixed options, each holding an id, a Chinese
 * display label and a colour hex string. Every lookup first runs the id through normalize, so
 * null, padded, mixed-case or unknown input always lands on a listed option. The fallback is the
 * white entry that heads the list.
 */
package com.example.testmapbox.layer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ContourColorPolicy {

    public static final String DEFAULT_ID = "white";

    /**
     * Order matters: indexOf reports positions in this list, and resolve and indexOf fall back to
     * entry 0, which must stay the DEFAULT_ID entry.
     */
    private static final List<Option> OPTIONS = Collections.unmodifiableList(Arrays.asList(
            new Option("white", "亮白", "#B3FFFFFF"),
            new Option("yellow", "明黄", "#F2FFD400"),
            new Option("cyan", "青蓝", "#F200CFFF"),
            new Option("green", "翠绿", "#F232E875"),
            new Option("orange", "橙红", "#F2FF6B35"),
            new Option("magenta", "品红", "#F2FF3D9A")
    ));

    private ContourColorPolicy() {
    }

    public static List<Option> options() {
        return OPTIONS;
    }

    public static String normalize(String colorId) {
        if (colorId == null) {
            return DEFAULT_ID;
        }
        // Locale.US keeps case mapping independent of the device language; for example "  Cyan "
        // becomes "cyan", while "purple" matches nothing and yields DEFAULT_ID.
        String normalized = colorId.trim().toLowerCase(Locale.US);
        for (Option option : OPTIONS) {
            if (option.id.equals(normalized)) {
                return option.id;
            }
        }
        return DEFAULT_ID;
    }

    public static Option resolve(String colorId) {
        String normalized = normalize(colorId);
        for (Option option : OPTIONS) {
            if (option.id.equals(normalized)) {
                return option;
            }
        }
        return OPTIONS.get(0);
    }

    public static String colorHex(String colorId) {
        return resolve(colorId).colorHex;
    }

    public static int indexOf(String colorId) {
        String normalized = normalize(colorId);
        // For example "GREEN" normalizes to "green" and returns 3; an unknown id returns 0, the
        // position of the default entry.
        for (int i = 0; i < OPTIONS.size(); i++) {
            if (OPTIONS.get(i).id.equals(normalized)) {
                return i;
            }
        }
        return 0;
    }

    public static final class Option {
        private final String id;
        private final String displayName;
        private final String colorHex;

        private Option(String id, String displayName, String colorHex) {
            this.id = id;
            this.displayName = displayName;
            this.colorHex = colorHex;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getColorHex() {
            return colorHex;
        }
    }
}
