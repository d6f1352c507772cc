/*
 * Shows a Mapbox map with sky, 3D terrain and a chosen raster base map, draws markers for records
 * fetched from a server, and opens a detail dialog when one is tapped. onCreate picks the saved
 * map config (or a built-in satellite tile URL), loads the style through updateBySwitchStyleFlag
 * and loadMapStyle, places the camera, asks for fine location and starts queryVr. The style load
 * and the network reply can finish in either order; both end in addVrPoint, which draws only once
 * a style exists and the list is non-empty, so markers appear after whichever finishes last.
 * feishouReOrderList is shared by the network callback, the marker drawer and the tap handler,
 * which matches a tapped feature's vr_url property against record ids.
 */
package com.example.testmapbox.feishou;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.example.findmapbox.databinding.ActivityFeishouReOrderBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LocalePlugin;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapCodeItemClick;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PointUtils;
import com.example.testmapbox.auth.VersionUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.layer.ContourColorPolicy;
import com.example.testmapbox.utils.FlySpeedEnum;
import com.example.testmapbox.utils.LocationUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.QueriedFeature;
import com.mapbox.maps.QueryFeaturesCallback;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.image.ImageExtensionImpl;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.RasterLayer;
import com.mapbox.maps.extension.style.layers.generated.SkyLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType;
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource;
import com.mapbox.maps.extension.style.sources.generated.RasterSource;
import com.mapbox.maps.extension.style.sources.generated.VectorSource;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;
import com.mapbox.maps.plugin.LocationPuck2D;
import com.mapbox.maps.plugin.Plugin;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 飞守的详情页
 */
public class FeishouReOrderActivity extends BaseActivity implements MapCodeItemClick {

    /**
     * View binding inflated in onCreate; every map and plugin lookup in this class goes through
     * its mapView, so nothing here may run before onCreate sets it.
     */
    private ActivityFeishouReOrderBinding mBinding;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to know
     * the location prompt has returned.
     */
    private static final int REQUEST_CODE_LOCATION = 17459;
    private LocationComponentPlugin locationComponentPlugin;
    /**
     * Pitch shared by initTest, applyCamera and flyToPoint; stays 0 in the shown code, so the
     * camera is always looking straight down.
     */
    private double pitchLevel=0;
    /**
     * Current camera center. It starts at the default coordinates, is replaced by saveCenterPoint
     * after each camera move, and by the first location fix; later fly-tos aim at it.
     */
    private Point point_c =Point.fromLngLat(DEFAULT_LOCATION_LONGITUDE, DEFAULT_LOCATION_LATITUDE);
    /**
     * Zoom shared by the camera helpers: initTest sets 1 for the opening view, dingwei sets 15 so
     * the fly to the user's first fix lands closer in.
     */
    private double zoomLevel=12;
    /**
     * Vertical scale for the terrain built in addSkyAndRaster; 1.1 draws heights 10% taller than
     * the elevation data.
     */
    private double exaggeration = 1.1;
    private static final double DEFAULT_LOCATION_LATITUDE = 36.2602;
    private static final double DEFAULT_LOCATION_LONGITUDE = 117.1235;
    /**
     * Map config that drives loadMapStyle: its type picks the style URI and whether a raster base
     * layer is added, its id sets the raster max zoom, and layerUrl gives the tile template.
     */
    private MapCodeEntity mCurrentMapConfig;
    /**
     * Raster look applied by adjustRestore: mLight becomes raster-brightness-min, mCompass
     * raster-contrast and mSaturation raster-saturation.
     */
    private double mLight=0.0;
    private double mCompass=0.1;
    private double mSaturation=0.5;
    // 飞守数据（详情 页面）
    private List<FeishouReOrder> feishouReOrderList = new ArrayList<>();
    /**
     * Created lazily by showDialog and then reused for every tap.
     */
    private FeishouReOrderDialog mFeishouReOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the layout, loads the base map, sets the camera and map-click handling, then
        // starts location and the marker query; the query is sent whether or not permission is
        // granted.
        super.onCreate(savedInstanceState);
        mBinding = ActivityFeishouReOrderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getSaveLayerId returns "" when nothing has been saved; whenever the lookup yields no
        // entity, the fallback below is used.
        MapCodeEntity mapCodeEntity = DaoUtilsStore.getInstance().queryMapCodeByCode(getSaveLayerId(this));
        if(mapCodeEntity!=null){
            // The fallback is type 1 with id "1", so loadMapStyle keeps the default style URI,
            // adds the tile URL as a raster layer and caps its zoom at 17.
            mCurrentMapConfig=mapCodeEntity;
        }else{
            //不存在代表是天地图卫星
            mCurrentMapConfig=new MapCodeEntity();
            mCurrentMapConfig.layerUrl = "https://t0.tianditu.gov.cn/DataServer?T=img_w&x={x}&y={y}&l={z}&tk=YOUR_TIANDITU_KEY";
            mCurrentMapConfig.type=1;
            mCurrentMapConfig.id="1";
            mCurrentMapConfig.remark="©天地图GS(2024)0568号";
        }

