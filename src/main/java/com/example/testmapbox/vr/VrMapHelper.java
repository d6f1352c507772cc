/*
 * Shows panorama (VR) points on a Mapbox MapView over a configurable base map, and reports taps on
 * them to a callback. init loads the saved layer config (or a built-in raster tile config),
 * requests a style with sky, terrain, an optional raster overlay and a fill layer from a bundled
 * GeoJSON asset, then sets the camera, gestures and annotation managers. The end of each pan or
 * pinch calls queryVr, which turns two screen corners into coordinates and fetches points from the
 * local database or a Retrofit service. addVrPoint and addLocalVrPoint write the results into one
 * shared GeoJSON source drawn by "vr_layer_id". Each style load resets mGeoJsonSource to null, so
 * the next draw rebuilds that source and layer on the new style.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.example.findmapbox.R;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LocalVrResponse;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PointUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrResponseList;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.utils.GetJsonDataUtil;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapView;
import com.mapbox.maps.QueriedFeature;
import com.mapbox.maps.QueryFeaturesCallback;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.image.ImageExtensionImpl;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.RasterLayer;
import com.mapbox.maps.extension.style.layers.generated.SkyLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.projection.generated.Projection;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource;
import com.mapbox.maps.extension.style.sources.generated.RasterSource;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.AnnotationConfig;
import com.mapbox.maps.plugin.annotation.AnnotationManager;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.annotation.AnnotationType;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import com.mapbox.maps.plugin.gestures.OnMoveListener;
import com.mapbox.maps.plugin.gestures.OnScaleListener;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * init must run first, because every other entry point dereferences the mapView and context that
 * init stores.
 */
public class VrMapHelper {

    private static final String TAG = "VrMapHelper";

    // ========== 常量 ==========
    private static final double DEFAULT_LOCATION_LATITUDE = 36.2602;
    /**
     * Together with the latitude above, this is the camera center before flyData or a pan replaces
     * it. Point.fromLngLat takes longitude first.
     */
    private static final double DEFAULT_LOCATION_LONGITUDE = 117.1235;

    // ========== 业务回调 ==========
    public interface IVrMapCallBack {
        /**
         * Called from the map-click query callback when a tap hits a "vr_layer_id" feature
         * carrying a vr_url property. The bean is rebuilt from feature properties, and the camera
         * jumps to the point right after this call.
         */
        void vrMapClick(VrResponse bean);
    }

    // ========== 核心引用 ==========
    private Context mContext;
    private MapView mapView;
    private IVrMapCallBack mIVrMapCallBack;
    /**
     * Set to true before the setup steps inside the try block run, so an exception during setup
     * still leaves it true and later init calls return at once.
     */
    public boolean isInit;
    /**
     * Read only by updateBySwitchStyleFlag. Values 0 and 1 pick loadMapStyle(false, false), 2
     * picks (false, true), 3 picks (true, false, ""), and any other value loads nothing.
     */
    private int switchStyleFlag = 0;
    /**
     * Pitch applied by every setCamera and flyTo in this class; 0 keeps the view straight down.
     */
    private double pitchLevel = 0;
    /**
     * Starts at 12 and is replaced at each pinch end by the camera zoom rounded to a whole number.
     * flyData and the tap-to-fly reuse it, so jumps keep the last rounded zoom.
     */
    private double zoomLevel = 12;
    /**
     * Last known center, written by configureMapUi, flyData and the end of each pan.
     */
    private Point point_c = Point.fromLngLat(DEFAULT_LOCATION_LONGITUDE, DEFAULT_LOCATION_LATITUDE);

    // ========== 图层/注释 ==========
    private ViewAnnotationManager annotationManager;
    /**
     * The line and polygon managers are removed and recreated in initAnnotationManagers, which
     * init and each style load call, so they always belong to the current style.
     */
    private AnnotationManager lineAnnotationManager;
    private AnnotationManager polygonAnnotationManager;
    /**
     * Non-null once initGestures has run, which makes later calls skip re-registering listeners.
     */
    private GesturesPlugin mGesturesPlugin;
    /**
     * The three listeners are kept in fields so each is created and added to the plugin only once.
     */
    private OnMapClickListener mOnMapClickListener;
    private OnMoveListener mOnMoveListener;
    private OnScaleListener mOnScaleListener;

    // ========== 业务数据 ==========
    private MapCodeEntity mCurrentMapConfig;
    /**
     * Remote results, drawn by addVrPoint. queryVr clears both lists on every query, whichever
     * branch runs.
     */
    private List<LocalVrResponse> mVrResponseList = new ArrayList<>();
    /**
     * Local database results, drawn by addLocalVrPoint.
     */
    private List<VrResponse> mLocalVrResponseList = new ArrayList<>();
    /**
     * The in-flight remote request, cancelled at the start of each queryVr so an older call is not
     * left pending alongside the new one.
     */
    private Call<VrResponseList> vRCall;
    /**
     * Becomes true after the first valid flyData. From then on a style load redraws local points
     * when the local switch is on, and otherwise redraws the remote list.
     */
    private boolean isShowVr;

