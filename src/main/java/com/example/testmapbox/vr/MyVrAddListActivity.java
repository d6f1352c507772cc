/*
 * Shows a paged list of the user's uploaded VR items and lets the user open one. onCreate binds
 * the adapter to the shared myAddVrBeans list and asks for the first page. myVrData appends each
 * non-empty reply to that same list and advances pageNum, while an empty, failed or non-200 reply
 * ends paging through endLoadMore. Tapping a row opens VrCheckDetailActivity with the item id, and
 * tapping tv_goto opens VrWebViewActivity with a VrResponse built from the item.
 */
package com.example.testmapbox.vr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityMyVrAddListBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVrAddListActivity extends BaseActivity {
    private ActivityMyVrAddListBinding binding;
    private MyVraddAdapter myVraddAdapter;

    /**
     * Page number to request next, starting at 1; it rises by one only after a page that actually
     * added items.
     */
    private int pageNum = 1;

    /**
     * This is the backing list given to the adapter, and both click handlers index into it by
     * position, so new rows have to be appended here.
     */
    private ArrayList<MyAddVrBean> myAddVrBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyVrAddListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myAddVrBeans = new ArrayList<>();

        myVraddAdapter = new MyVraddAdapter(myAddVrBeans);
        binding.listAdd.setLayoutManager(new LinearLayoutManager(this));
        // Auto load more asks for the next page as the user nears the end, but not when the first
        // page does not fill the screen.
        myVraddAdapter.getLoadMoreModule().setAutoLoadMore(true);
        myVraddAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        myVraddAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                myVrData();
            }
        });
        binding.listAdd.setAdapter(myVraddAdapter);
        // tv_goto has to be registered as a child click view or the child listener below never
        // fires; the adapter shows it only for approved items.
        myVraddAdapter.addChildClickViewIds(R.id.tv_goto);
        myVraddAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyAddVrBean myAddVrBean = myAddVrBeans.get(position);
                VrResponse vrData = new VrResponse();
                vrData.name = myAddVrBean.name;
                vrData.vrUrl = myAddVrBean.vr_url;
                // The VrResponse id comes from the item's data_id, while the row click below
                // passes the item's own id.
                vrData.id = myAddVrBean.data_id;
                vrData.gtId = myAddVrBean.gt_id;
                vrData.ltId = myAddVrBean.lt_id;
                Intent intent = new Intent(MyVrAddListActivity.this, VrWebViewActivity.class);
                intent.putExtra("vr_data", vrData);
                startActivity(intent);
            }
        });
        myVraddAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyAddVrBean myAddVrBean = myAddVrBeans.get(position);
                Intent intent = new Intent(MyVrAddListActivity.this, VrCheckDetailActivity.class);
                intent.putExtra("vr_check_id", myAddVrBean.id);
                startActivity(intent);
            }
        });
        myVrData();
    }

    /**
     * Sends page and user_id together with the device id and token, and handles the reply
     * asynchronously in the callback, which updates myAddVrBeans and the adapter.
     */
    private void myVrData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("user_id", MapSharePreUtils.getUserId(MyVrAddListActivity.this));
        NetWorkUtils.getMapService()
                .myVrData(ImeiUtils.getIMEIDeviceId(MyVrAddListActivity.this),
                        MapSharePreUtils.getToken(MyVrAddListActivity.this), params)
                .enqueue(new Callback<BaseNewResponse<ListMyAddVrBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<ListMyAddVrBean>> call, Response<BaseNewResponse<ListMyAddVrBean>> response) {
                        // A missing body or data object is handled as the end of the list, not as
                        // a page to retry.
                        if (response.body() == null || response.body().data == null) {
                            endLoadMore(true);
                            return;
                        }
                        if (response.body().code == 200) {
                            ListMyAddVrBean listMyAddVrBean = response.body().data;
                            if (listMyAddVrBean.data == null || listMyAddVrBean.data.size() <= 0) {
                                endLoadMore(true);
                            } else {
                                pageNum++;
                                // For example, with 10 rows shown and 5 new items, oldsize is 10
                                // and rows 10 to 14 are reported as inserted, so existing rows are
                                // not rebound.
                                int oldsize = myAddVrBeans.size();
                                myAddVrBeans.addAll(listMyAddVrBean.data);
                                myVraddAdapter.notifyItemRangeInserted(oldsize, listMyAddVrBean.data.size());
                                endLoadMore(false);
                            }
                        }else {
                            endLoadMore(true);
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseNewResponse<ListMyAddVrBean>> call, Throwable t) {
                        endLoadMore(true);
                    }
                });
    }

    /**
     * loadMoreComplete runs after every reply so the footer leaves its loading state, and with
     * noMore true paging is switched off; nothing in this class turns it back on.
     */
    private void endLoadMore(boolean noMore) {
        myVraddAdapter.getLoadMoreModule().loadMoreComplete();
        if (noMore) myVraddAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }
}
