/*
 * Runs the main map screen. It picks the saved or the default raster layer, loads a Mapbox style
 * for the current base mode and, in onStyleLoaded, rebuilds every app layer on top, because
 * loading a style discards the previous layers. Rail items, buttons, dialogs and EventBus events
 * change fields such as the point lists, the search markers, the compass and the measurement
 * state, then call renderOverlays or a narrower render method; that method removes and re-adds the
 * matching GeoJSON source and layer. Retrofit calls go through the Reply adapter and write their
 * results back on arrival. The VR and photo queries number their requests so that a late answer
 * cannot overwrite a newer one. Camera writes from the location sensors wait until touch and
 * inertia have ended, and a measurement save passes between a worker thread and the main thread.
 */
package com.example.testmapbox;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityMainBinding;
import com.example.findmapbox.databinding.ItemCommentMapBinding;
import com.example.findmapbox.databinding.ItemMeasureAreaUnitDropdownBinding;
import com.example.findmapbox.databinding.ItemMeasureAreaUnitSelectedBinding;
import com.example.findmapbox.databinding.ViewMainMapBinding;
import com.example.testmapbox.auth.FeatureAccessGate;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.bbx.BbxActivity;
import com.example.testmapbox.comment.CommentListActivity;
import com.example.testmapbox.comment.CommentMapListDataNew;
import com.example.testmapbox.comment.CommentMediaUtils;
import com.example.testmapbox.comment.MapCirclePhotoDisplayPolicy;
import com.example.testmapbox.comment.MapCirclePhotoMarkerUi;
import com.example.testmapbox.comment.MapCirclePhotoRequestGate;
import com.example.testmapbox.comment.PicDetailActivity;
import com.example.testmapbox.compass.CompassControlMath;
import com.example.testmapbox.compass.CompassInterpretationAccessPolicy;
import com.example.testmapbox.compass.CompassInterpretationCatalog;
import com.example.testmapbox.compass.CompassInterpretationDialog;
import com.example.testmapbox.compass.CompassJudgementCatalog;
import com.example.testmapbox.compass.CompassReadingCalculator;
import com.example.testmapbox.compass.CompassSvipPromoDialog;
import com.example.testmapbox.compass.CompassSvipTrialPolicy;
import com.example.testmapbox.compass.CompassSvipTrialStore;
import com.example.testmapbox.contribution.PointsIdentitySync;
import com.example.testmapbox.draw.DrawAddressDialog;
import com.example.testmapbox.draw.DrawMenuPopuWindow;
import com.example.testmapbox.draw.DrawPicDataBean;
import com.example.testmapbox.draw.DrawTextShowDialog;
import com.example.testmapbox.draw.GifShowDialog;
import com.example.testmapbox.draw.IDrawMapCallback;
import com.example.testmapbox.draw.KejianCallBack;
import com.example.testmapbox.draw.KejianDialog;
import com.example.testmapbox.draw.KejianListDialog;
import com.example.testmapbox.draw.KejianShareListDialog;
import com.example.testmapbox.draw.MapDrawDataHelper;
import com.example.testmapbox.event.AutoPlayVrEvent;
import com.example.testmapbox.event.GetConfigSuccessEvent;
import com.example.testmapbox.event.LoginOutEvent;
import com.example.testmapbox.event.LuopanSelEvent;
import com.example.testmapbox.event.VrLuzhiEvent;
import com.example.testmapbox.event.ZuoBiaoEvent;
import com.example.testmapbox.favoriteimport.FavoriteImportChangedEvent;
import com.example.testmapbox.favoriteimport.FavoriteImportMapRenderer;
import com.example.testmapbox.favoriteimport.ImportBundle;
import com.example.testmapbox.favoriteimport.ImportMapFocus;
import com.example.testmapbox.favoriteimport.ImportMapFocusIntent;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.gesture.LatestCameraWriteCoordinator;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.data.HangPaiResponseList;
import com.example.testmapbox.data.LocalHangpaiResponse;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.HttpLinkParser;
import com.example.testmapbox.http.MapBoxToken;
import com.example.testmapbox.layer.AddLayerEvent;
import com.example.testmapbox.layer.AddListLayerEvent;
import com.example.testmapbox.layer.BuyMapBean;
import com.example.testmapbox.layer.ContourColorPolicy;
import com.example.testmapbox.layer.DeleteLayerEvent;
import com.example.testmapbox.layer.DiejiaHelper;
import com.example.testmapbox.layer.DiejiaLayerDialog;
import com.example.testmapbox.layer.ILayerSetting;
import com.example.testmapbox.layer.IVrSetting;
import com.example.testmapbox.layer.LayerGaoqingDialog;
import com.example.testmapbox.layer.LayerSettingDialog;
import com.example.testmapbox.layer.MapLayerRecoveryPolicy;
import com.example.testmapbox.layer.SearchAreaEvent;
import com.example.testmapbox.layer.SearchPointEvent;
import com.example.testmapbox.layer.UpdateLayerEvent;
import com.example.testmapbox.layer.UserLayerEvent;
import com.example.testmapbox.layer.VrSettingDialog;
import com.example.testmapbox.layer.water.WaterLayerState;
import com.example.testmapbox.localdraw.LocalDrawingController;
import com.example.testmapbox.localfavorites.LegacyCloudFavoritesMigration;
import com.example.testmapbox.localfavorites.LocalFavoritesBootstrap;
import com.example.testmapbox.localfavorites.LocalFavoritesChangedEvent;
import com.example.testmapbox.localfavorites.LocalFavoriteMapFocus;
import com.example.testmapbox.localfavorites.LocalFavoriteMapFocusIntent;
import com.example.testmapbox.localfavorites.LocalFavoritesActivity;
import com.example.testmapbox.localfavorites.LocalFavoritesMapRenderer;
import com.example.testmapbox.localfavorites.LocalFavoritesRepository;
import com.example.testmapbox.localfavorites.LocalSavePointDialog;
import com.example.testmapbox.luopan.LuopanHelper;
import com.example.testmapbox.luopan.LuopanUseDataManager;
import com.example.testmapbox.luopan.MapLuopanActivity;
import com.example.testmapbox.measure.MeasurementLayerLifecycle;
import com.example.testmapbox.measure.MeasurementRecord;
import com.example.testmapbox.measure.MeasurementRecordStore;
import com.example.testmapbox.measure.MeasurementRecordsDialog;
import com.example.testmapbox.measure.MeasurementRules;
import com.example.testmapbox.measure.MeasurementSession;
import com.example.testmapbox.measure.MeasurementThumbnailCapture;
import com.example.testmapbox.meun.IconSizeManager;
import com.example.testmapbox.meun.MenuConUtils;
import com.example.testmapbox.meun.MenuConfigBean;
import com.example.testmapbox.meun.MenuConfigEvent;
import com.example.testmapbox.meun.MeunMainAdapter;
import com.example.testmapbox.meun.MoreIconStyleBinder;
import com.example.testmapbox.meun.MoreMeunActivity;
import com.example.testmapbox.meun.OtherConfigEvent;
import com.example.testmapbox.login.LoginAccountHistoryStore;
import com.example.testmapbox.navigation.AmapNavigationUriBuilder;
import com.example.testmapbox.notice.NoticeDialog;
import com.example.testmapbox.notice.OnLineKefuActivity;
import com.example.testmapbox.point.DlPointDataManager;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.example.testmapbox.point.MyPointDataManager;
import com.example.testmapbox.point.PointShareHelper;
import com.example.testmapbox.point.PointSwitchEvent;
import com.example.testmapbox.point.RecommendPointDataManager;
import com.example.testmapbox.point.SyncSuccessPointEvent;
import com.example.testmapbox.scan.ScanHelper;
import com.example.testmapbox.scan.ZbmEvent;
import com.example.testmapbox.search.SearchActivity;
import com.example.testmapbox.share.ShareJumpBean;
import com.example.testmapbox.share.SharePicActivity;
import com.example.testmapbox.tips.OperTipsDialog;
import com.example.testmapbox.tourism.TourismActivity;
import com.example.testmapbox.utils.FlySpeedEnum;
import com.example.testmapbox.utils.MeatureUtils;
import com.example.testmapbox.utils.MessageConstants;
import com.example.testmapbox.utils.MySelfMapView;
import com.example.testmapbox.utils.NetDataSafeUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.PointConvertUtils;
import com.example.testmapbox.utils.VrSyncUtils;
import com.example.testmapbox.vr.DraftMarkLayerStyle;
import com.example.testmapbox.vr.IVrFuncationCallback;
import com.example.testmapbox.vr.MapLongClickDialog;
import com.example.testmapbox.vr.MarkSaveDestinationViewModel;
import com.example.testmapbox.vr.MyHomeVrAddListActivity;
import com.example.testmapbox.vr.SavePointDialog;
import com.example.testmapbox.vr.SyncVrDataBean;
import com.example.testmapbox.vr.VrSettingActivity;
import com.example.testmapbox.vr.VrTotalActivity;
import com.example.testmapbox.vr.AutoPlayVrWebViewActivity;
import com.example.testmapbox.zuopiao.DlMarkResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.ViewAnnotationAnchor;
import com.mapbox.maps.ViewAnnotationOptions;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.RasterLayer;
import com.mapbox.maps.extension.style.layers.generated.SkyLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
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
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.locationcomponent.DefaultLocationProvider;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorBearingChangedListener;
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener;
import com.mapbox.maps.plugin.PuckBearingSource;
import com.mapbox.maps.plugin.LocationPuck2D;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main map screen: the map with its base styles and saved layer, the menu rail and the buttons
 * that open every function, and the host of the tool views and dialogs of each area.
 * Its pay receiver, saved-layer opener and base-style button clicks are top-level classes beside it
 * (MainPayReceiver, SavedLayerOpener, JianjieStyleClick, XiangxiStyleClick, WanggeStyleClick).
 */
