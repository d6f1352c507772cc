/*
 * Turns reverse-geocoded address parts, or a manual city and district selection, into a short
 * label made of a city part, a separator and a place part, plus a flag saying whether a place part
 * was found. resolve first settles a city label through a fallback chain. It then searches the
 * named fields in priority order for a place that is not empty, not a placeholder and not an
 * administrative name. Only after that does it fall back to the intersection, or to what is left
 * of the address once administrative prefixes are stripped. chooseNearestPlace supplies a place
 * name from distance-ranked candidates; every method is static, keeps no state, and reads null as
 * an empty string through clean.
 */
package com.example.testmapbox.comment;

import java.util.List;

final class MapCirclePanoramaAddressPolicy {
    private static final String LABEL_SEPARATOR = " · ";

    private MapCirclePanoramaAddressPolicy() {
    }

    /**
     * Place priority is building, neighborhood, POI name, street name, then intersection, then the
     * residual address, and the first value that passes the checks wins. Example: raw address
     * "浙江省杭州市西湖区文三路", province "浙江省", city "杭州市", district "西湖区", all detail fields empty. The
     * city label is "杭州市". The residual "文三路" ends in a road suffix and is dropped, so placeName
     * stays empty and the result is "杭州市" with precise false.
     */
    static Result resolve(String rawAddress,
                          String province,
                          String city,
                          String district,
                          String township,
                          String building,
                          String neighborhood,
                          String poiName,
                          String streetName,
                          String intersectionName,
                          String roadName) {
        String address = clean(rawAddress);
        String cityLabel = chooseCityLabel(city, province, district, address);
        // Administrative names are concatenated with no separator and with duplicates dropped. The
        // contains checks below therefore reject any candidate that is a substring of them, not
        // only exact matches.
        String administrativeNames = joinUnique(province, city, district, township);
        // The residual is what remains of the raw address after leading country, province, city,
        // district and township names are removed, and it is used only as the last fallback.
        String residualAddress = stripAdministrativePrefixes(address, province, city, district, township);
        // These named fields are used as given, only trimmed: they get neither the prefix
        // stripping nor the administrative-suffix test that the fallbacks below get.
        String placeName = firstDetailedPlaceName(
                administrativeNames,
                province,
                city,
                district,
                township,
                building,
                neighborhood,
                poiName,
                streetName);
        if (placeName.isEmpty()) {
            // Fallbacks go through stripAdministrativePrefixes and isDetailedPlace, so a value
            // ending in an administrative suffix such as a town or county is rejected.
            placeName = firstDetailedCandidate(
                    administrativeNames,
                    province,
                    city,
                    district,
                    township,
                    intersectionName,
                    isRoadOnlyDetail(residualAddress, roadName) ? "" : residualAddress);
        }
        String finalAddress = composeLabel(cityLabel, placeName);
        // precise is true exactly when a place part was found. The city label may still be empty,
        // and then the address is the place alone.
        return new Result(finalAddress, !placeName.isEmpty(), cityLabel);
    }

    /**
     * Same as passing the district as the selected district with no detail text, so this result is
     * never precise.
     */
    static Result resolveManual(String city,
                                String province,
                                String district) {
        return resolveManual(city, province, district, district, "");
    }

    /**
     * Uses the district as the selected district for the last city-label fallback.
     */
    static Result resolveManual(String city,
                                String province,
                                String district,
                                String detail) {
        return resolveManual(city, province, district, district, detail);
    }

    /**
     * The city label falls back from city to province to a city parsed out of the selected
     * district text. The detail is discarded when it is a placeholder, ends in an administrative
     * suffix, or equals or ends the city, province or district. For example, with district "西湖区" a
     * detail of "湖区" or "西湖区" is dropped and precise becomes false.
     */
    static Result resolveManual(String city,
                                String province,
                                String district,
                                String selectedDistrict,
                                String detail) {
        String cityLabel = normalizeCityLabel(city);
        if (cityLabel.isEmpty()) {
            cityLabel = normalizeCityLabel(province);
        }
        if (cityLabel.isEmpty()) {
            cityLabel = extractCity(selectedDistrict);
        }
        String place = clean(detail);
        // The selection check uses the raw city argument, not the computed city label.
        if (!isDetailedPlace(place) || isAdministrativeSelection(place, city, province, district)) {
            place = "";
        }
        return new Result(composeLabel(cityLabel, place), !place.isEmpty(), cityLabel);
    }

