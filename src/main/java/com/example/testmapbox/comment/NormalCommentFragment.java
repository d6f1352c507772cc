/*
 * Shows a paged list of comments fetched from the map service ten at a time, with pull-to-refresh,
 * automatic load-more on scroll and taps that open detail, profile, map or image-preview screens.
 * collectList builds each request from pageNum and the optional ltId/gtId bounds, appends the
 * returned rows to mCommentListData and lets endLoadMore settle the adapter's load-more footer.
 * The fragment and CommentListAdapter share that one list, so list changes followed by adapter
 * notifications keep the rows in sync. Like toggles, like and delete events and refresh requests
 * from outside all patch rows in that shared list in place.
 */
package com.example.testmapbox.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentNormalCommentBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.contribution.MapCircleLevelBadgeLoader;
import com.example.testmapbox.image.ImageViewInfo;
import com.example.testmapbox.point.SavePointCodeDialog;
import com.example.testmapbox.utils.ISpanClickCallBack;
import com.example.testmapbox.utils.NetWorkUtils;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件描述：评论列表页面
 */
public class NormalCommentFragment extends BaseFragment {

    /**
     * 评论列表数据
     */
    private ArrayList<CommentListData.ListBean> mCommentListData;
    /**
     * Stays null until onViewCreated, and collectList treats null as "view not ready yet".
     */
    private CommentListAdapter mCommentListAdapter;
    /**
     * Zero means no bound; any non-zero value is sent as the ltId or gtId query parameter.
     */
    private double ltId = 0;
    private double gtId = 0;
    /**
     * Never assigned in this class, yet every intent, dialog, adapter and request header below
     * reads it.
     */
    public Context mContext;
    private FragmentNormalCommentBinding binding;
    /**
     * Next page to request, starting at 1; it only advances when a non-empty page arrives.
     */
    private int pageNum = 1;
    /**
     * Set when collectList runs before the adapter exists; onViewCreated then runs the deferred
     * load once.
     */
    private boolean loadOnViewCreated;


    /**
     * Only stores the bounds; they take effect on the next request, and pages already loaded stay
     * as they are unless collectList(true) is called.
     */
    public void setData(double ltId, double gtId) {
        this.ltId = ltId;
        this.gtId = gtId;
    }

