/*
 * Shows a closable panel that loads a category's video list over Retrofit, shows it in a
 * RecyclerView and reports taps and the whole loaded list through ItemClickCallBack. After each
 * non-empty load it downloads any uncached remote thumbnails on a small thread pool and shows a
 * progress panel built in code on top of the list. Two counters reject stale work: dataRequestId
 * drops replies to superseded requests, and thumbnailBatchId drops UI updates posted by a
 * cancelled preload batch. Worker threads only download and bump atomic counters; every view and
 * adapter change is posted back through post. A new request or detaching from the window cancels
 * both the call and the batch.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.testmapbox.utils.NetWorkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldVideoListView extends FrameLayout {

    private RecyclerView video_list;


    /**
     * The in-flight list request; callbacks compare their own call with it and ignore replies from
     * any older call.
     */
    Call<BaseResponse<VideoBeanList>> mCall;
    private VideoAdapter videoAdapter;
    private ItemClickCallBack itemClickCallBack;

    /**
     * Incremented by each updateDataById and by onDetachedFromWindow; a callback whose captured id
     * no longer matches does nothing.
     */
    private int dataRequestId;
    /**
     * Pool for the current thumbnail batch, null when no batch runs; it is shut down when the
     * batch finishes or is cancelled.
     */
    private ExecutorService thumbnailExecutor;
    private LinearLayout thumbnailProgressPanel;
    private TextView thumbnailProgressStatus;
    private TextView thumbnailProgressCount;
    private ProgressBar thumbnailProgressBar;
    /**
     * Bumped by cancelThumbnailPreload; runnables posted by a batch carry the value it had at
     * start and return early once it has changed.
     */
    private int thumbnailBatchId;
    /**
     * Highest completed count shown so far in the current batch. Worker posts can arrive out of
     * order, so a smaller count is dropped and the bar never moves backwards.
     */
    private int thumbnailUiProcessed;

    /**
     * clickItem gets the tapped row's item; allVideoData gets the whole loaded list, or null when
     * the view falls back to an empty list.
     */
    public interface ItemClickCallBack {
        void clickItem(VideoBean videoBean);
        void allVideoData(List<VideoBean> videoBeanList);
    }

    public OldVideoListView(Context context) {
        this(context,null);
    }

    public OldVideoListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OldVideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout directly. The progress panel is
        // added later, so as the last child of this FrameLayout it is drawn above the list.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_list, this);
        video_list = view.findViewById(R.id.video_list);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the view; a running request or thumbnail batch carries on.
                setVisibility(GONE);
            }
        });
        video_list.setLayoutManager(new LinearLayoutManager(context));

        // The adapter keeps this mutable list, and setNewData later clears and refills it in
        // place.
        videoAdapter = new VideoAdapter(context,new ArrayList<VideoBean>());
        video_list.setAdapter(videoAdapter);
        initThumbnailProgress(context);
    }

    public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }
    /**
     * Starts a new list load for a category. The id is bumped first, then the thumbnail batch and
     * panel are stopped, then the previous call is cancelled, so nothing from an older request can
     * overwrite the result. An empty or null id shows a toast, rebinds the adapter's current rows
     * and returns without sending a request or changing visibility.
     */
    public void updateDataById(String id, String operation, String token){
        final int requestId = ++dataRequestId;
        cancelThumbnailPreload();
        hideThumbnailProgress();
        if(mCall!=null){
            mCall.cancel();
        }
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(getContext(), "分类id为空!", Toast.LENGTH_SHORT).show();
            videoAdapter.notifyDataSetChanged();
            return;
        }
        mCall = NetWorkUtils.getOldMapService().videoList(operation,token, id);
        mCall.enqueue(new Callback<BaseResponse<VideoBeanList>>() {
            @Override
            public void onResponse(Call<BaseResponse<VideoBeanList>> call, Response<BaseResponse<VideoBeanList>> response) {
                // ignore responses of superseded requests
                if (requestId != dataRequestId || call != mCall) {
                    return;
                }
                // Retrofit gives a null body for unsuccessful HTTP responses; this case is shown
                // as an empty list.
                if (response.body() == null) {
                    noDataView();
                    return;
                }
                List<VideoBean> value = null;
                // Only status 200 with non-null data yields a list; any other status, a null list
                // or an empty list falls through to noDataView.
                if(response.body().getStatus() == 200){
                    VideoBeanList data = response.body().getData();
                    if(data != null){
                        value = data.list;
                    }
                }
                if(value != null && value.size() > 0){
                    if(videoAdapter != null){
                        if(itemClickCallBack != null){
                            // The callback receives the response list itself. The adapter copies
                            // its elements into its own list, and the preload walks the same
                            // response list.
                            itemClickCallBack.allVideoData(value);
                        }
                        videoAdapter.setNewData(value);
                        preloadAllThumbnails(value);
                        setVisibility(VISIBLE);
                    }else {
                        noDataView();
                    }
                }else {
                    noDataView();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VideoBeanList>> call, Throwable t) {
                // Cancelling a Retrofit call reports it through onFailure, so cancelled calls are
                // skipped here as well as superseded ones.
                if (requestId != dataRequestId || call != mCall || call.isCanceled()) {
                    return;
                }
                noDataView();
            }
        });
    }

    /**
     * Used for every failed or empty result: it stops any preload, tells the callback there is no
     * data with null, clears the rows and still makes the view visible.
     */
    private void noDataView(){
        cancelThumbnailPreload();
        hideThumbnailProgress();
        if(itemClickCallBack != null){
            itemClickCallBack.allVideoData(null);
        }
        videoAdapter.setNewData(new ArrayList<VideoBean>());
        setVisibility(VISIBLE);
    }

    /**
     * Builds the progress panel in code. The status text takes the remaining width (weight 1), the
     * count sits at the right, and a determinate horizontal bar 5dp high is placed below. The
     * panel starts hidden and hangs from the top of this view.
     */
    private void initThumbnailProgress(Context context) {
        int horizontalPadding = dp(context, 12);
        int verticalPadding = dp(context, 8);

        thumbnailProgressPanel = new LinearLayout(context);
        thumbnailProgressPanel.setOrientation(LinearLayout.VERTICAL);
        thumbnailProgressPanel.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);
        thumbnailProgressPanel.setElevation(dp(context, 6));
        thumbnailProgressPanel.setVisibility(GONE);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(245, 255, 255, 255));
        background.setCornerRadius(dp(context, 10));
        background.setStroke(dp(context, 1), Color.parseColor("#D8E0FF"));
        thumbnailProgressPanel.setBackground(background);

        LinearLayout statusRow = new LinearLayout(context);
        statusRow.setOrientation(LinearLayout.HORIZONTAL);
        statusRow.setGravity(Gravity.CENTER_VERTICAL);

        thumbnailProgressStatus = new TextView(context);
        thumbnailProgressStatus.setTextColor(Color.parseColor("#1C2434"));
        thumbnailProgressStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        thumbnailProgressStatus.setText("首次打开，正在离线缓存缩略图");
        statusRow.addView(thumbnailProgressStatus, new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        thumbnailProgressCount = new TextView(context);
        thumbnailProgressCount.setTextColor(Color.parseColor("#3A5BFF"));
        thumbnailProgressCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        statusRow.addView(thumbnailProgressCount, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        thumbnailProgressPanel.addView(statusRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        thumbnailProgressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        thumbnailProgressBar.setIndeterminate(false);
        thumbnailProgressBar.setProgressTintList(
                ColorStateList.valueOf(Color.parseColor("#3A5BFF")));
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 5));
        progressParams.topMargin = dp(context, 6);
        thumbnailProgressPanel.addView(thumbnailProgressBar, progressParams);

        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        panelParams.setMargins(dp(context, 12), dp(context, 8), dp(context, 46), 0);
        addView(thumbnailProgressPanel, panelParams);
    }

    /**
     * Caches thumbnails for the loaded list. Remote image URLs are trimmed and deduplicated in
     * list order, then split into those already cached and those missing. Example: five items
     * where two share a URL and one is not remote give three URLs; if one is cached, the bar
     * starts at 1 / 3 and two threads download the other two.
     */
    private void preloadAllThumbnails(final List<VideoBean> videoBeans) {
        cancelThumbnailPreload();
        // Captured after the cancel above has bumped the id, so this value identifies this batch.
        final int batchId = thumbnailBatchId;
        final Context appContext = getContext().getApplicationContext();
        final Set<String> urls = new LinkedHashSet<>();
        for (VideoBean videoBean : videoBeans) {
            if (videoBean == null || !ShidiGuanThumbnailCache.isRemoteUrl(videoBean.img)) {
                continue;
            }
            urls.add(videoBean.img.trim());
        }

        final List<String> missingUrls = new ArrayList<>();
        int existingCount = 0;
        for (String url : urls) {
            if (ShidiGuanThumbnailCache.get(appContext, url) != null) {
                existingCount++;
            } else {
                missingUrls.add(url);
            }
        }

        final int total = urls.size();
        final int cached = existingCount;
        // Nothing to download: the loading flag is cleared and the panel hidden, and rows bind
        // from the cached file or the remote URL as usual.
        if (total == 0 || missingUrls.isEmpty()) {
            videoAdapter.setThumbnailCacheLoading(false);
            hideThumbnailProgress();
            return;
        }

        // While this flag is set, rows with a remote URL but no cached file show a grey
        // placeholder instead of loading the URL through Glide.
        videoAdapter.setThumbnailCacheLoading(true);
        thumbnailUiProcessed = cached;
        showThumbnailProgress(cached, total);

        final AtomicInteger processed = new AtomicInteger(0);
        final AtomicInteger cachedNow = new AtomicInteger(0);
        // At most four threads, and fewer when fewer URLs are missing.
        final int threadCount = Math.min(4, missingUrls.size());
        thumbnailExecutor = Executors.newFixedThreadPool(threadCount);
        for (final String videoUrl : missingUrls) {
            thumbnailExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread. A success is counted before processed is incremented,
                    // so the post for this task already sees its own success in cachedNow.
                    final boolean success = ShidiGuanThumbnailCache.download(appContext, videoUrl);
                    if (success) {
                        cachedNow.incrementAndGet();
                    }
                    // This task's finishing order, from 1 to missingUrls.size(); exactly one task
                    // gets the last value.
                    final int currentProcessed = processed.incrementAndGet();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // drop updates from a cancelled batch
                            if (batchId != thumbnailBatchId) {
                                return;
                            }
                            int completed = cached + currentProcessed;
                            // Example: one cached URL and two downloads whose posts run out of
                            // order. The post for order 2 sets the count to 3; the later post for
                            // order 1 computes 2, which is not above 3, so it is dropped. The post
                            // for the last order always passes, since its count cached + missing
                            // size is the largest possible.
                            if (completed <= thumbnailUiProcessed) {
                                return;
                            }
                            thumbnailUiProcessed = completed;
                            // readyCount is read on the UI thread, so it can already include
                            // successes from tasks whose posts have not run yet.
                            int readyCount = cached + cachedNow.get();
                            updateThumbnailProgress(completed, readyCount, total);
                            if (success) {
                                videoAdapter.notifyThumbnailAvailable(videoUrl);
                            }
                            // Only the last-finishing task ends the batch, and its post is never
                            // dropped by the check above.
                            if (currentProcessed == missingUrls.size()) {
                                finishThumbnailPreload(batchId, readyCount, total);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The max is kept at least 1 so the bar always has a positive range; the count text starts at
     * the already-cached number, such as 1 / 3.
     */
    private void showThumbnailProgress(int cached, int total) {
        thumbnailProgressPanel.setVisibility(VISIBLE);
        thumbnailProgressStatus.setText("首次打开，正在离线缓存缩略图");
        thumbnailProgressBar.setMax(Math.max(total, 1));
        thumbnailProgressBar.setProgress(Math.max(cached, 0));
        thumbnailProgressCount.setText(cached + " / " + total);
    }

    /**
     * The bar and count show processed clamped to total, while the accessibility description also
     * reports how many thumbnails are actually cached.
     */
    private void updateThumbnailProgress(int processed, int cached, int total) {
        thumbnailProgressPanel.setVisibility(VISIBLE);
        thumbnailProgressBar.setMax(Math.max(total, 1));
        thumbnailProgressBar.setProgress(Math.min(processed, total));
        thumbnailProgressCount.setText(Math.min(processed, total) + " / " + total);
        thumbnailProgressPanel.setContentDescription(
                "史地馆缩略图加载进度 " + Math.min(processed, total) + " / " + total
                        + "，已缓存 " + cached + " 张");
    }

    /**
     * By this point every task has run, so a plain shutdown is enough. Clearing the loading flag
     * and rebinding all rows lets rows still on the placeholder show the cached file or fall back
     * to the remote URL. The panel keeps the result for 1.2 s when all are cached, or 3.2 s when
     * some failed, and is hidden only if no newer batch has started meanwhile.
     */
    private void finishThumbnailPreload(int batchId, int cached, int total) {
        if (thumbnailExecutor != null) {
            thumbnailExecutor.shutdown();
            thumbnailExecutor = null;
        }
        videoAdapter.setThumbnailCacheLoading(false);
        videoAdapter.notifyDataSetChanged();
        thumbnailProgressBar.setProgress(total);
        if (cached == total) {
            thumbnailProgressStatus.setText("缩略图已保存到本地，下次打开无需加载");
        } else {
            thumbnailProgressStatus.setText("部分缩略图未缓存，下次打开会自动补齐");
        }
        thumbnailProgressCount.setText(cached + " / " + total);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (batchId == thumbnailBatchId) {
                    hideThumbnailProgress();
                }
            }
        }, cached == total ? 1200L : 3200L);
    }

    /**
     * The id is bumped first, so results already posted by the old batch are ignored. shutdownNow
     * interrupts running downloads and discards queued ones, and the loading flag is cleared so
     * rows bind normally.
     */
    private void cancelThumbnailPreload() {
        thumbnailBatchId++;
        if (thumbnailExecutor != null) {
            thumbnailExecutor.shutdownNow();
            thumbnailExecutor = null;
        }
        if (videoAdapter != null) {
            videoAdapter.setThumbnailCacheLoading(false);
        }
    }

    private void hideThumbnailProgress() {
        if (thumbnailProgressPanel != null) {
            thumbnailProgressPanel.setVisibility(GONE);
        }
    }

    /**
     * Converts dp to whole pixels, rounding to nearest; at density 2.0, 12dp gives 24px.
     */
    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Bumping dataRequestId makes any reply still delivered for the old call a no-op, and the
     * preload is stopped so no more posts reach this detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        dataRequestId++;
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        cancelThumbnailPreload();
        hideThumbnailProgress();
        super.onDetachedFromWindow();
    }

    /**
     * Picks each row's image in order: the cached thumbnail file if present, a plain placeholder
     * while a batch is running and the URL is remote, otherwise the image value loaded through
     * Glide.
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder>{
        private Context context;
        private List<VideoBean> videoBeanList;
        private boolean thumbnailCacheLoading;

        public VideoAdapter(Context context, List<VideoBean> videoBeanList) {
            this.context = context;
            this.videoBeanList = videoBeanList;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(context, R.layout.item_video_list, null);
            return new VideoViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, final int position) {
            VideoBean videoBean = videoBeanList.get(position);
            holder.tvContent.setText(videoBean.name);
            // Cancels the Glide load from this recycled holder's previous row so it cannot land in
            // the new row.
            Glide.with(context).clear(holder.ivCover);
            File thumbnailFile = ShidiGuanThumbnailCache.get(context, videoBean.img);
            if (thumbnailFile != null) {
                holder.ivCover.setBackgroundColor(Color.TRANSPARENT);
                Glide.with(context)
                        .asBitmap()
                        .load(thumbnailFile)
                        .into(holder.ivCover);
            } else if (thumbnailCacheLoading
                    && ShidiGuanThumbnailCache.isRemoteUrl(videoBean.img)) {
                // placeholder while the thumbnail is still being cached
                holder.ivCover.setImageDrawable(null);
                holder.ivCover.setBackgroundColor(Color.parseColor("#EEF1F6"));
            } else {
                holder.ivCover.setBackgroundColor(Color.TRANSPARENT);
                Glide.with(context)
                        .asBitmap()
                        .load(videoBean.img)
                        .into(holder.ivCover);
            }
            // The listener looks up the item by the position captured at bind time.
            holder.llItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickCallBack != null){
                        itemClickCallBack.clickItem(videoBeanList.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return videoBeanList != null ? videoBeanList.size() : 0;
        }

        /**
         * A null list is ignored. Otherwise the elements are copied into the adapter's own list,
         * so later changes to the caller's list do not reach the rows.
         */
        public void setNewData(List<VideoBean> videoBeanList) {
            if(videoBeanList == null){
                return;
            }
            if(this.videoBeanList == null){
                this.videoBeanList = videoBeanList;
            }else {
                this.videoBeanList.clear();
                this.videoBeanList.addAll(videoBeanList);
            }
            notifyDataSetChanged();
        }

        /**
         * Only read at the next bind; setting it does not refresh any row by itself.
         */
        void setThumbnailCacheLoading(boolean thumbnailCacheLoading) {
            this.thumbnailCacheLoading = thumbnailCacheLoading;
        }

        /**
         * img is trimmed before comparing because the preload collected trimmed URLs; every row
         * sharing the URL is refreshed.
         */
        void notifyThumbnailAvailable(String videoUrl) {
            for (int index = 0; index < videoBeanList.size(); index++) {
                VideoBean videoBean = videoBeanList.get(index);
                if (videoBean != null && videoBean.img != null
                        && TextUtils.equals(videoUrl, videoBean.img.trim())) {
                    notifyItemChanged(index);
                }
            }
        }
        private class VideoViewHolder extends RecyclerView.ViewHolder {
            private TextView tvContent;

            private LinearLayout llItem;
            private ImageView ivCover;

            public VideoViewHolder(View inflate) {
                super(inflate);
                tvContent = inflate.findViewById(R.id.tv_title);

                llItem = inflate.findViewById(R.id.ll_item);
                ivCover = inflate.findViewById(R.id.iv_cover);
            }
        }
    }
}
