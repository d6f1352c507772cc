/*
 * Builds a fixed index over landmark records and ranks them against free-text queries.
 * Construction turns each record's names, aliases, subtitle and location-joined name strings into
 * normalized candidates, keeping the highest priority per distinct string. search expands the
 * query into a direct form and a form with Chinese and English filler words removed. It scores
 * each record by its best candidate over those forms, adds canonical-name affinity and a
 * popularity bonus, and subtracts a station-mismatch penalty. Records under the cutoff are
 * dropped, and the rest are sorted and truncated. The record list is set once in the constructor,
 * and all scoring helpers are static.
 */
package com.example.testmapbox.search.landmark;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Immutable in-memory index for landmark search.
 */
public final class LandmarkSearchIndex {
    /**
     * A positive candidate score starts just above 765 (subtitle 115 plus the 650 substring base),
     * and affinity and popularity only add, so only the 240 station penalty can push a match below
     * this cutoff.
     */
    private static final double MIN_SCORE = 650.0;
    /**
     * Each priority is added to the match-quality base in candidateScore, so on equal match
     * quality a primary name beats a plain alias by 70 points.
     */
    private static final int PRIMARY_NAME_PRIORITY = 300;
    private static final int COUNTRY_PRIMARY_PRIORITY = 290;
    private static final int LOCALITY_PRIMARY_PRIORITY = 270;
    private static final int ALIAS_PRIORITY = 230;
    private static final int COUNTRY_ALIAS_PRIORITY = 220;
    private static final int LOCALITY_ALIAS_PRIORITY = 205;
    private static final int SUBTITLE_PRIORITY = 115;
    /**
     * Whole words, case-insensitively, removed only when forming the stripped query variant.
     */
    private static final Pattern ENGLISH_NATURAL_WORDS = Pattern.compile(
            "(?iu)\\b(?:please|find|show|tell|take|navigate|search|look|looking|me|us|where|what|is|are|the|a|an|to|for|near|around|location|map)\\b"
    );
    /**
     * Replaced in array order, so longer phrases are listed before shorter ones they contain;
     * otherwise a shorter phrase would be removed first and leave the longer phrase's extra
     * characters behind.
     */
    private static final String[] CHINESE_NATURAL_PHRASES = {
            "请帮我查找", "请帮我搜索", "请帮我找", "帮我查找", "帮我搜索", "帮我找", "带我去",
            "导航到", "导航去", "我想去", "我想看", "我要去", "我要看", "在哪里", "在哪儿", "在哪呢",
            "怎么去", "地图上", "显示一下", "看一下", "请问", "查找", "搜索", "位置", "地址",
            "附近", "著名景点", "著名地标", "著名", "景点", "景区"
    };
    /** Station landmarks are penalised unless the query itself asks for a station. */
    private static final String[] STATION_MARKERS = {"车站", "車站", "站", "station"};
    /**
     * Orders by score descending, then sitelinks descending with null as 0, then shorter
     * normalized display name, then id with null as empty, so ties resolve deterministically.
     */
    private static final Comparator<LandmarkSearchResult> RESULT_COMPARATOR = new Comparator<LandmarkSearchResult>() {
        @Override
        public int compare(LandmarkSearchResult left, LandmarkSearchResult right) {
            int score = Double.compare(right.getScore(), left.getScore());
            if (score != 0) {
                return score;
            }
            int leftLinks = left.getLandmark().getSitelinks() == null ? 0 : left.getLandmark().getSitelinks();
            int rightLinks = right.getLandmark().getSitelinks() == null ? 0 : right.getLandmark().getSitelinks();
            int popularity = Integer.compare(rightLinks, leftLinks);
            if (popularity != 0) {
                return popularity;
            }
            String leftDisplayName = normalize(left.getLandmark().getNameDisplay());
            String rightDisplayName = normalize(right.getLandmark().getNameDisplay());
            int named = Integer.compare(leftDisplayName.length(), rightDisplayName.length());
            if (named != 0) {
                return named;
            }
            return safe(left.getLandmark().getId()).compareTo(safe(right.getLandmark().getId()));
        }
    };

    private final List<IndexedRecord> records;

