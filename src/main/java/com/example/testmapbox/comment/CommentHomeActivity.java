/*
 * Shows one user's posts as a paged list, grouped under year header rows. onCreate reads the
 * userId and the title mode from the intent, wires back, publish, pull-to-refresh and load-more,
 * then loads page one. collectList requests ten posts per page for that user and appends them
 * after filliterData has inserted year headers and blanked repeated dates. endLoadMore closes each
 * load, and it turns paging off on an empty, failed, bodiless or non-200 reply. Refresh and delete
 * events from the EventBus reload from page one; the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.example.testmapbox.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.MessageEvent;
import com.example.findmapbox.databinding.ActivityCommentHomeBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentHomeActivity extends BaseActivity {

    private CommentHomeAdapter mCommentHomeAdapter;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int pageNum = 1;
    /**
     * Holds post rows and year header rows together. It is only mutated in place, and each change
     * is followed by a notify call on the adapter.
     */
    private ArrayList<CommentListData.ListBean> mCommentHomeData;
    /**
     * Whose posts are listed. An empty or missing value stops every load with a toast.
     */
    private String userId;
    ActivityCommentHomeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityCommentHomeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipUtils.gotoPushActivity(CommentHomeActivity.this);
            }
        });

        // May be absent; collectList checks it before each request.
        userId = getIntent().getStringExtra("userId");
        boolean isMySelf = getIntent().getBooleanExtra("isMySelf", false);

        //列表数据
        mCommentHomeData = new ArrayList<>();
        mCommentHomeAdapter = new CommentHomeAdapter(mCommentHomeData, this);

        mBinding.listComment.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listComment.setAdapter(mCommentHomeAdapter);
        mCommentHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The click position indexes mCommentHomeData directly, which includes header rows
                // as well as posts.
                CommentListData.ListBean monentItem = mCommentHomeData.get(i);
                // Year header rows (itemType 1) are not posts and open nothing.
                if (monentItem.itemType == 1) {
                    return;
                }

                Intent intent = new Intent(CommentHomeActivity.this, CommentDetailActivity.class);
                intent.putExtra("commentId", monentItem.id);
                startActivity(intent);
            }
        });


        mCommentHomeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                collectList(false);
            }
        });
        mBinding.swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectList(true);
            }
        });
        // Load-more fires automatically near the list end, but not while the first page is too
        // short to fill the screen.
        mCommentHomeAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mCommentHomeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        if (isMySelf) {
            mBinding.tvTitle.setText("我的动态");
        } else {
            mBinding.tvTitle.setText("他的动态");
        }
        // The first load runs as a refresh, so pageNum, the list and the load-more switch start
        // from a known state.
        collectList(true);

        EventBus.getDefault().register(this);
    }

    // 加载动态列表
    private void collectList(boolean isFresh) {
        if (TextUtils.isEmpty(userId)) {
            showToast("主页数据异常");
            return;
        }
        // A refresh empties the list and re-enables paging, which an earlier last page may have
        // switched off.
        if (isFresh) {
            pageNum = 1;
            mCommentHomeData.clear();
            mCommentHomeAdapter.notifyDataSetChanged();
            mCommentHomeAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        // Pages hold ten posts, and createId limits results to this user's posts.
        params.put("pageSize", String.valueOf(10));
        params.put("createId", userId);
        NetWorkUtils.getOldMapService().
                collectList(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params)
                .enqueue(new Callback<BaseResponse<CommentListData>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<CommentListData>> call, Response<BaseResponse<CommentListData>> response) {
                        // Only a refresh starts the swipe spinner, so only a refresh stops it
                        // here.
                        if (isFresh) {
                            mBinding.swipeFresh.setRefreshing(false);
                        }
                        // A missing body or missing data is handled like the last page: paging
                        // stops.
                        if (response.body() == null || response.body().getData() == null) {
                            endLoadMore(true);
                            return;
                        }
                        if (response.body().getStatus() == 200) {
                            CommentListData resultBody = response.body().getData();
                            // Example: with 10 rows already shown and a reply of 10 posts spanning
                            // two years, filliterData returns 11 rows (one header added). They are
                            // inserted at positions 10 to 20, and pageNum moves on by one.
                            if (resultBody.list != null && resultBody.list.size() > 0) {
                                pageNum += 1;
                                int start = mCommentHomeData.size();
                                List<CommentListData.ListBean> filterData = filliterData(resultBody.list);
                                mCommentHomeData.addAll(filterData);
                                mCommentHomeAdapter.notifyItemRangeInserted(start, filterData.size());
                                endLoadMore(false);
                            } else {
                                // An empty page means there is no more data, so paging is switched
                                // off.
                                endLoadMore(true);
                            }
                        } else {
                            endLoadMore(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<CommentListData>> call, Throwable t) {
                        if (isFresh) {
                            mBinding.swipeFresh.setRefreshing(false);
                        }
                        // A network failure also ends paging; only a later refresh turns it back
                        // on.
                        endLoadMore(true);
                    }
                });
    }

    //新增加的数据
    private List<CommentListData.ListBean> filliterData(List<CommentListData.ListBean> list) {
        // Walks the new page in order and compares each post with the one before it. For the first
        // post, that is the last row already shown. A changed createYear adds a header row
        // (itemType 1) ahead of the post. A repeated createDate blanks showCreateDate, so a date
        // prints once per run. Example: last shown row from year X, new page [A in X, B in Y]
        // gives [A, header Y, B]. The incoming beans are modified in place. Null or empty input is
        // returned as is.
        if (list == null || list.size() == 0) {
            return list;
        }
        ArrayList<CommentListData.ListBean> filterList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CommentListData.ListBean item = list.get(i);
            if (i == 0) {
                // When nothing is shown yet, the first post gets no header and always shows its
                // date.
                if (mCommentHomeData != null && mCommentHomeData.size() > 0) {
                    CommentListData.ListBean itemOld = mCommentHomeData.get(mCommentHomeData.size() - 1);
                    if (!TextUtils.equals(itemOld.createYear, item.createYear)) {
                        CommentListData.ListBean yearItem = new CommentListData.ListBean();
                        yearItem.itemType = 1;
                        yearItem.createYear = item.createYear;
                        filterList.add(yearItem);
                    }
                    // 时间
                    if (TextUtils.equals(itemOld.createDate, item.createDate)) {
                        item.showCreateDate = "";
                    } else {
                        item.showCreateDate = item.createDate;
                    }
                } else {
                    // 时间
                    item.showCreateDate = item.createDate;
                }
            } else {
                CommentListData.ListBean itemOld = list.get(i - 1);
                if (!TextUtils.equals(itemOld.createYear, item.createYear)) {
                    CommentListData.ListBean yearItem = new CommentListData.ListBean();
                    yearItem.itemType = 1;
                    yearItem.createYear = item.createYear;
                    filterList.add(yearItem);
                }
                // 时间
                if (TextUtils.equals(itemOld.createDate, item.createDate)) {
                    item.showCreateDate = "";
                } else {
                    item.showCreateDate = item.createDate;
                }
            }
            filterList.add(item);
        }
        return filterList;
    }

    /**
     * Always marks the current load finished, so the load-more view can fire again. isFinish also
     * disables load-more until the next refresh re-enables it.
     */
    private void endLoadMore(boolean isFinish) {
        mCommentHomeAdapter.getLoadMoreModule().loadMoreComplete();
        if (isFinish) {
            mCommentHomeAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    // 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A refresh or a deleted post shows the spinner and reloads from page 1, which also
        // rebuilds the year headers.
        if (event instanceof CommentRefreshEvent || event instanceof DeleteCommentEvent) {
            mBinding.swipeFresh.setRefreshing(true);
            collectList(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
