/*
 * Shows the user's points history as a paged vertical list, loading 10 records per page from the
 * integralDetail service with the device ID and stored token. pageNum holds the next page to
 * request, and new records are appended to mSignDetailData, the same list the adapter displays, so
 * only the inserted range is redrawn. The adapter's load-more module calls integralDetail when the
 * list is scrolled to its end. endLoadMore switches paging off after a short page, an empty page,
 * a non-200 status, a missing body or a network failure.
 */
package com.example.testmapbox.signin;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.databinding.ActivitySignDetailBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignDetailActivity extends AppCompatActivity {

    private ActivitySignDetailBinding mBinding;
    private SignDetailAdapter mSignDetailAdapter;
    /**
     * Same object the adapter holds, so it must be changed in place, never replaced.
     */
    private ArrayList<SignDetailData.ListBean> mSignDetailData;
    /**
     * One-based; advanced only after a page comes back with records.
     */
    private int pageNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySignDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSignDetailData = new ArrayList<>();
        mBinding.listDetail.setLayoutManager(new LinearLayoutManager(this));
        mSignDetailAdapter = new SignDetailAdapter(mSignDetailData);
        mBinding.listDetail.setAdapter(mSignDetailAdapter);

        // 启用自动加载更多
        mSignDetailAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 不满一页时不加载更多
        mSignDetailAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Fires when the last row is reached, requesting the page in pageNum.
        mSignDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                integralDetail();
            }
        });

        // The first page is requested directly; later pages come only through the load-more
        // listener.
        integralDetail();
    }
    /**
     * 积分明细
     */
    private void integralDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(10));

        NetWorkUtils.getOldMapService().integralDetail(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this),params)
                .enqueue(new Callback<BaseResponse<SignDetailData>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<SignDetailData>> call, Response<BaseResponse<SignDetailData>> response) {
                        // A missing body or data ends paging, so no further pages are tried on
                        // this screen.
                        if (response.body() != null && response.body().getData()!=null) {

                            if(response.body().getStatus()==200){
                                SignDetailData journalModels = response.body().getData();
                                if(journalModels.list!=null && journalModels.list.size()>0){
                                    // Example: page 1 returns 10 records, so pageNum becomes 2 and
                                    // load-more stays on; page 2 returns 4, so pageNum becomes 3
                                    // and load-more is switched off.
                                    pageNum++;
                                    // Index of the first new row; with 10 rows present and 4
                                    // added, rows 10 to 13 are announced as inserted.
                                    int oldnum = mSignDetailData.size();
                                    mSignDetailData.addAll(journalModels.list);
                                    mSignDetailAdapter.notifyItemRangeInserted(oldnum,journalModels.list.size());
                                    // A page shorter than 10 is the last one.
                                    endLoadMore(journalModels.list.size() < 10);
                                }else {
                                    endLoadMore(true);
                                }
                            }else{
                                endLoadMore(true);
                            }
                        }else {
                            endLoadMore(true);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse<SignDetailData>> call, Throwable t) {
                        // A network failure also disables load-more, and the screen offers no
                        // retry.
                        endLoadMore(true);
                    }
                });
    }

    /**
     * 更新加载更多
     */
    private void endLoadMore(boolean noMore){
        // Always clears the loading state; with noMore true it also switches load-more off for this
        // screen.
        mSignDetailAdapter.getLoadMoreModule().loadMoreComplete();
        if(noMore){
            mSignDetailAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
