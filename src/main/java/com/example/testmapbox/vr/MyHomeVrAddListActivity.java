/*
 * Shows the user's VR list page by page: onCreate sets up the adapter and its load-more module,
 * then requests page 1, and each later page is requested by the load-more callback. pageNum is the
 * shared cursor, advanced only after a non-empty page, and a failure, a non-200 code or an empty
 * page ends paging for this screen.
 */
package com.example.testmapbox.vr;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.databinding.ActivityMyHomeVrAddListBinding;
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

public class MyHomeVrAddListActivity extends BaseActivity {

    private ActivityMyHomeVrAddListBinding binding;
    private ArrayList<ListMyHomeVrBean.DataBean> myAddVrBeans;
    private MyHomeVraddAdapter myHomeVraddAdapter;
    /**
     * Next page to request; starts at 1 and only moves forward.
     */
    private int pageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyHomeVrAddListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myAddVrBeans = new ArrayList<ListMyHomeVrBean.DataBean>();
        myHomeVraddAdapter = new MyHomeVraddAdapter(myAddVrBeans);
        binding.listAdd.setLayoutManager(new LinearLayoutManager(this));
        myHomeVraddAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load more does not fire when the first page fails to fill the screen, so short lists
        // make no extra requests.
        myHomeVraddAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        myHomeVraddAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                myVrData();
            }
        });
        binding.listAdd.setAdapter(myHomeVraddAdapter);
        // The first request runs directly; later ones come from the listener.
        myVrData();
    }

    /**
     * 按页加载列表数据
     */
    private void myVrData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("user_id", MapSharePreUtils.getUserId(this));


        // The device ID and token are passed as separate arguments next to the page and user_id
        // map.
        Call<BaseNewResponse<ListMyHomeVrBean>> call = NetWorkUtils.getMapService().myHometown(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params);

        call.enqueue(new Callback<BaseNewResponse<ListMyHomeVrBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ListMyHomeVrBean>> call, Response<BaseNewResponse<ListMyHomeVrBean>> response) {
                if (null != response.body() && null != response.body().data) {
                    if (response.body().code == 200) {
                        ListMyHomeVrBean data = response.body().data;
                        if (data.data != null && data.data.size() > 0) {
                            // The page advances before appending so the next load-more call asks
                            // for the following page.
                            pageNum++;
                            int startPosition = myAddVrBeans.size();
                            myAddVrBeans.addAll(data.data);

                            // Example: with 10 items shown and a 10-item page, rows 10 to 19 are
                            // announced as inserted.
                            myHomeVraddAdapter.notifyItemRangeInserted(startPosition, data.data.size());
                            endLoadMore(false);
                        } else {
                            // An empty page counts as the end of the list.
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
            public void onFailure(Call<BaseNewResponse<ListMyHomeVrBean>> call, Throwable t) {
                // Network failures also end paging; the list stays as loaded and no retry starts.
                endLoadMore(true);
            }
        });
    }

    private void endLoadMore(boolean isEnd) {
        // loadMoreComplete runs first so the footer leaves its loading state; isEnd then turns
        // load more off for good.
        myHomeVraddAdapter.getLoadMoreModule().loadMoreComplete();
        if (isEnd) {
            myHomeVraddAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
