/*
 * Loads administrative-area and continent GeoJSON from app assets into Mapbox FeatureCollections
 * and keeps them in static fields shared by every caller. Callers set the selection beans sheng,
 * shi and qu. They then call changeFeature, which drops the sheng, shi and all caches and rebuilds
 * for the deepest non-null selection, or getCurrentFeature, which reuses whatever is cached. Both
 * pick a deeper level of detail using zoom thresholds of 5 and 8. Deeper levels are built by
 * reading a file's feature properties with parseShowJsonStream and merging the district files
 * named by their adcodes. The fillColor methods then tag features with random colors and an
 * opacity for styling.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.testmapbox.utils.GetJsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DiejiaHelper {
    /**
     * Country-level cache read from province/100000.json; neither clear() nor changeFeature resets
     * it, so it survives selection changes.
     */
    public static FeatureCollection guoFeatureCollection;
    public static FeatureCollection shengFeatureCollection;
    /**
     * Shared by several branches: depending on the selection that built it, it may hold one city's
     * file, the merged files of a province's rows, or the merged files of the country rows.
     */
    public static FeatureCollection shiFeatureCollection;
    /**
     * Written only by changeQuanqiuFeature, which leaves it null when the assembled text is too
     * short to use.
     */
    public static FeatureCollection quanqiuFeatureCollection;
    public static FeatureCollection yazhouFeatureCollection;
    public static FeatureCollection ouzhouFeatureCollection;
    public static FeatureCollection feizhouFeatureCollection;
    public static FeatureCollection beimeizhouFeatureCollection;
    public static FeatureCollection nanmeizhouFeatureCollection;
    public static FeatureCollection dayangzhouFeatureCollection;
    public static FeatureCollection nanjizhouFeatureCollection;
    /** Country level: the first row of province/100000.json, or the "全国" row; only its name is shown. */
    public static DieJiaBean.PropertiesBean guo;
    /**
     * The deepest non-null of qu, shi and sheng picks the branch in changeFeature and
     * getCurrentFeature. A qu or shi named "全选" loads its parent's file instead, so the parent
     * (shi or sheng) must then be non-null.
     */
    public static DieJiaBean.PropertiesBean sheng;
    public static DieJiaBean.PropertiesBean shi;
    public static DieJiaBean.PropertiesBean qu;
    /**
     * Cache for the deepest level built, which is either one district file or a merge of many
     * files.
     */
    public static FeatureCollection allFeatureCollection;
    /**
     * One Gson instance reused to map each streamed properties object to a PropertiesBean.
     */
    public static Gson mGson = new Gson();
    public static String FEATURES = "features";
    public static String PROPERTIES = "properties";

    /**
     * Streams an asset GeoJSON file and returns one PropertiesBean per feature, in file order,
     * built from that feature's "properties" object. Geometry and every other key are passed over
     * with skipValue, so coordinates are never turned into objects. Any exception, such as a
     * missing asset or malformed JSON, is printed and the beans read so far are returned, so the
     * list can be partial or empty but is not null.
     */
    public static List<DieJiaBean.PropertiesBean> parseShowJsonStream(Context context, String jsonStrFileName) {
        List<DieJiaBean.PropertiesBean> propertiesBeans = new ArrayList<>();
        JsonReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            reader = new JsonReader(new BufferedReader(new InputStreamReader(assetManager.open(jsonStrFileName))));
            // The root must be a JSON object; a top-level array throws here and the empty list is
            // returned.
            reader.beginObject();

            while (reader.hasNext()) {
                String name = reader.nextName();
                if (FEATURES.equals(name)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String property = reader.nextName();
                            if (PROPERTIES.equals(property)) {
                                // Gson consumes exactly the properties value from the shared
                                // reader, leaving it at the next key of the same feature object.
                                DieJiaBean.PropertiesBean propertiesBean = mGson.fromJson(reader, DieJiaBean.PropertiesBean.class);
                                propertiesBeans.add(propertiesBean);
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // reader stays null when the asset could not be opened; otherwise it is closed whether
            // parsing succeeded or not.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return propertiesBeans;
    }

    /**
     * With isGlobal set, reads global.json alone and ignores the continent flags. Otherwise it
     * splices the raw text of each selected continent file into one FeatureCollection string. Each
     * file's text becomes an element of the features array as-is, so its content must be valid
     * there for fromJson to accept the result. zoom is not read.
     */
    public static FeatureCollection changeQuanqiuFeature(Context context, double zoom,
                                                         boolean isGlobal,
                                                         boolean isYazhou,
                                                         boolean isOuzhou,
                                                         boolean isFeizhou,
                                                         boolean isBeimeizhou,
                                                         boolean isNanmeizhou,
                                                         boolean isDayangzhou,
                                                         boolean isNanjizhou) {
        // Cleared first so that an early null return also leaves the cached field null.
        quanqiuFeatureCollection = null;
        String json="";
        if(isGlobal){
            json = new GetJsonDataUtil().getJson(context, "json_diejia/global.json");
        }else{
            json ="{\"type\":\"FeatureCollection\",\"features\":[";
            if(isYazhou){
                json += new GetJsonDataUtil().getJson(context, "json_diejia/yazhou.json")+",";
            }
            if(isOuzhou){
                json += new GetJsonDataUtil().getJson(context, "json_diejia/ouzhou.json")+",";
            }
            if(isFeizhou){
                json += new GetJsonDataUtil().getJson(context, "json_diejia/feizhou.json")+",";
            }
            if(isBeimeizhou){
                json += new GetJsonDataUtil().getJson(context, "json_diejia/beimeizhou.json")+",";
            }
            if(isNanmeizhou){
                json += new GetJsonDataUtil().getJson(context, "json_diejia/nanmeizhou.json")+",";
            }
            if(isDayangzhou){
                json += new GetJsonDataUtil().getJson(context, "json_diejia/dayangzhou.json")+",";
            }
            if(isNanjizhou){
                json += new GetJsonDataUtil().getJson(context, "json_diejia/nanjizhou.json")+",";
            }
            // Drops the last character: the comma after the final file, or the "[" itself when no
            // flag is set.
            json = json.substring(0, json.length() - 1);
            json += "]}";

        }
        // Example: with no flag set, the 40-character prefix loses its "[" and gains "]}", giving
        // 41 characters, so null is returned. A global.json read as fewer than 50 characters also
        // returns null.
        if(json.length()<50){
            Log.d("地球仪数据","=====yazhouchange:长度小于50，返回空");
            return null;
        }
        Log.d("地球仪数据","=====yazhouchange"+json);
        quanqiuFeatureCollection = FeatureCollection.fromJson(json);
        return quanqiuFeatureCollection;
    }

    /**
     * Re-reads yazhou.json on every call, replaces the cached field and returns it. The continent
     * change methods below follow the same steps with their own file and field, and none of them
     * catches a parse failure from fromJson.
     */
    public static FeatureCollection changeYazhouFeature(Context context, double zoom) {
        yazhouFeatureCollection = null;
        String json = new GetJsonDataUtil().getJson(context, "json_diejia/yazhou.json");
        Log.d("地球仪数据","=====yazhouchange"+json);
        yazhouFeatureCollection = FeatureCollection.fromJson(json);
        return yazhouFeatureCollection;
    }
    public static FeatureCollection changeOuzhouFeature(Context context, double zoom) {
        ouzhouFeatureCollection = null;
        String json = new GetJsonDataUtil().getJson(context, "json_diejia/ouzhou.json");
        Log.d("地球仪数据","=====ouzhouchange"+json);
        ouzhouFeatureCollection = FeatureCollection.fromJson(json);
        return ouzhouFeatureCollection;
    }

    public static FeatureCollection changeFeizhouFeature(Context context, double zoom) {
        feizhouFeatureCollection = null;
        String json = new GetJsonDataUtil().getJson(context, "json_diejia/feizhou.json");
        Log.d("地球仪数据","=====feizhouchange"+json);
        feizhouFeatureCollection = FeatureCollection.fromJson(json);
        return feizhouFeatureCollection;
    }

    public static FeatureCollection changeNanmeizhouFeature(Context context, double zoom) {
        nanmeizhouFeatureCollection = null;
        String json = new GetJsonDataUtil().getJson(context, "json_diejia/nanmeizhou.json");
        Log.d("地球仪数据","=====nanmeizhouchange"+json);
        nanmeizhouFeatureCollection = FeatureCollection.fromJson(json);
        return nanmeizhouFeatureCollection;
    }

    public static FeatureCollection changeBeimeizhouFeature(Context context, double zoom) {
        beimeizhouFeatureCollection = null;
        String json = new GetJsonDataUtil().getJson(context, "json_diejia/beimeizhou.json");
        Log.d("地球仪数据","=====beimeizhouchange"+json);
        beimeizhouFeatureCollection = FeatureCollection.fromJson(json);
        return beimeizhouFeatureCollection;
    }

    public static FeatureCollection changeDayangzhouFeature(Context context, double zoom) {
        dayangzhouFeatureCollection = null;
        String json = new GetJsonDataUtil().getJson(context, "json_diejia/dayangzhou.json");
        Log.d("地球仪数据","=====dayangzhouchange"+json);
        dayangzhouFeatureCollection = FeatureCollection.fromJson(json);
        return dayangzhouFeatureCollection;
    }

    public static FeatureCollection changeNanjizhouFeature(Context context, double zoom) {
        nanjizhouFeatureCollection = null;
        String json = new GetJsonDataUtil().getJson(context, "json_diejia/nanjizhou.json");
        Log.d("地球仪数据","=====nanjizhouchange"+json);
        nanjizhouFeatureCollection = FeatureCollection.fromJson(json);
        return nanjizhouFeatureCollection;
    }

    /**
     * Discards the sheng, shi and all caches, then rebuilds for the current selection at this
     * zoom. The result is stored in the same field getCurrentFeature reads for that case. Example:
     * sheng set, shi and qu null, zoom 7. The province file is parsed into shengFeatureCollection.
     * Because 7 > 5 but not > 8, loadData merges the files of every row listed in it into
     * shiFeatureCollection, which is returned.
     */
    public static FeatureCollection changeFeature(Context context, double zoom) {
        shengFeatureCollection = null;
        shiFeatureCollection = null;
        allFeatureCollection = null;
        FeatureCollection collection;
        if (qu != null) {
            String json;
            // A qu named "全选" stands for the whole city, so the city file named by shi.adcode is
            // read instead of a district file.
            if (TextUtils.equals("全选", qu.name)) {
                json = new GetJsonDataUtil().getJson(context, "json_diejia/district/" + shi.adcode + ".json");
            } else {
                json = new GetJsonDataUtil().getJson(context, "json_diejia/district/" + qu.adcode + ".json");
            }
            if (TextUtils.equals("全选", qu.name)) {
                shiFeatureCollection = FeatureCollection.fromJson(json);
                collection = shiFeatureCollection;
                // Above zoom 8 the city file is replaced by the merge of the files named by each
                // of its rows; shiFeatureCollection keeps the city file either way.
                if (zoom > 8) {
                    ArrayList<Feature> features = new ArrayList<>();
                    loadData(features, context, "json_diejia/district/" + shi.adcode + ".json");
                    allFeatureCollection = FeatureCollection.fromFeatures(features);
                    collection = allFeatureCollection;
                }
            } else {
                // A single district has no deeper level here, so zoom is not consulted.
                allFeatureCollection = FeatureCollection.fromJson(json);
                collection = allFeatureCollection;
            }
        } else if (shi != null) {
            String json;
            // A shi named "全选" stands for the whole province, so sheng.adcode names the file and
            // sheng must be non-null.
            if (TextUtils.equals("全选", shi.name)) {
                json = new GetJsonDataUtil().getJson(context, "json_diejia/district/" + sheng.adcode + ".json");
            } else {
                json = new GetJsonDataUtil().getJson(context, "json_diejia/district/" + shi.adcode + ".json");
            }
            if (TextUtils.equals("全选", shi.name)) {
                shengFeatureCollection = FeatureCollection.fromJson(json);
                collection = shengFeatureCollection;
                // Above zoom 8 the result comes from two levels down through loadDataNext, above 5
                // from one level down through loadData, and otherwise it is the province file
                // itself. shengFeatureCollection is set in every case.
                if (zoom > 8) {
                    ArrayList<Feature> features = new ArrayList<>();
                    loadDataNext(features, context, "json_diejia/district/" + sheng.adcode + ".json");
                    allFeatureCollection = FeatureCollection.fromFeatures(features);
                    collection = allFeatureCollection;
                } else
                if (zoom > 5) {
                    ArrayList<Feature> features = new ArrayList<>();
                    loadData(features, context, "json_diejia/district/" + sheng.adcode + ".json");
                    shiFeatureCollection = FeatureCollection.fromFeatures(features);
                    collection = shiFeatureCollection;
                }
            } else {
                //市数据
                shiFeatureCollection = FeatureCollection.fromJson(json);
                collection = shiFeatureCollection;
                if (zoom > 8) {
                    ArrayList<Feature> features = new ArrayList<>();
                    loadData(features, context, "json_diejia/district/" + shi.adcode + ".json");
                    allFeatureCollection = FeatureCollection.fromFeatures(features);
                    collection = allFeatureCollection;
                }
            }

        } else if (sheng != null) {
            String json = new GetJsonDataUtil().getJson(context, "json_diejia/district/" + sheng.adcode + ".json");
            shengFeatureCollection = FeatureCollection.fromJson(json);
            collection = shengFeatureCollection;
            if (zoom > 8) {
                ArrayList<Feature> features = new ArrayList<>();
                loadDataNext(features, context, "json_diejia/district/" + sheng.adcode + ".json");
                allFeatureCollection = FeatureCollection.fromFeatures(features);
                collection = allFeatureCollection;
            } else
            if (zoom > 5) {
                ArrayList<Feature> features = new ArrayList<>();
                loadData(features, context, "json_diejia/district/" + sheng.adcode + ".json");
                shiFeatureCollection = FeatureCollection.fromFeatures(features);
                collection = shiFeatureCollection;
            }
        } else {
            // With nothing selected, zoom above 5 merges the files of the country rows with
            // childrenNum > 0. At or below 5 the country file itself is used.
            if (zoom > 5) {
                ArrayList<Feature> features = new ArrayList<>();
                loadDataShi(features, context, "json_diejia/province/100000.json");
                shiFeatureCollection = FeatureCollection.fromFeatures(features);
                collection = shiFeatureCollection;
            }else{
                String json = new GetJsonDataUtil().getJson(context, "json_diejia/province/100000.json");
                //省data
                guoFeatureCollection = FeatureCollection.fromJson(json);
                // guoFeatureCollection and the returned collection come from two separate parses
                // of the same text.
                collection = FeatureCollection.fromJson(json);
            }
        }
        return collection;
    }

    /**
     * For each row with childrenNum > 0, runs loadDataNext on that row's own file, so the appended
     * features come from files three adcode lookups below the named one.
     */
    private static void loadDataAll(ArrayList<Feature> features, Context context, String name) {
        List<DieJiaBean.PropertiesBean> propertiesBeans = DiejiaHelper.parseShowJsonStream(context, name);
        for (DieJiaBean.PropertiesBean propertiesBean : propertiesBeans) {
            if(propertiesBean.childrenNum>0){
                loadDataNext(features,context, "json_diejia/district/" + propertiesBean.adcode + ".json");

            }
        }
    }
    /**
     * For each row of the named file with childrenNum > 0, appends every feature of the district
     * file named by that row's adcode.
     */
    private static void loadDataQu(ArrayList<Feature> features, Context context, String name) {
        List<DieJiaBean.PropertiesBean> propertiesBeans = DiejiaHelper.parseShowJsonStream(context, name);
        for (DieJiaBean.PropertiesBean propertiesBean : propertiesBeans) {
            if(propertiesBean.childrenNum>0){
                List<DieJiaBean.PropertiesBean> propertiesBeanList = DiejiaHelper.parseShowJsonStream(context, name);
                FeatureCollection featureCollection = FeatureCollection.fromJson(new GetJsonDataUtil().getJson(context, "json_diejia/district/" + propertiesBean.adcode + ".json"));
                features.addAll(featureCollection.features());
            }
        }
    }
    /**
     * Appends, in row order, the features of each district file named by a row's adcode. Rows
     * whose childrenNum is zero or less are passed over.
     */
    private static void loadDataShi(ArrayList<Feature> features, Context context, String name) {
        List<DieJiaBean.PropertiesBean> propertiesBeans = DiejiaHelper.parseShowJsonStream(context, name);
        for (DieJiaBean.PropertiesBean propertiesBean : propertiesBeans) {
            if(propertiesBean.childrenNum>0){
                FeatureCollection featureCollection = FeatureCollection.fromJson(new GetJsonDataUtil().getJson(context, "json_diejia/district/" + propertiesBean.adcode + ".json"));
                features.addAll(featureCollection.features());
            }
        }
    }
    /**
     * Goes two levels down. For each row with childrenNum > 0 it reads that row's file, then
     * appends the features of every file named by the rows in it, and those inner rows are not
     * filtered. Example: rows with childrenNum 3 and 0 lead to one child file; if it lists three
     * rows, features from three files are appended.
     */
    private static void loadDataNext(ArrayList<Feature> features, Context context, String name) {
        List<DieJiaBean.PropertiesBean> propertiesBeans = DiejiaHelper.parseShowJsonStream(context, name);
        for (DieJiaBean.PropertiesBean propertiesBean : propertiesBeans) {
            if(propertiesBean.childrenNum>0){
                List<DieJiaBean.PropertiesBean> propertiesBeanList = DiejiaHelper.parseShowJsonStream(context, "json_diejia/district/" + propertiesBean.adcode + ".json");
                for (DieJiaBean.PropertiesBean bean : propertiesBeanList) {
                    FeatureCollection featureCollection = FeatureCollection.fromJson(new GetJsonDataUtil().getJson(context, "json_diejia/district/" + bean.adcode + ".json"));
                    features.addAll(featureCollection.features());
                }
            }
        }
    }

    public static FeatureCollection getYazhouCurrentFeature(Context context, double zoom) {
        return null;
    }

    public static FeatureCollection getOuzhouCurrentFeature(Context context, double zoom) {
        return null;
    }

    public static FeatureCollection getFeizhouCurrentFeature(Context context, double zoom) {
        return null;
    }

    public static FeatureCollection getNanmeizhouCurrentFeature(Context context, double zoom) {
        return null;
    }

    public static FeatureCollection getBeimeizhouCurrentFeature(Context context, double zoom) {
        return null;
    }

    public static FeatureCollection getDayangzhouCurrentFeature(Context context, double zoom) {
        return null;
    }

    public static FeatureCollection getNanjizhouCurrentFeature(Context context, double zoom) {
        return null;
    }
    public static FeatureCollection getQuanqiuCurrentFeature(Context context, double zoom) {
        return null;
    }

    /**
     * Uses the same branch and zoom rules as changeFeature, but builds a collection only when its
     * field is null and otherwise returns the cached one. The caches are not keyed by selection,
     * so after sheng, shi or qu change, clear() or changeFeature must run first or an older
     * collection comes back. Example: with only sheng set, zoom 4 builds shengFeatureCollection,
     * zoom 7 builds shiFeatureCollection, and returning to zoom 4 returns the first one without
     * rebuilding it.
     */
    public static FeatureCollection getCurrentFeature(Context context, double zoom) {
        if (qu != null) {
            String json;
            if (TextUtils.equals("全选", qu.name)) {
                json = new GetJsonDataUtil().getJson(context, "json_diejia/district/" + shi.adcode + ".json");
            } else {
                json = new GetJsonDataUtil().getJson(context, "json_diejia/district/" + qu.adcode + ".json");
            }
            if (TextUtils.equals("全选", qu.name)) {
                if (zoom > 8) {
                    ArrayList<Feature> features = new ArrayList<>();
                    loadData(features, context, "json_diejia/district/" + shi.adcode + ".json");
                    if(allFeatureCollection == null){
                        allFeatureCollection = FeatureCollection.fromFeatures(features);
                    }
                    return allFeatureCollection;
                } else {
                    if(shiFeatureCollection == null){
                        shiFeatureCollection = FeatureCollection.fromJson(json);
                    }
                    return shiFeatureCollection;
                }
            } else {
                if(allFeatureCollection == null){
                    allFeatureCollection = FeatureCollection.fromJson(json);
                }
                return allFeatureCollection;
            }
        } else if (shi != null) {
            String json;
            String loadName;
            // loadName holds the parent province file for "全选" and the city file otherwise; the
            // deeper branches pass it to the merge helpers.
            if (TextUtils.equals("全选", shi.name)) {
                loadName ="json_diejia/district/" + sheng.adcode + ".json";
            } else {
                loadName ="json_diejia/district/" + shi.adcode + ".json";
            }
            if (TextUtils.equals("全选", shi.name)) {
                if (zoom > 8) {
                    if(allFeatureCollection == null){
                        ArrayList<Feature> features = new ArrayList<>();
                        loadDataNext(features, context, loadName);
                        allFeatureCollection = FeatureCollection.fromFeatures(features);
                    }
                    return allFeatureCollection;
                } else
                if (zoom > 5) {
                    if(shiFeatureCollection == null){
                        ArrayList<Feature> features = new ArrayList<>();
                        loadData(features, context, loadName);
                        shiFeatureCollection = FeatureCollection.fromFeatures(features);
                    }
                    return shiFeatureCollection;
                } else {
                    if(shengFeatureCollection == null){
                        json = new GetJsonDataUtil().getJson(context, loadName);
                        shengFeatureCollection = FeatureCollection.fromJson(json);
                    }
                    return shengFeatureCollection;
                }
            } else {
                // A specific city uses only the 8 threshold: above it, the merged files of the
                // city's rows; otherwise, the city file.
                if (zoom > 8) {
                    if(allFeatureCollection == null){
                        loadName ="json_diejia/district/" + shi.adcode + ".json";
                        ArrayList<Feature> features = new ArrayList<>();
                        loadData(features, context, loadName);

                        allFeatureCollection = FeatureCollection.fromFeatures(features);
                    }
                    return allFeatureCollection;
                } else {
                    if(shiFeatureCollection == null){
                        loadName ="json_diejia/district/" + shi.adcode + ".json";
                        json = new GetJsonDataUtil().getJson(context, loadName);

                        //市数据
                        shiFeatureCollection = FeatureCollection.fromJson(json);
                    }
                    return shiFeatureCollection;
                }
            }

        } else if (sheng != null) {
            String loadName ="json_diejia/district/" + sheng.adcode + ".json";
            String json = new GetJsonDataUtil().getJson(context, loadName);
            if (zoom > 8) {
                if(allFeatureCollection == null){
                    ArrayList<Feature> features = new ArrayList<>();
                    loadDataNext(features, context, loadName);
                    allFeatureCollection = FeatureCollection.fromFeatures(features);
                }
                return allFeatureCollection;
            } else
            if (zoom > 5) {
                if(shiFeatureCollection == null){
                    ArrayList<Feature> features = new ArrayList<>();
                    loadData(features, context, loadName);
                    shiFeatureCollection = FeatureCollection.fromFeatures(features);
                }
                return shiFeatureCollection;
            } else {
                if(shengFeatureCollection == null){
                    shengFeatureCollection = FeatureCollection.fromJson(json);
                }
                return shengFeatureCollection;
            }
        } else {
            // With no selection, zoom above 5 uses the country rows that have children; otherwise
            // the country file, cached in guoFeatureCollection.
            if (zoom > 5) {
                if(shiFeatureCollection == null){
                    ArrayList<Feature> features = new ArrayList<>();
                    loadDataShi(features, context, "json_diejia/province/100000.json");
                    shiFeatureCollection = FeatureCollection.fromFeatures(features);
                }
                return shiFeatureCollection;
            }else{
                if(guoFeatureCollection == null){
                    String json = new GetJsonDataUtil().getJson(context, "json_diejia/province/100000.json");
                    //省data
                    guoFeatureCollection = FeatureCollection.fromJson(json);
                }
                return guoFeatureCollection;
            }
        }
    }

    private static void loadDataDiqiuyi(List<Feature> features, Context context, String name) {
        List<DieJiaBean.PropertiesBean> propertiesBeans = DiejiaHelper.parseShowJsonStream(context, name);

        for (DieJiaBean.PropertiesBean propertiesBean : propertiesBeans) {
            FeatureCollection featureCollection = FeatureCollection.fromJson(new GetJsonDataUtil().getJson(context, "json_diejia/global.json"));
            features.addAll(featureCollection.features());
        }
    }

    /**
     * Appends, in row order, the features of the district file named by every row's adcode, with
     * no childrenNum filter. If any file's text is not valid GeoJSON, fromJson throws, and the
     * exception reaches the caller because nothing here catches it.
     */
    private static void loadData(List<Feature> features, Context context, String name) {
        List<DieJiaBean.PropertiesBean> propertiesBeans = DiejiaHelper.parseShowJsonStream(context, name);

        for (DieJiaBean.PropertiesBean propertiesBean : propertiesBeans) {
            FeatureCollection featureCollection = FeatureCollection.fromJson(new GetJsonDataUtil().getJson(context, "json_diejia/district/" + propertiesBean.adcode + ".json"));
            features.addAll(featureCollection.features());
        }
    }

    /**
     * Gives each feature without a fillColor a random fill and a white line, so its colors stay
     * the same over repeated calls on the same collection. fillOpacity is rewritten on every call:
     * 0.2 above zoom 5 and 1 at or below, matching the loaders' 5 threshold. A null collection or
     * feature list is ignored.
     */
    public static void fillColor(FeatureCollection featureCollection, double zoom) {
        if(featureCollection == null){
            return;
        }
        List<Feature> featureList = featureCollection.features();
        if(featureList == null){
            return;
        }
        for (Feature feature : featureList) {
            if( TextUtils.isEmpty(feature.getStringProperty("fillColor"))){
                feature.addStringProperty("fillColor",getRandomColor());
                feature.addStringProperty("lineColor","#FFFFFF");
            }

            if (zoom > 5.0) {
                feature.addNumberProperty("fillOpacity", 0.2);
            } else {
                feature.addNumberProperty("fillOpacity", 1);
            }
        }
    }
    /**
     * Applies the same one-time random fill and white line as fillColor but leaves fillOpacity
     * untouched.
     */
    public static void fillColorQuanqiu(FeatureCollection featureCollection, double zoom) {
        if(featureCollection == null){
            return;
        }
        List<Feature> featureList = featureCollection.features();
        if(featureList == null){
            return;
        }
        for (Feature feature : featureList) {
            if( TextUtils.isEmpty(feature.getStringProperty("fillColor"))){
                feature.addStringProperty("fillColor",getRandomColor());
                feature.addStringProperty("lineColor","#FFFFFF");
            }
        }
    }

    /**
     * One Random shared by every getRandomColor call.
     */
    public static Random random = new Random();
    /**
     * Each channel is drawn from 0 to 255 inclusive and printed as two lowercase hex digits. For
     * example, 255, 0 and 16 give "#ff0010".
     */
    public static String getRandomColor(){
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);
        return String.format("#%02x%02x%02x", red, green, blue);
    }

    /**
     * Makes every feature fully opaque regardless of zoom; existing colors are kept.
     */
    public static void fillColorNoAplh(FeatureCollection featureCollection) {
        if(featureCollection == null){
            return;
        }
        List<Feature> featureList = featureCollection.features();
        if(featureList == null){
            return;
        }
        for (Feature feature : featureList) {
            feature.addNumberProperty("fillOpacity", 1);
        }
    }

    /**
     * Sets every feature to 0.2 opacity regardless of zoom; existing colors are kept.
     */
    public static void fillColorAddAlph(FeatureCollection featureCollection) {
        if(featureCollection == null){
            return;
        }
        List<Feature> featureList = featureCollection.features();
        if(featureList == null){
            return;
        }
        for (Feature feature : featureList) {
            feature.addNumberProperty("fillOpacity", 0.2);
        }
    }

    /**
     * Drops the three selection-dependent caches so the next getCurrentFeature rebuilds them;
     * guoFeatureCollection and the continent collections are kept.
     */
    public static void clear() {
        shengFeatureCollection = null;
        shiFeatureCollection = null;
        allFeatureCollection = null;
    }
}
