/*
 * Shows one category's tourism items as a two-column grid that is loaded page by page from the
 * playFind service and filtered by an optional search term. A swipe refresh, a new search and the
 * first view all restart at page 1 and clear the list. Load-more appends the next page until a
 * request fails or returns nothing. The generation counter lets only the newest round of requests
 * change the list. Taps on an item or its tag run a VIP check first, and then open the VR web view
 * or the tourism map for that item.
 */
package com.example.testmapbox.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentCataryListBinding;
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
import com.example.testmapbox.tourism.adapter.TourismCataryDataAdapter;
import com.example.testmapbox.tourism.bean.FindTourisBeanList;
import com.example.testmapbox.tourism.bean.TourismMapBean;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourisCataryFragment extends BaseFragment {

    private FragmentCataryListBinding binding;

    /**
     * Backing list handed to the adapter; the adapter's getData() is then used to clear it and
     * append to it directly.
     */
    private ArrayList<FindTourisBeanList.DataBean> tourismCataryDataAdapterArrayList = new ArrayList<>();
    private TourismCataryDataAdapter mTourismCataryDataAdapter;
    /**
     * Next page to request; starts at 1, goes back to 1 on refresh, and is raised only after a
     * non-empty page arrives, so a failed or empty page is never counted.
     */
    private int mPage = 1;
    /**
     * Bumped on every refresh so that responses to requests made before it are ignored.
     */
    private int mRequestGeneration;

    private String mSearch;
    private String mTourismCatoryBeanId;
    private String mSchoolGroupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCataryListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Requires the fragment to be created with arguments holding "cataryDataId" and
        // "mSchoolGroupId"; without an arguments bundle this line throws.
        mTourismCatoryBeanId = getArguments().getString("cataryDataId");
        mSchoolGroupId = getArguments().getString("mSchoolGroupId");

        // Two columns share the screen width minus 30 dp; e.g. on a 1080 px wide screen where 30
        // dp converts to 90 px, each item is (1080 - 90) / 2 = 495 px wide.
        int itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(),30f))/2;
        // The last argument is true only for one fixed category id; how it changes item display is
        // decided inside the adapter.
        mTourismCataryDataAdapter = new TourismCataryDataAdapter(tourismCataryDataAdapterArrayList, itemWidth,TextUtils.equals(mTourismCatoryBeanId,"100505239358013459"));
        binding.listCatray.setLayoutManager(new GridLayoutManager(getActivity(),2));

        mTourismCataryDataAdapter.addChildClickViewIds(R.id.iv_tag);
        mTourismCataryDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull final BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {

                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean isVip) {
                        if (isVip) {
                         // The item is looked up by the tapped position only after the
                         // asynchronous VIP check returns, and only when it grants access.
                         FindTourisBeanList.DataBean item = mTourismCataryDataAdapter.getItem(position);
                            TourismMapBean mTourismMapBean=new TourismMapBean();
                            // The map screen receives just the item's two coordinate ids, copied
                            // as-is into a TourismMapBean.
                            mTourismMapBean.lt_id=item.getLt_id();
                            mTourismMapBean.gt_id=item.getGt_id();
                            Intent tourismIntent = new Intent(getActivity(),TourismMapActivity.class);
                            tourismIntent.putExtra("tourisMap",mTourismMapBean);
                            startActivity(tourismIntent);
                        }
                    }
                });

            }
        });

        // Load-more requests the next page without clearing, so results append to what is already
        // shown.
        mTourismCataryDataAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFindData(false);
            }
        });

        mTourismCataryDataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> adapter, @NonNull final View view, final int position) {

                VipUtils.checkVrTourismIsVipToBuy(getActivity(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean isVip) {
                        if (isVip) {
                            // The VR screen gets the item's URL and name, plus a flag marking that
                            // it was opened from tourism.
                            FindTourisBeanList.DataBean item = mTourismCataryDataAdapter.getItem(position);
                            VrResponse vr = new VrResponse();
                            vr.vrUrl = item.getUrl();
                            vr.name = item.getName();
                            Intent vrIntent = new Intent(getActivity(), VrWebViewActivity.class);
                            vrIntent.putExtra("from_tourism", true);
                            vrIntent.putExtra("vr_data", vr);
                            startActivity(vrIntent);
                        }
                    }
                });

            }
        });

        binding.swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFindData(true);
            }
        });

        binding.listCatray.setAdapter(mTourismCataryDataAdapter);
        // First load for this category, run as a refresh so paging starts at page 1.
        getFindData(true);
    }

    private void getFindData(final boolean isFresh) {

        // A refresh empties the list at once, before any response, and turns load-more back on
        // because an earlier end of data or failure may have switched it off.
        if(isFresh){
            mRequestGeneration++;
            mPage = 1;
            mTourismCataryDataAdapter.getData().clear();
            mTourismCataryDataAdapter.notifyDataSetChanged();
            mTourismCataryDataAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }

        // Captured per request; callbacks compare it with the current counter so that a load-more
        // still in flight when a refresh starts cannot append an old page to the cleared list.
        final int requestGeneration = mRequestGeneration;
        HashMap<String, String> mHashMap = new HashMap<>();
        // The search term is sent only when non-empty, so a null or empty search asks for the
        // whole category.
        if(!TextUtils.isEmpty(mSearch)){
            mHashMap.put("search",mSearch);
        }
        mHashMap.put("page", String.valueOf(mPage));
        mHashMap.put("area_group_id", mTourismCatoryBeanId);
        // A school group id of "-1" is treated the same as none, and no school filter is sent.
        if(!TextUtils.isEmpty(mSchoolGroupId)&& !TextUtils.equals(mSchoolGroupId,"-1")){
            mHashMap.put("school_group_id",mSchoolGroupId);
        }
        // Coordinates are sent only after a successful location fix; latitude goes under gt_id and
        // longitude under lt_id.
        if(AMapLocationClientUtils.isLocationSuccess()){
            mHashMap.put("gt_id", String.valueOf(AMapLocationClientUtils.latitude));
            mHashMap.put("lt_id", String.valueOf(AMapLocationClientUtils.longitude));
        }
        NetWorkUtils.getMapService().playFind(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), mHashMap)
                .enqueue(new Callback<BaseNewResponse<FindTourisBeanList>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<FindTourisBeanList>> call, Response<BaseNewResponse<FindTourisBeanList>> response) {
                        // The spinner is stopped before the generation check, so any refresh
                        // callback, stale or not, ends the refreshing state.
                        if(isFresh){
                            binding.swipeFresh.setRefreshing(false);
                        }
                        if (requestGeneration != mRequestGeneration) {
                            return;
                        }
                        if (response.body() == null) {
                            endLoadMore(true);
                            return;
                        }
                        // A non-200 code, missing data or an empty page all count as the end of
                        // the list, and paging stops.
                        if (response.body().code != 200 || response.body().data == null || response.body().data.data == null || response.body().data.data.isEmpty()) {
                            endLoadMore(true);
                            return;
                        }
                        mPage++;
                        // The old size is the start of the inserted range; e.g. with 20 items
                        // shown and 10 arriving, rows 20 to 29 are announced.
                        int size = mTourismCataryDataAdapter.getData().size();
                        mTourismCataryDataAdapter.getData().addAll(response.body().data.data);
                        mTourismCataryDataAdapter.notifyItemRangeInserted(size, response.body().data.data.size());
                        endLoadMore(false);
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<FindTourisBeanList>> call, Throwable t) {
                        if(isFresh){
                            binding.swipeFresh.setRefreshing(false);
                        }
                        if (requestGeneration != mRequestGeneration) {
                            return;
                        }
                        // A network failure also stops further load-more until the next refresh
                        // turns it back on.
                        endLoadMore(true);
                    }
                });

    }

    /**
     * Ends the current load-more round; with isFinish true it also turns load-more off, and only a
     * refresh turns it on again.
     */
    private void endLoadMore(boolean isFinish) {
        mTourismCataryDataAdapter.getLoadMoreModule().loadMoreComplete();
        if (isFinish) {
            mTourismCataryDataAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    /**
     * Stores the term that every later request uses, including load-more pages, then reloads from
     * page 1.
     */
    public void searchString(String mSearch){
        this.mSearch=mSearch;
        getFindData(true);
    }

}