    /**
     * A null or empty list gives an empty index; records that are null, lack valid coordinates or
     * yield no candidate of two or more normalized characters are skipped, so size() can be below
     * the input count.
     */
    public LandmarkSearchIndex(List<LandmarkRecord> landmarks) {
        if (landmarks == null || landmarks.isEmpty()) {
            this.records = Collections.emptyList();
            return;
        }

        List<IndexedRecord> built = new ArrayList<>(landmarks.size());
        for (LandmarkRecord landmark : landmarks) {
            if (landmark == null || !landmark.hasValidCoordinates()) {
                continue;
            }
            IndexedRecord record = createIndexedRecord(landmark);
            if (!record.candidates.isEmpty()) {
                built.add(record);
            }
        }
        this.records = Collections.unmodifiableList(built);
    }

    public int size() {
        return records.size();
    }

    /**
     * Non-positive maxResults or a query that normalizes to nothing returns an empty list without
     * scanning.
     */
    public List<LandmarkSearchResult> search(String rawQuery, int maxResults) {
        if (maxResults <= 0) {
            return Collections.emptyList();
        }

        List<String> queries = queryVariants(rawQuery);
        if (queries.isEmpty()) {
            return Collections.emptyList();
        }

        List<LandmarkSearchResult> results = new ArrayList<>();
        for (IndexedRecord record : records) {
            Match bestMatch = null;
            for (String query : queries) {
                Match match = bestMatch(record, query);
                // Strict greater-than keeps the earlier variant on a tie, so the direct query wins
                // over the stripped one.
                if (match != null && (bestMatch == null || match.score > bestMatch.score)) {
                    bestMatch = match;
                }
            }
            if (bestMatch != null && bestMatch.score >= MIN_SCORE) {
                results.add(new LandmarkSearchResult(record.landmark, bestMatch.score, bestMatch.matchedText));
            }
        }
        Collections.sort(results, RESULT_COMPARATOR);
        if (results.size() <= maxResults) {
            return Collections.unmodifiableList(results);
        }
        // The sublist is copied so the returned list does not keep the full result list alive.
        return Collections.unmodifiableList(new ArrayList<>(results.subList(0, maxResults)));
    }

    /**
     * Affinity, popularity and penalty are the same for every candidate of a record under one
     * query, so candidateScore alone picks the winner; matchedText is that candidate's
     * unnormalized text.
     */
    private static Match bestMatch(IndexedRecord record, String query) {
        Match best = null;
        for (Candidate candidate : record.candidates) {
            double candidateScore = candidateScore(query, candidate);
            if (candidateScore <= 0) {
                continue;
            }
            double total = candidateScore
                    + canonicalAffinity(query, record)
                    + popularityBonus(record.landmark.getSitelinks())
                    - intentMismatchPenalty(query, record.primaryName);
            if (best == null || total > best.score) {
                best = new Match(total, candidate.original);
            }
        }
        return best;
    }

    /**
     * Four tiers by base: exact 1000, query contains target 770 plus up to 120, target contains
     * query 650 plus up to 170, fuzzy 570 plus up to 210. For example, target louvre (priority
     * 300) inside query louvremuseum has coverage 6/12 = 0.5, giving 300 + 770 + 60 = 1130.
     */
    private static double candidateScore(String query, Candidate candidate) {
        String target = candidate.normalized;
        if (query.equals(target)) {
            return candidate.priority + 1000.0;
        }
        if (query.contains(target)) {
            double coverage = target.length() / (double) query.length();
            return candidate.priority + 770.0 + coverage * 120.0;
        }
        if (target.contains(query)) {
            double coverage = query.length() / (double) target.length();
            // Rejects short fragments of long names: query lo in louvre has coverage 0.33 and
            // scores 0, while ab in abc has coverage 0.67 and passes.
            if (query.length() < 3 && coverage < 0.6) {
                return 0;
            }
            return candidate.priority + 650.0 + coverage * 170.0;
        }

        int longest = Math.max(query.length(), target.length());
        // Strings shorter than four characters never fuzzy-match, and a length gap larger than the
        // edit budget cannot be bridged, so the distance computation is skipped.
        if (longest < 4 || Math.abs(query.length() - target.length()) > allowedEdits(longest)) {
            return 0;
        }

        int edits = levenshteinDistance(query, target, allowedEdits(longest));
        if (edits < 0) {
            return 0;
        }
        // Example: louvere against louvre has longest 7, budget 2 and one edit, so similarity is 1
        // - 1/7 ≈ 0.857 ≥ 0.72, scoring 300 + 570 + 180 = 1050.
        double tokenSimilarity = 1.0 - edits / (double) longest;
        double minimumSimilarity = longest <= 5 ? 0.79 : (longest <= 9 ? 0.72 : 0.68);
        if (tokenSimilarity < minimumSimilarity) {
            return 0;
        }
        return candidate.priority + 570.0 + tokenSimilarity * 210.0;
    }