    /**
     * With no administrative names given, only placeholder names are filtered out.
     */
    static String chooseNearestPlace(List<PlaceCandidate> candidates) {
        return chooseNearestPlace(candidates, "", "", "", "");
    }

    /**
     * Returns the name of the strictly nearest candidate whose name is usable and is not exactly
     * one of the given administrative names, or an empty string. Null candidates and those with a
     * negative, infinite or NaN distance are ignored. On equal distance the earlier candidate
     * wins, because a later one must be strictly nearer; for example ("A", 50), ("B", 30), ("C",
     * 30) gives "B".
     */
    static String chooseNearestPlace(List<PlaceCandidate> candidates,
                                     String province,
                                     String city,
                                     String district,
                                     String township) {
        if (candidates == null) {
            return "";
        }
        String name = "";
        double nearestDistance = Double.POSITIVE_INFINITY;
        for (PlaceCandidate candidate : candidates) {
            // Distance is tested before the name, but nearestDistance moves only when a name is
            // accepted, so a rejected nearer candidate does not hide a valid farther one.
            if (candidate == null || !Double.isFinite(candidate.distanceMeters)
                    || candidate.distanceMeters < 0
                    || candidate.distanceMeters >= nearestDistance) {
                continue;
            }
            String currentName = clean(candidate.name);
            if (isUsableAmapPlaceName(currentName)
                    && !isAdministrativeComponent(currentName, province, city, district, township)) {
                name = currentName;
                nearestDistance = candidate.distanceMeters;
            }
        }
        return name;
    }

    /**
     * Fallback order: the given city with placeholders removed, then a city parsed from the
     * address, then the province when it ends in the city suffix or the special-region suffix,
     * then the district, and finally the province even if it is empty.
     */
    private static String chooseCityLabel(String amapCity, String province, String district, String address) {
        String normalizedCity = normalizeCityLabel(amapCity);
        if (!normalizedCity.isEmpty()) {
            return normalizedCity;
        }
        String addressCity = extractCity(address);
        if (!addressCity.isEmpty()) {
            return addressCity;
        }
        String cleanedProvince = clean(province);
        if (cleanedProvince.endsWith("市") || cleanedProvince.endsWith("特别行政区")) {
            return cleanedProvince;
        }
        String candidate = clean(district);
        if (!candidate.isEmpty()) {
            return candidate;
        }
        return cleanedProvince;
    }

    /**
     * Skips a leading country name and everything up to the end of an autonomous-region or
     * province name. It then returns the text up to the earliest city-level suffix found after
     * that point. Example: in "浙江省杭州市西湖区" parsing starts after the province character, at index 3;
     * the city suffix is found at index 5, so the result is "杭州市". Text with no such suffix after
     * the start gives an empty string.
     */
    private static String extractCity(String address) {
        String source = clean(address);
        if (source.startsWith("中华人民共和国")) {
            // 7 and 2 are the lengths of the two country-name prefixes.
            source = source.substring(7);
        } else if (source.startsWith("中国")) {
            source = source.substring(2);
        }
        int start = 0;
        int autonomousOffset = source.indexOf("自治区");
        int provinceOffset = source.indexOf('省');
        // The autonomous-region marker takes precedence over the province character when both
        // appear.
        if (autonomousOffset >= 0) {
            start = autonomousOffset + 3;
        } else if (provinceOffset >= 0) {
            start = provinceOffset + 1;
        }
        String[] suffixes = new String[]{"自治州", "地区", "盟", "市"};
        int best = Integer.MAX_VALUE;
        int bestEnd = -1;
        for (String suffix : suffixes) {
            int index = source.indexOf(suffix, start);
            // Keeps the earliest position among all suffixes, not the first suffix in array order.
            if (index >= start && index < best) {
                best = index;
                bestEnd = index + suffix.length();
            }
        }
        if (bestEnd > start) {
            return clean(source.substring(start, bestEnd));
        }
        return "";
    }

