/*
 * Reads a JSON surname dataset and turns it into an immutable, validated Catalog keyed by
 * normalized surname. load() opens the bundled asset and hands a UTF-8 reader to parse(), which
 * deserializes into the private Raw* classes with Gson. It then checks and converts them in a
 * fixed order: sources first, then province groups and compound surnames into records, then
 * cultural profiles attached to existing records. Any missing field, bad coordinate, unknown
 * source id or duplicate ends the whole load with an IOException, so no partial catalog is ever
 * returned.
 */
package com.example.testmapbox.surname;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads and validates the bundled surname dataset. Android asset access is kept in {@link #load()};
 * {@link #parse(Reader)} works on any reader.
 */
public final class SurnameRepository {
    /**
     * Path relative to the application's assets root; load() reads only this file.
     */
    public static final String ASSET_PATH = "surname/surname_map_v1.json";

    private final Context context;

    /**
     * Keeps the application context when getApplicationContext() returns one and falls back to the
     * given context when it returns null; only getAssets() is used later.
     */
    public SurnameRepository(Context context) {
        if (context == null) throw new IllegalArgumentException("context == null");
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    /**
     * Both the stream and the reader are closed by try-with-resources even when parse throws; a
     * missing asset surfaces as the IOException from open().
     */
    public Catalog load() throws IOException {
        try (InputStream input = context.getAssets().open(ASSET_PATH);
             Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            return parse(reader);
        }
    }

    /**
     * Needs no Context, so it can run on any reader. Every failure, including JSON syntax errors
     * wrapped from Gson, reaches the caller as an IOException, so callers handle one exception
     * type.
     */
    static Catalog parse(Reader reader) throws IOException {
        if (reader == null) throw new IllegalArgumentException("reader == null");
        RawDataset raw;
        try {
            raw = new Gson().fromJson(reader, RawDataset.class);
        } catch (JsonParseException error) {
            throw new IOException("姓氏数据格式错误", error);
        }
        // An empty input makes Gson return null, and a missing schemaVersion stays at the int
        // default 0; both are rejected here along with any version other than 2.
        if (raw == null || raw.schemaVersion != 2) {
            throw new IOException("不支持的姓氏数据版本");
        }
        requireText(raw.datasetVersion, "datasetVersion");
        requireText(raw.title, "title");
        requireText(raw.scopeNotice, "scopeNotice");

        // Sources are collected before any record because groups, compounds and profiles all look
        // their sourceId up in this map. LinkedHashMap keeps file order for getSources().
        Map<String, Source> sources = new LinkedHashMap<>();
        if (raw.sources == null || raw.sources.isEmpty()) throw new IOException("姓氏数据缺少来源");
        for (RawSource rawSource : raw.sources) {
            if (rawSource == null) throw new IOException("姓氏数据包含空来源");
            String id = requireText(rawSource.id, "source.id");
            // Ids are trimmed by requireText before this check, so " a" and "a" count as the same
            // id and are rejected as duplicates.
            if (sources.containsKey(id)) throw new IOException("重复来源：" + id);
            sources.put(id, new Source(id,
                    requireText(rawSource.title, "source.title"),
                    requireText(rawSource.publisher, "source.publisher"),
                    requireText(rawSource.publishedDate, "source.publishedDate"),
                    requireText(rawSource.url, "source.url")));
        }

        // Record keys are normalized surnames, the same form that find() and the profile lookup
        // below produce, so all three agree on identity.
        Map<String, Record> records = new LinkedHashMap<>();
        if (raw.provinceGroups != null) {
            for (RawProvinceGroup group : raw.provinceGroups) {
                Region region = validateRegion(group, "provinceGroups");
                Source source = requireSource(sources, group.sourceId);
                // A group with a null or empty surname list fails the load instead of being
                // skipped.
                if (group.surnames == null || group.surnames.isEmpty()) throw new IOException("省级分布组缺少姓氏：" + region.name);
                for (String rawSurname : group.surnames) {
                    String surname = normalizeSurname(rawSurname);
                    // normalizeSurname turns null into "", so this check rejects both null and
                    // blank entries.
                    requireText(surname, "surname");
                    // The statement is a fixed sentence template filled with the normalized
                    // surname and the validated province name; it is generated here, not read from
                    // the data.
                    String statement = "《二〇二一年全国姓名报告》指出，" + surname + "姓人口分布最多的省份是" + region.name + "。";
                    // Common-surname records carry no percentage and start without a profile.
                    addRecord(records, new Record(surname, "常见姓氏", region, statement, null, source, null));
                }
            }
        }
        if (raw.compoundDistributions != null) {
            for (RawCompoundDistribution compound : raw.compoundDistributions) {
                Region region = validateRegion(compound, "compoundDistributions");
                Source source = requireSource(sources, compound.sourceId);
                String surname = normalizeSurname(compound.surname);
                requireText(surname, "compound.surname");
                // The share must be a finite number in (0, 100]; a missing value, NaN, infinity, 0
                // or anything above 100 all fail the load.
                if (compound.percentage == null || !Double.isFinite(compound.percentage) || compound.percentage <= 0 || compound.percentage > 100) {
                    throw new IOException("复姓占比无效：" + surname);
                }
                // Formats with two decimals and a percent sign, e.g. 3.5 becomes "3.50%". The same
                // string feeds both the statement and the record's percentage field.
                String percentage = String.format(Locale.CHINA, "%.2f%%", compound.percentage);
                String statement = "《二〇二一年全国姓名报告》指出，复姓“" + surname + "”有" + percentage
                        + "的人口分布在" + region.name + "。";
                addRecord(records, new Record(surname, "复姓", region, statement, percentage, source, null));
            }
        }
        // Checked only after both sections, so either section alone may be absent as long as at
        // least one record results.
        if (records.isEmpty()) throw new IOException("姓氏数据为空");

        int profileCount = 0;
        if (raw.culturalProfiles != null) {
            for (RawCulturalProfile rawProfile : raw.culturalProfiles) {
                if (rawProfile == null) throw new IOException("文化资料包含空记录");
                String surname = normalizeSurname(rawProfile.surname);
                requireText(surname, "culturalProfile.surname");
                // Profiles can only attach to surnames already added above, which is why records
                // must be built before this loop.
                Record record = records.get(surname);
                if (record == null) throw new IOException("文化资料引用未收录姓氏：" + surname);
                // A record can contain at most one complete profile.
                if (record.profile != null) throw new IOException("重复文化资料：" + surname);
                // Record is immutable, so the profile is attached by replacing the entry; putting
                // an existing key into a LinkedHashMap keeps its original position.
                records.put(surname, record.withProfile(validateProfile(rawProfile, sources, surname)));
                // Any bad profile throws, so on success this equals the number of culturalProfiles
                // entries.
                profileCount++;
            }
        }
        // The local maps are not used again after this, so the unmodifiable views leave the
        // catalog's contents fixed.
        return new Catalog(raw.datasetVersion, raw.title, raw.scopeNotice,
                Collections.unmodifiableMap(records), Collections.unmodifiableMap(sources), profileCount);
    }

    /**
     * Drops all whitespace and then one trailing 姓 character when more than one character remains.
     * For example "李 姓 " becomes "李", while a lone "姓" stays as it is. Null becomes "", which
     * never matches a key because requireText forbids blank surnames.
     */
    static String normalizeSurname(String input) {
        if (input == null) return "";
        String trimmed = input.trim().replaceAll("\\s+", "");
        if (trimmed.endsWith("姓") && trimmed.length() > 1) trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed;
    }

    /**
     * Shared by province groups and compound distributions through their common RawRegion base.
     * Longitude must be within [-180, 180] and latitude within [-90, 90], and both must be present
     * and finite.
     */
    private static Region validateRegion(RawRegion raw, String field) throws IOException {
        if (raw == null) throw new IOException(field + " 包含空记录");
        String code = requireText(raw.provinceCode, field + ".provinceCode");
        String name = requireText(raw.provinceName, field + ".provinceName");
        if (raw.longitude == null || raw.latitude == null
                || !Double.isFinite(raw.longitude) || !Double.isFinite(raw.latitude)
                || raw.longitude < -180 || raw.longitude > 180 || raw.latitude < -90 || raw.latitude > 90) {
            throw new IOException("省级坐标无效：" + name);
        }
        return new Region(code, name, raw.longitude, raw.latitude);
    }

    /**
     * Trims and requires the id, so a null or blank sourceId fails with a missing-field error
     * before the lookup.
     */
    private static Source requireSource(Map<String, Source> sources, String id) throws IOException {
        String normalized = requireText(id, "sourceId");
        Source source = sources.get(normalized);
        if (source == null) throw new IOException("未知来源：" + normalized);
        return source;
    }

    /**
     * Origins, commanderies and hall names are required lists. Regional highlights are optional,
     * but if any are present, regionalSourceId must name a known source. Without highlights, a
     * blank regionalSourceId gives a null regionalSource, while a non-blank one must still
     * resolve.
     */
    private static Profile validateProfile(RawCulturalProfile raw, Map<String, Source> sources, String surname)
            throws IOException {
        String intro = requireText(raw.intro, "culturalProfile.intro");
        List<String> origins = validateTextList(raw.origins, "culturalProfile.origins", true);
        List<String> commanderies = validateTextList(raw.commanderies, "culturalProfile.commanderies", true);
        List<String> halls = validateTextList(raw.hallNames, "culturalProfile.hallNames", true);
        List<String> highlights = validateTextList(raw.regionalHighlights, "culturalProfile.regionalHighlights", false);
        Source regionalSource = highlights.isEmpty()
                ? (raw.regionalSourceId == null || raw.regionalSourceId.trim().isEmpty() ? null : requireSource(sources, raw.regionalSourceId))
                : requireSource(sources, raw.regionalSourceId);

        if (raw.historicalPeople == null || raw.historicalPeople.isEmpty()) {
            throw new IOException("文化资料缺少历史人物：" + surname);
        }
        List<HistoricalPerson> people = new ArrayList<>();
        for (RawHistoricalPerson rawPerson : raw.historicalPeople) {
            if (rawPerson == null) throw new IOException("历史人物包含空记录：" + surname);
            people.add(new HistoricalPerson(requireText(rawPerson.name, "historicalPerson.name"),
                    requireText(rawPerson.period, "historicalPerson.period"),
                    requireText(rawPerson.summary, "historicalPerson.summary")));
        }

        if (raw.migrationRoutes == null || raw.migrationRoutes.isEmpty()) {
            throw new IOException("文化资料缺少迁徙路线：" + surname);
        }
        List<MigrationRoute> routes = new ArrayList<>();
        for (RawMigrationRoute rawRoute : raw.migrationRoutes) {
            if (rawRoute == null) throw new IOException("迁徙路线包含空记录：" + surname);
            routes.add(new MigrationRoute(requireText(rawRoute.period, "migrationRoute.period"),
                    validateLocation(rawRoute.from, "migrationRoute.from"),
                    validateLocation(rawRoute.to, "migrationRoute.to"),
                    requireText(rawRoute.summary, "migrationRoute.summary")));
        }

        // At least one source id is required. Each id must resolve and may appear only once, after
        // trimming.
        if (raw.sourceIds == null || raw.sourceIds.isEmpty()) {
            throw new IOException("文化资料缺少来源：" + surname);
        }
        List<Source> profileSources = new ArrayList<>();
        Map<String, Boolean> addedSourceIds = new LinkedHashMap<>();
        for (String id : raw.sourceIds) {
            Source source = requireSource(sources, id);
            // Map.put returns the previous value, so a non-null result means this id was already
            // listed for the profile.
            if (addedSourceIds.put(source.id, true) != null) {
                throw new IOException("文化资料包含重复来源：" + surname + "/" + source.id);
            }
            profileSources.add(source);
        }
        return new Profile(intro, origins, commanderies, halls, Collections.unmodifiableList(people),
                Collections.unmodifiableList(routes), highlights, regionalSource,
                Collections.unmodifiableList(profileSources));
    }

    /**
     * A null or empty list either fails or becomes an empty immutable list, depending on required.
     * A null or blank element always fails, and each kept element is trimmed.
     */
    private static List<String> validateTextList(List<String> values, String field, boolean required)
            throws IOException {
        if (values == null || values.isEmpty()) {
            if (required) throw new IOException("缺少字段：" + field);
            return Collections.emptyList();
        }
        List<String> results = new ArrayList<>();
        for (String value : values) results.add(requireText(value, field));
        return Collections.unmodifiableList(results);
    }

    /**
     * Applies the same coordinate bounds as validateRegion, with its own error message for
     * migration points.
     */
    private static Location validateLocation(RawLocation raw, String field) throws IOException {
        if (raw == null) throw new IOException("缺少字段：" + field);
        String name = requireText(raw.name, field + ".name");
        if (raw.longitude == null || raw.latitude == null
                || !Double.isFinite(raw.longitude) || !Double.isFinite(raw.latitude)
                || raw.longitude < -180 || raw.longitude > 180 || raw.latitude < -90 || raw.latitude > 90) {
            throw new IOException("迁徙坐标无效：" + name);
        }
        return new Location(name, raw.longitude, raw.latitude);
    }

    /**
     * Rejects a surname that appears twice, whether within one group, across groups, or in both a
     * group and the compound list.
     */
    private static void addRecord(Map<String, Record> records, Record record) throws IOException {
        if (records.containsKey(record.surname)) throw new IOException("重复姓氏：" + record.surname);
        records.put(record.surname, record);
    }

    /**
     * Returns the trimmed value, so callers store text without surrounding whitespace.
     */
    private static String requireText(String value, String field) throws IOException {
        if (value == null || value.trim().isEmpty()) throw new IOException("缺少字段：" + field);
        return value.trim();
    }

    /**
     * Gson fills these classes by matching JSON keys to field names. An absent key leaves the
     * field null, or 0 for schemaVersion.
     */
    private static final class RawDataset {
        int schemaVersion; String datasetVersion; String title; String scopeNotice;
        List<RawSource> sources; List<RawProvinceGroup> provinceGroups; List<RawCompoundDistribution> compoundDistributions;
        List<RawCulturalProfile> culturalProfiles;
    }
    private static final class RawSource { String id; String title; String publisher; String publishedDate; String url; }
    /**
     * Coordinates are boxed Double so an absent value arrives as null and can be rejected, instead
     * of silently becoming 0.
     */
    private static class RawRegion { String provinceCode; String provinceName; String sourceId; Double longitude; Double latitude; }
    private static final class RawProvinceGroup extends RawRegion { List<String> surnames; }
    private static final class RawCompoundDistribution extends RawRegion { String surname; Double percentage; }
    private static final class RawCulturalProfile {
        String surname; String intro; List<String> origins; List<String> commanderies; List<String> hallNames;
        List<RawHistoricalPerson> historicalPeople; List<RawMigrationRoute> migrationRoutes;
        List<String> regionalHighlights; String regionalSourceId; List<String> sourceIds;
    }
    private static final class RawHistoricalPerson { String name; String period; String summary; }
    private static final class RawMigrationRoute { String period; RawLocation from; RawLocation to; String summary; }
    private static final class RawLocation { String name; Double longitude; Double latitude; }

    /**
     * Holds the validated dataset. records and sources are unmodifiable views in file order:
     * province-group surnames first, then compound surnames.
     */
    public static final class Catalog {
        private final String datasetVersion; private final String title; private final String scopeNotice;
        private final Map<String, Record> records; private final Map<String, Source> sources; private final int profileCount;
        private Catalog(String datasetVersion, String title, String scopeNotice,
                        Map<String, Record> records, Map<String, Source> sources, int profileCount) {
            this.datasetVersion = datasetVersion; this.title = title; this.scopeNotice = scopeNotice;
            this.records = records; this.sources = sources; this.profileCount = profileCount;
        }
        /**
         * Normalizes the query the same way as the keys, so "王姓 " finds the record stored under
         * "王"; null or unknown input returns null.
         */
        public Record find(String surname) { return records.get(SurnameRepository.normalizeSurname(surname)); }
        public int size() { return records.size(); }
        public String getDatasetVersion() { return datasetVersion; }
        public String getTitle() { return title; }
        public String getScopeNotice() { return scopeNotice; }
        /**
         * Each call returns a new unmodifiable snapshot of the keys in catalog order.
         */
        public List<String> getSurnameNames() { return Collections.unmodifiableList(new ArrayList<>(records.keySet())); }
        public List<Record> getRecords() { return Collections.unmodifiableList(new ArrayList<>(records.values())); }
        public Map<String, Source> getSources() { return sources; }
        public int getProfileCount() { return profileCount; }
    }
    /**
     * One surname entry. percentage is set only for compound surnames, and profile stays null
     * unless a cultural profile named this surname.
     */
    public static final class Record {
        private final String surname; private final String category; private final Region region;
        private final String statement; private final String percentage; private final Source source; private final Profile profile;
        private Record(String surname, String category, Region region, String statement,
                String percentage, Source source, Profile profile) {
            this.surname = surname; this.category = category; this.region = region;
            this.statement = statement; this.percentage = percentage; this.source = source; this.profile = profile;
        }
        /**
         * Copies every field and replaces only the profile; parse uses it once per profiled
         * surname.
         */
        private Record withProfile(Profile profile) {
            return new Record(surname, category, region, statement, percentage, source, profile);
        }
        public String getSurname() { return surname; }
        public String getCategory() { return category; }
        public Region getRegion() { return region; }
        public String getStatement() { return statement; }
        public String getPercentage() { return percentage; }
        public Source getSource() { return source; }
        public Profile getProfile() { return profile; }
    }
    /**
     * A validated province with its name and coordinates within the bounds checked by
     * validateRegion.
     */
    public static final class Region {
        private final String code; private final String name; private final double longitude; private final double latitude;
        private Region(String code, String name, double longitude, double latitude) { this.code = code; this.name = name; this.longitude = longitude; this.latitude = latitude; }
        public String getCode() { return code; }
        public String getName() { return name; }
        public double getLongitude() { return longitude; }
        public double getLatitude() { return latitude; }
    }
    /**
     * A citation entry whose five fields are all non-blank and trimmed.
     */
    public static final class Source {
        private final String id; private final String title; private final String publisher; private final String publishedDate; private final String url;
        private Source(String id, String title, String publisher, String publishedDate, String url) { this.id = id; this.title = title; this.publisher = publisher; this.publishedDate = publishedDate; this.url = url; }
        public String getId() { return id; } public String getTitle() { return title; } public String getPublisher() { return publisher; } public String getPublishedDate() { return publishedDate; } public String getUrl() { return url; }
    }
    /**
     * Every list held here is unmodifiable. regionalSource can be null only when
     * regionalHighlights is empty.
     */
    public static final class Profile {
        private final String intro; private final List<String> origins; private final List<String> commanderies; private final List<String> hallNames;
        private final List<HistoricalPerson> historicalPeople; private final List<MigrationRoute> migrationRoutes;
        private final List<String> regionalHighlights; private final Source regionalSource; private final List<Source> sources;
        private Profile(String intro, List<String> origins, List<String> commanderies, List<String> hallNames,
                        List<HistoricalPerson> historicalPeople, List<MigrationRoute> migrationRoutes,
                        List<String> regionalHighlights, Source regionalSource, List<Source> sources) {
            this.intro = intro; this.origins = origins; this.commanderies = commanderies; this.hallNames = hallNames;
            this.historicalPeople = historicalPeople; this.migrationRoutes = migrationRoutes;
            this.regionalHighlights = regionalHighlights; this.regionalSource = regionalSource; this.sources = sources;
        }
        public String getIntro() { return intro; } public List<String> getOrigins() { return origins; }
        public List<String> getCommanderies() { return commanderies; } public List<String> getHallNames() { return hallNames; }
        public List<HistoricalPerson> getHistoricalPeople() { return historicalPeople; }
        public List<MigrationRoute> getMigrationRoutes() { return migrationRoutes; }
        public List<String> getRegionalHighlights() { return regionalHighlights; }
        public Source getRegionalSource() { return regionalSource; } public List<Source> getSources() { return sources; }
    }
    /**
     * A historical figure whose name, period and summary are all required and trimmed.
     */
    public static final class HistoricalPerson {
        private final String name; private final String period; private final String summary;
        private HistoricalPerson(String name, String period, String summary) { this.name = name; this.period = period; this.summary = summary; }
        public String getName() { return name; } public String getPeriod() { return period; } public String getSummary() { return summary; }
    }
    /**
     * A named point on a migration route, with coordinates checked by validateLocation.
     */
    public static final class Location {
        private final String name; private final double longitude; private final double latitude;
        private Location(String name, double longitude, double latitude) { this.name = name; this.longitude = longitude; this.latitude = latitude; }
        public String getName() { return name; } public double getLongitude() { return longitude; } public double getLatitude() { return latitude; }
    }
    /**
     * One step of a surname's migration, with a required period, both endpoints and a summary.
     */
    public static final class MigrationRoute {
        private final String period; private final Location from; private final Location to; private final String summary;
        private MigrationRoute(String period, Location from, Location to, String summary) { this.period = period; this.from = from; this.to = to; this.summary = summary; }
        public String getPeriod() { return period; } public Location getFrom() { return from; } public Location getTo() { return to; } public String getSummary() { return summary; }
    }
}
