/*
 * Decides whether a photo filename looks machine-made and so may be renamed, picks a readable
 * place name for a photo from nearby address candidates, and numbers that name so it does not
 * clash with existing ones. Filenames are tested against the camera, road-placeholder and address
 * patterns. Ground shots take the nearest usable point of interest within 100 m; aerial shots take
 * a village or a prominent landmark within 3000 m, chosen by an urban or rural context. Every
 * returned name passes through normalizeName and sanitizeName, which cap it at 30 code points. The
 * class is static-only and holds no mutable state.
 */
package com.example.testmapbox.vr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VrSmartNamePolicy {
    /**
     * Counted in Unicode code points, not chars; sanitizeName and numberedName both cut names to
     * exactly this many.
     */
    public static final int MAX_NAME_LENGTH = 30;
    /**
     * Ground candidates farther than this (inclusive limit) are ignored by chooseGroundName.
     */
    private static final double MAX_GROUND_POI_DISTANCE_METERS = 100.0;
    /**
     * Aerial village and landmark searches use this wider inclusive limit.
     */
    private static final double MAX_AERIAL_POI_DISTANCE_METERS = 3000.0;

    /**
     * Whole-name match: AGC/DJI/IMG/PANO, a separator, an eight-digit date with year 1000–2999,
     * month 01–12 and day 01–31, an optional separator, a six-digit 24-hour time with optional
     * three extra digits, an optional counter of up to six digits, an optional D/PANO/SPHERE tag,
     * optional .PHOTOSPHERE, then an image extension, all case-insensitive.
     */
    private static final Pattern CAMERA_GENERATED_NAME = Pattern.compile(
            "(?i)^(?:AGC|DJI|IMG|PANO)[_-][12]\\d{3}(?:0[1-9]|1[0-2])(?:0[1-9]|[12]\\d|3[01])" +
                    "[_-]?(?:[01]\\d|2[0-3])[0-5]\\d[0-5]\\d(?:\\d{3})?(?:[_-]\\d{1,6})?" +
                    "(?:[_-](?:D|PANO|SPHERE))?(?:\\.PHOTOSPHERE)?\\.(?:jpe?g|png|heic|dng)$");
    /**
     * Short drone names such as "DJI_0123.JPG" or "dji-12345678_D.png": 3 to 8 digits, no date.
     */
    private static final Pattern LEGACY_DJI_NAME = Pattern.compile(
            "(?i)^DJI[_-]\\d{3,8}(?:[_-]D)?\\.(?:jpe?g|png|heic|dng)$");
    /**
     * The first lookahead needs at least six letters or digits before the extension, the second at
     * least one digit, so "A1B2C3.png" matches while "ABCDEF.jpg" (no digit) and "AB12.jpg" (too
     * short) do not.
     */
    private static final Pattern ALPHANUMERIC_CAMERA_NAME = Pattern.compile(
            "(?i)^(?=[A-Z0-9]{6,}\\.(?:jpe?g|png|heic|dng)$)" +
                    "(?=[A-Z0-9]*\\d)[A-Z0-9]+\\.(?:jpe?g|png|heic|dng)$");
    /**
     * Must match the whole extension-free base: a letter G/S/H/X/Y/C plus up to six digits with an
     * optional road-class word, digits followed by a road-class word, a road-class word followed
     * by digits, or one of three fixed unnamed-road names.
     */
    private static final Pattern ROAD_PLACEHOLDER_NAME = Pattern.compile(
            "(?i)^(?:[GSHXYC]\\s*\\d{1,6}(?:\\s*(?:国道|省道|县道|乡道|村道))?|" +
                    "\\d{1,6}\\s*(?:国道|省道|县道|乡道|村道)|" +
                    "(?:国道|省道|县道|乡道|村道)\\s*\\d{1,6}|" +
                    "无名道路|未知道路|内部道路)$");
    private static final Pattern VILLAGE_TYPE = Pattern
            .compile("村庄级地名|村组级地名|自然村", Pattern.CASE_INSENSITIVE);
    /**
     * Tested with find against name + " " + type, so a hit in either field rejects the candidate.
     */
    private static final Pattern LOW_VALUE_POI = Pattern.compile(
            "公共厕所|公厕|停车场|停车场出入口|出入口|入口|出口|门卫|ATM|快递柜|充电桩|公交站|地铁口|" +
                    "地铁出入口|售票处|服务区|收费站|道路附属设施|自动售货机",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern NON_PHYSICAL_GROUND_TYPE = Pattern.compile(
            "地名地址|道路|交通地名|行政地名|村庄级地名|村组级地名|公交车站|停车场|出入口|公共厕所|" +
                    "道路附属设施",
            Pattern.CASE_INSENSITIVE);
    /**
     * Anchored at the end, so a name is rejected only when it ends with a road word such as 路 or
     * 街.
     */
    private static final Pattern ROAD_OR_ADMINISTRATIVE_NAME = Pattern.compile(
            "(?:国道|省道|县道|乡道|高速|公路|大道|道路|街|路|巷|弄)$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Either this name pattern or PROMINENT_LANDMARK_TYPE matching is enough for
     * isProminentLandmark.
     */
    private static final Pattern PROMINENT_LANDMARK_NAME = Pattern.compile(
            "广场|购物中心|商场|百货|加油站|公园|景区|风景区|旅游区|古城|古镇|古村|遗址|机场|" +
                    "火车站|高铁站|客运站|汽车站|码头|学校|小学|中学|大学|学院|医院|卫生院|" +
                    "博物馆|纪念馆|文化馆|图书馆|体育馆|政府|政务中心|会展中心",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PROMINENT_LANDMARK_TYPE = Pattern.compile(
            "城市广场|公园广场|购物中心|商场|加油站|风景名胜|机场|火车站|长途汽车站|港口码头|" +
                    "学校|高等院校|综合医院|专科医院|博物馆|纪念馆|图书馆|体育场馆|政府机构",
            Pattern.CASE_INSENSITIVE);
    /**
     * Scenic landmarks get administrative prefixes stripped in optionalAerialLandmark; the name
     * test is end-anchored, the type test is not.
     */
    private static final Pattern SCENIC_LANDMARK_NAME = Pattern.compile(
            "(?:公园|景区|风景区|旅游区|古城|古镇|古村|遗址)$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern SCENIC_LANDMARK_TYPE = Pattern.compile(
            "风景名胜|旅游景点|公园广场",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern FORBIDDEN_AERIAL_TYPE = Pattern.compile(
            "金融保险|银行|公司企业|道路|交通地名|地名地址|行政地名|行政区划|生活服务|" +
                    "餐饮服务|住宿服务|宾馆酒店|室内设施",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern FORBIDDEN_AERIAL_DETAIL = Pattern.compile(
            "会议室|客房|包厢|宴会厅|大堂|前台|酒店|宾馆|旅馆|民宿|酒店公寓",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TINY_SHOP = Pattern.compile(
            "小卖部|便利店|便民店|杂货店|副食店",
            Pattern.CASE_INSENSITIVE);
    /**
     * Checked before the generic 街道 rule in determineAerialContext, so a level4 name ending in 村街道
     * counts as rural rather than urban.
     */
    private static final Pattern RURAL_STREET_TOWNSHIP = Pattern.compile(
            "(?:村|屯|寨)街道$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern RURAL_TOWNSHIP = Pattern.compile(
            "(?:乡|镇|苏木)$",
            Pattern.CASE_INSENSITIVE);
    /**
     * At one start position Java tries alternatives in order, so 中医医院 is tried before 中医院; callers
     * keep the end of the last match found.
     */
    private static final Pattern AERIAL_MEDICAL_INSTITUTION_END = Pattern.compile(
            "妇幼保健院|人民医院|中心医院|中医医院|中医院|专科医院|医院|卫生院|社区卫生服务中心|医疗中心",
            Pattern.CASE_INSENSITIVE);
    /**
     * Applied to the text after the last institution keyword: optional separators or brackets,
     * then a department, ward, campus, building, gate, entrance or parking word, then anything,
     * e.g. "门诊部" after "人民医院".
     */
    private static final Pattern AERIAL_MEDICAL_DETAIL_SUFFIX = Pattern.compile(
            "^[\\s·\\-—–_:/／（(]*(?:体检(?:中心|科)?|门诊(?:部|科)?|急诊(?:部|科)?|住院部|挂号处|" +
                    "收费处|药房|医技科|行政科|病区|[\\u4e00-\\u9fff]{1,8}科(?:室|门诊)?|" +
                    "[\\u4e00-\\u9fff]{1,8}(?:中心|病区)|[\\u4e00-\\u9fff]{0,8}院区|分院|" +
                    "[一二三四五六七八九十0-9]+号?楼|[东西南北]门|入口|出口|停车场).*$",
            Pattern.CASE_INSENSITIVE);

    private VrSmartNamePolicy() {
    }

    /**
     * Null or blank input trims to "" and returns false before any pattern runs; plain
     * alphanumeric names are not accepted here.
     */
    public static boolean isCameraGeneratedName(String filename) {
        String normalized = trimUnicode(filename);
        return !normalized.isEmpty() && (
                CAMERA_GENERATED_NAME.matcher(normalized).matches()
                        || LEGACY_DJI_NAME.matcher(normalized).matches());
    }

    /**
     * Unlike isBatchSelectableName, road placeholders, address-like names and plain alphanumeric
     * names return false here.
     */
    public static boolean shouldOffer(String filename) {
        return isCameraGeneratedName(filename);
    }

    /**
     * Returns true for names that may be replaced in a batch: road placeholder
     * names, administrative address names, common camera-generated names and
     * opaque alphanumeric camera names. Other names containing Chinese
     * characters are rejected.
     */
    public static boolean isBatchSelectableName(String filename) {
        String normalized = trimUnicode(filename);
        if (normalized.isEmpty()) return false;
        // Names that are only a road number or an administrative address
        // are treated like generated names.
        if (isRoadPlaceholderName(normalized) || isAdministrativeAddressName(normalized)) {
            return true;
        }
        // Chinese filenames without one of the explicit camera prefixes are
        // unsupported even if they contain trailing digits.
        if (containsHanCharacter(normalized)) return false;
        // Reached only for names without Han characters, so the alphanumeric pattern never admits
        // a Chinese name.
        return isCameraGeneratedName(normalized)
                || ALPHANUMERIC_CAMERA_NAME.matcher(normalized).matches();
    }

    /** Alias of {@link #isBatchSelectableName(String)}. */
    public static boolean isBatchEligibleOriginalName(String filename) {
        return isBatchSelectableName(filename);
    }

    /**
     * Strips one image extension and tests the whole base; "G3182.jpg" matches directly, while
     * "G318 2.jpg" fails as "G318 2" but matches once the space-separated trailing number is
     * removed.
     */
    private static boolean isRoadPlaceholderName(String filename) {
        String base = trimUnicode(IMAGE_EXTENSION.matcher(filename).replaceFirst(""));
        if (ROAD_PLACEHOLDER_NAME.matcher(base).matches()) return true;
        String withoutExistingRecountSuffix = trimUnicode(
                LEGACY_NUMBER_SUFFIX.matcher(base).replaceFirst(""));
        // The equality check skips a second identical test when no trailing number was removed.
        return !base.equals(withoutExistingRecountSuffix)
                && ROAD_PLACEHOLDER_NAME.matcher(withoutExistingRecountSuffix).matches();
    }

    /**
     * Accepts names of at least 8 code points, without title words, that form a chain of three
     * administrative levels, each suffix preceded by at least two Han characters and each a
     * narrower level than the previous one. Example "浙江省杭州市西湖区": 省 has 浙江 before it (chain 1), 市
     * has 杭州 after 省 (chain 2), 区 has 西湖 after 市 (chain 3), so it returns true.
     */
    private static boolean isAdministrativeAddressName(String filename) {
        String base = IMAGE_EXTENSION.matcher(filename).replaceFirst("");
        if (base.codePointCount(0, base.length()) < 8
                || DESCRIPTIVE_TITLE_MARKER.matcher(base).find()) return false;
        Matcher matcher = ADMINISTRATIVE_LEVEL.matcher(base);
        List<Integer> levels = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        List<Integer> chains = new ArrayList<>();
        while (matcher.find()) {
            int level = administrativeLevel(matcher);
            // A level starts a chain only when some name, at least two Han characters, precedes
            // its suffix.
            int chain = countHanCharacters(base, 0, matcher.start()) >= 2 ? 1 : 0;
            for (int index = 0; index < levels.size(); index++) {
                // Extends only from an earlier match of a broader level (smaller group number)
                // with a name of two or more Han characters between them; same-level or reversed
                // order does not extend.
                if (chains.get(index) > 0
                        && levels.get(index) < level
                        && countHanCharacters(base, ends.get(index), matcher.start()) >= 2) {
                    chain = Math.max(chain, chains.get(index) + 1);
                }
            }
            levels.add(level);
            ends.add(matcher.end());
            chains.add(chain);
            if (chain >= 3) return true;
        }
        return false;
    }

    /**
     * Every alternative of ADMINISTRATIVE_LEVEL sits in one of five groups, so a match yields 1
     * (broadest) to 5 (narrowest).
     */
    private static int administrativeLevel(Matcher matcher) {
        for (int group = 1; group <= 5; group++) {
            if (matcher.group(group) != null) return group;
        }
        return 0;
    }

    /**
     * Counts Han code points in [start, end); start must lie on a code point boundary.
     */
    private static int countHanCharacters(String text, int start, int end) {
        int count = 0;
        for (int offset = start; offset < end;) {
            int codePoint = text.codePointAt(offset);
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) count++;
            offset += Character.charCount(codePoint);
        }
        return count;
    }

    /**
     * Null or empty lists and lists with no usable candidate give empty; the strict less-than
     * keeps the earlier candidate on equal distances.
     */
    public static Optional<String> chooseGroundName(List<AddressCandidate> candidates) {
        AddressCandidate selected = null;
        if (candidates != null) {
            for (AddressCandidate candidate : candidates) {
                if (!isUsableGroundPoi(candidate)) continue;
                if (selected == null || candidate.distanceMeters < selected.distanceMeters) {
                    selected = candidate;
                }
            }
        }
        return optionalSanitized(selected == null ? null : selected.name);
    }

    /**
     * Same as the full overload with sourceIsUrban false, leaving the context to the address
     * signals.
     */
    public static Optional<String> chooseAerialName(List<AddressCandidate> candidates,
                                                    String level1, String level2,
                                                    String level3, String level4,
                                                    String address) {
        return chooseAerialName(candidates, level1, level2, level3, level4, address, false);
    }

    /**
     * A rural context returns only the simplified village (empty if none, even when a landmark
     * exists); an urban context returns only the landmark; an unknown context returns whichever is
     * nearer, the village on ties.
     */
    public static Optional<String> chooseAerialName(List<AddressCandidate> candidates,
                                                    String level1, String level2,
                                                    String level3, String level4,
                                                    String address,
                                                    boolean sourceIsUrban) {
        AddressCandidate nearestVillage = nearestVillage(candidates);
        AddressCandidate nearestLandmark = nearestProminentLandmark(candidates);
        // The village name is already sanitized here, so the rural branches return it without
        // optionalSanitized.
        String village = nearestVillage == null ? "" :
                simplifyVillageName(nearestVillage.name, level1, level2, level3, level4);
        AerialContext context = determineAerialContext(
                level4, address, nearestVillage == null ? null : nearestVillage.name,
                village, sourceIsUrban);
        if (context == AerialContext.RURAL) {
            return village.isEmpty() ? Optional.empty() : Optional.of(village);
        }
        if (context == AerialContext.URBAN) {
            if (nearestLandmark == null) return Optional.empty();
            return optionalAerialLandmark(nearestLandmark, level1, level2, level3, level4);
        }
        if (nearestVillage == null) {
            if (nearestLandmark == null) return Optional.empty();
            return optionalAerialLandmark(nearestLandmark, level1, level2, level3, level4);
        }
        // Prefer the village on ties.
        if (nearestLandmark == null
                || nearestVillage.distanceMeters <= nearestLandmark.distanceMeters) {
            return village.isEmpty() ? Optional.empty() : Optional.of(village);
        }
        return optionalAerialLandmark(nearestLandmark, level1, level2, level3, level4);
    }

    /**
     * Non-medical landmarks keep their normalized name, with administrative prefixes stripped when
     * scenic. Medical names are cut to start at level2 and to end at the institution keyword.
     * Example with level2 "杭州市": "浙江省杭州市第一人民医院体检中心" becomes "杭州市第一人民医院体检中心", then "杭州市第一人民医院".
     */
    private static Optional<String> optionalAerialLandmark(AddressCandidate landmark,
                                                           String level1, String level2,
                                                           String level3, String level4) {
        String name = normalizeName(landmark.name);
        Matcher medical = AERIAL_MEDICAL_INSTITUTION_END.matcher(name);
        if (!medical.find()) {
            return optionalSanitized(isScenicLandmark(landmark)
                    ? stripAdministrativePrefixes(name, level1, level2, level3, level4) : name);
        }
        // Loops to the last keyword so a name containing 医院 twice measures to the later one.
        int end = medical.end();
        while (medical.find()) end = medical.end();

        // If the level2 name appears inside the name before the end of the last
        // institution keyword, drop everything in front of it.
        int startCut = -1;
        String normalizedLevel2 = normalizeName(level2);
        if (!normalizedLevel2.isEmpty()) {
            int level2Index = name.indexOf(normalizedLevel2);
            // An index of 0 means the name already starts with level2, and a match after the
            // keyword belongs to the detail part, so both leave the name uncut.
            if (level2Index > 0 && level2Index < end) startCut = level2Index;
        }
        String candidate = startCut > 0
                ? trimUnicode(name.substring(startCut))
                : name;
        // Cut off a department, building or gate detail after the institution keyword.
        Matcher candidateMedical = AERIAL_MEDICAL_INSTITUTION_END.matcher(candidate);
        int candidateEnd = -1;
        while (candidateMedical.find()) candidateEnd = candidateMedical.end();
        // A trailing text that does not fit the detail pattern keeps the whole candidate.
        if (candidateEnd > 0 && candidateEnd < candidate.length()
                && AERIAL_MEDICAL_DETAIL_SUFFIX.matcher(
                        candidate.substring(candidateEnd)).matches()) {
            candidate = candidate.substring(0, candidateEnd);
        }
        return optionalSanitized(candidate);
    }

    private static boolean isScenicLandmark(AddressCandidate candidate) {
        String name = normalizeName(candidate.name);
        String type = normalizeName(candidate.typeDescription);
        return SCENIC_LANDMARK_NAME.matcher(name).find()
                || SCENIC_LANDMARK_TYPE.matcher(type).find();
    }

    /**
     * Checks run in a fixed order: the urban flag, a rural street level, the village name
     * appearing in the address, any other 街道 level (urban), a township suffix (rural); otherwise
     * UNKNOWN.
     */
    private static AerialContext determineAerialContext(String level4,
                                                        String address,
                                                        String rawVillage,
                                                        String simplifiedVillage,
                                                        boolean sourceIsUrban) {
        String normalizedLevel4 = normalizeName(level4);
        // An explicit urban flag overrides all other signals.
        if (sourceIsUrban) return AerialContext.URBAN;
        if (RURAL_STREET_TOWNSHIP.matcher(normalizedLevel4).find()) return AerialContext.RURAL;
        String normalizedAddress = normalizeName(address);
        String normalizedRawVillage = normalizeName(rawVillage);
        String normalizedSimplifiedVillage = normalizeName(simplifiedVillage);
        // && binds tighter than ||, so each side needs a non-empty village name; an empty name
        // would be contained in every address.
        if (!normalizedRawVillage.isEmpty() && normalizedAddress.contains(normalizedRawVillage)
                || !normalizedSimplifiedVillage.isEmpty()
                && normalizedAddress.contains(normalizedSimplifiedVillage)) {
            return AerialContext.RURAL;
        }
        // A 街道 level is treated as urban.
        if (normalizedLevel4.endsWith("街道")) return AerialContext.URBAN;
        if (RURAL_TOWNSHIP.matcher(normalizedLevel4).find()) return AerialContext.RURAL;
        return AerialContext.UNKNOWN;
    }

    /**
     * Package-private; sanitizing after stripping also truncates long village names to
     * MAX_NAME_LENGTH.
     */
    static String simplifyVillageName(String rawName,
                                      String level1,
                                      String level2,
                                      String level3,
                                      String level4) {
        return sanitizeName(stripAdministrativePrefixes(rawName, level1, level2, level3, level4));
    }

    /**
     * Repeats passes until none removes anything, so level names can appear in any order. Example
     * with levels 浙江省, 杭州市, 西湖区: "杭州市西湖区某村" loses 杭州市 then 西湖区 in one pass and becomes "某村". A
     * prefix equal to the whole remaining name is kept, so the result is never emptied, and each
     * removal shortens it, so the loop ends.
     */
    private static String stripAdministrativePrefixes(String rawName,
                                                      String level1,
                                                      String level2,
                                                      String level3,
                                                      String level4) {
        String result = normalizeName(rawName);
        String[] prefixes = {
                normalizeName(level1), normalizeName(level2),
                normalizeName(level3), normalizeName(level4)
        };
        boolean changed;
        do {
            changed = false;
            for (String prefix : prefixes) {
                if (prefix.isEmpty() || !result.startsWith(prefix)
                        || result.length() <= prefix.length()) continue;
                changed = true;
                result = trimUnicode(result.substring(prefix.length()));
            }
        } while (changed);
        return result;
    }

    /**
     * Null gives "". A 35-code-point name keeps its first 29 code points plus "…", exactly 30.
     */
    public static String sanitizeName(String rawName) {
        String normalized = normalizeName(rawName);
        if (normalized.codePointCount(0, normalized.length()) <= MAX_NAME_LENGTH) {
            return normalized;
        }
        int cutIndex = normalized.offsetByCodePoints(0, MAX_NAME_LENGTH - 1);
        return normalized.substring(0, cutIndex) + "…";
    }

    /**
     * Trims, folds each run of whitespace or space characters into one ASCII space, drops control
     * characters, then turns separator runs with their spaces into "·", e.g. "A / B > C" becomes
     * "A·B·C".
     */
    private static String normalizeName(String rawName) {
        String trimmed = trimUnicode(rawName);
        if (trimmed.isEmpty()) return "";
        StringBuilder builder = new StringBuilder(trimmed.length());
        boolean pendingSpace = false;
        for (int i = 0; i < trimmed.length();) {
            int codePoint = trimmed.codePointAt(i);
            i += Character.charCount(codePoint);
            // Non-breaking spaces are space chars but not whitespace.
            if (Character.isWhitespace(codePoint) || Character.isSpaceChar(codePoint)) {
                pendingSpace = builder.length() > 0;
                continue;
            }
            if (Character.isISOControl(codePoint)) continue;
            if (pendingSpace) {
                builder.append(' ');
                pendingSpace = false;
            }
            builder.appendCodePoint(codePoint);
        }
        String compacted = HIERARCHY_SEPARATOR.matcher(builder.toString())
                .replaceAll("·");
        // Also merges "·" already present in the input next to a converted separator.
        compacted = compacted.replaceAll("·{2,}", "·");
        return trimUnicode(compacted);
    }

    /**
     * Uses the lowest positive series number no related name holds. Existing ["Park"] gives {1}
     * and "Park2"; ["Park", "Park2"] gives "Park3"; ["Park2"] alone gives {2}, so "Park1". With no
     * related name the target is returned unchanged.
     */
    public static String uniqueName(String candidate, List<String> existingNames) {
        String target = sanitizeName(candidate);
        if (target.isEmpty() || existingNames == null || existingNames.isEmpty()) {
            return target;
        }

        Set<Integer> usedSeries = new HashSet<>();
        boolean relatedExists = false;
        for (String existing : existingNames) {
            int series = nameSeriesNumber(existing, target);
            if (series > 0) {
                relatedExists = true;
                usedSeries.add(series);
            }
        }
        if (!relatedExists) return target;

        int nextSeries = 1;
        while (usedSeries.contains(nextSeries)) {
            nextSeries++;
        }
        return numberedName(target, nextSeries);
    }

    /**
     * Returns 1 for a case-insensitive exact match, n for the target followed by the positive
     * number n (spaces allowed, so "Park 3" gives 3), 0 for "Park0", and otherwise defers to
     * numberedVariant.
     */
    static int nameSeriesNumber(String existingName, String targetName) {
        String existing = sanitizeName(existingName);
        String target = sanitizeName(targetName);
        if (existing.isEmpty() || target.isEmpty()) return 0;

        String existingLower = existing.toLowerCase(Locale.ROOT);
        String targetLower = target.toLowerCase(Locale.ROOT);
        if (existingLower.equals(targetLower)) return 1;
        if (!existingLower.startsWith(targetLower)) {
            return numberedVariant(existing, target);
        }

        String suffix = trimUnicode(existing.substring(target.length()));
        if (suffix.isEmpty()) return numberedVariant(existing, target);
        for (int index = 0; index < suffix.length(); index++) {
            if (!Character.isDigit(suffix.charAt(index))) {
                return numberedVariant(existing, target);
            }
        }
        // Character.isDigit and parseInt both accept non-ASCII digits; a run too long for an int
        // throws and falls back.
        try {
            int number = Integer.parseInt(suffix);
            return number > 0 ? number : 0;
        } catch (NumberFormatException exception) {
            return numberedVariant(existing, target);
        }
    }

    /**
     * Handles names numbered after truncation: it rebuilds numberedName(target, n) from the
     * trailing digit run and compares ignoring case. For a 30-code-point target and n = 2 it
     * expects the first 28 code points, "…" and "2".
     */
    private static int numberedVariant(String existing, String target) {
        int digitStart = existing.length();
        while (digitStart > 0 && Character.isDigit(existing.charAt(digitStart - 1))) {
            digitStart--;
        }
        if (digitStart == existing.length()) return 0;

        try {
            int number = Integer.parseInt(existing.substring(digitStart));
            if (number > 0 && existing.equalsIgnoreCase(numberedName(target, number)))
                return number;
        } catch (NumberFormatException ignored) {
            // Too many digits to parse; not a numbered variant.
        }
        return 0;
    }

    /**
     * Returns the base unchanged for number ≤ 0. When base plus digits exceed 30 code points, e.g.
     * 29 + "12", it keeps 27 code points, then "…12", exactly 30.
     */
    static String numberedName(String baseName, int number) {
        String base = sanitizeName(baseName);
        if (base.isEmpty() || number <= 0) return base;
        String suffix = Integer.toString(number);
        int suffixLength = suffix.codePointCount(0, suffix.length());
        int baseLength = base.codePointCount(0, base.length());
        if (baseLength + suffixLength <= MAX_NAME_LENGTH) {
            return base + suffix;
        }

        int keepLength = Math.max(0, MAX_NAME_LENGTH - suffixLength - 1);
        int cutIndex = base.offsetByCodePoints(0, keepLength);
        return base.substring(0, cutIndex) + "…" + suffix;
    }

    private static Optional<String> optionalSanitized(String rawName) {
        String result = sanitizeName(rawName);
        return result.isEmpty() ? Optional.empty() : Optional.of(result);
    }

    /**
     * Distance is checked first; the text tests run on sanitized, possibly truncated, name and
     * type.
     */
    private static boolean isUsableGroundPoi(AddressCandidate candidate) {
        if (candidate == null || !isUsableDistance(candidate.distanceMeters, MAX_GROUND_POI_DISTANCE_METERS)) {
            return false;
        }
        String name = sanitizeName(candidate.name);
        String type = sanitizeName(candidate.typeDescription);
        return !isMeaningless(name)
                && !isVillage(candidate)
                && !LOW_VALUE_POI.matcher(name + " " + type).find()
                && !NON_PHYSICAL_GROUND_TYPE.matcher(type).find()
                && !ROAD_OR_ADMINISTRATIVE_NAME.matcher(name).find();
    }

    /**
     * Either of the two listed type codes or a village type description marks a village; null
     * fields trim to "".
     */
    private static boolean isVillage(AddressCandidate candidate) {
        if (candidate == null) return false;
        String code = trimUnicode(candidate.typeCode);
        String type = trimUnicode(candidate.typeDescription);
        return "190108".equals(code)
                || "190109".equals(code)
                || VILLAGE_TYPE.matcher(type).find();
    }

    /**
     * Strict less-than keeps the first candidate among equal distances; the same holds in
     * nearestProminentLandmark.
     */
    private static AddressCandidate nearestVillage(List<AddressCandidate> candidates) {
        AddressCandidate selected = null;
        if (candidates == null) return null;
        for (AddressCandidate candidate : candidates) {
            if (isVillage(candidate)
                    && isUsableDistance(candidate.distanceMeters, MAX_AERIAL_POI_DISTANCE_METERS)
                    && (selected == null || candidate.distanceMeters < selected.distanceMeters)) {
                selected = candidate;
            }
        }
        return selected;
    }

    private static AddressCandidate nearestProminentLandmark(List<AddressCandidate> candidates) {
        AddressCandidate selected = null;
        if (candidates == null) return null;
        for (AddressCandidate candidate : candidates) {
            if (isProminentLandmark(candidate)
                    && isUsableDistance(candidate.distanceMeters, MAX_AERIAL_POI_DISTANCE_METERS)
                    && (selected == null || candidate.distanceMeters < selected.distanceMeters)) {
                selected = candidate;
            }
        }
        return selected;
    }

    /**
     * Villages and every exclusion pattern are ruled out first, then a landmark word in the name
     * or type is required.
     */
    private static boolean isProminentLandmark(AddressCandidate candidate) {
        if (candidate == null || isVillage(candidate)) return false;
        String name = sanitizeName(candidate.name);
        String type = sanitizeName(candidate.typeDescription);
        return !isMeaningless(name)
                && !LOW_VALUE_POI.matcher(name + " " + type).find()
                && !FORBIDDEN_AERIAL_TYPE.matcher(type).find()
                && !ROAD_OR_ADMINISTRATIVE_NAME.matcher(name).find()
                && !TINY_SHOP.matcher(name + " " + type).find()
                && !FORBIDDEN_AERIAL_DETAIL.matcher(name + " " + type).find()
                && (PROMINENT_LANDMARK_NAME.matcher(name).find()
                || PROMINENT_LANDMARK_TYPE.matcher(type).find());
    }

    /**
     * NaN, infinities and negatives are rejected; the maximum is inclusive.
     */
    private static boolean isUsableDistance(double distanceMeters, double maximumMeters) {
        return !Double.isNaN(distanceMeters)
                && !Double.isInfinite(distanceMeters)
                && distanceMeters >= 0.0
                && distanceMeters <= maximumMeters;
    }

    /**
     * Empty values, fixed country or unnamed-road names (ASCII spaces ignored) and strings of only
     * digits, '-', '_' and '#' such as "12-3#" count as meaningless.
     */
    private static boolean isMeaningless(String value) {
        if (value.isEmpty()) return true;
        String compact = value.replace(" ", "");
        if ("中国".equals(compact)
                || "中华人民共和国".equals(compact)
                || "无名道路".equals(compact)
                || "未知道路".equals(compact)
                || "内部道路".equals(compact)
                || "附近".equals(compact)) {
            return true;
        }
        for (int i = 0; i < compact.length();) {
            int codePoint = compact.codePointAt(i);
            i += Character.charCount(codePoint);
            if (!Character.isDigit(codePoint)
                    && codePoint != '-'
                    && codePoint != '_'
                    && codePoint != '#') {
                return false;
            }
        }
        return true;
    }

    private static boolean containsHanCharacter(String value) {
        for (int i = 0; i < value.length();) {
            int codePoint = value.codePointAt(i);
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Removes at most one trailing image extension, case-insensitive.
     */
    private static final Pattern IMAGE_EXTENSION = Pattern.compile("(?i)\\.(?:jpe?g|png|heic|dng)$");
    /**
     * Needs whitespace before the digits, so "G3182" keeps its digits.
     */
    private static final Pattern LEGACY_NUMBER_SUFFIX = Pattern.compile("\\s+\\d+$");
    /**
     * Any of these words marks a descriptive title, which isAdministrativeAddressName never treats
     * as an address.
     */
    private static final Pattern DESCRIPTIVE_TITLE_MARKER = Pattern.compile(
            "美丽|摄影|航拍|全景|风景|夜景|旅行|游记|日记|生活|记录");
    /**
     * Groups run from broadest (1) to narrowest (5); the chain rule compares these group numbers,
     * so reordering them changes results.
     */
    private static final Pattern ADMINISTRATIVE_LEVEL = Pattern.compile(
            "(特别行政区|自治区|省)|(自治州|地区|盟|市)|(自治县|县|旗|区)" +
                    "|(街道|苏木|镇|乡)|(社区|行政村|自然村|村|屯|寨)");
    private static final Pattern HIERARCHY_SEPARATOR = Pattern.compile(
            "\\s*(?:[/\\\\|／]|[>›])+\\s*");

    /**
     * Null gives "". Strips isWhitespace and isSpaceChar code points at both ends, including
     * no-break and ideographic spaces that String.trim leaves.
     */
    private static String trimUnicode(String value) {
        if (value == null || value.isEmpty()) return "";
        int start = 0;
        int end = value.length();
        while (start < end) {
            int codePoint = value.codePointAt(start);
            if (!Character.isWhitespace(codePoint) && !Character.isSpaceChar(codePoint)) break;
            start += Character.charCount(codePoint);
        }
        while (end > start) {
            int codePoint = value.codePointBefore(end);
            if (!Character.isWhitespace(codePoint) && !Character.isSpaceChar(codePoint)) break;
            end -= Character.charCount(codePoint);
        }
        return value.substring(start, end);
    }

    /**
     * Immutable holder whose private fields the outer class reads directly; null strings are
     * allowed because every read goes through trimUnicode.
     */
    public static final class AddressCandidate {
        private final String name;
        private final String typeDescription;
        private final String typeCode;
        private final double distanceMeters;

        public AddressCandidate(String name, String typeDescription,
                                String typeCode, double distanceMeters) {
            this.name = name;
            this.typeDescription = typeDescription;
            this.typeCode = typeCode;
            this.distanceMeters = distanceMeters;
        }
    }

    /**
     * UNKNOWN makes chooseAerialName compare village and landmark distances.
     */
    private enum AerialContext {
        RURAL,
        URBAN,
        UNKNOWN
    }
}