    /**
     * Package-level access to the same parsing used for the city fallbacks.
     */
    static String cityLabelFromAddress(String address) {
        return extractCity(address);
    }

    /**
     * Blanks placeholder values that name a grouping rather than a city, and an empty-array text,
     * so callers fall through to their next source.
     */
    private static String normalizeCityLabel(String value) {
        String cleaned = clean(value);
        if ("市辖区".equals(cleaned) || "省直辖县级行政区划".equals(cleaned)
                || "直辖县级行政区划".equals(cleaned) || "[]".equals(cleaned)) {
            return "";
        }
        return cleaned;
    }

    /**
     * Both parts are trimmed, and if either is empty the other is returned alone, so no dangling
     * separator appears.
     */
    private static String composeLabel(String cityLabel, String placeName) {
        String safeCity = clean(cityLabel);
        String safePlace = clean(placeName);
        if (safeCity.isEmpty()) {
            return safePlace;
        }
        if (safePlace.isEmpty()) {
            return safeCity;
        }
        return safeCity + LABEL_SEPARATOR + safePlace;
    }

    /**
     * The substring test against the growing builder also drops a value already contained in an
     * earlier one, such as a township name that appears inside a longer district string.
     */
    private static String joinUnique(String... values) {
        StringBuilder builder = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (String value : values) {
            String cleaned = clean(value);
            if (!cleaned.isEmpty() && builder.indexOf(cleaned) < 0) {
                builder.append(cleaned);
            }
        }
        return builder.toString();
    }

