/*
 * Shows a paged list of comments with pull-to-refresh and automatic load-more, fetched through the
 * old map service with the device id and token. collectList drives paging. A refresh resets
 * pageNum to 1 and clears the list. Each non-empty page is appended and advances pageNum. An
 * empty, failed or non-200 result turns load-more off until the next refresh. Rows open the
 * author's home, detail or map screens, toggle likes through doLike, or preview images. The public
 * event methods let outside code patch a like, remove a deleted comment or force a refresh. The
 * list and adapter are created in onViewCreated, so collectList and the event methods must be
 * called after it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ShareCommentFragment extends BaseFragment {


    /**
     * Set in onCreateView. onViewCreated and the refresh callbacks read it.
     */
    private FragmentNormalCommentBinding binding;
    public Context mContext;
    private CommentListAdapter mCommentListAdapter;
    /**
     * Backing list handed to the adapter. The click handlers and event methods use indexes into
     * this list as adapter positions.
     */
    private ArrayList<CommentListData.ListBean> mCommentListData;
    /**
     * Next page to request. It starts at 1 and advances only after a page that has at least one
     * item.
     */
    private int pageNum = 1;
    /**
     * ltId and gtId are optional bounds. A value of 0 means the parameter is left out of the
     * request.
     */
    private double ltId=0;
    private double gtId=0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh reloads from page 1. The spinner is stopped in collectList's callbacks.
        binding.swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectList(true);
            }
        });

        mCommentListData = new ArrayList<>();
        mCommentListAdapter = new CommentListAdapter(mCommentListData, mContext);
        // Only spans on share-content rows do anything. An empty share code opens nothing.
        // Otherwise the code and the row's type go to a SavePointCodeDialog.
        mCommentListAdapter.setmISpanClickCallBack(new ISpanClickCallBack() {
            @Override
            public void clickSpan(Object object) {
                if (object instanceof CommentListData.ListBean) {
                    CommentListData.ListBean listBean = (CommentListData.ListBean) object;
                    if (listBean.isShareContent()) {
                        String pointCode =listBean.getShareCode("#");
                        if (TextUtils.isEmpty(pointCode))
                            return;
                        SavePointCodeDialog savePointCodeDialog = new SavePointCodeDialog(mContext);
                        savePointCodeDialog.setData(pointCode,listBean.type);
                        savePointCodeDialog.show();
                    }
                }
            }
        });
        // Only these three child ids reach the child-click listener below.
        mCommentListAdapter.addChildClickViewIds(R.id.iv_head, R.id.ll_like, R.id.ll_address);
        mCommentListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                CommentListData.ListBean beanData = mCommentListData.get(position);
                if (view.getId() == R.id.iv_head) {
                    Intent intent = new Intent(mContext, CommentHomeActivity.class);
                    intent.putExtra("userId", beanData.createId);
                    // isMySelf is true only when selfFlag is exactly "1".
                    intent.putExtra("isMySelf", TextUtils.equals(beanData.selfFlag, "1"));
                    startActivity(intent);
                } else if (view.getId() == R.id.ll_like) {
                    doLike(beanData, position);
                } else if (view.getId() == R.id.ll_address) {
                    Intent intent = new Intent(mContext, CommentMapActivity.class);
                    intent.putExtra("commentData", beanData);
                    startActivity(intent);
                }
            }
        });
        mCommentListAdapter.setIClickPic(new CommentListAdapter.IClickPic() {
            @Override
            public void clickShowBigPic(List<ImageViewInfo> mImageView, int position) {
                // The cast requires mContext to be an Activity. Any other context throws
                // ClassCastException here.
                GPreviewBuilder.from((Activity) mContext)
                        .setData(mImageView)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setDrag(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }

            @Override
            public void clickJumpDetail(CommentListData.ListBean beanData) {
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("commentId", beanData.id);
                startActivity(intent);
            }
        });
        // A tap on the row body opens the detail screen with the comment id, the same as
        // clickJumpDetail.
        mCommentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommentListData.ListBean beanData = mCommentListData.get(position);
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("commentId", beanData.id);
                startActivity(intent);
            }
        });
        binding.listComment.setLayoutManager(new LinearLayoutManager(mContext));
        binding.listComment.setAdapter(mCommentListAdapter);
        mCommentListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                collectList(false);
            }
        });
        // Load-more fires by itself near the end of the list, but not while the loaded rows do not
        // fill the screen.
        mCommentListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mCommentListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * A likeFlag of 0 sends a like with type "1", and any other value sends an unlike. The row
     * changes only on status 200. A like sets the flag to 1 and raises the count, for example from
     * 4 to 5. An unlike sets the flag to 0 and lowers the count. Any other outcome only shows a
     * toast.
     */
    private void doLike(final CommentListData.ListBean beanData, final int position) {
        if (beanData.likeFlag == 0) {
            final CommentListLikeParams likeParams = new CommentListLikeParams();
            likeParams.objId = beanData.id;
            likeParams.type = "1";
            Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().likeCollect(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), likeParams);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200) {
                            beanData.likeFlag = 1;
                            beanData.likeCount++;
                            mCommentListAdapter.notifyItemChanged(position);
                        } else {
                            showToast("点赞失败!");
                        }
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
            final CommentListLikeParams likeParams = new CommentListLikeParams();
            likeParams.objId = beanData.id;
            Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().disLikeCollect(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), likeParams);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200) {
                            beanData.likeFlag = 0;
                            beanData.likeCount--;
                            mCommentListAdapter.notifyItemChanged(position);
                        } else {
                            showToast("取消点赞失败!");
                        }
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
     * Only stores the bounds for later requests and does not reload. A collectList(true) call is
     * needed to apply them.
     */
    public void setData(double ltId, double gtId) {
        this.ltId = ltId;
        this.gtId = gtId;
    }

    /**
     * When isRefresh is true, it restarts from page 1 with an emptied list and load-more
     * re-enabled. When false, it requests the current pageNum and appends the results.
     */
    public void collectList(final boolean isRefresh) {
        if (isRefresh) {
            showLoading();
            pageNum = 1;
            mCommentListData.clear();
            mCommentListAdapter.notifyDataSetChanged();
            mCommentListAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }


        final HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        // The page size is fixed at 10.
        params.put("pageSize", String.valueOf(10));
        params.put("queryType", "1");

        // The bounds are doubles, so String.valueOf produces decimal text. For example, an ltId of
        // 25 is sent as "25.0".
        if (this.ltId!=0)
            params.put("ltId", String.valueOf(this.ltId));
        if (this.gtId!=0)
            params.put("gtId", String.valueOf(this.gtId));


        Call<BaseResponse<CommentListData>> call = NetWorkUtils.getOldMapService().collectList(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params);
        call.enqueue(new Callback<BaseResponse<CommentListData>>() {
            @Override
            public void onResponse(Call<BaseResponse<CommentListData>> call, Response<BaseResponse<CommentListData>> response) {
                // Only refresh calls turn off the swipe spinner. Load-more calls leave it alone.
                if (isRefresh)
                    binding.swipeFresh.setRefreshing(false);
                if (response.body() == null || response.body().getData() == null) {
                    endLoadMore(true);
                    return;
                }
                if (response.body().getStatus() == 200) {
                    final CommentListData commentListData = response.body().getData();
                    if (commentListData.list != null && commentListData.list.size() > 0) {
                        // New rows are inserted after the current size, so earlier rows stay in
                        // place. For example, with 10 rows loaded and 10 new ones, rows 10 to 19
                        // are inserted and pageNum goes from 2 to 3.
                        pageNum++;
                        int start = mCommentListData.size();
                        mCommentListData.addAll(commentListData.list);
                        mCommentListAdapter.notifyItemRangeInserted(start, commentListData.list.size());
                        // Badges are filled in asynchronously. When they are applied, the whole
                        // list is redrawn, unless the fragment was detached in the meantime.
                        MapCircleLevelBadgeLoader.enrich(commentListData.list, new MapCircleLevelBadgeLoader.AppliedCallback() {
                            @Override
                            public void onApplied() {
                                if (!isAdded() || mCommentListAdapter == null) {
                                    return;
                                }
                                mCommentListAdapter.notifyDataSetChanged();
                            }
                        });
                        // A non-empty page keeps load-more on, so the next scroll to the end asks
                        // for the following page.
                        endLoadMore(false);
                    } else {
                        endLoadMore(true);
                    }
                } else {
                    endLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CommentListData>> call, Throwable t) {
                if (isRefresh)
                    binding.swipeFresh.setRefreshing(false);
                endLoadMore(true);
            }
        });

    }

    /**
     * Always ends the current load-more state and hides the loading indicator. When isAll is true,
     * it also turns load-more off until a refresh turns it back on.
     */
    private void endLoadMore(boolean isAll) {
        mCommentListAdapter.getLoadMoreModule().loadMoreComplete();
        if (isAll) {
            mCommentListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        dismissLoading();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNormalCommentBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Copies a like change made elsewhere into the first row with the same id and redraws only
     * that row. An unknown id changes nothing.
     */
    public void commentLikeEvent(CommentLikeEvent event) {
        for (int j = 0; j < mCommentListData.size(); j++) {
            CommentListData.ListBean bean = mCommentListData.get(j);
            if (TextUtils.equals(bean.id, event.commentId)) {
                bean.likeCount = event.likeNum;
                bean.likeFlag = event.likeStatus;
                mCommentListAdapter.notifyItemChanged(j);
                break;
            }
        }
    }

    /**
     * Removes the first row whose id matches. A null id or no match leaves the list untouched.
     */
    public void commentDeleteEvent(DeleteCommentEvent event) {
        if (event.commentId != null) {
            for (int j = 0; j < mCommentListData.size(); j++) {
                if (TextUtils.equals(mCommentListData.get(j).id, event.commentId)) {
                    mCommentListAdapter.removeAt(j);
                    break;
                }
            }

        }
    }

    /**
     * Shows the spinner first, because the refresh callback is what turns it off.
     */
    public void commentRefreshEvent() {
        binding.swipeFresh.setRefreshing(true);
        collectList(true);
    }

}
