/*
 * Lets the user pick one address near a map point passed in the intent and hand it on to the
 * publishing step. On create, the point is reverse-geocoded on a worker thread, and the first
 * address line becomes the keyword for an AMap input-tips query centred on that point. When the
 * tips yield no usable entry, a plain POI keyword search fills the list instead. Both searches
 * write into the shared searchResults list that backs the adapter. The item click handler moves
 * the selection mark to the tapped row, and the finish button passes the marked entry to VipUtils.
 */
package com.example.testmapbox.vr;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.example.findmapbox.databinding.ActivityApplyVrAddressBinding;
import com.example.testmapbox.SearchResultBean;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.comment.SelectAddressAdapter;
import com.example.testmapbox.utils.ThreadManager;
import com.mapbox.geojson.Point;
import com.mapbox.search.Country;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApplyVrAddressActivity extends BaseActivity {

    private ActivityApplyVrAddressBinding mBinding;
    private SelectAddressAdapter mSelectAddressAdapter;
    /**
     * Single backing list shared with the adapter built in onCreate; every search clears and
     * refills this same instance in place, so the adapter never needs to be handed a new list.
     */
    private ArrayList<SearchResultBean> searchResults = new ArrayList<>();
    private List<Country> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityApplyVrAddressBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        countries = new ArrayList<>();
        countries.add(Country.CHINA);

        mSelectAddressAdapter = new SelectAddressAdapter(searchResults);
        mBinding.listAddress.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listAddress.setAdapter(mSelectAddressAdapter);
        mSelectAddressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the row that is already marked does nothing, so a row cannot be toggled
                // off by tapping it again.
                if(searchResults.get(position).isSelected){
                    return;
                }
                // Unmarks the first other marked row and stops there, relying on this handler
                // having left no more than one row marked.
                for (int i = 0; i < searchResults.size(); i++) {
                    SearchResultBean resultBean = searchResults.get(i);
                    if(resultBean.isSelected){
                        if(position != i){
                            resultBean.isSelected = false;
                            mSelectAddressAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }

                // The loop above never touches the tapped row, so only that row is marked and
                // refreshed here.
                if(!searchResults.get(position).isSelected){
                    searchResults.get(position).isSelected = true;
                    mSelectAddressAdapter.notifyItemChanged(position);
                }
            }
        });

        // Key matches the extra that ApplyVrPopupWindow puts when starting this screen.
        Point applyPoint = (Point) getIntent().getSerializableExtra("apply_vr_ponit");
        // getFromLocation blocks, so it runs on a worker thread and the search starts back on the
        // main thread.
        ThreadManager.execute(() -> {
            Geocoder geocoder = new Geocoder(ApplyVrAddressActivity.this);
            try {
                // Asks for at most one result; a null or empty list, or a blank first address
                // line, means no search starts and the list stays empty.
                List<Address> addresses = geocoder.getFromLocation(applyPoint.latitude(), applyPoint.longitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    String attach = addresses.get(0).getAddressLine(0);
                    if (!TextUtils.isEmpty(attach)) {
                        // Hops back to the main thread because the search path updates the adapter
                        // and registers AMap callbacks.
                        runOnUiThread(() -> location(addresses.get(0).getAddressLine(0), applyPoint.latitude(), applyPoint.longitude()));
                    }
                }
            } catch (IOException e) {
                // A geocoder IOException is only printed, leaving the list empty.
                e.printStackTrace();
            }
        });

        mBinding.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first marked entry; with nothing marked, the tap is ignored.
                SearchResultBean selectBean = null;
                for (int i = 0; i < searchResults.size(); i++) {
                    SearchResultBean resultBean = searchResults.get(i);
                    if(resultBean.isSelected){
                        selectBean = resultBean;
                        break;
                    }
                }
                if(selectBean == null){
                    return;
                }
                // The screen closes only when gotoPublishCommentActivity returns true; otherwise
                // the user stays here.
                if(VipUtils.gotoPublishCommentActivity(ApplyVrAddressActivity.this,selectBean)){
                    finish();
                }
            }
        });
    }

    /**
     * 查询输入建议
     */
    private void getChinaAddress(String keyWord, LatLonPoint point) {

        // An empty keyword clears the list and returns without trying the POI fallback.
        if (TextUtils.isEmpty(keyWord)) {

            searchResults.clear();
            mSelectAddressAdapter.notifyDataSetChanged();
            return;
        }
        try {
            // No city name is given; when a point is present it becomes the query location with
            // city limiting turned on.
            InputtipsQuery inputquery = new InputtipsQuery(keyWord, null);
            if (point != null) {
                inputquery.setLocation(point);
                inputquery.setCityLimit(true);
            }

            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> list, int i) {
                    try {
                        // A null or empty tip list clears the results, which then triggers the
                        // fallback below.
                        if (list != null && list.size() > 0) {
                            searchResults.clear();
                            for (Tip tip : list) {
                                // Tips without coordinates are dropped, so a non-empty tip list
                                // can still leave zero results.
                                if (tip != null && tip.getPoint() != null) {

                                    SearchResultBean resultBean = new SearchResultBean();
                                    resultBean.setName(tip.getName());
                                    // Uses the district as the address when the tip has no address
                                    // text.
                                    if (TextUtils.isEmpty(tip.getAddress())) {
                                        resultBean.setAddress(tip.getDistrict());
                                    } else {
                                        resultBean.setAddress(tip.getAddress());
                                    }
                                    resultBean.setLatitude(tip.getPoint().getLatitude());
                                    resultBean.setLongitude(tip.getPoint().getLongitude());

                                    searchResults.add(resultBean);
                                }
                            }

                            mSelectAddressAdapter.notifyDataSetChanged();
                        } else {
                            // The adapter is not refreshed on this branch; the POI fallback
                            // refreshes it when its search succeeds.
                            searchResults.clear();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        searchResults.clear();
                    }
                    // Falls back to a POI keyword search whenever no usable tip remains, whether
                    // from an empty list, tips lacking points, or an exception while building
                    // entries.
                    if (searchResults.size() == 0) {
                        getPoiKeyWord(keyWord);
                    }

                }
            });
            inputTips.requestInputtipsAsyn();
        } catch (Exception e) {
            e.printStackTrace();
            searchResults.clear();
            getPoiKeyWord(keyWord);
        }

    }

    private void getPoiKeyWord(String keyWord) {
        try {
            // An empty type string and no city, so the search is by keyword only and is not
            // narrowed to the geocoded point.
            PoiSearch.Query query = new PoiSearch.Query(keyWord, "");

            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // A non-success result code leaves both the list and the adapter as they were.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        searchResults.clear();
                        if (result != null && result.getPois().size() > 0) {
                            for (int i = 0; i < result.getPois().size(); i++) {
                                PoiItem poiItem = result.getPois().get(i);
                                // POIs without coordinates are skipped but are still logged below.
                                if (poiItem != null && poiItem.getLatLonPoint() != null) {
                                    SearchResultBean resultBean = new SearchResultBean();
                                    resultBean.setName(poiItem.getTitle());
                                    resultBean.setAddress(poiItem.getSnippet());
                                    resultBean.setLatitude(poiItem.getLatLonPoint().getLatitude());
                                    resultBean.setLongitude(poiItem.getLatLonPoint().getLongitude());

                                    searchResults.add(resultBean);
                                }

                                Log.i("TAG_MAIN", "POI 的行政区划代码和名称=" + result.getPois().get(i).getAdCode() + "," + result.getPois().get(i).getAdName());
                                Log.i("TAG_MAIN", "POI的所在商圈=" + result.getPois().get(i).getBusinessArea());
                                Log.i("TAG_MAIN", "POI的城市编码与名称=" + result.getPois().get(i).getCityCode() + "," + result.getPois().get(i).getCityName());
                                Log.i("TAG_MAIN", "POI 的经纬度=" + result.getPois().get(i).getLatLonPoint());
                                Log.i("TAG_MAIN", "POI的地址=" + result.getPois().get(i).getSnippet());
                                Log.i("TAG_MAIN", "POI的名称=" + result.getPois().get(i).getTitle());

                            }
                        }
                        // Refreshes even when nothing was found, so the list visibly empties.
                        mSelectAddressAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            // A synchronous failure clears the list, refreshes it and shows a toast.
            e.printStackTrace();
            searchResults.clear();
            mSelectAddressAdapter.notifyDataSetChanged();
            Toast.makeText(this, "搜索失败!", Toast.LENGTH_SHORT).show();
        }
    }


    private void location(String searchKey, double latitude, double longitude) {

        // Wraps the geocoded point so the tips query is centred on the same place the address came
        // from.
        LatLonPoint point = new LatLonPoint(latitude, longitude);


        getChinaAddress(searchKey, point);

    }
}