        // Same values as the field initializers; these are what adjustRestore pushes onto the
        // satellite layer after each style load.
        mLight= 0.0;
        mCompass= 0.1;
        mSaturation= 0.5;

        // initTest leaves zoomLevel at 1 and pitchLevel at 0, so the applyCamera call below opens
        // the map at world zoom on point_c.
        initTest();

        applyCamera(zoomLevel, point_c, pitchLevel);
        configureCompass(true);

        // Every tap is turned into a rendered-feature query at the tapped pixel, and the first
        // hit's vr_url is used to find the record to show.
        GesturesPlugin gesturesPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_GESTURES_PLUGIN_ID);
        gesturesPlugin.addOnMapClickListener(new OnMapClickListener() {
            @Override
            public boolean onMapClick(@NonNull Point point) {
                Log.i("MainActivity", point.toJson());

                // Rendered-feature queries work in screen space, so the tapped coordinate is
                // converted to a pixel first.
                ScreenCoordinate screenCoordinate = mBinding.mapView.getMapboxMap().pixelForCoordinate(point);

                List<String> layers = new ArrayList<>();
                layers.add("vr_layer_id");
                layers.add("hangpai_layer_id");

                final RenderedQueryGeometry renderedQueryGeometry = new RenderedQueryGeometry(screenCoordinate);
                // Restricts the hit test to the listed layer ids; features from other layers at
                // that pixel are ignored.
                final RenderedQueryOptions renderedQueryOptions = new RenderedQueryOptions(layers, null);

                mBinding.mapView.getMapboxMap().queryRenderedFeatures(renderedQueryGeometry, renderedQueryOptions,
                        new QueryFeaturesCallback() {
                            @Override
                            public void run(@NonNull Expected<String, List<QueriedFeature>> expected) {
                                try {
                                    // A failed query carries an error instead of a value, so
                                    // getValue is null; both that and an empty hit list end here
                                    // with no dialog.
                                    if (expected.getValue() != null && expected.getValue().size() > 0) {
                                        // Only the first feature is used when several markers
                                        // overlap the tap point.
                                        Feature feature = expected.getValue().get(0).getFeature();
                                        String full_name = null;
                                        if (feature.hasProperty("vr_url")) {
                                            // vr_url holds the record id written by addVrPoint, so
                                            // this string is the lookup key for getFeishouReOrder.
                                            full_name = feature.getStringProperty("vr_url");

                                            FeishouReOrder feishouReOrder = getFeishouReOrder(full_name);
                                            if(feishouReOrder!=null){
                                                showDialog(feishouReOrder);
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    // Any exception from reading the feature or showing the dialog
                                    // is only logged; the tap then does nothing.
                                    e.printStackTrace();
                                }
                            }
                        }
                );

                // Returning true marks the click as consumed, so other map click listeners added
                // later are not called.
                return true;
            }
        });

        // Without permission the prompt is shown and dingwei runs from onRequestPermissionsResult
        // once it is granted; with it, location starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else{
            dingwei();
        }
        // Runs on every creation regardless of location permission; its reply fills
        // feishouReOrderList.
        queryVr();
    }

    /**
     * Reuses one dialog: the first call creates it, each call loads the record into it and shows
     * it again.
     */
    private void showDialog(FeishouReOrder feishouReOrder){
        if(mFeishouReOrderDialog==null){
            mFeishouReOrderDialog=new FeishouReOrderDialog(this);
        }
        mFeishouReOrderDialog.setData(feishouReOrder);
        mFeishouReOrderDialog.show();
    }

    /**
     * Linear search by id returning the first match; an empty id, an empty list or no match all
     * give null, which callers treat as "nothing to show".
     */
    private FeishouReOrder getFeishouReOrder(String id){

        if(TextUtils.isEmpty(id) || feishouReOrderList==null || feishouReOrderList.size()==0){
            return null;
        }

        for (FeishouReOrder feishouReOrder : feishouReOrderList) {
            if(TextUtils.equals(feishouReOrder.id,id)){
                return feishouReOrder;
            }
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the style for the current config, then flies the camera to point_c at zoom 1 and pitch
     * 0 over 500 ms; it returns early only when no config is set.
     */
    private void initTest(){
        if(mCurrentMapConfig==null){
            return;
        }
        updateBySwitchStyleFlag();

        pitchLevel =0;
        zoomLevel=1;
        updateBySwitchStyleFlag();

//        飞过去
        CameraAnimationsPlugin cameraAnimationsPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_CAMERA_PLUGIN_ID);
        if (cameraAnimationsPlugin != null) {
            // Skipped when the camera plugin is missing; applyCamera in onCreate still sets the
            // view directly.
            cameraAnimationsPlugin.flyTo(
                    new CameraOptions.Builder()
                            .center(point_c)
                            .zoom(zoomLevel)
                            .pitch(pitchLevel)
                            .build(),
                    new MapAnimationOptions.Builder().duration( 500).build()
            );
        }
    }

    /**
     * Hides the logo, attribution and scale bar, jumps the camera with no animation, and stores
     * the center so later fly-tos start from it.
     */
    private void applyCamera(double zoom, Point point, double pitch) {
        hideLogo();
        hideAttribution();
        hideScaleBar();
        mBinding.mapView.getMapboxMap().setCamera(
                new CameraOptions.Builder()
                        .center(point)
                        .pitch(pitch)
                        .zoom(zoom)
                        .build()
        );

        saveCenterPoint(point);
    }

    /**
     * Records the point as point_c; any exception is caught and logged, and then point_c keeps its
     * old value.
     */
    private void saveCenterPoint(Point point) {
        try {
            DecimalFormat df = new DecimalFormat("#.000000"); // 保留6位小数
            String latStr = df.format(point.latitude());
            String lngStr = df.format(point.longitude());
            point_c=point;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses the style variant in updateBySwitchStyleFlag; 0 and 1 take the same path, and it
     * stays 0 in the shown code.
     */
    private int switchStyleFlag=0;

    /**
     * Maps switchStyleFlag to a loadMapStyle call; a value outside 0 to 3 matches no case and
     * loads nothing.
     */
    private void updateBySwitchStyleFlag() {
        try {
            switch (switchStyleFlag) {
                case 1:
                case 0:
                    loadMapStyle(false,
                            false);
                    break;
                case 2:
                    loadMapStyle(false,
                            true);
                    break;
                case 3:
                    loadMapStyle(true,
                            false, "");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadMapStyle(boolean isWater, boolean is2D) {
        loadMapStyle(isWater, is2D, null);
    }

    /**
     * Clears old custom layers, picks a style URI from the config type, adds sky and terrain to
     * the style builder, loads it, and in the load callback adds the base raster, hidden contour
     * layers and markers.
     */
    private void loadMapStyle(boolean isWater, boolean is2D, String simulateId) {

        if(mCurrentMapConfig==null){
            return;
        }
        removeLayer();

        String styleUri ="mapbox://styles/example-user/cmm7g2wj4002501so519i3m2j";
        // Types 0 and 2 use the config's own map URI unless it equals the listed style, type 1
        // keeps the default URI, and any other type gets an empty URI.
        if(mCurrentMapConfig.type==0 || mCurrentMapConfig.type==2) {
            // 配置了其他样式时使用配置中的样式
            if(!TextUtils.equals(mCurrentMapConfig.map, "mapbox://styles/example-user/cmm2t5ee7001w01qz46jcd3zk")){
                styleUri=mCurrentMapConfig.map;
            }
        }else if(mCurrentMapConfig.type!=1){
            styleUri="";
        }

        // The sky layer, DEM source and terrain are put on this builder rather than added
        // afterwards, so they arrive with the style in one load.
        StyleExtensionImpl.Builder rasterSourceOption = new StyleExtensionImpl.Builder(styleUri);

        addSkyAndRaster(rasterSourceOption);
        mBinding.mapView.getMapboxMap().loadStyle(rasterSourceOption.build(), new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                // Raster max zoom by config id: "1", "13" or "14" give 17, "2" or "10" give 16,
                // any other id 22. Past that zoom the last tiles are scaled up instead of fetched;
                // the fallback config with id "1" stops at 17.
                int zoom = 22;
                if(TextUtils.equals(mCurrentMapConfig.id,"1") || TextUtils.equals(mCurrentMapConfig.id,"14") || TextUtils.equals(mCurrentMapConfig.id,"13")){
                    zoom=17;
                }else if(TextUtils.equals(mCurrentMapConfig.id,"10") || TextUtils.equals(mCurrentMapConfig.id,"2")){
                    zoom=16;
                }

                // 加载底图
                if(mCurrentMapConfig.type==1 ||  mCurrentMapConfig.type==2){
                    RasterSource.Builder rasterSourceBuilder = new RasterSource.Builder("detail_source_id");
                    List<String> strings = new ArrayList<>();
                    strings.add(mCurrentMapConfig.layerUrl);

                    rasterSourceBuilder.tiles(strings);
                    rasterSourceBuilder.maxzoom(zoom);
                    rasterSourceBuilder.tileSize(200);
                    new RasterSource(rasterSourceBuilder).bindTo(style);
                    RasterLayer rasterLayer = new RasterLayer("detail_layer_id", "detail_source_id");
                    // A fade duration of 0 shows new tiles at once instead of cross-fading them.
                    rasterLayer.rasterFadeDuration(0);
                    rasterLayer.visibility(Visibility.VISIBLE);
                    // Placed just below the style's place-label layer so town names stay drawn
                    // above the imagery.
                    rasterLayer.bindTo(style, new LayerPosition(null,"place-label",null));
                }

                // Adds the museum and contour layers hidden, so they exist in the new style at
                // zero cost until made visible.
                addHightMap(style, false);
                // An empty source and symbol layer under these ids; removeLayer clears both before
                // the next style load.
                GeoJsonSource.Builder geoJsonSourceBuilder = new GeoJsonSource.Builder("mera_test_source_id");
                new GeoJsonSource(geoJsonSourceBuilder).bindTo(style);

                SymbolLayer symbolLayer = new SymbolLayer("mera_test_layer_id", "mera_test_source_id");
                symbolLayer.iconAllowOverlap(true);
                symbolLayer.bindTo(style);

                setLanguageChinese();
                // Runs inside the load callback because getStyle has no style to change before
                // this point.
                adjustRestore();
                // The newly loaded style has no marker source, layer or icon, so markers are
                // redrawn from the list; when the network reply has not come yet the list is empty
                // and nothing is drawn.
                addVrPoint(feishouReOrderList);
            }
        });
    }

    /**
     * Writes the three stored raster values onto the layer named mapbox-satellite; if no style is
     * loaded the null style throws, which is caught and logged.
     */
    public void adjustRestore() {

        try {
            Style styles = mBinding.mapView.getMapboxMap().getStyle();
            Map<String, Value> properties = new HashMap<>();
            properties.put("raster-saturation", Value.valueOf(mSaturation));
            properties.put("raster-contrast", Value.valueOf(mCompass));
            properties.put("raster-brightness-min", Value.valueOf(mLight));
            // The cast works because properties was created as a HashMap.
            styles.setStyleLayerProperties("mapbox-satellite", Value.valueOf((HashMap<String, Value>) properties));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void addRasterLineUr1(Style style) {
        RasterSource.Builder rasterSourceBuilder = new RasterSource.Builder("detail_source_id_line");
        List<String> strings = new ArrayList<>();
        strings.add(   "https://t0.tianditu.gov.cn/DataServer?T=ibo_w&x={x}&y={y}&l={z}&tk=YOUR_TIANDITU_KEY");
        rasterSourceBuilder.tiles(strings);
        rasterSourceBuilder.maxzoom(17);
        rasterSourceBuilder.tileSize(128);
        new RasterSource(rasterSourceBuilder).bindTo(style);

        RasterLayer rasterLayer = new RasterLayer("detail_layer_id_line", "detail_source_id_line");
        rasterLayer.visibility(Visibility.VISIBLE);
        rasterLayer.bindTo(style);
    }

    /**
     * Switches the map's place labels to Chinese; called after each style load, since a new style
     * brings its own labels.
     */
    private void setLanguageChinese() {
        LocalePlugin localePlugin = new LocalePlugin();
        localePlugin.setChinese(mBinding.mapView);
    }

    /**
     * Removes this class's custom sources and layers from the current style by id before a new one
     * is loaded; with no style yet it does nothing.
     */
    private void removeLayer() {

        if(mBinding.mapView.getMapboxMap().getStyle()!=null){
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
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("vr_layer_id");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("mark_layer_id");

            mBinding.mapView.getMapboxMap().getStyle().removeStyleSource("TERRAIN_SOURCE");
            mBinding.mapView.getMapboxMap().getStyle().removeStyleLayer("sky-layer");
        }
    }

    /**
     * Adds a museum circle layer and contour lines with elevation labels, all hidden. Sources are
     * bound before their layers because a layer needs its source id to exist in the style.
     */
    private void addHightMap(Style style , boolean is2D) {
        VectorSource.Builder vectorSourceBuilder = new VectorSource.Builder("museum-source");
        vectorSourceBuilder.url("mapbox://mapbox.2opop9hr");
        VectorSource vectorSource = new VectorSource(vectorSourceBuilder);

        CircleLayer circleLayer = new CircleLayer("museum_layer_id", "museum-source");
        circleLayer.sourceLayer("museum-cusco");
        circleLayer.circleRadius(8);
        circleLayer.visibility(Visibility.NONE);
        circleLayer.circleColor(Color.parseColor("#ff0000"));

        VectorSource.Builder vectorSourceBuilder2 = new VectorSource.Builder("contour-source");
        vectorSourceBuilder2.url("mapbox://mapbox.mapbox-terrain-v2");
        VectorSource vectorSource2 = new VectorSource(vectorSourceBuilder2);

        LineLayer lineLayer = new LineLayer("contour-layer", "contour-source");
        lineLayer.sourceLayer("contour");
        lineLayer.lineJoin(LineJoin.ROUND);
        lineLayer.lineCap(LineCap.ROUND);
        lineLayer.visibility(Visibility.NONE);
        // The contour color comes from a stored preference id mapped to a hex string by
        // ContourColorPolicy, so it follows the user's saved choice on every style load.
        lineLayer.lineColor(Color.parseColor(ContourColorPolicy.colorHex(MapSharePreUtils.getContourColorId(this))));

        SymbolLayer symbolLayer = new SymbolLayer("symbol_layer_id", "contour-source");
        symbolLayer.sourceLayer("contour");
        // Label text is the feature's ele value followed by "m"; a contour with ele 350 shows
        // "350m".
        symbolLayer.textField(Expression.concat(Expression.get("ele"), Expression.literal("m")));
        symbolLayer.visibility(Visibility.NONE);
        // LINE placement runs each label along its contour line instead of at a single point.
        symbolLayer.symbolPlacement(SymbolPlacement.LINE);
        symbolLayer.textSize(12.0);
        symbolLayer.textHaloColor(Color.parseColor("#ffffff"));
        symbolLayer.textColor(Color.parseColor("#000000"));
        symbolLayer.textHaloWidth(2.0);

        vectorSource.bindTo(style);
        circleLayer.bindTo(style);
        vectorSource2.bindTo(style);
        lineLayer.bindTo(style);
        symbolLayer.bindTo(style);

    }

    /**
     * Shows or hides the compass at the top left with margins given in dp. On a screen with
     * density 2.0, 45 dp and 10 dp become top 90 px and left 20 px.
     */
    private void configureCompass(boolean visibility) {
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        CompassPlugin compassPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_COMPASS_PLUGIN_ID);
        compassPlugin.setEnabled(visibility);
        compassPlugin.setVisibility(visibility);
        compassPlugin.setMarginLeft(left);
        compassPlugin.setMarginTop(top);
        compassPlugin.setPosition(Gravity.LEFT);
        // With fading off, the compass stays visible even when the map faces north.
        compassPlugin.setFadeWhenFacingNorth(false);
        compassPlugin.setImage(getResources().getDrawable(R.mipmap.compass_drawable));
    }

    /**
     * Puts the sky, the DEM source and the terrain that uses it on the style builder; the terrain
     * refers to the source by the id TERRAIN_SOURCE, so the two ids must match.
     */
    private void addSkyAndRaster(StyleExtensionImpl.Builder rasterSourceOption) {
        SkyLayer skyLayer = new SkyLayer("sky-layer");
        skyLayer.skyType(SkyType.GRADIENT);
        // The sky color goes linearly from white at the sky center (radial progress 0) to a light
        // blue at progress 2.5.
        skyLayer.skyGradient(Expression.interpolate(Expression.linear(), Expression.skyRadialProgress(),
                Expression.literal(0.0), Expression.color(Color.parseColor("#ffffff")),
                Expression.literal(2.5), Expression.color(Color.parseColor("#BFD5E0"))));
        skyLayer.skyGradientRadius(10);
        List<Double> doubles = new ArrayList<>();
        doubles.add(0.0);
        doubles.add(90.0);
        skyLayer.skyGradientCenter(doubles);
        rasterSourceOption.addLayer(skyLayer);

        RasterDemSource.Builder rasterDemSource = new RasterDemSource.Builder("TERRAIN_SOURCE");
        rasterDemSource.tileSize(514);
        // DEM tiles stop at zoom 14; closer in, the zoom-14 elevation data is stretched.
        rasterDemSource.maxzoom(14);
        rasterDemSource.url("mapbox://mapbox.mapbox-terrain-dem-v1");
        RasterDemSource rasterDem = new RasterDemSource(rasterDemSource);
        rasterSourceOption.addSource(rasterDem);

        Terrain terrain = new Terrain("TERRAIN_SOURCE");
        terrain.exaggeration(exaggeration);
        rasterSourceOption.setTerrain(terrain);

    }

    private void hideLogo() {
        LogoPlugin logoPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_LOGO_PLUGIN_ID);
        if (logoPlugin != null) {
            logoPlugin.setEnabled(false);
        }
    }

    private void hideScaleBar() {
        ScaleBarPlugin scaleBarPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_SCALEBAR_PLUGIN_ID);
        if (scaleBarPlugin != null) {
            scaleBarPlugin.setEnabled(false);
        }
    }

    private void hideAttribution() {
        AttributionPlugin attributionPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_ATTRIBUTION_PLUGIN_ID);
        if (attributionPlugin != null) {
            attributionPlugin.setEnabled(false);
        }
    }

    /**
     * Reads the saved layer id from a private preferences file, returning "" when none is stored.
     */
    private String getSaveLayerId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_save_layer_id", Context.MODE_PRIVATE);
        return sharedPreferences.getString("save_layer_id", "");
    }

    /**
     * Passed to the location component in dingwei as enabled and pulsing; both are set true there.
     */
    private boolean isdingwei=false;
    private boolean ismaichong=false;


    /**
     * Starts showing the user's position. It stops early when the device location service is off
     * (showing a dialog instead) or fine location is not granted; otherwise it sets zoom 15, turns
     * on the pulsing puck and registers the first-fix listener.
     */
    private void dingwei() {
        if (!LocationUtils.isLocServiceEnable(this)) {
            LocationUtils.showLocServiceDialog(this);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MapApplication.getInstances().initAd();
        } else {
            return;
        }

        isdingwei=true;
        ismaichong=true;
        pitchLevel=0;
        zoomLevel = 15.0;

        locationComponentPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_LOCATION_COMPONENT_PLUGIN_ID);
        if (locationComponentPlugin == null) return;

        // The lambda returns null because the settings callback is a Kotlin function that returns
        // Unit.
        locationComponentPlugin.updateSettings(settings -> {
            settings.setEnabled(isdingwei);
            settings.setPulsingEnabled(ismaichong);
            return null;
        });

        // The heading-based provider is set unless both VersionUtils.isVivoShenHe() and
        // VersionUtils.IS_HIDE_VR are true; then the component keeps its default provider.
        if(!VersionUtils.isVivoShenHe() || !VersionUtils.IS_HIDE_VR){
            DefaultLocationProvider locationProvider = new DefaultLocationProvider(this);
            PuckBearingSource puckBearingSource=PuckBearingSource.HEADING;
            locationProvider.updatePuckBearingSource(puckBearingSource);
            locationComponentPlugin.setLocationProvider(locationProvider);
        }
        // The last argument scales the puck with zoom: 0.6 at zoom 0, 1.0 at zoom 20, linear
        // between, so at zoom 10 it is 0.8.
        LocationPuck2D locationPuck2D = new LocationPuck2D(
                AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_icon),
                AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_bearing_icon),
                AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_stroke_icon),
                "[\"interpolate\",[\"linear\"],[\"zoom\"],0.0,0.6,20.0,1.0]"
        );
        locationComponentPlugin.setLocationPuck(locationPuck2D);
        locationComponentPlugin.addOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener);

    }

    /**
     * Handles only the first position fix: stores it as point_c, flies there at the zoom set by
     * dingwei, then unregisters itself so later fixes never move the camera.
     */
    private final OnIndicatorPositionChangedListener onIndicatorPositionChangedListener = new OnIndicatorPositionChangedListener() {
        @Override
        public void onIndicatorPositionChanged(@NonNull Point point) {
            Log.e("xxxxxxxxxx", "onIndicatorPositionChanged  ===" + point.toJson());
            point_c=point;
            flyToPoint(point_c, true);
            if (locationComponentPlugin != null) {
                locationComponentPlugin.removeOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener);
            }
        }
    };

    /**
     * Flies without resetting the orientation, so the current bearing is kept.
     */
    private void flyToPoint(Point point, boolean animate) {
        flyToPoint(point, animate, false);
    }

    /**
     * Flies to the point at zoomLevel; with resetOrientation pitch and bearing go to 0, otherwise
     * pitchLevel is used and bearing is left as is. Without the camera plugin it jumps via
     * applyCamera.
     */
    private void flyToPoint(Point point, boolean animate, boolean resetOrientation) {

        CameraAnimationsPlugin cameraAnimationsPlugin = mBinding.mapView.getPlugin(Plugin.MAPBOX_CAMERA_PLUGIN_ID);
        if (cameraAnimationsPlugin != null) {

            CameraOptions.Builder cameraOptionsBuilder = new CameraOptions.Builder()
                    .center(point)
                    .zoom(zoomLevel);

            if (resetOrientation) {
                cameraOptionsBuilder.pitch(0.0);
                cameraOptionsBuilder.bearing(0.0);
            } else {
                cameraOptionsBuilder.pitch(pitchLevel);
            }

            // Linear interpolation keeps the speed even, and the duration comes from the user's
            // fly-speed setting in FlySpeedEnum.
            cameraAnimationsPlugin.flyTo(
                    cameraOptionsBuilder.build(),
                    new MapAnimationOptions.Builder()
                            .interpolator(new LinearInterpolator())
                            .duration( FlySpeedEnum.getFlySpeedTime(this))
                            .build()
            );
            // Stores the target when the flight starts, not when it ends, so point_c already
            // points at the destination.
            saveCenterPoint(point);
        } else {
            applyCamera(zoomLevel, point, pitchLevel);
        }
    }

    /**
     * Asks the server for the record list using the device id and saved token; replies run on the
     * main thread, so they can touch the map directly.
     */
    private void queryVr(){
        String imei = ImeiUtils.getIMEIDeviceId(this);
        Call<BaseNewResponse<List<FeishouReOrder>>> call = NetWorkUtils.getMapService().getHometownList(imei, MapSharePreUtils.getToken(this));
        call.enqueue(new Callback<BaseNewResponse<List<FeishouReOrder>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<FeishouReOrder>>> call, Response<BaseNewResponse<List<FeishouReOrder>>> response) {
                if(response.body()==null)return;
                // Only code 200 with non-null data is used; an error code, an empty body or a
                // failed request leave the list unchanged and no markers are drawn.
                if(response.body().code==200 && response.body().data!=null){
                    // Appends rather than replaces; with one query per activity the list holds one
                    // reply.
                    feishouReOrderList.addAll(response.body().data);
                    // Drawn now if a style is loaded, else by onStyleLoaded.
                    addVrPoint(feishouReOrderList);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<List<FeishouReOrder>>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds one GeoJSON point per record that passes PointUtils.isAllow and shows it as an icon
     * with its address label; it needs both a loaded style and a non-empty list, else it returns.
     */
    private void addVrPoint(List<FeishouReOrder> feishouReOrderList) {
        try {
            Style style = mBinding.mapView.getMapboxMap().getStyle();
            if(feishouReOrderList==null || feishouReOrderList.size()==0 ||style==null){
                return;
            }

            // The icon is registered under vr_icon_id on the style, which the symbol layer below
            // refers to by that id.
            Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_feishou_re_order);
            ImageExtensionImpl.Builder imageExtensionBuilder = new ImageExtensionImpl.Builder("vr_icon_id"); //添加图标
            imageExtensionBuilder.bitmap(defaultIcon);
            ImageExtensionImpl imageExtension = new ImageExtensionImpl(imageExtensionBuilder);
            imageExtension.bindTo(style);

            ArrayList<Feature> featureslist = new ArrayList<>();
            for (FeishouReOrder feishouReOrder : feishouReOrderList) {
                if(!PointUtils.isAllow(feishouReOrder.gt_id, feishouReOrder.lt_id)){
                    continue;
                }
                // gt_id is taken as longitude and lt_id as latitude. A value that fails to parse
                // throws to the catch below, and then no markers are drawn in that pass.
                Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(feishouReOrder.gt_id), Double.parseDouble(feishouReOrder.lt_id)));
                feature.addStringProperty("vr_key", "vr_red_property");
                feature.addStringProperty("vr_name_test", feishouReOrder.address);
                // The record id is stored as vr_url; the map-click handler reads it back to find
                // the record.
                feature.addStringProperty("vr_url", feishouReOrder.id);
                featureslist.add(feature);
            }

            GeoJsonSource.Builder geoJsonSourceBuilder = new GeoJsonSource.Builder("vr_source_id");
            GeoJsonSource geoJsonSource = new GeoJsonSource(geoJsonSourceBuilder);
            geoJsonSource.featureCollection(FeatureCollection.fromFeatures(featureslist));
            geoJsonSource.bindTo(style);

            SymbolLayer symbolLayer = new SymbolLayer("vr_layer_id", "vr_source_id");
            symbolLayer.iconImage("vr_icon_id");
            symbolLayer.textField(Expression.get("vr_name_test"));
            symbolLayer.textColor(Color.parseColor("#000000"));
            symbolLayer.textHaloColor(Color.parseColor("#FFFFFF"));
            symbolLayer.textHaloWidth(1.0);
            symbolLayer.iconAnchor(IconAnchor.BOTTOM);
            symbolLayer.textSize(12.0);
            // With overlap off, markers that would collide are hidden by the renderer until
            // zooming separates them.
            symbolLayer.iconAllowOverlap(false);
            symbolLayer.bindTo(style);

            Map<String, Value> properties = new HashMap<>();
            properties.put("visibility", Value.valueOf("visible"));
            // Sets the layer's visibility to visible by setting the style property directly.
            mBinding.mapView.getMapboxMap().getStyle().setStyleLayerProperties("vr_layer_id", Value.valueOf((HashMap<String, Value>) properties));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void clickMapItem(MapCodeEntity mapCodeEntity, boolean isCollect) {
        mCurrentMapConfig=mapCodeEntity;
        updateBySwitchStyleFlag();
    }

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


}
