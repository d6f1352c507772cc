/*
 * Searches administrative place names offline: bundled assets are indexed once, then each query is
 * matched in memory. ensureIndexed loads province nodes from a GeoJSON asset into rootNodesByName
 * and flattens a nested province, city and area list into places. search filters places by
 * substring, sorts them by score and passes each one to resolve. resolve walks per-adcode GeoJSON
 * files down to the place's center and builds a SearchResultBean. Only the candidates needed to
 * fill the result list are resolved.
 */
package com.example.testmapbox.search;

import android.content.Context;
import android.text.TextUtils;

import com.example.testmapbox.SearchResultBean;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用本地省份/城市/区县数据建立离线行政区搜索索引，首次搜索时才建立。
 */
final class DomesticAdministrativeSearchIndex {
    /**
     * Province-level nodes; each one's adcode names the file that holds its children.
     */
    private static final String ROOT_ASSET = "json_diejia/province/100000.json";
    private static final String DISTRICT_ASSET_PREFIX = "json_diejia/district/";
    private static final int DEFAULT_LIMIT = 10;

    private final Gson gson = new Gson();
    /**
     * Insertion order is province, then its cities, then each city's areas; fullName is unique
     * across entries.
     */
    private final List<Place> places = new ArrayList<>();
    /**
     * Every resolve starts here by exact province name, so a province missing from this map
     * resolves to nothing.
     */
    private final Map<String, AdminNode> rootNodesByName = new HashMap<>();
    /**
     * Set even when province.json fails to read, so the build is never retried.
     */
    private boolean indexed;

    List<SearchResultBean> search(Context context, String query) {
        if (context == null || TextUtils.isEmpty(query)) return Collections.emptyList();
        ensureIndexed(context.getApplicationContext());

        // Only ASCII spaces are stripped and case is untouched, so the query '北京 市' behaves like
        // '北京市'.
        String normalizedQuery = normalize(query);
        if (TextUtils.isEmpty(normalizedQuery)) return Collections.emptyList();

        List<Place> matchedPlaces = new ArrayList<>();
        for (Place place : places) {
            if (matches(place, normalizedQuery)) {
                matchedPlaces.add(place);
            }
        }
        // Lower score sorts first, and ties are ordered by fullName. For the query '北京', a place
        // named '北京' scores 0 and '北京市' scores 1. District '东城区' with fullName '北京市 · 东城区' scores
        // 2, and other substring hits score 3.
        Collections.sort(matchedPlaces, new Comparator<Place>() {
            @Override
            public int compare(Place left, Place right) {
                int score = score(left, normalizedQuery) - score(right, normalizedQuery);
                return score != 0 ? score : left.fullName.compareTo(right.fullName);
            }
        });

        List<SearchResultBean> results = new ArrayList<>();
        for (Place place : matchedPlaces) {
            // Places are resolved lazily in sorted order, stopping at ten results. A null result,
            // from a lookup miss or a missing center, is skipped and does not use up a slot.
            SearchResultBean result = resolve(context.getApplicationContext(), place);
            if (result == null) continue;
            results.add(result);
            if (results.size() >= DEFAULT_LIMIT) break;
        }
        return results;
    }

    /**
     * Synchronized together with the flag, so overlapping first searches build the index once.
     * rootNodesByName is filled first because resolve depends on it.
     */
    private synchronized void ensureIndexed(Context context) {
        if (indexed) return;

        for (AdminNode province : readNodes(context, ROOT_ASSET)) {
            if (!TextUtils.isEmpty(province.name)) {
                rootNodesByName.put(province.name, province);
            }
        }

        try {
            // Each province carries a name and a city array; each city carries a name and an area
            // array of strings. Absent arrays and non-object entries are skipped.
            JSONArray provinces = new JSONArray(readText(context, "province.json"));
            for (int provinceIndex = 0; provinceIndex < provinces.length(); provinceIndex++) {
                JSONObject province = provinces.optJSONObject(provinceIndex);
                if (province == null) continue;

                String provinceName = province.optString("name");
                addPlace(provinceName, provinceName, "", "");
                JSONArray cities = province.optJSONArray("city");
                if (cities == null) continue;

                for (int cityIndex = 0; cityIndex < cities.length(); cityIndex++) {
                    JSONObject city = cities.optJSONObject(cityIndex);
                    if (city == null) continue;

                    String cityName = city.optString("name");
                    // If a city shares its province's name, join collapses the two, and addPlace
                    // drops this entry as a duplicate of the province.
                    addPlace(cityName, provinceName, cityName, "");
                    JSONArray areas = city.optJSONArray("area");
                    if (areas == null) continue;

                    for (int areaIndex = 0; areaIndex < areas.length(); areaIndex++) {
                        addPlace(areas.optString(areaIndex), provinceName, cityName, areas.optString(areaIndex));
                    }
                }
            }
        } catch (Exception ignored) {
            // 省市数据读取失败时忽略，已加入的地点仍可搜索。
        }

        indexed = true;
    }

