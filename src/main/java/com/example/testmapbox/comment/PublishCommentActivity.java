/*
 * Screen for composing and publishing a map-circle post: the user enters a title and text, picks a
 * location, and attaches images that are compressed and uploaded one request each, with the
 * returned URLs kept in an adapter-backed list. Launch extras choose the mode: a panorama extra
 * fills one fixed image and reverse-geocodes its WGS84 shooting point, while mark-group or drawing
 * extras prefill text and reverse-geocode a point. Reverse-geocode lookups and manual picks from
 * the search screen, delivered over EventBus, share a generation counter so that only the newest
 * result is applied. Sending checks login, location and images, builds SendCommentParams and hands
 * them to CommentPublishUtils, whose shared in-flight flag blocks a second publish.
 */
package com.example.testmapbox.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityPulishCommentBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.GlideEngine;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.SearchResultBean;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.PointConvertUtils;
import com.example.testmapbox.utils.TextSpanUtils;
import com.example.testmapbox.utils.ViewUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布新的地图圈评论
 */
public class PublishCommentActivity extends BaseActivity {
    /**
     * Intent extra keys. The presence of the image URL key alone switches the screen into panorama
     * mode in configurePanoramaPublish, and the longitude and latitude are read as strings.
     */
    public static final String EXTRA_PANORAMA_IMAGE_URL = "panorama_image_url";
    public static final String EXTRA_PANORAMA_NAME = "panorama_name";
    public static final String EXTRA_PANORAMA_LONGITUDE = "panorama_longitude";
    public static final String EXTRA_PANORAMA_LATITUDE = "panorama_latitude";
    private ActivityPulishCommentBinding mBinding;
    /**
     * Currently chosen location. It is null until a lookup, a launch extra or a manual pick
     * supplies one, and addCollect refuses to send while it is null.
     */
    private SearchResultBean mSearchResultBean;
    private String mShareCode;
    /**
     * Backing list shared with mAddImageAdapter. An item with isAdd true is the add placeholder,
     * kept at index 0 while fewer than six images are held; every other item carries an uploaded
     * imageUrl.
     */
    private ArrayList<AddImageBean> mAddImageBeans;
    private AddImageAdapter mAddImageAdapter;
    /**
     * Request code passed to the album picker and matched in onActivityResult.
     */
    private int REQUEST_CODE = 0x1234;
    /**
     * Uploads still awaiting a response; set to the number of picked photos and decremented by
     * checkUploadEnd.
     */
    private int uploadNumber;
    /**
     * Post type sent as SendCommentParams.type: 0 for a panorama or a plain launch, 1 for a mark
     * group, and the caller's mType extra (default 2) for drawings.
     */
    private int mType;
    private boolean panoramaPublish;        //当前为全景发布
    /**
     * Makes the invalid-login handling run once, even when several parallel uploads are rejected.
     */
    private boolean authenticationFailureHandled;
    /**
     * Parsed panorama shooting point in WGS84. When present it is the coordinate that gets
     * published, whatever address the user picks.
     */
    private MapCircleCoordinatePolicy.Coordinates panoramaSourceCoordinates;
    private String panoramaName;
    /**
     * Incremented for each reverse-geocode request and each manual pick. A callback carrying an
     * older value is ignored, so a slow lookup cannot overwrite a newer address.
     */
    private int addressRequestGeneration;   //地址拾取回调版本号
    /**
     * City-level label from the last panorama address result, fed back into resolveManual when the
     * user picks a place by hand.
     */
    private String panoramaCityLabel = "";  //全景地址基础市级区域
    /**
     * Reset to false at the start of every panorama lookup. Panorama posts are refused until a
     * resolved address reports isPrecise.
     */
    private boolean panoramaAddressPrecise; //当前全景地址已达到可发布精度

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityPulishCommentBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The address screen is opened as a plain activity; its choice comes back through
        // onMessageEvent, not onActivityResult.
        mBinding.llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(createAddressSearchIntent());
            }
        });

        //添加图片
        mAddImageBeans = new ArrayList<>();
        // The list starts with only the add placeholder, so the grid shows a single add tile.
        AddImageBean addImageBean = new AddImageBean();
        addImageBean.isAdd = true;
        mAddImageBeans.add(addImageBean);
        mAddImageAdapter = new AddImageAdapter(mAddImageBeans);
        mBinding.listAdd.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.listAdd.setAdapter(mAddImageAdapter);
        mAddImageAdapter.addChildClickViewIds(R.id.iv_delete,R.id.fr_default);  //给 删除和添加占位图 添加点击事件
        mAddImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AddImageBean bean = mAddImageBeans.get(position);
                // Panorama mode ignores both delete and add taps, keeping its single image fixed.
                if (panoramaPublish) {
                    return;
                }
                if (R.id.iv_delete == view.getId()){
                    if(!bean.isAdd){
                        mAddImageAdapter.removeAt(position);
                        // After a removal the placeholder is restored at index 0 if it had been
                        // dropped when the list was full. For example, six images with no
                        // placeholder become five images plus the add tile.
                        if(mAddImageBeans.size() > 0 && !mAddImageBeans.get(0).isAdd){
                            AddImageBean addImageBean = new AddImageBean();
                            addImageBean.isAdd = true;
                            mAddImageAdapter.addData(0,addImageBean);
                        }
                    }
                } else if (R.id.fr_default == view.getId()){
                    if(bean.isAdd){
                        addImage();
                    }
                }
            }
        });
        //发送
        mBinding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommentPublishUtils.isSendCommenting) {   //不能有评论正在发布
                    addCollect();   //发布评论
                } else {
                    showToast("您有一条地图圈正在发布中，请稍后再试");
                }
            }
        });

        // Registered before the panorama branch can finish the activity early, so the unregister
        // in onDestroy has a matching registration on every path through onCreate.
        EventBus.getDefault().register(this);

        // Panorama launches skip all the other extras. This must run after the adapter exists,
        // because it replaces the list contents.
        if (configurePanoramaPublish(getIntent())) {
            return;
        }
        
        // This is independent of the branches below; a later reverse-geocode result from them
        // replaces this address.
        if (getIntent().hasExtra("mSearchResult")){ //地点
            mSearchResultBean = (SearchResultBean) getIntent().getSerializableExtra("mSearchResult");
            mBinding.tvAddress.setText(mSearchResultBean.getName());
        }
        // Mark-group launch: the prefilled text is rendered with '#' spans and made clickable, and
        // only the first mark's coordinates are looked up.
        if (getIntent().hasExtra("mMarkGroupBeanNew")){
            mType = 1;
            String defaultContext = getIntent().getStringExtra("defaultContext");
            if(!TextUtils.isEmpty(defaultContext)){
                mBinding.etvContent.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.etvContent.setText(TextSpanUtils.createSpan(this, defaultContext, "#", null));
            }
            mShareCode = getIntent().getStringExtra("mShareCode");
            MarkGroupBeanNew markGroupBeanNew = (MarkGroupBeanNew) getIntent().getSerializableExtra("mMarkGroupBeanNew");
            if(markGroupBeanNew != null && markGroupBeanNew.getInfoListData() != null && markGroupBeanNew.getInfoListData().size() > 0){
                MarkBeanNew markBeanNew = markGroupBeanNew.getInfoListData().get(0);
                queryAddress(markBeanNew.getGt(), markBeanNew.getLt());
            }
        }else if (getIntent().getBooleanExtra("isFormDraw",false)){
            mType = getIntent().getIntExtra("mType", 2);
            String defaultContext = getIntent().getStringExtra("defaultContext");
            if(!TextUtils.isEmpty(defaultContext)){
                mBinding.etvContent.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.etvContent.setText(TextSpanUtils.createSpan(this, defaultContext, "#", null));
            }
            mShareCode = getIntent().getStringExtra("mShareCode");
            queryAddress(getIntent().getStringExtra("longStr"), getIntent().getStringExtra("laStr"));
        }
    }

    /**
     * Returns true for any panorama launch, whether it was set up or the activity finished because
     * the image URL was empty; false lets normal setup continue.
     */
    private boolean configurePanoramaPublish(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PANORAMA_IMAGE_URL)) {
            return false;
        }
        panoramaPublish = true;
        mType = 0;
        String imageUrl = intent.getStringExtra(EXTRA_PANORAMA_IMAGE_URL);
        panoramaName = intent.getStringExtra(EXTRA_PANORAMA_NAME);
        if (TextUtils.isEmpty(imageUrl)) {
            showToast("该全景暂时无法发布");
            finish();
            return true;
        }
        // The placeholder is replaced by the one fixed panorama image, and deletion is switched
        // off in the adapter.
        mAddImageBeans.clear();
        AddImageBean imageBean = new AddImageBean();
        imageBean.isAdd = false;
        imageBean.imageUrl = imageUrl;
        mAddImageBeans.add(imageBean);
        mAddImageAdapter.setDeleteEnabled(false);
        mAddImageAdapter.notifyDataSetChanged();
        mBinding.tvImageHint.setText("* 本次只发布1个全景图");
        mBinding.tvPublishNotice.setText("全景动态仅限发布周边实景，禁止发布无关或违规内容。内容审核通过后即可在地图圈中点击浏览360°全景。");
        // The title falls back to a fixed label when no name is given, and the cursor is moved to
        // the end of the prefilled text.
        String title = TextUtils.isEmpty(panoramaName) ? "全景作品" : panoramaName.trim();
        mBinding.etvTitle.setText(title);
        mBinding.etvTitle.setSelection(mBinding.etvTitle.length());
        // The address text starts as a generic label until the reverse-geocode result arrives.
        initializePanoramaLocation(intent.getStringExtra(EXTRA_PANORAMA_LONGITUDE),
                intent.getStringExtra(EXTRA_PANORAMA_LATITUDE), "全景拍摄位置");
        return true;
    }

    private void initializePanoramaLocation(String longitude, String latitude, String address) {
        // If the coordinates don't parse, no location is set, so publishing stops at the
        // missing-location check until the user picks one by hand.
        panoramaSourceCoordinates = MapCircleCoordinatePolicy.parse(longitude, latitude);
        if (panoramaSourceCoordinates == null) {
            return;
        }
        // A provisional bean is set at once so the screen has a location before the lookup
        // returns. panoramaAddressPrecise is still false, so publishing waits for the lookup or a
        // manual pick.
        mSearchResultBean = new SearchResultBean();
        mSearchResultBean.isSelected = true;
        mSearchResultBean.name = address;
        mSearchResultBean.setAddress(address);
        mSearchResultBean.setLatitude(panoramaSourceCoordinates.getLatitude());
        mSearchResultBean.setLongitude(panoramaSourceCoordinates.getLongitude());
        mSearchResultBean.setCoordinateSystem("WGS84");
        mBinding.tvAddress.setText(address);
        queryPanoramaAddress();
    }

    private Intent createAddressSearchIntent() {
        Intent intent = new Intent(PublishCommentActivity.this, SearchAddressActivity.class);
        // For panoramas the search screen is anchored at the shooting point after gcj_encrypt
        // conversion. The extras are left out if the converted map lacks either key.
        if (panoramaPublish && panoramaSourceCoordinates != null) {
            Map<String, Double> mapPoint = PointConvertUtils.gcj_encrypt(
                    panoramaSourceCoordinates.getLatitude(), panoramaSourceCoordinates.getLongitude());
            Double lat = mapPoint.get("lat");
            Double lon = mapPoint.get("lon");
            if (lat != null && lon != null) {
                intent.putExtra("anchor_latitude", lat);
                intent.putExtra("anchor_longitude", lon);
            }
        }
        return intent;
    }

    //根据经纬度查询地址
    private void queryAddress(String longStr, String laStr) {
        // Claims a new generation before any other work, which invalidates callbacks from earlier
        // lookups.
        final int requestGeneration = ++addressRequestGeneration;
        try {
            showLoading();
            //根据经纬度查询名称
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(laStr), Double.parseDouble(longStr));
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Loading is dismissed before the staleness check, so every callback clears
                    // the indicator.
                    dismissLoading();
                    if (requestGeneration != addressRequestGeneration) {
                        return;
                    }
                    // Unlike the panorama lookup, this does not inspect the result code: any
                    // non-null address is used. The coordinates stored are the parsed input, not
                    // the geocoder's.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        mSearchResultBean = new SearchResultBean();
                        mSearchResultBean.isSelected = true;
                        mSearchResultBean.name = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        mSearchResultBean.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        mSearchResultBean.setLatitude(Double.parseDouble(laStr));
                        mSearchResultBean.setLongitude(Double.parseDouble(longStr));
                        mBinding.tvAddress.setText(mSearchResultBean.getName());
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                }
            });

            // Searches within a 10-metre radius, with the point given in AMap's own coordinate
            // type.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 10, "autonavi");
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);

        }catch (Exception e){
            dismissLoading();
            e.printStackTrace();
        }
    }

    //根据全景实拍点查询标准地址
    private void queryPanoramaAddress() {
        if (panoramaSourceCoordinates == null) {
            return;
        }
        final int requestGeneration = ++addressRequestGeneration;
        // Cleared before the request, so a publish attempt made during the lookup is refused.
        panoramaAddressPrecise = false;
        try {
            showLoading();
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    dismissLoading();
                    if (requestGeneration != addressRequestGeneration) {
                        return;
                    }
                    // Only a success code with a non-null address is applied. On any other outcome
                    // the provisional address stays and the post remains blocked.
                    RegeocodeAddress regeocodeAddress = rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null
                            ? regeocodeResult.getRegeocodeAddress() : null;
                    if (regeocodeAddress != null) {
                        applyPanoramaAddress(regeocodeAddress);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });
            LatLonPoint point = new LatLonPoint(panoramaSourceCoordinates.getLatitude(),
                    panoramaSourceCoordinates.getLongitude());
            // Uses a wider 3000-metre radius, with the point marked as GPS, i.e. the raw shooting
            // point. Extensions 'all' asks for the POI, AOI and road lists read in
            // applyPanoramaAddress.
            RegeocodeQuery query = new RegeocodeQuery(point, 3000, "gps");
            query.setExtensions("all");
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            // A failure here only hides the loading indicator; the provisional address and the
            // false precision flag remain.
            dismissLoading();
        }
    }

    private void applyPanoramaAddress(RegeocodeAddress addr) {
        // Hands every address part to MapCirclePanoramaAddressPolicy.resolve, including the chosen
        // nearby place, the first named AOI, street plus number and the first named road. An empty
        // result changes nothing.
        MapCirclePanoramaAddressPolicy.Result result = MapCirclePanoramaAddressPolicy.resolve(
                addr.getFormatAddress(), addr.getProvince(), addr.getCity(), addr.getDistrict(),
                addr.getTownship(), choosePanoramaSpecificPlace(addr), addr.getNeighborhood(),
                addr.getBuilding(), firstAoiName(addr.getAois()),
                streetAndNumber(addr.getStreetNumber()), firstRoadName(addr.getRoads()));
        if (TextUtils.isEmpty(result.getAddress())) {
            return;
        }
        mSearchResultBean.name = result.getAddress();
        mSearchResultBean.setAddress(result.getAddress());
        // The coordinates are reset to the shooting point, so the bean carries the WGS84 source
        // rather than anything from the geocoder.
        mSearchResultBean.setLatitude(panoramaSourceCoordinates.getLatitude());
        mSearchResultBean.setLongitude(panoramaSourceCoordinates.getLongitude());
        mSearchResultBean.setCoordinateSystem("WGS84");
        // City label and precision are kept for later manual picks and for the publish check.
        panoramaCityLabel = result.getCityLabel();
        panoramaAddressPrecise = result.isPrecise();
        mBinding.tvAddress.setText(result.getAddress());
    }

    private String choosePanoramaSpecificPlace(RegeocodeAddress addr) {
        // Collects each non-null POI's title and distance as a candidate. Choosing among them,
        // with the administrative names as extra input, is left to chooseNearestPlace.
        ArrayList<MapCirclePanoramaAddressPolicy.PlaceCandidate> candidates = new ArrayList<>();
        List<PoiItem> pois = addr.getPois();
        if (pois != null) {
            for (PoiItem poi : pois) {
                if (poi != null) {
                    candidates.add(new MapCirclePanoramaAddressPolicy.PlaceCandidate(
                            poi.getTitle(), poi.getDistance()));
                }
            }
        }
        return MapCirclePanoramaAddressPolicy.chooseNearestPlace(candidates, addr.getProvince(),
                addr.getCity(), addr.getDistrict(), addr.getTownship());
    }

    /**
     * Returns the first AOI with a non-empty name, or an empty string when the list is null or has
     * none.
     */
    private String firstAoiName(List<AoiItem> items) {
        if (items != null) {
            for (AoiItem item : items) {
                if (item != null && !TextUtils.isEmpty(item.getAoiName())) {
                    return item.getAoiName();
                }
            }
        }
        return "";
    }

    /**
     * Returns the first road with a non-empty name, or an empty string when the list is null or
     * has none.
     */
    private String firstRoadName(List<RegeocodeRoad> roads) {
        if (roads != null) {
            for (RegeocodeRoad road : roads) {
                if (road != null && !TextUtils.isEmpty(road.getName())) {
                    return road.getName();
                }
            }
        }
        return "";
    }

    /**
     * Joins street and number only when both are non-empty after trimming; if the street already
     * contains the number, the street is returned alone. Example: street 'Main Rd' and number '12'
     * give 'Main Rd12', while street 'Main Rd 12' with number '12' gives 'Main Rd 12'.
     */
    private String streetAndNumber(StreetNumber value) {
        if (value == null) {
            return "";
        }
        String street = TextUtils.isEmpty(value.getStreet()) ? "" : value.getStreet().trim();
        String number = TextUtils.isEmpty(value.getNumber()) ? "" : value.getNumber().trim();
        if (TextUtils.isEmpty(street) || TextUtils.isEmpty(number)) {
            return "";
        }
        return street.contains(number) ? street : street + number;
    }

    //发布评论
    private void addCollect() {
        // The token is re-read from storage on each send. A missing token sends the user to login
        // and closes this screen.
        final String token = MapSharePreUtils.getStoredLoginToken(this);
        if (TextUtils.isEmpty(token)) {
            showToast("登录已失效，请重新登录");
            VipUtils.gotoLogin(this);
            finish();
            return;
        }

        String name = mBinding.etvTitle.getText().toString().trim();
        // Panorama titles fall back to the launch name when the field is empty. Both kinds of
        // title pass through CommentMediaUtils before use.
        if (panoramaPublish) {
            name = CommentMediaUtils.panoramaTitle(TextUtils.isEmpty(name) ? panoramaName : name);
        } else {
            name = CommentMediaUtils.regularTitle(name);
        }
        String intro = MapCircleTextPolicy.normalizeForTransport(mBinding.etvContent.getText());
        // Checks run in this order: location, at least one image, exactly one image for panoramas,
        // then a precise panorama address.
        if (mSearchResultBean == null) {
            showToast("请选择所在位置");
            return;
        }
        if (!hasImageData()) {
            showToast("请添加至少一张图片");
            return;
        }
        if (panoramaPublish && imageDataCount() != 1) {
            showToast("本次只能发布1个全景");
            return;
        }
        if (panoramaPublish && !panoramaAddressPrecise) {
            showToast("未找到具体地点，请选择村庄或具体地点");
            return;
        }

        String finalLng;
        String finalLat;
        // Panoramas publish the parsed shooting point unchanged; other posts convert the chosen
        // location with gcj_decrypt before sending.
        if (panoramaPublish && panoramaSourceCoordinates != null) {
            finalLng = String.valueOf(panoramaSourceCoordinates.getLongitude());
            finalLat = String.valueOf(panoramaSourceCoordinates.getLatitude());
        } else {
            Map<String, Double> mapPoint = PointConvertUtils.gcj_decrypt(mSearchResultBean.getLatitude(), mSearchResultBean.getLongitude());
            finalLng = String.valueOf(mapPoint.get("lon"));
            finalLat = String.valueOf(mapPoint.get("lat"));
        }

        SendCommentParams sendCommentParams = new SendCommentParams();
        sendCommentParams.name = !TextUtils.isEmpty(name) ? name : "";
        sendCommentParams.intro = !TextUtils.isEmpty(intro) ? intro : "";
        sendCommentParams.gtId = finalLng;
        sendCommentParams.ltId = finalLat;
        // The display name, not the separate address field, is sent as the address.
        sendCommentParams.address = mSearchResultBean != null ? mSearchResultBean.getName() : "";

        // URLs are joined with commas and the placeholder is skipped. With the placeholder at
        // index 0, the list [add, a, b] yields 'a,b'.
        StringBuilder picUrl = new StringBuilder();
        for(int i = 0; i < mAddImageBeans.size(); i++){
            if(!mAddImageBeans.get(i).isAdd){
                picUrl.append(mAddImageBeans.get(i).imageUrl);
                if(i != mAddImageBeans.size() - 1){
                    picUrl.append(",");
                }
            }
        }
        sendCommentParams.picUrl = picUrl.toString();

        sendCommentParams.type = mType;
        // The share code is set only when non-empty; otherwise the params keep their default.
        if (!TextUtils.isEmpty(mShareCode)) {
            sendCommentParams.code = mShareCode;
        }

        // The shared in-flight flag is read again here, after validation and just before sending.
        if (CommentPublishUtils.isSendCommenting) {   //不能有评论正在发布
            showToast("您有一条地图圈正在发布中，请稍后再试");
            return;
        }

        // The button stays disabled until a failure that keeps the screen open re-enables it.
        mBinding.btnSend.setEnabled(false);
        CommentPublishUtils.sendComment(sendCommentParams, new CommentPublishUtils.PublishResultCallback() {
            @Override
            public void onSuccess() {
                // Callbacks may arrive after the user has left, so UI work runs only while the
                // activity is alive. Success opens the user's own comment home and closes this
                // screen.
                if (!isFinishing() && !isDestroyed()) {
                    Intent intent = new Intent(PublishCommentActivity.this, CommentHomeActivity.class);
                    intent.putExtra("userId", MapSharePreUtils.getUserId(PublishCommentActivity.this));
                    intent.putExtra("isMySelf", true);
                    startActivity(intent);
                    PublishCommentActivity.this.finish();
                }
            }

            @Override
            public void onFailure(boolean releaseToken, boolean emojiRejected) {
                if (!isFinishing() && !isDestroyed()) {
                    // releaseToken closes the screen. Otherwise the button is re-enabled, and for
                    // rejected emoji a dialog asks the user to remove them.
                    if (releaseToken) {
                        finish();
                    } else {
                        mBinding.btnSend.setEnabled(true);
                        if (emojiRejected) {
                            showEmojiCompatibilityDialog();
                        }
                    }
                }
            }
        });
    }

    //提示删除表情后重新发布
    private void showEmojiCompatibilityDialog() {
        new AlertDialog.Builder(this)
                .setTitle("请删除表情后重试")
                .setMessage("当前内容可能包含地图圈暂不支持的表情，请删除表情后重新发布。")
                .setPositiveButton("我知道了", null)
                .show();
    }

    //判断是否已添加图片
    private boolean hasImageData(){
        // True as soon as one non-placeholder item is found. A null list or a placeholder-only
        // list gives false.
        if(mAddImageBeans == null){
            return false;
        }
        boolean bool = false;
        for(AddImageBean bean : mAddImageBeans){
            if(!bean.isAdd){
                bool = true;
                break;
            }
        }
        return bool;
    }

    /**
     * Counts non-placeholder items; used to require exactly one image in panorama mode.
     */
    private int imageDataCount() {
        if (mAddImageBeans == null) {
            return 0;
        }
        int count = 0;
        for (AddImageBean bean : mAddImageBeans) {
            if (!bean.isAdd) {
                count++;
            }
        }
        return count;
    }

    //添加图片
    private void addImage(){
        if (panoramaPublish) {
            return;
        }
        // Free slots, with the placeholder counted as one list entry. Six images fit in total, so
        // placeholder plus two images (size 3) allows 4 more, and a fresh list (size 1) allows 6.
        int canChoose = 7 - mAddImageBeans.size();
        EasyPhotos.createAlbum(PublishCommentActivity.this, true, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据，图片加载引擎
                .setFileProviderAuthority("com.example.findmapbox.provider")//参数说明：设置FileProvider的 Authority
                .setCount(Math.min(canChoose, 6))//参数说明：最大可选图片数
                .setMinFileSize(1024 * 10) //过滤最小文件
                .start(REQUEST_CODE);//参数说明：请求码
    }

    //接收选择后的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results for REQUEST_CODE are handled, and an empty selection does
        // nothing.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos == null || resultPhotos.size() <= 0) {
                return;
            }
            // Login is checked once before uploads begin, so an expired session does not start a
            // batch.
            if (TextUtils.isEmpty(MapSharePreUtils.getStoredLoginToken(this))) {
                showToast("登录已失效，请重新登录");
                VipUtils.gotoLogin(this);
                finish();
                return;
            }
            // The counter is set before any upload starts, so responses count down from the full
            // batch. For example, 3 photos count 2, 1, 0 and the loader is hidden at 0.
            uploadNumber = resultPhotos.size();
            showTextLoading("上传中..");
            for (int i = 0; i < resultPhotos.size(); i++) {
                uploadPic(resultPhotos.get(i));
            }
        }
    }

    //上传图片
    private void uploadPic(Photo photo) {
        if (photo == null) return;
        File file = new File(photo.path);
        Log.e("xxxxxxxxxx", "源文件的大小是=" + file.length());
        File compressedImage = null;
        // Images are scaled to fit within 1224 by 1632. If compression throws, the original file
        // is uploaded instead.
        try {
            compressedImage = new Compressor(this)
                    .setMaxHeight(1632)
                    .setMaxWidth(1224)
                    .compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (compressedImage != null) {
            Log.e("xxxxxxxxxx", "压缩后的大小是=" + compressedImage.length());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), compressedImage != null ? compressedImage : file);
        // Sent as the 'file' form part, named after the photo.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", photo.name, requestBody);
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), "hello，这是文件描述");
        // The token is captured per upload so that a later rejection can be compared with whatever
        // token is stored by then.
        final String token = MapSharePreUtils.getStoredLoginToken(PublishCommentActivity.this);
        // With no token, the upload is counted as finished before the one-time login redirect.
        if (TextUtils.isEmpty(token)) {
            checkUploadEnd();
            handleMissingAuthentication();
            return;
        }
        NetWorkUtils.getOldMapService().
                uploadImage(ImeiUtils.getIMEIDeviceId(PublishCommentActivity.this), token, body)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                        // Counted down first, so every outcome below, including the early returns,
                        // still advances the batch counter.
                        checkUploadEnd();
                        // An HTTP 401 or 403 is treated as a login failure. Other HTTP errors only
                        // show a toast while the screen is alive.
                        if (!response.isSuccessful()) {
                            if (isAuthenticationFailure(response.code())) {
                                handleAuthenticationFailure(token);
                            } else if (!isFinishing() && !isDestroyed()) {
                                showToast("图片上传服务暂时异常，请稍后重试");
                            }
                            return;
                        }

                        BaseResponse<String> imageResponse = response.body();
                        // The body's own status is checked for 401 or 403 before the lifecycle
                        // check, so a rejected token is handled even after the screen has closed.
                        if (imageResponse != null && isAuthenticationFailure(imageResponse.getStatus())) {
                            handleAuthenticationFailure(token);
                            return;
                        }
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (imageResponse == null) {
                            showToast("服务器返回异常，图片上传失败");
                            return;
                        }
                        // Any body status other than 200 shows the server's description, or a
                        // generic message when that is empty.
                        if (imageResponse.getStatus() != 200) {
                            showToast(TextUtils.isEmpty(imageResponse.getStatusDesc())
                                    ? "图片上传失败，请稍后重试"
                                    : imageResponse.getStatusDesc());
                            return;
                        }
                        if (imageResponse.getData() == null) {
                            showToast("服务器未返回图片地址，上传失败");
                            return;
                        }

                        if(mAddImageBeans.size() >= 6){ //如果已经有6张了，保存之后移除一张最前面的 并把插入的图片插入到最后
                            // Six entries means the placeholder plus five images, with the
                            // placeholder at index 0. Removing it and appending the new image
                            // leaves six images and no add tile.
                            mAddImageAdapter.removeAt(0);
                            AddImageBean addImageBean = new AddImageBean();
                            addImageBean.isAdd = false;
                            addImageBean.imageUrl = imageResponse.getData();
                            mAddImageBeans.add(addImageBean);
                            mAddImageAdapter.notifyDataSetChanged();
                        }else{ //如果没有6张了，直接添加到最后面
                            AddImageBean addImageBean = new AddImageBean();
                            addImageBean.isAdd = false;
                            addImageBean.imageUrl = imageResponse.getData();
                            mAddImageAdapter.addData(addImageBean);
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                        // A network failure also counts the upload as finished; the message is
                        // skipped once the screen has closed.
                        checkUploadEnd();
                        if (!isFinishing() && !isDestroyed()) {
                            showToast("网络连接失败，图片上传失败");
                        }
                    }
                });
    }

    /**
     * Used when no token is stored at all. It redirects to login once, using the application
     * context because this activity may be closing.
     */
    private void handleMissingAuthentication() {
        if (authenticationFailureHandled) {
            return;
        }
        authenticationFailureHandled = true;
        VipUtils.gotoLogin(getApplicationContext());
        if (!isFinishing() && !isDestroyed()) {
            showToast("登录已失效，请重新登录");
            finish();
        }
    }

    /**
     * Ignores the rejection when a different non-empty token is now stored, meaning the user
     * logged in again after this request left. Otherwise the rejected token is invalidated once
     * and the screen closes.
     */
    private void handleAuthenticationFailure(String rejectedToken) {
        if (authenticationFailureHandled) {
            return;
        }
        String currentToken = MapSharePreUtils.getStoredLoginToken(getApplicationContext());
        if (!TextUtils.isEmpty(currentToken) && !TextUtils.equals(rejectedToken, currentToken)) {
            return;
        }
        authenticationFailureHandled = true;
        VipUtils.invalidateRejectedLogin(getApplicationContext(), rejectedToken);
        if (!isFinishing() && !isDestroyed()) {
            showToast("登录已失效，请重新登录");
            finish();
        }
    }

    /**
     * 401 and 403 are handled alike, whether they come from the HTTP status or from the body's
     * status field.
     */
    private static boolean isAuthenticationFailure(int code) {
        return code == 401 || code == 403;
    }

    /**
     * Hides the loader only when the counter reaches exactly zero.
     */
    private void checkUploadEnd(){
        uploadNumber--;
        if(uploadNumber == 0){
            dismissLoading();
        }
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if(messageEvent instanceof SelectAdressEvent){
            SelectAdressEvent adressEvent = (SelectAdressEvent) messageEvent;
            if(adressEvent.mSearchResultBean != null){
                // A manual pick bumps the generation, so a reverse-geocode still in flight cannot
                // replace the user's choice.
                addressRequestGeneration++;
                if (panoramaPublish) {
                    SearchResultBean selected = adressEvent.mSearchResultBean;
                    // Panorama mode rebuilds the address through resolveManual from the saved city
                    // label and the pick's city, area, address and name. It keeps the shooting
                    // point as the coordinates.
                    MapCirclePanoramaAddressPolicy.Result result = MapCirclePanoramaAddressPolicy.resolveManual(
                            panoramaCityLabel, selected.getCityName(),
                            selected.getAdministrativeArea(), selected.getAddress(), selected.getName());
                    mSearchResultBean = selected;
                    mSearchResultBean.isSelected = true;
                    mSearchResultBean.name = result.getAddress();
                    mSearchResultBean.setAddress(result.getAddress());
                    if (panoramaSourceCoordinates != null) {
                        mSearchResultBean.setLatitude(panoramaSourceCoordinates.getLatitude());
                        mSearchResultBean.setLongitude(panoramaSourceCoordinates.getLongitude());
                        mSearchResultBean.setCoordinateSystem("WGS84");
                    }
                    panoramaCityLabel = result.getCityLabel();
                    panoramaAddressPrecise = result.isPrecise();
                    mBinding.tvAddress.setText(result.getAddress());
                } else {
                    // Other modes take the picked bean as it is, including its coordinates, which
                    // addCollect later passes through gcj_decrypt.
                    mSearchResultBean = adressEvent.mSearchResultBean;
                    mBinding.tvAddress.setText(adressEvent.mSearchResultBean.getName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate, then hides the keyboard.
        EventBus.getDefault().unregister(this);
        ViewUtils.hideKeyboard(this);
    }
}
