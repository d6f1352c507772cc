/*
 * Runs a full-screen map that draws a chosen base map with terrain and sky, optional point
 * overlays, and tappable video markers loaded either for one group or for the area currently on
 * screen. Startup reads the start coordinate and an optional group id from the launching intent,
 * picks a stored map configuration or a built-in default, and passes it to the style loader. Every
 * style reload rebuilds all custom sources and layers from the point lists held in fields. The
 * layer and point dialogs call back into this activity, which either edits a GeoJSON source in
 * place or reloads the whole style when that source was never built. Pans and fly animations
 * update the centre coordinate text and trigger the visible-area video query. A long press on a
 * marker leads to external navigation, which first needs location permission and an access check
 * through VipUtils.
 */
package com.example.testmapbox.tourism;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityTourismMapBinding;
import com.example.testmapbox.AddConstomLayerDialog;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LocalePlugin;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapCodeItemClick;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.MarkResponse;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.UserPoint;
import com.example.testmapbox.UserPointDialog;
import com.example.testmapbox.UserPointItemClick;
import com.example.testmapbox.VideoBean;
import com.example.testmapbox.VideoBeanList;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.tourism.bean.SearchCityBean;
import com.example.testmapbox.tourism.bean.TourismMapBean;
import com.example.testmapbox.utils.FlySpeedEnum;
import com.example.testmapbox.utils.GetJsonDataUtil;
import com.example.testmapbox.utils.MapVideoViewGroup;
import com.example.testmapbox.utils.MySelfMapView;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.zuopiao.DlMarkResponse;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.ViewAnnotationAnchor;
import com.mapbox.maps.ViewAnnotationOptions;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.image.ImageExtensionImpl;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.RasterLayer;
import com.mapbox.maps.extension.style.layers.generated.SkyLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource;
import com.mapbox.maps.extension.style.sources.generated.RasterSource;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import com.mapbox.maps.plugin.gestures.OnMoveListener;
import com.mapbox.maps.plugin.gestures.OnRotateListener;
import com.mapbox.maps.plugin.gestures.OnScaleListener;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both dialog callback interfaces, so the layer picker and the point dialog report
 * selections and switch changes straight into the map state held in this activity.
 */
public class TourismMapActivity extends BaseActivity implements MapCodeItemClick , UserPointItemClick {
    /**
     * These request codes let onRequestPermissionsResult tell the general navigation request apart
     * from the one raised for a video marker's navigation, so the two values must stay distinct.
     */
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CODE_TOURSIM = 2;
    /**
     * The active map configuration. Its type, map, layerUrl, id and remark drive every style
     * reload, and clickMapItem replaces it as a whole.
     */
    private MapCodeEntity mCurrentMapConfig;
    private ActivityTourismMapBinding binding;
    /**
     * Nothing in this class changes the flag, so every reload takes the first branch of
     * updateBySwitchStyleFlag.
     */
    private int switchStyleFlag = 0;
    private ViewAnnotationManager annotationManager;
    /**
     * Current centre, used by camera moves and navigation. Static constants are set when the class
     * is initialised, before any instance field, so this initializer can read them although they
     * are declared below.
     */
    private Point point_c = Point.fromLngLat(DEFAULT_LOCATION_LONGITUDE, DEFAULT_LOCATION_LATITUDE);
    private static final double DEFAULT_LOCATION_LATITUDE = 36.2602;
    private static final double DEFAULT_LOCATION_LONGITUDE = 117.1235;
    /**
     * Every camera move reuses pitchLevel and zoomLevel. After each pinch, zoomLevel takes the
     * rounded zoom.
     */
    private double pitchLevel = 0;
    private double zoomLevel = 12;
    /**
     * Terrain height multiplier used by addSkyAndRaster. A value of 1.1 raises the relief by ten
     * percent.
     */
    private double exaggeration = 1.1;
    private GesturesPlugin mGesturesPlugin;
    private AddConstomLayerDialog mAddConstomLayerDialog;
    /**
     * True only while the layer picker is open. It stops getMapConfig from stacking a second
     * picker.
     */
    private boolean isShowLayer;
    /**
     * When this is set, videos come from that group rather than from the visible area, and pans no
     * longer trigger viewport queries.
     */
    private String mGroupId;
    private UserPointDialog mUserPointDialog;
    /**
     * Guards against overlapping point requests. Every exit path of userPoint's callbacks resets
     * it.
     */
    private boolean isRequestingPoint;
    /**
     * Holds one entry per group from the point request. addCollect turns the open entries into map
     * features.
     */
    private List<UserPoint.PointInfo> mUserPoints = new ArrayList<>();
    /**
     * The point dialog fills this through updateUserPointMy. addCollectSelf and clickMyMarkSwitch
     * read it.
     */
    private List<MarkResponse.MarkGroupBean> mUserSelfPoints = new ArrayList<>();
    /**
     * updateDlPoint fills this. addDlCollect and clickDlMarkSwitch read it.
     */
    private List<DlMarkResponse> mDlPoints = new ArrayList<>();
    /**
     * setupGestures checks each listener field before registering, so a listener is never attached
     * twice.
     */
    private OnMapClickListener mOnMapClickListener;
    private OnRotateListener mOnRotateListener;
    private OnMoveListener mOnMoveListener;
    /**
     * Set between scale begin and scale end, so the move events that a pinch produces are not
     * treated as a pan.
     */
    private boolean inScale;
    private OnScaleListener mOnScaleListener;
    private TourismAddressDialog mTourismAddressDialog;
    private TourismNavDialog mTourismNavDialog;
    /**
     * Set to null on every style load and assigned only when addDlCollect builds its layer. While
     * it is null, clickDlMarkSwitch reloads the whole style instead of editing the source.
     */
    private GeoJsonSource mDlCollectGeoJsonSource;

