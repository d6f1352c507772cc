/*
 * Shows a paged list of orders fetched from the map service, appending each page to a list the
 * adapter shares. onCreate builds the adapter over mFeishouOrderBeans, turns on automatic
 * load-more, and requests the first page. Every later page is requested by the adapter's load-more
 * callback through the same method. pageNum moves forward only after a non-empty page arrives, so
 * a failed request asks for the same page again. Load-more is switched off for good once a
 * response has no body or data, a non-200 code, or an empty list.
 */
package com.example.testmapbox.feishou;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityFeishouOrderListBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//我的接单
public class FeishouOrderListActivity extends BaseActivity {
    private ActivityFeishouOrderListBinding mBinding;

    /**
     * Page to request next, starting at 1; incremented only after a non-empty page has been
     * appended.
     */
    private int pageNum = 1;
    /**
     * Backing list handed to the adapter; pages are appended in place, so each inserted range must
     * be reported to the adapter.
     */
    private ArrayList<FeishouOrderBean.DataBean> mFeishouOrderBeans;
    private FeishouOrderAdapter mFeishouOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFeishouOrderListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFeishouOrderBeans = new ArrayList<>();
        mFeishouOrderAdapter = new FeishouOrderAdapter(mFeishouOrderBeans);
        mBinding.listAdd.setLayoutManager(new LinearLayoutManager(this));
        mFeishouOrderAdapter.getLoadMoreModule().setAutoLoadMore(true);           //设置自动布局加载
        mFeishouOrderAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);//避免初始化数据较少的时候自加加载更多
        // Load-more reuses the same request as the first load; which page comes back depends only
        // on pageNum.
        mFeishouOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                myVrData();
            }
        });
        mBinding.listAdd.setAdapter(mFeishouOrderAdapter);

        mFeishouOrderAdapter.addChildClickViewIds(R.id.tv_goto);
        mFeishouOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        mFeishouOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });

        // Requests page 1; all later pages come from the load-more callback.
        myVrData();
    }


    //加载下一页接单列表
    private void myVrData() {
        // Sends the current page and the stored user id under the key flight_id; the device id and
        // token go as separate arguments.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("flight_id", MapSharePreUtils.getUserId(FeishouOrderListActivity.this));
        NetWorkUtils.getMapService().getHometownOrderList(ImeiUtils.getIMEIDeviceId(FeishouOrderListActivity.this),
                MapSharePreUtils.getToken(FeishouOrderListActivity.this),
                params).enqueue(new Callback<BaseNewResponse<FeishouOrderBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FeishouOrderBean>> call, Response<BaseNewResponse<FeishouOrderBean>> response) {
                // A null body or null data falls through to endLoadMore(true) below; with data
                // present, a non-200 code also ends loading, and only code 200 with a non-empty
                // list appends.
                if (response.body() != null) {
                    if (response.body().data != null) {
                        if (response.body().code == 200) {
                            FeishouOrderBean mVrBean = response.body().data;
                            if (mVrBean.data != null && mVrBean.data.size() > 0) {
                                pageNum++;
                                // Example: with 10 items shown and 5 arriving, the call is
                                // notifyItemRangeInserted(10, 5), and pageNum goes from 3 to 4.
                                int oldSize = mFeishouOrderBeans.size();
                                mFeishouOrderBeans.addAll(mVrBean.data);
                                mFeishouOrderAdapter.notifyItemRangeInserted(oldSize, mVrBean.data.size());
                                endLoadMore(false);
                            } else {
                                endLoadMore(true);
                            }
                        } else {
                            endLoadMore(true);
                        }
                        return;
                    }
                }
                endLoadMore(true);
            }

            @Override
            public void onFailure(Call<BaseNewResponse<FeishouOrderBean>> call, Throwable t) {
                // pageNum is left unchanged here, so a retry from the adapter requests the same
                // page.
                mFeishouOrderAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Always completes the current load; with isAll true it also disables load-more, so no further
     * pages are requested while this activity lives.
     */
    private void endLoadMore(boolean isAll) {
        mFeishouOrderAdapter.getLoadMoreModule().loadMoreComplete();
        if (isAll) {
            mFeishouOrderAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
