/*
 * Lists the user's direct team members page by page, sorted by a code the user picks in
 * FinanceOrderDialog. onViewCreated sets up the adapter and load-more, fills the six sort options
 * and requests page 1, and each scroll to the end requests the next page. getDirectChildren sends
 * the user id, mPage and mSort, fills the header counts from page 1, and appends rows to
 * dataLists, the list the adapter holds. selectedOrder resets paging and bumps mRequestGeneration
 * before a fresh request, so the check at the top of both callbacks drops replies for an older
 * sort.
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

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.databinding.FragmentFinanceZtUsBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.finance.bean.FinanceOrderBean;
import com.example.testmapbox.finance.bean.FinanceZtBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceZtFragment extends BaseFragment implements FinanceOrderDialog.SelectOrderCallBack {

    private ArrayList<FinanceZtBean.DataBean> dataLists = new ArrayList<>();
    private FragmentFinanceZtUsBinding binding;
    private FinanceZtAdapter financeZtAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFinanceZtUsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        financeZtAdapter = new FinanceZtAdapter(dataLists);
        binding.listDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.listDetail.setAdapter(financeZtAdapter);
        // The sort label and its arrow share one listener, so tapping either opens the sort
        // dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFinanceOrderDialog();
            }
        };
        binding.tvTime.setOnClickListener(onClickListener);
        binding.ivJt.setOnClickListener(onClickListener);
        financeZtAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getDirectChildren();
            }
        });
        financeZtAdapter.getLoadMoreModule().setAutoLoadMore(true);
        financeZtAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // This must run before any dialog opens, because showFinanceOrderDialog passes this list
        // to the dialog as it is.
        createDialogTestData();
        getDirectChildren();
    }

    private ArrayList<FinanceOrderBean> financeOrderBeans = new ArrayList<>();

    private void showFinanceOrderDialog() {
        FinanceOrderDialog financeOrderDialog = new FinanceOrderDialog(getActivity());
        // The dialog reports the chosen option back through selectedOrder on this fragment.
        financeOrderDialog.mSelectOrderCallBack = this;
        financeOrderDialog.setData(financeOrderBeans);
        financeOrderDialog.show();

    }

    private void createDialogTestData() {
        // Only the first option is marked selected, which matches mSort's starting value of 1.
        // Sort codes 1 to 6 follow the list order.
        financeOrderBeans.add(createFinanceOrderBean(true, "时间倒序", 1));
        financeOrderBeans.add(createFinanceOrderBean(false, "时间正序", 2));
        financeOrderBeans.add(createFinanceOrderBean(false, "订单倒序", 3));
        financeOrderBeans.add(createFinanceOrderBean(false, "订单正序", 4));
        financeOrderBeans.add(createFinanceOrderBean(false, "消费金额倒序", 5));
        financeOrderBeans.add(createFinanceOrderBean(false, "消费金额正序", 6));
    }

    private FinanceOrderBean createFinanceOrderBean(boolean isSelected, String title, int sort) {
        FinanceOrderBean financeOrderBean = new FinanceOrderBean();
        financeOrderBean.isSelected = isSelected;
        financeOrderBean.title = title;
        financeOrderBean.mSort = sort;
        return financeOrderBean;
    }

    /**
     * The sort code sent with every request; it starts at 1 to match the preselected option.
     */
    private int mSort = 1;

    @Override
    public void selectedOrder(FinanceOrderBean bean) {
        // Picking the option already in use does nothing, so the list is not reloaded.
        if (mSort != bean.mSort) {
            binding.tvTime.setText(bean.title);
            dataLists.clear();
            financeZtAdapter.notifyDataSetChanged();
            // Load-more is turned back on here because an earlier empty page or error may have
            // turned it off.
            financeZtAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mPage = 1;
            mSort = bean.mSort;
            // The counter is bumped before the new request so that request captures the new value.
            // Example: a page-2 request sent under generation 0 that answers after a switch to
            // sort 3 finds generation 1 and is dropped.
            mRequestGeneration++;
            getDirectChildren();
        }
    }

    private int mPage = 1;

    // Goes up on every sort change so that replies to requests made for an earlier sort are ignored.
    private int mRequestGeneration = 0;

    private void getDirectChildren() {
        // Captured once per call; the callbacks compare it with the field when the reply arrives.
        final int requestGeneration = mRequestGeneration;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(getActivity()));
        params.put("page", String.valueOf(mPage));
        params.put("sort", String.valueOf(mSort));
        Call<BaseNewResponse<FinanceZtBean>> goodsLimitTypeCall = NetWorkUtils.getMapService().getDirectChildren(
                ImeiUtils.getIMEIDeviceId(getActivity()),
                MapSharePreUtils.getToken(getActivity()),
                params);
        goodsLimitTypeCall.enqueue(new Callback<BaseNewResponse<FinanceZtBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FinanceZtBean>> call, Response<BaseNewResponse<FinanceZtBean>> response) {
                if (requestGeneration != mRequestGeneration) {
                    return;
                }
                if (response.body() == null || response.body().data == null) {
                    endLoadMore(true);
                    return;
                }
                if (response.body().code == 200) {
                    // This is checked before mPage is advanced below, so only the reply to the
                    // first page of each sort refreshes the header, even when that page has no
                    // rows.
                    if (mPage == 1) {
                        updateHeaderView(response.body().data);
                    }
                    List<FinanceZtBean.DataBean> data = response.body().data.data;
                    // A null or empty list is read as the end of the data and ends paging the same
                    // way a bad response does.
                    if (data == null || data.isEmpty()) {
                        //没有更多数据
                        endLoadMore(true);
                    } else {
                        // mPage advances only for a page with rows. For example, 20 rows on page 1
                        // are inserted at positions 0 to 19 and the next request asks for page 2.
                        mPage++;
                        int startPosition = dataLists.size();
                        dataLists.addAll(data);
                        financeZtAdapter.notifyItemRangeInserted(startPosition, data.size());
                        endLoadMore(false);
                    }
                } else {
                    //数据异常
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<FinanceZtBean>> call, Throwable t) {
                if (requestGeneration != mRequestGeneration) {
                    return;
                }
                financeZtAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Any failure except a network error turns load-more off until selectedOrder turns it on
     * again; a network error marks the load as failed, so the list footer offers a retry.
     */
    private void endLoadMore(boolean isLoadFail) {
        financeZtAdapter.getLoadMoreModule().loadMoreComplete();
        if (isLoadFail) {
            financeZtAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    /**
     * A missing other block or an empty count shows "0". When the host is
     * FinanceKehuDetailActivity, the same data is passed on so the activity can refresh its own
     * header.
     */
    private void updateHeaderView(FinanceZtBean data) {
        String num = "0";
        if (data.other != null && !TextUtils.isEmpty(data.other.direct_num)) {
            num = data.other.direct_num;
        }
        binding.tvZs.setText("总数：" + num);
        String vipNum = "0";
        if (data.other != null && !TextUtils.isEmpty(data.other.direct_vip_num)) {
            vipNum = data.other.direct_vip_num;
        }
        binding.tvFxs.setText("VIP数量：" + vipNum);

        if (getActivity() instanceof FinanceKehuDetailActivity) {
            ((FinanceKehuDetailActivity) getActivity()).updateHeaderView(data);
        }
    }
}