    /**
     * Builds the screen in order. It binds the views, resolves the start point and map
     * configuration, loads the style, places the camera, then wires the buttons. The start point,
     * configuration and style must be ready before the camera and buttons are set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must become the content view before any view or map plugin below is used.
        binding = ActivityTourismMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The serializable extra supplies the start coordinate and the city name for the search
        // bar.
        TourismMapBean tourisMap = (TourismMapBean) getIntent().getSerializableExtra("tourisMap");
        try {
            // lt_id is read as longitude and gt_id as latitude. A missing or unparsable value
            // falls back to a fixed point, so the map always has a centre.
            point_c = Point.fromLngLat(Double.parseDouble(tourisMap.lt_id), Double.parseDouble(tourisMap.gt_id));
        } catch (Exception e) {
            point_c = Point.fromLngLat(116.418757, 39.917544);
        }
        if (!TextUtils.isEmpty(tourisMap.cityName)) binding.etvSearch.setText(tourisMap.cityName);
        mGroupId = getIntent().getStringExtra("groupId");
        // The saved layer id defaults to an empty string. If no stored entry matches it, the code
        // builds a raster configuration with type 1 and id 1.
        MapCodeEntity mapCodeEntity = DaoUtilsStore.getInstance().queryMapCodeByCode(getSaveLayerId(this));
        if (mapCodeEntity != null) {
            mCurrentMapConfig = mapCodeEntity;
        } else {
            mCurrentMapConfig = new MapCodeEntity();
            // This tile template has {x}, {y} and {z} placeholders. The raster source that
            // loadMapStyle builds for types 1 and 2 fills them in.
            mCurrentMapConfig.layerUrl = "https://t0.tianditu.gov.cn/DataServer?T=img_w&x={x}&y={y}&l={z}&tk=YOUR_TIANDITU_TOKEN";
            mCurrentMapConfig.type = 1;
            mCurrentMapConfig.id = "1";
            mCurrentMapConfig.remark = "©天地图GS(2024)0568号";
        }
        // The style is loaded first. moveCamera then sets the start camera and hides the logo,
        // scale bar and attribution.
        initTest();
        // With a group id, the first camera uses zoom 1 instead of 12, and initTest skips its fly
        // animation.
        if (!TextUtils.isEmpty(mGroupId))
            zoomLevel = 1;
        moveCamera(zoomLevel, point_c, pitchLevel);
        setupCompass(true);
        setupGestures();
        // Fetched here, before any video response can arrive on the main thread, because
        // addVideoDataToMap does nothing while this is null.
        annotationManager = binding.mapView.getViewAnnotationManager();
        binding.nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the popup to the right of the nav button. x is the button's screen left
                // plus its width plus 5 dp, and y is its vertical centre minus 25 dp. For a 100 x
                // 100 button at (0, 400) with density 2, x is 110 and y is 400.
                int[] location = new int[2];
                binding.nav.getLocationOnScreen(location);
                int popWidth = binding.nav.getWidth();
                int xOffset = location[0] + popWidth + ScreenUtils.dip2px(MapApplication.getInstances(), 5);
                int height = binding.nav.getHeight();
                int yOffset = location[1] + (height / 2) - ScreenUtils.dip2px(MapApplication.getInstances(), 25);
                TourismNavPopuWindon tourismNavPopuWindon = new TourismNavPopuWindon(TourismMapActivity.this);
                tourismNavPopuWindon.showAtLocation(binding.nav, Gravity.START | Gravity.TOP, xOffset, yOffset);
            }
        });
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accounts for which isYouke is true are sent to login instead of fetching layers.
                boolean isYouke = MapSharePreUtils.isYouke(TourismMapActivity.this);
                if (isYouke) {
                    VipUtils.gotoLogin(TourismMapActivity.this);
                    return;
                }
                getMapConfig();
            }
        });
        binding.point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap requests points and builds the dialog. Later taps only show it
                // again, so the list is not fetched again. If the request found no points, the
                // dialog stays null and the next tap asks again.
                if (mUserPointDialog == null) {
                    userPoint(true);
                } else {
                    if (mUserPointDialog.isShowing()) {
                        mUserPointDialog.dismiss();
                    }
                    mUserPointDialog.show();
                }
            }
        });
        binding.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address dialog and its callback are created once and kept for later taps.
                if (mTourismAddressDialog == null) {
                    mTourismAddressDialog = new TourismAddressDialog(TourismMapActivity.this);
                    mTourismAddressDialog.mSelectCallBack = new TourismAddressDialog.SelectCallBack() {
                        @Override
                        public void clickItem(SearchCityBean searchCityBean) {
                            // point_c changes only if both coordinates parse. On failure the
                            // exception is swallowed, and neither the camera nor the search text
                            // changes. On success, initTest reloads the style and flies to the new
                            // point.
                            try {
                                point_c = Point.fromLngLat(Double.parseDouble(searchCityBean.lt_id), Double.parseDouble(searchCityBean.gt_id));
                                binding.etvSearch.setText(searchCityBean.city);
                                initTest();
                            } catch (Exception e) {

                            }
                        }
                    };
                }
                mTourismAddressDialog.show();
            }
        });
        // When the extra is true, the nav, point, layer and search controls are hidden.
        boolean hideLeftTools = getIntent().getBooleanExtra("hideLeftTools", false);
        if (hideLeftTools) {
            binding.nav.setVisibility(View.GONE);
            binding.point.setVisibility(View.GONE);
            binding.icon.setVisibility(View.GONE);
            binding.llSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the video markers of one group. A null body, a non-200 status or an empty list leaves
     * the current markers in place. Only a transport failure clears them, through
     * addVideoDataToMap(null).
     */
    public void updateDataById(String id) {
        NetWorkUtils.getOldMapService().videoList(ImeiUtils.getIMEIDeviceId(TourismMapActivity.this), MapSharePreUtils.getToken(this),id).enqueue(new Callback<BaseResponse<VideoBeanList>>() {
            @Override
            public void onResponse(Call<BaseResponse<VideoBeanList>> call, Response<BaseResponse<VideoBeanList>> response) {
                if (response.body() == null) return;
                List<VideoBean> data = null;
                if (response.body().getStatus() == 200) {
                    VideoBeanList videoBeanList = response.body().getData();
                    if (videoBeanList != null) {
                        data = videoBeanList.list;
                    }
                }
                if (data != null && data.size() > 0){
                    addVideoDataToMap(data);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VideoBeanList>> call, Throwable t) {
                addVideoDataToMap(null);
            }
        });
    }

    /**
     * Holds the last viewport query so that a newer pan can cancel it.
     */
    Call<BaseNewResponse<List<VideoBean>>> mQueryVideoCall;
    /**
     * Expects at least two points. Index 0 is sent as the first corner pair and index 1 as the
     * second; getVideoVrData passes the top-right and bottom-left screen corners.
     */
    public void queryVideoDataByCenter(List<Point> points) {
        if (mQueryVideoCall != null) {
            // Cancelling the previous call means only the latest viewport gets drawn. In Retrofit
            // a cancelled call reports through onFailure, which clears the markers until the newer
            // response draws them again.
            mQueryVideoCall.cancel();
        }
        HashMap<String, String> param = new HashMap<>();
        // Each point's latitude goes under a gt key and its longitude under an lt key. This
        // matches onCreate, which reads lt_id as longitude.
        param.put("gt_id1", String.valueOf(points.get(0).latitude()));
        param.put("lt_id1", String.valueOf(points.get(0).longitude()));
        param.put("gt_id2", String.valueOf(points.get(1).latitude()));
        param.put("lt_id2", String.valueOf(points.get(1).longitude()));
        // The group id here is a literal and does not come from mGroupId.
        param.put("group_id", "1043552312263442432");
        mQueryVideoCall = NetWorkUtils.getMapService().queryVideoListByCenter(ImeiUtils.getIMEIDeviceId(TourismMapActivity.this), MapSharePreUtils.getToken(this), param);
        mQueryVideoCall.enqueue(new Callback<BaseNewResponse<List<VideoBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<VideoBean>>> call, Response<BaseNewResponse<List<VideoBean>>> response) {
                if (response.body() == null) {
                    addVideoDataToMap(null);
                    return;
                }
                // Anything other than a 200 status with a non-empty list clears the markers.
                // updateDataById instead keeps them in that case.
                if (response.body().code == 200 && response.body().data != null && response.body().data.size() > 0) {
                    addVideoDataToMap(response.body().data);
                }else addVideoDataToMap(null);
            }

            @Override
            public void onFailure(Call<BaseNewResponse<List<VideoBean>>> call, Throwable t) {
                addVideoDataToMap(null);
            }
        });
    }

    /**
     * The marker views now on the map. The touch hook, the highlight code and the removal step all
     * walk this list.
     */
    private ArrayList<View> videoListView = new ArrayList<>();
    /**
     * Highlights the long-pressed marker and resets the background of every other marker. Views
     * without an ll_text child are skipped.
     */
    private void updateVideoListView(View clickView) {
        for (View view1 : videoListView) {
            LinearLayout layout = view1.findViewById(R.id.ll_text);
            if (layout == null) continue;
            if (view1 == clickView) {
                layout.setBackgroundResource(R.drawable.item_video_ng_sel);
            } else {
                layout.setBackgroundResource(R.drawable.item_video_ng);
            }
        }
    }

    /**
     * Replaces all video markers. Every old annotation is removed first, so a null list just
     * clears the map. Sites for which isAllow is false are left out.
     */
    private void addVideoDataToMap(List<VideoBean> data) {
        if (annotationManager == null) return;
        if (videoListView != null && videoListView.size() > 0) {
            for (View view : videoListView) {
                annotationManager.removeViewAnnotation(view);
            }
        }
        videoListView.clear();
        if (data == null) return;
        for (VideoBean site : data) {
            if (!site.isAllow()) continue;
            // Each marker is anchored at its bottom-left corner and shifted 25 pixels left.
            // Overlap is allowed, so nearby sites all stay visible.
            View markView = annotationManager.addViewAnnotation(
                    R.layout.item_video_map,
                    new ViewAnnotationOptions.Builder()
                            .geometry(Point.fromLngLat(site.ltId, site.gtId))
                            .allowOverlap(true)
                            .anchor(ViewAnnotationAnchor.BOTTOM_LEFT)
                            .offsetX(-25)
                            .build()
            );
            ImageView coverImage = markView.findViewById(R.id.item_video_image);
            RequestOptions options = new RequestOptions();
            // The cover image is cropped to a circle. It is loaded with the application context,
            // so the Glide request is not bound to this activity's lifecycle.
            Glide.with(MapApplication.getInstances()).load(site.icon).apply(RequestOptions.circleCropTransform()).into(coverImage);
            TextView markText = markView.findViewById(R.id.tv_title);
            markText.setText(site.name);
            MapVideoViewGroup mapVideoViewGroup = markView.findViewById(R.id.map_video_group);
            // A tap opens the VR page for the site. A long press highlights this marker and opens
            // the navigation dialog.
            mapVideoViewGroup.mIMapVideoClick = new MapVideoViewGroup.IMapVideoClick() {
                @Override
                public void clickVideo() {
                    // Builds a VrResponse from the site's url and name. VrWebViewActivity receives
                    // it together with the two source flags.
                    VrResponse vrResponse = new VrResponse();
                    vrResponse.vrUrl = site.url;
                    vrResponse.name = site.name;
                    Intent intent = new Intent(TourismMapActivity.this, VrWebViewActivity.class);
                    intent.putExtra("from_tourism", true);
                    intent.putExtra("vr_data", vrResponse);
                    intent.putExtra("is_from_sdg", true);
                    startActivity(intent);
                }

                @Override
                public void longClickVideo() {
                    updateVideoListView(markView);
                    showTourismNavDialog(site);
                }

                @Override
                public boolean isSupportLongClick() {
                    return true;
                }
            };
            // The map view asks this hook which video group a touch lands on. The hook reads
            // videoListView at touch time, so setting it again on each loop pass gives the same
            // result. It returns the first group whose checkClickTouch accepts the event, or null.
            binding.mapView.setIVideoMapView(new MySelfMapView.IVideoMapView() {
                @Override
                public MapVideoViewGroup isClickVideoView(MotionEvent event) {
                    if (videoListView != null) {
                        for (View view1 : videoListView) {
                            MapVideoViewGroup view = view1.findViewById(R.id.map_video_group);
                            if (view.checkClickTouch(event)) {
                                return view;
                            }
                        }
                    }
                    return null;
                }
            });
            // The view is recorded so that the next refresh removes it and the touch hook can find
            // it.
            videoListView.add(markView);
        }
    }

    /**
     * Without fine location permission, this shows a rationale, requests the permission with
     * REQUEST_CODE_TOURSIM and stops. Once the permission is granted, onRequestPermissionsResult
     * calls back in.
     */
    private void gotoTourismNav(VideoBean site) {
        int locationPermission = ContextCompat.checkSelfPermission(TourismMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            CheckPermissionDialog.showPermissionTips("定位权限说明", "需要定位权限提供导航服务", TourismMapActivity.this);
            ActivityCompat.requestPermissions(TourismMapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_TOURSIM);
            return;
        }
        // Navigation starts only when the VipUtils check reports canUse as true.
        VipUtils.checkVrTourismIsVipToBuy(TourismMapActivity.this, new CheckVipCallBack() {
            @Override
            public void checkCanUseCallBack(boolean canUse) {
                if (canUse) {
                    try {
                        // gtId is passed as latitude and ltId as longitude to build the navigation
                        // URI.
                        String uri = getGDMapUri("" + site.gtId, "" + site.ltId, site.name);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String packName = "com.autonavi.minimap";
                        // Restricting the intent to one package makes startActivity throw when
                        // that app is not installed, and the catch turns the exception into a
                        // toast.
                        intent.setPackage(packName);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("请安装高德导航");
                    }
                }
            }
        });
    }

    /**
     * The dialog is created once. Each long press only swaps in the new site and shows the dialog.
     */
    private void showTourismNavDialog(VideoBean site) {
        if (mTourismNavDialog == null) {
            mTourismNavDialog = new TourismNavDialog(this, new TourismNavDialog.SelectCallBack() {
                @Override
                public void clickNav(VideoBean videoBean) {
                    gotoTourismNav(videoBean);
                }

                @Override
                public void clickVr(VideoBean videoBean) {
                    // Unlike the tap handler in addVideoDataToMap, this VR launch does not add the
                    // is_from_sdg extra.
                    VrResponse vrResponse = new VrResponse();
                    vrResponse.vrUrl = videoBean.url;
                    vrResponse.name = videoBean.name;
                    Intent intent = new Intent(TourismMapActivity.this, VrWebViewActivity.class);
                    intent.putExtra("from_tourism", true);
                    intent.putExtra("vr_data", vrResponse);
                    startActivity(intent);
                }
            });
        }
        mTourismNavDialog.setVideoBean(site);
        mTourismNavDialog.show();
    }

    /**
     * Fetches the user's point groups. It keeps the first entry of each non-empty group, copies
     * the group name onto it, and reloads the style so the overlay matches. With isShow true, it
     * also opens a new point dialog, or shows a toast when nothing came back. For three groups
     * where one has an empty list, two points are kept.
     */
    private void userPoint(boolean isShow) {
        //判断用户是否为游客模式 如果是游客模式弹窗让其登录
        boolean isYouke = MapSharePreUtils.isYouke(this);
        if (isYouke) {
            VipUtils.gotoLogin(this);
            return;
        }
        // If a request is already in flight, this call does nothing.
        if (isRequestingPoint) return;
        isRequestingPoint = true;
        NetWorkUtils.getOldMapService().getUserPoint(ImeiUtils.getIMEIDeviceId(TourismMapActivity.this), MapSharePreUtils.getToken(this)).enqueue(new Callback<BaseResponse<List<UserPoint>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<UserPoint>>> call, Response<BaseResponse<List<UserPoint>>> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        Log.i("MainActivity", "get userPoint info response success");
                        List<UserPoint> userPoint = response.body().getData();
                        if (userPoint != null) {
                            // The existing list is cleared in place rather than replaced.
                            if (mUserPoints == null) {
                                mUserPoints = new ArrayList<>();
                            } else {
                                mUserPoints.clear();
                            }
                            for (UserPoint point : userPoint) {
                                if (point.infoList != null && point.infoList.size() > 0) {
                                    // The group name is written onto the kept entry because
                                    // addCollect labels each feature with groupName.
                                    point.infoList.get(0).groupName = point.groupName;
                                    mUserPoints.add(point.infoList.get(0));
                                }
                            }
                            if (isShow) {
                                if (mUserPoints == null || mUserPoints.size() == 0) {
                                    // The flag must also be reset on this early return; otherwise
                                    // every later request would be skipped.
                                    isRequestingPoint = false;
                                    showToast("暂无坐标数据");
                                    return;
                                }
                                mUserPointDialog = new UserPointDialog(TourismMapActivity.this, mUserPoints, TourismMapActivity.this);
                                mUserPointDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The point button shows its selected icon while the
                                        // dialog is open and its normal icon after dismissal.
                                        binding.point.setImageDrawable(getResources().getDrawable(R.mipmap.ic_point));
                                    }
                                });
                                mUserPointDialog.show();
                                binding.point.setImageDrawable(getResources().getDrawable(R.mipmap.ic_point_selected));
                            }
                            //更新地图上的图层(自定义的点位)
                            updateBySwitchStyleFlag();
                        }
                    }
                }
                // Runs for every response that does not take the early return above, including
                // null bodies and non-200 statuses.
                isRequestingPoint = false;
            }

            @Override
            public void onFailure(Call<BaseResponse<List<UserPoint>>> call, Throwable t) {
                isRequestingPoint = false;
            }
        });
    }

    /**
     * Runs only once, because a non-null plugin field marks the setup as done.
     */
    private void setupGestures() {
        if (mGesturesPlugin != null) return;
        mGesturesPlugin = binding.mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");
        CompassPlugin compass = (CompassPlugin) binding.mapView.getPlugin("MAPBOX_COMPASS_PLUGIN_ID");
        // Turns off pinch scrolling, quick zoom, the raised zoom threshold while rotating, and
        // simultaneous rotate and pinch zoom.
        mGesturesPlugin.setPinchScrollEnabled(false);
        mGesturesPlugin.setIncreasePinchToZoomThresholdWhenRotating(false);
        mGesturesPlugin.setQuickZoomEnabled(false);
        mGesturesPlugin.setSimultaneousRotateAndPinchToZoomEnabled(false);
        if (mOnMapClickListener == null) {
            mOnMapClickListener = new OnMapClickListener() {
                @Override
                public boolean onMapClick(@NonNull Point point) {
                    // Returning true marks every map click as handled.
                    return true;
                }
            };
            mGesturesPlugin.addOnMapClickListener(mOnMapClickListener);
        }

        if (mOnRotateListener == null) {
            mOnRotateListener = new OnRotateListener() {
                @Override
                public void onRotateBegin(@NonNull RotateGestureDetector detector) {
                }

                @Override
                public void onRotate(@NonNull RotateGestureDetector detector) {
                }

                @Override
                public void onRotateEnd(@NonNull RotateGestureDetector detector) {

                }
            };
            mGesturesPlugin.addOnRotateListener(mOnRotateListener);
        }
        if (mOnMoveListener == null) {
            mOnMoveListener = new OnMoveListener() {
                @Override
                public void onMoveBegin(@NonNull MoveGestureDetector detector) {
                }

                // Returns false on every path, so the plugin still moves the camera for each drag.
                @Override
                public boolean onMove(@NonNull MoveGestureDetector detector) {
                    //判断是否是缩放后的移动
                    if (inScale) return false;
                    if (annotationManager == null) return false;
                    return false;
                }

                @Override
                public void onMoveEnd(@NonNull MoveGestureDetector detector) {
                    // A pan that ends during a pinch is ignored. Otherwise the new centre updates
                    // the coordinate text and point_c, and without a group id the visible area is
                    // queried again.
                    if (inScale) return;
                    Point center = binding.mapView.getMapboxMap().getCameraState().getCenter();
                    updateLatLngText(center);
                    //查询中心点视角
                    if (TextUtils.isEmpty(mGroupId)) {
                        // Only area queries depend on the viewport. A group view keeps the markers
                        // loaded by updateDataById.
                        getVideoVrData();
                    }
                }
            };
            mGesturesPlugin.addOnMoveListener(mOnMoveListener);
        }
        if (mOnScaleListener == null) {
            mOnScaleListener = new OnScaleListener() {
                @Override
                public void onScaleBegin(@NonNull StandardScaleGestureDetector detector) {
                    // From here until onScaleEnd, onMoveEnd skips its work.
                    inScale = true;
                }

                @Override
                public void onScale(@NonNull StandardScaleGestureDetector detector) {
                }

                @Override
                public void onScaleEnd(@NonNull StandardScaleGestureDetector detector) {
                    // Rounds the zoom half up to a whole level, so 12.5 becomes 13 and 12.49
                    // becomes 12. inScale is cleared only after this, so pan ends are skipped
                    // until the pinch has finished.
                    BigDecimal minZoom = new BigDecimal(binding.mapView.getMapboxMap().getCameraState().getZoom());
                    zoomLevel = minZoom.setScale(0, RoundingMode.HALF_UP).doubleValue();
                    inScale = false;
                }
            };
            mGesturesPlugin.addOnScaleListener(mOnScaleListener);
        }
    }

    /**
     * Shows the centre as longitude, then latitude, with six decimals, and stores it as point_c.
     * The pattern does not force an integer digit, so 0.5 prints as .500000 and 117.1235 as
     * 117.123500.
     */
    @SuppressLint("SetTextI18n")
    private void updateLatLngText(Point latLng) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.000000");
            String lat = decimalFormat.format(latLng.latitude());
            String lon = decimalFormat.format(latLng.longitude());
            binding.latlng.setText("经度:" + lon + " ,纬度:" + lat);
            this.point_c = latLng;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVideoVrData() {
        // Converts two screen corners into map coordinates and queries videos for that box. If the
        // conversion throws or yields fewer than two points, no request is sent.
        List<Point> points = null;
        try {
            List<ScreenCoordinate> coordinates = new ArrayList<>();
            // The first coordinate is the top-right screen corner and the second is the
            // bottom-left, which queryVideoDataByCenter sends as pair 1 and pair 2.
            coordinates.add(new ScreenCoordinate(ScreenUtils.getScreenWidth(this), 0));
            coordinates.add(new ScreenCoordinate(0, ScreenUtils.getScreenHeight(this)));
            points = binding.mapView.getMapboxMap().coordinatesForPixels(coordinates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (points != null && points.size() >= 2) {
            queryVideoDataByCenter(points);
        }
    }

    /**
     * Reloads the style for the current configuration and resets the pitch. Without a group id, it
     * flies to point_c and queries the visible area when the flight ends. With a group id, it
     * loads that group's videos and leaves the camera alone.
     */
    private void initTest() {
        if (mCurrentMapConfig == null) return;
        updateBySwitchStyleFlag();
        pitchLevel = 0;
        updateBySwitchStyleFlag();
        if (TextUtils.isEmpty(mGroupId)) {
            // If the camera plugin is missing, the style still reloads but no flight or viewport
            // query happens.
            CameraAnimationsPlugin camera = binding.mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
            if (camera != null) {
                CameraOptions cameraPosition = new CameraOptions.Builder()
                        .center(point_c)
                        .zoom(zoomLevel)
                        .pitch(pitchLevel).build();
                MapAnimationOptions mapAnimationOptions = new MapAnimationOptions.Builder()
                        .animatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The query waits for the end of the flight so that the screen
                                // corners cover the destination.
                                getVideoVrData();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .duration(FlySpeedEnum.getFlySpeedTime(this)).build();
                camera.flyTo(cameraPosition, mapAnimationOptions);
            }
        } else {
            updateDataById(mGroupId);
        }
    }

    /**
     * Maps the style flag to a loadMapStyle call. Values 0 and 1 share a branch, and values
     * outside 0 to 3 load nothing. Exceptions thrown while the style is being built are printed
     * instead of propagating.
     */
    private void updateBySwitchStyleFlag() {
        try {
            switch (switchStyleFlag) {
                case 0:
                case 1:
                    loadMapStyle(false, false);
                    break;
                case 2:
                    loadMapStyle(false, true);
                    break;
                case 3:
                    // The only branch that passes a line argument; it is an empty string.
                    loadMapStyle(true, false, "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMapStyle(boolean isRaiseLevel, boolean isFCZ) {
        loadMapStyle(isRaiseLevel, isFCZ, null);
    }

    /**
     * Removes the old custom layers, picks the style URL from the configuration and adds sky and
     * terrain. It then loads the style and, once the style is ready, rebuilds the custom sources
     * and layers.
     */
    private void loadMapStyle(boolean isRaiseLevel, boolean isFCZ, String line) {
        if (mCurrentMapConfig == null) return;
        removeLayer();
        String mapUrl = "";
        // Types 0 and 2 use the configured map URL, except that one style id is swapped for
        // another. Type 1 always uses that replacement style. Any other type leaves the URL empty.
        if (mCurrentMapConfig.type == 0 || mCurrentMapConfig.type == 2) {
            if (TextUtils.equals(mCurrentMapConfig.map, "mapbox://styles/example-user/cmm2t5ee7001w01qz46jcd3zk"))
                mapUrl = "mapbox://styles/example-user/cmm7g2wj4002501so519i3m2j";
            else
                mapUrl = mCurrentMapConfig.map;
        } else if (mCurrentMapConfig.type == 1) {
            mapUrl = "mapbox://styles/example-user/cmm7g2wj4002501so519i3m2j";
        }
        if (!TextUtils.isEmpty(mCurrentMapConfig.remark)) {
            binding.tvCopyRight.setText(mCurrentMapConfig.remark);
        }
        StyleExtensionImpl.Builder extension = new StyleExtensionImpl.Builder(mapUrl);
        try {
            // If adding sky or terrain fails, the error is printed and the style still loads
            // without them.
            addSkyAndRaster(extension);
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.mapView.getMapboxMap().loadStyle(extension.build(), new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                try {
                    // The raster max zoom defaults to 22. Ids 1, 13 and 14 are capped at 17, and
                    // ids 10 and 2 at 16. The built-in configuration has id 1, so its tiles stop
                    // at zoom 17.
                    int maxLevel = 22;
                    if (TextUtils.equals(mCurrentMapConfig.id, "1") || TextUtils.equals(mCurrentMapConfig.id, "14") || TextUtils.equals(mCurrentMapConfig.id, "13")) {
                        maxLevel = 17;
                    } else if (TextUtils.equals(mCurrentMapConfig.id, "10") || TextUtils.equals(mCurrentMapConfig.id, "2")) {
                        maxLevel = 16;
                    }
                    // Types 1 and 2 draw layerUrl as a raster overlay with 200-pixel tiles and no
                    // fade between tiles.
                    if (mCurrentMapConfig.type == 1 || mCurrentMapConfig.type == 2) {
                        RasterSource.Builder builder = new RasterSource.Builder("detail_source_id");
                        List<String> tiles = new ArrayList<>();
                        tiles.add(mCurrentMapConfig.layerUrl);
                        builder.tiles(tiles);
                        builder.maxzoom(maxLevel);
                        builder.tileSize(200L);
                        RasterSource baseSource = new RasterSource(builder);
                        baseSource.bindTo(style);
                        RasterLayer baseLayer = new RasterLayer("detail_layer_id", "detail_source_id");
                        baseLayer.rasterFadeDuration(0D);
                        baseLayer.visibility(Visibility.VISIBLE);
                        // Inserts the raster below the layer with id place-label, so that layer
                        // stays drawn above it. Any exception from these style calls is caught and
                        // printed by the surrounding try.
                        baseLayer.bindTo(style, new LayerPosition(null, "place-label", null));
                    }
                    // Source references are cleared before each builder runs. A builder that
                    // returns early leaves its reference null, and the switch handlers then reload
                    // the style instead of editing a source.
                    mCollectGeoJsonSource = null;
                    mCollectFeature = null;
                    // Each overlay is built only when its stored visibility flag is on;
                    // getPointModel maps 0, 1 and 2 to the three flags.
                    if (getPointModel(TourismMapActivity.this, 0)) {
                        addCollect(style);
                    }
                    mMyCollectGeoJsonSource = null;
                    if (getPointModel(TourismMapActivity.this, 1)) {
                        addCollectSelf(style);
                    }
                    mDlCollectGeoJsonSource = null;
                    if (getPointModel(TourismMapActivity.this, 2)) {
                        addDlCollect(style);
                    }
                    // An empty GeoJSON source and a symbol layer are registered under fixed ids,
                    // which removeLayer deletes before the next load.
                    GeoJsonSource.Builder biaozhuBuilder = new GeoJsonSource.Builder("mera_test_source_id");
                    GeoJsonSource pathSource = new GeoJsonSource(biaozhuBuilder);
                    pathSource.bindTo(style);
                    SymbolLayer pathLayer = new SymbolLayer("mera_test_layer_id", "mera_test_source_id");
                    pathLayer.iconAllowOverlap(true);
                    pathLayer.bindTo(style);
                    // The polygon fill is added after the point overlays, so the fill is drawn
                    // above them.
                    addMinganPosition(style);
                    LocalePlugin localePlugin = new LocalePlugin();
                    // The locale setting is applied after every custom layer has been added.
                    localePlugin.setChinese(binding.mapView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parsed once from the place.geojson asset and reused on every style reload.
     */
    private FeatureCollection mMinGanFeature;

    /**
     * Adds the polygons as an opaque fill. The colour blends linearly from the first colour at
     * zoom 8 to the second at zoom 9; below 8 and above 9 the end colours hold, and at 8.5 the
     * colour is halfway between.
     */
    private void addMinganPosition(Style style) {
        if (mMinGanFeature == null) {
            // Parsing happens only on the first call. Later reloads bind a new source to the
            // cached collection.
            mMinGanFeature = FeatureCollection.fromJson(new GetJsonDataUtil().getJson(this, "place.geojson"));
        }
        GeoJsonSource.Builder builder = new GeoJsonSource.Builder("min_gan_source_id");
        GeoJsonSource pathSource = new GeoJsonSource(builder);
        pathSource.featureCollection(mMinGanFeature);
        pathSource.bindTo(style);
        Expression fillColor =
                Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.literal(8L),
                        Expression.color(Color.parseColor("#3da530")),
                        Expression.literal(9L),
                        Expression.color(Color.parseColor("#1a7b40"))
                );
        FillLayer pathLayer = new FillLayer("min_gan_layer_id", "min_gan_source_id");
        pathLayer.fillColor(fillColor);
        pathLayer.fillOpacity(1.0d);
        pathLayer.bindTo(style);
    }

    /**
     * Fetches the layer configurations and shows the picker. Locally stored entries come first in
     * reversed order, followed by server entries marked with data type 1. If the server list is
     * null or empty, neither a picker nor a toast appears.
     */
    private void getMapConfig() {
        if (isShowLayer) return;
        if (mAddConstomLayerDialog != null && mAddConstomLayerDialog.isShowing()) {
            mAddConstomLayerDialog.dismiss();
        }
        NetWorkUtils.getOldMapService().getMapConfig(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this)).enqueue(new Callback<BaseResponse<List<MapCodeEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MapCodeEntity>>> call, Response<BaseResponse<List<MapCodeEntity>>> response) {
                // Cleared on every response and set back to true only when the picker is actually
                // shown.
                isShowLayer = false;
                if (response.body() == null) {
                    showToast("获取图层列表失败!");
                } else {
                    if (response.body().getStatus() == 200) {
                        List<MapCodeEntity> mapCodeEntities = response.body().getData();
                        List<MapCodeEntity> userData = DaoUtilsStore.getInstance().getUserDaoUtils().queryAll();
                        if (userData == null) userData = new ArrayList<>();
                        // Reversing the local list before appending keeps the server entries at
                        // the end.
                        Collections.reverse(userData);
                        if (mapCodeEntities != null && mapCodeEntities.size() > 0) {
                            for (MapCodeEntity mapCodeEntity : mapCodeEntities) {
                                mapCodeEntity.setDataType(1);
                            }
                            userData.addAll(mapCodeEntities);
                            String id = mCurrentMapConfig.id;
                            // The id of the active configuration is passed to the picker together
                            // with the merged list.
                            mAddConstomLayerDialog = new AddConstomLayerDialog(TourismMapActivity.this, userData, TourismMapActivity.this, id);
                            mAddConstomLayerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isShowLayer = false;
                                    binding.icon.setImageDrawable(getResources().getDrawable(R.mipmap.icon));
                                }
                            });
                            isShowLayer = true;
                            mAddConstomLayerDialog.show();
                            binding.icon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_selected));
                        }
                    } else {
                        showToast("获取图层列表失败!");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MapCodeEntity>>> call, Throwable t) {
                isShowLayer = false;
                showToast("获取图层列表失败!");
            }
        });
    }

    /**
     * After the VipUtils check, opens external navigation to point_c with a fixed destination
     * name. The only caller is onRequestPermissionsResult for REQUEST_CODE.
     */
    private void daohang() {
        VipUtils.checkIsVipToBuy(this, new CheckVipCallBack() {
            @Override
            public void checkCanUseCallBack(boolean canUse) {
                if (canUse) {
                    try {
                        String uri = getGDMapUri("" + point_c.latitude(), "" + point_c.longitude(), "北京");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String packName = "com.autonavi.minimap";
                        intent.setPackage(packName);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("请安装高德导航");
                    }
                }
            }
        });
    }

    /**
     * 跳转高德地图所需要的uri
     * @param lat 纬度
     * @param lon 经度
     * @param poiName 地图上所标注的name
     */
    private String getGDMapUri(String lat, String lon, String poiName) {
        return String.format("androidamap://navi?sourceApplication=3dMap&lat=%1$s&lon=%2$s&poiname=%3$s", lat, lon, poiName);
    }

    /**
     * Pins the compass on the left, 5 dp from the edge and 60 dp from the top, with a custom
     * image. The compass stays visible even when the map faces north.
     */
    private void setupCompass(boolean isCompass) {
        int margin = ScreenUtils.dip2px(this, 60);
        int left = ScreenUtils.dip2px(this, 5);
        CompassPlugin compassPlugin = (CompassPlugin) binding.mapView.getPlugin("MAPBOX_COMPASS_PLUGIN_ID");
        compassPlugin.setEnabled(isCompass);
        compassPlugin.setVisibility(isCompass);
        compassPlugin.setMarginLeft(left);
        compassPlugin.setMarginTop(margin);
        compassPlugin.setPosition(Gravity.LEFT);
        compassPlugin.setFadeWhenFacingNorth(false);
        compassPlugin.setImage(getResources().getDrawable(R.mipmap.compass_drawable));
    }

    /**
     * Hides the logo, scale bar and attribution, moves the camera without animation, and updates
     * point_c and the coordinate text.
     */
    private void moveCamera(double level, Point point, double pitchLevel) {
        LogoPlugin mLogoPlugin = (LogoPlugin) binding.mapView.getPlugin("MAPBOX_LOGO_PLUGIN_ID");
        if (mLogoPlugin != null) {
            mLogoPlugin.setEnabled(false);
        }
        ScaleBarPlugin mScaleBarPlugin = (ScaleBarPlugin) binding.mapView.getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID");
        if (mScaleBarPlugin != null) {
            mScaleBarPlugin.setEnabled(false);
        }
        AttributionPlugin mAttributionPlugin = (AttributionPlugin) binding.mapView.getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID");
        if (mAttributionPlugin != null) {
            mAttributionPlugin.setEnabled(false);
        }
        CameraOptions cameraPosition = new CameraOptions.Builder()
                .center(point).pitch(pitchLevel).zoom(level).build();
        binding.mapView.getMapboxMap().setCamera(cameraPosition);
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.000000");
            String lat = decimalFormat.format(point.latitude());
            String lon = decimalFormat.format(point.longitude());
            // This text uses a bare lon,lat form, unlike the labelled form written by
            // updateLatLngText.
            binding.latlng.setText(lon + "," + lat);
            this.point_c = point;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved layer id, or an empty string when none is stored. onCreate uses it to look
     * up a stored configuration.
     */
    private String getSaveLayerId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_save_layer_id", Context.MODE_PRIVATE);
        return preferences.getString("save_layer_id", "");
    }

    /**
     * Adds a gradient sky and a terrain DEM source to the style builder before the style loads.
     * The DEM uses 512-pixel tiles up to zoom 14, and heights are multiplied by exaggeration.
     */
    private void addSkyAndRaster(StyleExtensionImpl.Builder builder) {
        SkyLayer skyLayer = new SkyLayer("sky-layer");
        skyLayer.skyType(SkyType.GRADIENT);
        // The sky colour moves from the first colour at radial progress 0 to the second at 2.5.
        skyLayer.skyGradient(
                Expression.interpolate(Expression.linear(), Expression.skyRadialProgress(),
                        Expression.literal(0.0), Expression.color(Color.parseColor("#ffffff")),
                        Expression.literal(2.5), Expression.color(Color.parseColor("#BFD5E0"))));
        skyLayer.skyGradientRadius(10d);
        // The gradient centre is given as two angles, 0 then 90.
        List<Double> rotates = new ArrayList<>();
        rotates.add(0d);
        rotates.add(90d);
        skyLayer.skyGradientCenter(rotates);
        builder.addLayer(skyLayer);
        RasterDemSource.Builder demSourceBuilder = new RasterDemSource.Builder("TERRAIN_SOURCE");
        demSourceBuilder.tileSize( 512L);
        demSourceBuilder.maxzoom(14L);
        demSourceBuilder.url("mapbox://mapbox.mapbox-terrain-dem-v1");
        builder.addSource(new RasterDemSource(demSourceBuilder));
        Terrain terrain = new Terrain("TERRAIN_SOURCE");
        terrain.exaggeration(exaggeration);
        builder.setTerrain(terrain);
    }

    /**
     * Deletes a fixed list of custom sources and layers from the loaded style before a new style
     * is loaded. On the first load no style exists yet, so nothing is removed.
     */
    private void removeLayer() {
        if (binding.mapView.getMapboxMap().getStyle() != null) {
            binding.mapView.getMapboxMap().getStyle().removeStyleSource("self_collection_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleSource("dl_collection_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleSource("mera_test_source_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("mera_test_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("detail_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("biaozhu_layer_id_line");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("satellite");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("earthquakeCircle");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("map-strect-layer");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("contour-layer");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("symbol_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("museum_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("google_layer");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("detail_layer");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("collection_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("self_collection_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("vr_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("hangpai_layer_id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("draw-line-layer-id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("draw-address-layer-id");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("mark_layer_id");
            // The terrain source and sky layer are removed too, since addSkyAndRaster adds them
            // again on every load.
            binding.mapView.getMapboxMap().getStyle().removeStyleSource("TERRAIN_SOURCE");
            binding.mapView.getMapboxMap().getStyle().removeStyleLayer("sky-layer");
        }
    }

    /**
     * Dismisses the rationale dialog, then looks only at the first grant result. A grant for
     * REQUEST_CODE runs daohang. A grant for REQUEST_CODE_TOURSIM retries navigation with the site
     * the navigation dialog holds.
     */
    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CheckPermissionDialog.dismissDialog();
        if (code == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户授予了位置权限，可以开始导航
                daohang();
            }
        } else if (code == REQUEST_CODE_TOURSIM) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户授予了位置权限，可以开始导航
                if (mTourismNavDialog != null && mTourismNavDialog.mVideoBean != null) {
                    gotoTourismNav(mTourismNavDialog.mVideoBean);
                }
            }
        }
        super.onRequestPermissionsResult(code, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picking a layer replaces the whole configuration and reloads the style, which rebuilds every
     * overlay.
     */
    @Override
    public void clickMapItem(MapCodeEntity mapCodeEntity, boolean isAdd) {
        mCurrentMapConfig = mapCodeEntity;
        updateBySwitchStyleFlag();
    }

    /**
     * Flies at a linear pace to the point with pitch 0. The coordinate text shows the target at
     * once rather than when the flight ends. Without the camera plugin, the map jumps there with
     * the current pitch.
     */
    private void flyToPoint(Point point, double level) {
        CameraAnimationsPlugin camera = binding.mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
        if (camera != null) {
            CameraOptions cameraPosition = new CameraOptions.Builder()
                    .center(point)
                    .zoom(level)
                    .pitch(0d).build();
            MapAnimationOptions options = new MapAnimationOptions.Builder()
                    .interpolator(new LinearInterpolator())
                    .duration(FlySpeedEnum.getFlySpeedTime(this)).build();
            camera.flyTo(cameraPosition, options);
            updateLatLngText(point);
        } else {
            moveCamera(level, point, pitchLevel);
        }
    }

    /**
     * Builds the point with gt as longitude and lt as latitude, then flies there at zoom 15.
     */
    @Override
    public void clickUserPoint(UserPoint.PointInfo pointInfo) {
        flyToPoint(Point.fromLngLat(Double.parseDouble(pointInfo.gt), Double.parseDouble(pointInfo.lt)), 15d);
    }

    @Override
    public void updateUserPoint(boolean isCheck) {
        updateBySwitchStyleFlag();
    }

    /**
     * Uses only the first entry of the group. If isAllow is false for that entry, an error toast
     * is shown instead of a flight; an empty or null group does nothing.
     */
    @Override
    public void clickMarkGroupBean(MarkResponse.MarkGroupBean bean) {
        if (bean != null && bean.getInfoList() != null && bean.getInfoList().size() > 0) {
            MarkResponse.MarkBean infoBean = bean.getInfoList().get(0);
            if (infoBean != null && infoBean.isAllow()) {
                flyToPoint(Point.fromLngLat(Double.parseDouble(infoBean.getGt()), Double.parseDouble(infoBean.getLt())), 15d);
            } else {
                showToast("经纬度位置错误");
            }
        }
    }

    /**
     * A null list is ignored. Otherwise the list is replaced and the style reloaded, so
     * addCollectSelf redraws it.
     */
    @Override
    public void updateUserPointMy(List<MarkResponse.MarkGroupBean> myData) {
        if (myData != null) {
            mUserSelfPoints.clear();
            mUserSelfPoints.addAll(myData);
            updateBySwitchStyleFlag();
        }
    }

    /**
     * mCollectFeature is the collection handed to mCollectGeoJsonSource. It is kept so single
     * points can be added or removed without a reload.
     */
    private FeatureCollection mCollectFeature;
    private GeoJsonSource mCollectGeoJsonSource;

    /**
     * Toggles one public point. Features are matched by point_id, and the last match wins. An open
     * point with no match is added, a closed point with a match is removed, and any other case
     * leaves the list unchanged before it is sent again. If the layer was never built, the style
     * is reloaded instead.
     */
    @Override
    public void clickPublicPointSwitch(UserPoint.PointInfo pointInfo) {
        if (mCollectFeature != null && mCollectGeoJsonSource != null) {
            List<Feature> list = mCollectFeature.features();
            if (list == null) return;
            Feature removeF = null;
            for (Feature listNewItem : list) {
                String point_id = listNewItem.getStringProperty("point_id");
                if (TextUtils.equals(point_id, pointInfo.id)) {
                    removeF = listNewItem;
                }
            }
            if (removeF == null && pointInfo.isOpen) {
                //增加
                Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(pointInfo.gt), Double.parseDouble(pointInfo.lt)));
                // New features get the same properties that addCollect writes, so they render with
                // the same icon and label.
                feature.addStringProperty(
                        "icon_key",
                        "icon_red_property"
                );
                feature.addStringProperty(
                        "point_id",
                        pointInfo.id
                );
                feature.addStringProperty(
                        "icon_name_test",
                        pointInfo.groupName
                );
                list.add(feature);
            } else if (removeF != null && !pointInfo.isOpen) {
                list.remove(removeF);
            }
            // The collection is sent to the source again after every toggle, even when nothing was
            // added or removed.
            mCollectGeoJsonSource.featureCollection(mCollectFeature);
        } else {
            updateBySwitchStyleFlag();
        }

    }

    private GeoJsonSource mMyCollectGeoJsonSource;

    /**
     * Rebuilds the whole self-mark collection from mUserSelfPoints instead of toggling one entry.
     * Closed groups, groups without entries, and entries for which isAllow is false are left out.
     * A null source means the layer was never built, so the style is reloaded.
     */
    @Override
    public void clickMyMarkSwitch(MarkResponse.MarkGroupBean markGroupBean) {
        if (mMyCollectGeoJsonSource == null) {
            updateBySwitchStyleFlag();
            return;
        }
        List<Feature> list = new ArrayList<>();
        for (MarkResponse.MarkGroupBean listNewItem : mUserSelfPoints) {
            if (listNewItem.getInfoList() != null && listNewItem.isOpen) {
                for (MarkResponse.MarkBean markBean : listNewItem.getInfoList()) {
                    if (markBean.isAllow()) {
                        Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(markBean.getGt()),
                                Double.parseDouble(markBean.getLt())));
                        feature.addStringProperty(
                                "icon_key",
                                "icon_red_property"
                        );
                        feature.addStringProperty(
                                "icon_name_test",
                                markBean.getName()
                        );
                        list.add(feature);
                    }
                }
            }
        }
        // A new collection object replaces the source's data each time.
        mMyCollectGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(list));
    }

    /**
     * A null list is ignored. Otherwise the list replaces mDlPoints and the style is reloaded.
     */
    @Override
    public void updateDlPoint(List<DlMarkResponse> dlData) {
        if (dlData != null) {
            mDlPoints.clear();
            mDlPoints.addAll(dlData);
            updateBySwitchStyleFlag();
        }
    }

    /**
     * Performs the same rebuild as clickMyMarkSwitch, but reads mDlPoints into the dl collection
     * source.
     */
    @Override
    public void clickDlMarkSwitch(DlMarkResponse favoritesBean) {
        if (mDlCollectGeoJsonSource == null) {
            updateBySwitchStyleFlag();
            return;
        }
        List<Feature> list = new ArrayList<>();
        for (DlMarkResponse listNewItem : mDlPoints) {
            if (listNewItem.infoList != null && listNewItem.isOpen) {
                for (DlMarkResponse.InfoListBean markBean : listNewItem.infoList) {
                    if (markBean.isAllow()) {
                        Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(markBean.gt),
                                Double.parseDouble(markBean.lt)));
                        feature.addStringProperty(
                                "icon_key",
                                "icon_red_property"
                        );
                        feature.addStringProperty(
                                "icon_name_test",
                                markBean.name
                        );
                        list.add(feature);
                    }
                }
            }
        }
        mDlCollectGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(list));
    }

    /**
     * Flies to the first entry of the group at zoom 15 when isAllow is true for it; otherwise
     * shows an error toast. An empty or null group does nothing.
     */
    @Override
    public void clickDlMarkGroupBean(DlMarkResponse favoritesBean) {
        if (favoritesBean != null && favoritesBean.infoList != null && favoritesBean.infoList.size() > 0) {
            DlMarkResponse.InfoListBean infoBean = favoritesBean.infoList.get(0);
            if (infoBean != null && infoBean.isAllow()) {
                flyToPoint(Point.fromLngLat(Double.parseDouble(infoBean.gt), Double.parseDouble(infoBean.lt)), 15d);
            } else {
                Toast.makeText(this, "经纬度位置错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads overlay visibility from the user_point_visable preferences. Type 0 reads user_point,
     * type 1 reads user_point_self, and any other value reads user_point_dl. A missing key counts
     * as hidden.
     */
    private boolean getPointModel(Context context, int type) {
        if (type == 0) {
            SharedPreferences preferences = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            return preferences.getBoolean("user_point", false);
        } else if (type == 1) {
            SharedPreferences preferences = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
            return preferences.getBoolean("user_point_self", false);
        }
        SharedPreferences preferences = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
        return preferences.getBoolean("user_point_dl", false);
    }

    /**
     * Builds the dl marker layer from open groups and the entries for which isAllow is true. With
     * no data it returns before creating the source, which leaves mDlCollectGeoJsonSource null.
     */
    private void addDlCollect(Style style) {
        if (mDlPoints == null || mDlPoints.size() == 0) {
            return;
        }
        // All three overlay builders register the same marker bitmap under red_icon_id.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.red_marker);
        ImageExtensionImpl.Builder builder = new ImageExtensionImpl.Builder("red_icon_id");
        builder.bitmap(icon);
        ImageExtensionImpl  imageExtension = new ImageExtensionImpl(builder);
        imageExtension.bindTo(style);

        List<Feature> list = new ArrayList<>();
        // Only groups that are open and have an entry list contribute, and within them only
        // entries for which isAllow is true.
        for (DlMarkResponse listNewItem : mDlPoints) {
            if (listNewItem.infoList != null && listNewItem.isOpen) {
                for (DlMarkResponse.InfoListBean markBean : listNewItem.infoList) {
                    if (markBean.isAllow()) {
                        Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(markBean.gt),
                                Double.parseDouble(markBean.lt)));
                        feature.addStringProperty(
                                "icon_key",
                                "icon_red_property"
                        );
                        feature.addStringProperty(
                                "icon_name_test",
                                markBean.name
                        );
                        list.add(feature);
                    }
                }
            }
        }
        GeoJsonSource.Builder sourceBuilder = new GeoJsonSource.Builder("dl_collection_source_id");
        mDlCollectGeoJsonSource = new GeoJsonSource(sourceBuilder);
        // The source is stored in the field before binding, so clickDlMarkSwitch can later send
        // new data to it.
        mDlCollectGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(list));
        mDlCollectGeoJsonSource.bindTo(style);
        // Icons are anchored at their bottom edge and shifted 7 units up. Labels come from
        // icon_name_test in white at size 12, and overlapping icons are still drawn.
        SymbolLayer layer = new SymbolLayer("dl_collection_layer_id", "dl_collection_source_id");
        layer.iconImage("red_icon_id");
        layer.textField(Expression.get("icon_name_test"));
        layer.textColor(Color.parseColor("#FFFFFF"));
        List<Double> offsets = new ArrayList<>();
        offsets.add(0d);
        offsets.add(-7d);
        layer.iconOffset(offsets);
        layer.iconAnchor(IconAnchor.BOTTOM);
        layer.textSize(12d);
        layer.iconAllowOverlap(true);
        layer.bindTo(style);
    }

    /**
     * Works like addDlCollect, but reads mUserSelfPoints and stores the source in
     * mMyCollectGeoJsonSource.
     */
    private void addCollectSelf(Style style) {
        if (mUserSelfPoints == null || mUserSelfPoints.size() == 0) {
            return;
        }
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.red_marker);
        ImageExtensionImpl.Builder builder = new ImageExtensionImpl.Builder("red_icon_id");
        builder.bitmap(icon);
        ImageExtensionImpl  imageExtension = new ImageExtensionImpl(builder);
        imageExtension.bindTo(style);

        // Features carry only the icon key and the name label; no point_id is written.
        List<Feature> list = new ArrayList<>();
        for (MarkResponse.MarkGroupBean listNewItem : mUserSelfPoints) {
            if (listNewItem.getInfoList() != null && listNewItem.isOpen) {
                for (MarkResponse.MarkBean markBean : listNewItem.getInfoList()) {
                    if (markBean.isAllow()) {
                        Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(markBean.getGt()),
                                Double.parseDouble(markBean.getLt())));
                        feature.addStringProperty(
                                "icon_key",
                                "icon_red_property"
                        );
                        feature.addStringProperty(
                                "icon_name_test",
                                markBean.getName()
                        );
                        list.add(feature);
                    }
                }
            }
        }
        GeoJsonSource.Builder sourceBuilder = new GeoJsonSource.Builder("self_collection_source_id");
        mMyCollectGeoJsonSource = new GeoJsonSource(sourceBuilder);
        mMyCollectGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(list));
        mMyCollectGeoJsonSource.bindTo(style);
        // This layer id differs from the dl and public layers, so the three overlays can be drawn
        // together.
        SymbolLayer layer = new SymbolLayer("self_collection_layer_id", "self_collection_source_id");
        layer.iconImage("red_icon_id");
        layer.textField(Expression.get("icon_name_test"));
        layer.textColor(Color.parseColor("#FFFFFF"));
        List<Double> offsets = new ArrayList<>();
        offsets.add(0d);
        offsets.add(-7d);
        layer.iconOffset(offsets);
        layer.iconAnchor(IconAnchor.BOTTOM);
        layer.textSize(12d);
        layer.iconAllowOverlap(true);
        layer.bindTo(style);
    }

    /**
     * Builds the public point layer from mUserPoints, using only open points. Unlike the other
     * builders, it adds a point_id property and keeps the collection in mCollectFeature, so
     * clickPublicPointSwitch can edit it in place.
     */
    private void addCollect(Style style) {
        if (mUserPoints == null || mUserPoints.size() == 0) {
            return;
        }
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.red_marker);
        ImageExtensionImpl.Builder builder = new ImageExtensionImpl.Builder("red_icon_id");
        builder.bitmap(icon);
        ImageExtensionImpl  imageExtension = new ImageExtensionImpl(builder);
        imageExtension.bindTo(style);

        List<Feature> list = new ArrayList<>();
        for (UserPoint.PointInfo item : mUserPoints) {
            if (item.isOpen) {
                // A coordinate that fails to parse throws out of this builder. The catch in
                // onStyleLoaded then stops every layer that would have been added after it.
                Feature feature = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(item.gt),
                        Double.parseDouble(item.lt)));
                feature.addStringProperty(
                        "icon_key",
                        "icon_red_property"
                );
                feature.addStringProperty(
                        "point_id",
                        item.id
                );
                feature.addStringProperty(
                        "icon_name_test",
                        item.groupName
                );
                list.add(feature);
            }
        }
        GeoJsonSource.Builder sourceBuilder = new GeoJsonSource.Builder("collection_source_id");
        mCollectGeoJsonSource = new GeoJsonSource(sourceBuilder);
        // The same collection object is stored in the field and passed to the source.
        mCollectFeature = FeatureCollection.fromFeatures(list);
        mCollectGeoJsonSource.featureCollection(mCollectFeature);
        mCollectGeoJsonSource.bindTo(style);
        // Uses the same icon, label, anchor and offset settings as the other two overlay layers,
        // under its own id.
        SymbolLayer layer = new SymbolLayer("collection_layer_id", "collection_source_id");
        layer.iconImage("red_icon_id");
        layer.textField(Expression.get("icon_name_test"));
        layer.textColor(Color.parseColor("#FFFFFF"));
        layer.iconAnchor(IconAnchor.BOTTOM);
        List<Double> offsets = new ArrayList<>();
        offsets.add(0d);
        offsets.add(-7d);
        layer.iconOffset(offsets);
        layer.textSize(12d);
        layer.iconAllowOverlap(true);
        layer.bindTo(style);
    }


}
