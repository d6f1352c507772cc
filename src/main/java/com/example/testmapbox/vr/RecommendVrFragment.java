/*
 * Shows a paged list of VR items fetched from the map service in a RecyclerView, one page per
 * request. onViewCreated builds the adapter on the shared vrResponses list and requests page 1,
 * and the adapter's load-more module calls myVrData for each later page. Each non-empty page
 * advances pageNum and is appended to that list. Tapping a row posts a VrLuzhiEvent carrying that
 * item over EventBus and closes the hosting activity. endLoadMore closes every request and turns
 * off paging once a page is empty or fails.
 */
package com.example.testmapbox.vr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class RecommendVrFragment extends BaseFragment {

    private FragmentMyVrBinding mBinding;
    private MyVrFragmentAdapter myVrFragmentAdapter;
    /**
     * Next page to request; it starts at 1 and only increments after a non-empty page has been
     * appended.
     */
    private int pageNum=1;
    /**
     * The adapter is built on this same list, so appending here and calling
     * notifyItemRangeInserted refreshes the rows without creating a new adapter.
     */
    private ArrayList<VrResponse> vrResponses=new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding=FragmentMyVrBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.myPointList.setLayoutManager(new LinearLayoutManager(getActivity()));
        myVrFragmentAdapter=new MyVrFragmentAdapter(vrResponses);
        myVrFragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VrLuzhiEvent vrLuzhiEvent=new VrLuzhiEvent();
                // The adapter position indexes vrResponses directly because the adapter displays
                // this very list.
                vrLuzhiEvent.mVrResponse=vrResponses.get(position);
                vrLuzhiEvent.isTryUse=false;
                EventBus.getDefault().post(vrLuzhiEvent);
                getActivity().finish();
            }
        });
        myVrFragmentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                myVrData();
            }
        });
        mBinding.myPointList.setAdapter(myVrFragmentAdapter);
        // The first page is requested right away; later pages come only from the load-more
        // listener.
        myVrData();
    }


    private void myVrData(){
        HashMap<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(pageNum));
        param.put("user_id", MapSharePreUtils.getUserId(getActivity()));
        // The device ID and token go with the call, while the page number and user_id travel in
        // the parameter map.
        NetWorkUtils.getMapService().getPublicVrCollectList(
                        ImeiUtils.getIMEIDeviceId(getActivity()),
                        MapSharePreUtils.getToken(getActivity()), param)
                .enqueue(new Callback<BaseNewResponse<CollectVrList>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<CollectVrList>> call, Response<BaseNewResponse<CollectVrList>> response) {
                        // A missing body or missing data is treated as the end of the list, so
                        // paging stops instead of retrying.
                        if (response.body() == null || response.body().data == null) {
                            endLoadMore(true);
                            return;
                        }
                        if (response.body().code == 200) {
                            CollectVrList dataList = response.body().data;
                            if (dataList.data != null && !dataList.data.isEmpty()) {
                                // For example, if page 1 returns 10 items, pageNum becomes 2,
                                // oldSize is 0 and rows 0 to 9 are inserted; the next load-more
                                // then asks for page 2.
                                pageNum++;
                                int oldSize = vrResponses.size();
                                vrResponses.addAll(dataList.data);
                                myVrFragmentAdapter.notifyItemRangeInserted(oldSize, dataList.data.size());
                                endLoadMore(false);
                            } else {
                                // An empty page means there is nothing further to load.
                                endLoadMore(true);
                            }
                        } else {
                            // Any code other than 200 also ends paging.
                            endLoadMore(true);
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseNewResponse<CollectVrList>> call, Throwable t) {
                        // A network failure disables load-more too, and nothing in this fragment
                        // turns it back on.
                        endLoadMore(true);
                    }
                });
    }

    /**
     * loadMoreComplete is always called first to clear the loading state; when loadEnd is true,
     * further load-more triggers are also switched off.
     */
    private void endLoadMore(boolean loadEnd) {
        myVrFragmentAdapter.getLoadMoreModule().loadMoreComplete();
        if (loadEnd) {
            myVrFragmentAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
