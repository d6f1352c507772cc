/*
 * Shows the user's panorama footprints as labelled points on a globe-projected Mapbox map and
 * opens a detail screen when one is tapped. onCreate picks a map config, then
 * updateBySwitchStyleFlag calls loadMapStyle, which loads the style asynchronously. Its
 * onStyleLoaded callback adds the tile overlay and the hidden contour layers, applies the raster
 * adjustments and the globe projection, then flies to point_c. At the same time, queryVr fetches
 * the footprints over Retrofit and addVrDataList draws them. Either the reply or the style can
 * arrive first, so the fetched list is kept in updateVrDataList and is drawn again after every
 * style load. Location setup runs after permission is granted and moves the camera once, to the
 * first position fix.
 */
package com.example.testmapbox.vr;

import static com.mapbox.maps.extension.style.expressions.generated.Expression.color;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.concat;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.get;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.interpolate;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.skyRadialProgress;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.linear;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.literal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityMyVrXujiBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LocalePlugin;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapCodeItemClick;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PointUtils;
import com.example.testmapbox.auth.VersionUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.feishou.FeishouReOrder;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.layer.ContourColorPolicy;
import com.example.testmapbox.utils.FlySpeedEnum;
import com.example.testmapbox.utils.LocationUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.ImageContent;
import com.mapbox.maps.ImageStretches;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.QueriedFeature;
import com.mapbox.maps.QueryFeaturesCallback;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere;
import com.mapbox.maps.extension.style.image.ImageExtensionImpl;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.RasterLayer;
import com.mapbox.maps.extension.style.layers.generated.SkyLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconTextFit;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType;
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.projection.generated.Projection;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource;
import com.mapbox.maps.extension.style.sources.generated.RasterSource;
import com.mapbox.maps.extension.style.sources.generated.VectorSource;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;
import com.mapbox.maps.plugin.LocationPuck2D;
import com.mapbox.maps.plugin.PuckBearingSource;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import com.mapbox.maps.plugin.locationcomponent.DefaultLocationProvider;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVrZujiActivity extends BaseActivity implements MapCodeItemClick {
    /**
     * The query in onCreate and the code in removeLayer write these ids as string literals, so
     * renaming a constant here means changing those literals too.
     */
    private static final String FOOTPRINT_SOURCE_ID = "vr_source_id";
    private static final String FOOTPRINT_POINT_LAYER_ID = "vr_layer_id";
    private static final String FOOTPRINT_LABEL_LAYER_ID = "vr_label_layer_id";
    private static final String FOOTPRINT_LABEL_BACKGROUND_ID = "vr_label_background_id";
    private static final String FOOTPRINT_POINT_COLOR = "#3974F6";
    /**
     * This is a packed ARGB int. The alpha byte 0xB3 is 179 of 255, so the label background is
     * about 70% opaque.
     */
    private static final int FOOTPRINT_LABEL_BACKGROUND_COLOR = 0xB3151820;
    /**
     * The offset is given as [x, y] in pixels. A y of -20 lifts the label box and its text
     * together by 20 px, so the label sits above the point circle instead of covering it.
     */
    private static final List<Double> FOOTPRINT_LABEL_TRANSLATE = Arrays.asList(0.0d, -20.0d);
    /**
     * This default camera center applies until the first location fix. Point.fromLngLat takes
     * longitude first, which is why point_c below passes the longitude constant before the
     * latitude one.
     */
    private static final double DEFAULT_LOCATION_LATITUDE = 36.2602;
    private static final double DEFAULT_LOCATION_LONGITUDE = 117.1235;
    private ActivityMyVrXujiBinding mBinding;
    private static final int REQUEST_CODE_LOCATION = 17459;
    private MapCodeEntity mCurrentMapConfig;
    private LocationComponentPlugin locationComponentPlugin;
    /**
     * Chooses which loadMapStyle call updateBySwitchStyleFlag makes. With the initial 0, it takes
     * the first case.
     */
    private int switchStyleFlag = 0;
    /**
     * Pitch and zoom here are read by flyToPoint and setCameraState. initTest and dingwei both
     * reset them to pitch 0 and zoom 1.0 before the camera moves.
     */
    private double pitchLevel = 0;
    private Point point_c = Point.fromLngLat(DEFAULT_LOCATION_LONGITUDE, DEFAULT_LOCATION_LATITUDE);
    private double zoomLevel = 12.0;
    /**
     * Terrain height multiplier passed to Terrain in addSkyAndRaster. At 1.1, relief is drawn 10%
     * taller than the DEM values.
     */
    private double exaggeration = 1.1;
    /**
     * Fed into the location component settings in dingwei, where they turn the puck and its pulse
     * on.
     */
    private boolean isdingwei = false;
    private boolean ismaichong = false;
    /**
     * Holds the last successful footprint reply. Each style reload wipes the footprint layers, so
     * onStyleLoaded redraws from this list.
     */
    private List<ZujiVrDataBean.DataBean> updateVrDataList = new ArrayList<>();
    /**
     * The reply's "other" part. addVrDataList reads user.account_name from it for each feature's
     * vr_user_name, and uses "" when it is absent.
     */
    private ZujiVrDataBean.OtherBean mZujiVrDataBean;
    /**
     * adjustRestore writes these three values onto the raster layer. mLight goes to
     * raster-brightness-min, mCompass to raster-contrast and mSaturation to raster-saturation.
     */
    private double mLight;
    private double mCompass;
    private double mSaturation; // 饱和度
    /**
     * The order of steps matters. mCurrentMapConfig must be set before initTest, because
     * loadMapStyle returns early without it and reads its type, map, id and layerUrl. The
     * footprint query starts last and runs in parallel with the asynchronous style load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyVrXujiBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getSaveLayerId returns "" when nothing was saved. A null lookup result falls back to a
        // built-in config.
        MapCodeEntity c = DaoUtilsStore.getInstance().queryMapCodeByCode(getSaveLayerId(this));
        if(c != null) {
            mCurrentMapConfig = c;
        } else {
            // With type 1, onStyleLoaded adds layerUrl as a raster overlay. With id "1", that
            // overlay source is capped at zoom 17.
            mCurrentMapConfig = new MapCodeEntity();
            mCurrentMapConfig.layerUrl = "https://t0.tianditu.gov.cn/DataServer?T=img_w&x={x}&y={y}&l={z}&tk=YOUR_TIANDITU_TOKEN";
            mCurrentMapConfig.type = 1;
            mCurrentMapConfig.id = "1";
            mCurrentMapConfig.remark="©天地图GS(2024)0568号" ;
        }
        // These starting raster adjustments are applied by adjustRestore once the style finishes
        // loading.
        this.mLight=0.0;
        this.mCompass=0.1;
        this.mSaturation=0.5;
        // initTest sets zoomLevel to 1.0 before setCameraState reads it, so the first camera shows
        // the whole globe at zoom 1.0 and pitch 0.
        initTest();
        setCameraState(zoomLevel, point_c, pitchLevel);
        setupCompass(true);
        GesturesPlugin gesturesPlugin = mBinding.mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");
        gesturesPlugin.addOnMapClickListener(new OnMapClickListener() {
            @Override
            public boolean onMapClick(@NonNull Point point) {
                Log.i("MainActivity", point.toJson());
                // Rendered-feature queries work on screen pixels, so the tapped geographic point
                // is projected back to its pixel position first.
                ScreenCoordinate screenCoordinate = mBinding.mapView.getMapboxMap().pixelForCoordinate(point);
                List<String> list = new ArrayList<>();
                list.add("vr_label_layer_id");
                list.add("vr_layer_id");
                list.add("hangpai_layer_id");
                RenderedQueryGeometry renderedQueryGeometry = new RenderedQueryGeometry(screenCoordinate);
                // Only features drawn by these three layer ids are returned, so a tap on either a
                // footprint circle or its label hits.
                RenderedQueryOptions renderedQueryOptions = new RenderedQueryOptions(list,null);
                mBinding.mapView.getMapboxMap().queryRenderedFeatures(renderedQueryGeometry, renderedQueryOptions, new QueryFeaturesCallback() {
                    @Override
                    public void run(@NonNull Expected<String, List<QueriedFeature>> expected) {
                        try {
                            // Only the first feature hit is used. Only features that carry
                            // vr_image_url, which addVrDataList sets on every footprint, lead to a
                            // detail screen; any other hit is ignored.
                            if (expected.getValue() != null && expected.getValue().size() > 0) {
                                Feature feature = expected.getValue().get(0).getFeature();
                                if (feature.hasProperty("vr_image_url")) {

                                    // The feature properties written in addVrDataList are copied
                                    // back into a VrPicDetail, which is handed to the detail
                                    // screen as the "vrPicDetail" extra.
                                    VrPicDetail vrPicDetail = new VrPicDetail();
                                    vrPicDetail.id = feature.getStringProperty("vr_user_id");
                                    vrPicDetail.dataId = feature.getStringProperty("vr_user_data_id");
                                    vrPicDetail.userName = feature.getStringProperty("vr_user_name");
                                    vrPicDetail.renqi = feature.getStringProperty("vr_hits");
                                    vrPicDetail.imageUrl = feature.getStringProperty("vr_image_url");
                                    vrPicDetail.vr_h5_url = feature.getStringProperty("vr_h5_url");
                                    vrPicDetail.vrName = feature.getStringProperty("vr_name");
                                    // The static flag WebVrPicDetailActivity.IS_USE_GOOGLE decides
                                    // which detail activity receives the same extra.
                                    if (WebVrPicDetailActivity.IS_USE_GOOGLE) {
                                        Log.d("我的足迹","进入: 3");
                                        Intent vrDetailintent = new Intent(MyVrZujiActivity.this, VrPicDetailActivity.class);
                                        vrDetailintent.putExtra("vrPicDetail", vrPicDetail);
                                        startActivity(vrDetailintent);
                                    } else {
                                        Log.d("我的足迹","进入: 4");
                                        Intent intent = new Intent(MyVrZujiActivity.this, WebVrPicDetailActivity.class);
                                        intent.putExtra("vrPicDetail", vrPicDetail);
                                        startActivity(intent);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while reading the query result is logged, and the tap
                            // then does nothing.
                            e.printStackTrace();
                        }
                    }
                });
                // Returning true marks the click as handled, so it is not passed on to other map
                // click listeners.
                return true;
            }
        });
        // Without permission, location setup waits for onRequestPermissionsResult, which calls
        // dingwei only on grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            dingwei();
        }
        // The footprints are fetched whether or not location is allowed.
        queryVr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Resets the camera targets to pitch 0 and zoom 1.0, then starts a style load. When no config
     * is set, it does nothing.
     */
    private void initTest() {
        if (mCurrentMapConfig == null) {
            return;
        }
        pitchLevel = 0;
        zoomLevel = 1.0;
        updateBySwitchStyleFlag();
    }
    /**
     * Hides the logo, attribution and scale bar, then moves the camera instantly with no
     * animation. flyToPoint uses it as a fallback when the camera plugin is missing.
     */
    private void setCameraState(double zoom, Point point, double pitch) {
        hideLogo();
        hideAttribution();
        hideScaleBar();

        mBinding.mapView.getMapboxMap().setCamera(new CameraOptions.Builder()
                        .center(point)
                        .pitch(pitch)
                        .zoom(zoom)
                .build());

        updateCenterPoint(point);
    }
    /**
     * The effect kept from this method is storing the point in point_c. focusFootprintGlobalGlobe
     * flies back to that point after each style load. Any exception is logged.
     */
    private void updateCenterPoint(Point point) {
        try {
            DecimalFormat df =new DecimalFormat("#.000000");
            String lat=df.format(point.latitude());
            String lon=df.format(point.longitude());
            point_c=point;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Flags 0 and 1 give loadMapStyle(false, false), flag 2 passes true for is3DMode, and flag 3
     * passes true for isSwitchOffline with a "" style. Any other flag loads nothing.
     */
    private void updateBySwitchStyleFlag() {
        try {
            switch (this.switchStyleFlag) {
                case 0:
                case 1:
                    loadMapStyle(false, false);
                    break;
                case 2:
                    loadMapStyle(false, true);
                    break;
                case 3:
                    loadMapStyle(true, false, "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void loadMapStyle(boolean isSwitchOffline, boolean is3DMode) {
        loadMapStyle(isSwitchOffline, is3DMode, null);
    }
    /**
     * Clears known layers from the current style, then picks a style URI from the config type.
     * Types 0 and 2 use config.map unless it equals the one listed URI; in that case, like type 1,
     * they keep the default. Other types get "". The sky layer, DEM source and terrain are put
     * into the style builder, so they arrive with the style itself.
     */
    private void loadMapStyle(boolean isSwitchOffline, boolean is3DMode, String style) {
        if (mCurrentMapConfig == null) {
            return;
        }
        removeLayer();
        String mapUrl = "mapbox://styles/example-user/cmm7g2wj4002501so519i3m2j";
        if(mCurrentMapConfig.type == 0 || mCurrentMapConfig.type == 2){
            if(!TextUtils.equals(mCurrentMapConfig.map,"mapbox://styles/example-user/cmm2t5ee7001w01qz46jcd3zk")) {
                mapUrl = mCurrentMapConfig.map;
            }
        }else if(mCurrentMapConfig.type == 1){
            mapUrl = "mapbox://styles/example-user/cmm7g2wj4002501so519i3m2j";
        }else{
            mapUrl = "";
        }
        StyleExtensionImpl.Builder builder = new StyleExtensionImpl.Builder(mapUrl);
        addSkyAndRaster(builder);
        mBinding.mapView.getMapboxMap().loadStyle(builder.build(), new Style.OnStyleLoaded() {
            // Runs once the new style is ready, which is the only point where layers can be bound.
            // The cached footprints are redrawn here, and the camera returns to point_c here.
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                // This sets the overlay's maximum zoom by config id: ids 1, 13 and 14 give 17, ids
                // 10 and 2 give 16, and anything else gives 22. For example, the fallback config
                // with id "1" gets 17. Past that zoom, the last tile level is stretched.
                int dditorZoom = 22;
                if (TextUtils.equals(mCurrentMapConfig.id,"1") || TextUtils.equals(mCurrentMapConfig.id,"14")
                        || TextUtils.equals(mCurrentMapConfig.id,"13")){
                    dditorZoom = 17;
                }else if (TextUtils.equals(mCurrentMapConfig.id,"10") || TextUtils.equals(mCurrentMapConfig.id,"2")){
                    dditorZoom = 16;
                }else{
                    dditorZoom = 22;
                }
                // Only types 1 and 2 get the layerUrl raster overlay. It is inserted below the
                // style's "place-label" layer, so place names stay on top of the imagery.
                if (mCurrentMapConfig.type == 1 || mCurrentMapConfig.type == 2){
                    RasterSource.Builder builder = new RasterSource.Builder("detail_source_id");
                    List<String> tiles = new ArrayList<>();
                    tiles.add(mCurrentMapConfig.layerUrl);
                    builder.tiles(tiles);
                    builder.maxzoom(dditorZoom);
                    builder.tileSize(200L);
                    RasterSource source = new RasterSource(builder);
                    source.bindTo(style);
                    RasterLayer rasterLayer = new RasterLayer("detail_layer_id","detail_source_id");
                    // A fade duration of 0 makes tiles appear at once instead of cross-fading
                    // while the camera flies.
                    rasterLayer.rasterFadeDuration(0.0);
                    rasterLayer.visibility(Visibility.VISIBLE);
                    rasterLayer.bindTo(style,new LayerPosition(null,"place-label",null));
                }
                addHightMap(style, false);
                // This empty source and its symbol layer use ids that removeLayer drops before the
                // next load.
                GeoJsonSource.Builder builderGeo = new GeoJsonSource.Builder("mera_test_source_id");
                GeoJsonSource geoJsonSource = new GeoJsonSource(builderGeo);
                geoJsonSource.bindTo(style);
                SymbolLayer symbolLayer = new SymbolLayer("mera_test_layer_id", "mera_test_source_id");
                symbolLayer.iconAllowOverlap(true);
                symbolLayer.bindTo(style);
                setLanguageChinese();
                adjustRestore();
                //*当前足迹数据
                if (!updateVrDataList.isEmpty()) {
                    addVrDataList(updateVrDataList);
                }
                bindFootprintGlobe(style);
                focusFootprintGlobalGlobe();
            }

        });
    }
    /**
     * Switches the map to globe projection and adds an atmosphere. The range [0.5, 10] sets where
     * the white haze starts and ends. highColor has zero alpha, so the upper sky shows stars at
     * intensity 0.35 instead of a tint.
     */
    private void bindFootprintGlobe(@NonNull Style style) {
        Projection projection = new Projection(ProjectionName.GLOBE);
        projection.bindTo(style);

        Atmosphere atmosphere = new Atmosphere();
        List<Double> atmosphereRange = new ArrayList<>();
        atmosphereRange.add(0.5);
        atmosphereRange.add(10.0);
        atmosphere.range(atmosphereRange);
        atmosphere.color("#ffffff");
        atmosphere.highColor("hsla(0, 0%, 0%, 0)");
        atmosphere.starIntensity(0.35);
        atmosphere.horizonBlend(0.15);
        atmosphere.bindTo(style);
    }
    /**
     * Animates to point_c at zoom 1.0 over 500 ms, with pitch and bearing reset to 0. If the
     * camera plugin is missing, it does nothing.
     */
    private void focusFootprintGlobalGlobe() {
        CameraAnimationsPlugin cameraAnimationsPlugin = mBinding.mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
        if (cameraAnimationsPlugin == null) {
            return;
        }

        CameraOptions camera = new CameraOptions.Builder()
                .center(point_c)
                .zoom(1.0)
                .pitch(0.0)
                .bearing(0.0)
                .build();
        cameraAnimationsPlugin.flyTo(
                camera,
                new MapAnimationOptions.Builder().duration(500L).build()
        );
    }
    /**
     * Writes saturation, contrast and minimum brightness onto the layer "mapbox-satellite" in one
     * property map, so it only has an effect in styles that have a layer with that id. If no style
     * is loaded, the exception is caught and logged. The cast is valid because the map was built
     * as a HashMap.
     */
    public void adjustRestore() {
        try {
            Style mapStyle = mBinding.mapView.getMapboxMap().getStyle();
            Map<String, com.mapbox.bindgen.Value> style = new HashMap<>();
            //这里是饱和度
            style.put("raster-saturation", com.mapbox.bindgen.Value.valueOf(this.mSaturation));
            //这里是对比度
            style.put("raster-contrast", com.mapbox.bindgen.Value.valueOf(this.mCompass));
            //这里是亮度
            style.put("raster-brightness-min", com.mapbox.bindgen.Value.valueOf(this.mLight));
            mapStyle.setStyleLayerProperties("mapbox-satellite", com.mapbox.bindgen.Value.valueOf((HashMap<String, com.mapbox.bindgen.Value>) style));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds a second tile source, capped at zoom 17 with 128-pixel tiles. Its layer is bound
     * without a LayerPosition, so it is drawn above every layer present at that time.
     */
    private void addRasterLineUrl(Style style) {
        RasterSource.Builder builder = new RasterSource.Builder("detail_source_id_line");
        List<String> tiles = new ArrayList<>();
        tiles.add("https://t0.tianditu.gov.cn/DataServer?T=ibo_w&x={x}&y={y}&l={z}&tk=YOUR_TIANDITU_TOKEN");
        builder.tiles(tiles);
        builder.maxzoom(17L);
        builder.tileSize(128L);
        RasterSource source = new RasterSource(builder);
        source.bindTo(style);
        RasterLayer rasterLayer = new RasterLayer("detail_layer_id_line","detail_source_id_line");
        rasterLayer.visibility(Visibility.VISIBLE);
        rasterLayer.bindTo(style);
    }
    /**
     * LocalePlugin switches the map's labels to Chinese on this map view.
     */
    private void setLanguageChinese() {
        LocalePlugin localePlugin = new LocalePlugin();
        localePlugin.setChinese(mBinding.mapView);
    }
    /**
     * Removes, by id, sources, layers and images that this screen and its style loads create. The
     * returned results aren't checked, so a missing id does not stop the sequence. When no style
     * has loaded yet, as on the first call from onCreate, it does nothing.
     */
    private void removeLayer() {

        if(mBinding.mapView.getMapboxMap().getStyle() != null) {
            mBinding.mapView.getMapboxMap().getStyle().removeStyleSource("mera_test_source_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("mera_test_layer_id");

            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("detail_layer_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("biaozhu_layer_id_line");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("satellite");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("earthquakeCircle");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("map-strect-layer");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("contour-layer");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("symbol_layer_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("museum_layer_id");

            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("google_layer");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("detail_layer");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("collection_layer_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("self_collection_layer_id");

            // These four ids match the footprint constants, so the labels, circles, their source
            // and the label background image are all cleared together.
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("vr_label_layer_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("vr_layer_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleSource("vr_source_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleImage("vr_label_background_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("mark_layer_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleSource("TERRAIN_SOURCE");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("sky-layer");
        }
    }
    /**
     * Adds three layers, all with visibility NONE, so none are drawn until their visibility
     * changes: red circles from a vector tileset, contour lines, and elevation labels. The contour
     * colour comes from the user's stored contour colour id, mapped through
     * ContourColorPolicy.colorHex.
     */
    private void addHightMap(Style style,boolean isvisible) {
        // museum layer
        VectorSource.Builder builder = new VectorSource.Builder("museum-source");
        builder.url("mapbox://mapbox.2opop9hr");
        VectorSource vectorSource_museum = new VectorSource(builder);
        CircleLayer layer = new CircleLayer("museum_layer_id", "museum-source");
        layer.sourceLayer("museum-cusco");
        layer.circleRadius(8.0);
        layer.visibility(Visibility.NONE);
        layer.circleColor(Color.parseColor("#ff0000"));

        // contour lines
        VectorSource.Builder builder2 = new VectorSource.Builder("contour-source");
        // For v2 use "mapbox://mapbox.mapbox-terrain-v2" and vector source-layer "contour"
        builder2.url("mapbox://mapbox.mapbox-terrain-v2");
        VectorSource vectorSource_contour = new VectorSource(builder2);
        LineLayer contourLayer = new LineLayer("contour-layer", "contour-source");
        contourLayer.sourceLayer("contour");
        contourLayer.lineJoin(LineJoin.ROUND);
        contourLayer.lineCap(LineCap.ROUND);
        contourLayer.visibility(Visibility.NONE);
        contourLayer.lineColor(
                Color.parseColor(ContourColorPolicy.colorHex(MapSharePreUtils.getContourColorId(this)))
        );

        SymbolLayer symbolLayer = new SymbolLayer("symbol_layer_id","contour-source");
        symbolLayer.sourceLayer("contour");
        // The label text joins the tile's "ele" value with "m", so an "ele" of 1200 reads "1200m".
        // It is placed along the contour line, with a white halo so it stays readable on imagery.
        symbolLayer.textField(concat(get("ele"), literal("m")));
        symbolLayer.visibility(Visibility.NONE);
        symbolLayer.symbolPlacement(SymbolPlacement.LINE);
        symbolLayer.textSize(12.0);
        symbolLayer.textHaloColor(Color.parseColor("#ffffff"));
        symbolLayer.textColor(Color.parseColor("#000000"));
        symbolLayer.textHaloWidth(2.0);
        vectorSource_museum.bindTo(style);
        layer.bindTo(style);
        vectorSource_contour.bindTo(style);
        contourLayer.bindTo(style);
        symbolLayer.bindTo(style);
    }
    /**
     * Converts 45 dp and 10 dp to whole pixels, which truncates. At a display density of 3.0,
     * these become a 135 px top margin and a 30 px left margin. With fade disabled, the custom
     * compass image stays visible even when the map faces north.
     */
    private void setupCompass(boolean visible) {
        // 转换 45dp 为像素
        int topMarginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                45,
                getResources().getDisplayMetrics()
        );

        // 转换 10dp 为像素
        int leftMarginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics()
        );

        CompassPlugin compassPlugin = mBinding.mapView.getPlugin("MAPBOX_COMPASS_PLUGIN_ID");
        compassPlugin.setEnabled(visible); //可见性
        compassPlugin.setVisibility(visible);
        compassPlugin.setMarginLeft(leftMarginPx);
        compassPlugin.setMarginTop(topMarginPx);
        compassPlugin.setPosition(Gravity.LEFT);
        compassPlugin.setFadeWhenFacingNorth(false);
        // 设置自定义指南针图标
        compassPlugin.setImage(getResources().getDrawable(R.mipmap.compass_drawable));
    }
    /**
     * The sky gradient interpolates linearly from white at radial progress 0 toward the second
     * colour at stop 2.5. At progress 1.0, that is 40% of the way. The DEM source id
     * "TERRAIN_SOURCE" must match the Terrain source and the id removed in removeLayer. With
     * maxzoom 14, deeper zooms reuse level-14 elevation tiles.
     */
    private void addSkyAndRaster(StyleExtensionImpl.Builder builer) {
        {
            //Style
            SkyLayer skyLayer = new SkyLayer("sky-layer");
            skyLayer.skyType(SkyType.GRADIENT);
            skyLayer.skyGradient(
                    interpolate(
                            linear(), skyRadialProgress(),
                            literal(0.0), color(Color.parseColor("#ffffff")),
                            literal(2.5), color(Color.parseColor("#BFD5E0"))
                    )
            );
            skyLayer.skyGradientRadius(10.0);
            List<Double> skyGradientCenterList = new ArrayList<>();
            skyGradientCenterList.add(0.0);
            skyGradientCenterList.add(90.0);
            skyLayer.skyGradientCenter(skyGradientCenterList);
            builer.addLayer(skyLayer);

            //terrain
            RasterDemSource.Builder raster = new RasterDemSource.Builder(
                    "TERRAIN_SOURCE"
            );
            raster.tileSize(512);
            raster.maxzoom(14L);
            raster.url("mapbox://mapbox.mapbox-terrain-dem-v1");
            RasterDemSource rasterDemSource = new RasterDemSource(raster);
            builer.addSource(rasterDemSource);

            Terrain terrain = new Terrain("TERRAIN_SOURCE");
            terrain.exaggeration(exaggeration);
            builer.setTerrain(terrain);
        }
    }
    /**
     * The three hide methods below each skip silently when the map view has no plugin of that id.
     */
    private void hideLogo() {
        LogoPlugin logoPlugin = mBinding.mapView.getPlugin("MAPBOX_LOGO_PLUGIN_ID");
        if (logoPlugin != null) {
            logoPlugin.setEnabled(false);
        }
    }
    private void hideScaleBar() {
        ScaleBarPlugin scaleBarPlugin = mBinding.mapView.getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID");
        if (scaleBarPlugin != null) {
            scaleBarPlugin.setEnabled(false);
        }
    }
    private void hideAttribution() {
        AttributionPlugin attributionPlugin = mBinding.mapView.getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID");
        if (attributionPlugin != null) {
            attributionPlugin.setEnabled(false);
        }
    }
    /**
     * Returns the layer code saved under "save_layer_id", or "" when none was ever stored.
     */
    private String getSaveLayerId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_save_layer_id", Context.MODE_PRIVATE);
        return prefs.getString("save_layer_id", "");
    }
    /**
     * If location services are off, it shows a dialog and stops; nothing here retries. With
     * permission, it resets the camera targets to zoom 1.0 and pitch 0, turns on the pulsing puck,
     * and registers a listener that centres the map once. If the plugin is missing, it stops after
     * the flags are set.
     */
    private void dingwei() {
        //检查定位服务是否开启
        if (!LocationUtils.isLocServiceEnable(this)) {
            LocationUtils.showLocServiceDialog(this);
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MapApplication.getInstances().initAd();
            isdingwei = true;
            ismaichong = true;
            pitchLevel = 0;
            zoomLevel = 1.0;
            locationComponentPlugin = mBinding.mapView.getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID");
            if (locationComponentPlugin == null) {
                return;
            }
            locationComponentPlugin.updateSettings(settings -> {
                settings.setEnabled(isdingwei);
                settings.setPulsingEnabled(ismaichong);
                return null;
            });
            // The location provider is replaced, with the puck's bearing taken from the compass
            // heading, unless both VersionUtils checks hold.
            if (!VersionUtils.isVivoShenHe() || !VersionUtils.IS_HIDE_VR) {
                DefaultLocationProvider locationProvider = null;
                locationProvider = new DefaultLocationProvider(this);
                locationProvider.updatePuckBearingSource(PuckBearingSource.HEADING);
                locationComponentPlugin.setLocationProvider(locationProvider);
            }
            // The final argument is a zoom expression that scales the puck linearly from 0.6 at
            // zoom 0 to 1.0 at zoom 20. For example, at zoom 10 the scale is 0.8.
            locationComponentPlugin.setLocationPuck(new LocationPuck2D(
                    AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_icon),
                    AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_bearing_icon),
                    AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_stroke_icon),
                    "[\"interpolate\",[\"linear\"],[\"zoom\"],0.0,0.6,20.0,1.0]"
            ));
            locationComponentPlugin.addOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener);
        }
    }
    /**
     * On the first position fix, this stores the point in point_c and flies there, using the
     * current zoomLevel and pitchLevel. It then unregisters itself, so later fixes never move the
     * camera. Later style loads still return to this stored point.
     */
    private final OnIndicatorPositionChangedListener onIndicatorPositionChangedListener = new OnIndicatorPositionChangedListener() {
        @Override
        public void onIndicatorPositionChanged(Point pt) {
            Log.e("xxxxxxxxxx", "onIndicatorPositionChanged  ===" + pt.toJson());
            point_c = pt;
            flyToPoint(pt, true);
            // 只定位一次，移除监听器
            if (locationComponentPlugin != null) {
                locationComponentPlugin.removeOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener);
            }
        }
    };
    private void flyToPoint(Point point, boolean fromLocation) {
        flyToPoint(point, fromLocation, false);
    }

    /**
     * Animates with a linear interpolator over the duration that FlySpeedEnum returns for this
     * context. If resetOrientation is true, pitch and bearing are set to 0. Otherwise pitchLevel
     * is applied and the current bearing is kept. Without the camera plugin, it jumps instantly
     * through setCameraState.
     */
    private void flyToPoint(Point point, boolean fromLocation, boolean resetOrientation) {
        CameraAnimationsPlugin cameraAnimationsPlugin = mBinding.mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
        if (cameraAnimationsPlugin != null) {
            CameraOptions.Builder cameraBuilder = new CameraOptions.Builder()
                    .center(point)
                    .zoom(zoomLevel);
            if (resetOrientation) {
                // 俯视角度但保持正北
                cameraBuilder.pitch(0.0);
                cameraBuilder.bearing(0.0);
            } else {
                cameraBuilder.pitch(pitchLevel);
            }
            CameraOptions camera = cameraBuilder.build();
            cameraAnimationsPlugin.flyTo(
                    camera,
                    new MapAnimationOptions.Builder()
                                    .interpolator(new LinearInterpolator())
                                    .duration(FlySpeedEnum.getFlySpeedTime(this)).build()
            );
            updateCenterPoint(point);
        } else {
            setCameraState(zoomLevel, point, pitchLevel);
        }
    }

    /**
     * Posts the stored user id, together with the device id and token, and waits for the reply
     * asynchronously. A null body, a code other than 200, or null data leaves the current
     * footprints as they are, without any message. Only a transport failure shows the toast.
     */
    private void queryVr() {

        HashMap<String,String> postData = new HashMap<>();
        postData.put("user_id",MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().my360ImagesAll(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this),postData).enqueue(new Callback<ZujiVrDataBean>() {
            @Override
            public void onResponse(Call<ZujiVrDataBean> call, Response<ZujiVrDataBean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    if (response.body().data != null) {
                        // The "other" part is stored before drawing, so every feature built below
                        // gets the account name.
                        mZujiVrDataBean = response.body().other;
                    }
                }
                if (response.body().code == 200) {
                    if (response.body().data != null) {
                        // The cached list is replaced rather than appended to, so repeated replies
                        // never duplicate points.
                        updateVrDataList.clear();
                        updateVrDataList.addAll(response.body().data);
                        addVrDataList(updateVrDataList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZujiVrDataBean> call, Throwable t) {

                showToast("查询失败");
            }
        });
    }
    /**
     * Builds one feature per entry that passes PointUtils.isAllow, with gt_id parsed as longitude
     * and lt_id as latitude. It then rebuilds the source, background image, label layer and circle
     * layer from scratch. Without a style it returns early; onStyleLoaded later redraws from
     * updateVrDataList. An empty list still yields an empty source and both layers.
     */
    private void addVrDataList(List<ZujiVrDataBean.DataBean> dataList) {
        try {
            Style style = mBinding.mapView.getMapboxMap().getStyle();
            if (dataList == null || style == null) {
                return;
            }
            ArrayList<Feature> dataListAll = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                ZujiVrDataBean.DataBean msgData = dataList.get(i);
                if (PointUtils.isAllow(msgData.gt_id,msgData.lt_id)) {
                    Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(msgData.gt_id), Double.parseDouble(msgData.lt_id)));
                    feature.addStringProperty("vr_user_name",mZujiVrDataBean != null && mZujiVrDataBean.user != null ? mZujiVrDataBean.user.account_name : "");
                    feature.addStringProperty("vr_image_url",msgData.img_url);
                    feature.addStringProperty("vr_name",msgData.name);
                    feature.addStringProperty("vr_hits",msgData.hits);
                    feature.addStringProperty("vr_user_id",TextUtils.isEmpty(msgData.id)?"":msgData.id);
                    feature.addStringProperty("vr_user_data_id",TextUtils.isEmpty(msgData.data_id)?"":msgData.data_id);
                    feature.addStringProperty("vr_h5_url",msgData.h5_url);
                    dataListAll.add(feature);
                }
            }
            // Layers are removed before the source they read from, because a source still
            // referenced by a layer can't be removed. The old image is removed so the rebuilt one
            // can reuse its id.
            style.removeStyleLayer(FOOTPRINT_LABEL_LAYER_ID);
            style.removeStyleLayer("vr_layer_id");
            style.removeStyleSource(FOOTPRINT_SOURCE_ID);
            style.removeStyleImage(FOOTPRINT_LABEL_BACKGROUND_ID);
            GeoJsonSource.Builder builder = new GeoJsonSource.Builder(FOOTPRINT_SOURCE_ID);
            GeoJsonSource geoJsonSource = new GeoJsonSource(builder);
            geoJsonSource.featureCollection(FeatureCollection.fromFeatures(dataListAll));
            geoJsonSource.bindTo(style);

            CircleLayer layer = new CircleLayer("vr_layer_id", FOOTPRINT_SOURCE_ID);
            layer.circleRadius(6.0);
            layer.circleColor(Color.parseColor(FOOTPRINT_POINT_COLOR));
            layer.circleStrokeColor(Color.WHITE);
            layer.circleStrokeWidth(2.0);

            // The 12×12 background stretches only between pixels 4 and 8 on each axis, so its
            // rounded corners keep their shape. Text is fitted into the content box from (4,3) to
            // (8,9).
            ImageExtensionImpl.Builder imageBuilder = new ImageExtensionImpl.Builder(FOOTPRINT_LABEL_BACKGROUND_ID);
            imageBuilder.bitmap(createFootprintLabelBackground());
            imageBuilder.stretchX(Collections.singletonList(new ImageStretches(4.0f, 8.0f)));
            imageBuilder.stretchY(Collections.singletonList(new ImageStretches(4.0f, 8.0f)));
            imageBuilder.content(new ImageContent(4.0f, 3.0f, 8.0f, 9.0f));
            new ImageExtensionImpl(imageBuilder).bindTo(style);

            SymbolLayer labelLayer = new SymbolLayer(FOOTPRINT_LABEL_LAYER_ID, FOOTPRINT_SOURCE_ID);
            labelLayer.iconImage(FOOTPRINT_LABEL_BACKGROUND_ID);
            // With BOTH, the icon resizes to the text in both directions. Padding is given as top,
            // right, bottom, left, so 3 px is added above and below and 5 px on each side.
            labelLayer.iconTextFit(IconTextFit.BOTH);
            labelLayer.iconTextFitPadding(Arrays.asList(3.0, 5.0, 3.0, 5.0));
            labelLayer.iconTranslate(FOOTPRINT_LABEL_TRANSLATE);
            labelLayer.textField(get("vr_name"));
            labelLayer.textTranslate(FOOTPRINT_LABEL_TRANSLATE);
            labelLayer.textColor(Color.WHITE);
            labelLayer.textSize(11.0);
            // Placement checks are turned off, so every footprint keeps its label even when labels
            // overlap.
            labelLayer.textAllowOverlap(true);
            labelLayer.textIgnorePlacement(true);
            labelLayer.iconAllowOverlap(true);
            labelLayer.iconIgnorePlacement(true);
            labelLayer.bindTo(style);
            // With no position given, each layer lands on top of the stack. Binding the circles
            // last draws them above the labels.
            layer.bindTo(style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws a 12×12 rounded rectangle with a 4 px corner radius. The corners lie within the outer
     * 4 px that the stretch zones in addVrDataList keep fixed.
     */
    private Bitmap createFootprintLabelBackground() {
        Bitmap bitmap = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(FOOTPRINT_LABEL_BACKGROUND_COLOR);
        canvas.drawRoundRect(new RectF(0f, 0f, 12f, 12f), 4f, 4f, paint);
        return bitmap;
    }
    private void showDialog(FeishouReOrder datas) {

    }
    /**
     * grantResults is empty when the request is cancelled, so its length is checked first. On
     * denial the camera stays at its default center, but the footprints are still fetched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dingwei();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Replaces the active map config and reloads the style. The cached footprints are redrawn in
     * onStyleLoaded, and the camera flies back to point_c.
     */
    @Override
    public void clickMapItem(MapCodeEntity map, boolean isCollection) {
        this.mCurrentMapConfig = map;
        updateBySwitchStyleFlag();
    }
}