    /**
     * Loads one page of comments. A refresh resets to page 1 and empties the list first; otherwise
     * the next page is appended. Called before onViewCreated, which creates the list and adapter,
     * the load waits for it.
     */
    public void collectList(final boolean isRefresh) {
        if (mCommentListAdapter == null) {
            loadOnViewCreated = true;
            return;
        }
        // Clearing the rows before the request removes stale items at once. Load-more is
        // re-enabled because an earlier endLoadMore(true) may have switched it off.
        if (isRefresh) {
            showLoading();
            pageNum = 1;
            mCommentListData.clear();
            mCommentListAdapter.notifyDataSetChanged();
            mCommentListAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        HashMap<String, String> params = new HashMap<>();
        // Page size is fixed at 10 and queryType is always "0".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(10));
        params.put("queryType", "0");
        //如果不为0，增加对应的查询条件
        if (ltId != 0) {
            params.put("ltId", String.valueOf(ltId));
        }
        if (gtId != 0) {
            params.put("gtId", String.valueOf(gtId));
        }

        // Device id and token go along with every request; enqueue runs it asynchronously, and
        // Retrofit on Android delivers the callback on the main thread.
        Call<BaseResponse<CommentListData>> oldMapServiceCall = NetWorkUtils.getOldMapService().collectList(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params);
        oldMapServiceCall.enqueue(new Callback<BaseResponse<CommentListData>>() {
            @Override
            public void onResponse(Call<BaseResponse<CommentListData>> call, Response<BaseResponse<CommentListData>> response) {
                // Only a refresh shows the swipe spinner; a load-more shows the adapter footer
                // instead, which endLoadMore settles.
                if (isRefresh) {
                    binding.swipeFresh.setRefreshing(false);
                }

                // A missing body or data payload is treated like the end of the list, so paging
                // stops until the next refresh.
                if (response.body() == null || response.body().getData() == null) {
                    endLoadMore(true);
                    return;
                }
                if (response.body().getStatus() == 200) {
                    CommentListData data = response.body().getData();
                    // Example: 12 rows shown and 10 arrive, so originalSize is 12, rows 12–21 are
                    // inserted and pageNum goes from 2 to 3.
                    if (data.list != null && data.list.size() > 0) {
                        pageNum++;
                        int originalSize = mCommentListData.size();
                        mCommentListData.addAll(data.list);
                        mCommentListAdapter.notifyItemRangeInserted(originalSize, data.list.size());
                        // The enrich step can change items after they are shown; the full redraw
                        // is skipped if the fragment is no longer attached.
                        MapCircleLevelBadgeLoader.enrich(data.list, new MapCircleLevelBadgeLoader.AppliedCallback() {
                            @Override
                            public void onApplied() {
                                if (isAdded() && mCommentListAdapter != null) {
                                    mCommentListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // Paging stays enabled even when fewer than 10 rows came back; the next
                        // scroll asks again, and an empty page then ends it.
                        endLoadMore(false);
                    } else {
                        endLoadMore(true);
                    }
                } else {
                    // Any status other than 200 also ends paging.
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CommentListData>> call, Throwable t) {
                // A network failure disables load-more as well, until a refresh turns it back on.
                if (isRefresh) {
                    binding.swipeFresh.setRefreshing(false);
                }
                endLoadMore(true);
            }
        });
    }

    /**
     * Ends the footer's loading state in every case. isComplete=true also blocks further automatic
     * loads, and dismissLoading closes the dialog a refresh opened.
     */
    private void endLoadMore(boolean isComplete) {
        mCommentListAdapter.getLoadMoreModule().loadMoreComplete();
        if (isComplete) {
            //数据全部加载完毕
            mCommentListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        dismissLoading();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes the fragment's view.
        binding = FragmentNormalCommentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list created below is passed to the adapter, so collectList's addAll and this code's
        // get(position) read the same list the adapter displays.
        super.onViewCreated(view, savedInstanceState);
        //下啦刷新控件
        binding.swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectList(true);
            }
        });
        //创建评论列表数据
        mCommentListData = new ArrayList<>();
        //创建评论列表adapter
        mCommentListAdapter = new CommentListAdapter(mCommentListData, mContext);
        // Only share-type items react to a span tap: the share code is split out with "#", and an
        // empty code opens no dialog.
        mCommentListAdapter.setmISpanClickCallBack(new ISpanClickCallBack() {
            @Override
            public void clickSpan(Object data) {
                if (data instanceof CommentListData.ListBean) {
                    CommentListData.ListBean itemData = (CommentListData.ListBean) data;
                    if (itemData.isShareContent()) {
                        String shareCode = itemData.getShareCode("#");
                        if (TextUtils.isEmpty(shareCode)) {
                            return;
                        }
                        SavePointCodeDialog dialog = new SavePointCodeDialog(mContext);
                        dialog.setData(shareCode, itemData.type);
                        dialog.show();
                    }
                }
            }
        });
        //添加的childview点击事件id（会避开IteClick的点击回调），点击了头像，点个赞，显示地址
        mCommentListAdapter.addChildClickViewIds(R.id.iv_head, R.id.ll_like, R.id.ll_address);
        // position indexes mCommentListData directly because the adapter displays that same list.
        // The avatar opens the author's page, with isMySelf true only when selfFlag is "1"; the
        // address opens the map with the whole item.
        mCommentListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommentListData.ListBean itemBean = mCommentListData.get(position);
                if (view.getId() == R.id.iv_head) {
                    Intent intent = new Intent(mContext, CommentHomeActivity.class);
                    intent.putExtra("userId", itemBean.createId);
                    intent.putExtra("isMySelf", TextUtils.equals(itemBean.selfFlag, "1"));
                    startActivity(intent);
                } else if (view.getId() == R.id.ll_like) {
                    doLike(itemBean, position);
                } else if (view.getId() == R.id.ll_address) {
                    Intent intent = new Intent(mContext, CommentMapActivity.class);
                    intent.putExtra("commentData", itemBean);
                    startActivity(intent);
                }
            }
        });
        mCommentListAdapter.setIClickPic(new CommentListAdapter.IClickPic() {
            @Override
            public void clickShowBigPic(List<ImageViewInfo> list, int index) {
                // Casts mContext to Activity, so the preview only works when the fragment's
                // context is an Activity.
                GPreviewBuilder.from((Activity) mContext).setData(list).setCurrentIndex(index)
                        .setSingleFling(true).setDrag(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();//启动
            }

            @Override
            public void clickJumpDetail(CommentListData.ListBean itemBean) {
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("commentId", itemBean.id);
                startActivity(intent);
            }
        });
        // A plain row tap opens the same detail screen as clickJumpDetail.
        mCommentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommentListData.ListBean itemBean = mCommentListData.get(position);
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("commentId", itemBean.id);
                startActivity(intent);
            }
        });
        //设置recylcerview的layoutManager
        binding.listComment.setLayoutManager(new LinearLayoutManager(mContext));
        //设置recyclerview的adapter
        binding.listComment.setAdapter(mCommentListAdapter);
        //adapter设置加载更多
        mCommentListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                collectList(false);
            }
        });
        //设置加载更多的方式
        mCommentListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires on its own when scrolling to the end, but not while the rows don't fill
        // the screen.
        mCommentListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Runs the load that collectList deferred because it was called before the adapter
        // existed.
        if (loadOnViewCreated) {
            collectList(false);
        }
    }

    /**
     * 点赞，取消点赞
     */
    private void doLike(final CommentListData.ListBean itemBean, final int Position) {
        // likeFlag 0 means not yet liked, so the like call is sent with type "1"; otherwise the
        // unlike call is sent.
        if (itemBean.likeFlag == 0) {
            CommentListLikeParams likeParams = new CommentListLikeParams();
            likeParams.objId = itemBean.id;
            likeParams.type = "1";
            Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().likeCollect(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), likeParams);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.body() == null) {
                        showToast("点赞失败!");
                        return;
                    }
                    // The row changes only after status 200. Example: likeCount 4 becomes 5 and
                    // the row at Position is redrawn.
                    if (response.body().getStatus() == 200) {
                        itemBean.likeFlag = 1;
                        itemBean.likeCount++;
                        mCommentListAdapter.notifyItemChanged(Position);
                    } else {
                        showToast("点赞失败!");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    dismissLoading();
                    showToast("点赞失败!");
                }
            });
        } else {
            // The unlike request carries only the comment id, with no type.
            CommentListLikeParams likeParams = new CommentListLikeParams();
            likeParams.objId = itemBean.id;
            Call<BaseResponse<String>> oldMapServiceCall = NetWorkUtils.getOldMapService().disLikeCollect(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), likeParams);
            oldMapServiceCall.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.body() == null) {
                        showToast("取消点赞失败!");
                        return;
                    }
                    // On success the item goes back to unliked. Example: likeCount 5 becomes 4.
                    if (response.body().getStatus() == 200) {
                        itemBean.likeFlag = 0;
                        itemBean.likeCount--;
                        mCommentListAdapter.notifyItemChanged(Position);
                    } else {
                        showToast("取消点赞失败!");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    dismissLoading();
                    showToast("取消点赞失败!");
                }
            });
        }
    }

    /**
     * Copies the count and status from the event onto the first row with a matching id; if no row
     * matches, nothing changes.
     */
    public void commentLikeEvent(CommentLikeEvent likeEvent) {
        //修改评论列表中对应的点赞状态
        int size = mCommentListData.size();
        for (int i = 0; i < size; i++) {
            CommentListData.ListBean listBean = mCommentListData.get(i);
            if (TextUtils.equals(listBean.id, likeEvent.commentId)) {
                listBean.likeCount = likeEvent.likeNum;
                listBean.likeFlag = likeEvent.likeStatus;
                mCommentListAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * A null id is ignored. removeAt drops the item from the shared list and notifies the adapter.
     * The break matters because size was read before the loop and indices shift after a removal.
     */
    public void commentDeleteEvent(DeleteCommentEvent deleteEvent) {
        if (deleteEvent.commentId == null) {
            return;
        }
        //从评论列表中移除对应的评论
        int size = mCommentListData.size();
        for (int i = 0; i < size; i++) {
            CommentListData.ListBean listBean = mCommentListData.get(i);
            if (TextUtils.equals(listBean.id, deleteEvent.commentId)) {
                mCommentListAdapter.removeAt(i);
                break;
            }
        }
    }


    /**
     * setRefreshing(true) only shows the spinner, because SwipeRefreshLayout does not call
     * onRefresh when it is set in code, so the reload is started directly.
     */
    public void commentRefreshEvent() {
        //走下啦刷新请求数据
        binding.swipeFresh.setRefreshing(true);
        collectList(true);
    }


}
