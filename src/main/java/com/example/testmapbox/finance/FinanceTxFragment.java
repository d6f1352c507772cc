/*
 * Lists the user's withdrawal records for one status filter, one page at a time. The filter comes
 * from the "type" argument and the page counter starts at 1. Each withdrawalList call requests the
 * current page, appends the returned rows to the list shared with FinanceTxAdapter, and advances
 * the counter. The first page is requested in onViewCreated, and later pages are triggered by the
 * adapter's load-more module. Tapping an item opens FinanceTxDetailActivity with that row's id.
 */
package com.example.testmapbox.finance;

import android.content.Intent;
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
import com.example.findmapbox.databinding.FragmentFinanceTxBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.finance.bean.FinanceTxListBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceTxFragment extends BaseFragment {

    private FragmentFinanceTxBinding binding;
    private FinanceTxAdapter mFinanceTxAdapter;
    /**
     * This list is the adapter's data by reference. Rows are only appended to it, and each append
     * is announced with notifyItemRangeInserted.
     */
    private ArrayList<FinanceTxListBean.DataBean> financeTxBeans = new ArrayList<>();
    private String type = "0"; // 0全部，1待审核， 2待打款， 3已打款
    /**
     * Holds the next page to request. It advances only after a non-empty page arrives, so a failed
     * request asks for the same page again.
     */
    private int mPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFinanceTxBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != getArguments()) {
            // Bundle.getString returns null when the "type" key is missing, so the default "0" is
            // then replaced by null.
            type = getArguments().getString("type");
        }
        binding.listTx.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFinanceTxAdapter = new FinanceTxAdapter(financeTxBeans);
        mFinanceTxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from financeTxBeans rather than from the adapter. Both refer to the same
                // list object, so the positions match.
                FinanceTxListBean.DataBean financeTxBean = financeTxBeans.get(position);

                Intent intent = new Intent(getActivity(), FinanceTxDetailActivity.class);
                intent.putExtra("id", financeTxBean.id);
                startActivity(intent);
            }
        });
        mFinanceTxAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                withdrawalList();
            }
        });
        // Auto load-more fires onLoadMore as the list nears its end. Enabling it for a page that
        // does not fill the screen lets a short first page still trigger the next request.
        mFinanceTxAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mFinanceTxAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        binding.listTx.setAdapter(mFinanceTxAdapter);
        // Requests page 1. The same method serves every later page through onLoadMore.
        withdrawalList();
    }

    private void withdrawalList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", MapSharePreUtils.getUserId(getActivity()));
        paramsMap.put("type", type);
        paramsMap.put("page", "" + mPage);
        NetWorkUtils.getMapService().withdrawalList(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), paramsMap).enqueue(new Callback<BaseNewResponse<FinanceTxListBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FinanceTxListBean>> call, Response<BaseNewResponse<FinanceTxListBean>> response) {
                // A missing body or data stops paging for good, because endLoadMore(true) disables
                // load-more.
                if (response.body() == null || response.body().data == null) {
                    endLoadMore(true);
                    return;
                }
                if (response.body().code == 200) {
                    List<FinanceTxListBean.DataBean> list = response.body().data.data;

                    // An empty page is taken to mean there are no more rows, so paging stops.
                    if (null == list || list.isEmpty()) {
                        endLoadMore(true);
                        return;
                    }
                    // For example, with 10 rows shown and a page of 10 arriving, mPage moves to
                    // the next number, the rows insert at positions 10 to 19, and load-more stays
                    // on for another request.
                    mPage++;
                    int startPosition = financeTxBeans.size();
                    financeTxBeans.addAll(list);
                    mFinanceTxAdapter.notifyItemRangeInserted(startPosition, list.size());
                    endLoadMore(false);
                }else {
                    // A non-200 code also disables any further loading.
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<FinanceTxListBean>> call, Throwable t) {
                // Paging stays enabled and mPage is unchanged, so the next load-more asks for the
                // same page.
                mFinanceTxAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Always clears the loading state. Passing true also turns load-more off, and nothing in this
     * class turns it back on.
     */
    private void endLoadMore(boolean loadFinished) {
        mFinanceTxAdapter.getLoadMoreModule().loadMoreComplete();
        if (loadFinished) {
            mFinanceTxAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