    /**
     * Used for fallback values that may still carry administrative prefixes. Returns the first
     * stripped value that is non-empty, not inside the joined administrative names and not ending
     * in an administrative suffix.
     */
    private static String firstDetailedCandidate(String administrativeNames,
                                                 String province,
                                                 String city,
                                                 String district,
                                                 String township,
                                                 String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            String cleaned = stripAdministrativePrefixes(value, province, city, district, township);
            if (!cleaned.isEmpty()
                    && !administrativeNames.contains(cleaned)
                    && isDetailedPlace(cleaned)) {
                return cleaned;
            }
        }
        return "";
    }

    /**
     * Returns the first trimmed value that is not a placeholder, not inside the joined
     * administrative names and not exactly an administrative component. Unlike
     * firstDetailedCandidate, it accepts names with administrative suffixes.
     */
    private static String firstDetailedPlaceName(String administrativeNames,
                                                 String province,
                                                 String city,
                                                 String district,
                                                 String township,
                                                 String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            String cleaned = clean(value);
            if (!cleaned.isEmpty()
                    && !administrativeNames.contains(cleaned)
                    && isUsableAmapPlaceName(cleaned)
                    && !isAdministrativeComponent(cleaned, province, city, district, township)) {
                return cleaned;
            }
        }
        return "";
    }

    /**
     * Repeats passes until one strips nothing, so prefixes are removed in any order, such as a
     * township before a district. A prefix is removed only when text remains after it, so an
     * address equal to a single name comes back whole rather than empty.
     */
    private static String stripAdministrativePrefixes(String address,
                                                      String province,
                                                      String city,
                                                      String district,
                                                      String township) {
        String source = clean(address);
        boolean stripped;
        String[] prefixes = new String[]{
                "中华人民共和国",
                "中国",
                clean(province),
                clean(city),
                clean(district),
                clean(township)
        };
        do {
            stripped = false;
            for (String prefix : prefixes) {
                // Each strip shortens source, so the loop always ends.
                if (!prefix.isEmpty() && source.startsWith(prefix) && source.length() > prefix.length()) {
                    source = clean(source.substring(prefix.length()));
                    stripped = true;
                }
            }
        } while (stripped);
        return source;
    }

    /**
     * A place counts as detailed only when it is a usable name and does not end in any listed
     * administrative-level suffix, so a bare province, city, county, town or subdistrict name is
     * rejected.
     */
    private static boolean isDetailedPlace(String value) {
        String cleaned = clean(value);
        if (!isUsableAmapPlaceName(cleaned)) {
            return false;
        }
        String[] administrativeSuffixes = new String[]{
                "特别行政区", "自治区", "自治州", "地区", "自治县", "街道", "苏木", "省", "盟", "市", "县", "旗", "镇", "乡"
        };
        for (String suffix : administrativeSuffixes) {
            if (cleaned.endsWith(suffix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the residual is exactly the road name or ends in a road-type suffix; resolve then
     * drops it because it names only a road. An empty residual returns false.
     */
    private static boolean isRoadOnlyDetail(String residualAddress, String amapRoadName) {
        String residual = clean(residualAddress);
        if (residual.isEmpty()) {
            return false;
        }
        String roadName = clean(amapRoadName);
        if (!roadName.isEmpty() && residual.equals(roadName)) {
            return true;
        }
        String[] roadSuffixes = new String[]{
                "高速公路", "快速路", "国道", "省道", "县道", "乡道", "公路", "大道", "大街", "街", "巷", "路", "道"
        };
        for (String suffix : roadSuffixes) {
            if (residual.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects empty text, the country names, and generic placeholder labels for nearby places and
     * for unnamed, unknown and internal roads.
     */
    private static boolean isUsableAmapPlaceName(String value) {
        String cleaned = clean(value);
        return !cleaned.isEmpty()
                && !"中国".equals(cleaned)
                && !"中华人民共和国".equals(cleaned)
                && !"附近".equals(cleaned)
                && !"无名道路".equals(cleaned)
                && !"未知道路".equals(cleaned)
                && !"内部道路".equals(cleaned);
    }

    /**
     * Exact match after trimming; an empty value never counts as administrative.
     */
    private static boolean isAdministrativeComponent(String value, String... administrativeValues) {
        String cleaned = clean(value);
        if (cleaned.isEmpty() || administrativeValues == null) {
            return false;
        }
        for (String administrativeValue : administrativeValues) {
            if (cleaned.equals(clean(administrativeValue))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looser than isAdministrativeComponent: it is also true when an administrative name ends with
     * the value, so a trailing fragment of a selected name counts. Empty administrative names are
     * skipped because every string ends with the empty string.
     */
    private static boolean isAdministrativeSelection(String value, String... administrativeValues) {
        String cleaned = clean(value);
        if (cleaned.isEmpty() || administrativeValues == null) {
            return false;
        }
        for (String administrativeValue : administrativeValues) {
            String administrative = clean(administrativeValue);
            if (administrative.isEmpty()) {
                continue;
            }
            if (cleaned.equals(administrative) || administrative.endsWith(cleaned)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The one null-to-empty and trim step that every method here relies on, so any argument may be
     * null.
     */
    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Holds a name and a distance in metres as supplied; chooseNearestPlace reads the fields
     * directly and does the validation.
     */
    static final class PlaceCandidate {
        private final String name;
        private final double distanceMeters;

        PlaceCandidate(String name, double distanceMeters) {
            this.name = name;
            this.distanceMeters = distanceMeters;
        }
    }

    /**
     * Immutable output of the resolve methods: the composed label, whether it includes a place
     * part, and the city label that was used.
     */
    static final class Result {
        private final String address;
        private final boolean precise;
        private final String cityLabel;

        private Result(String address, boolean precise, String cityLabel) {
            this.address = address;
            this.precise = precise;
            this.cityLabel = cityLabel;
        }

        String getAddress() {
            return address;
        }

        boolean isPrecise() {
            return precise;
        }

        String getCityLabel() {
            return cityLabel;
        }
    }
}