public class MainActivity extends BaseActivity implements MapCodeItemClick, UserPointItemClick, ILayerSetting,
        AdjustPannelDialog.AdjustCallBack, IVrSetting, IDrawMapCallback, IVrFuncationCallback,
        MapLongClickDialog.MapLongClickCallBack, SeekBar.OnSeekBarChangeListener {
    /**
     * Permission results with this code are forwarded to scanHelper in onRequestPermissionsResult
     * instead of being handled here.
     */
    public static final int CAMERA_REQUEST_PERMISSION_CODE = 68;
    /**
     * Request codes for permission and activity results. They must stay distinct, because
     * onActivityResult and onRequestPermissionsResult branch on the code alone.
     */
    private static final int REQUEST_CODE_LOCATION = 1;
    private static final int REQUEST_CODE_SHIDIGUAN = 2;
    private static final int REQUEST_CODE_PLAYBACK = 3;
    private static final int REQUEST_CODE_AUDIO = 4;
    private static final int REQUEST_CODE_STICKER = 5;
    /**
     * The two Mapbox style ids that updateBySwitchStyleFlag chooses between for type 0 and type 2
     * layers. The road style is replaced by the base style unless the road-network switch is on.
     */
    private static final String STYLE_ROAD = "mapbox://styles/example-user/cmm2t5ee7001w01qz46jcd3zk";
    private static final String STYLE_BASE = "mapbox://styles/example-user/cmm7g2wj4002501so519i3m2j";
    /**
     * An empty version-8 style with no sources or layers. It is loaded instead of a remote style
     * when no usable token exists or the remote style failed, so the app's own raster and overlay
     * layers become the only content.
     */
    private static final String LOCAL_STYLE = "{\"version\":8,\"sources\":{},\"layers\":[]}";
    private static final String TIANDITU_REMARK = "©天地图GS(2024)0568号";

    /**
     * Package-private so that the style-button click handlers beside this class can set the button
     * backgrounds directly.
     */
    ActivityMainBinding binding;
    /**
     * Comes from its own layout, inflated into mapViewHost, so it is not a field of
     * ActivityMainBinding.
     */
    MySelfMapView mapView;
    /** 1 简洁, 2 详细, 3 网格 (LocalDrawingController treats 2 and 3 as the satellite modes). */
    int tiandiType = 2;
    /** 0 locate, 1 compass (the map follows the heading), 2 bearing (the map follows position and heading). */
    int dingweiModel = 0;
    /** 1 while the toolbars are hidden. */
    int markFlag = 0;
    /**
     * Holds the rail items. MenuConfigEvent adds, removes or moves entries in it, and item clicks
     * pass the entry's name to runMenu.
     */
    MeunMainAdapter meunMainAdapter;
    /**
     * Read once in onResume: when it is true it is cleared and the profile is reloaded, so a
     * purchase made away from this screen shows up on return.
     */
    boolean shouldRequestPay;
    /**
     * Replaced by a new dialog on every successful openConstomLayerDialog. The layer events update
     * it only while it exists.
     */
    AddConstomLayerDialog mAddConstomLayerDialog;
    /**
     * Handler on the main looper whose messages go to handleMessage. VR sync posts its paging
     * messages here, and onDestroy drops any that are still pending.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    /**
     * The layer in use. Its type picks the style, its id sets the raster's maximum zoom and its
     * layerUrl feeds the detail raster. After initMap it is never null, because initMap falls back
     * to defaultLayer.
     */
    private MapCodeEntity mCurrentMapConfig;
    /**
     * Empty until loadTiandituToken succeeds. defaultLayer and the boundary raster embed whatever
     * value it holds at the moment they are built.
     */
    private String defaultTiandituToken = "";
    /**
     * Once set by the load-error listener, every later style load uses LOCAL_STYLE. The flag is
     * also passed to the recovery policy along with the error type.
     */
    private boolean styleFallbackRequested;
    /**
     * Passed to the recovery policy and set when the default layer is rebuilt with a fresh token,
     * so the policy knows a reload has already been requested.
     */
    private boolean tiandituRestoreRequested;
    /**
     * Registered for local pay broadcasts in onCreate and unregistered in onDestroy.
     */
    private final MainPayReceiver payReceiver = new MainPayReceiver(this);
    /**
     * Shared by the scan button, the custom-layer panel and the camera permission result; it is
     * disposed in onDestroy.
     */
    private ScanHelper scanHelper;
    /** A guest is sent to log in; the job he asked for goes on when he comes back logged in. */
    private final FeatureAccessGate loginGate = new FeatureAccessGate(new LoginSession(), () -> VipUtils.gotoLogin(this));
    /**
     * Created lazily by layerSettingDialog. The buy-layer message, the profile refresh and the
     * layer events touch it only when it already exists.
     */
    private LayerSettingDialog mLayerSettingDialog;
    private DiejiaLayerDialog mDiejiaLayerDialog;
    private UserPointDialog mUserPointDialog;
    private MapLongClickDialog mMapLongClickDialog;
    /**
     * Fetched in initMap. Map clicks and long presses are registered on it, and toggleNorthLock
     * turns rotation on and off through it.
     */
    private GesturesPlugin gesturesPlugin;
    /**
     * Null until the first clickLocation that has permission and location service. That call
     * configures the plugin; later calls only cycle dingweiModel.
     */
    private LocationComponentPlugin locationPlugin;
    /**
     * Its constrainBearing is handed to LocalDrawingController and applied to the bearing sliders.
     * While it is locked, onBearing leaves the camera's rotation alone.
     */
    private final com.example.testmapbox.compass.CompassNorthLockState northLock = new com.example.testmapbox.compass.CompassNorthLockState();
    /**
     * Holds the newest sensor camera write until the camera is free. onDestroy destroys it.
     */
    private final LatestCameraWriteCoordinator cameraWrites = new LatestCameraWriteCoordinator();
    /**
     * Last facing in degrees computed by updateCompassReadout. The interpretation dialog reads it
     * when it opens.
     */
    private double compassFacing;
    /**
     * The interpretation product, or null until loadCompassProduct receives a code-200 reply.
     */
    private BuyMapBean compassProduct;
    /**
     * Kept in a field so that the trial callback can update and dismiss the promo dialog that
     * launched it.
     */
    private CompassSvipPromoDialog compassPromo;
    /** The scale slider's last progress: each step up or down grows or shrinks the dial's radius by a tenth. */
    private int compassScaleProgress = 50;
    /** Set while the rotation and pitch sliders follow the camera, so that doesn't move the camera back. */
    private boolean syncingCompassSliders;
    private boolean isShowCommentPic;
    /**
     * Numbers the photo queries: next starts a request, isCurrent rejects older answers and
     * invalidate rejects all of them.
     */
    private final MapCirclePhotoRequestGate photoGate = new MapCirclePhotoRequestGate();
    /**
     * Photo bubbles currently on the map, keyed by MapCirclePhotoDisplayPolicy.markerKey. Each
     * accepted answer rebuilds this map.
     */
    private final Map<String, View> photoMarkers = new HashMap<>();
    /**
     * Visibility of the line and area water kinds. applyWaterVisibility maps it onto whichever
     * water layers the current style contains.
     */
    private final WaterLayerState waterLayerState = new WaterLayerState();
    /**
     * Hands out the token for the current museum locate marker. It is consulted when playback
     * begins, when the player launches, on cancel and when the player's result arrives.
     */
    private final ShidiGuanLocatePlaybackSession shidiGuanSession = new ShidiGuanLocatePlaybackSession();
    private long shidiGuanToken;
    private VideoBean shidiGuanItem;
    private Point shidiGuanPoint;

    // Map adjustment values (AdjustPannelDialog / settings tab).
    private double mLight = 0.0;
    /**
     * Applied as raster-contrast by adjustRestore, next to mLight as brightness-min and
     * mSaturation as saturation. initMap replaces all three from the saved tool string when that
     * string has exactly three comma-separated parts.
     */
    private double mCompass = 0.1;
    private double mSaturation = 0.5;
    /**
     * Terrain exaggeration used when addSkyAndRaster builds the terrain. adjustByKz changes it and
     * also updates the live terrain.
     */
    private double exaggeration = 1.1;
    /**
     * Slider position handed to LayerSettingDialog when that dialog is first created.
     */
    private int kzProgress = 3;
    /**
     * 1 makes onStyleLoaded switch the style to the globe projection. change3d sets it and reloads
     * the style.
     */
    private int dmodel = 0;

    // Overlay state redrawn after every style load.
    private int contourVisualFlag;
    private boolean isShowHangpai;
    private boolean isShowLuopan;
    private boolean isShowVr;
    /**
     * Search result marker, drawn in the search layer. clearSearchMarkerForDesktopAction clears it
     * together with longClickPoint.
     */
    private Point searchPoint;
    /**
     * Camera center at the last idle query. An idle event at the same center sends no new
     * requests.
     */
    private Point lastQueryCenter;
    private Point longClickPoint;
    /**
     * Region features for the current zoom. renderDiejia drops them when both region switches are
     * off and fetches them again when one is turned back on.
     */
    private FeatureCollection xzqyFeatures;
    private boolean xzqyFill;
    private boolean xzqyLine;
    private FeatureCollection quanqiuFeatures;
    /**
     * Holds the first point of each group loaded by openUserPointDialog, with the group's name
     * copied in for the label.
     */
    private final List<UserPoint.PointInfo> mUserPoints = new ArrayList<>();
    private final List<MarkResponse.MarkGroupBean> mUserSelfPoints = new ArrayList<>();
    private final List<DlMarkResponse> mDlPoints = new ArrayList<>();
    /**
     * Points added in mark mode from the map center. They are cleared on leaving mark mode or
     * after a successful save.
     */
    private final List<Point> markPoints = new ArrayList<>();
    /**
     * Points shown on request from intent extras; each such extra replaces the list instead of
     * adding to it.
     */
    private final List<Point> showPoints = new ArrayList<>();
    private final MarkSaveDestinationViewModel markDestination = new MarkSaveDestinationViewModel();
    /**
     * Pending focus request from an intent. onImportsBound serves it and clears it once the import
     * layers have been bound.
     */
    private ImportMapFocus.Request importFocus;
    /**
     * Points of the last accepted VR answer or local query. onMapClick matches tapped features
     * back to it through vr_id.
     */
    private final List<LocalVrResponse> vrPoints = new ArrayList<>();
    /** The latest VR query; an older answer is dropped. */
    private int vrRequest;
    /**
     * Replaced wholly by each aerial-video answer; a failed call leaves the previous points in
     * place.
     */
    private final List<LocalHangpaiResponse> hangpaiPoints = new ArrayList<>();

    // Measurement.
    private final MeasurementSession<Point> measureSession = new MeasurementSession<>();
    /**
     * Unit used to show the area, and stored in a record when it is saved. The spinner and
     * openMeasurement set it.
     */
    private MeasurementRules.AreaUnit measureAreaUnit = MeasurementRules.defaultAreaUnit();
    /**
     * Bumped each time the measurement panel is shown or hidden. A new value makes renderMeasure
     * rebuild its layers, and a save that started under an older value builds no record.
     */
    private int measureGeneration;
    /**
     * Camera at the moment of the save tap; its center, zoom, pitch and bearing are copied into
     * the record.
     */
    private com.mapbox.maps.CameraState measureCamera;
    /**
     * Set by a successful thumbnail capture on the main thread, before the worker starts.
     * persistMeasurement reads it back on the main thread.
     */
    private android.graphics.Bitmap measureThumbnail;
    /**
     * Reset on each style load so that the next renderMeasure recreates the measurement layers on
     * the new style.
     */
    private final MeasurementLayerLifecycle measureLayers = new MeasurementLayerLifecycle();

    // Courseware audio pick (IDrawMapCallback.openAudioPicker).
    private ProgressDialog audioUploadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: binding and mapView must exist before initMap and the button setup,
        // and handleIntent runs last so that menu and focus extras act on a map and controls that
        // are already set up.
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mapView = ViewMainMapBinding.inflate(getLayoutInflater(), binding.mapViewHost, true).mainMapView;
        scanHelper = new ScanHelper(this);
        EventBus.getDefault().register(this);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process. onDestroy
        // removes this receiver again.
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, new IntentFilter("com.example.findmapbox.action.pay"));

        initMap();
        initStyleButtons();
        initMenu();
        initButtons();
        binding.drawMapView.setiDrawMapCallback(this);
        binding.frTietu.mIDrawGifCallBack = binding.drawMapView;
        binding.vrFunView.setmIVrFuncationCallback(this);
        // The drawing controller receives the north lock's constrainBearing as a function, the
        // same one the bearing sliders use.
        LocalDrawingController.setup(this, northLock::constrainBearing);

        // Start-up work nobody else does.
        MapApplication.getInstances().initAd();
        FinanceHelper.saleConfig(this);
        PointsIdentitySync.ensureSynced(this);
        LegacyCloudFavoritesMigration.migrateIfEligible(this, null);
        VrSyncUtils.syncVr(1, this, handler);
        LayerSettingDialog.openVipChangeLayer(this, new SavedLayerOpener(this), getSaveLayerId(this));
        // Runs asynchronously. When the token arrives, a default layer built with the earlier
        // empty token may be reloaded with the new one.
        loadTiandituToken();
        refreshUserInfo();
        NoticeDialog.showLatest(this);
        // The operation tips dialog appears on every start until its no-tips preference is set.
        if (!MapSharePreUtils.getOperNotips(this)) new OperTipsDialog(this).show();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current. handleIntent removes each extra it acts on, so
        // handling the same intent again does nothing.
        setIntent(intent);
        refreshUserInfo();
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the login gate that this screen left the foreground; onResume resumes it.
        loginGate.onHostPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginGate.resumeAfterLogin();
        // The icon style, at start and when a style picked in the more-menu comes back to this singleTask screen.
        MoreIconStyleBinder.refreshMainActivity(this);
        // Consumed once, so the profile refresh runs only on the first resume after the flag was
        // set.
        if (shouldRequestPay) {
            shouldRequestPay = false;
            refreshUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        // Drops pending VR-sync and delay messages so that none of them reaches this activity
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        cameraWrites.destroy();
        scanHelper.dispose();
        super.onDestroy();
    }

    // ============================== handler ==============================

    private boolean handleMessage(Message msg) {
        // The two delay ids are non-final statics, so they cannot be case labels.
        if (msg.what == MessageConstants.BUY_LAYER_DELAY) {
            if (mLayerSettingDialog != null) mLayerSettingDialog.updateBuyLayer();
        } else if (msg.what == MessageConstants.BUY_VIP_DELAY) {
            refreshUserInfo();
        } else if (msg.what == VrSyncUtils.INSERT_VR_DATA_CONTIUNE) {
            // Each continue message requests the next page. The finish messages below only log the
            // bean's error text.
            VrSyncUtils.queryVrPage(((SyncVrDataBean) msg.obj).page, this, handler);
        } else if (msg.what == VrSyncUtils.UPDATE_VR_DATA_CONTIUNE) {
            SyncVrDataBean bean = (SyncVrDataBean) msg.obj;
            // The update flow pages from the bean's updateTime instead of re-inserting everything.
            VrSyncUtils.queryVr(bean.updateTime, bean.page, this, handler);
        } else if (msg.what == VrSyncUtils.INSERT_VR_DATA_FINISH || msg.what == VrSyncUtils.UPDATE_VR_DATA_FINISH) {
            Log.d("MainActivity", "vr sync: " + ((SyncVrDataBean) msg.obj).errorMsg);
        }
        // Returns true for every message, including unknown ones, so the handler never passes a
        // message on.
        return true;
    }

    /** Reloads the profile so VIP state and the avatar follow a login or a purchase. */
    private void refreshUserInfo() {
        // Home-entry visibility depends on guest status, so it is recomputed before the profile is
        // fetched.
        applyOtherConfig();
        String token = MapSharePreUtils.getStoredLoginToken(this);
        // With no stored token the default icon and the login tip show, and no request is made.
        if (TextUtils.isEmpty(token)) {
            MoreIconStyleBinder.showDefaultProfileIcon(this);
            binding.tvLoginTips.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvLoginTips.setVisibility(View.GONE);
        NetWorkUtils.getOldMapService().getUserInfo(ImeiUtils.getIMEIDeviceId(this), token).enqueue(new Reply<BaseResponse<UserInfoResponse>>(body -> {
            // The server no longer knows the stored login.
            if (!isDestroyed() && body != null && body.getStatus() == 401) EventBus.getDefault().post(new LoginOutEvent());
            // Anything other than a 200 with data stops here. A 401 has already posted the logout
            // event just above.
            if (isDestroyed() || body == null || body.getStatus() != 200 || body.getData() == null) return;
            UserInfoResponse data = body.getData();
            MapSharePreUtils.saveUserInfo(this, data);
            // The server has just confirmed this login and named its account.
            LegacyCloudFavoritesMigration.recordVerifiedAndMigrate(this, data.id, token);
            // Only a vipFlag of "1" keeps the activation code and its time; any other value clears
            // the stored activation.
            if (TextUtils.equals(data.vipFlag, "1")) {
                MapSharePreUtils.saveLoginActivation(this, data.code, data.codeTime);
            } else {
                MapSharePreUtils.clearLoginActivation(this);
            }
            // The saved account list records the VIP state that saveUserInfo has just stored.
            LoginAccountHistoryStore.updateActiveAccountVip(this, MapSharePreUtils.isVip(this));
            // An uploaded avatar is drawn circle-cropped over its background; otherwise the
            // default profile icon is restored.
            if (MoreIconStyleBinder.hasUploadedAvatar(data.avr)) {
                binding.ivHeadBg.setVisibility(View.VISIBLE);
                Glide.with(this).load(data.avr).apply(RequestOptions.circleCropTransform()).into(binding.more);
            } else {
                MoreIconStyleBinder.showDefaultProfileIcon(this);
            }
            // The layer sheet updates its VIP badges only if it has been created.
            if (mLayerSettingDialog != null) mLayerSettingDialog.refreshVipPresentation();
        }, null));
    }

    /**
     * Answers the login gate from stored preferences: logged in means not a guest, and member
     * means VIP.
     */
    private final class LoginSession implements FeatureAccessGate.Session {
        @Override
        public boolean isLoggedIn() {
            return !MapSharePreUtils.isYouke(MainActivity.this);
        }

        @Override
        public boolean isMember() {
            return MapSharePreUtils.isVip(MainActivity.this);
        }
    }

    /** Retrofit callback built from lambdas, so this class needs no anonymous class. */
    private static final class Reply<T> implements Callback<T> {
        /**
         * Receives response.body(). Retrofit sets that to null for a non-2xx response, so every
         * consumer here checks for null before reading.
         */
        private final Consumer<T> onBody;
        private final Runnable onFailure;

        Reply(Consumer<T> onBody, @Nullable Runnable onFailure) {
            this.onBody = onBody;
            this.onFailure = onFailure;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            onBody.accept(response.body());
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // With no failure handler, a network error produces no visible effect.
            if (onFailure != null) onFailure.run();
        }
    }

    // ============================== map ==============================

    private void initMap() {
        // The saved layer id is looked up in the local store. If it is absent, defaultLayer is
        // used, and its URL carries an empty token at this point, since loadTiandituToken runs
        // later in onCreate.
        MapCodeEntity saved = DaoUtilsStore.getInstance().queryMapCodeByCode(getSaveLayerId(this));
        mCurrentMapConfig = saved != null ? saved : defaultLayer();
        String gongju = MapSharePreUtils.getGongjuData(this);
        // The saved tool string is expected as brightness,contrast,saturation. For example,
        // "0.2,0.3,0.6" sets mLight 0.2, mCompass 0.3 and mSaturation 0.6, while a string with any
        // other number of parts keeps the defaults.
        String[] values = gongju.split(",");
        if (values.length == 3) {
            mLight = DataUtils.parseDouble(values[0]);
            mCompass = DataUtils.parseDouble(values[1]);
            mSaturation = DataUtils.parseDouble(values[2]);
        }
        // The logo, scale bar and attribution are switched off. Each getPlugin may return null,
        // hence the checks.
        LogoPlugin logo = mapView.getPlugin("MAPBOX_LOGO_PLUGIN_ID");
        if (logo != null) logo.setEnabled(false);
        ScaleBarPlugin scaleBar = mapView.getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID");
        if (scaleBar != null) scaleBar.setEnabled(false);
        AttributionPlugin attribution = mapView.getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID");
        if (attribution != null) attribution.setEnabled(false);
        // The compass sits on the left, 5 dp from the edge and 60 dp down, and stays visible when
        // facing north.
        CompassPlugin compass = mapView.getPlugin("MAPBOX_COMPASS_PLUGIN_ID");
        if (compass != null) {
            compass.setMarginLeft(ScreenUtils.dip2px(this, 5));
            compass.setMarginTop(ScreenUtils.dip2px(this, 60));
            compass.setPosition(Gravity.LEFT);
            compass.setFadeWhenFacingNorth(false);
            compass.setImage(getResources().getDrawable(R.mipmap.compass_drawable));
        }
        // Fixed start camera at zoom 4 with no tilt. Location fixes and focus requests move it
        // later.
        mapView.getMapboxMap().setCamera(new CameraOptions.Builder()
                .center(Point.fromLngLat(116.418757, 39.917544)).zoom(4.0).pitch(0.0).build());
        // On a style load error the recovery policy decides whether to fall back. Setting
        // styleFallbackRequested makes the reload below use LOCAL_STYLE.
        mapView.getMapboxMap().addOnMapLoadErrorListener(error -> {
            if (MapLayerRecoveryPolicy.shouldFallbackAfterStyleError(true, styleFallbackRequested, error.getType().name())) {
                styleFallbackRequested = true;
                updateBySwitchStyleFlag();
            }
        });
        // The coordinate text and the compass readout follow every camera change.
        mapView.getMapboxMap().addOnCameraChangeListener(event -> {
            updateCameraText();
            updateCompassReadout();
        });
        // Point layers of the visible area follow the camera once it rests somewhere new.
        mapView.getMapboxMap().addOnMapIdleListener(event -> {
            Point center = mapView.getMapboxMap().getCameraState().getCenter();
            // Point.equals compares coordinates, so an idle after a zoom that kept the center
            // sends nothing.
            if (center.equals(lastQueryCenter)) return;
            lastQueryCenter = center;
            if (isShowVr) queryVrPoints();
            if (isShowHangpai) queryHangpai();
            if (isShowCommentPic) queryCommentPics();
        });
        // Enables the custom map view's inertia mode; its settle listener below also releases held
        // camera writes.
        mapView.setGoogleEarthStyleInertiaEnabled(true);
        // Camera writes from the location sensors wait while a finger or the inertia owns the camera.
        mapView.setOnCameraTouchStateChangedListener(active -> cameraWrites.dispatchIfReady(cameraFree()));
        mapView.setOnEarthInertiaSettledListener((settled, animated) -> cameraWrites.dispatchIfReady(cameraFree()));
        // Taps and long presses on the map are routed to onMapClick and onMapLongClick.
        gesturesPlugin = mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");
        gesturesPlugin.addOnMapClickListener(this::onMapClick);
        gesturesPlugin.addOnMapLongClickListener(this::onMapLongClick);
        // Layer settings 3 and 1 restore the pitch and bearing sliders and the center cross.
        show3DScroll(MapSharePreUtils.getLayerSettingData(this, 3));
        showCenterPoint(MapSharePreUtils.getLayerSettingData(this, 1));
        updateHideMode();
        // First style load. Everything drawn on top of the style is added in onStyleLoaded.
        updateBySwitchStyleFlag();
    }

    private MapCodeEntity defaultLayer() {
        // Type 1 with id "1": onStyleLoaded caps its raster at zoom 17 and adds it in every mode
        // except 简洁.
        MapCodeEntity entity = new MapCodeEntity();
        entity.layerUrl = MapLayerRecoveryPolicy.tiandituImageUrl(defaultTiandituToken);
        entity.type = 1;
        entity.id = "1";
        entity.remark = TIANDITU_REMARK;
        return entity;
    }

    /** Fetches the Tianditu token and reloads the default layer when it has none. */
    private void loadTiandituToken() {
        NetWorkUtils.getMapService().getMapBoxKt().enqueue(new Reply<MapBoxToken>(body -> {
            if (body == null || isDestroyed()) return;
            try {
                // The decrypted token may arrive in quotes, so they are stripped. A decrypt
                // failure keeps the previous token and stops.
                defaultTiandituToken = NetDataSafeUtils.decryptData(body.token).replace("\"", "");
            } catch (Exception ignore) {
                return;
            }
            // The tk query parameter of the current layer URL, or "" when the URL is empty. For
            // example, a default layer built before this reply carries an empty tk, which the
            // policy compares with the new token.
            String currentToken = TextUtils.isEmpty(mCurrentMapConfig.layerUrl) ? ""
                    : HttpLinkParser.parseParametersUrl(mCurrentMapConfig.layerUrl).get("tk");
            // Only type 1 layers are considered. On a reload the URL is rewritten in place and the
            // style is loaded again.
            if (mCurrentMapConfig.type == 1 && MapLayerRecoveryPolicy.shouldReloadDefaultTianditu(true,
                    tiandituRestoreRequested, currentToken, defaultTiandituToken)) {
                tiandituRestoreRequested = true;
                mCurrentMapConfig.layerUrl = MapLayerRecoveryPolicy.tiandituImageUrl(defaultTiandituToken);
                updateBySwitchStyleFlag();
            }
        }, null));
    }

    private String getSaveLayerId(Context context) {
        // Returns "" when no layer id has been saved.
        SharedPreferences preferences = context.getSharedPreferences("user_save_layer_id", Context.MODE_PRIVATE);
        return preferences.getString("save_layer_id", "");
    }

    private void saveLayerId(String id) {
        // apply writes the preference asynchronously; the caller does not wait for it.
        getSharedPreferences("user_save_layer_id", Context.MODE_PRIVATE).edit().putString("save_layer_id", id).apply();
    }

    /** Re-applies the base style for tiandiType and the current layer. */
    void updateBySwitchStyleFlag() {
        if (mCurrentMapConfig == null) return;
        // Removes the detail, boundary, contour and sky layers and the terrain source from the
        // current style before the new load.
        removeLayer();
        String styleUrl = "";
        // Type 0 and 2 layers use their own style URL and type 1 uses the base style. Any other
        // type leaves styleUrl empty for the local-style check.
        if (mCurrentMapConfig.type == 0 || mCurrentMapConfig.type == 2) {
            // The road-network switch keeps the road style; otherwise the plain base style is used.
            styleUrl = TextUtils.equals(mCurrentMapConfig.map, STYLE_ROAD) && !TextUtils.equals(MapSharePreUtils.getLuwangData(this), "1")
                    ? STYLE_BASE : mCurrentMapConfig.map;
        } else if (mCurrentMapConfig.type == 1) {
            styleUrl = STYLE_BASE;
        }
        binding.tvCopyRight.setText(TextUtils.isEmpty(mCurrentMapConfig.remark) ? "" : mCurrentMapConfig.remark);
        // Without a usable Mapbox token, or after the style failed, an empty local style carries the layers.
        boolean local = styleFallbackRequested || MapLayerRecoveryPolicy.shouldBootstrapWithLocalStyle(styleUrl, getString(R.string.mapbox_access_token));
        StyleExtensionImpl.Builder extension = new StyleExtensionImpl.Builder(local ? LOCAL_STYLE : styleUrl);
        // The sky and the terrain need Mapbox sources, so they are added only to the remote style.
        if (!local) addSkyAndRaster(extension);
        // onStyleLoaded runs after the load and adds everything else.
        mapView.getMapboxMap().loadStyle(extension.build(), this::onStyleLoaded);
    }

    private void addSkyAndRaster(StyleExtensionImpl.Builder builder) {
        // Gradient sky running from white at the center to pale blue at radial progress 2.5.
        SkyLayer skyLayer = new SkyLayer("sky-layer");
        skyLayer.skyType(SkyType.GRADIENT);
        skyLayer.skyGradient(Expression.interpolate(Expression.linear(), Expression.skyRadialProgress(),
                Expression.literal(0.0), Expression.color(Color.parseColor("#ffffff")),
                Expression.literal(2.5), Expression.color(Color.parseColor("#BFD5E0"))));
        skyLayer.skyGradientRadius(10d);
        List<Double> center = new ArrayList<>();
        center.add(0d);
        center.add(90d);
        skyLayer.skyGradientCenter(center);
        builder.addLayer(skyLayer);
        // 512-pixel DEM tiles up to zoom 14 feed the terrain, which is exaggerated by the current
        // exaggeration value.
        RasterDemSource.Builder dem = new RasterDemSource.Builder("TERRAIN_SOURCE");
        dem.tileSize(512L);
        dem.maxzoom(14L);
        dem.url("mapbox://mapbox.mapbox-terrain-dem-v1");
        builder.addSource(new RasterDemSource(dem));
        Terrain terrain = new Terrain("TERRAIN_SOURCE");
        terrain.exaggeration(exaggeration);
        builder.setTerrain(terrain);
    }

    private void onStyleLoaded(@NonNull Style style) {
        try {
            // Maximum zoom of the detail raster by layer id: ids 1, 13 and 14 stop at 17, ids 2
            // and 10 at 16, and every other id at 22.
            int maxLevel = 22;
            if (TextUtils.equals(mCurrentMapConfig.id, "1") || TextUtils.equals(mCurrentMapConfig.id, "14") || TextUtils.equals(mCurrentMapConfig.id, "13")) {
                maxLevel = 17;
            } else if (TextUtils.equals(mCurrentMapConfig.id, "10") || TextUtils.equals(mCurrentMapConfig.id, "2")) {
                maxLevel = 16;
            }
            // 简洁 shows the base style alone; 详细 and 网格 add the imagery, 网格 also the boundary lines.
            if (tiandiType != 1 && (mCurrentMapConfig.type == 1 || mCurrentMapConfig.type == 2)) {
                // Type 0 layers draw only their own style, so the imagery raster is added for type
                // 1 and type 2 layers only.
                addRaster(style, "detail", mCurrentMapConfig.layerUrl, maxLevel, 200L);
            }
            if (tiandiType == 3) {
                // The boundary raster uses the token held now. It is added whenever the mode is
                // 网格, whatever the layer type.
                addRaster(style, "detail_line", "https://t0.tianditu.gov.cn/DataServer?T=ibo_w&x={x}&y={y}&l={z}&tk=" + defaultTiandituToken, 17, 128L);
            }
            addContour(style);
            // Only dmodel 1 switches to the globe; otherwise the style keeps its own projection.
            if (dmodel == 1) new Projection(ProjectionName.GLOBE).bindTo(style);
            // Reapplies brightness, contrast and saturation to the new detail layer.
            adjustRestore();
            new LocalePlugin().setChinese(mapView);
            bindFavorites(style);
            applyWaterVisibility(style);
            // The measurement layers vanished with the old style, so the lifecycle is reset and
            // renderMeasure, called from renderOverlays, builds them again.
            measureLayers.reset();
            renderOverlays();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRaster(Style style, String id, String url, int maxLevel, long tileSize) {
        // Ids are derived from id: "detail" gives detail_source_id and detail_layer_id, the names
        // that removeLayer and adjustRestore look for.
        RasterSource.Builder builder = new RasterSource.Builder(id + "_source_id");
        builder.tiles(Collections.singletonList(url));
        builder.maxzoom(maxLevel);
        builder.tileSize(tileSize);
        new RasterSource(builder).bindTo(style);
        RasterLayer layer = new RasterLayer(id + "_layer_id", id + "_source_id");
        // A zero fade makes new tiles appear at once, without a cross-fade.
        layer.rasterFadeDuration(0d);
        layer.visibility(Visibility.VISIBLE);
        // Below the place names when the style has them.
        if (style.styleLayerExists("place-label")) layer.bindTo(style, new LayerPosition(null, "place-label", null));
        else layer.bindTo(style);
    }

    private void addContour(Style style) {
        // The contour source and both layers are always added. They stay hidden unless
        // contourVisualFlag is 1, so the contour toggle only has to flip visibility.
        VectorSource.Builder source = new VectorSource.Builder("contour-source");
        source.url("mapbox://mapbox.mapbox-terrain-v2");
        new VectorSource(source).bindTo(style);
        Visibility visibility = contourVisualFlag == 1 ? Visibility.VISIBLE : Visibility.NONE;
        LineLayer lineLayer = new LineLayer("contour-layer", "contour-source");
        lineLayer.sourceLayer("contour");
        lineLayer.visibility(visibility);
        // The line colour comes from the saved contour colour id through ContourColorPolicy.
        lineLayer.lineColor(Color.parseColor(ContourColorPolicy.colorHex(MapSharePreUtils.getContourColorId(this))));
        lineLayer.bindTo(style);
        SymbolLayer symbolLayer = new SymbolLayer("symbol_layer_id", "contour-source");
        symbolLayer.sourceLayer("contour");
        // The label text is the ele attribute followed by "m", so a value of 1200 shows as 1200m.
        symbolLayer.textField(Expression.concat(Expression.get("ele"), Expression.literal("m")));
        symbolLayer.visibility(visibility);
        symbolLayer.symbolPlacement(SymbolPlacement.LINE);
        symbolLayer.textSize(12.0);
        symbolLayer.textHaloColor(Color.parseColor("#ffffff"));
        symbolLayer.textColor(Color.parseColor("#000000"));
        symbolLayer.textHaloWidth(2.0);
        symbolLayer.bindTo(style);
    }

    private void removeLayer() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        String[] layers = {"detail_layer_id", "detail_line_layer_id", "contour-layer", "symbol_layer_id", "sky-layer"};
        // Removing a missing layer returns an error result instead of throwing, so ids that are
        // not present are simply passed over.
        for (String layer : layers) style.removeStyleLayer(layer);
        style.removeStyleSource("TERRAIN_SOURCE");
    }

    /** Draws the app's own overlays again on the current style. */
    private void renderOverlays() {
        // Builds every point overlay from the current lists. Each setPointLayer call replaces its
        // own source and layer, so this method can run any number of times.
        List<Feature> points = new ArrayList<>();
        List<Feature> mine = new ArrayList<>();
        List<Feature> dl = new ArrayList<>();
        // The saved eye switches gate the three lists: 0 the recommended points, 1 the lists from
        // updateUserPointMy and 2 those from updateDlPoint.
        if (getPointModel(0)) {
            for (UserPoint.PointInfo info : mUserPoints) {
                // A recommended point shows only when its group is open and its coordinates pass
                // PointUtils.isAllow.
                if (info.isOpen && PointUtils.isAllow(info.gt, info.lt)) points.add(pointFeature(info.gt, info.lt, info.groupName));
            }
        }
        if (getPointModel(1)) {
            for (MarkResponse.MarkGroupBean group : mUserSelfPoints) {
                if (!group.isOpen || group.getInfoList() == null) continue;
                for (MarkResponse.MarkBean bean : group.getInfoList()) {
                    if (bean.isAllow()) mine.add(pointFeature(bean.getGt(), bean.getLt(), bean.getName()));
                }
            }
        }
        if (getPointModel(2)) {
            for (DlMarkResponse group : mDlPoints) {
                if (!group.isOpen || group.infoList == null) continue;
                for (DlMarkResponse.InfoListBean bean : group.infoList) {
                    if (bean.isAllow()) dl.add(pointFeature(bean.gt, bean.lt, bean.name));
                }
            }
        }
        // Marks from the point manager are added to the same three lists, so each kind of mark
        // shares one layer.
        addPointManagerMarks(points, mine, dl);
        setPointLayer("collection", points, R.mipmap.red_marker);
        setPointLayer("self_collection", mine, R.mipmap.red_marker);
        setPointLayer("dl_collection", dl, R.mipmap.red_marker);
        // The mark layer merges the points marked in mark mode with the points shown from intent
        // extras.
        List<Feature> marks = new ArrayList<>();
        for (Point point : markPoints) marks.add(Feature.fromGeometry(point));
        for (Point point : showPoints) marks.add(Feature.fromGeometry(point));
        setPointLayer("mark", marks, R.mipmap.red_marker);
        // The search layer holds up to three points: the search result, the long-pressed point and
        // the museum locate marker.
        List<Feature> search = new ArrayList<>();
        if (searchPoint != null) search.add(Feature.fromGeometry(searchPoint));
        if (longClickPoint != null) search.add(Feature.fromGeometry(longClickPoint));
        if (shidiGuanPoint != null) search.add(Feature.fromGeometry(shidiGuanPoint));
        setPointLayer("search", search, MapSharePreUtils.getSearchMarkerIconDrawable(this));
        List<Feature> vr = new ArrayList<>();
        if (isShowVr) {
            // The VR settings' 名称 switch (setting 4) decides whether the points are labelled.
            boolean names = MapSharePreUtils.getVrSettingData(this, 4);
            for (LocalVrResponse bean : vrPoints) {
                if (!PointUtils.isAllow(bean.gtId, bean.ltId)) continue;
                Feature feature = pointFeature(bean.gtId, bean.ltId, names ? bean.name : null);
                // vr_id lets onMapClick find the tapped feature's entry in vrPoints.
                feature.addStringProperty("vr_id", bean.id);
                vr.add(feature);
            }
        }
        setPointLayer("vr", vr, R.mipmap.ic_red_vr_icon);
        List<Feature> hangpai = new ArrayList<>();
        if (isShowHangpai) {
            for (LocalHangpaiResponse bean : hangpaiPoints) {
                if (!PointUtils.isAllow(bean.gtId, bean.ltId)) continue;
                Feature feature = pointFeature(bean.gtId, bean.ltId, bean.name);
                // The tap handler reads video_url to start the player.
                feature.addStringProperty("video_url", bean.video_url);
                hangpai.add(feature);
            }
        }
        setPointLayer("hangpai", hangpai, R.mipmap.ic_hangpai);
        // These overlays are added after the point layers in each render, so they draw above them.
        renderDiejia();
        renderLuopan();
        renderMeasure();
        addDrawPoint();
        addDrawAddress();
    }

    /** The open marks of the point manager's lists (PointTotalActivity): its switches and eyes decide what shows. */
    private void addPointManagerMarks(List<Feature> recommended, List<Feature> mine, List<Feature> dl) {
        // Recommended marks depend only on the share helper's switch and ignore the eye preference
        // that gates mUserPoints.
        if (PointShareHelper.MARK_RECOMMEND_SWITCH) {
            for (UserPoint.PointInfo info : RecommendPointDataManager.getInstance().mPointInfos) {
                if (PointUtils.isAllow(info.gt, info.lt)) recommended.add(pointFeature(info.gt, info.lt, info.groupName));
            }
        }
        // Loose marks (type 2) keep only their id in the list; their coordinates are in the cached child list.
        List<MarkBeanNew> loose = MmkvCacheUtil.getList("cache_user_list_child", MarkBeanNew.class);
        for (MarkGroupBeanNew group : MyPointDataManager.getInstance().mMyMarkResponses) {
            if (!group.isOpen) continue;
            // Type 2 groups iterate the whole loose list, and a null infoList counts as empty.
            for (MarkBeanNew mark : group.type == 2 ? loose : group.infoList == null ? Collections.<MarkBeanNew>emptyList() : group.infoList) {
                // A loose mark shows only when its id equals the group's id; other marks use their
                // own open flag. For example, a type 2 group with groupId "7" shows only the loose
                // mark whose id is "7".
                boolean open = group.type == 2 ? TextUtils.equals(mark.getId(), group.getGroupId()) : mark.getIsOpen();
                if (open && mark.isAllow()) mine.add(pointFeature(mark.getGt(), mark.getLt(), mark.getName()));
            }
        }
        // Agent marks follow the share helper's switch and skip groups without an info list,
        // whatever their open flag.
        if (PointShareHelper.MARK_DL_SWITCH) {
            for (DlMarkResponse group : DlPointDataManager.getInstance().mDlMarkResponses) {
                if (group.infoList == null) continue;
                for (DlMarkResponse.InfoListBean bean : group.infoList) {
                    if (bean.isAllow()) dl.add(pointFeature(bean.gt, bean.lt, bean.name));
                }
            }
        }
    }

    private Feature pointFeature(String gt, String lt, String name) {
        // Callers check the coordinates with isAllow first, because parseDouble throws on a
        // non-numeric string.
        Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(gt), Double.parseDouble(lt)));
        // A null name becomes "", so the text expression always finds a string.
        feature.addStringProperty("name", name == null ? "" : name);
        return feature;
    }

    /** One GeoJSON source and symbol layer per overlay; features carry an optional "name" label. */
    private void setPointLayer(String id, List<Feature> features, int iconRes) {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        // The layer is removed before its source, because a source cannot be removed while a layer
        // still uses it.
        style.removeStyleLayer(id + "_layer_id");
        style.removeStyleSource(id + "_source_id");
        // An empty list leaves neither a source nor a layer, so a cleared overlay disappears
        // completely.
        if (features.isEmpty()) return;
        // The icon is registered again on every call under the same id, replacing the earlier
        // image.
        style.addImage(id + "_icon_id", BitmapFactory.decodeResource(getResources(), iconRes));
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder(id + "_source_id"));
        source.featureCollection(FeatureCollection.fromFeatures(features));
        source.bindTo(style);
        SymbolLayer layer = new SymbolLayer(id + "_layer_id", id + "_source_id");
        layer.iconImage(id + "_icon_id");
        layer.textField(Expression.get("name"));
        layer.textColor(Color.parseColor("#FFFFFF"));
        layer.textSize(12d);
        layer.iconAnchor(IconAnchor.BOTTOM);
        // DraftMarkLayerStyle sets the layer to show every mark even where marks overlap.
        DraftMarkLayerStyle.showEveryOverlappingMark(layer);
        layer.bindTo(style);
    }

    /** An image spread over four corners ([lng, lat] values, clockwise from north-west). */
    private void setImageLayer(Style style, String sourceId, String layerId, String url, List<Value> corners) {
        style.removeStyleLayer(layerId);
        style.removeStyleSource(sourceId);
        HashMap<String, Value> source = new HashMap<>();
        source.put("type", Value.valueOf("image"));
        source.put("url", Value.valueOf(url));
        source.put("coordinates", Value.valueOf(corners));
        // The image source is written as a raw style value: a map with the type, the URL and the
        // four corners.
        style.addStyleSource(sourceId, Value.valueOf(source));
        new RasterLayer(layerId, sourceId).bindTo(style);
    }

    /** Type 0 recommended points, 1 my marks, 2 agent marks (UserPointDialog's eye switches). */
    private boolean getPointModel(int type) {
        SharedPreferences preferences = getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
        // Any other type reads user_point_dl. All three default to false, so these point layers
        // stay hidden until a switch is turned on.
        return preferences.getBoolean(type == 0 ? "user_point" : type == 1 ? "user_point_self" : "user_point_dl", false);
    }

    private boolean onMapClick(@NonNull Point point) {
        // Handlers run in priority order, and one that consumes the tap returns at once, so the
        // ones after it do not run.
        if (measureSession.isActive() && !measureSession.isFinished()) {
            // A tap on the first vertex closes the shape.
            measureSession.setSnapCandidate(measureSession.canCloseShape() && isNear(point, measureSession.getVertices().get(0)));
            // When closeShape returns false, the tap becomes a new vertex instead.
            if (!measureSession.closeShape()) measureSession.addVertex(point);
            renderMeasure();
            return true;
        }
        // While the drawing board shows, a tap on a pasted sticker offers to delete it.
        if (binding.drawMapView.getVisibility() == View.VISIBLE && binding.drawMapView.searchPicTieTu(point)) return true;
        // A tap near the museum locate marker plays its item instead of querying layers.
        if (shidiGuanPoint != null && isNear(point, shidiGuanPoint)) {
            playShidiGuanItem();
            return true;
        }
        // The VR and aerial queries both run asynchronously, and each acts on the first feature
        // hit in its own layer.
        queryFeatureAt(point, "vr_layer_id", feature -> {
            for (LocalVrResponse bean : vrPoints) {
                if (TextUtils.equals(bean.id, feature.getStringProperty("vr_id"))) openVr(bean);
            }
        });
        queryFeatureAt(point, "hangpai_layer_id", feature -> {
            Intent intent = new Intent(this, PlayVideoActivity.class);
            intent.putExtra("playUrl", feature.getStringProperty("video_url"));
            startActivity(intent);
        });
        // The policy works out the toolbar state after a tap from the saved hide mode, the current
        // state and whether the drawing container is showing. setToolbarHidden runs only when that
        // state changes.
        boolean hidden = ToolbarHideModePolicy.nextToolbarHiddenAfterMapTap(MapSharePreUtils.getToolbarHideMode(this),
                markFlag == 1, true, false, binding.drawContainer.getVisibility() == View.VISIBLE);
        if (hidden != (markFlag == 1)) setToolbarHidden(hidden);
        // Returning false leaves the tap unconsumed for the other click listeners.
        return false;
    }

    private void queryFeatureAt(Point point, String layerId, Consumer<Feature> action) {
        // Queries a single layer at the tap's pixel. Only the first rendered feature is used, and
        // nothing happens when the query fails or finds nothing.
        ScreenCoordinate pixel = mapView.getMapboxMap().pixelForCoordinate(point);
        mapView.getMapboxMap().queryRenderedFeatures(new RenderedQueryGeometry(pixel),
                new RenderedQueryOptions(Collections.singletonList(layerId), null), expected -> {
                    if (expected.getValue() != null && !expected.getValue().isEmpty()) {
                        action.accept(expected.getValue().get(0).getFeature());
                    }
                });
    }

    private boolean isNear(Point a, Point b) {
        // Compares screen pixels, not ground distance: the threshold is the snap distance in dp
        // times the display density, so a threshold of 20 dp at density 3 means 60 px.
        ScreenCoordinate pa = mapView.getMapboxMap().pixelForCoordinate(a);
        ScreenCoordinate pb = mapView.getMapboxMap().pixelForCoordinate(b);
        return MeasurementRules.isWithinSnapThreshold(pa.getX(), pa.getY(), pb.getX(), pb.getY(),
                MeasurementRules.snapThresholdDp(false) * getResources().getDisplayMetrics().density);
    }

    private boolean onMapLongClick(@NonNull Point point) {
        // On the drawing board a long press opens the add menu at that point. Otherwise the point
        // is marked and the long-press sheet opens.
        if (binding.drawMapView.getVisibility() == View.VISIBLE) {
            showDrawMenu(point);
            return true;
        }
        longClickPoint = point;
        renderOverlays();
        // The sheet is created once and reused; setData runs after show so the shown sheet gets
        // the new point.
        if (mMapLongClickDialog == null) mMapLongClickDialog = new MapLongClickDialog(this, this);
        mMapLongClickDialog.show();
        mMapLongClickDialog.setData(point);
        return true;
    }

    private void updateCameraText() {
        Point center = mapView.getMapboxMap().getCameraState().getCenter();
        // Shows six decimals, for example 116.418757. The level is truncated, so zoom 4.9 shows as
        // 4.
        DecimalFormat format = new DecimalFormat("#.000000");
        binding.latlng.setText("经度:" + format.format(center.longitude()) + " ,纬度:" + format.format(center.latitude()));
        binding.latlngLevel.setText("级别:" + (int) mapView.getMapboxMap().getCameraState().getZoom());
    }

    private void flyToPoint(Point point, double zoom) {
        CameraAnimationsPlugin camera = mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
        CameraOptions options = new CameraOptions.Builder().center(point).zoom(zoom).build();
        // Without the animation plugin the camera jumps straight there. Otherwise it flies
        // linearly, with a duration taken from the user's fly-speed setting.
        if (camera == null) {
            mapView.getMapboxMap().setCamera(options);
            return;
        }
        camera.flyTo(options, new MapAnimationOptions.Builder().interpolator(new LinearInterpolator())
                .duration(FlySpeedEnum.getFlySpeedTime(this)).build());
    }

    private void zoomBy(double delta) {
        // Relative to the current zoom: 12.4 plus 1 eases to 13.4 over 300 ms.
        double zoom = mapView.getMapboxMap().getCameraState().getZoom() + delta;
        CameraAnimationsPlugin camera = mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
        CameraOptions options = new CameraOptions.Builder().zoom(zoom).build();
        if (camera != null) camera.easeTo(options, new MapAnimationOptions.Builder().duration(300L).build());
        else mapView.getMapboxMap().setCamera(options);
    }

    // ============================== base styles / location ==============================

    private void initStyleButtons() {
        // The same two drawables are shared by all three buttons and their click handlers. The
        // selected look starts on 详细, matching tiandiType's initial value of 2.
        GradientDrawable unselected = new GradientDrawable();
        unselected.setCornerRadius(ScreenUtils.dip2px(this, 4));
        unselected.setColor(Color.WHITE);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(ScreenUtils.dip2px(this, 4));
        selected.setColor(getResources().getColor(R.color.color_3A5BFF));
        binding.jianjie.setOnClickListener(new JianjieStyleClick(this, unselected, selected));
        binding.xiangxi.setOnClickListener(new XiangxiStyleClick(this, unselected, selected));
        binding.wangge.setOnClickListener(new WanggeStyleClick(this, unselected, selected));
        binding.jianjie.setBackground(unselected);
        binding.xiangxi.setBackground(selected);
        binding.wangge.setBackground(unselected);
        MapModeLabelSizer.bind(binding.getRoot(), binding.jianjie, binding.xiangxi, binding.wangge);
    }

    void clearSearchMarkerForDesktopAction() {
        // Skips the redraw when neither marker is set.
        if (searchPoint == null && longClickPoint == null) return;
        searchPoint = null;
        longClickPoint = null;
        renderOverlays();
    }

    /** Each tap of the location button moves on: locate, then compass, then bearing, then locate. */
    private void clickLocation() {
        // Without fine location permission the rationale is shown and the request is sent. A grant
        // calls clickLocation again from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            CheckPermissionDialog.showPermissionTips("定位权限说明", "需要定位权限显示您的位置", this);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
            return;
        }
        // With location services off, the settings dialog is shown and the mode is left unchanged.
        if (!com.example.testmapbox.utils.LocationUtils.isLocServiceEnable(this)) {
            com.example.testmapbox.utils.LocationUtils.showLocServiceDialog(this);
            return;
        }
        // The first successful call creates the provider and the puck, subscribes to position and
        // bearing, and starts in locate mode with one fly-to pending. This call does not advance
        // the mode.
        if (locationPlugin == null) {
            locationPlugin = mapView.getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID");
            if (locationPlugin == null) return;
            locationPlugin.updateSettings(settings -> {
                settings.setEnabled(true);
                settings.setPulsingEnabled(true);
                return null;
            });
            DefaultLocationProvider provider = new DefaultLocationProvider(this);
            // The puck's arrow follows the device heading rather than the course.
            provider.updatePuckBearingSource(PuckBearingSource.HEADING);
            locationPlugin.setLocationProvider(provider);
            locationPlugin.setLocationPuck(new LocationPuck2D(
                    AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_icon),
                    AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_bearing_icon),
                    AppCompatResources.getDrawable(this, com.mapbox.maps.R.drawable.mapbox_user_stroke_icon),
                    "[\"interpolate\",[\"linear\"],[\"zoom\"],0.0,0.6,20.0,1.0]"));
            locationPlugin.addOnIndicatorPositionChangedListener(positionListener);
            locationPlugin.addOnIndicatorBearingChangedListener(bearingListener);
            dingweiModel = 0;
            locateOnce = true;
        } else {
            // Cycles 0, 1, 2 and back to 0. Only the return to 0 arms another one-time fly to the
            // next fix.
            dingweiModel = (dingweiModel + 1) % 3;
            locateOnce = dingweiModel == 0;
        }
        // The location button's icon shows the new mode.
        MoreIconStyleBinder.applyMainLocationStyle(this, dingweiModel);
    }

    /**
     * When true, the next position fix flies there at zoom 15 and then clears the flag.
     */
    private boolean locateOnce;
    /**
     * Last known position; the long-press sheet measures distance from it.
     */
    private Point myLocation;
    private final OnIndicatorPositionChangedListener positionListener = this::onPosition;
    private final OnIndicatorBearingChangedListener bearingListener = this::onBearing;

    private void onPosition(Point point) {
        // In bearing mode (2) each fix recenters the camera through writeCamera; compass mode (1)
        // leaves the center alone.
        myLocation = point;
        if (locateOnce) {
            locateOnce = false;
            flyToPoint(point, 15);
        } else if (dingweiModel == 2) {
            writeCamera(new CameraOptions.Builder().center(point).build());
        }
    }

    private void onBearing(double bearing) {
        // Modes 1 and 2 turn the map to the heading unless the north lock holds it.
        if (dingweiModel != 0 && !northLock.isLocked()) {
            writeCamera(new CameraOptions.Builder().bearing(bearing).build());
        }
    }

    /** The latest sensor write wins; it runs now, or once the finger lifts and the inertia settles. */
    private void writeCamera(CameraOptions options) {
        // submit receives whether the camera is free right now. The touch and inertia listeners
        // registered in initMap dispatch a held write later.
        cameraWrites.submit(token -> mapView.getMapboxMap().setCamera(options), cameraFree());
    }

    private boolean cameraFree() {
        // Free means neither a finger on the map nor the custom inertia is moving the camera.
        return !mapView.isUserTouchActive() && !mapView.isEarthInertiaRunning();
    }

    // ============================== menu rail ==============================

    private void initMenu() {
        meunMainAdapter = new MeunMainAdapter(MenuConUtils.getDefaultList(this, false));
        binding.meunList.setLayoutManager(new LinearLayoutManager(this));
        binding.meunList.setAdapter(meunMainAdapter);
        // A rail tap passes the item's name to runMenu, the same entry point that the more-menu's
        // menuName extra uses.
        meunMainAdapter.setOnItemClickListener((adapter, view, position) -> runMenu(meunMainAdapter.getItem(position).name));
    }

    /** Shows the optional entries the user switched on in the more-menu settings. */
    private void applyOtherConfig() {
        // The tutorial, treasure box and customer service entries go through homeEntryVisible; the
        // others depend only on their more-menu switch.
        binding.ivOpreTips.setVisibility(visible(homeEntryVisible(true, MenuConUtils.HOME_TUTORIAL)));
        binding.ivBbx.setVisibility(visible(homeEntryVisible(true, MenuConUtils.HOME_TREASURE_BOX)));
        binding.llVrKf.setVisibility(visible(homeEntryVisible(vrKfConfigured(), MenuConUtils.HOME_CUSTOMER_SERVICE)));
        binding.linPlatformVr.setVisibility(visible(MenuConUtils.getOtherConfigVisable(this, MenuConUtils.VR_JING_QU)));
        binding.ivMapComment.setVisibility(visible(MenuConUtils.getOtherConfigVisable(this, MenuConUtils.DI_TU_QUAN)));
        binding.ivSaoma.setVisibility(visible(MenuConUtils.getOtherConfigVisable(this, MenuConUtils.SAO_MA)));
        binding.ivShezhiOnlay.setVisibility(visible(MenuConUtils.getOtherConfigVisable(this, MenuConUtils.GONG_JU)));
        binding.ivDiejia.setVisibility(visible(MenuConUtils.getOtherConfigVisable(this, MenuConUtils.DIE_JIA)));
        binding.ditutype.setVisibility(visible(MenuConUtils.getOtherConfigVisable(this, MenuConUtils.DITU_TYPE)));
    }

    /** The optional home entries (more-menu switches) follow HomeEntryVisibilityPolicy; the app has no dev or mock mode. */
    private boolean homeEntryVisible(boolean featureEnabled, String name) {
        // Passes whether the user is logged in, meaning not a guest. The two mode flags are fixed
        // to false.
        return HomeEntryVisibilityPolicy.isVisible(featureEnabled, MenuConUtils.getOtherConfigVisable(this, name),
                !MapSharePreUtils.isYouke(this), false, false);
    }

    private static boolean vrKfConfigured() {
        // Needs both the finance config's flag and a non-empty icon URL.
        return FinanceHelper.canShowVrKf && !TextUtils.isEmpty(FinanceHelper.getVrKfIcon());
    }

    private static int visible(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    private void setMenuSelected(String name, boolean selected) {
        // Keeps the rail item and the drawing board's matching button in step by name.
        meunMainAdapter.updateViewByName(selected, name);
        binding.drawMapView.updateCommonBtnView(selected, name);
        // The compass panel's twins show the same state; MoreIconStyleBinder keeps it from their background.
        if (TextUtils.equals(name, MenuConUtils.SHUIXI)) IconSizeManager.setBackgroundResource(binding.compassShuixi, selected ? R.mipmap.ic_shuixi_sel : R.mipmap.ic_shui_xi);
        if (TextUtils.equals(name, MenuConUtils.CELIANG)) IconSizeManager.setBackgroundResource(binding.compassCeliang, selected ? R.mipmap.ic_celiang_sel : R.mipmap.ic_celiang);
        if (TextUtils.equals(name, MenuConUtils.BIAOJI)) IconSizeManager.setBackgroundResource(binding.compassBiaoji, selected ? R.mipmap.mark_sel : R.mipmap.mark);
        if (TextUtils.equals(name, MenuConUtils.QUANJING)) IconSizeManager.setBackgroundResource(binding.ivDrawVr, selected ? R.mipmap.iv_draw_vr_ok : R.mipmap.iv_draw_vr);
        if (TextUtils.equals(name, MenuConUtils.DENGGAOXIAN)) IconSizeManager.setBackgroundResource(binding.luopanDenggaoxian, selected ? R.mipmap.luopan_denggaoxian_ok : R.mipmap.luopan_denggaoxian);
    }

    /** Runs the function of a menu key (rail item or the more-menu's menuName extra). */
    private void runMenu(String name) {
        // Each branch either toggles a flag and redraws, or opens a screen or dialog. An unknown
        // name does nothing.
        if (TextUtils.equals(name, MenuConUtils.QUANJING)) {
            isShowVr = !isShowVr;
            binding.vrFunView.setVisibility(visible(isShowVr));
            setMenuSelected(name, isShowVr);
            // Turning VR on queries the visible area, which redraws when the answer arrives.
            // Turning it off redraws now, which removes the VR layer.
            if (isShowVr) queryVrPoints();
            else renderOverlays();
        } else if (TextUtils.equals(name, MenuConUtils.JIEJING)) {
            // The customer service row's current visibility is the toggle state: when it is
            // visible, this tap hides it.
            boolean show = binding.llVrKf.getVisibility() != View.VISIBLE;
            showKefu(show, FinanceHelper.getJiejingKfIcon(), FinanceHelper.getJiejingKfUrl());
            setMenuSelected(name, show);
        } else if (TextUtils.equals(name, MenuConUtils.HANGPAI)) {
            isShowHangpai = !isShowHangpai;
            setMenuSelected(name, isShowHangpai);
            if (isShowHangpai) queryHangpai();
            else renderOverlays();
        } else if (TextUtils.equals(name, MenuConUtils.TUCHENG)) {
            clickTucheng();
        } else if (TextUtils.equals(name, MenuConUtils.ZUOBIAO)) {
            clickShouChang();
        } else if (TextUtils.equals(name, MenuConUtils.BIAOJI)) {
            showMarkMode(binding.markContainer.getVisibility() != View.VISIBLE);
        } else if (TextUtils.equals(name, MenuConUtils.DAOHANG)) {
            Point center = mapView.getMapboxMap().getCameraState().getCenter();
            // Sends the current map center to the external navigation app, labelled 地图中心.
            daohangLongClick(center, "地图中心");
        } else if (TextUtils.equals(name, MenuConUtils.CEHUI)) {
            CeHuiDialog dialog = new CeHuiDialog(this);
            dialog.setmCehuiCallBack(new CehuiCallBackImpl());
            dialog.showAsDropDown(binding.meunList);
        } else if (TextUtils.equals(name, MenuConUtils.LUOPAN)) {
            showLuopan(!isShowLuopan);
        } else if (TextUtils.equals(name, MenuConUtils.DENGGAOXIAN)) {
            // Flips the visibility of the contour line and label layers already in the style.
            // onStyleLoaded recreates them from this flag after a reload.
            contourVisualFlag = contourVisualFlag == 1 ? 0 : 1;
            setMenuSelected(name, contourVisualFlag == 1);
            setLayerVisible("contour-layer", contourVisualFlag == 1);
            setLayerVisible("symbol_layer_id", contourVisualFlag == 1);
        } else if (TextUtils.equals(name, MenuConUtils.CELIANG)) {
            showMeasure(binding.measureContainer.getVisibility() != View.VISIBLE);
        } else if (TextUtils.equals(name, MenuConUtils.SHIDIGUAN)) {
            // The chosen item comes back through onActivityResult under REQUEST_CODE_SHIDIGUAN.
            startActivityForResult(ShidiGuanActivity.createIntent(this), REQUEST_CODE_SHIDIGUAN);
        } else if (TextUtils.equals(name, MenuConUtils.SHUIXI)) {
            // If any water kind is visible, all of them are hidden; otherwise all of them are
            // shown.
            waterLayerState.setAllVisible(!waterLayerState.isAnyVisible());
            setMenuSelected(name, waterLayerState.isAnyVisible());
            applyWaterVisibility(mapView.getMapboxMap().getStyle());
        } else if (TextUtils.equals(name, MenuConUtils.ZHAOPIAN)) {
            showCommentPics(!isShowCommentPic);
        } else if (TextUtils.equals(name, MenuConUtils.YANBO) || TextUtils.equals(name, MenuConUtils.HUA_BAN)) {
            // YANBO and HUA_BAN share the drawing toggle, which follows the drawing container's
            // visibility.
            showLocalDrawing(binding.drawContainer.getVisibility() != View.VISIBLE);
        } else if (TextUtils.equals(name, MenuConUtils.D2_3D)) {
            click2d();
        } else if (TextUtils.equals(name, MenuConUtils.DI_LI_KE_TANG)) {
            openShareKejian();
        }
    }

    private void setLayerVisible(String layerId, boolean visible) {
        Style style = mapView.getMapboxMap().getStyle();
        // Does nothing when there is no style yet or the layer is not in it.
        if (style != null && style.styleLayerExists(layerId)) {
            style.setStyleLayerProperty(layerId, "visibility", Value.valueOf(visible ? "visible" : "none"));
        }
    }

    private void applyWaterVisibility(@Nullable Style style) {
        if (style == null) return;
        Set<String> ids = new HashSet<>();
        // Collects the current style's layer ids, so that only water layers that exist receive
        // visibility updates.
        for (com.mapbox.maps.StyleObjectInfo info : style.getStyleLayers()) ids.add(info.getId());
        for (WaterLayerState.VisibilityUpdate update : waterLayerState.visibilityUpdatesFor(ids)) {
            setLayerVisible(update.getLayerId(), update.isVisible());
        }
        // When the water state calls for it at the current zoom, a toast suggests zooming in.
        if (waterLayerState.shouldSuggestZoomIn(mapView.getMapboxMap().getCameraState().getZoom())) {
            showToast("请放大地图查看水系");
        }
    }

    private void showKefu(boolean show, String icon, String url) {
        binding.llVrKf.setVisibility(visible(show));
        if (!show) return;
        if (!TextUtils.isEmpty(icon)) Glide.with(this).load(icon).into(binding.ivVrKf);
        // The click target is bound again on every call, so the URL from the last call wins.
        binding.ivVrKf.setOnClickListener(v -> openWeb(url, "在线客服"));
    }

    private void openWeb(String url, String title) {
        // An empty URL opens the built-in customer service screen instead of a web page.
        if (TextUtils.isEmpty(url)) {
            ActivityHelper.gotoPage(this, OnLineKefuActivity.class);
            return;
        }
        Intent intent = new Intent(this, XyWebViewActivity.class);
        intent.putExtra("xy_url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void queryVrPoints() {
        List<Point> corners = viewportCorners();
        if (corners == null) return;
        // vrRequest is bumped before any asynchronous work, so an answer to an earlier request
        // sees a different number and is dropped.
        int request = ++vrRequest;
        // Old points are cleared at once, so a redraw before the answer arrives shows no stale VR
        // markers.
        vrPoints.clear();
        // Local mode reads the stored VR data inside the box and redraws immediately, without any
        // request.
        if (MapSharePreUtils.getUseLocalVrSwitch(this)) {
            List<VrResponse> data = DaoUtilsStore.getInstance().queryVrDataByCenter(corners.get(0).longitude(),
                    corners.get(0).latitude(), corners.get(1).longitude(), corners.get(1).latitude());
            if (data != null) vrPoints.addAll(data);
            renderOverlays();
            return;
        }
        HashMap<String, String> params = cornerParams(corners);
        // Settings 2 and 3 are sent as 1 or 0; setting 1 is inverted, so a true setting 1 sends
        // is_in_china 0.
        params.put("sky", MapSharePreUtils.getVrSettingData(this, 2) ? "1" : "0");
        params.put("earth", MapSharePreUtils.getVrSettingData(this, 3) ? "1" : "0");
        params.put("is_in_china", MapSharePreUtils.getVrSettingData(this, 1) ? "0" : "1");
        NetWorkUtils.getMapService().getVrData(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params)
                .enqueue(new Reply<VrResponseList>(body -> {
                    if (request != vrRequest) return;
                    vrPoints.clear();
                    // A non-200 or empty answer leaves the list empty but still redraws, which
                    // clears the old markers.
                    if (body != null && body.code == 200 && body.data != null) vrPoints.addAll(body.data);
                    renderOverlays();
                }, null));
    }

    private void queryHangpai() {
        List<Point> corners = viewportCorners();
        if (corners == null) return;
        NetWorkUtils.getMapService().getFlightData(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), cornerParams(corners))
                .enqueue(new Reply<HangPaiResponseList>(body -> {
                    // Each answer replaces the whole list. A failed call has no failure handler,
                    // so the previous points remain.
                    hangpaiPoints.clear();
                    if (body != null && body.data != null) hangpaiPoints.addAll(body.data);
                    renderOverlays();
                }, null));
    }

    /** Map-circle photo markers (menu 照片): the latest request wins; markers still listed stay, the others fade out. */
    private void showCommentPics(boolean show) {
        isShowCommentPic = show;
        setMenuSelected(MenuConUtils.ZHAOPIAN, show);
        if (show) {
            queryCommentPics();
            return;
        }
        // After invalidate, any answer still in flight fails isCurrent, so it cannot bring markers
        // back once they are hidden.
        photoGate.invalidate();
        for (View bubble : photoMarkers.values()) removePhotoMarker(bubble);
        photoMarkers.clear();
    }

    private void queryCommentPics() {
        int request = photoGate.next();
        // The camera is captured at request time; its center and level go into the query, and its
        // zoom sets the marker cap when the answer arrives.
        com.mapbox.maps.CameraState camera = mapView.getMapboxMap().getCameraState();
        HashMap<String, String> params = new HashMap<>();
        params.put("lt_id", String.valueOf(camera.getCenter().latitude()));
        params.put("gt_id", String.valueOf(camera.getCenter().longitude()));
        params.put("lv", String.valueOf((int) camera.getZoom()));
        NetWorkUtils.getMapService().userCollectList(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params)
                .enqueue(new Reply<CommentMapListDataNew>(body -> {
                    if (!photoGate.isCurrent(request) || body == null || body.code != 200 || body.data == null) return;
                    Map<String, View> shown = new HashMap<>();
                    int max = MapCirclePhotoDisplayPolicy.maxVisiblePoints(camera.getZoom());
                    for (CommentMapListDataNew.DataBean bean : body.data) {
                        // The key combines the id and the coordinates; a repeated key within one
                        // answer is skipped.
                        String key = MapCirclePhotoDisplayPolicy.markerKey(bean.id, bean.ltId, bean.gtId, "");
                        // Stops at max markers, counting only valid, distinct entries. With max 3
                        // and five valid entries, the first three show.
                        if (shown.size() >= max || !bean.isAllow() || shown.containsKey(key)) continue;
                        // A reused bubble is taken out of photoMarkers, so that only the bubbles
                        // missing from this answer remain there to fade out below.
                        View bubble = photoMarkers.remove(key);
                        if (bubble != null) MapCirclePhotoMarkerUi.keepVisible(bubble);
                        else bubble = addPhotoMarker(bean, shown.size());
                        shown.put(key, bubble);
                    }
                    for (View gone : photoMarkers.values()) removePhotoMarker(gone);
                    photoMarkers.clear();
                    photoMarkers.putAll(shown);
                }, null));
    }

    private View addPhotoMarker(CommentMapListDataNew.DataBean bean, int index) {
        // Each bubble is bound to its preview image, opens the photo's detail page when tapped and
        // is anchored at its center with overlap allowed.
        ItemCommentMapBinding item = ItemCommentMapBinding.inflate(getLayoutInflater());
        MapCirclePhotoMarkerUi.bind(item.getRoot(), item.itemVideoImage, CommentMediaUtils.markerPreviewUrl(bean), index);
        item.getRoot().setOnClickListener(v -> {
            Intent intent = new Intent(this, PicDetailActivity.class);
            intent.putExtra("commentId", bean.id);
            startActivity(intent);
        });
        mapView.getViewAnnotationManager().addViewAnnotation(item.getRoot(), new ViewAnnotationOptions.Builder()
                .geometry(Point.fromLngLat(Double.parseDouble(bean.gtId), Double.parseDouble(bean.ltId)))
                .anchor(ViewAnnotationAnchor.CENTER).allowOverlap(true).build());
        return item.getRoot();
    }

    private void removePhotoMarker(View bubble) {
        // The annotation is removed only after the fade-out has finished, with its image cleared
        // first.
        MapCirclePhotoMarkerUi.fadeOut(bubble, () -> {
            MapCirclePhotoMarkerUi.clear(bubble.findViewById(R.id.item_video_image));
            mapView.getViewAnnotationManager().removeViewAnnotation(bubble);
        });
    }

    /** Top-right then bottom-left map coordinates of the screen. */
    private List<Point> viewportCorners() {
        List<ScreenCoordinate> pixels = new ArrayList<>();
        // Pixels (width, 0) and (0, height) are the top-right and bottom-left screen corners.
        // Fewer than two converted points give null, and callers then skip the query.
        pixels.add(new ScreenCoordinate(ScreenUtils.getScreenWidth(this), 0));
        pixels.add(new ScreenCoordinate(0, ScreenUtils.getScreenHeight(this)));
        List<Point> corners = mapView.getMapboxMap().coordinatesForPixels(pixels);
        return corners == null || corners.size() < 2 ? null : corners;
    }

    private HashMap<String, String> cornerParams(List<Point> corners) {
        // gt carries the longitude and lt the latitude; suffix 1 is the top-right corner and
        // suffix 2 the bottom-left.
        HashMap<String, String> params = new HashMap<>();
        params.put("gt_id1", String.valueOf(corners.get(0).longitude()));
        params.put("lt_id1", String.valueOf(corners.get(0).latitude()));
        params.put("gt_id2", String.valueOf(corners.get(1).longitude()));
        params.put("lt_id2", String.valueOf(corners.get(1).latitude()));
        return params;
    }

    private void openVr(LocalVrResponse bean) {
        // Copies the tapped point into a VrResponse for the web view. For example, type 1 with
        // both URLs set uses h5_url, type 0 with both set uses vrUrl, and any type with an empty
        // vrUrl uses h5_url.
        VrResponse vrResponse = new VrResponse();
        vrResponse.id = bean.id;
        vrResponse.name = bean.name;
        // Types 0 and 2 fall back to the h5 page; types 1 and 3 prefer it.
        vrResponse.vrUrl = (bean.type == 1 || bean.type == 3) && !TextUtils.isEmpty(bean.h5_url) || TextUtils.isEmpty(bean.vrUrl)
                ? bean.h5_url : bean.vrUrl;
        vrResponse.gtId = bean.gtId;
        vrResponse.ltId = bean.ltId;
        vrResponse.type = bean.type;
        Intent intent = new Intent(this, VrWebViewActivity.class);
        intent.putExtra("vr_data", vrResponse);
        startActivity(intent);
    }

    /**
     * Each entry opens its tool; 等高 goes through runMenu so that it toggles exactly like the rail
     * item.
     */
    private final class CehuiCallBackImpl implements CehuiCallBack {
        @Override
        public void onClickHuiTu() {
            showLocalDrawing(true);
        }

        @Override
        public void onClickLuoPan() {
            showLuopan(true);
        }

        @Override
        public void onClickCeLiang() {
            showMeasure(true);
        }

        @Override
        public void onClickDengGao() {
            runMenu(MenuConUtils.DENGGAOXIAN);
        }
    }

    // ============================== buttons ==============================

    private void initButtons() {
        binding.more.setOnClickListener(v -> ActivityHelper.gotoPage(this, MyHomeActivity.class));
        binding.tvLoginTips.setOnClickListener(v -> VipUtils.gotoLogin(this));
        binding.search.setOnClickListener(v -> drawSearch());
        binding.luopanSousuo.setOnClickListener(v -> drawSearch());
        binding.luopanSousuo1.setOnClickListener(v -> drawSearch());
        binding.ivBbx.setOnClickListener(v -> ActivityHelper.gotoPage(this, BbxActivity.class));
        binding.ivTourism.setOnClickListener(v -> ActivityHelper.gotoPage(this, TourismActivity.class));
        binding.ivMapComment.setOnClickListener(v -> ActivityHelper.gotoPage(this, CommentListActivity.class));
        // The more-menu receives the current toggle states, so its items can start out showing
        // them.
        binding.ivMore.setOnClickListener(v -> {
            Intent intent = new Intent(this, MoreMeunActivity.class);
            intent.putExtra("contourVisualFlag", contourVisualFlag);
            intent.putExtra("isShowHangpai", isShowHangpai);
            intent.putExtra("isShuixi", waterLayerState.isAnyVisible());
            intent.putExtra("isShowCommentPic", isShowCommentPic);
            startActivity(intent);
        });
        binding.ivOpreTips.setOnClickListener(v -> new OperateTipsDiaog(this, new OperateTipsCallBackImpl()).show());
        binding.ivSaoma.setOnClickListener(v -> scanHelper.startScan());
        binding.ivDiejia.setOnClickListener(v -> {
            if (mDiejiaLayerDialog == null) {
                mDiejiaLayerDialog = new DiejiaLayerDialog(this);
                mDiejiaLayerDialog.setmILayerSetting(this);
            }
            mDiejiaLayerDialog.show();
        });
        binding.tucengqiehuan.setOnClickListener(v -> clickTucheng());
        // The custom-layer panel first passes the login gate; a guest is sent to log in before it
        // opens.
        binding.ivTucengOnlay.setOnClickListener(v -> loginGate.check(FeatureAccessGate.Requirement.LOGIN, ok -> openConstomLayerDialog()));
        binding.ivShezhiOnlay.setOnClickListener(v -> {
            // A new settings sheet is built on every tap with the current layer id.
            VrSettingDialog dialog = new VrSettingDialog(this, mCurrentMapConfig.id, this);
            dialog.setmIVrSetting(this);
            // The sheet's spare row opens the offline VR data settings.
            dialog.findViewById(R.id.iv_shezhi_hide).setOnClickListener(view -> {
                dialog.dismiss();
                ActivityHelper.gotoPage(this, VrSettingActivity.class);
            });
            dialog.show();
        });
        binding.ivCollectMore.setOnClickListener(v -> drawCollectMore());
        binding.ivFxZq.setOnClickListener(v -> openWeb(FinanceHelper.getShareIconLink(), "分享赚钱"));
        binding.ivCloseShare.setOnClickListener(v -> binding.ivFxZq.setVisibility(View.GONE));
        binding.ivCloseVrKf.setOnClickListener(v -> binding.llVrKf.setVisibility(View.GONE));
        binding.ivCloseVr.setOnClickListener(v -> hideVrFuncationView());
        // The row is visible whenever its close button can be tapped, so this runMenu call hides
        // it and unselects the menu item.
        binding.ivCloseJiejing.setOnClickListener(v -> runMenu(MenuConUtils.JIEJING));
        binding.linPlatformVr.setOnClickListener(v -> runMenu(MenuConUtils.QUANJING));
        binding.zoom.setOnClickListener(v -> zoomBy(1));
        binding.scale.setOnClickListener(v -> zoomBy(-1));
        binding.location.setOnClickListener(v -> clickLocation());
        binding.luopanlocation.setOnClickListener(v -> clickLocation());
        binding.toggleControl.setOnClickListener(v -> setToolbarHidden(true));
        binding.toggleFullScreen.setOnClickListener(v -> setToolbarHidden(false));
        binding.ceHui.setOnClickListener(v -> showLocalDrawing(binding.drawContainer.getVisibility() != View.VISIBLE));
        binding.exitDraw.setOnClickListener(v -> showLocalDrawing(false));
        binding.ceKejian.setOnClickListener(v -> {
            KejianDialog dialog = new KejianDialog(this);
            dialog.setmKejianCallBack(new KejianCallBackImpl());
            dialog.showAsDropDown(binding.ceKejian);
        });
        binding.ceShareKj.setOnClickListener(v -> openShareKejian());
        // Mark mode.
        binding.btnMarkPoint.setOnClickListener(v -> {
            // Each tap marks the current map center, under the center cross that mark mode shows,
            // so the user pans and then taps.
            markPoints.add(mapView.getMapboxMap().getCameraState().getCenter());
            binding.markPointStatus.setText("已标记" + markPoints.size() + "个点");
            renderOverlays();
        });
        binding.clearMark.setOnClickListener(v -> {
            markPoints.clear();
            binding.markPointStatus.setText("");
            renderOverlays();
        });
        // Saves into the folder remembered for this mark session, or into the local favourites
        // when there is none.
        binding.saveMark.setOnClickListener(v -> saveMarks(markPoints));
        // Compass overlay.
        binding.compassClose.setOnClickListener(v -> showLuopan(false));
        binding.luopanQiehuan.setOnClickListener(v -> ActivityHelper.gotoPage(this, MapLuopanActivity.class));
        binding.luopanSuoding.setOnClickListener(v -> toggleNorthLock());
        binding.compassJudgementToggle.setText("解读");
        binding.compassJudgementSvipBadge.setText("SVIP");
        binding.compassJudgementToggle.setOnClickListener(v -> openCompassInterpretation());
        binding.compassJudgementClose.setOnClickListener(v -> binding.compassJudgementPanel.setVisibility(View.GONE));
        binding.compassToggleIcons.setOnClickListener(v -> binding.compassToolIconsGroup.setVisibility(visible(binding.compassToolIconsGroup.getVisibility() != View.VISIBLE)));
        // isShown is also false when a parent view is hidden, and the pointer is then made
        // visible.
        binding.compassZhizhen.setOnClickListener(v -> binding.luopanZhizhenJiantou.setVisibility(binding.luopanZhizhenJiantou.isShown() ? View.INVISIBLE : View.VISIBLE));
        binding.luopanTuceng.setOnClickListener(v -> clickTucheng());
        binding.compassShuixi.setOnClickListener(v -> runMenu(MenuConUtils.SHUIXI));
        binding.compassCeliang.setOnClickListener(v -> runMenu(MenuConUtils.CELIANG));
        binding.compassBiaoji.setOnClickListener(v -> runMenu(MenuConUtils.BIAOJI));
        binding.ivDrawVr.setOnClickListener(v -> runMenu(MenuConUtils.QUANJING));
        binding.luopanDenggaoxian.setOnClickListener(v -> runMenu(MenuConUtils.DENGGAOXIAN));
        // Turns the map back to north.
        binding.compass.setOnClickListener(v -> mapView.getMapboxMap().setCamera(new CameraOptions.Builder().bearing(0.0).build()));
        // All seven sliders share onProgressChanged, which tells them apart by identity.
        binding.luopanSuofangDo.setOnSeekBarChangeListener(this);
        binding.compassSeekbarOpacity.setOnSeekBarChangeListener(this);
        binding.compassBearingSeekbar.setOnSeekBarChangeListener(this);
        binding.compassPitchSeekbar.setOnSeekBarChangeListener(this);
        binding.luopanTianzhixianDo.setOnSeekBarChangeListener(this);
        binding.seekbarPitch.setOnSeekBarChangeListener(this);
        binding.seekbarBearing.setOnSeekBarChangeListener(this);
        // Measurement.
        binding.btnFinishMeasure.setOnClickListener(v -> {
            // Finish closes the shape when closeShape succeeds; otherwise it ends the measurement
            // as an open path.
            if (!measureSession.closeShape()) measureSession.finishOpenPath();
            renderMeasure();
        });
        binding.btnMeasureUndo.setOnClickListener(v -> {
            measureSession.undoVertex();
            renderMeasure();
        });
        binding.btnClearMeasure.setOnClickListener(v -> {
            measureSession.start();
            renderMeasure();
        });
        binding.btnSaveMeasurement.setOnClickListener(v -> saveMeasurement());
        // The records dialog reopens a saved record through openMeasurement; its count callback
        // does nothing here.
        View.OnClickListener records = v -> new MeasurementRecordsDialog(this, new MeasurementRecordStore(this),
                this::openMeasurement, count -> { }).show();
        binding.btnMeasurementRecords.setOnClickListener(records);
        binding.btnMeasurementRecordsHeader.setOnClickListener(records);
        // Labels are listed in the order that areaUnitForPosition maps them, so spinner position i
        // and unit i agree in both directions.
        String[] units = new String[MeasurementRules.AreaUnit.values().length];
        for (int i = 0; i < units.length; i++) units[i] = MeasurementRules.areaUnitForPosition(i).getLabel();
        // Resource 0 is passed because the views come from bindings; a recycled convertView is
        // only relabelled.
        binding.measureAreaUnit.setAdapter(new ArrayAdapter<String>(this, 0, units) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return label(convertView != null ? convertView
                        : ItemMeasureAreaUnitSelectedBinding.inflate(getLayoutInflater(), parent, false).getRoot(), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return label(convertView != null ? convertView
                        : ItemMeasureAreaUnitDropdownBinding.inflate(getLayoutInflater(), parent, false).getRoot(), position);
            }

            private View label(View view, int position) {
                ((TextView) view).setText(getItem(position));
                return view;
            }
        });
        binding.measureAreaUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen unit redraws the area text straight away.
                measureAreaUnit = MeasurementRules.areaUnitForPosition(position);
                renderMeasure();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private final class OperateTipsCallBackImpl implements OperateTipsDiaog.OperateTipsCallBack {
        @Override
        public void functionReduction() {
            ActivityHelper.gotoPage(MainActivity.this, OperateActivity.class);
        }

        @Override
        public void onlineKefu() {
            ActivityHelper.gotoPage(MainActivity.this, OnLineKefuActivity.class);
        }
    }

    private final class KejianCallBackImpl implements KejianCallBack {
        @Override
        public void onClickZhizuo() {
            showDrawBoard();
        }

        @Override
        public void onClickDuqu() {
            // The list dialog is placed just below the courseware button: its on-screen y plus its
            // height.
            int[] location = new int[2];
            binding.ceKejian.getLocationOnScreen(location);
            KejianListDialog dialog = new KejianListDialog(MainActivity.this, location[1] + binding.ceKejian.getHeight());
            dialog.setIClickKeJianCallBack(binding.drawMapView);
            showDrawBoard();
            dialog.show();
        }
    }

    private void openShareKejian() {
        int[] location = new int[2];
        binding.ceShareKj.getLocationOnScreen(location);
        // Placed just below the shared-courseware button, with the drawing board shown first.
        KejianShareListDialog dialog = new KejianShareListDialog(this, location[1] + binding.ceShareKj.getHeight());
        dialog.setIClickKeJianCallBack(binding.drawMapView);
        showDrawBoard();
        dialog.show();
    }

    /** The drawing board's add menu at a long-pressed point: text and address markers are placed there. */
    private void showDrawMenu(Point point) {
        MapDrawDataHelper helper = MapDrawDataHelper.getInstance();
        // All three anchor points are set to the pressed point before any add dialog opens.
        helper.mTextPoint = helper.mGifPoint = helper.mAddressPoint = point;
        ScreenCoordinate pixel = mapView.getMapboxMap().pixelForCoordinate(point);
        DrawMenuPopuWindow menu = new DrawMenuPopuWindow(this);
        menu.setDrawMenuCallBack(new DrawMenuCallBackImpl());
        // The popup opens at the pixel of the pressed point, relative to the map view.
        menu.showAtLocation(mapView, Gravity.NO_GRAVITY, (int) pixel.getX(), (int) pixel.getY());
    }

    private final class DrawMenuCallBackImpl implements DrawMenuPopuWindow.DrawMenuCallBack {
        @Override
        public void drawAddGif() {
            GifShowDialog dialog = new GifShowDialog(MainActivity.this);
            int size = ScreenUtils.dip2px(MainActivity.this, 100);
            // Stickers are 100 dp square, and an ext of "gif" decides that the content is
            // animated.
            dialog.iDrawGifClickBack = bean -> binding.drawMapView.addDrawGif(bean.content, TextUtils.equals("gif", bean.ext), size, size);
            dialog.show();
        }

        /** The picked picture becomes a sticker; the result arrives in onActivityResult. */
        @Override
        public void drawAddPic() {
            // Single-photo album that uses GlideEngine to load thumbnails. The result comes back
            // under REQUEST_CODE_STICKER.
            EasyPhotos.createAlbum(MainActivity.this, true, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.example.findmapbox.provider")
                    .setCount(1)
                    .start(REQUEST_CODE_STICKER);
        }

        @Override
        public void drawAddText() {
            DrawTextShowDialog dialog = new DrawTextShowDialog(MainActivity.this);
            dialog.mIDrawTextClickBack = binding.drawMapView::addDrawText;
            dialog.show();
        }

        @Override
        public void drawAddAdress() {
            DrawAddressDialog dialog = new DrawAddressDialog(MainActivity.this);
            dialog.mIDrawTextClickBack = binding.drawMapView::addDrawAddress;
            dialog.show();
        }
    }

    private void setToolbarHidden(boolean hidden) {
        // markFlag mirrors the argument. The two toggle buttons follow the saved hide mode, and
        // the icon style is reapplied last.
        markFlag = hidden ? 1 : 0;
        int mode = MapSharePreUtils.getToolbarHideMode(this);
        binding.meunList.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.zoomControl.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.linearLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.toggleControl.setVisibility(visible(!hidden && ToolbarHideModePolicy.shouldShowDedicatedHideButton(mode)));
        binding.toggleFullScreen.setVisibility(visible(ToolbarHideModePolicy.shouldShowSharedFullScreenButton(mode, hidden, false)));
        MoreIconStyleBinder.applyMainActivityIconStyle(this);
    }

    private void showLocalDrawing(boolean show) {
        // The container and the board always share one visibility, and the YANBO item shows the
        // same state.
        binding.drawContainer.setVisibility(visible(show));
        binding.drawboard.setVisibility(visible(show));
        setMenuSelected(MenuConUtils.YANBO, show);
    }

    private void showMarkMode(boolean show) {
        binding.markContainer.setVisibility(visible(show));
        // The center cross stays visible if the layer setting asks for it. Leaving mark mode
        // clears the points and the save folder.
        binding.centerPoint.setVisibility(visible(show || MapSharePreUtils.getLayerSettingData(this, 1)));
        setMenuSelected(MenuConUtils.BIAOJI, show);
        if (!show) {
            markPoints.clear();
            markDestination.clearForNewMarkSession();
            renderOverlays();
        }
    }

    /** Saves points into the folder the mark mode was opened for: a server folder, else the local favourites. */
    private void saveMarks(List<Point> points) {
        if (points.isEmpty()) {
            showToast("请先标记点位");
            return;
        }
        List<MarkGroupBean.MarkBean> marks = new ArrayList<>();
        // Coordinates are stored as strings, with the longitude in gt and the latitude in lt.
        for (Point point : points) {
            MarkGroupBean.MarkBean bean = new MarkGroupBean.MarkBean();
            bean.setGt(String.valueOf(point.longitude()));
            bean.setLt(String.valueOf(point.latitude()));
            marks.add(bean);
        }
        // Runs after either dialog reports a save. It clears the passed list, which is markPoints
        // itself or a one-point copy, and redraws.
        Runnable saved = () -> {
            points.clear();
            binding.markPointStatus.setText("");
            renderOverlays();
        };
        MarkSaveDestinationViewModel.ResolvedFolder folder = markDestination.getCurrentResolvedFolder();
        if (folder != null) {
            // Opened from a server folder's detail screen: the marks go into that server folder, or the one made while saving.
            SavePointDialog server = new SavePointDialog(this);
            server.setData(marks, folder.getId(), folder.getName());
            // A folder created during the save is remembered, so the next save in this session
            // goes into it.
            server.setOnFolderResolvedListener(markDestination::rememberResolvedFolder);
            server.setOnSaveResultListener((count, list, folderId) -> saved.run());
            server.show();
            return;
        }
        LocalSavePointDialog dialog = new LocalSavePointDialog(this);
        dialog.setData(marks, null, null);
        dialog.setOnSaveResultListener((count, coordinates, folderId) -> saved.run());
        dialog.show();
    }

    // ============================== compass (luopan) ==============================

    private void showLuopan(boolean show) {
        isShowLuopan = show;
        binding.compassContainer.setVisibility(visible(show));
        setMenuSelected(MenuConUtils.LUOPAN, show);
        binding.compassJudgementPanel.setVisibility(visible(show));
        if (show) {
            // The dial resets to the rounded current zoom (12.6 gives 13) and the scale slider to
            // its middle, 50, so later steps count from there.
            LuopanHelper.reset(Math.round(mapView.getMapboxMap().getCameraState().getZoom()));
            compassScaleProgress = 50;
            binding.luopanSuofangDo.setProgress(50);
            // The product is loaded again on every show, and it sets the interpretation button and
            // the SVIP badge.
            loadCompassProduct();
        }
        renderLuopan();
        updateCompassReadout();
    }

    /** The dial lies north-up on the map and the pointer points up the screen, so the facing is the map bearing plus the 天之线 slider's line angle. */
    private void updateCompassReadout() {
        if (!isShowLuopan) return;
        // The map bearing, negated, is the dial's rotation: a bearing of 30 with the slider at 10
        // passes -30 and 10 to the calculator.
        CompassReadingCalculator.Readout readout = CompassReadingCalculator.calculateFromDialRotation(
                -mapView.getMapboxMap().getCameraState().getBearing(), binding.luopanTianzhixianDo.getProgress());
        compassFacing = readout.getFacingDegrees();
        // Shows the dial's current radius in metres, formatted by CompassControlMath.
        binding.compassRadiusText.setText(CompassControlMath.formatRadiusMeters(LuopanHelper.radiusMeters));
        syncingCompassSliders = true;
        binding.compassBearingSeekbar.setProgress(CompassControlMath.bearingProgress(mapView.getMapboxMap().getCameraState().getBearing()));
        binding.compassPitchSeekbar.setProgress(CompassControlMath.pitchProgress(mapView.getMapboxMap().getCameraState().getPitch()));
        syncingCompassSliders = false;
        binding.compassSittingFacingReadout.setText(readout.getFirstLine());
        binding.compassDragonReadout.setText(readout.getSecondLine());
        binding.luopanTianzhixianTzx.setText(binding.luopanTianzhixianDo.getProgress() + "°");
        CompassJudgementCatalog.Judgement judgement = CompassJudgementCatalog.forFacingDegrees(compassFacing);
        // The judgement card is rebuilt only when its title changes, so small moves within one
        // sector keep its rows.
        if (TextUtils.equals(binding.compassJudgementTitle.getText(), judgement.getTitle())) return;
        binding.compassJudgementTitle.setText(judgement.getTitle());
        binding.compassJudgementSubtitle.setText(judgement.getCardinalDirection() + " · " + judgement.getSectorLabel());
        binding.compassJudgementEntries.removeAllViews();
        for (CompassJudgementCatalog.Entry entry : judgement.getEntries()) {
            TextView row = new TextView(this);
            row.setText(entry.getLabel() + "：" + entry.getValue());
            binding.compassJudgementEntries.addView(row);
        }
        binding.compassJudgementDisclaimer.setText(CompassJudgementCatalog.DISCLAIMER);
    }

    /** The interpretation product: its purchase decides the SVIP badge and access. */
    private void loadCompassProduct() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(this));
        params.put("id", CompassInterpretationAccessPolicy.PRODUCT_ID);
        NetWorkUtils.getMapService().queryPaymentMapConfigInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params)
                .enqueue(new Reply<BaseNewResponse<BuyMapBean>>(body -> {
                    // A non-200 reply makes the product null, and the policy then evaluates with
                    // null.
                    compassProduct = body != null && body.code == 200 ? body.data : null;
                    CompassInterpretationAccessPolicy.State state = compassAccess();
                    // The button hides only in the policy's HIDDEN state; the badge is decided by
                    // the policy from the state and the product.
                    binding.compassJudgementToggle.setVisibility(visible(state != CompassInterpretationAccessPolicy.State.HIDDEN));
                    binding.compassJudgementSvipBadge.setVisibility(visible(CompassInterpretationAccessPolicy.shouldShowSvipBadge(state, compassProduct)));
                }, null));
    }

    /** The current map of the overlay is its dial image. */
    private CompassInterpretationAccessPolicy.State compassAccess() {
        return CompassInterpretationAccessPolicy.evaluate(!TextUtils.isEmpty(LuopanUseDataManager.getInstance().getCurrentLuopanUrl()), compassProduct);
    }

    /** Bought, or within the one trial, opens the interpretation; otherwise the SVIP offer with buy and trial. */
    private void openCompassInterpretation() {
        CompassInterpretationAccessPolicy.State state = compassAccess();
        String userId = MapSharePreUtils.getUserId(this);
        CompassSvipTrialStore trials = new CompassSvipTrialStore(this);
        // The trial status is kept per user id, so another account on this device has its own
        // trial.
        if (CompassSvipTrialPolicy.hasEffectiveAccess(state, trials.status(userId))) {
            showCompassInterpretation();
        } else if (state == CompassInterpretationAccessPolicy.State.LOCKED) {
            BuyMapBean product = compassProduct;
            // The promo's buy action opens the layer sheet's purchase dialog. Its trial action
            // claims a trial, refreshes the promo and opens the interpretation only if a trial
            // actually started.
            compassPromo = CompassSvipPromoDialog.show(this, product, trials.status(userId), true,
                    () -> layerSettingDialog().showBuyDialog(product), () -> {
                        boolean started = trials.claim(userId) == CompassSvipTrialStore.ClaimResult.STARTED;
                        compassPromo.updateTrialStatus(trials.status(userId), false);
                        if (!started) return;
                        compassPromo.dismiss();
                        showCompassInterpretation();
                    });
        }
    }

    private void showCompassInterpretation() {
        // Everything shown comes from the catalog entry for the last computed facing.
        CompassInterpretationCatalog.Interpretation reading = CompassInterpretationCatalog.forFacingDegrees(compassFacing);
        CompassInterpretationDialog.show(this, new CompassInterpretationDialog.Model(compassFacing, reading.getTitle(), null,
                interpretationSections(reading.getTabOneSections()), interpretationSections(reading.getTabTwoSections()), reading.getDisclaimer()));
    }

    private static List<CompassInterpretationDialog.Section> interpretationSections(List<CompassInterpretationCatalog.Section> from) {
        // Copies each heading and body into the dialog's own section type.
        List<CompassInterpretationDialog.Section> sections = new ArrayList<>();
        for (CompassInterpretationCatalog.Section section : from) {
            sections.add(new CompassInterpretationDialog.Section(section.getHeading(), section.getBody()));
        }
        return sections;
    }

    private void renderLuopan() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        // When hidden, the layer and source are removed. When shown, the image layer is rebuilt at
        // the current camera center on every call.
        if (!isShowLuopan) {
            style.removeStyleLayer("luopan_layer_id");
            style.removeStyleSource("luopan_source_id");
            return;
        }
        setImageLayer(style, "luopan_source_id", "luopan_layer_id", LuopanUseDataManager.getInstance().getCurrentLuopanUrl(),
                LuopanHelper.getBoundingBoxValue(mapView.getMapboxMap().getCameraState().getCenter()));
        // The 0–100 opacity slider becomes 0.0–1.0, so progress 75 gives 0.75.
        style.setStyleLayerProperty("luopan_layer_id", "raster-opacity", Value.valueOf(binding.compassSeekbarOpacity.getProgress() / 100.0));
    }

    /** The compass panel's sliders: scale the dial, its opacity, the reading line's angle (天之线), and the camera's rotation and pitch (as the map's 3D sliders do). */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (syncingCompassSliders) return;
        if (seekBar == binding.luopanSuofangDo) {
            // Steps one unit at a time, calling scale or min once per unit. Going from 50 to 53
            // calls scale three times and leaves compassScaleProgress at 53.
            for (; compassScaleProgress < progress; compassScaleProgress++) LuopanHelper.scale();
            for (; compassScaleProgress > progress; compassScaleProgress--) LuopanHelper.min();
            updateCompassReadout();
            renderLuopan();
        } else if (seekBar == binding.compassSeekbarOpacity) {
            renderLuopan();
        } else if (seekBar == binding.luopanTianzhixianDo) {
            updateCompassReadout();
        } else if (seekBar == binding.compassBearingSeekbar || seekBar == binding.seekbarBearing) {
            // Both bearing sliders pass through the north lock, which may hold the bearing at
            // north.
            mapView.getMapboxMap().setCamera(new CameraOptions.Builder().bearing(northLock.constrainBearing(progress)).build());
        } else {
            // Only the two pitch sliders reach here, and they set the pitch to the progress value.
            mapView.getMapboxMap().setCamera(new CameraOptions.Builder().pitch((double) progress).build());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void toggleNorthLock() {
        // The transition computed from the current rotate setting gives the new rotate flag,
        // whether to snap to north, and the lock state shown by the badge and the icon.
        com.example.testmapbox.compass.CompassNorthLockState.Transition transition = northLock.toggle(gesturesPlugin.getRotateEnabled());
        gesturesPlugin.setRotateEnabled(transition.isRotationEnabled());
        if (transition.shouldSnapToNorth()) {
            mapView.getMapboxMap().setCamera(new CameraOptions.Builder().bearing(0.0).build());
        }
        binding.mapNorthLockBadge.setVisibility(visible(transition.isLocked()));
        IconSizeManager.setBackgroundResource(binding.luopanSuoding, transition.isLocked() ? R.mipmap.luopan_suoding_ok : R.mipmap.luopan_suoding);
    }

    // ============================== measurement ==============================

    private void showMeasure(boolean show) {
        binding.measureContainer.setVisibility(visible(show));
        setMenuSelected(MenuConUtils.CELIANG, show);
        // Showing starts a session and hiding stops it.
        if (show) measureSession.start();
        else measureSession.stop();
        // A new generation makes renderMeasure rebuild its layers and makes saves begun earlier
        // build no record.
        measureGeneration++;
        renderMeasure();
    }

    private void renderMeasure() {
        // Works on a copy of the session's vertices.
        List<Point> vertices = new ArrayList<>(measureSession.getVertices());
        List<Feature> features = new ArrayList<>();
        // A line needs at least two vertices, and a closed shape draws the ring back to the first
        // vertex.
        if (vertices.size() >= 2) {
            features.add(Feature.fromGeometry(LineString.fromLngLats(measureSession.isClosed()
                    ? MeasurementRules.closedRingCopy(vertices) : vertices)));
        }
        if (measureSession.isClosed()) {
            features.add(Feature.fromGeometry(Polygon.fromLngLats(Collections.singletonList(MeasurementRules.closedRingCopy(vertices)))));
        }
        // Each vertex is also drawn as a point feature.
        for (Point point : vertices) features.add(Feature.fromGeometry(point));
        Style style = mapView.getMapboxMap().getStyle();
        // The layers are built once per generation (and per style); later renders only replace the data.
        if (style != null && !measureLayers.beginGeneration(measureGeneration)) {
            style.setStyleSourceProperty("measure_source_id", "data", Value.valueOf(FeatureCollection.fromFeatures(features).toJson()));
        } else if (style != null) {
            style.removeStyleLayer("measure_fill_layer_id");
            style.removeStyleLayer("measure_line_layer_id");
            style.removeStyleSource("measure_source_id");
            GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder("measure_source_id"));
            source.featureCollection(FeatureCollection.fromFeatures(features));
            source.bindTo(style);
            FillLayer fill = new FillLayer("measure_fill_layer_id", "measure_source_id");
            fill.fillColor(Color.parseColor("#3A5BFF"));
            fill.fillOpacity(0.2);
            fill.bindTo(style);
            LineLayer line = new LineLayer("measure_line_layer_id", "measure_source_id");
            line.lineColor(Color.parseColor("#3A5BFF"));
            line.lineWidth(3.0);
            line.bindTo(style);
        }
        // Length is always shown; area only once the shape is closed, in the chosen unit.
        binding.tvMeareDis.setText(MeasurementRules.formatDistance(lengthMeters(vertices, measureSession.isClosed())));
        binding.tvMeasureArea.setText(measureSession.isClosed() ? MeasurementRules.formatArea(areaSquareMeters(vertices), measureAreaUnit) : "");
    }

    /**
     * Mean Earth radius in metres, shared by the distance and area formulas.
     */
    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private static double lengthMeters(List<Point> vertices, boolean closed) {
        // A closed shape adds the edge from the last vertex back to the first.
        List<Point> path = closed ? MeasurementRules.closedRingCopy(vertices) : vertices;
        double length = 0;
        for (int i = 1; i < path.size(); i++) length += distanceMeters(path.get(i - 1), path.get(i));
        return length;
    }

    private static double distanceMeters(Point a, Point b) {
        // Haversine formula; min(1, …) keeps rounding from pushing asin outside its domain. Two
        // points 1° of latitude apart on a meridian give about 111,195 m.
        double dLat = Math.toRadians(b.latitude() - a.latitude());
        double dLng = Math.toRadians(b.longitude() - a.longitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude()))
                * Math.cos(Math.toRadians(b.latitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Spherical polygon area of the ring. */
    private static double areaSquareMeters(List<Point> ring) {
        double total = 0;
        for (int i = 0; i < ring.size(); i++) {
            Point p1 = ring.get(i);
            // The modulo pairs the last vertex with the first; a repeated closing point would only
            // add an edge with no change in longitude, which contributes nothing.
            Point p2 = ring.get((i + 1) % ring.size());
            // Each edge adds its longitude change in radians times 2 plus the sines of both
            // latitudes; the absolute value makes the direction of travel irrelevant.
            total += Math.toRadians(p2.longitude() - p1.longitude())
                    * (2 + Math.sin(Math.toRadians(p1.latitude())) + Math.sin(Math.toRadians(p2.latitude())));
        }
        return Math.abs(total * EARTH_RADIUS_METERS * EARTH_RADIUS_METERS / 2.0);
    }

    private void saveMeasurement() {
        // Only a finished open path or a closed shape can be saved.
        if (!measureSession.isFinished()) {
            showToast("请先完成测量");
            return;
        }
        // The camera is captured now, and buildMeasurementRecord copies it into the record.
        measureCamera = mapView.getMapboxMap().getCameraState();
        AtomicInteger saved = new AtomicInteger();
        // The generation and the time are fixed at the moment of the tap; the worker later
        // compares the generation to decide whether to build a record.
        Runnable persist = new PersistMeasurementRunnable(this, measureGeneration, System.currentTimeMillis(), saved, new CountDownLatch(1));
        // The thumbnail is drawn from a copy of the vertices, so later edits do not change it.
        MeasurementThumbnailCapture.capture(mapView, new ArrayList<>(measureSession.getVertices()), measureSession.isClosed(),
                new MeasurementSaver(persist, saved));
    }

    /** A record is stored only with its thumbnail, so the save runs once the capture succeeds. */
    private final class MeasurementSaver implements MeasurementThumbnailCapture.Callback {
        private final Runnable persist;
        private final AtomicInteger saved;

        MeasurementSaver(Runnable persist, AtomicInteger saved) {
            this.persist = persist;
            this.saved = saved;
        }

        @Override
        public void onSuccess(android.graphics.Bitmap thumbnail) {
            // Stored before the thread starts; persistMeasurement reads it back on the main
            // thread.
            measureThumbnail = thumbnail;
            // The disk write runs on a worker thread, and the toast is posted back to the main
            // thread.
            new Thread(() -> {
                persist.run();
                runOnUiThread(() -> showToast(saved.get() > 0 ? "测量已保存" : "保存失败"));
            }).start();
        }

        @Override
        public void onFailure() {
            showToast("保存失败");
        }
    }

    /**
     * Stores the finished measurement of the given generation as a record made at savedAt; count
     * goes up when it was stored, and done is counted down either way. Runs off the main thread.
     */
    void persistMeasurement(long generation, long savedAt, AtomicInteger count, CountDownLatch done) {
        try {
            MeasurementRecord[] built = new MeasurementRecord[1];
            android.graphics.Bitmap[] image = new android.graphics.Bitmap[1];
            // read makes the worker wait until the main thread has built the record; the finally
            // block counts it down even if building throws, so the wait always ends.
            CountDownLatch read = new CountDownLatch(1);
            // The session and the fields belong to the main thread, so the record is built there.
            runOnUiThread(() -> {
                try {
                    built[0] = buildMeasurementRecord(generation, savedAt);
                    image[0] = measureThumbnail;
                } finally {
                    read.countDown();
                }
            });
            read.await();
            // A null record, meaning the generation changed or the shape is no longer finished, is
            // skipped, and the count rises only when the store returns a saved record.
            if (built[0] != null && new MeasurementRecordStore(this).saveNew(built[0], image[0]) != null) count.incrementAndGet();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; done is still counted down by the finally block.
            Thread.currentThread().interrupt();
        } finally {
            done.countDown();
        }
    }

    private MeasurementRecord buildMeasurementRecord(long generation, long savedAt) {
        // Returns null when the panel was shown or hidden since the tap, or the shape is no longer
        // finished, so a stale save writes nothing.
        if (generation != measureGeneration || !measureSession.isFinished()) return null;
        List<Point> vertices = new ArrayList<>(measureSession.getVertices());
        MeasurementRecord record = new MeasurementRecord();
        record.createdAt = savedAt;
        record.updatedAt = savedAt;
        // Named by its time, as local drawings are; the records dialog renames it.
        record.name = new java.text.SimpleDateFormat("yyyy年MM月dd日 HH时mm分", java.util.Locale.CHINA).format(new java.util.Date(savedAt));
        record.closed = measureSession.isClosed();
        for (Point point : vertices) record.vertices.add(new MeasurementRecord.Vertex(point.longitude(), point.latitude()));
        record.lengthMeters = lengthMeters(vertices, record.closed);
        // An open path is stored with an area of 0.
        record.areaSquareMeters = record.closed ? areaSquareMeters(vertices) : 0;
        record.selectedAreaUnitCode = MeasurementRules.areaUnitCode(measureAreaUnit);
        record.cameraLongitude = measureCamera.getCenter().longitude();
        record.cameraLatitude = measureCamera.getCenter().latitude();
        record.cameraZoom = measureCamera.getZoom();
        record.cameraPitch = measureCamera.getPitch();
        record.cameraBearing = measureCamera.getBearing();
        return record;
    }

    private void openMeasurement(MeasurementRecord record) {
        List<Point> vertices = new ArrayList<>();
        for (MeasurementRecord.Vertex vertex : record.vertices) vertices.add(Point.fromLngLat(vertex.longitude, vertex.latitude));
        binding.measureContainer.setVisibility(View.VISIBLE);
        // Restores the session as already finished, then the unit spinner and the saved camera,
        // before drawing.
        measureSession.restoreFinished(vertices, record.closed);
        measureAreaUnit = MeasurementRules.areaUnitForCode(record.selectedAreaUnitCode);
        binding.measureAreaUnit.setSelection(MeasurementRules.positionForAreaUnit(measureAreaUnit));
        setCarmeCenter(record.cameraZoom, Point.fromLngLat(record.cameraLongitude, record.cameraLatitude), record.cameraPitch, record.cameraBearing);
        renderMeasure();
    }

    // ============================== intent extras and results ==============================

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        String menuName = intent.getStringExtra("menuName");
        if (!TextUtils.isEmpty(menuName)) {
            // Each handled extra is removed, so handling the same intent again does not repeat its
            // action.
            intent.removeExtra("menuName");
            runMenu(menuName);
        }
        if (intent.getSerializableExtra("mySignPoint") instanceof UserPoint.PointInfo) {
            clickUserPoint((UserPoint.PointInfo) intent.getSerializableExtra("mySignPoint"));
            intent.removeExtra("mySignPoint");
        }
        if (intent.getSerializableExtra("mySignDlPoint") instanceof DlMarkResponse) {
            clickDlMarkGroupBean((DlMarkResponse) intent.getSerializableExtra("mySignDlPoint"));
            intent.removeExtra("mySignDlPoint");
        }
        if (intent.getSerializableExtra("mySignMarkBean") instanceof MarkBeanNew) {
            MarkBeanNew bean = (MarkBeanNew) intent.getSerializableExtra("mySignMarkBean");
            intent.removeExtra("mySignMarkBean");
            // A mark with valid coordinates replaces the shown points and is flown to; otherwise a
            // toast reports bad coordinates.
            if (bean.isAllow()) {
                Point point = Point.fromLngLat(Double.parseDouble(bean.getGt()), Double.parseDouble(bean.getLt()));
                showPoints.clear();
                showPoints.add(point);
                renderOverlays();
                flyToPoint(point, 15);
            } else {
                showToast("经纬度位置错误");
            }
        }
        if (TextUtils.equals(intent.getStringExtra("xinzeng"), "xinzengbiaoji")) {
            intent.removeExtra("xinzeng");
            showMarkMode(true);
            // Mark mode opened from a folder: its id and name become the save target for this
            // session.
            markDestination.rememberResolvedFolder(intent.getStringExtra("groupid"), intent.getStringExtra("groupname"));
        }
        String marks = intent.getStringExtra("marks");
        if (!TextUtils.isEmpty(marks)) {
            intent.removeExtra("marks");
            // Parses the JSON mark list; only marks with valid coordinates are shown, and the
            // camera flies to the first of them.
            List<MarkResponse.MarkBean> list = new Gson().fromJson(marks, TypeToken.getParameterized(List.class, MarkResponse.MarkBean.class).getType());
            showPoints.clear();
            for (MarkResponse.MarkBean bean : list) {
                if (bean.isAllow()) showPoints.add(Point.fromLngLat(Double.parseDouble(bean.getGt()), Double.parseDouble(bean.getLt())));
            }
            renderOverlays();
            if (!showPoints.isEmpty()) flyToPoint(showPoints.get(0), 15);
        }
        if (intent.getBooleanExtra("daohang", false)) {
            intent.removeExtra("daohang");
            String lat = intent.getStringExtra("latId");
            String lng = intent.getStringExtra("gtId");
            // latId is read as the latitude and gtId as the longitude; invalid values skip
            // navigation.
            if (PointUtils.isAllow(lng, lat)) daohangLongClick(Point.fromLngLat(Double.parseDouble(lng), Double.parseDouble(lat)), "");
        }
        String batchId = intent.getStringExtra(ImportMapFocusIntent.EXTRA_BATCH_ID);
        if (!TextUtils.isEmpty(batchId)) {
            // bindFavorites binds the import layers now, and onImportsBound then serves this
            // request.
            importFocus = new ImportMapFocus.Request(batchId, intent.getStringExtra(ImportMapFocusIntent.EXTRA_IMPORT_ID));
            intent.removeExtra(ImportMapFocusIntent.EXTRA_BATCH_ID);
            intent.removeExtra(ImportMapFocusIntent.EXTRA_IMPORT_ID);
            bindFavorites(mapView.getMapboxMap().getStyle());
        }
        LocalFavoriteMapFocusIntent.Request local = LocalFavoriteMapFocusIntent.consume(intent);
        if (local != null) {
            LocalFavoriteMapFocus.Target target = null;
            try {
                // A load failure is only logged and leaves the target null, which shows the toast.
                target = LocalFavoriteMapFocus.resolve(new LocalFavoritesRepository(this).load(), local.itemId, local.folderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (target == null) {
                showToast("收藏已隐藏或没有坐标");
            } else {
                LocalFavoriteMapFocus.Bounds bounds = target.bounds;
                LocalFavoritesMapRenderer.bind(mapView.getMapboxMap().getStyle(), this);
                // Posted, so that the map view has its size before fitBounds reads the width and
                // height.
                mapView.post(() -> fitBounds(bounds.west, bounds.south, bounds.east, bounds.north));
            }
        }
    }

    /** Imported favourites are drawn; a pending focus request from the import tree is served. */
    private void onImportsBound(List<ImportBundle> bundles) {
        if (importFocus == null) return;
        ImportMapFocus.Target target = ImportMapFocus.resolve(bundles, importFocus);
        // Cleared before use, so each request is served at most once.
        importFocus = null;
        if (target == null) showToast("未找到导入的收藏");
        else fitBounds(target.cameraBounds.west, target.cameraBounds.south, target.cameraBounds.east, target.cameraBounds.north);
    }

    private void fitBounds(double west, double south, double east, double north) {
        float density = getResources().getDisplayMetrics().density;
        // 48 dp of padding on every side, which is 144 px at density 3. A null fit leaves the
        // camera where it is.
        double padding = 48 * density;
        ImportMapFocus.CameraFit fit = ImportMapFocus.fitBounds(west, south, east, north, mapView.getWidth(), mapView.getHeight(),
                density, padding, padding, padding, padding);
        if (fit != null) flyToPoint(Point.fromLngLat(fit.center.longitude, fit.center.latitude), fit.zoom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SHIDIGUAN && resultCode == RESULT_OK && data != null) {
            shidiGuanItem = (VideoBean) data.getSerializableExtra(ShidiGuanActivity.EXTRA_ITEM);
            // Missing extras default to 0 for both coordinates.
            shidiGuanPoint = Point.fromLngLat(data.getDoubleExtra(ShidiGuanActivity.EXTRA_LONGITUDE, 0),
                    data.getDoubleExtra(ShidiGuanActivity.EXTRA_LATITUDE, 0));
            // A fresh token ties later taps and results to this marker.
            shidiGuanToken = shidiGuanSession.activateLocateMarker();
            renderOverlays();
            flyToPoint(shidiGuanPoint, 15);
            showToast(data.getStringExtra(ShidiGuanActivity.EXTRA_NAME));
        } else if (requestCode == REQUEST_CODE_PLAYBACK) {
            // Back from the player: return to the museum.
            if (resultCode == RESULT_OK && shidiGuanSession.consumeResult()) {
                // The locate marker is removed before the museum screen opens again.
                shidiGuanPoint = null;
                renderOverlays();
                startActivityForResult(ShidiGuanActivity.createIntent(this), REQUEST_CODE_SHIDIGUAN);
            }
        } else if (requestCode == REQUEST_CODE_STICKER && resultCode == RESULT_OK && data != null) {
            // The picker puts its results under this key; only the first photo becomes a sticker.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null && !photos.isEmpty()) binding.frTietu.addPic(photos.get(0));
        } else if (requestCode == REQUEST_CODE_AUDIO && audioUploadDialog != null) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) uploadAudio(data.getData());
            else audioUploadDialog.dismiss();
        }
    }

    /** A tap on the museum's locate marker plays its item; the player's result reopens the museum. */
    private void playShidiGuanItem() {
        long token = shidiGuanToken;
        // A refusal from beginPlayback means nothing is launched.
        if (!shidiGuanSession.beginPlayback(token)) return;
        ShidiGuanPlaybackLauncher.openForResult(this, shidiGuanItem, intent -> {
            // The player starts only if the session still accepts this token; the cancel callback
            // releases it.
            if (shidiGuanSession.markLaunched(token)) startActivityForResult(intent, REQUEST_CODE_PLAYBACK);
        }, () -> shidiGuanSession.cancel(token));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes any permission rationale before acting on the result.
        CheckPermissionDialog.dismissDialog();
        if (requestCode == CAMERA_REQUEST_PERMISSION_CODE) {
            // The scan started from the custom-layer panel reports to the same helper.
            scanHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == REQUEST_CODE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A granted location permission reruns clickLocation, which now passes the permission
            // check.
            clickLocation();
        }
    }

    // ============================== events ==============================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread; one subscriber method dispatches on the event's class.
        if (event instanceof LoginInEvent) {
            // A login has stored a new token: reload the profile once the poster returns.
            handler.post(this::refreshUserInfo);
            PointsIdentitySync.ensureSynced(this);
        } else if (event instanceof LoginOutEvent) {
            new LoginOutDialog(this, () -> VipUtils.gotoLogin(this)).show();
        } else if (event instanceof MenuConfigEvent) {
            MenuConfigEvent menuEvent = (MenuConfigEvent) event;
            // Type 0 adds the item, type 1 removes the first item with the same name and type 2
            // moves an item.
            if (menuEvent.type == 0) {
                meunMainAdapter.addData(menuEvent.menuConfigBean);
            } else if (menuEvent.type == 1) {
                for (int i = 0; i < meunMainAdapter.getData().size(); i++) {
                    if (TextUtils.equals(meunMainAdapter.getData().get(i).name, menuEvent.menuConfigBean.name)) {
                        meunMainAdapter.removeAt(i);
                        break;
                    }
                }
            } else if (menuEvent.type == 2) {
                List<MenuConfigBean> data = meunMainAdapter.getData();
                // Both positions must be in range. Start 4 and end 1 remove the fifth item and
                // insert it second.
                if (menuEvent.mStartPos < data.size() && menuEvent.mEndPos < data.size()) {
                    data.add(menuEvent.mEndPos, data.remove(menuEvent.mStartPos));
                    meunMainAdapter.notifyDataSetChanged();
                }
            }
        } else if (event instanceof OtherConfigEvent) {
            applyOtherConfig();
        } else if (event instanceof ZuoBiaoEvent) {
            // 收藏坐标 from the long-press sheet: save the pressed point.
            if (longClickPoint != null) saveMarks(new ArrayList<>(Collections.singletonList(longClickPoint)));
        } else if (event instanceof GetConfigSuccessEvent) {
            // An empty share icon hides the share button and its close button.
            String shareIcon = FinanceHelper.getFXZQ();
            binding.ivFxZq.setVisibility(visible(!TextUtils.isEmpty(shareIcon)));
            binding.ivCloseShare.setVisibility(visible(!TextUtils.isEmpty(shareIcon)));
            if (!TextUtils.isEmpty(shareIcon)) Glide.with(this).load(shareIcon).into(binding.ivFxZq);
            if (homeEntryVisible(vrKfConfigured(), MenuConUtils.HOME_CUSTOMER_SERVICE)) {
                showKefu(true, FinanceHelper.getVrKfIcon(), FinanceHelper.getVrKfLink());
            }
        } else if (event instanceof AutoPlayVrEvent) {
            binding.vrFunView.playNextVr();
        } else if (event instanceof VrLuzhiEvent) {
            VrLuzhiEvent vrEvent = (VrLuzhiEvent) event;
            // Autoplay events do not open the player here.
            if (vrEvent.mVrResponse != null && !vrEvent.isAutoPlay) {
                Intent intent = new Intent(this, VrWebViewActivity.class);
                intent.putExtra("vr_data", vrEvent.mVrResponse);
                intent.putExtra("is_try_use", vrEvent.isTryUse);
                startActivity(intent);
            }
        } else if (event instanceof LuopanSelEvent) {
            LuopanSelEvent luopan = (LuopanSelEvent) event;
            LuopanUseDataManager manager = LuopanUseDataManager.getInstance();
            // A dial of the user's own uses a file path and resId -1; a built-in one uses resId
            // and name and no path.
            manager.fileStr = luopan.isMyself ? luopan.filePath : null;
            manager.resId = luopan.isMyself ? -1 : luopan.resId;
            manager.name = luopan.isMyself ? null : luopan.name;
            showLuopan(true);
        } else if (event instanceof ZbmEvent) {
            ZbmEvent zbm = (ZbmEvent) event;
            // Invalid scanned coordinates are ignored.
            if (PointUtils.isAllow(zbm.longitude, zbm.latitude)) {
                searchPoint = Point.fromLngLat(Double.parseDouble(zbm.longitude), Double.parseDouble(zbm.latitude));
                renderOverlays();
                flyToPoint(searchPoint, 15);
            }
        } else if (event instanceof SearchAreaEvent) {
            SearchAreaEvent search = (SearchAreaEvent) event;
            Point point = search.isPoint ? search.mPoint : search.searchResultBean == null ? null
                    : Point.fromLngLat(search.searchResultBean.getLongitude(), search.searchResultBean.getLatitude());
            // Domestic results (AMap, the offline index) are GCJ02; the map is WGS84.
            if (point != null && search.isGuonei) {
                // gcj_decrypt returns a map with lat and lon keys, which become the WGS84 point.
                Map<String, Double> wgs = PointConvertUtils.gcj_decrypt(point.latitude(), point.longitude());
                point = Point.fromLngLat(wgs.get("lon"), wgs.get("lat"));
            }
            if (point != null) {
                searchPoint = point;
                renderOverlays();
                flyToPoint(point, 15);
            }
        } else if (event instanceof SearchPointEvent) {
            clickSearchPoint(((SearchPointEvent) event).point);
        } else if (event instanceof AddLayerEvent) {
            if (mAddConstomLayerDialog != null) mAddConstomLayerDialog.addHistoryPic(((AddLayerEvent) event).mMapCodeEntity);
            if (mLayerSettingDialog != null) mLayerSettingDialog.updateNotifyAll(Collections.singletonList(((AddLayerEvent) event).mMapCodeEntity));
        } else if (event instanceof AddListLayerEvent) {
            List<MapCodeEntity> layers = ((AddListLayerEvent) event).mMapCodeEntity;
            if (mAddConstomLayerDialog != null) mAddConstomLayerDialog.updateNotifyAll(layers);
            if (mLayerSettingDialog != null) mLayerSettingDialog.updateNotifyAll(layers);
        } else if (event instanceof UpdateLayerEvent) {
            MapCodeEntity layer = ((UpdateLayerEvent) event).mMapCodeEntity;
            if (mAddConstomLayerDialog != null) mAddConstomLayerDialog.updateLayer(layer);
            if (mLayerSettingDialog != null) mLayerSettingDialog.updateNotifyAll(Collections.singletonList(layer));
            // The style reloads only when the updated layer is the one in use.
            if (layer != null && mCurrentMapConfig != null && TextUtils.equals(layer.id, mCurrentMapConfig.id)) clickMapItem(layer, true);
        } else if (event instanceof DeleteLayerEvent) {
            String layerId = ((DeleteLayerEvent) event).layerId;
            if (mAddConstomLayerDialog != null) mAddConstomLayerDialog.deleteLayer(layerId);
            if (mLayerSettingDialog != null) mLayerSettingDialog.deleteLayer(layerId);
        } else if (event instanceof UserLayerEvent) {
            MapCodeEntity layer = ((UserLayerEvent) event).mMapCodeEntity;
            if (mAddConstomLayerDialog != null) mAddConstomLayerDialog.useLayer(layer);
            if (mLayerSettingDialog != null) mLayerSettingDialog.useLayer(layer);
            // Applying a layer from either panel makes it the current layer and reloads the style.
            clickMapItem(layer, true);
        } else if (event instanceof FavoriteImportChangedEvent) {
            bindFavorites(mapView.getMapboxMap().getStyle());
        } else if (event instanceof PointSwitchEvent || event instanceof SyncSuccessPointEvent) {
            renderOverlays();
        } else if (event instanceof LocalFavoritesChangedEvent) {
            bindFavorites(mapView.getMapboxMap().getStyle());
        }
    }

    /** The local favourites, and the v1 import store only until LocalFavoritesBootstrap has copied it into them. */
    private void bindFavorites(Style style) {
        LocalFavoritesMapRenderer.bind(style, this);
        boolean migrated = false;
        try {
            // A load failure counts as not migrated, so the import layers stay bound.
            migrated = LocalFavoritesBootstrap.isMigrationComplete(new LocalFavoritesRepository(this).load(), LocalFavoritesBootstrap.IMPORTED_MARKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (migrated) FavoriteImportMapRenderer.clearOwnedLayers(style);
        else FavoriteImportMapRenderer.bind(style, this, this::onImportsBound);
    }

    private void clickSearchPoint(Point point) {
        if (point == null) return;
        searchPoint = point;
        renderOverlays();
        flyToPoint(point, 15);
    }

    // ============================== MapCodeItemClick ==============================

    @Override
    public void clickMapItem(MapCodeEntity entity, boolean isBuyLayer) {
        if (entity == null) return;
        // The id is saved so that the next start reopens this layer through initMap.
        mCurrentMapConfig = entity;
        saveLayerId(entity.id);
        if (mLayerSettingDialog != null) mLayerSettingDialog.useLayer(entity);
        updateBySwitchStyleFlag();
    }

    /** The custom-layer history panel: local layers first, then the server's. */
    private void openConstomLayerDialog() {
        NetWorkUtils.getOldMapService().getMapConfig(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this))
                .enqueue(new Reply<BaseResponse<List<MapCodeEntity>>>(body -> {
                    if (body == null || body.getStatus() != 200 || body.getData() == null) {
                        showToast("获取图层列表失败!");
                        return;
                    }
                    // Stored local layers are reversed and come first; the server layers, marked
                    // with data type 1, are appended after them.
                    List<MapCodeEntity> layers = DaoUtilsStore.getInstance().getUserDaoUtils().queryAll();
                    if (layers == null) layers = new ArrayList<>();
                    Collections.reverse(layers);
                    for (MapCodeEntity entity : body.getData()) entity.setDataType(1);
                    layers.addAll(body.getData());
                    mAddConstomLayerDialog = new AddConstomLayerDialog(this, layers, this, mCurrentMapConfig.id);
                    mAddConstomLayerDialog.setMNScanCallback(scanHelper);
                    mAddConstomLayerDialog.show();
                }, () -> showToast("获取图层列表失败!")));
    }

    private LayerSettingDialog layerSettingDialog() {
        // Created once. Its dismissal unselects the layer item on the rail.
        if (mLayerSettingDialog == null) {
            mLayerSettingDialog = new LayerSettingDialog(this, mCurrentMapConfig.id, this);
            mLayerSettingDialog.setmILayerSetting(this);
            mLayerSettingDialog.setMapSettingsCallback(this, dmodel, kzProgress);
            mLayerSettingDialog.setOnDismissListener(dialog -> setMenuSelected(MenuConUtils.TUCHENG, false));
        }
        return mLayerSettingDialog;
    }

    // ============================== UserPointItemClick ==============================

    @Override
    public void clickUserPoint(UserPoint.PointInfo pointInfo) {
        if (pointInfo != null && PointUtils.isAllow(pointInfo.gt, pointInfo.lt)) {
            flyToPoint(Point.fromLngLat(Double.parseDouble(pointInfo.gt), Double.parseDouble(pointInfo.lt)), 15);
        }
    }

    @Override
    public void clickMarkGroupBean(MarkResponse.MarkGroupBean bean) {
        if (bean == null || bean.getInfoList() == null || bean.getInfoList().isEmpty()) return;
        // Flies only to the group's first mark.
        MarkResponse.MarkBean first = bean.getInfoList().get(0);
        if (first.isAllow()) flyToPoint(Point.fromLngLat(Double.parseDouble(first.getGt()), Double.parseDouble(first.getLt())), 15);
        else showToast("经纬度位置错误");
    }

    @Override
    public void clickMyMarkSwitch(MarkResponse.MarkGroupBean markGroupBean) {
        renderOverlays();
    }

    @Override
    public void clickPublicPointSwitch(UserPoint.PointInfo pointInfo) {
        renderOverlays();
    }

    @Override
    public void updateUserPoint(boolean show) {
        renderOverlays();
    }

    @Override
    public void updateUserPointMy(List<MarkResponse.MarkGroupBean> markList) {
        if (markList == null) return;
        mUserSelfPoints.clear();
        mUserSelfPoints.addAll(markList);
        renderOverlays();
    }

    @Override
    public void clickDlMarkGroupBean(DlMarkResponse bean) {
        if (bean == null || bean.infoList == null || bean.infoList.isEmpty()) return;
        DlMarkResponse.InfoListBean first = bean.infoList.get(0);
        if (first.isAllow()) flyToPoint(Point.fromLngLat(Double.parseDouble(first.gt), Double.parseDouble(first.lt)), 15);
        else showToast("经纬度位置错误");
    }

    @Override
    public void clickDlMarkSwitch(DlMarkResponse markGroupBean) {
        renderOverlays();
    }

    @Override
    public void updateDlPoint(List<DlMarkResponse> dlMarkList) {
        if (dlMarkList == null) return;
        mDlPoints.clear();
        mDlPoints.addAll(dlMarkList);
        renderOverlays();
    }

    /** The point-layer picker: loads the recommended points once, then reopens the dialog. */
    private void openUserPointDialog() {
        // The loaded dialog is reused, so the recommended points are fetched only the first time.
        if (mUserPointDialog != null) {
            mUserPointDialog.show();
            return;
        }
        NetWorkUtils.getOldMapService().getUserPoint(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this))
                .enqueue(new Reply<BaseResponse<List<UserPoint>>>(body -> {
                    if (body == null || body.getStatus() != 200 || body.getData() == null) {
                        showToast("暂无坐标数据");
                        return;
                    }
                    mUserPoints.clear();
                    // Only each group's first point is kept, tagged with the group's name for its
                    // label.
                    for (UserPoint point : body.getData()) {
                        if (point.infoList != null && !point.infoList.isEmpty()) {
                            point.infoList.get(0).groupName = point.groupName;
                            mUserPoints.add(point.infoList.get(0));
                        }
                    }
                    mUserPointDialog = new UserPointDialog(this, mUserPoints, this);
                    mUserPointDialog.setOnDismissListener(dialog -> setMenuSelected(MenuConUtils.ZUOBIAO, false));
                    mUserPointDialog.show();
                    setMenuSelected(MenuConUtils.ZUOBIAO, true);
                    renderOverlays();
                }, () -> showToast("暂无坐标数据")));
    }

    // ============================== ILayerSetting ==============================

    @Override
    public void show3DScroll(boolean show) {
        binding.seekbarPitch.setVisibility(visible(show));
        binding.seekbarBearing.setVisibility(visible(show));
    }

    @Override
    public void updateSearchMarkerIcon() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        // Replaces the image under the search layer's icon id, so the marker changes without
        // rebuilding the layer.
        style.addImage("search_icon_id", BitmapFactory.decodeResource(getResources(), MapSharePreUtils.getSearchMarkerIconDrawable(this)));
    }

    @Override
    public void updateDiejiaNumber(int dieJiaNumber) {
        binding.tvDiejiaNum.setText(String.valueOf(dieJiaNumber));
        binding.tvDiejiaNum.setVisibility(visible(dieJiaNumber > 0));
    }

    @Override
    public void showLineWater(boolean show, int value) {
        // A value of 1 means the line kind; any other value means the area kind.
        waterLayerState.setVisible(value == 1 ? WaterLayerState.Kind.LINE : WaterLayerState.Kind.AREA, show);
        applyWaterVisibility(mapView.getMapboxMap().getStyle());
    }

    @Override
    public void updateContourColor(String value) {
        Style style = mapView.getMapboxMap().getStyle();
        if (style != null && style.styleLayerExists("contour-layer")) {
            // Only possible once the contour layer exists; the next style load reads the saved
            // colour instead.
            style.setStyleLayerProperty("contour-layer", "line-color", Value.valueOf(ContourColorPolicy.colorHex(value)));
        }
    }

    @Override
    public void updateHideMode() {
        // Reapplies the current toolbar state after the hide mode changes.
        setToolbarHidden(markFlag == 1);
    }

    @Override
    public void showDiejiaMian(boolean show) {
        xzqyFill = show;
        renderDiejia();
    }

    @Override
    public void showDiejiaXian(boolean show) {
        xzqyLine = show;
        renderDiejia();
    }

    /** Called as (true, fill, line) by DiejiaLayerDialog. */
    @Override
    public void updateXzqy(boolean isSelect, boolean isFill, boolean isLine) {
        // Fetches the region features for the current zoom before drawing.
        xzqyFeatures = DiejiaHelper.changeFeature(this, mapView.getMapboxMap().getCameraState().getZoom());
        xzqyFill = isFill;
        xzqyLine = isLine;
        renderDiejia();
    }

    /** Called as (true, global, asia, europe, africa, north america, south america, oceania, antarctica). */
    @Override
    public void updateXzqyQuanqiu(boolean isSelect, boolean isGlobal, boolean isYazhou, boolean isOuzhou, boolean isFeizhou,
                                  boolean isBeimeizhou, boolean isNanmeizhou, boolean isDayangzhou, boolean isNanjizhou) {
        quanqiuFeatures = DiejiaHelper.changeQuanqiuFeature(this, mapView.getMapboxMap().getCameraState().getZoom(), isGlobal,
                isYazhou, isOuzhou, isFeizhou, isBeimeizhou, isNanmeizhou, isDayangzhou, isNanjizhou);
        // Colours the continent features for the current zoom before they are drawn.
        DiejiaHelper.fillColorQuanqiu(quanqiuFeatures, mapView.getMapboxMap().getCameraState().getZoom());
        renderDiejia();
    }

    @Override
    public void showCenterPoint(boolean isShow) {
        binding.centerPoint.setVisibility(visible(isShow));
    }

    // The continent switches are always followed by updateXzqyQuanqiu with the full state.
    @Override
    public void showDiejiaQuanqiu(boolean show) {
    }

    @Override
    public void showDiejiaYazhou(boolean show) {
    }

    @Override
    public void showDiejiaOuzhou(boolean show) {
    }

    @Override
    public void showDiejiaFeizhou(boolean show) {
    }

    @Override
    public void showDiejiaBeimeizhou(boolean show) {
    }

    @Override
    public void showDiejiaNanmeizhou(boolean show) {
    }

    @Override
    public void showDiejiaDayangzhou(boolean show) {
    }

    @Override
    public void showDiejiaNanjizhou(boolean show) {
    }

    private void renderDiejia() {
        double zoom = mapView.getMapboxMap().getCameraState().getZoom();
        // With both region switches off the sheet drops the pick; either on shows the current level, picked or not.
        if (!xzqyFill && !xzqyLine) xzqyFeatures = null;
        else if (xzqyFeatures == null) xzqyFeatures = DiejiaHelper.getCurrentFeature(this, zoom);
        // Colours the region features for the current zoom before they are drawn.
        DiejiaHelper.fillColor(xzqyFeatures, zoom);
        renderRegions("xzqy", xzqyFeatures, xzqyFill, xzqyLine);
        // The continent overlay always draws both fill and line; null features just remove it.
        renderRegions("quanqiu", quanqiuFeatures, true, true);
    }

    /** Region overlays from DiejiaHelper, coloured by their fillColor/lineColor/fillOpacity properties. */
    private void renderRegions(String id, FeatureCollection features, boolean fill, boolean line) {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        style.removeStyleLayer(id + "_fill_layer_id");
        style.removeStyleLayer(id + "_line_layer_id");
        style.removeStyleSource(id + "_source_id");
        if (features == null) return;
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder(id + "_source_id"));
        source.featureCollection(features);
        source.bindTo(style);
        if (fill) {
            FillLayer fillLayer = new FillLayer(id + "_fill_layer_id", id + "_source_id");
            // Colours and opacity are read from each feature's properties, so every region can
            // differ.
            fillLayer.fillColor(Expression.get("fillColor"));
            fillLayer.fillOpacity(Expression.get("fillOpacity"));
            fillLayer.bindTo(style);
        }
        if (line) {
            LineLayer lineLayer = new LineLayer(id + "_line_layer_id", id + "_source_id");
            lineLayer.lineColor(Expression.get("lineColor"));
            lineLayer.bindTo(style);
        }
    }

    // ============================== AdjustPannelDialog.AdjustCallBack ==============================

    @Override
    public void initParams(boolean reset) {
        // Restores the three defaults whatever the flag; the layers change only at the next
        // adjustRestore.
        mLight = 0.0;
        mCompass = 0.1;
        mSaturation = 0.5;
    }

    @Override
    public void adjustByDialog(double light, double compass, double bhd, boolean isOnlyLandP) {
        mLight = light;
        mCompass = compass;
        mSaturation = bhd;
        adjustRestore();
    }

    /** Applies brightness, contrast and saturation to the imagery layers. */
    @Override
    public void adjustRestore() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        HashMap<String, Value> properties = new HashMap<>();
        properties.put("raster-saturation", Value.valueOf(mSaturation));
        properties.put("raster-contrast", Value.valueOf(mCompass));
        properties.put("raster-brightness-min", Value.valueOf(mLight));
        // The style's own satellite layer, when it has one, and the detail raster; missing layers
        // are skipped.
        for (String layer : new String[]{"mapbox-satellite", "detail_layer_id"}) {
            if (style.styleLayerExists(layer)) style.setStyleLayerProperties(layer, Value.valueOf(properties));
        }
    }

    @Override
    public double getBhdValue() {
        return mSaturation;
    }

    @Override
    public double getCompassValue() {
        return mCompass;
    }

    @Override
    public double getLightValue() {
        return mLight;
    }

    @Override
    public void change3d(boolean is3D) {
        dmodel = is3D ? 1 : 0;
        // Reloads the style so that onStyleLoaded applies or drops the globe projection.
        updateBySwitchStyleFlag();
    }

    @Override
    public void clickJwd() {
        new SearchPointDialog(this, this::clickSearchPoint).show();
    }

    /** The kz slider sets the terrain exaggeration; the restore form only records the progress. */
    @Override
    public void adjustByKz(double value, int progress, boolean isOnlyLandP) {
        kzProgress = progress;
        // With isOnlyLandP only the progress is recorded, and the exaggeration and terrain are
        // left as they are.
        if (isOnlyLandP) return;
        exaggeration = value;
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        HashMap<String, Value> terrain = new HashMap<>();
        terrain.put("source", Value.valueOf("TERRAIN_SOURCE"));
        terrain.put("exaggeration", Value.valueOf(value));
        // Replaces the live terrain with the new exaggeration on the same DEM source.
        style.setStyleTerrain(Value.valueOf(terrain));
    }

    @Override
    public void luwangChange(boolean enabled) {
        // Reloading lets updateBySwitchStyleFlag pick the road or base style again from the saved
        // switch.
        updateBySwitchStyleFlag();
    }

    // ============================== IVrSetting ==============================

    @Override
    public void vrMingSwitchDo(Boolean checked) {
        // Each VR switch requeries the visible area, but only while VR is showing.
        if (isShowVr) queryVrPoints();
    }

    @Override
    public void vrGwSwitchDo(Boolean checked) {
        if (isShowVr) queryVrPoints();
    }

    @Override
    public void vrKongzhongSwitchDo(Boolean checked) {
        if (isShowVr) queryVrPoints();
    }

    @Override
    public void vrDimianSwitchDo(Boolean checked) {
        if (isShowVr) queryVrPoints();
    }

    // ============================== IDrawMapCallback ==============================

    /** Pastes a picture onto the map between the four corner points. */
    @Override
    public void addDrawPasteLaver(List<Point> points, DrawPicDataBean dataBean) {
        Style style = mapView.getMapboxMap().getStyle();
        // Needs a style and four corner points; anything less is ignored.
        if (style == null || points == null || points.size() < 4) return;
        List<Value> corners = new ArrayList<>();
        for (Point point : points) corners.add(LuopanHelper.createValuePoint(new Value(point.longitude()), new Value(point.latitude())));
        setImageLayer(style, dataBean.sourceId, dataBean.layerId, dataBean.url, corners);
    }

    @Override
    public MapboxMap getMapboxMap() {
        return mapView.getMapboxMap();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public boolean click2d() {
        // Any tilt goes flat and a flat map tilts to 60°; the return value says whether the map is
        // now tilted.
        double pitch = mapView.getMapboxMap().getCameraState().getPitch() > 0 ? 0 : 60;
        mapView.getMapboxMap().setCamera(new CameraOptions.Builder().pitch(pitch).build());
        setMenuSelected(MenuConUtils.D2_3D, pitch > 0);
        return pitch > 0;
    }

    @Override
    public void queryVrBak() {
        if (isShowVr) queryVrPoints();
    }

    /** Draws the courseware lines kept by MapDrawDataHelper. */
    @Override
    public void addDrawPoint() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        style.removeStyleLayer("draw-line-layer-id");
        style.removeStyleSource("draw-line-source-id");
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder("draw-line-source-id"));
        // Built from a copy of the helper's list; each feature sets its own colour and width.
        source.featureCollection(FeatureCollection.fromFeatures(new ArrayList<>(MapDrawDataHelper.getInstance().mFeatures)));
        source.bindTo(style);
        LineLayer layer = new LineLayer("draw-line-layer-id", "draw-line-source-id");
        layer.lineColor(Expression.get("lineColor"));
        layer.lineWidth(Expression.get("lineWidth"));
        layer.bindTo(style);
    }

    /** The drawing board over the map, in place of the main screen's controls (exitDraw brings them back). */
    private void showDrawBoard() {
        binding.drawMapView.setVisibility(View.VISIBLE);
        binding.container.setVisibility(View.GONE);
    }

    @Override
    public void exitDraw() {
        binding.drawMapView.setVisibility(View.GONE);
        binding.container.setVisibility(View.VISIBLE);
    }

    /** Draws the courseware address markers kept by MapDrawDataHelper. */
    @Override
    public void addDrawAddress() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) return;
        style.removeStyleLayer("draw-address-layer-id");
        style.removeStyleSource("draw-address-source-id");
        // Registers the marker image; each feature names its icon through draw_address_key.
        style.addImage("draw_address_property", BitmapFactory.decodeResource(getResources(), R.mipmap.red_marker));
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder("draw-address-source-id"));
        source.featureCollection(FeatureCollection.fromFeatures(new ArrayList<>(MapDrawDataHelper.getInstance().mAddressFeatures)));
        source.bindTo(style);
        SymbolLayer layer = new SymbolLayer("draw-address-layer-id", "draw-address-source-id");
        layer.iconImage(Expression.get("draw_address_key"));
        layer.textField(Expression.get("draw_address_name"));
        layer.iconAnchor(IconAnchor.BOTTOM);
        layer.iconAllowOverlap(true);
        layer.bindTo(style);
    }

    @Override
    public void clickTucheng() {
        // The layer sheet opens only after the login gate lets the user through.
        loginGate.check(FeatureAccessGate.Requirement.LOGIN, ok -> {
            layerSettingDialog().show();
            setMenuSelected(MenuConUtils.TUCHENG, true);
            // The HD-layer notice comes with the layer sheet until the user picks "no more tips".
            if (!MapSharePreUtils.getTuchengNoTips(this)) new LayerGaoqingDialog(this).show();
        });
    }

    @Override
    public void drawSearch() {
        ActivityHelper.gotoPage(this, SearchActivity.class);
    }

    @Override
    public void clickShouChang() {
        loginGate.check(FeatureAccessGate.Requirement.LOGIN, ok -> openUserPointDialog());
    }

    @Override
    public boolean showVr() {
        // Toggles VR and reports the new state.
        runMenu(MenuConUtils.QUANJING);
        return isShowVr;
    }

    @Override
    public void drawPoint() {
        addDrawPoint();
    }

    @Override
    public void drawLocation() {
        clickLocation();
    }

    @Override
    public void drawCollectMore() {
        ActivityHelper.gotoPage(this, LocalFavoritesActivity.class);
    }

    @Override
    public ViewAnnotationManager getAnnotationManager() {
        return mapView.getViewAnnotationManager();
    }

    /** Callers pass (zoom, center, pitch, bearing). */
    @Override
    public void setCarmeCenter(double zoom, Point point, double pitch, double bearing) {
        mapView.getMapboxMap().setCamera(new CameraOptions.Builder().zoom(zoom).center(point).pitch(pitch).bearing(bearing).build());
    }

    /** Picks the courseware background audio; the upload result goes back to the save dialog. */
    @Override
    public String openAudioPicker(ProgressDialog dialog) {
        audioUploadDialog = dialog;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        startActivityForResult(intent, REQUEST_CODE_AUDIO);
        // Returns at once; the upload result reaches the save dialog later through putresponse.
        return "";
    }

    private void uploadAudio(Uri uri) {
        ProgressDialog dialog = audioUploadDialog;
        dialog.show();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The picked audio is copied to one fixed cache file, replacing the previous copy, in
            // 8 KB chunks.
            File file = new File(getCacheDir(), "kejian_audio");
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            }
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("audio/*"), file));
            // The save dialog reads the answer as {code, data: {url}}.
            NetWorkUtils.getOldMapService().uploadImage(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), part).enqueue(new Reply<BaseResponse<String>>(
                    body -> binding.drawMapView.putresponse(body == null ? "{}" : "{\"code\":" + body.getStatus() + ",\"data\":{\"url\":" + new Gson().toJson(body.getData()) + "}}", dialog), () -> {
                // A network failure closes the dialog here; on a reply, putresponse receives the
                // dialog, and a null body sends "{}".
                dialog.dismiss();
                showToast("上传失败：稍后重试");
            }));
        } catch (Exception e) {
            // A failure while opening or copying the file closes the dialog before any upload.
            dialog.dismiss();
            showToast("上传失败：稍后重试");
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void updateLoadView(boolean isEdit) {
        if (isEdit) showLoading();
        else dismissLoading();
    }

    // ============================== IVrFuncationCallback ==============================

    @Override
    public void vrClickShoucang() {
        ActivityHelper.gotoPage(this, VrTotalActivity.class);
    }

    @Override
    public void VrDingwei() {
        clickLocation();
    }

    @Override
    public void gotumyvr() {
        ActivityHelper.gotoPage(this, MyHomeVrAddListActivity.class);
    }

    @Override
    public void autoPlayVr(VrResponse vrResponse) {
        Intent intent = new Intent(this, AutoPlayVrWebViewActivity.class);
        intent.putExtra("vr_data", vrResponse);
        startActivity(intent);
    }

    @Override
    public void hideVrFuncationView() {
        if (isShowVr) runMenu(MenuConUtils.QUANJING);
    }

    // ============================== MapLongClickDialog.MapLongClickCallBack ==============================

    @Override
    public String getDistanceLongClick(Point mPoint) {
        // Great-circle metres from the last fix, truncated to an int; "未知" before any fix.
        return myLocation == null ? "未知" : MeatureUtils.miForShow((int) distanceMeters(myLocation, mPoint));
    }

    @Override
    public String getHaibaLongClick(Point mPoint) {
        // Null, shown as "未知", when no terrain elevation is available at that point.
        Double elevation = mapView.getMapboxMap().getElevation(mPoint);
        return elevation == null ? "未知" : MeatureUtils.miForShow(elevation.intValue());
    }

    @Override
    public void closeLongClick() {
        longClickPoint = null;
        renderOverlays();
    }

    @Override
    public void daohangLongClick(Point mPoint, String content) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The navigation app's package is fixed, so a missing app makes startActivity throw,
            // and the catch shows the install hint.
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(AmapNavigationUriBuilder.build(mPoint.latitude(), mPoint.longitude(), content)));
            startActivity(intent);
        } catch (Exception e) {
            showToast("请安装高德导航");
        }
    }

    /** Shares a snapshot of the map with the pressed point's QR card. */
    @Override
    public void gotoShareImage(String fileName, Point mPoint, String title) {
        mapView.snapshot(bitmap -> {
            // A null snapshot does nothing. The PNG is written to a cache file with the given
            // name, replacing any earlier file.
            if (bitmap == null) return;
            File file = new File(getCacheDir(), fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                showToast("截图失败");
                return;
            }
            ShareJumpBean bean = new ShareJumpBean();
            bean.filePath = file.getAbsolutePath();
            bean.title = title;
            bean.longitude = String.valueOf(mPoint.longitude());
            bean.latitude = String.valueOf(mPoint.latitude());
            Intent intent = new Intent(this, SharePicActivity.class);
            intent.putExtra("mShareJumpBean", bean);
            startActivity(intent);
        });
    }
}
