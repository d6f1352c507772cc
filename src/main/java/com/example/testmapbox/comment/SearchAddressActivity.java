/*
 * Searches for places by keyword and returns the one the user picks as a SelectAdressEvent on
 * EventBus. Each text change calls getChinaAddress, which asks for input tips and falls back to
 * getPoiKeyWord's POI keyword search when the tips give no usable result. Both searches write into
 * searchResults, the list the adapter shows, and both drop replies whose keyword no longer matches
 * mKeyWords. An optional anchor point read from the Intent extras narrows the searches. Without an
 * anchor, the screen asks for fine location permission, locates the device and searches with the
 * located address as the keyword.
 */
package com.example.testmapbox.comment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.ActivitySearchAddressBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.SearchResultBean;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.example.testmapbox.utils.ViewUtils;
import com.mapbox.search.Country;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAddressActivity extends BaseActivity {
    // 搜索锚点经纬度的 Intent Extra 键
    public static final String EXTRA_ANCHOR_LONGITUDE = "anchor_longitude";
    public static final String EXTRA_ANCHOR_LATITUDE = "anchor_latitude";

    /**
     * Matched in onRequestPermissionsResult to pick out this screen's location permission request.
     */
    private final static int REQUEST_CODE = 1;
    private ActivitySearchAddressBinding mBinding;
    /**
     * Keyword of the latest search. Repeated keywords are skipped by comparing against it, and
     * late replies for older keywords are dropped the same way. Empty input resets it to an empty
     * string.
     */
    private String mKeyWords;
    private List<Country> countries;
    /**
     * Shared with the adapter. Every search reply clears and refills this list in place before
     * notifying.
     */
    private ArrayList<SearchResultBean> searchResults = new ArrayList<>();
    // POI 搜索用的锚点：来自 EXTRA_ANCHOR_*，未传入时为 null
    private LatLonPoint panoramaSearchAnchor;
    private SelectAddressAdapter mSelectAddressAdapter;
    /**
     * Created on the first call to location() and reused after that.
     */
    private AMapLocationClientUtils mAMapLocationClientUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySearchAddressBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Read before the text watcher and the permission check are set up, because both depend on
        // whether an anchor exists.
        panoramaSearchAnchor = readSearchAnchor(getIntent());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        countries = new ArrayList<>();
        countries.add(Country.CHINA);
        mBinding.etvWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            // Runs after every edit, so each change of text can start a new request. Unchanged
            // keywords are filtered out inside getChinaAddress.
            getChinaAddress(editable.toString(), panoramaSearchAnchor);
            }
        });
        mSelectAddressAdapter = new SelectAddressAdapter(searchResults);
        mBinding.listAddress.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listAddress.setAdapter(mSelectAddressAdapter);
        mSelectAddressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Same single-choice rule as a radio group. Tapping the chosen row does nothing,
                // and tapping another row moves the choice to it.
                if (searchResults.get(i).isSelected) return;
                // 单选：先取消其他已选中的项
                for (int j =0;j<searchResults.size();j++){
                    SearchResultBean searchResultBean = searchResults.get(j);
                    if (searchResultBean.isSelected&&i!=j){
                        searchResultBean.isSelected =false;
                        mSelectAddressAdapter.notifyItemChanged(j);
                        // Breaking after one cleared row relies on at most one result being
                        // selected at a time.
                        break;
                    }
                }
                if (searchResults.get(i).isSelected) return;
                else {
                    searchResults.get(i).isSelected = true;
                    mSelectAddressAdapter.notifyItemChanged(i);
                }
            }
        });
        // The permission request is asynchronous. If it is granted, location() is started from
        // onRequestPermissionsResult. If it is refused, no location is taken and the user can only
        // type a keyword.
        if (panoramaSearchAnchor == null) {
            // 无锚点：请求定位，用定位得到的地址做联想搜索
            // 带锚点：不请求定位
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                // The explanation dialog stays up while the system prompt is shown and is closed
                // in onRequestPermissionsResult.
                CheckPermissionDialog.showPermissionTips("定位权限说明", "需要定位权限获取周围的精确位置信息", this);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            } else {
                location();
            }
        }
        mBinding.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchResultBean searchResultBean =null;
                for (int i =0;i<searchResults.size();i++){
                    if (searchResults.get(i).isSelected){
                        searchResultBean = searchResults.get(i);
                        break;
                    }
                }
                // When nothing is selected, the button does nothing and the screen stays open.
                if (searchResultBean == null)return;
                SelectAdressEvent selectAdressEvent = new SelectAdressEvent();
                selectAdressEvent.mSearchResultBean = searchResultBean;
                // The event carries the chosen bean itself. It is posted before finish(), so
                // subscribers receive it as this screen closes.
                EventBus.getDefault().post(selectAdressEvent);
                finish();
            }
        });
    }

    /**
     * Returns a point only when both extras exist, are finite and lie within range. For example,
     * longitude 200 with latitude 30 gives null, while longitude 116.4 with latitude 39.9 gives a
     * point. Extras that were not stored as doubles read back as the NaN default and are rejected
     * too.
     */
    private LatLonPoint readSearchAnchor(@Nullable Intent intent) {
        if (intent == null) return null;
        if (!intent.hasExtra(EXTRA_ANCHOR_LONGITUDE) || !intent.hasExtra(EXTRA_ANCHOR_LATITUDE)) {
            return null;
        }
        double longitude = intent.getDoubleExtra(EXTRA_ANCHOR_LONGITUDE, Double.NaN);
        double latitude = intent.getDoubleExtra(EXTRA_ANCHOR_LATITUDE, Double.NaN);
        if (!Double.isFinite(longitude) || !Double.isFinite(latitude)) return null;
        if (longitude < -180 || longitude > 180 || latitude < -90 || latitude > 90) return null;
        // LatLonPoint takes latitude before longitude, the reverse of the order in which the
        // extras are read above.
        return new LatLonPoint(latitude, longitude);
    }

    /**
     * Starts an input-tips search for keyWords, narrowed around searchAnchor when it is non-null.
     * Results arrive later on the listener, which may chain a POI search.
     */
    private void getChinaAddress(String keyWords, @Nullable LatLonPoint searchAnchor){
        // Empty text clears the list at once and resets mKeyWords, so typing the same word again
        // later starts a fresh search.
        if(TextUtils.isEmpty(keyWords)){
            mKeyWords = "";
            searchResults.clear();
            mSelectAddressAdapter.notifyDataSetChanged();
            return;
        }
        // A keyword equal to the last one searched is ignored, for example an edit that leaves the
        // text unchanged.
        if (TextUtils.equals(mKeyWords,keyWords)) return;
        // Recorded before the request is sent, so the reply check can tell current replies from
        // stale ones.
        mKeyWords = keyWords;
        try {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(mKeyWords, null);
            // With an anchor, the query gets that location and the city-limit flag. Without one,
            // neither is set and the query has no city.
            if (searchAnchor != null) {
                inputtipsQuery.setLocation(searchAnchor);
                inputtipsQuery.setCityLimit(true);
            }
            Inputtips inputtips = new Inputtips(this, inputtipsQuery);
            inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> list, int i) {
                    // A reply for a keyword that is no longer current is ignored.
                    if (!TextUtils.equals(keyWords, mKeyWords)) return;
                    try {
                        // A non-empty reply replaces the list. Tips without a point are skipped
                        // because each result needs coordinates.
                        if (list != null && list.size() > 0) {
                            searchResults.clear();
                            for (Tip tip : list) {
                                if (tip == null) continue;
                                if (tip.getPoint()==null) continue;
                                SearchResultBean searchResultBean = new SearchResultBean();
                                searchResultBean.setName(tip.getName());
                                // When a tip has no address, its district is shown in the address
                                // line instead.
                                if (TextUtils.isEmpty(tip.getAddress())) {
                                    searchResultBean.setAddress(tip.getDistrict());
                                } else {
                                    searchResultBean.setAddress(tip.getAddress());
                                }
                                // The city label is derived from the district text, and the
                                // district is also stored as the administrative area.
                                searchResultBean.setCityName(MapCirclePanoramaAddressPolicy.cityLabelFromAddress(tip.getDistrict()));
                                searchResultBean.setAdministrativeArea(tip.getDistrict());
                                searchResultBean.setLatitude(tip.getPoint().getLatitude());
                                searchResultBean.setLongitude(tip.getPoint().getLongitude());
                                searchResults.add(searchResultBean);
                            }

                            mSelectAddressAdapter.notifyDataSetChanged();
                        }else {
                            searchResults.clear();
                            mSelectAddressAdapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        // Any failure while building rows leaves an empty list, which then
                        // triggers the POI fallback below.
                        e.printStackTrace();
                        searchResults.clear();
                        mSelectAddressAdapter.notifyDataSetChanged();
                    }
                    // 联想无结果时改用 POI 关键字搜索
                    if (searchResults.size()==0){
                        // Also reached when every tip lacked a point. For example, three tips that
                        // all lack coordinates leave the list empty, and the same keyword goes on
                        // to the POI search.
                        getPoiKeyWord(keyWords);
                    }
                }
            });
            // The reply arrives later on the listener. The status code passed to the listener is
            // not examined.
            inputtips.requestInputtipsAsyn();
        }catch (Exception e){
            // If building or sending the tips request throws, the list is cleared and the POI
            // search runs with the current keyword.
            e.printStackTrace();
            searchResults.clear();
            getPoiKeyWord(mKeyWords);
        }
    }

    /**
     * Runs a POI keyword search with an empty city, bounded to a circle around the anchor when one
     * exists. The bound comes from the field panoramaSearchAnchor, not from the point used for
     * tips, so after a device location fix this fallback search is unbounded.
     */
    private void getPoiKeyWord(String keyWords) {
        try {
            PoiSearch.Query query = new PoiSearch.Query(keyWords, "");
            PoiSearch poiSearch = new PoiSearch(this, query);
            if (panoramaSearchAnchor != null) {
                poiSearch.setBound(new PoiSearch.SearchBound(panoramaSearchAnchor, 5000, true));//以锚点为圆心、5000 米为半径
            }

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // A reply for a keyword that is no longer current is ignored.
                    if (!TextUtils.equals(keyWords, mKeyWords)) return;
                    // Only a success code changes the list. Any other code leaves the previous
                    // results showing.
                    if (i == AMapException.CODE_AMAP_SUCCESS) {
                        // The list is cleared on success before it is filled, so a successful
                        // reply with no POIs shows an empty list.
                        searchResults.clear();
                        if (poiResult != null && poiResult.getPois().size() > 0) {
                            for (int j = 0; j < poiResult.getPois().size(); j++) {
                                PoiItem poiItem = poiResult.getPois().get(j);
                                // POIs without coordinates are left out of the list.
                                if (poiItem != null && poiItem.getLatLonPoint() != null) {
                                    SearchResultBean searchResultBean = new SearchResultBean();
                                    searchResultBean.setName(poiItem.getTitle());
                                    searchResultBean.setAddress(poiItem.getSnippet());
                                    searchResultBean.setCityName(poiItem.getCityName());
                                    searchResultBean.setAdministrativeArea(poiItem.getAdName());
                                    searchResultBean.setLatitude(poiItem.getLatLonPoint().getLatitude());
                                    searchResultBean.setLongitude(poiItem.getLatLonPoint().getLongitude());
                                    searchResults.add(searchResultBean);
                                }
                                Log.i("TAG_MAIN", "POI 的行政区划代码和名称=" + poiResult.getPois().get(j).getAdCode() + "," + poiResult.getPois().get(j).getAdName());
                                Log.i("TAG_MAIN", "POI的所在商圈=" + poiResult.getPois().get(j).getBusinessArea());
                                Log.i("TAG_MAIN", "POI的城市编码与名称=" + poiResult.getPois().get(j).getCityCode() + "," + poiResult.getPois().get(j).getCityName());
                                Log.i("TAG_MAIN", "POI的经纬度=" + poiResult.getPois().get(j).getLatLonPoint());
                                Log.i("TAG_MAIN", "POI的地址=" + poiResult.getPois().get(j).getSnippet());
                                Log.i("TAG_MAIN", "POI的名称=" + poiResult.getPois().get(j).getTitle());
                            }

                        }
                        // The adapter is notified even when nothing was added, so a cleared list
                        // is redrawn.
                        mSelectAddressAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            // If the search cannot be built or started, the list is emptied and a failure toast is
            // shown.
            e.printStackTrace();
            searchResults.clear();
            mSelectAddressAdapter.notifyDataSetChanged();
            Toast.makeText(this, "搜索失败!", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The explanation dialog is closed for any request code before the result is checked.
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_CODE) {//定位权限
            // An empty result array, which the platform passes when the request is interrupted,
            // counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Shows the loading indicator, then asks the location helper for a fix. The indicator is
     * dismissed in the callback whatever its outcome.
     */
    private void location() {
        showLoading();
        if (mAMapLocationClientUtils == null)
            mAMapLocationClientUtils = new AMapLocationClientUtils();
        mAMapLocationClientUtils.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                dismissLoading();
                // A null location only dismisses the indicator, and no search runs.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        String address = aMapLocation.getAddress();
                        // Besides being used here, the fix is stored in the static fields of
                        // AMapLocationClientUtils.
                        AMapLocationClientUtils.latitude =latitude;
                        AMapLocationClientUtils.longitude = longitude;
                        AMapLocationClientUtils.city = aMapLocation.getCity();
                        // The located address becomes the tips keyword, narrowed around the
                        // located point. An empty address only clears the list.
                        getChinaAddress(address, new LatLonPoint(latitude, longitude));
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }

        },this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard the search box may have opened.
        ViewUtils.hideKeyboard(this);
    }
}
