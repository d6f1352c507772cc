/*
 * Shows a paged list of the signed-in user's orders with relation_type "1", fetched with Retrofit
 * into a list shared with FinanceCheckAdapter. onViewCreated wires the adapter, the load-more
 * listener and the query-phone click, then requests the first page. Each further page comes from
 * the load-more callback calling orderList. A non-empty 200 page advances mPage and inserts only
 * the new rows. A null body, an empty page or another code ends paging, while a network failure
 * marks the load as failed so it can be retried.
 */
package com.example.testmapbox.finance;

import android.os.Bundle;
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
import com.example.findmapbox.databinding.FragmentFinanceCheckBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.finance.bean.DrzOrderBean;
import com.example.testmapbox.finance.bean.ListDrzOrderBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceCheckFragment extends BaseFragment {

    private FragmentFinanceCheckBinding binding;
    private FinanceCheckAdapter mFinanceCheckAdapter;
    /**
     * The adapter holds this same list instance. Appending here and then notifying the inserted
     * range updates the RecyclerView without copying.
     */
    private ArrayList<DrzOrderBean> financeCheckBeans = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and advances only after a page with items arrives, so a
     * failed or empty request leaves it unchanged.
     */
    private int mPage = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFinanceCheckBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.listCheck.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFinanceCheckAdapter = new FinanceCheckAdapter(financeCheckBeans);
        binding.listCheck.setAdapter(mFinanceCheckAdapter);

        mFinanceCheckAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                orderList();
            }
        });
        // Child clicks only reach the listener for ids registered here. Tapping the query link
        // opens the purchase tips dialog whatever the row position.
        mFinanceCheckAdapter.addChildClickViewIds(R.id.tv_query_phone);
        mFinanceCheckAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                new FinaceBuyTipsDialog(getActivity()).show();
            }
        });
        mFinanceCheckAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page does not fill the screen, so a short list
        // still asks for the next page.
        mFinanceCheckAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // First request, for page 1. Later pages arrive through onLoadMore.
        orderList();
    }

    private void orderList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", MapSharePreUtils.getUserId(getActivity()));
        param.put("relation_type", "1");
        param.put("page", mPage + "");
        NetWorkUtils.getMapService().orderList(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), param).enqueue(new Callback<BaseNewResponse<ListDrzOrderBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ListDrzOrderBean>> call, Response<BaseNewResponse<ListDrzOrderBean>> response) {
                // A missing body or data is handled like the end of the list, which switches off
                // further load-more.
                if (response.body() == null || response.body().data == null) {
                    endLoadMore(true);
                    return;
                }
                if (response.body().code == 200) {
                    List<DrzOrderBean> data = response.body().data.data;
                    if (data == null || data.isEmpty()) {
                        endLoadMore(true);
                        return;
                    }
                    mPage++;
                    // Captured before addAll. For example, 10 existing rows plus 5 new ones gives
                    // notifyItemRangeInserted(10, 5).
                    int positionStart = financeCheckBeans.size();
                    financeCheckBeans.addAll(data);
                    mFinanceCheckAdapter.notifyItemRangeInserted(positionStart, data.size());
                    endLoadMore(false);
                } else {
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<ListDrzOrderBean>> call, Throwable throwable) {
                // Paging stays enabled and mPage is unchanged, so the failed-state footer retries
                // the same page.
                mFinanceCheckAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Always finishes the current load state. When isEnd is true it also disables load-more, so
     * scrolling triggers no more requests.
     */
    private void endLoadMore(boolean isEnd) {
        mFinanceCheckAdapter.getLoadMoreModule().loadMoreComplete();
        if (isEnd) {
            mFinanceCheckAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    /**
     * The null check covers calls made before onViewCreated has created the adapter.
     */
    public void update() {
        if (mFinanceCheckAdapter != null)
            mFinanceCheckAdapter.updateLevel();
    }

}