    /**
     * Source behind "vr_source_id". Null means the next draw must create the source and its symbol
     * layer on the current style; non-null means the draw only swaps the features.
     */
    private GeoJsonSource mGeoJsonSource;
    private GeoJsonSource mMapGeoJsonSource;
    /**
     * Parsed from the asset "place.geojson" on first use and reused on every later style load.
     */
    private FeatureCollection mMinGanFeature;
    /**
     * Vertical scale passed to Terrain; 1.1 draws elevations 10% taller than the DEM values.
     */
    private double exaggeration = 1.1;  // 地形夸张系数

    // ===========================================================================
    // 公共入口
    // ===========================================================================

    public void init(Context context, MapView mapView, IVrMapCallBack iVrMapCallBack) {
        // Repeat calls are ignored, so the first context, map view and callback stay in place.
        if (isInit) return;
        this.mIVrMapCallBack = iVrMapCallBack;
        this.mContext = context;
        this.mapView = mapView;
        isInit = true;
        try {
            // 按本地存储的图层 id 查询图层配置
            String id = getSaveLayerId(context);
            // The lookup uses the id saved in shared preferences. A null result falls through to
            // the built-in config below.
            mCurrentMapConfig = DaoUtilsStore.getInstance().queryMapCodeByCode(id);
            if (mCurrentMapConfig == null) {
                // 兜底：使用天地图
                mCurrentMapConfig = new MapCodeEntity();
                // Fallback raster config. Type 1 makes loadMapStyle use the fixed base style and
                // add this tile URL as a raster overlay. Id "1" caps the overlay at zoom 17.
                mCurrentMapConfig.layerUrl = "https://t0.tianditu" +
                        ".gov.cn/DataServer?T=img_w&x={x}&y={y}&l={z}&tk=YOUR_TIANDITU_TOKEN";
                mCurrentMapConfig.type = 1;  // 1=瓦片图
                mCurrentMapConfig.id = "1";
                mCurrentMapConfig.remark = "©天地图GS(2024)0568号";
            }
            // The style is requested first; loadStyle finishes asynchronously, so the camera,
            // gestures and annotation managers below are set up before the new style is ready.
            initTest();
            configureMapUi(zoomLevel, point_c, pitchLevel);
            initGestures();
            // These managers are made against the map as it is now. The style callback recreates
            // them once the new style has loaded.
            initAnnotationManagers();
        } catch (Exception e) {
            // Any setup failure is only printed; the helper stays marked as initialised.
            e.printStackTrace();
        }
    }

    private void initTest() {
        // init always assigns a config before this call, so this guard only protects other
        // callers.
        if (mCurrentMapConfig == null) {
            return;
        }
        // Each call removes the listed layers and requests a full style load. pitchLevel is not
        // read by the style load; it takes effect on the next setCamera or flyTo.
        updateBySwitchStyleFlag();
        pitchLevel = 0;
        updateBySwitchStyleFlag();
    }


    /**
     * 跳转到指定经纬度（地图自动居中）+ 显示该点附近的全量 VR 点
     */
    public void flyData(String gt, String lt) {
        // Unparseable or disallowed coordinates leave the camera, isShowVr and point_c unchanged.
        if (!PointUtils.isAllow(gt, lt)) {
            Log.w(TAG, "Cannot center split map: invalid panorama coordinates");
            return;
        }
        try {
            // Once this is true, later style loads redraw local points when the local switch is
            // on.
            isShowVr = true;
            // gt is the longitude and lt the latitude. A parse failure throws
            // NumberFormatException, which the RuntimeException catch below handles.
            point_c = Point.fromLngLat(Double.parseDouble(gt), Double.parseDouble(lt));
            // 取消正在进行的动画
            CameraAnimationsPlugin cam = mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
            if (cam != null) {
                // The empty list excludes no animator, so a running flyTo is stopped and cannot
                // drag the camera away after the jump below.
                cam.cancelAllAnimators(Collections.emptyList());
            }
            // Jumps without animation to the new center, keeping the current pitch and zoom.
            mapView.getMapboxMap().setCamera(new CameraOptions.Builder()
                    .center(point_c)
                    .pitch(pitchLevel)
                    .zoom(zoomLevel)
                    .build());
            // 刷新一次底图
            updateBySwitchStyleFlag();
            // queryVr reads the visible corners of the camera set above. In local mode the style
            // callback draws mLocalVrResponseList again once the new style is ready, because
            // isShowVr is now true.
            queryVr();
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to center split map on panorama", e);
        }
    }

    // ===========================================================================
    // Map UI / 图层基础配置
    // ===========================================================================