    /**
     * Drops empty names and entries named '其他', then keeps only the first place for each fullName,
     * found by a linear scan. Example: province '北京市', city '北京市' and district '东城区' give the
     * fullName '北京市 · 东城区'.
     */
    private void addPlace(String name, String provinceName, String cityName, String districtName) {
        if (TextUtils.isEmpty(name) || "其他".equals(name)) return;
        String fullName = join(provinceName, cityName, districtName);
        for (Place place : places) {
            if (place.fullName.equals(fullName)) return;
        }
        places.add(new Place(name, provinceName, cityName, districtName, fullName));
    }

    /**
     * Walks down by exact name: the province from rootNodesByName, then the city among the
     * children in districtAsset(province adcode), then the district among the city's children.
     * Each step reparses a file, and any miss returns null.
     */
    private SearchResultBean resolve(Context context, Place place) {
        AdminNode current = rootNodesByName.get(place.provinceName);
        if (current == null) return null;

        if (!TextUtils.isEmpty(place.cityName)) {
            current = findByName(readNodes(context, districtAsset(current.adcode)), place.cityName);
        }
        if (current == null) return null;

        if (!TextUtils.isEmpty(place.districtName)) {
            current = findByName(readNodes(context, districtAsset(current.adcode)), place.districtName);
        }
        // center is read as longitude then latitude; fewer than two values or a null entry gives
        // no point.
        if (current == null || current.center == null || current.center.size() < 2
                || current.center.get(0) == null || current.center.get(1) == null) {
            return null;
        }

        SearchResultBean result = new SearchResultBean();
        result.setStableId("offline-admin:" + current.adcode);
        result.setName(place.name);
        result.setAddress("离线行政区 · " + place.fullName);
        result.setLongitude(current.center.get(0));
        result.setLatitude(current.center.get(1));
        result.setCoordinateSystem("GCJ02");
        result.setSource("offline_admin");
        result.setLocal(true);
        return result;
    }

    private AdminNode findByName(List<AdminNode> nodes, String name) {
        for (AdminNode node : nodes) {
            if (name.equals(node.name)) return node;
        }
        return null;
    }

    /**
     * 逐条读取 GeoJSON，只保留各要素的 properties 属性，跳过边界数据。
     */
    private List<AdminNode> readNodes(Context context, String assetFileName) {
        List<AdminNode> nodes = new ArrayList<>();
        try (
                InputStream inputStream = context.getAssets().open(assetFileName);
                JsonReader reader = new JsonReader(new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)))
        ) {
            // Keys other than features are skipped whole. Within each feature only properties is
            // bound, and Gson fills just name, adcode and center from it.
            reader.beginObject();
            while (reader.hasNext()) {
                if (!"features".equals(reader.nextName())) {
                    reader.skipValue();
                    continue;
                }
                reader.beginArray();
                while (reader.hasNext()) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if ("properties".equals(reader.nextName())) {
                            AdminNode node = gson.fromJson(reader, AdminNode.class);
                            if (node != null) {
                                nodes.add(node);
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                }
                reader.endArray();
            }
        } catch (Exception ignored) {
            // 区域数据缺失或损坏时仅返回已读取的节点，保持搜索可用。
        }
        // On a missing or malformed file, the nodes parsed before the failure are returned,
        // possibly none, and resolve treats that as not found.
        return nodes;
    }

    private String readText(Context context, String assetFileName) throws Exception {
        try (
                InputStream inputStream = context.getAssets().open(assetFileName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))
        ) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int length;
            while ((length = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, length);
            }
            return builder.toString();
        }
    }

    private boolean matches(Place place, String query) {
        return normalize(place.name).contains(query) || normalize(place.fullName).contains(query);
    }

    private int score(Place place, String query) {
        String name = normalize(place.name);
        if (name.equals(query)) return 0;
        if (name.startsWith(query)) return 1;
        if (normalize(place.fullName).startsWith(query)) return 2;
        return 3;
    }

    private String districtAsset(int adcode) {
        return DISTRICT_ASSET_PREFIX + adcode + ".json";
    }

    /**
     * Empty parts are left out, and a repeated name is kept once, at its first position.
     */
    private String join(String provinceName, String cityName, String districtName) {
        LinkedHashMap<String, Boolean> names = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(provinceName)) names.put(provinceName, true);
        if (!TextUtils.isEmpty(cityName)) names.put(cityName, true);
        if (!TextUtils.isEmpty(districtName)) names.put(districtName, true);
        return TextUtils.join(" · ", names.keySet());
    }

    private String normalize(String value) {
        // Null becomes empty; the ends are trimmed and only ASCII spaces inside are removed.
        return value == null ? "" : value.trim().replace(" ", "");
    }

    /**
     * name is shown and matched, the three level names drive resolve, and fullName is the dedup
     * key and the sort tiebreaker.
     */
    private static final class Place {
        final String name;
        final String provinceName;
        final String cityName;
        final String districtName;
        final String fullName;

        Place(String name, String provinceName, String cityName, String districtName, String fullName) {
            this.name = name;
            this.provinceName = provinceName;
            this.cityName = cityName;
            this.districtName = districtName;
            this.fullName = fullName;
        }
    }

    /**
     * Gson target for a feature's properties; center, when present, holds longitude then latitude.
     */
    private static final class AdminNode {
        String name;
        int adcode;
        List<Double> center;
    }
}
