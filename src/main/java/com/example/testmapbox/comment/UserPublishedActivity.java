/*
 * Shows one user's published content as a single list built from two paged sources: map circle
 * entries from the older map service and panoramas from the newer one. Each load round sends one
 * request per source that still has pages. Both branches share a LoadRound, and only the last
 * branch to return commits the results, re-merges the feed and updates the paging footer. The
 * publisher header starts from intent extras. It is then refined by an account lookup, by the
 * panorama response's publisher block and by map circle author fields. Page counters, has-more
 * flags, no-progress streaks, the loading flag and the pending-refresh flags are shared across
 * rounds.
 */
package com.example.testmapbox.comment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityUserPublishedBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrPublisherInfo;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.contribution.MapCircleLevelBadgeLoader;
import com.example.testmapbox.finance.bean.AccountInfo;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.vr.UpdateVrDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPublishedActivity extends BaseActivity {

    /**
     * Keys of the intent extras read in onCreate; the name, avatar and level only seed the header
     * until server data replaces them.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NAME = "publisherName";
    public static final String EXTRA_USER_AVATAR = "publisherAvatar";
    public static final String EXTRA_USER_LEVEL = "publisherLevel";
    public static final String EXTRA_IS_MY_SELF = "isMySelf";

    private ActivityUserPublishedBinding binding;
    private UserPublishedAdapter adapter;

    private String userId;
    private boolean isMySelf;
    /**
     * Kept so a late account response can be matched against the newest request, and so onDestroy
     * can cancel it.
     */
    private Call<BaseNewResponse<AccountInfo>> publisherAccountCall;

    /**
     * Committed results of each source, grown or replaced only in finishBranch; feedItems is the
     * same list instance the adapter displays, so it is refilled in place rather than reassigned.
     */
    private final ArrayList<CommentListData.ListBean> mapCircleItems = new ArrayList<>();
    private final ArrayList<UpdateVrDataBean.DataBeanX.DataBean> panoramaItems = new ArrayList<>();
    private final ArrayList<UserPublishedFeedItem> feedItems = new ArrayList<>();

    private String publisherName = "";
    private String publisherAvatar = "";
    private String publisherLevel = "";

    /**
     * Next page to request for each source, starting at 1 and reset to 1 on every refresh.
     */
    private int commentPage = 1;
    private int panoramaPage = 1;
    private boolean commentHasMore = true;
    private boolean panoramaHasMore = true;
    /**
     * Counts consecutive pages that added no new items; once
     * UserPublishedPageAccumulator.shouldStopPaging accepts the streak, that source stops paging
     * even if the server reports more pages.
     */
    private int commentNoProgressPageStreak;
    private int panoramaNoProgressPageStreak;
    /**
     * True while a round is in flight; it blocks overlapping rounds from pull-to-refresh and from
     * the load-more footer.
     */
    private boolean loading;
    /**
     * Set on refresh and cleared only when that source succeeds in a replacing round, so a source
     * whose refresh failed still replaces its old list on the next round.
     */
    private boolean commentRefreshPending;
    private boolean panoramaRefreshPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserPublishedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        String selfId = MapSharePreUtils.getUserId(this);
        // An empty stored id never matches, so two empty or null ids are not treated as the
        // viewer's own page.
        isMySelf = !TextUtils.isEmpty(selfId) && TextUtils.equals(userId, selfId);

        // value() turns a missing extra into an empty string and trims it, so later emptiness
        // checks see one form.
        publisherName = value(getIntent().getStringExtra(EXTRA_USER_NAME));
        publisherAvatar = value(getIntent().getStringExtra(EXTRA_USER_AVATAR));
        publisherLevel = value(getIntent().getStringExtra(EXTRA_USER_LEVEL));

        binding.tvTitle.setText(isMySelf ? "我的发布" : "他的发布");
        binding.ivBack.setOnClickListener(v -> finish());

        bindProfileHeader();

        adapter = new UserPublishedAdapter(feedItems, this);
        adapter.setPublisherProfile(publisherName, publisherAvatar, publisherLevel);
        binding.listPublished.setLayoutManager(new LinearLayoutManager(this));
        binding.listPublished.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against a stale position reported while feedItems is being rebuilt.
                if (position < 0 || position >= feedItems.size()) {
                    return;
                }
                openFeedItem(feedItems.get(position));
            }
        });

        // Load more can fire even when the first page does not fill the screen, so a short first
        // page still triggers the next round.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPublished(false);
            }
        });

        binding.swipeRefresh.setOnRefreshListener(() -> loadPublished(true));

        // Without a user id nothing is requested; loadPublished also ends paging at once if the
        // footer or a pull gesture calls it later.
        if (TextUtils.isEmpty(userId)) {
            showToast("发布者资料不完整");
            binding.tvEmpty.setVisibility(View.VISIBLE);
            return;
        }

        // The account lookup runs beside the first load round, and each writes the shared profile
        // fields as it arrives.
        queryPublisherAccountProfile();
        binding.swipeRefresh.setRefreshing(true);
        loadPublished(true);
    }

    private void queryPublisherAccountProfile() {
        // Captured so the callback can tell whether this response still belongs to the user being
        // shown.
        final String requestedUserId = userId;
        HashMap<String, String> accountParams = new HashMap<>();
        accountParams.put("user_id", requestedUserId);
        publisherAccountCall = NetWorkUtils.getMapService().accountInfo(
                ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this),
                accountParams
        );
        publisherAccountCall.enqueue(new Callback<BaseNewResponse<AccountInfo>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<AccountInfo>> call,
                                   Response<BaseNewResponse<AccountInfo>> response) {
                // Drops responses from a replaced or cancelled call, or from a finishing activity.
                if (!isActivePublisherRequest(requestedUserId, call)) {
                    return;
                }
                BaseNewResponse<AccountInfo> body = response.body();
                AccountInfo account = body == null ? null : body.data;
                // Any non-200 code or missing data keeps the current header unchanged.
                if (body == null || body.code != 200 || account == null) {
                    return;
                }

                // The account values are passed first and the current values second, so fields the
                // account omits keep what the intent or list data supplied.
                publisherName = VrPublisherInfo.firstNonBlank(
                        account.account_name,
                        publisherName
                );
                publisherAvatar = VrPublisherInfo.firstNonBlank(
                        account.avr,
                        publisherAvatar
                );
                publisherLevel = VrPublisherInfo.firstNonBlank(
                        account.lv_name,
                        publisherLevel
                );
                bindProfileHeader();
            }

            @Override
            public void onFailure(Call<BaseNewResponse<AccountInfo>> call, Throwable t) {
                // Keep the profile already passed or derived from public list data.
            }
        });
    }

    /**
     * isDestroyed only exists from API 17, so older devices rely on isFinishing alone.
     */
    private boolean isActivePublisherRequest(String requestedUserId, Call<?> call) {
        return TextUtils.equals(requestedUserId, userId)
                && call == publisherAccountCall
                && !isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !isDestroyed());
    }

    private void loadPublished(boolean refresh) {
        if (TextUtils.isEmpty(userId)) {
            binding.swipeRefresh.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // A refresh during a round only stops the spinner; the running round is left to finish and
        // no second round starts.
        if (loading) {
            if (refresh) {
                binding.swipeRefresh.setRefreshing(false);
            }
            return;
        }
        // Refresh resets both sources to page 1 and marks both for replacement, and re-enables the
        // footer that an earlier loadMoreEnd may have turned off.
        if (refresh) {
            loading = true;
            commentPage = 1;
            panoramaPage = 1;
            commentHasMore = true;
            panoramaHasMore = true;
            commentNoProgressPageStreak = 0;
            panoramaNoProgressPageStreak = 0;
            commentRefreshPending = true;
            panoramaRefreshPending = true;
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }

        // One request per source that still has pages; for example, with comments exhausted and
        // panoramas remaining, the count is 1 and the round waits for a single branch.
        int requestCount = (commentHasMore ? 1 : 0)
                + (panoramaHasMore ? 1 : 0);
        if (requestCount == 0) {
            binding.swipeRefresh.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        loading = true;
        // A source's list is replaced only if it is requested in this round and still has a
        // refresh pending; otherwise its page is appended.
        LoadRound round = new LoadRound(refresh, requestCount,
                commentHasMore && commentRefreshPending,
                panoramaHasMore && panoramaRefreshPending);
        if (commentHasMore) {
            requestMapCirclePage(round);
        }
        if (panoramaHasMore) {
            requestPanoramaPage(round);
        }
    }

    private void requestMapCirclePage(LoadRound round) {
        HashMap<String, String> data = new HashMap<>();
        data.put("pageNum", String.valueOf(commentPage));
        // Fixed page size of 10, which the fallback has-more check below relies on.
        data.put("pageSize", "10");
        data.put("createId", userId);
        NetWorkUtils.getOldMapService()
                .collectList(
                        ImeiUtils.getIMEIDeviceId(this),
                        MapSharePreUtils.getToken(this),
                        data
                )
                .enqueue(new Callback<BaseResponse<CommentListData>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<CommentListData>> call,
                                           Response<BaseResponse<CommentListData>> response) {
                        BaseResponse<CommentListData> body = response.body();
                        // Missing data or a non-200 status counts as a failure, and the page
                        // counter is not advanced.
                        if (body == null || body.getStatus() != 200 || body.getData() == null) {
                            round.failureCount++;
                            finishBranch(round);
                            return;
                        }
                        CommentListData page = body.getData();
                        List<CommentListData.ListBean> list = page.list == null
                                ? new ArrayList<>()
                                : page.list;
                        // Items that the visibility policy rejects are dropped from the round but
                        // still count toward the full-page check below.
                        for (CommentListData.ListBean item : list) {
                            if (UserPublishedVisibilityPolicy.canShowMapCircle(
                                    item, isMySelf, userId)) {
                                round.mapCircles.add(item);
                            }
                        }
                        round.commentSucceeded = true;
                        round.successCount++;
                        // Moves past both the page requested and the page the server says it
                        // served; requesting page 3 with pageNum 5 gives 6, with pageNum 0 gives
                        // 4.
                        commentPage = Math.max(commentPage + 1, page.pageNum + 1);
                        // Counted against the committed list before this round is committed, so
                        // the streak reflects items that are actually new.
                        int newMapCircles = UserPublishedPageAccumulator.countNewMapCircles(
                                mapCircleItems, round.mapCircles, round.replaceComments);
                        commentNoProgressPageStreak =
                                UserPublishedPageAccumulator.nextNoProgressStreak(
                                        commentNoProgressPageStreak, newMapCircles);
                        // The server's page total decides when it is known, so pageNum 2 of 2
                        // pages ends paging; otherwise a full page of 10 raw items implies more.
                        commentHasMore = page.pages > 0
                                ? page.pageNum < page.pages
                                : list.size() >= 10;
                        if (UserPublishedPageAccumulator.shouldStopPaging(
                                commentNoProgressPageStreak)) {
                            commentHasMore = false;
                        }
                        finishBranch(round);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<CommentListData>> call, Throwable t) {
                        round.failureCount++;
                        finishBranch(round);
                    }
                });
    }

    /**
     * No page size is sent here; the fallback check still treats 10 items as a full page.
     */
    private void requestPanoramaPage(LoadRound round) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", String.valueOf(panoramaPage));
        NetWorkUtils.getMapService().my360Images(
                ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this),
                params
        ).enqueue(new Callback<UpdateVrDataBean>() {
            @Override
            public void onResponse(Call<UpdateVrDataBean> call,
                                   Response<UpdateVrDataBean> response) {
                UpdateVrDataBean body = response.body();
                if (body == null || body.code != 200 || body.data == null) {
                    round.failureCount++;
                    finishBranch(round);
                    return;
                }
                List<UpdateVrDataBean.DataBeanX.DataBean> list = body.data.data == null
                        ? new ArrayList<>()
                        : body.data.data;
                for (UpdateVrDataBean.DataBeanX.DataBean item : list) {
                    if (shouldShowPanorama(item)) {
                        round.panoramas.add(item);
                    }
                }
                round.panoramaSucceeded = true;
                // The publisher block is kept on the round and applied only after both branches
                // finish.
                round.profile = body.other;
                round.successCount++;
                // An unparsable current_page falls back to the page before the one just requested;
                // requesting 3 gives 2, and the next request is still max(4, 3) = 4.
                int currentPage = parseInt(body.data.current_page, panoramaPage - 1);
                // An unparsable last_page equals currentPage, so the comparison below yields no
                // more pages.
                int lastPage = parseInt(body.data.last_page, currentPage);
                panoramaPage = Math.max(panoramaPage + 1, currentPage + 1);
                int newPanoramas = UserPublishedPageAccumulator.countNewPanoramas(
                        panoramaItems, round.panoramas, round.replacePanoramas);
                panoramaNoProgressPageStreak =
                        UserPublishedPageAccumulator.nextNoProgressStreak(
                                panoramaNoProgressPageStreak, newPanoramas);
                panoramaHasMore = lastPage > currentPage;
                // When last_page is missing or empty, a full page of 10 raw items decides instead.
                if (TextUtils.isEmpty(body.data.last_page)) {
                    panoramaHasMore = list.size() >= 10;
                }
                if (UserPublishedPageAccumulator.shouldStopPaging(
                        panoramaNoProgressPageStreak)) {
                    panoramaHasMore = false;
                }
                finishBranch(round);
            }

            @Override
            public void onFailure(Call<UpdateVrDataBean> call, Throwable t) {
                round.failureCount++;
                finishBranch(round);
            }
        });
    }

    private boolean shouldShowPanorama(UpdateVrDataBean.DataBeanX.DataBean panorama) {
        return UserPublishedVisibilityPolicy.canShowPanorama(panorama, isMySelf, userId);
    }

    private void finishBranch(LoadRound round) {
        // Each branch decrements the counter; only the last one to return goes on, and it does
        // nothing if the screen is already closing.
        round.pending--;
        if (round.pending > 0 || !isPublishedUiActive()) {
            return;
        }

        loading = false;
        // Each succeeded flag is passed so the accumulator can tell a failed branch from a page
        // that simply had no items.
        UserPublishedPageAccumulator.commitMapCircles(
                mapCircleItems, round.mapCircles, round.replaceComments,
                round.commentSucceeded);
        UserPublishedPageAccumulator.commitPanoramas(
                panoramaItems, round.panoramas, round.replacePanoramas,
                round.panoramaSucceeded);
        // Only a successful replacing branch clears its pending flag; a failed one keeps forcing
        // replacement in the next round.
        if (round.commentSucceeded && round.replaceComments) {
            commentRefreshPending = false;
        }
        if (round.panoramaSucceeded && round.replacePanoramas) {
            panoramaRefreshPending = false;
        }
        // The profile is updated before rendering so the adapter has the latest publisher fields;
        // level enrichment runs after rendering and refreshes the list again when it applies.
        updateProfile(round.profile);
        updateProfileFromMapCircle(round.mapCircles);
        renderFeed();
        enrichMapCircleLevels(round.mapCircles);
        binding.swipeRefresh.setRefreshing(false);

        // Both branches failed: the footer shows retry, and the toast appears only if nothing is
        // on screen yet.
        if (round.successCount == 0) {
            adapter.getLoadMoreModule().loadMoreFail();
            if (feedItems.isEmpty()) {
                showToast("发布内容加载失败，请下拉重试");
            }
            return;
        }
        // A partial failure also shows retry, although the successful branch has already advanced
        // its page and committed its items.
        if (round.failureCount > 0) {
            showToast("部分内容加载失败，可下拉重试");
            adapter.getLoadMoreModule().loadMoreFail();
            return;
        }
        // The footer ends only when neither source has pages left.
        if (!commentHasMore && !panoramaHasMore) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * The whole feed is rebuilt from both committed lists on every round and then fully
     * re-notified.
     */
    private void renderFeed() {
        feedItems.clear();
        feedItems.addAll(UserPublishedFeedMerger.merge(mapCircleItems, panoramaItems));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The empty view needs loading to be false, which finishBranch sets before calling this.
        binding.tvEmpty.setVisibility(feedItems.isEmpty() && !loading ? View.VISIBLE : View.GONE);
        binding.tvProfileSummary.setText(feedItems.isEmpty()
                ? "全景与地图圈"
                : "已加载 " + feedItems.size() + " 条发布");
    }

    private void enrichMapCircleLevels(List<CommentListData.ListBean> loadedItems) {
        // Enrichment is limited to this round's map circle items, and the callback redraws only
        // while the screen is still active.
        MapCircleLevelBadgeLoader.enrich(loadedItems, new MapCircleLevelBadgeLoader.AppliedCallback() {
            @Override
            public void onApplied() {
                if (!isPublishedUiActive() || adapter == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Used by late callbacks that write to views after the activity may have begun closing.
     */
    private boolean isPublishedUiActive() {
        return binding != null
                && !isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !isDestroyed());
    }

    private void updateProfile(UpdateVrDataBean.OtherBean otherBean) {
        // The publisher block is ignored unless its user id matches the user shown, so data about
        // another account never reaches the header.
        if (otherBean == null || otherBean.user == null
                || !TextUtils.equals(userId, otherBean.user.id)) {
            return;
        }
        publisherName = VrPublisherInfo.firstNonBlank(
                otherBean.user.account_name,
                publisherName);
        publisherAvatar = VrPublisherInfo.firstNonBlank(
                otherBean.user.avr,
                publisherAvatar);
        publisherLevel = VrPublisherInfo.firstNonBlank(
                otherBean.user.levelName,
                publisherLevel);
        bindProfileHeader();
    }

    /**
     * The author name and avatar of loaded map circle items replace the header values, item by
     * item, until both are non-empty; if the intent already supplied both, the first non-null
     * item's fields are applied and the loop stops.
     */
    private void updateProfileFromMapCircle(List<CommentListData.ListBean> loadedItems) {
        if (loadedItems == null) {
            return;
        }
        for (CommentListData.ListBean item : loadedItems) {
            if (item == null) {
                continue;
            }
            publisherName = VrPublisherInfo.firstNonBlank(
                    item.createName, publisherName);
            publisherAvatar = VrPublisherInfo.firstNonBlank(
                    item.createAvr, publisherAvatar);
            if (!TextUtils.isEmpty(publisherName) && !TextUtils.isEmpty(publisherAvatar)) {
                break;
            }
        }
        bindProfileHeader();
    }

    /**
     * The name falls back to a fixed placeholder, the level row hides when empty, and the avatar
     * uses the default head image while loading, for a null URL or on error.
     */
    private void bindProfileHeader() {
        if (binding == null) {
            return;
        }
        binding.tvProfileName.setText(
                VrPublisherInfo.firstNonBlank(publisherName, "全景发布者"));
        binding.tvProfileLevel.setText(publisherLevel);
        binding.tvProfileLevel.setVisibility(
                TextUtils.isEmpty(publisherLevel) ? View.GONE : View.VISIBLE);
        Glide.with(this)
                .load(publisherAvatar)
                .apply(new RequestOptions().circleCrop())
                .placeholder(R.mipmap.ic_head_default)
                .fallback(R.mipmap.ic_head_default)
                .error(R.mipmap.ic_head_default)
                .into(binding.ivProfileAvatar);
        if (adapter != null) {
            adapter.setPublisherProfile(publisherName, publisherAvatar, publisherLevel);
        }
    }

    private void openFeedItem(UserPublishedFeedItem item) {
        // Item type 0 is a map circle entry
        if (item.getItemType() == 0 && item.mapCircle != null) {
            Intent intent = new Intent(this, CommentDetailActivity.class);
            intent.putExtra("commentId", item.mapCircle.id);
            startActivity(intent);
            return;
        }
        if (item.panorama == null) {
            return;
        }
        UpdateVrDataBean.DataBeanX.DataBean panorama = item.panorama;
        // A panorama with a public id opens with its detail view; without one, skip_vr_detail is
        // true and the id falls back to the panorama's own id.
        String publicId = UserPublishedFeedItem.publicDataId(panorama);
        VrResponse vrResponse = new VrResponse();
        vrResponse.id = VrPublisherInfo.firstNonBlank(publicId, panorama.id);
        vrResponse.name = panorama.name;
        vrResponse.gtId = panorama.gt_id;
        vrResponse.ltId = panorama.lt_id;
        // An unparsable or missing type is treated as 1.
        vrResponse.type = parseInt(panorama.type, 1);
        vrResponse.h5_url = panorama.h5_url;
        vrResponse.img_url = panorama.img_url;
        vrResponse.thumbUrl = panorama.thumb_url;
        vrResponse.hits = panorama.hits;
        vrResponse.createTime = panorama.create_time;
        // Types 1 and 3 prefer the h5 URL over vr_url; every other type prefers vr_url and falls
        // back to h5.
        vrResponse.vrUrl = (vrResponse.type == 1 || vrResponse.type == 3)
                ? VrPublisherInfo.firstNonBlank(panorama.h5_url, panorama.vr_url)
                : VrPublisherInfo.firstNonBlank(panorama.vr_url, panorama.h5_url);
        // When the panorama has no user id, the id of the user being shown is used instead.
        vrResponse.publisherUserId = VrPublisherInfo.firstNonBlank(panorama.user_id, userId);
        vrResponse.publisherName = publisherName;
        vrResponse.publisherAvatar = publisherAvatar;
        vrResponse.publisherLevel = publisherLevel;
        // Nothing opens when neither URL is present.
        if (TextUtils.isEmpty(vrResponse.vrUrl)) {
            showToast("该全景暂时无法打开");
            return;
        }
        Intent intent = new Intent(this, VrWebViewActivity.class);
        intent.putExtra("vr_data", vrResponse);
        intent.putExtra("hasShowVrTips", true);
        intent.putExtra("skip_vr_detail", TextUtils.isEmpty(publicId));
        startActivity(intent);
    }

    /**
     * Catches every exception, so null, empty, " 3" or out-of-range text all return the fallback.
     */
    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String value(String value) {
        return value == null ? "" : value.trim();
    }

    @Override
    protected void onDestroy() {
        // Only the account call is cancelled here; paging callbacks that arrive later are dropped
        // in finishBranch by isPublishedUiActive.
        if (publisherAccountCall != null) {
            publisherAccountCall.cancel();
            publisherAccountCall = null;
        }
        super.onDestroy();
    }

    /**
     * State of one load round shared by both branch callbacks: results are gathered here and
     * committed together once pending reaches zero.
     */
    private static final class LoadRound {
        final boolean refresh;
        final boolean replaceComments;
        final boolean replacePanoramas;
        final ArrayList<CommentListData.ListBean> mapCircles = new ArrayList<>();
        final ArrayList<UpdateVrDataBean.DataBeanX.DataBean> panoramas = new ArrayList<>();
        /**
         * Starts at the number of requests sent and is decremented once per branch, whether it
         * succeeded or failed.
         */
        int pending;
        int successCount;
        int failureCount;
        boolean commentSucceeded;
        boolean panoramaSucceeded;
        UpdateVrDataBean.OtherBean profile;

        LoadRound(boolean refresh, int pending,
                boolean replaceComments, boolean replacePanoramas) {
            this.refresh = refresh;
            this.pending = pending;
            this.replaceComments = replaceComments;
            this.replacePanoramas = replacePanoramas;
        }
    }
}