    private void configureMapUi(double zoom, Point center, double angle) {
        // getPlugin gives null when a plugin is not installed, so each disable call is guarded.
        // The logo, scale bar and attribution are all hidden.
        LogoPlugin logoPlugin = mapView.getPlugin("MAPBOX_LOGO_PLUGIN_ID");
        if (logoPlugin != null) logoPlugin.setEnabled(false);

        ScaleBarPlugin scaleBarPlugin = mapView.getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID");
        if (scaleBarPlugin != null) scaleBarPlugin.setEnabled(false);

        AttributionPlugin attributionPlugin = mapView.getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID");
        if (attributionPlugin != null) attributionPlugin.setEnabled(false);

        // Applies the given center, pitch and zoom at once. init passes the defaults: zoom 12,
        // pitch 0, and the default center.
        mapView.getMapboxMap().setCamera(new CameraOptions.Builder()
                .center(center)
                .pitch(angle)
                .zoom(zoom)
                .build());
        try {
            point_c = center;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAnnotationManagers() {
        try {
            // The view annotation manager comes straight from the MapView and needs no style.
            annotationManager = mapView.getViewAnnotationManager();
            AnnotationPlugin annotationPlugin = mapView.getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID");
            // Managers from an earlier call are removed before new ones are made, so repeated
            // calls from init and each style load do not stack managers.
            if (lineAnnotationManager != null) {
                annotationPlugin.removeAnnotationManager(lineAnnotationManager);
                lineAnnotationManager = null;
            }
            if (polygonAnnotationManager != null) {
                annotationPlugin.removeAnnotationManager(polygonAnnotationManager);
                polygonAnnotationManager = null;
            }
            // The single argument is the layer the annotation layers are inserted below, so lines
            // and polygons sit under the symbol layer that the style callback adds.
            AnnotationConfig config = new AnnotationConfig(
                    "mera_test_layer_id");
            lineAnnotationManager = annotationPlugin.createAnnotationManager(
                    AnnotationType.PolylineAnnotation, config);
            polygonAnnotationManager = annotationPlugin.createAnnotationManager(
                    AnnotationType.PolygonAnnotation, config);
        } catch (Exception e) {
            // A missing annotation plugin or a failed creation is only printed; the manager fields
            // may then stay null.
            e.printStackTrace();
        }
    }

    private void updateBySwitchStyleFlag() {
        try {
            // With the field at its initial 0, this always takes the first branch.
            switch (switchStyleFlag) {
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

    private void loadMapStyle(boolean createHillshade, boolean forceTerrain) {
        // Delegates with a null layer id.
        loadMapStyle(createHillshade, forceTerrain, null);
    }

    private void loadMapStyle(boolean createHillshade, boolean forceTerrain, String layerId) {
        // Without a config nothing is removed or loaded.
        if (mCurrentMapConfig == null) return;
        // 切换成功之后，直接移除掉所有图层
        removeLayer();
        // Types 0 and 2 use the config's own style URL, except that one specific URL is swapped
        // for the fixed base style. Type 1 always uses the fixed base style, and any other type
        // gets an empty URL.
        String baseUrl;
        if (mCurrentMapConfig.type == 0 || mCurrentMapConfig.type == 2) {
            if (TextUtils.equals(mCurrentMapConfig.map,
                    "mapbox://styles/mapuser/cmm2t5ee7001w01qz46jcd3zk")) {
                baseUrl = "mapbox://styles/mapuser/cmm7g2wj4002501so519i3m2j";
            } else {
                baseUrl = mCurrentMapConfig.map;
            }
        } else if (mCurrentMapConfig.type == 1) {
            baseUrl = "mapbox://styles/mapuser/cmm7g2wj4002501so519i3m2j";
        } else {
            baseUrl = "";
        }

        // Sky and terrain go into the style builder so they arrive with the style itself. A
        // failure there is printed, and the style still loads without them.
        StyleExtensionImpl.Builder builder = new StyleExtensionImpl.Builder(baseUrl);
        try {
            addSkyAndRaster(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // loadStyle is asynchronous, so everything in the callback runs against the new style,
        // after this method has returned.
        mapView.getMapboxMap().loadStyle(builder.build(), new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                try {

                    // Raster overlay zoom cap by config id. Ids "1", "13" and "14" give 17; "10"
                    // and "2" give 16; any other id, for example "5", gives 22. Past the cap, the
                    // last level's tiles are scaled up.
                    int maxzoom = 22;
                    if (TextUtils.equals(mCurrentMapConfig.id, "1") || TextUtils.equals(mCurrentMapConfig.id, "14")
                            || TextUtils.equals(mCurrentMapConfig.id, "13")) {
                        maxzoom = 17;
                    } else if (TextUtils.equals(mCurrentMapConfig.id, "10") || TextUtils.equals(mCurrentMapConfig.id, "2")) {
                        maxzoom = 16;
                    }

                    // Only raster configs (types 1 and 2) add the tile overlay. Type 0 relies on
                    // its style URL alone.
                    if (mCurrentMapConfig.type == 1 || mCurrentMapConfig.type == 2) {
                        final RasterSource.Builder builder = new RasterSource.Builder("detail_source_id");
                        List<String> tiles = new ArrayList<>();
                        tiles.add(mCurrentMapConfig.layerUrl);
                        builder.tiles(tiles);
                        builder.maxzoom(maxzoom);
                        builder.tileSize(200);
                        final RasterSource source = new RasterSource(builder);
                        source.bindTo(style);

                        final RasterLayer rasterLayer = new RasterLayer("detail_layer_id", "detail_source_id");
                        // Zero fade makes new tiles appear at once instead of blending in.
                        rasterLayer.rasterFadeDuration(0.0);
                        rasterLayer.visibility(Visibility.VISIBLE);
                        // Inserted below "place-label", so the base style's labels stay above the
                        // imagery.
                        rasterLayer.bindTo(style, new LayerPosition(null, "place-label", null));
                    }
                    // 使用墨卡托投影
                    Projection projection = new Projection(ProjectionName.MERCATOR);
                    projection.bindTo(style);
                    // Nulling the source makes the next point draw create the source and layer on
                    // this style, instead of updating a source bound to the old one.
                    mGeoJsonSource = mMapGeoJsonSource = null;
                    // In local mode queryVr leaves mVrResponseList empty, so when flyData has not
                    // yet set isShowVr, addVrPoint finds no data and draws nothing.
                    if (isShowVr && MapSharePreUtils.getUseLocalVrSwitch(mContext)) {
                        // 重新添加本地 VR 定位点
                        addLocalVrPoint();
                    } else {
                        // 重新添加 VR 定位点
                        addVrPoint();
                    }

                    // An empty source and symbol layer named "mera_test_layer_id", allowing icon
                    // overlap. The annotation managers created just below are inserted under this
                    // layer.
                    final GeoJsonSource.Builder jsonSourceBuilder = new GeoJsonSource.Builder("mera_test_source_id");
                    GeoJsonSource jsonSource = new GeoJsonSource(jsonSourceBuilder);
                    jsonSource.bindTo(style);
                    SymbolLayer layer = new SymbolLayer("mera_test_layer_id", "mera_test_source_id");
                    layer.iconAllowOverlap(true);
                    layer.bindTo(style);
                    //添加敏感位置覆盖物
                    addMinganPosition(style);
                    //重新创建注释管理器
                    initAnnotationManagers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addMinganPosition(Style style) {
        // The asset is read and parsed only once; every later style load reuses the parsed
        // collection.
        if (mMinGanFeature == null) {
            mMinGanFeature = FeatureCollection.fromJson(new GetJsonDataUtil().getJson(mContext, "place.geojson"));
        }
        final GeoJsonSource.Builder jsonSourceBuilder = new GeoJsonSource.Builder("min_gan_source_id");
        GeoJsonSource jsonSource = new GeoJsonSource(jsonSourceBuilder);
        jsonSource.featureCollection(mMinGanFeature);
        jsonSource.bindTo(style);
        FillLayer layer = new FillLayer("min_gan_layer_id", "min_gan_source_id");
        // Fill color blends linearly with zoom: the first green at zoom 8 and below, the second at
        // 9 and above, halfway between them at 8.5.
        layer.fillColor(Expression.interpolate(Expression.linear(), Expression.zoom(), Expression.literal(8L),
                Expression.color(Color.parseColor("#3da530")), Expression.literal(9L),
                Expression.color(Color.parseColor("#1a7b40"))));
        layer.fillOpacity(1.0);
        // Bound without a position, so it is added on top of the layers added before it in this
        // callback.
        layer.bindTo(style);

    }


    private void addSkyAndRaster(StyleExtensionImpl.Builder builder) {
        // Gradient sky: the color blends from white at radial progress 0 toward the second color
        // at 2.5. The center is given as azimuth 0 and polar angle 90.
        SkyLayer layer = new SkyLayer("sky-layer");
        layer.skyType(SkyType.GRADIENT);
        layer.skyGradient(Expression.interpolate(
                Expression.linear(),
                Expression.skyRadialProgress(),
                Expression.literal(0.0), Expression.color(Color.parseColor("#ffffff")),
                Expression.literal(2.5), Expression.color(Color.parseColor("#BFD5E0"))
        ));

        layer.skyGradientRadius(10.0);
        List<Double> skyGradientCenter = new ArrayList<>();
        skyGradientCenter.add(0.0);
        skyGradientCenter.add(90.0);
        layer.skyGradientCenter(skyGradientCenter);
        builder.addLayer(layer);

        // The DEM source id must match the id the Terrain below refers to. Tiles are 512 px, and
        // elevation data is requested up to zoom 14.
        final RasterDemSource.Builder sourceBuilder = new RasterDemSource.Builder("TERRAIN_SOURCE");
        sourceBuilder.tileSize(512);
        sourceBuilder.maxzoom(14);
        sourceBuilder.url("mapbox://mapbox.mapbox-terrain-dem-v1");
        RasterDemSource demSource = new RasterDemSource(sourceBuilder);
        builder.addSource(demSource);
        Terrain terrain = new Terrain("TERRAIN_SOURCE");
        // The Terrain is bound through the style builder, so elevation is active as soon as the
        // style loads.
        terrain.exaggeration(exaggeration);
        builder.setTerrain(terrain);
    }


    /**
     * 清除图层
     */
    private void removeLayer() {
        // Before the first style has loaded there is nothing to remove, so the whole block is
        // skipped.
        if (mapView.getMapboxMap().getStyle() != null) {
            mapView.getMapboxMap().getStyle().removeStyleSource("self_collection_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleSource("dl_collection_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleSource("mera_test_source_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("mera_test_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("detail_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("biaozhu_layer_id_line");
            mapView.getMapboxMap().getStyle().removeStyleLayer("satellite");
            mapView.getMapboxMap().getStyle().removeStyleLayer("earthquakeCircle");
            mapView.getMapboxMap().getStyle().removeStyleLayer("map-strect-layer");
            mapView.getMapboxMap().getStyle().removeStyleLayer("contour-layer");
            mapView.getMapboxMap().getStyle().removeStyleLayer("symbol_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("museum_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("google_layer");
            mapView.getMapboxMap().getStyle().removeStyleLayer("detail_layer");
            mapView.getMapboxMap().getStyle().removeStyleLayer("collection_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("self_collection_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("vr_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("hangpai_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("draw-line-layer-id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("draw-address-layer-id");
            mapView.getMapboxMap().getStyle().removeStyleLayer("mark_layer_id");
            mapView.getMapboxMap().getStyle().removeStyleSource("TERRAIN_SOURCE");
            mapView.getMapboxMap().getStyle().removeStyleLayer("sky-layer");
        }
    }

    // ===========================================================================
    // 手势初始化 + 移动/缩放事件
    // ===========================================================================

    private void initGestures() {
        // Runs its body once; the plugin field doubles as the done flag.
        if (mGesturesPlugin != null) return;
        mGesturesPlugin = mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");
        // Pinch-scroll, quick zoom and rotation are switched off. Panning and pinch zoom stay on,
        // and they feed the move-end and scale-end listeners below.
        mGesturesPlugin.setPinchScrollEnabled(false);
        mGesturesPlugin.setIncreasePinchToZoomThresholdWhenRotating(false);
        mGesturesPlugin.setQuickZoomEnabled(false);
        mGesturesPlugin.setRotateEnabled(false);
        mGesturesPlugin.setSimultaneousRotateAndPinchToZoomEnabled(false);

        if (mOnMapClickListener == null) {
            mOnMapClickListener = new OnMapClickListener() {
                @Override
                public boolean onMapClick(Point point) {
                    // The tapped geographic point is turned back into a screen pixel, because the
                    // rendered-feature query works in pixels.
                    ScreenCoordinate coord = mapView.getMapboxMap()
                            .pixelForCoordinate(point);
                    List<String> layers = new ArrayList<>();
                    layers.add("vr_layer_id");
                    RenderedQueryGeometry geometry = new RenderedQueryGeometry(coord);
                    // The query is limited to the VR point layer; a null filter keeps every
                    // feature found on it.
                    RenderedQueryOptions options = new RenderedQueryOptions(layers, null);
                    mapView.getMapboxMap().queryRenderedFeatures(
                            geometry, options, new QueryFeaturesCallback() {
                                @Override
                                public void run(Expected<String, List<QueriedFeature>> expected) {
                                    try {
                                        // The first queried feature is used, and any other
                                        // features at the same pixel are ignored.
                                        if (expected.getValue() != null
                                                && expected.getValue().size() > 0) {
                                            Feature feature = expected.getValue().get(0).getFeature();
                                            // Features without a vr_url property are skipped, so
                                            // the callback fires only for VR points.
                                            if (feature.hasProperty("vr_url")) {
                                                VrResponse bean = new VrResponse();
                                                // These keys must match the ones addVrPoint and
                                                // addLocalVrPoint write onto each feature.
                                                bean.name = feature.getStringProperty("vr_name_test");
                                                bean.vrUrl = feature.getStringProperty("vr_url");
                                                bean.gtId = feature.getStringProperty("vr_gt");
                                                bean.ltId = feature.getStringProperty("vr_lt");
                                                bean.id = feature.getStringProperty("vr_id");
                                                try {
                                                    // vr_type is stored as a string. A missing or
                                                    // non-numeric value makes parseInt throw, and the
                                                    // type falls back to 0.
                                                    String typeStr = feature.getStringProperty("vr_type");
                                                    bean.type = Integer.parseInt(typeStr);
                                                } catch (Exception e) {
                                                    bean.type = 0;
                                                }
                                                bean.hits = feature.getStringProperty("vr_hits");
                                                bean.h5_url = feature.getStringProperty("h5_url");
                                                bean.img_url = feature.getStringProperty("img_url");
                                                bean.publisherUserId = feature.getStringProperty("vr_publisher_user_id");
                                                com.example.testmapbox.vr.VrPublisherIdentityCache.restore(
                                                        mContext, bean);
                                                // Types 0 and 2 keep vr_url and use h5_url only when
                                                // vr_url is empty. Types 1 and 3 prefer h5_url
                                                // whenever it is set. Example: type 1 with vr_url
                                                // "a" and h5_url "b" ends with "b"; type 2 with
                                                // empty vr_url and h5_url "b" also ends with "b".
                                                if (bean.type == 0 || bean.type == 2) {
                                                    if (TextUtils.isEmpty(bean.vrUrl)) {
                                                        bean.vrUrl = bean.h5_url;
                                                    }
                                                } else if (bean.type == 1 || bean.type == 3) {
                                                    if (!TextUtils.isEmpty(bean.h5_url)) {
                                                        bean.vrUrl = bean.h5_url;
                                                    }
                                                }
                                                // Without a callback, the tap neither reports the
                                                // point nor moves the camera.
                                                if (mIVrMapCallBack != null) {
                                                    mIVrMapCallBack.vrMapClick(bean);
                                                    // 同时把相机移到该点
                                                    CameraAnimationsPlugin cam =
                                                            mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
                                                    if (cam != null) {
                                                        Point vrPoint = Point.fromLngLat(
                                                                Double.parseDouble(bean.gtId),
                                                                Double.parseDouble(bean.ltId));
                                                        // A zero-length flyTo jumps straight to the tapped
                                                        // point, keeping the stored zoom and pitch.
                                                        cam.flyTo(new CameraOptions.Builder()
                                                                .center(vrPoint)
                                                                .zoom(zoomLevel)
                                                                .pitch(pitchLevel)
                                                                .build(), new MapAnimationOptions.Builder()
                                                                .interpolator(new LinearInterpolator())
                                                                .duration(0)
                                                                .build());
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // Returning true consumes the click, whether or not the query finds a feature.
                    return true;
                }
            };
            mGesturesPlugin.addOnMapClickListener(mOnMapClickListener);
        }

        if (mOnMoveListener == null) {
            mOnMoveListener = new OnMoveListener() {
                @Override
                public boolean onMove(MoveGestureDetector detector) {
                    // Returning false does not stop the normal pan handling.
                    return false;
                }

                @Override
                public void onMoveBegin(MoveGestureDetector detector) {
                }

                @Override
                public void onMoveEnd(MoveGestureDetector detector) {
                    Log.i("MainActivity", mapView.getMapboxMap()
                            .getCameraState().getCenter().toJson());
                    // The center is read only after the pan has ended, so the query below matches
                    // the settled view.
                    Point point = mapView.getMapboxMap()
                            .getCameraState().getCenter();
                    setPointC(point);
                    // 重新去请求 vr 点
                    queryVr();
                }
            };
            mGesturesPlugin.addOnMoveListener(mOnMoveListener);
        }

        if (mOnScaleListener == null) {
            mOnScaleListener = new OnScaleListener() {
                @Override
                public void onScaleBegin(StandardScaleGestureDetector detector) {
                }

                @Override
                public void onScale(StandardScaleGestureDetector detector) {
                }

                @Override
                public void onScaleEnd(StandardScaleGestureDetector detector) {
                    // The zoom is rounded half-up to a whole number, so 12.5 becomes 13 and 12.49
                    // becomes 12.
                    BigDecimal bigDecimal = new BigDecimal(mapView.getMapboxMap()
                            .getCameraState().getZoom());
                    Log.i("MainActivity", "scale end, zoom:" +
                            bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                    double oldZoom = zoomLevel;
                    // The rounded value is stored and reused by flyData and the tap-to-fly.
                    zoomLevel = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Requests points for the area visible at the new zoom.
                    queryVr();
                }
            };
            mGesturesPlugin.addOnScaleListener(mOnScaleListener);
        }
    }

    // ===========================================================================
    // 本地 VR 点
    // ===========================================================================

    /**
     * 添加本地 VR 点
     */
    private void addLocalVrPoint() {
        try {
            Style style = mapView.getMapboxMap().getStyle();
            // A missing style or an empty list returns before any icon or source is touched.
            if (mLocalVrResponseList == null || mLocalVrResponseList.size() == 0 || style == null) {
                return;
            }
            // Both icons are decoded and registered on each call. Their ids must match the vr_key
            // values set per feature below, or the symbols draw without an icon.
            Bitmap resOneBitmap = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.ic_red_vr_icon);
            ImageExtensionImpl.Builder resIconExtension =
                    new ImageExtensionImpl.Builder("red_icon_id");
            resIconExtension.bitmap(resOneBitmap);
            ImageExtensionImpl imageRes = new ImageExtensionImpl(resIconExtension);
            imageRes.bindTo(style);

            Bitmap resOneBitmap2 = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.my_vr_bg_blue_crice);
            ImageExtensionImpl.Builder resIconExtension2 =
                    new ImageExtensionImpl.Builder("my_vr_icon_id");
            resIconExtension2.bitmap(resOneBitmap2);
            ImageExtensionImpl imageRes2 = new ImageExtensionImpl(resIconExtension2);
            imageRes2.bindTo(style);

            ArrayList<Feature> featureList = new ArrayList<>();
            ArrayList<Point> linePoints = new ArrayList<>();
            for (VrResponse bean : mLocalVrResponseList) {
                // Each bean's publisher identity is restored before resolvePublisherUserId is
                // written onto its feature.
                com.example.testmapbox.vr.VrPublisherIdentityCache.restore(mContext, bean);
                // Beans with disallowed coordinates are skipped, so every feature parsed later by
                // the click handler has parseable coordinates.
                if (PointUtils.isAllow(bean.gtId, bean.ltId)) {
                    Point point = Point.fromLngLat(Double.parseDouble(bean.gtId),
                            Double.parseDouble(bean.ltId));
                    Feature feature = Feature.fromGeometry(point);
                    feature.addStringProperty("vr_name_test", bean.name);
                    feature.addStringProperty("vr_gt", bean.gtId);
                    feature.addStringProperty("vr_lt", bean.ltId);
                    feature.addStringProperty("vr_url", bean.vrUrl);
                    feature.addStringProperty("vr_id", bean.id);
                    // 类型 0、1 用蓝色图标，其余用红色图标
                    if (bean.type == 0 || bean.type == 1) {
                        feature.addStringProperty("vr_key", "my_vr_icon_id");
                    } else {
                        feature.addStringProperty("vr_key", "red_icon_id");
                    }
                    feature.addStringProperty("vr_type", String.valueOf(bean.type));
                    // h5 的跳转链接
                    feature.addStringProperty("h5_url", bean.h5_url);
                    // 缩略图
                    feature.addStringProperty("img_url", bean.img_url);
                    // 点击量
                    feature.addStringProperty("vr_hits", bean.hits);
                    feature.addStringProperty("vr_publisher_user_id", bean.resolvePublisherUserId());
                    feature.addStringProperty("vr_type", String.valueOf(bean.type));
                    featureList.add(feature);
                }
            }

            // The first draw after a style load creates the source and layer. Later draws only
            // swap the feature collection, which keeps the layer settings.
            if (mGeoJsonSource == null) {
                final GeoJsonSource.Builder sourceBuilder =
                        new GeoJsonSource.Builder("vr_source_id");
                mGeoJsonSource = new GeoJsonSource(sourceBuilder);
                mGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(featureList));
                mGeoJsonSource.bindTo(style);
                SymbolLayer pointLayer = new SymbolLayer("vr_layer_id", "vr_source_id");
                // Each feature picks its icon through vr_key and its label through vr_name_test.
                pointLayer.iconImage(Expression.get("vr_key"));
                pointLayer.textField(Expression.get("vr_name_test"));
                pointLayer.textColor(Color.parseColor("#000000"));
                pointLayer.textHaloColor(Color.parseColor("#FFFFFF"));
                pointLayer.textHaloWidth(1.0);
                List<Double> iconOffsets = new ArrayList<>();
                iconOffsets.add(0.0);
                iconOffsets.add(-7.0);
                // With the bottom anchor, the icon's base sits 7 px above the point.
                pointLayer.iconOffset(iconOffsets);
                pointLayer.iconAnchor(IconAnchor.BOTTOM);
                pointLayer.textSize(12.0);
                // Overlapping icons are not drawn, so dense areas show fewer points.
                pointLayer.iconAllowOverlap(false);
                pointLayer.bindTo(style);
            } else {
                mGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(featureList));
            }
            // Makes the VR layer visible in case it was set to "none" before.
            updateVrPointVisable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===========================================================================
    // 网络 VR 点（远程加载）
    // ===========================================================================

    private void queryVr() {
        // Cancels any pending remote request before a new one starts.
        if (vRCall != null) {
            vRCall.cancel();
        }
        List<Point> coord = null;
        try {
            // The screen's top-right corner (width, 0) and bottom-left corner (0, height) become
            // the two coordinates of the query box. So coord[0] is the north-east corner and
            // coord[1] the south-west corner of an unrotated view.
            List<ScreenCoordinate> screenCoordinates = new ArrayList<>();
            screenCoordinates.add(new ScreenCoordinate(
                    ScreenUtils.getScreenWidth(mContext), 0));
            screenCoordinates.add(new ScreenCoordinate(
                    0, ScreenUtils.getScreenHeight(mContext)));
            coord = mapView.getMapboxMap().coordinatesForPixels(screenCoordinates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If fewer than two coordinates come back, or the conversion threw, no query is made.
        if (coord == null || coord.size() < 2) {
            return;
        }

        // The same preference also controls which list the style callback redraws.
        if (MapSharePreUtils.getUseLocalVrSwitch(mContext)) {
            // 本地 VR
            List<VrResponse> data = DaoUtilsStore.getInstance()
                    .queryVrDataByCenter(coord.get(0).longitude(),
                            coord.get(0).latitude(),
                            coord.get(1).longitude(),
                            coord.get(1).latitude());
            // Both lists are emptied, so the remote list stays empty while local mode is on.
            mVrResponseList.clear();
            mLocalVrResponseList.clear();
            if (data != null) {
                Log.v("hssksk", "本地vr数据=" + data.size());
                // Publisher identities are restored on the local beans before they are drawn.
                com.example.testmapbox.vr.VrPublisherIdentityCache.restoreAll(mContext, data);
                mLocalVrResponseList.addAll(data);
            } else {
                Log.v("hssksk", "本地vr数据为空");
            }
            addLocalVrPoint();
        } else {
            // 网络 VR
            HashMap<String, String> params = new HashMap<>();
            // The gt/lt pairs carry the longitude and latitude of the two corners from above.
            params.put("gt_id1", String.valueOf(coord.get(0).longitude()));
            params.put("lt_id1", String.valueOf(coord.get(0).latitude()));
            params.put("gt_id2", String.valueOf(coord.get(1).longitude()));
            params.put("lt_id2", String.valueOf(coord.get(1).latitude()));
            // Settings 1, 2 and 3 become the sky, earth and is_in_china parameters. is_in_china is
            // inverted: when setting 1 is on, "0" is sent.
            boolean chinaSetting = MapSharePreUtils.getVrSettingData(mContext, 1);
            boolean skySetting = MapSharePreUtils.getVrSettingData(mContext, 2);
            boolean earthSetting = MapSharePreUtils.getVrSettingData(mContext, 3);
            params.put("sky", String.valueOf(skySetting ? 1 : 0));
            params.put("earth", String.valueOf(earthSetting ? 1 : 0));
            params.put("is_in_china", String.valueOf(chinaSetting ? 0 : 1));
            // The request carries the device id and the stored token along with the box
            // parameters.
            vRCall = NetWorkUtils.getMapService().getVrData(
                    ImeiUtils.getIMEIDeviceId(mContext),
                    MapSharePreUtils.getToken(mContext), params);
            vRCall.enqueue(new Callback<VrResponseList>() {
                @Override
                public void onResponse(Call<VrResponseList> call,
                                       Response<VrResponseList> response) {
                    // Both lists are cleared for every response. A null body returns before
                    // redrawing, so the layer keeps its last features.
                    mLocalVrResponseList.clear();
                    mVrResponseList.clear();
                    if (response.body() == null) {
                        return;
                    }
                    // Only a 200 code with non-null data fills the list. Otherwise addVrPoint
                    // finds the list empty and returns without changing the layer.
                    if (response.body().code == 200) {
                        if (response.body().data != null) {
                            // The identities from the response are remembered first and then
                            // restored onto the same beans.
                            com.example.testmapbox.vr.VrPublisherIdentityCache
                                    .rememberLocalVrResponses(mContext, response.body().data);
                            com.example.testmapbox.vr.VrPublisherIdentityCache
                                    .restoreLocalAll(mContext, response.body().data);
                            mVrResponseList.addAll(response.body().data);
                        }
                    }
                    addVrPoint();
                }

                @Override
                public void onFailure(Call<VrResponseList> call, Throwable t) {
                }
            });
        }
    }

    private void addVrPoint() {
        try {
            Style style = mapView.getMapboxMap().getStyle();
            // This shares "vr_source_id" with the local path, so whichever draw runs last after a
            // style load sets what the layer shows.
            if (mVrResponseList == null || mVrResponseList.size() == 0 || style == null) {
                return;
            }
            Bitmap resOneBitmap = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.ic_red_vr_icon);
            ImageExtensionImpl.Builder resIconExtension =
                    new ImageExtensionImpl.Builder("red_icon_id");
            resIconExtension.bitmap(resOneBitmap);
            ImageExtensionImpl imageRes = new ImageExtensionImpl(resIconExtension);
            imageRes.bindTo(style);

            Bitmap resOneBitmap2 = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.my_vr_bg_blue_crice);
            ImageExtensionImpl.Builder resIconExtension2 =
                    new ImageExtensionImpl.Builder("my_vr_icon_id");
            resIconExtension2.bitmap(resOneBitmap2);
            ImageExtensionImpl imageRes2 = new ImageExtensionImpl(resIconExtension2);
            imageRes2.bindTo(style);

            ArrayList<Feature> featureList = new ArrayList<>();
            // The remote beans are LocalVrResponse objects but write the same property keys as the
            // local path, so the click handler reads both alike.
            for (LocalVrResponse bean : mVrResponseList) {
                if (PointUtils.isAllow(bean.gtId, bean.ltId)) {
                    Point point = Point.fromLngLat(Double.parseDouble(bean.gtId),
                            Double.parseDouble(bean.ltId));
                    Feature feature = Feature.fromGeometry(point);
                    feature.addStringProperty("vr_name_test", bean.name);
                    feature.addStringProperty("vr_gt", bean.gtId);
                    feature.addStringProperty("vr_lt", bean.ltId);
                    feature.addStringProperty("vr_url", bean.vrUrl);
                    feature.addStringProperty("vr_id", bean.id);
                    // 类型 0、1 用蓝色图标，其余用红色图标
                    if (bean.type == 0 || bean.type == 1) {
                        feature.addStringProperty("vr_key", "my_vr_icon_id");
                    } else {
                        feature.addStringProperty("vr_key", "red_icon_id");
                    }
                    feature.addStringProperty("vr_type", String.valueOf(bean.type));
                    feature.addStringProperty("h5_url", bean.h5_url);
                    feature.addStringProperty("img_url", bean.img_url);
                    feature.addStringProperty("vr_hits", bean.hits);
                    feature.addStringProperty("vr_publisher_user_id", bean.resolvePublisherUserId());
                    feature.addStringProperty("vr_type", String.valueOf(bean.type));
                    featureList.add(feature);
                }
            }

            if (mGeoJsonSource == null) {
                final GeoJsonSource.Builder sourceBuilder =
                        new GeoJsonSource.Builder("vr_source_id");
                mGeoJsonSource = new GeoJsonSource(sourceBuilder);
                mGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(featureList));
                mGeoJsonSource.bindTo(style);
                SymbolLayer pointLayer = new SymbolLayer("vr_layer_id", "vr_source_id");
                pointLayer.iconImage(Expression.get("vr_key"));
                pointLayer.textField(Expression.get("vr_name_test"));
                pointLayer.textColor(Color.parseColor("#000000"));
                pointLayer.textHaloColor(Color.parseColor("#FFFFFF"));
                pointLayer.textHaloWidth(1.0);
                List<Double> iconOffsets = new ArrayList<>();
                iconOffsets.add(0.0);
                iconOffsets.add(-7.0);
                pointLayer.iconOffset(iconOffsets);
                pointLayer.iconAnchor(IconAnchor.BOTTOM);
                pointLayer.textSize(12.0);
                pointLayer.iconAllowOverlap(false);
                pointLayer.bindTo(style);
            } else {
                mGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(featureList));
            }
            updateVrPointVisable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateVrPointVisable(boolean isVisable) {
        try {
            // Sets the layer's visibility layout property through raw style properties: "visible"
            // shows it and "none" hides it.
            Map<String, Value> map = new HashMap<>();
            if (isVisable) {
                map.put("visibility", Value.valueOf("visible"));
            } else {
                map.put("visibility", Value.valueOf("none"));
            }
            // A null style or a missing layer ends up in the catch below and is only printed.
            mapView.getMapboxMap().getStyle().setStyleLayerProperties(
                    "vr_layer_id", Value.valueOf((HashMap) map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPointC(Point point) {
        try {
            // Stores the new center; queryVr reads the live camera itself, not this field.
            point_c = point;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSaveLayerId(Context context) {
        // Reads the key "save_layer_id" from the private preferences file "user_save_layer_id",
        // giving an empty string when nothing has been saved.
        return context.getSharedPreferences("user_save_layer_id", Context.MODE_PRIVATE)
                .getString("save_layer_id", "");
    }

}
