/*
 * Fragment that shows a two-column grid of tourism VR items, loaded page by page from a server and
 * filtered by a city or a search term. When the view is created it fetches area groups for a
 * header. Whatever that returns, it then calls locationSuccess, which sets the city and loads the
 * first page. isInCityModel and isInSearchModel are set as opposites and pick which filter
 * getFindData sends. mFindCall marks the latest request so late replies to older ones are dropped.
 * Most taps run VipUtils.checkVrTourismIsVipToBuy first and act only when its callback reports
 * canUse.
 */
package com.example.testmapbox.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentTourisFindBinding;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.example.testmapbox.tourism.adapter.TourismFindAdapter;
import com.example.testmapbox.tourism.bean.CitySelectBean;
import com.example.testmapbox.tourism.bean.FindTourisBeanList;
import com.example.testmapbox.tourism.bean.TourismCatoryBean;
import com.example.testmapbox.tourism.bean.TourismMapBean;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourismFindFragment extends BaseFragment {
    private FragmentTourisFindBinding mBinding;
    /**
     * Next page to request: set to 1 on refresh and raised only after a non-empty page is
     * appended.
     */
    private int mPage = 1;
    private String mSearch;
    private CitySelectBean mCity;
    private TourismFindAdapter mTourismFindAdapter;
    private TourismHeaderView tourismHeaderView;
    /**
     * The latest list request; callbacks from any other call return without touching the list.
     */
    private Call<BaseNewResponse<FindTourisBeanList>> mFindCall;
    /**
     * City mode and search mode are always switched together so that only one filter goes into a
     * request.
     */
    private boolean isInCityModel;
    private boolean isInSearchModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentTourisFindBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared by the map icon, city label and arrow; after the VIP check it opens the city
        // picker.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        if (canUse) {
                            startActivity(new Intent(getActivity(), TourismCityActivity.class));
                        }
                    }
                });
            }
        };

        mBinding.ivTourismMap.setOnClickListener(listener);
        mBinding.tvCity.setOnClickListener(listener);
        mBinding.ivDown.setOnClickListener(listener);
        mBinding.ivMapDl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        // Needs a city already set; the city's gt_id and lt_id are passed through
                        // unchanged to the map screen.
                        if (canUse && mCity != null) {
                            TourismMapBean tourisMap = new TourismMapBean();
                            tourisMap.gt_id = mCity.gt_id;
                            tourisMap.lt_id = mCity.lt_id;
                            tourisMap.cityName = mCity.city;
                            Intent intent = new Intent(getActivity(), TourismMapActivity.class);
                            intent.putExtra("tourisMap", tourisMap);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        mBinding.etvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; other editor actions return
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyborad(mBinding.etvSearch);
                    VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                        @Override
                        public void checkCanUseCallBack(boolean canUse) {
                            if (canUse) {
                                mTourismFindAdapter.getData().clear();
                                mTourismFindAdapter.notifyDataSetChanged();
                                // The text is read when the VIP callback runs. Empty text sends
                                // neither a search nor a city, so the request carries only the
                                // paging fields.
                                mSearch = mBinding.etvSearch.getText().toString();
                                isInCityModel = false;
                                // Entering search mode drops the city filter from later requests,
                                // including load-more requests.
                                isInSearchModel = true;
                                getFindData(true);
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        mBinding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyborad(mBinding.etvSearch);
                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        if (canUse) {
                            mTourismFindAdapter.getData().clear();
                            mTourismFindAdapter.notifyDataSetChanged();
                            mSearch = mBinding.etvSearch.getText().toString();
                            isInCityModel = false;
                            isInSearchModel = true;
                            getFindData(true);
                        }
                    }
                });
            }
        });
        // Item width is half of the screen width minus 30dp; for example, a 1080px screen where
        // 30dp is 90px gives (1080 - 90) / 2 = 495px.
        int with = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 30)) / 2;
        mTourismFindAdapter = new TourismFindAdapter(new ArrayList<>(), with);
        // Only taps on iv_tag reach the child listener, which opens the map for that item; other
        // taps on the item open its VR page.
        mTourismFindAdapter.addChildClickViewIds(R.id.iv_tag);
        mTourismFindAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        if (canUse) {
                            FindTourisBeanList.DataBean dataBean = mTourismFindAdapter.getItem(position);
                            TourismMapBean tourisMap = new TourismMapBean();
                            tourisMap.lt_id = dataBean.getLt_id();
                            tourisMap.gt_id = dataBean.getGt_id();
                            Intent intent = new Intent(getActivity(), TourismMapActivity.class);
                            intent.putExtra("tourisMap", tourisMap);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        // Load-more reuses mPage and the current mode, so it continues whichever list is showing.
        mTourismFindAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFindData(false);
            }
        });

        mTourismFindAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        if (canUse) {
                            FindTourisBeanList.DataBean dataBean = mTourismFindAdapter.getItem(position);
                            VrResponse vrResponse = new VrResponse();
                            vrResponse.vrUrl = dataBean.getUrl();
                            vrResponse.name = dataBean.getName();
                            Intent intent = new Intent(getActivity(), VrWebViewActivity.class);
                            intent.putExtra("from_tourism", true);
                            intent.putExtra("vr_data", vrResponse);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        mBinding.listTourism.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mBinding.listTourism.setAdapter(mTourismFindAdapter);
        // Load-more does not start by itself when the first page does not fill the screen.
        mTourismFindAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // tourismHeaderView is set only after a successful header response, so a recreated view
        // with a header already in place skips the fetch and the first list load.
        if (tourismHeaderView == null) {
            fetchAreaGroup();
        }
    }

    /**
     * Requests one page of items. A refresh restarts at page 1, empties the list and turns
     * load-more back on, because an earlier end of data may have turned it off.
     */
    private void getFindData(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
            mTourismFindAdapter.getData().clear();
            mTourismFindAdapter.notifyDataSetChanged();
            mTourismFindAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        HashMap<String, String> map = new HashMap<>();
        // The city goes into the request only in city mode and only when it is non-empty.
        if (mCity != null && !TextUtils.isEmpty(mCity.city) && isInCityModel) {
            map.put("city", mCity.city);
        }
        if (!TextUtils.isEmpty(mSearch) && isInSearchModel) {
            map.put("search", mSearch);
        }
        map.put("page", mPage + "");
        map.put("is_recommend", "0");
        map.put("country", "");
        // Coordinates are sent only after a successful fix: latitude under gt_id and longitude
        // under lt_id.
        if (AMapLocationClientUtils.isLocationSuccess()) {
            map.put("gt_id", String.valueOf(AMapLocationClientUtils.latitude));
            map.put("lt_id", String.valueOf(AMapLocationClientUtils.longitude));
        }
        mFindCall = NetWorkUtils.getMapService().playFind(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), map);
        mFindCall.enqueue(new Callback<BaseNewResponse<FindTourisBeanList>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<FindTourisBeanList>> call, Response<BaseNewResponse<FindTourisBeanList>> response) {
                        // Older calls are not cancelled, so a load-more still in flight when a new
                        // search starts is ignored here instead of adding rows to the new list.
                        if (call != mFindCall) {
                            return;
                        }
                        // A missing body, as from an error status or a body that cannot be parsed,
                        // ends paging.
                        if (response.body() == null) {
                            endLoadMore(true);
                            return;
                        }
                        // Only code 200 with a non-empty list appends rows and advances the page;
                        // any other reply stops further load-more.
                        if (response.body().code == 200 && response.body().data != null && response.body().data.data != null
                                && response.body().data.data.size() > 0) {
                            mPage++;
                            // The insert position includes header rows; with 10 items and one
                            // header, new rows start at adapter position 11.
                            int positionStart = mTourismFindAdapter.getData().size() + mTourismFindAdapter.getHeaderLayoutCount();
                            mTourismFindAdapter.getData().addAll(response.body().data.data);
                            mTourismFindAdapter.notifyItemRangeInserted(positionStart, response.body().data.data.size());
                            endLoadMore(false);
                        } else {
                            endLoadMore(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<FindTourisBeanList>> call, Throwable t) {
                        if (call != mFindCall) {
                            return;
                        }
                        endLoadMore(true);
                    }
                });
    }

    /**
     * Fetches area groups with no extra parameters. Success, an empty reply and failure all end in
     * locationSuccess, so the first list load never depends on the header.
     */
    private void fetchAreaGroup() {
        HashMap<String, String> map = new HashMap<>();
        NetWorkUtils.getMapService().fetchAreaGroup(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), map)
                .enqueue(new Callback<BaseNewResponse<List<TourismCatoryBean>>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<List<TourismCatoryBean>>> call, Response<BaseNewResponse<List<TourismCatoryBean>>> response) {
                        if (response.body() == null) {
                            locationSuccess(AMapLocationClientUtils.city, String.valueOf(AMapLocationClientUtils.latitude),
                                    String.valueOf(AMapLocationClientUtils.longitude));
                            return;
                        }
                        if (response.body().code == 200 && response.body().data != null && !response.body().data.isEmpty()) {
                            // The header view is created and added once; later successful replies
                            // only replace its data.
                            if (tourismHeaderView == null) {
                                tourismHeaderView = new TourismHeaderView(getActivity());
                                mTourismFindAdapter.addHeaderView(tourismHeaderView);
                            }
                            tourismHeaderView.setData(response.body().data);
                        }
                        locationSuccess(AMapLocationClientUtils.city, String.valueOf(AMapLocationClientUtils.latitude),
                                String.valueOf(AMapLocationClientUtils.longitude));
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<List<TourismCatoryBean>>> call, Throwable t) {
                        locationSuccess(AMapLocationClientUtils.city, String.valueOf(AMapLocationClientUtils.latitude),
                                String.valueOf(AMapLocationClientUtils.longitude));
                    }
                });
    }

    /**
     * Always ends the current load-more spinner, and turns load-more off when no further pages
     * should be requested.
     */
    private void endLoadMore(boolean isNoMoreData) {
        mTourismFindAdapter.getLoadMoreModule().loadMoreComplete();
        if (isNoMoreData) {
            mTourismFindAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    /**
     * Creates mCity if needed, then sets it to a fixed city name and coordinates. It shows the
     * name, switches to city mode and reloads from page 1.
     */
    private void locationSuccess(String city, String jwd, String wjd) {
        if(mCity == null) {
            //修改坐标为北京
            mCity = new CitySelectBean();
        }

        mCity.city = "北京";

        mCity.lt_id="116.418757";
        mCity.gt_id="39.917544";

        mBinding.tvCity.setText(mCity.city);
        isInCityModel = true;
        isInSearchModel = false;
        getFindData(true);
    }

    private void hideKeyborad(View v) {
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE));
        /**隐藏软键盘*/
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Entry point for a city picked elsewhere. Null is ignored; otherwise the city replaces mCity,
     * search mode ends and the list reloads from page 1.
     */
    public void selectCity(CitySelectBean city, boolean isSearch) {
        if (city != null) {
            mCity = city;
            mBinding.tvCity.setText(mCity.city);
            isInCityModel = true;
            isInSearchModel = false;
            getFindData(true);
        }
    }
}