    /**
     * Strips a leading country, then region, then city from the query before comparing with the
     * primary name: equal gives 95, containment gives 80 times the length ratio, and otherwise
     * within the edit budget gives 65 times similarity. For example, parislouvre with city paris
     * becomes louvre and scores 95.
     */
    private static double canonicalAffinity(String rawQuery, IndexedRecord record) {
        if (record.primaryName.length() == 0) {
            return 0;
        }
        String query = removeLeadingLocation(rawQuery, record.country);
        query = removeLeadingLocation(query, record.region);
        query = removeLeadingLocation(query, record.city);
        if (query.length() == 0) {
            query = rawQuery;
        }
        if (query.equals(record.primaryName)) {
            return 95.0;
        }
        if (query.contains(record.primaryName) || record.primaryName.contains(query)) {
            int shortest = Math.min(query.length(), record.primaryName.length());
            int longest = Math.max(query.length(), record.primaryName.length());
            return 80.0 * (shortest / (double) longest);
        }
        int longest = Math.max(query.length(), record.primaryName.length());
        if (longest == 0) {
            return 0;
        }
        int edits = levenshteinDistance(query, record.primaryName, allowedEdits(longest));
        if (edits < 0) {
            return 0.0;
        }
        return 65.0 * (1.0 - edits / (double) longest);
    }

    /**
     * The location is removed only when the query is strictly longer than it, so a query equal to
     * a location name is kept whole.
     */
    private static String removeLeadingLocation(String normalizedQuery, String locationName) {
        if (locationName.length() <= 0 || !normalizedQuery.startsWith(locationName)
                || normalizedQuery.length() <= locationName.length()) {
            return normalizedQuery;
        }
        return normalizedQuery.substring(locationName.length());
    }

    /**
     * Both strings are normalized, so the lowercase station marker matches any casing of the
     * original text.
     */
    private static double intentMismatchPenalty(String query, String primaryName) {
        boolean stationQuery = containsAny(query, STATION_MARKERS);
        boolean stationLandmark = containsAny(primaryName, STATION_MARKERS);
        return stationLandmark && !stationQuery ? 240.0 : 0.0;
    }

