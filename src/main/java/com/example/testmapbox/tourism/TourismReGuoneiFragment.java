/*
 * Shows a two-column grid of recommended tourism spots, loaded page by page from the map service
 * with a fixed country filter and extended as the user scrolls. onViewCreated creates the adapter,
 * sets up load-more, item clicks and tag-child clicks, attaches the adapter to the list and makes
 * the first request. getFindData tracks paging in mPage and appends each non-empty page, and
 * endLoadMore finishes each load-more round, stopping paging after an empty page, a bad response
 * or a failed request. Both tap paths go through the VIP check first and navigate only when it
 * succeeds.
 */
package com.example.testmapbox.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentTourisGuoneiReBinding;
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
import com.example.testmapbox.tourism.adapter.TourismRecommedAdapter;
import com.example.testmapbox.tourism.bean.FindTourisBeanList;
import com.example.testmapbox.tourism.bean.TourismMapBean;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourismReGuoneiFragment extends BaseFragment {

    private TourismRecommedAdapter mTourismRecommedAdapter;
    private FragmentTourisGuoneiReBinding mBinding;
    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentTourisGuoneiReBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View.OnClickListener mSelectCityListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TourismCityActivity.class);
                startActivity(intent);
            }
        };

        // Item width is half of the screen width minus dip2px(30), using integer division: 1080
        // wide with dip2px returning 90 gives 990 / 2 = 495.
        int itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 30)) / 2;

        mTourismRecommedAdapter = new TourismRecommedAdapter(new ArrayList<>(), itemWidth);
        // Invoked when the list reaches its end; false means append the next page instead of
        // restarting.
        mTourismRecommedAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFindData(false);
            }
        });

        // Registers iv_tag so that taps on that child view go to the child-click listener and not
        // to the item-click listener.
        mTourismRecommedAdapter.addChildClickViewIds(R.id.iv_tag);
        mTourismRecommedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Both click handlers defer navigation to this callback, so a failed or negative
                // VIP check opens nothing.
                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean success) {
                        if (!success) {
                            return;
                        }

                        FindTourisBeanList.DataBean tourismSpot = mTourismRecommedAdapter.getItem(position);

                        // The map screen receives only the spot's lt_id and gt_id, wrapped in a
                        // TourismMapBean under "tourisMap".
                        TourismMapBean tourismMapBean = new TourismMapBean();
                        tourismMapBean.lt_id = tourismSpot.getLt_id();
                        tourismMapBean.gt_id = tourismSpot.getGt_id();
                        Intent intent = new Intent(getActivity(), TourismMapActivity.class);
                        intent.putExtra("tourisMap", tourismMapBean);
                        startActivity(intent);
                    }
                });
            }
        });
        mTourismRecommedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean success) {
                        if (!success) {
                            return;
                        }
                        FindTourisBeanList.DataBean tourismSpot = mTourismRecommedAdapter.getItem(position);

                        // A VrResponse built from the spot's url and name is sent as "vr_data",
                        // together with the from_tourism flag.
                        VrResponse vrData = new VrResponse();
                        vrData.vrUrl = tourismSpot.getUrl();
                        vrData.name = tourismSpot.getName();
                        Intent intent = new Intent(getActivity(), VrWebViewActivity.class);
                        intent.putExtra("from_tourism",true);
                        intent.putExtra("vr_data", vrData);
                        startActivity(intent);
                    }
                });
            }
        });

        mBinding.listTourism.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mBinding.listTourism.setAdapter(mTourismRecommedAdapter);

        // Loads page 1 right after the view is set up.
        getFindData(true);
    }

    /**
     * Passing true resets to page 1, empties the list and re-enables paging before the request;
     * passing false fetches page mPage and appends to it.
     */
    private void getFindData(boolean isRefresh) {

        if (isRefresh) {
            mPage = 1;
            mTourismRecommedAdapter.getData().clear();
            // Clearing the list in place needs a full redraw notice, or stale rows would stay on
            // screen.
            mTourismRecommedAdapter.notifyDataSetChanged();
            // Undoes any earlier endLoadMore(true), so scrolling can page again after a refresh.
            mTourismRecommedAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }

        Map<String, String> option = new HashMap<>();

        option.put("page", String.valueOf(mPage));
        option.put("is_recommend", "1");
        option.put("country", "中国");
        // Location is sent only once a fix has succeeded, with latitude as gt_id and longitude as
        // lt_id; otherwise the request has no coordinates.
        if(AMapLocationClientUtils.isLocationSuccess()){
            option.put("gt_id", String.valueOf(AMapLocationClientUtils.latitude));
            option.put("lt_id", String.valueOf(AMapLocationClientUtils.longitude));
        }

        // The device id and saved token go with the query map, and the adapter is updated only
        // inside the asynchronous callback.
        NetWorkUtils.getMapService().playFind(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), option).enqueue(new Callback<BaseNewResponse<FindTourisBeanList>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FindTourisBeanList>> call, Response<BaseNewResponse<FindTourisBeanList>> response) {
                if (response.body() != null) {
                    if (response.body().code == 200 && response.body().data != null) {
                        if (response.body().data.data != null && response.body().data.data.size() > 0) {
                            // The page counter moves forward only after rows arrive, so a page
                            // that returns nothing is not skipped over.
                            mPage++;

                            // Taking the size before addAll gives the first new index: 12 existing
                            // rows and 6 new ones notify an insert of 6 at position 12.
                            int startCount = mTourismRecommedAdapter.getData().size();
                            mTourismRecommedAdapter.getData().addAll(response.body().data.data);
                            mTourismRecommedAdapter.notifyItemRangeInserted(startCount, response.body().data.data.size());

                            endLoadMore(false);
                        } else {
                            // An empty or null list, a non-200 code, a null body and a failed call
                            // all end paging the same way through endLoadMore(true).
                            endLoadMore(true);
                        }
                    } else {
                        endLoadMore(true);
                    }
                } else {
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<FindTourisBeanList>> call, Throwable t) {
                endLoadMore(true);
            }
        });
    }

    /**
     * Completes the current load-more round in every case; with isEnd true it also disables
     * further loading until getFindData(true) runs again.
     */
    private void endLoadMore(boolean isEnd) {
        mTourismRecommedAdapter.getLoadMoreModule().loadMoreComplete();
        if (isEnd) {
            mTourismRecommedAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
