/*
 * Shows a paged list of pending orders and a help dialog. onViewCreated sets up the list, adapter
 * and load-more listener, then calls orderList for page 1. Each later scroll to the end calls
 * orderList again through the adapter's load-more module. orderList sends the user id, a fixed
 * relation_type and mPage, appends each non-empty reply to financeCheckBeans (the list the adapter
 * holds) and advances mPage. endLoadMore closes each load and turns load-more off for good on an
 * empty page, a missing body or a non-200 code.
 */
package com.example.testmapbox.finance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentFinanceUncheckBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.finance.bean.DrzOrderBean;
import com.example.testmapbox.finance.bean.ListDrzOrderBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.tips.BuyOkTipsDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceUnCheckFragment extends BaseFragment {

    private FragmentFinanceUncheckBinding binding;
    /**
     * The adapter holds this same list instance, so rows are added here and then announced with
     * notifyItemRangeInserted instead of being handed to the adapter again.
     */
    private ArrayList<DrzOrderBean> financeCheckBeans = new ArrayList<>();
    private FinanceUnCheckAdapter mFinanceUnCheckAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFinanceUncheckBinding.inflate(inflater);
        return binding.getRoot();
    }

    private BuyOkTipsDialog mBuyOkTipsDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // If FinanceHelper has no icon text, the tap is ignored and no dialog is built or
                // shown.
                if (TextUtils.isEmpty(FinanceHelper.getSaleWaitIcon())) {
                    return;
                }
                // The dialog is built on the first tap and reused after that; each show refreshes
                // its content from FinanceHelper.
                if (mBuyOkTipsDialog == null) {
                    mBuyOkTipsDialog = new BuyOkTipsDialog(getActivity());
                }
                mBuyOkTipsDialog.setDismissCallBack(new BuyOkTipsDialog.DismissCallBack() {
                    @Override
                    public void dismissCallBack(boolean isCallPhone) {

                    }
                });
                mBuyOkTipsDialog.updateNoticeView(FinanceHelper.getSaleWaitIcon());
                mBuyOkTipsDialog.show();
            }
        });

        binding.listUncheck.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFinanceUnCheckAdapter = new FinanceUnCheckAdapter(financeCheckBeans);
        binding.listUncheck.setAdapter(mFinanceUnCheckAdapter);
        // Only taps on R.id.tv_query_phone reach the listener below, and each tap opens a new
        // FinaceBuyTipsDialog whatever the row position.
        mFinanceUnCheckAdapter.addChildClickViewIds(R.id.tv_query_phone);
        mFinanceUnCheckAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                FinaceBuyTipsDialog finaceBuyTipsDialog = new FinaceBuyTipsDialog(getActivity());
                finaceBuyTipsDialog.show();

            }
        });
        mFinanceUnCheckAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                orderList();
            }
        });
        mFinanceUnCheckAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page does not fill the screen, so a short first
        // page still leads to the next request.
        mFinanceUnCheckAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        orderList();
    }

    /**
     * The next page to request, starting at 1. It advances only after a page arrives with rows, so
     * a failed or empty load keeps the same number.
     */
    private int mPage = 1;

    private void orderList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(getActivity()));
        params.put("relation_type", "2");
        params.put("page", mPage + "");
        Call<BaseNewResponse<ListDrzOrderBean>> orderListCall = NetWorkUtils.getMapService()
                .orderList(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), params);
        orderListCall.enqueue(new Callback<BaseNewResponse<ListDrzOrderBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ListDrzOrderBean>> call, Response<BaseNewResponse<ListDrzOrderBean>> response) {
                if (response.body() == null || response.body().data == null) {
                    // A missing body or data object is treated like the end of the list: load-more
                    // is turned off, not retried.
                    endLoadMore(true);
                    return;
                }
                if (response.body().code == 200) {
                    List<DrzOrderBean> data = response.body().data.data;
                    if (data == null || data.isEmpty()) {
                        //没有更多数据
                        endLoadMore(true);
                    } else {
                        // Example: with 10 rows already shown and a reply of 5 on page 2, mPage
                        // goes from 2 to 3 and rows 10 to 14 are inserted.
                        mPage++;
                        int startPosition = financeCheckBeans.size();
                        financeCheckBeans.addAll(data);
                        mFinanceUnCheckAdapter.notifyItemRangeInserted(startPosition, data.size());
                        endLoadMore(false);
                    }
                } else {
                    //数据异常
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<ListDrzOrderBean>> call, Throwable t) {
                // A network failure only marks the load as failed. Load-more stays on and mPage is
                // unchanged, so a retry asks for the same page.
                mFinanceUnCheckAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Passing true stops paging: the module is completed and then disabled, and nothing in this
     * class turns it back on.
     */
    private void endLoadMore(boolean isLoadFail) {
        mFinanceUnCheckAdapter.getLoadMoreModule().loadMoreComplete();
        if (isLoadFail) {
            mFinanceUnCheckAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    /**
     * Does nothing until onViewCreated has built the adapter; after that it delegates to the
     * adapter's updateLevel.
     */
    public void update() {
        if (mFinanceUnCheckAdapter != null) {
            mFinanceUnCheckAdapter.updateLevel();
        }
    }
}
