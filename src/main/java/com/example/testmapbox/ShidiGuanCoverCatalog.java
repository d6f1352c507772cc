/*
 * Maps a category group id to its cover drawable and names the drawable used for content items
 * without a usable cover. Null and unrecognized ids both give the category fallback, so callers
 * always receive a resource id.
 */
package com.example.testmapbox;

import com.example.findmapbox.R;

public final class ShidiGuanCoverCatalog {
    private ShidiGuanCoverCatalog() {
    }

    /**
     * Each case returns its own category drawable; a new category needs a new case here.
     */
    public static int forGroupId(String groupId) {
        if (groupId == null) {
            return R.drawable.shidiguan_category_fallback;
        }
        // Matching uses exact String.equals, so an id with surrounding spaces falls through to the
        // default.
        switch (groupId) {
            case "1030473448389869568":
                return R.drawable.shidiguan_category_coordinates;
            case "1046579092624769024":
                return R.drawable.shidiguan_category_countries;
            case "1078250292094435328":
                return R.drawable.shidiguan_category_peaks;
            case "1077947963424112640":
                return R.drawable.shidiguan_category_volcanoes;
            case "1091760723521961984":
                return R.drawable.shidiguan_category_bases;
            case "1081148187864989696":
                return R.drawable.shidiguan_category_animals;
            case "1154108004514136064":
                return R.drawable.shidiguan_category_vr;
            case "2":
                return R.drawable.shidiguan_category_historical_imagery;
            case "1115595105328168960":
                return R.drawable.shidiguan_category_flights;
            case "1183809574897975296":
                return R.drawable.shidiguan_category_planet;
            case "1043524191107678208":
                return R.drawable.shidiguan_category_megapixel;
            case "1043524264281505792":
                return R.drawable.shidiguan_category_live;
            case "1091357865165193216":
                return R.drawable.shidiguan_category_carriers;
            case "1115595159258529792":
                return R.drawable.shidiguan_category_rail;
            case "1363072113845469184":
                return R.drawable.shidiguan_category_old_photos;
            case "1486419134576066560":
                return R.drawable.shidiguan_category_global;
            case "1121483734806167552":
                return R.drawable.shidiguan_category_travel;
            default:
                return R.drawable.shidiguan_category_fallback;
        }
    }

    /**
     * The content adapter uses this as placeholder, error image and the model when an item has no
     * img.
     */
    public static int contentFallback() {
        return R.drawable.shidiguan_content_fallback;
    }
}
