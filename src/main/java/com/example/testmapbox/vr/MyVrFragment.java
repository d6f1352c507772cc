/*
 * Lists the user's collected VR items page by page and hands a chosen one back through EventBus.
 * onViewCreated binds the adapter to vrResponses and requests the first page, and the load more
 * listener requests the later ones. Each non-empty reply is appended to vrResponses and advances
 * pageNum, while an empty, failed or non-200 reply stops paging through endLoadMore. Picking a row
 * posts a VrLuzhiEvent carrying that item and then finishes the host activity.
 */
package com.example.testmapbox.vr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.databinding.FragmentMyVrBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.event.VrLuzhiEvent;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVrFragment extends BaseFragment {
    private FragmentMyVrBinding mBinding;
    /**
     * The adapter is built over this list, so a new page appears when it is appended here and the
     * inserted range is notified; the click handler reads it by position.
     */
    private ArrayList<VrResponse> vrResponses = new ArrayList<>();
    /**
     * Page requested next; it starts at 1 and moves on only after a page that added items.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentMyVrBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    private MyVrFragmentAdapter myVrFragmentAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.myPointList.setLayoutManager(new LinearLayoutManager(getActivity()));
        myVrFragmentAdapter = new MyVrFragmentAdapter(vrResponses);
        myVrFragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VrLuzhiEvent vrLuzhiEvent = new VrLuzhiEvent();
                vrLuzhiEvent.mVrResponse = vrResponses.get(position);
                // isTryUse is set to false for every item picked from this list.
                vrLuzhiEvent.isTryUse = false;
                //将这个点发布出去
                EventBus.getDefault().post(vrLuzhiEvent);
                // The post comes before finish, so the event goes out before the host screen
                // closes.
                getActivity().finish();
            }
        });
        mBinding.myPointList.setAdapter(myVrFragmentAdapter);
        myVrFragmentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                myVrData();
            }
        });

        myVrData();
    }

    private void myVrData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("user_id", MapSharePreUtils.getUserId(getActivity()));
        // Calls the collect list endpoint with the device id, the token, and the page and user_id
        // params; the reply's data is a CollectVrList whose own data list holds the items.
        NetWorkUtils.getMapService().getVrCollectList(ImeiUtils.getIMEIDeviceId(getActivity())
                , MapSharePreUtils.getToken(getActivity()), params)
                .enqueue(new Callback<BaseNewResponse<CollectVrList>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<CollectVrList>> call, Response<BaseNewResponse<CollectVrList>> response) {

                        // No body or no data object ends paging in the same way an empty page
                        // does.
                        if (response.body() == null || response.body().data == null) {
                            endLoadMore(true);
                            return;
                        }
                        if (response.body().code == 200) {
                            CollectVrList collectVrList = response.body().data;
                            if (collectVrList.data == null || collectVrList.data.isEmpty()) {
                                endLoadMore(true);
                            } else {
                                pageNum++;
                                // For example, with 20 items shown and 10 returned, oldsize is 20
                                // and positions 20 to 29 are reported as inserted.
                                int oldsize = vrResponses.size();
                                vrResponses.addAll(collectVrList.data);
                                myVrFragmentAdapter.notifyItemRangeInserted(oldsize, collectVrList.data.size());
                                endLoadMore(false);
                            }
                        } else {
                            endLoadMore(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<CollectVrList>> call, Throwable t) {
                        endLoadMore(true);
                    }
                });
    }

    /**
     * Always clears the footer's loading state; noMore true turns load more off, and nothing here
     * turns it on again.
     */
    private void endLoadMore(boolean noMore) {
        myVrFragmentAdapter.getLoadMoreModule().loadMoreComplete();
        if (noMore) myVrFragmentAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }
}