    private static boolean containsAny(String text, String[] tokens) {
        for (String token : tokens) {
            if (text.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: 100 sitelinks gives ln(101) × 4 ≈ 18.5; the 25 cap is reached at about 517
     * sitelinks.
     */
    private static double popularityBonus(Integer sitelinks) {
        if (sitelinks == null || sitelinks <= 0) {
            return 0.0;
        }
        return Math.min(25.0, Math.log(sitelinks + 1.0) * 4.0);
    }

    /**
     * Candidates are keyed by normalized text, so a string reached by several routes keeps its
     * highest priority. The display name is combined with country, region and city, the Chinese
     * name only with country, and each alias with all three.
     */
    private static IndexedRecord createIndexedRecord(LandmarkRecord landmark) {
        Map<String, Candidate> candidates = new HashMap<>();
        addCandidate(candidates, landmark.getNameDisplay(), PRIMARY_NAME_PRIORITY);
        addCandidate(candidates, landmark.getNameZh(), PRIMARY_NAME_PRIORITY - 5);
        addLocatedCandidates(candidates, landmark.getCountry(), landmark.getNameDisplay(), COUNTRY_PRIMARY_PRIORITY);
        addLocatedCandidates(candidates, landmark.getCountry(), landmark.getNameZh(), COUNTRY_PRIMARY_PRIORITY - 5);
        addLocatedCandidates(candidates, landmark.getRegion(), landmark.getNameDisplay(), LOCALITY_PRIMARY_PRIORITY);
        addLocatedCandidates(candidates, landmark.getCity(), landmark.getNameDisplay(), LOCALITY_PRIMARY_PRIORITY);
        for (String alias : landmark.getAliases()) {
            addCandidate(candidates, alias, ALIAS_PRIORITY);
            addLocatedCandidates(candidates, landmark.getCountry(), alias, COUNTRY_ALIAS_PRIORITY);
            addLocatedCandidates(candidates, landmark.getRegion(), alias, LOCALITY_ALIAS_PRIORITY);
            addLocatedCandidates(candidates, landmark.getCity(), alias, LOCALITY_ALIAS_PRIORITY);
        }
        addCandidate(candidates, landmark.getSubtitle(), SUBTITLE_PRIORITY);

        // Falls back to the Chinese name when the display name normalizes to nothing, and is empty
        // if both do.
        String primaryName = firstNonEmptyNormalized(landmark.getNameDisplay(), landmark.getNameZh());
        return new IndexedRecord(
                landmark,
                primaryName,
                normalize(landmark.getCountry()),
                normalize(landmark.getRegion()),
                normalize(landmark.getCity()),
                Collections.unmodifiableList(new ArrayList<>(candidates.values()))
        );
    }

    /**
     * Adds location-then-name at the given priority and name-then-location 8 lower. For example,
     * city Paris with name Louvre gives parislouvre at 270 and louvreparis at 262; the original
     * text is joined without a separator.
     */
    private static void addLocatedCandidates(Map<String, Candidate> candidates,
                                             String location, String alias, int priority) {
        String normalizedLocation = normalize(location);
        String normalizedAlias = normalize(alias);
        if (normalizedLocation.length() == 0 || normalizedAlias.length() == 0) {
            return;
        }
        addNormalizedCandidate(candidates, normalizedLocation + normalizedAlias,
                location + alias, priority);
        addNormalizedCandidate(candidates, normalizedAlias + normalizedLocation,
                alias + location, priority - 8);
    }

    private static void addCandidate(
            Map<String, Candidate> candidates,
            String original,
            int priority
    ) {
        addNormalizedCandidate(candidates, normalize(original), original, priority);
    }

    /**
     * Candidates under two normalized characters are dropped; on equal priority the first one
     * added stays because the comparison is strict.
     */
    private static void addNormalizedCandidate(Map<String, Candidate> candidates,
                                               String normalized, String original, int priority) {
        if (normalized.length() < 2) {
            return;
        }
        Candidate existing = candidates.get(normalized);
        if (existing == null || existing.priority < priority) {
            candidates.put(normalized, new Candidate(normalized, original, priority));
        }
    }

    /**
     * Returns the direct normalized query first and adds the stripped form only when non-empty and
     * different, since the set drops duplicates. For example, show me the Louvre gives
     * showmethelouvre and louvre.
     */
    private static List<String> queryVariants(String rawQuery) {
        String direct = normalize(rawQuery);
        if (direct.length() == 0) {
            return Collections.emptyList();
        }
        Set<String> variants = new LinkedHashSet<>();
        variants.add(direct);
        String withoutCommands = safe(rawQuery);
        for (String phrase : CHINESE_NATURAL_PHRASES) {
            withoutCommands = withoutCommands.replace(phrase, " ");
        }
        // Chinese phrases are removed from the raw text before normalization, because
        // normalization would delete the separating spaces that keep word boundaries intact.
        withoutCommands = withoutCommands.replace("的", " ");
        String stripped = normalize(ENGLISH_NATURAL_WORDS.matcher(withoutCommands).replaceAll(" "));
        if (stripped.length() > 0) {
            variants.add(stripped);
        }
        return new ArrayList<>(variants);
    }

    /** Compatibility-normalises text so equivalent accented Unicode forms match. */
    static String normalize(String value) {
        if (value == null) {
            return "";
        }
        // NFKD splits accented letters into a base letter plus combining marks, which the loop
        // then drops along with every non-letter, non-digit code point, so Café de Flore becomes
        // cafedeflore.
        String normalized = Normalizer.normalize(value, Normalizer.Form.NFKD)
                .toLowerCase(Locale.ROOT);
        StringBuilder result = new StringBuilder(normalized.length());
        for (int index = 0; index < normalized.length(); ) {
            int codePoint = normalized.codePointAt(index);
            index += Character.charCount(codePoint);
            int type = Character.getType(codePoint);
            if (type == Character.NON_SPACING_MARK
                    || type == Character.COMBINING_SPACING_MARK
                    || type == Character.ENCLOSING_MARK) {
                continue;
            }
            if (Character.isLetterOrDigit(codePoint)) {
                result.appendCodePoint(codePoint);
            }
        }
        return result.toString();
    }

    /**
     * Two-row dynamic programming; returns -1 once the distance must exceed maximum. A row's
     * minimum never decreases in later rows, so the loop exits early when it passes the budget.
     */
    private static int levenshteinDistance(String left, String right, int maximum) {
        if (left.equals(right)) {
            return 0;
        }
        if (Math.abs(left.length() - right.length()) > maximum) {
            return -1;
        }

        // The shorter string indexes the columns, so the arrays are sized to the shorter length
        // plus one.
        String longer = left.length() > right.length() ? left : right;
        String shorter = longer == left ? right : left;
        int[] previous = new int[shorter.length() + 1];
        int[] current = new int[shorter.length() + 1];
        for (int index = 0; index <= shorter.length(); index++) {
            previous[index] = index;
        }

        for (int row = 1; row <= longer.length(); row++) {
            current[0] = row;
            int rowMinimum = current[0];
            char longerCharacter = longer.charAt(row - 1);
            for (int column = 1; column <= shorter.length(); column++) {
                int substitutionCost = shorter.charAt(column - 1) == longerCharacter ? 0 : 1;
                current[column] = Math.min(
                        Math.min(current[column - 1] + 1, previous[column] + 1),
                        previous[column - 1] + substitutionCost
                );
                rowMinimum = Math.min(rowMinimum, current[column]);
            }
            if (rowMinimum > maximum) {
                return -1;
            }
            int[] temporary = previous;
            previous = current;
            current = temporary;
        }
        int distance = previous[shorter.length()];
        return distance <= maximum ? distance : -1;
    }

    /**
     * Lengths up to 5 allow 1 edit and 6 to 11 allow 2. Lengths 12 to 15 allow 3, and 16 or more
     * allow 4.
     */
    private static int allowedEdits(int tokenLength) {
        // Edit budget grows with length but stays between two and four for long strings.
        if (tokenLength <= 5) {
            return 1;
        }
        if (tokenLength <= 10) {
            return 2;
        }
        return Math.min(4, Math.max(2, tokenLength / 4));
    }

    private static String firstNonEmptyNormalized(String first, String second) {
        String normalizedFirst = normalize(first);
        return normalizedFirst.length() > 0 ? normalizedFirst : normalize(second);
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    /**
     * Keeps the normalized country, region and city for query prefix stripping and the primary
     * name for affinity and the station check, beside the fixed candidate list.
     */
    private static final class IndexedRecord {
        private final LandmarkRecord landmark;
        private final String primaryName;
        private final String country;
        private final String region;
        private final String city;
        private final List<Candidate> candidates;

        private IndexedRecord(LandmarkRecord landmark, String primaryName,
                              String country, String region, String city,
                              List<Candidate> candidates) {
            this.landmark = landmark;
            this.primaryName = primaryName;
            this.country = country;
            this.region = region;
            this.city = city;
            this.candidates = candidates;
        }
    }

    /**
     * normalized is both the map key and the compared text, while original is what a result
     * reports as matchedText.
     */
    private static final class Candidate {
        private final String normalized;
        private final String original;
        private final int priority;

        private Candidate(String normalized, String original, int priority) {
            this.normalized = normalized;
            this.original = original;
            this.priority = priority;
        }
    }

    /**
     * Best total for one record, carried from bestMatch into search.
     */
    private static final class Match {
        private final double score;
        private final String matchedText;

        private Match(double score, String matchedText) {
            this.score = score;
            this.matchedText = matchedText;
        }
    }
}
