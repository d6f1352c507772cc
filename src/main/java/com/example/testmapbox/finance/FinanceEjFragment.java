/*
 * Lists records from the getTwoChildren endpoint page by page, in a sort order chosen from a
 * dialog whose six options are built locally. onViewCreated wires the adapter, the sort triggers
 * and load-more, builds the options, then requests page 1. Choosing a different sort clears the
 * list, re-enables paging, resets to page 1 and requests again. A request counter makes callbacks
 * from superseded requests return early, so rows from an old sort never mix into the new list. The
 * first page's response also fills the header counts and passes them to FinanceKehuDetailActivity
 * when that is the host.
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
import com.example.findmapbox.databinding.FragmentFinanceEjBinding;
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

public class FinanceEjFragment extends BaseFragment implements FinanceOrderDialog.SelectOrderCallBack {
    private FragmentFinanceEjBinding binding;
    private FinanceZtAdapter financeZtAdapter;
    private ArrayList<FinanceZtBean.DataBean> dataLists = new ArrayList<>();
    private int mPage = 1;
    /**
     * Sort code sent to the server. Its starting value of 1 matches the option preselected in
     * createDialogTestData.
     */
    private int mSort = 1;
    /**
     * Increased on every request. Only the callback whose id equals the latest value is allowed to
     * touch the list.
     */
    private int mRequestId = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFinanceEjBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        financeZtAdapter = new FinanceZtAdapter(dataLists);
        binding.listDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.listDetail.setAdapter(financeZtAdapter);
        View.OnClickListener xeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinanceOrderDialog();
            }
        };
        // Both the sort label and its arrow open the sort dialog.
        binding.tvTime.setOnClickListener(xeClickListener);
        binding.ivJt.setOnClickListener(xeClickListener);

        financeZtAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getDirectChildren();
            }
        });
        financeZtAdapter.getLoadMoreModule().setAutoLoadMore(true);
        financeZtAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

        createDialogTestData();
        getDirectChildren();
    }

    private void showFinanceOrderDialog() {
        FinanceOrderDialog dialog = new FinanceOrderDialog(getActivity());
        dialog.mSelectOrderCallBack = this;
        dialog.setData(financeOrderBeans);
        dialog.show();
    }

    private ArrayList<FinanceOrderBean> financeOrderBeans = new ArrayList<>();

    private void createDialogTestData() {
        // Titles are paired with sort codes 1 to 6. Only the first option starts selected,
        // matching the initial mSort.
        financeOrderBeans.add(createFinanceOrderBean(true, "时间倒序", 1));
        financeOrderBeans.add(createFinanceOrderBean(false, "时间正序", 2));
        financeOrderBeans.add(createFinanceOrderBean(false, "订单倒序", 3));
        financeOrderBeans.add(createFinanceOrderBean(false, "订单正序", 4));
        financeOrderBeans.add(createFinanceOrderBean(false, "消费金额倒序", 5));
        financeOrderBeans.add(createFinanceOrderBean(false, "消费金额正序", 6));
    }

    private FinanceOrderBean createFinanceOrderBean(boolean isSelect, String title, int sort) {
        FinanceOrderBean orderBean = new FinanceOrderBean();
        orderBean.isSelected = isSelect;
        orderBean.title = title;
        orderBean.mSort = sort;
        return orderBean;
    }

    @Override
    public void selectedOrder(FinanceOrderBean bean) {
        // Picking the current sort again does nothing, so no reload happens.
        if (mSort != bean.mSort) {
            binding.tvTime.setText(bean.title);
            dataLists.clear();
            financeZtAdapter.notifyDataSetChanged();
            // Re-enabled because reaching the end of the list under the previous sort may have
            // switched paging off.
            financeZtAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mPage = 1;
            mSort = bean.mSort;
            getDirectChildren();
        }
    }

    private void getDirectChildren() {
        // The pre-increment gives each call a new id. For example, the first load gets 1, and a
        // sort change while it is pending issues 2, so response 1 then returns early.
        final int requestId = ++mRequestId;
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", MapSharePreUtils.getUserId(getActivity()));
        param.put("page", String.valueOf(mPage));
        param.put("sort", String.valueOf(mSort));
        NetWorkUtils.getMapService().getTwoChildren(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), param).enqueue(new Callback<BaseNewResponse<FinanceZtBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FinanceZtBean>> call, Response<BaseNewResponse<FinanceZtBean>> response) {
                if (requestId != mRequestId) {
                    return;
                }
                if (response.body() == null || response.body().data == null) {
                    endLoadMore(true);
                    return;
                }
                if (response.body().code == 200) {
                    // The increment of mPage comes later, so this holds the page just requested.
                    // The header updates from the first page's response even when that page has no
                    // rows.
                    if (mPage == 1) {
                        updateHeaderView(response.body().data);
                    }
                    List<FinanceZtBean.DataBean> data = response.body().data.data;
                    if (data == null || data.isEmpty()) {
                        endLoadMore(true);
                        return;
                    }
                    mPage++;
                    // Captured before addAll, so only the new rows are announced. For example, 20
                    // existing plus 10 new gives (20, 10).
                    int positionStart = dataLists.size();
                    dataLists.addAll(data);
                    financeZtAdapter.notifyItemRangeInserted(positionStart, data.size());
                    endLoadMore(false);
                } else {
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<FinanceZtBean>> call, Throwable throwable) {
                if (requestId != mRequestId) {
                    return;
                }
                // A network failure marks the load as failed, so the list footer offers a retry.
                financeZtAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void endLoadMore(boolean isEnd) {
        financeZtAdapter.getLoadMoreModule().loadMoreComplete();
        if (isEnd) {
            financeZtAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    private void updateHeaderView(FinanceZtBean data) {
        // A missing other block or an empty count is shown as "0".
        String dir_num = data.other == null || TextUtils.isEmpty(data.other.direct_num) ? "0" : data.other.direct_num;
        binding.tvZs.setText("总数：" + dir_num);
        String dir_vip_num = data.other == null || TextUtils.isEmpty(data.other.direct_vip_num) ? "0" : data.other.direct_vip_num;
        binding.tvFxs.setText("VIP数量：" + dir_vip_num);
        // Only a FinanceKehuDetailActivity host also gets the header data. Any other host sees
        // just this fragment's header.
        if (getActivity() instanceof FinanceKehuDetailActivity) {
            FinanceKehuDetailActivity detailActivity = (FinanceKehuDetailActivity) getActivity();
            detailActivity.updateHeaderView(data);
        }
    }
}
