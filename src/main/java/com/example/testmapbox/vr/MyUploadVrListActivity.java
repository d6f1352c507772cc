/*
 * Shows the signed-in user's uploaded panorama works in a two-column grid, and lets the user
 * search, rename, delete, publish and batch-rename them by place name, and change the profile
 * header background. Records come from a paged server endpoint in batches that add up to 100 items
 * to the list. Each page passes through VrWorksPageBatchPolicy with key sets for loaded and
 * buffered records, and a buffer holds the records a batch could not take.
 * mUpdateVrDataBeanArrayList holds every loaded record, while the adapter renders
 * mVisibleVrDataBeanArrayList, which applyCurrentFilter rebuilds from the full list and the search
 * query. Smart names come from reverse geocoding, through AMap inside a mainland-China box and
 * through the platform Geocoder elsewhere, with a timeout and a per-coordinate cache. The
 * adapter's per-record naming lock, batchSmartNameGeneration and the background-change generation
 * let late asynchronous results be dropped instead of applied to stale state.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityMyUploadVrListBinding;
import com.example.testmapbox.GlideEngine;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.comment.PublishCommentActivity;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;
import com.google.android.material.snackbar.Snackbar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.view.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback target of both dialogs: WriteVrFileNameDialog reports a typed name through
 * writeVrName and asks for a place name through requestSmartName, and DeleteVrFileDialog reports a
 * confirmed deletion through deleteVrName.
 */
public class MyUploadVrListActivity extends BaseActivity implements
        WriteVrFileNameDialog.WriteVrFileNameCallBack,
        WriteVrFileNameDialog.SmartNameCallback,
        DeleteVrFileDialog.DeleteVrFileCallBack {

    /**
     * Upper bound for one reverse-geocode lookup. requestSmartName posts a SmartNameRunnable on
     * smartNameHandler after this delay and gives it the same lookupFinished flag that the service
     * callbacks claim through completeSmartNameLookup.
     */
    private static final long SMART_NAME_LOOKUP_TIMEOUT_MS = 20_000L;

    /**
     * View binding created in onCreate; updateBatchSmartNameButton returns early while it or the
     * adapter is still null.
     */
    private ActivityMyUploadVrListBinding mBinding;
    /**
     * Built over mVisibleVrDataBeanArrayList, so the positions from getItem and getData index the
     * filtered list, not the full one. It also keeps the set of record ids that are locked while a
     * name is looked up or saved.
     */
    UploadListVrAdapter mUploadListVrAdapter;
    /**
     * Every record loaded so far, in arrival order. findPosition, findItem, saveFileName and the
     * eligibility counts all work against this list, and the position hints passed between methods
     * refer to it.
     */
    private ArrayList<UpdateVrDataBean.DataBeanX.DataBean> mUpdateVrDataBeanArrayList;
    /**
     * Filtered subset handed to the adapter. applyCurrentFilter clears and refills this same
     * instance because the adapter holds the reference, so assigning a new list here would leave
     * the grid showing the old one.
     */
    private ArrayList<UpdateVrDataBean.DataBeanX.DataBean> mVisibleVrDataBeanArrayList;
    /**
     * Holds the search query, whether selection mode is on and which record ids are selected; the
     * adapter receives it through setSelectionMode.
     */
    private final VrWorksGalleryState galleryState = new VrWorksGalleryState();
    /**
     * Next server page to request, starting at 1. It advances only after a page returns at least
     * one raw record, so an empty page leaves it unchanged.
     */
    private int page=1;
    /**
     * True while either buffered records or server pages remain. The load-more listener and
     * my360Images both refuse to start a batch when it is false.
     */
    private boolean hasMore =true;
    /**
     * Server-side half of hasMore, taken from VrWorksPageBatchPolicy.hasMore on each accepted
     * page; it keeps its last value across batches.
     */
    private boolean serverHasMore = true;
    /**
     * Re-entry guard. my360Images returns at once while a batch is in flight, so auto load-more
     * and the retry hint cannot start a second chain of page requests.
     */
    private boolean worksPageBatchLoading;
    /**
     * Set when a batch ended in failure. The next my360Images call then keeps the batch counters
     * instead of resetting them, and the hint text switches to the retry prompt.
     */
    private boolean worksPageLoadFailed;
    /**
     * The only page request whose answer is accepted. Callbacks compare their call against it and
     * ignore any other; it is cleared before a response is processed and cancelled in onDestroy.
     */
    private Call<UpdateVrDataBean> worksPageCall;
    /**
     * Items added to the full list during the current batch, compared with the cap of 100; both
     * buffered restores and accepted server records count.
     */
    private int worksBatchLoadedItemCount;
    /**
     * Pages whose payload was accepted during this batch, passed to
     * VrWorksPageBatchPolicy.shouldRequestNext.
     */
    private int worksBatchRequestedPageCount;
    /**
     * Consecutive accepted pages that added nothing to the list or the buffer. It goes back to 0
     * on any page or buffer restore that makes progress, and is passed to shouldRequestNext.
     */
    private int worksBatchNoProgressPageCount;
    /**
     * Set only when a batch stopped with more data available but fewer than 100 items added. The
     * retry then zeroes the page and no-progress counters while keeping the loaded count, so
     * shouldRequestNext sees fresh counts for those two.
     */
    private boolean resetWorksBatchRequestGuardOnRetry;
    /**
     * True between startBatchSmartNameSession and finishBatchSmartNameSession. While it is set,
     * back navigation, leaving or entering selection mode, search editing and opening another
     * batch are refused.
     */
    private boolean batchSmartNameRunning;
    /**
     * Incremented when a batch session starts, when it finishes and in onDestroy. Lookup and save
     * callbacks capture the value at call time and drop their result if it has changed, so a late
     * answer does not reach the coordinator of a closed session.
     */
    private int batchSmartNameGeneration;
    /**
     * Keys of the records already in mUpdateVrDataBeanArrayList, handed to VrWorksPageBatchPolicy
     * together with the buffer keys.
     */
    private final Set<String> loadedWorkKeys = new HashSet<>();
    // Records fetched beyond the current batch, shown on a later load.
    private final ArrayList<UpdateVrDataBean.DataBeanX.DataBean> bufferedWorkItems = new ArrayList<>();
    /**
     * Keys of the records in bufferedWorkItems, kept next to that list and passed along with it to
     * the policy.
     */
    private final Set<String> bufferedWorkKeys = new HashSet<>();
    /**
     * The non-list part of the page-1 payload. It supplies the account name copied into
     * VrPicDetail and stays null until the first page 1 succeeds.
     */
    private UpdateVrDataBean.OtherBean updateOtherBean;

    /**
     * POI type filter applied only to aerial AMap queries; ground queries set no type filter.
     */
    private static final String AERIAL_POI_TYPES = "190108|190109|010100|060100|080000|090000|110000|130000|140000|150000";
    /**
     * Place names keyed by "ground:" or "aerial:" plus longitude and latitude, holding at most 100
     * entries with the least recently used evicted. Only non-empty successful names are stored, so
     * a failed lookup is tried again next time.
     */
    private final LruCache<String, String> smartNameCache = new LruCache<>(100);
    /**
     * Names reserved for records whose save is still in flight, keyed by record id.
     * uniqueNameForItem avoids these as well as loaded names, and finishBatchSmartNameSession
     * releases the entries of its candidates.
     */
    private final Map<String, String> pendingSmartNamesById = new HashMap<>();
    /**
     * Main-looper handler that carries only the lookup timeouts, which lets onDestroy drop all of
     * them with one removeCallbacksAndMessages call.
     */
    private final Handler smartNameHandler = new Handler(Looper.getMainLooper());
    /**
     * Save requests still in flight; each callback removes its own call, and onDestroy cancels
     * whatever remains.
     */
    private final List<Call<?>> smartNameSaveCalls = new ArrayList<>();
    /**
     * Request codes for the album pick and the crop screen of the profile background flow;
     * onActivityResult drops the pending change for any other outcome of these two codes.
     */
    private static final int PROFILE_BACKGROUND_PICK_REQUEST = 19201;
    private static final int PROFILE_BACKGROUND_CROP_REQUEST = 19202;
    /**
     * Bundle keys under which onSaveInstanceState keeps the pending background change across
     * activity recreation.
     */
    private static final String STATE_BACKGROUND_USER_ID = "profile_background_user_id";
    private static final String STATE_BACKGROUND_GENERATION = "profile_background_generation";
    /**
     * User id and generation returned by VrProfileBackgroundStore.beginChange when a custom pick
     * starts. They travel through pick and crop and are handed to saveCustomProfileBackground,
     * which writes the image only if the store still reports that generation as current. A null
     * user with generation 0 means nothing is pending.
     */
    private String pendingProfileBackgroundUserId;
    private int pendingProfileBackgroundGeneration;


    /**
     * Order matters here: EventBus registration and the pending-background restore happen before
     * the views are wired, and the first page batch starts last, after the adapter and its
     * load-more module are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyUploadVrListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Registration lets onProfileBackgroundChanged receive the event posted by the background
        // save worker; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Runs only after recreation. The pick or crop screen may have been open when the activity
        // was destroyed, so the pending user and generation come back from the bundle and go to
        // VrProfileBackgroundStore.resumeChange, the same pair that the crop result is later
        // checked against.
        if (savedInstanceState != null) {
            pendingProfileBackgroundUserId = savedInstanceState.getString(STATE_BACKGROUND_USER_ID);
            pendingProfileBackgroundGeneration = savedInstanceState.getInt(STATE_BACKGROUND_GENERATION, 0);
            VrProfileBackgroundStore.resumeChange(
                    pendingProfileBackgroundUserId,
                    pendingProfileBackgroundGeneration
            );
        }
        // The back arrow uses the same priority as onBackPressed: a running batch blocks leaving,
        // selection mode is closed first, and only otherwise does the activity finish.
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batchSmartNameRunning) {
                    showToast("智能命名进行中，请等待完成");
                    return;
                }
                if (galleryState.isSelectionMode()) {
                    exitSmartNameSelectionMode();
                    return;
                }
                finish();
            }
        });

        mBinding.tvMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyUploadVrListActivity.this, MyVrZujiActivity.class));
            }
        });

        mBinding.tvUploadVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyUploadVrListActivity.this, SelectVrPicActivity.class));
            }
        });
        // The saved background is applied before the first page loads, so the header does not wait
        // on the network.
        mBinding.tvChangeBackground.setOnClickListener(v -> showProfileBackgroundDialog());
        restoreProfileBackground();
        mBinding.tvSmartNameManage.setOnClickListener(v -> enterSmartNameSelectionMode());
        mBinding.tvSelectAll.setOnClickListener(v -> toggleSelectAllVisible());
        mBinding.tvCancelSelection.setOnClickListener(v -> exitSmartNameSelectionMode());
        mBinding.tvBatchSmartName.setOnClickListener(v -> showBatchSmartNameDialog());
        // The hint label doubles as a retry button, but only after a failed batch and while no
        // batch is loading; at other times taps do nothing.
        mBinding.tvBatchSmartNameHint.setOnClickListener(v -> {
            if (worksPageLoadFailed && !worksPageBatchLoading) {
                my360Images();
            }
        });

        // Clearing the text goes through the watcher below, which resets the query and refilters.
        mBinding.tvClearSearch.setOnClickListener(v -> mBinding.etSearchWorks.setText(""));
        mBinding.etSearchWorks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the query and rebuilds the visible list synchronously; a
                // null sequence is stored as an empty query.
                galleryState.setSearchQuery(s == null ? "" : s.toString());
                mBinding.tvClearSearch.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                applyCurrentFilter();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        mUpdateVrDataBeanArrayList = new ArrayList<>();
        mVisibleVrDataBeanArrayList = new ArrayList<>();
        mBinding.listContent.setLayoutManager(new GridLayoutManager(this, 2));
        mUploadListVrAdapter = new UploadListVrAdapter(mVisibleVrDataBeanArrayList);
        // Only the more icon is registered as a child click target, so onItemChildClick sees just
        // that id.
        mUploadListVrAdapter.addChildClickViewIds(R.id.iv_more);
        mUploadListVrAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Adapter positions index the visible list, so the record is taken from the
                // adapter rather than from mUpdateVrDataBeanArrayList, which keeps filtering from
                // misaligning it.
                UpdateVrDataBean.DataBeanX.DataBean dataBean = mUploadListVrAdapter.getItem(position);
                if (dataBean == null) return;
                if (view.getId() == R.id.iv_more) {
                    showVrActionMenu(dataBean);
                }
            }
        });
        mUploadListVrAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UpdateVrDataBean.DataBeanX.DataBean dataBean = mUploadListVrAdapter.getItem(position);
                if (dataBean == null) return;

                // In selection mode a tap selects or deselects the record instead of opening the
                // panorama.
                if (galleryState.isSelectionMode()) {
                    toggleItemSelection(dataBean);
                    return;
                }

                VrPicDetail vrPicDetail = new VrPicDetail();
                vrPicDetail.id = dataBean.id;
                vrPicDetail.dataId = dataBean.data_id;
                // The account name comes from page-1 user data and is an empty string until that
                // has loaded.
                vrPicDetail.userName = (updateOtherBean != null && updateOtherBean.user != null) ? updateOtherBean.user.account_name : "";
                vrPicDetail.renqi = dataBean.hits;
                vrPicDetail.imageUrl = dataBean.img_url;
                vrPicDetail.vr_h5_url = dataBean.h5_url;
                vrPicDetail.vrName = dataBean.name;

                // Both branches pass the same VrPicDetail under "vrPicDetail"; only the target
                // activity differs.
                if (WebVrPicDetailActivity.IS_USE_GOOGLE) {
                    Intent intent = new Intent(MyUploadVrListActivity.this, VrPicDetailActivity.class);
                    intent.putExtra("vrPicDetail", vrPicDetail);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(MyUploadVrListActivity.this, WebVrPicDetailActivity.class);
                    intent1.putExtra("vrPicDetail", vrPicDetail);
                    startActivity(intent1);
                }
            }
        });

        mBinding.listContent.setAdapter(mUploadListVrAdapter);
        // Sets the toolbar and hint state for the empty list before any data arrives.
        updateBatchSmartNameButton();

        // Load-more fires automatically at the end of the grid, but not while the grid does not
        // fill a page. The listener still checks hasMore, and my360Images repeats that check
        // together with the loading guard.
        mUploadListVrAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mUploadListVrAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mUploadListVrAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    my360Images();
                }
            }
        });
        // Starts the first batch; page is 1, so its response also fills the user header.
        my360Images();
    }

    /**
     * Opens the background chooser preset with the stored selection and custom file for the
     * current user. Choosing "custom" without a stored custom image goes straight to the album.
     * Any other choice calls beginChange before saving and applying it, so a custom image still
     * being compressed from an earlier pick is written only if the store still treats that earlier
     * generation as current.
     */
    private void showProfileBackgroundDialog() {
        String userId = MapSharePreUtils.getUserId(this);
        String selection = VrProfileBackgroundStore.getSelection(this, userId);
        File customFile = VrProfileBackgroundStore.customFile(this, userId);
        VrProfileBackgroundDialog dialog = new VrProfileBackgroundDialog(this);
        dialog.setSelection(selection, customFile);
        dialog.setCallback(new VrProfileBackgroundDialog.Callback() {
            @Override
            public void onBackgroundSelected(String selection) {
                if ("custom".equals(selection)
                        && !VrProfileBackgroundStore.hasCustomBackground(MyUploadVrListActivity.this, userId)) {
                    pickProfileBackground();
                    return;
                }
                VrProfileBackgroundStore.beginChange(userId);
                VrProfileBackgroundStore.saveSelection(MyUploadVrListActivity.this, userId, selection);
                applyProfileBackground(selection);
            }

            @Override
            public void onUploadRequested() {
                pickProfileBackground();
            }
        });
        dialog.show();
    }

    /**
     * Reapplies the stored selection for the current user. A stored "custom" whose file is gone is
     * replaced by "builtin_green", and that fallback is saved so later reads do not hit the
     * missing file again.
     */
    private void restoreProfileBackground() {
        String userId = MapSharePreUtils.getUserId(this);
        String selection = VrProfileBackgroundStore.getSelection(this, userId);
        if ("custom".equals(selection)
                && !VrProfileBackgroundStore.hasCustomBackground(this, userId)) {
            selection = "builtin_green";
            VrProfileBackgroundStore.saveSelection(this, userId, selection);
        }
        applyProfileBackground(selection);
    }

    /**
     * Custom images load from the user's file with Glide, center-cropped, and show the green rural
     * drawable if loading fails. For built-in choices Glide is cleared first, so an earlier custom
     * load still in progress cannot replace the resource image afterwards.
     */
    private void applyProfileBackground(String selection) {
        if ("custom".equals(selection)) {
            File customFile = VrProfileBackgroundStore.customFile(
                    this,
                    MapSharePreUtils.getUserId(this)
            );
            Glide.with(this)
                    .load(customFile)
                    .centerCrop()
                    .error(R.drawable.profile_bg_rural_green)
                    .into(mBinding.ivProfileBackground);
            return;
        }

        Glide.with(this).clear(mBinding.ivProfileBackground);
        mBinding.ivProfileBackground.setImageResource(
                VrProfileBackgroundStore.drawableFor(selection)
        );
    }

    /**
     * Starts a new background change and keeps its user and generation in the pending fields
     * before the album opens. The album allows one photo, skips files under 10 * 1024 = 10240
     * bytes, and returns under PROFILE_BACKGROUND_PICK_REQUEST.
     */
    private void pickProfileBackground() {
        String userId = MapSharePreUtils.getUserId(this);
        pendingProfileBackgroundUserId = userId;
        pendingProfileBackgroundGeneration =
                VrProfileBackgroundStore.beginChange(userId);
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.example.findmapbox.provider")
                .setCount(1)
                .setMinFileSize(10 * 1024)
                .start(PROFILE_BACKGROUND_PICK_REQUEST);
    }

    /**
     * A missing path, or a path that is not a regular file, ends the flow here and drops the
     * pending change.
     */
    private void startProfileBackgroundCrop(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).isFile()) {
            clearPendingProfileBackgroundRequest();
            showToast("无法读取这张图片，请重新选择");
            return;
        }
        // The crop settings are written into the shared ImagePicker instance: a rectangular frame
        // of 800 x 450 and an output of 1600 x 900, both 16:9. The picked photo is set as the only
        // selected image before the crop screen opens.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(450);
        imagePicker.setOutPutX(1600);
        imagePicker.setOutPutY(900);
        ImageItem imageItem = new ImageItem();
        imageItem.path = sourcePath;
        ArrayList<ImageItem> selectedImages = new ArrayList<>();
        selectedImages.add(imageItem);
        imagePicker.setSelectedImages(selectedImages);
        startActivityForResult(
                new Intent(this, ImageCropActivity.class),
                PROFILE_BACKGROUND_CROP_REQUEST
        );
    }

    /**
     * Runs compression and import off the main thread with the application context, because the
     * activity may be gone when the work finishes. An empty crop path only shows the failure
     * toast, since the caller has already cleared the pending fields.
     */
    private void saveCustomProfileBackground(String croppedPath,
                                             String userId,
                                             int generation) {
        if (TextUtils.isEmpty(croppedPath)) {
            showToast("背景图保存失败，请重试");
            return;
        }
        Context appContext = getApplicationContext();
        ThreadManager.execute(() -> {
            try {
                // Compressed to at most 1600 x 900 as JPEG at quality 86, matching the crop output
                // size.
                File compressed = new Compressor(appContext)
                        .setMaxWidth(1600)
                        .setMaxHeight(900)
                        .setQuality(86)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(new File(croppedPath));
                // The generation check and both writes sit under one lock on the store class, so
                // another block locking the same class cannot run between them. A superseded
                // generation returns without a write, an event or a toast.
                synchronized (VrProfileBackgroundStore.class) {
                    if (!VrProfileBackgroundStore.isCurrentChange(userId, generation)) {
                        return;
                    }
                    // The image is imported before the selection switches to "custom", so a
                    // failure here leaves the previous selection in place and lands in the catch
                    // block.
                    VrProfileBackgroundStore.importCustomBackground(
                            appContext,
                            userId,
                            compressed
                    );
                    VrProfileBackgroundStore.saveSelection(
                            appContext,
                            userId,
                            "custom"
                    );
                }
                // Posted after the lock is released. Subscribers, including this activity's
                // onProfileBackgroundChanged, then refresh from the store on the main thread.
                EventBus.getDefault().post(new VrProfileBackgroundChangedEvent(userId));
                ThreadManager.post(() -> Toast.makeText(
                        appContext,
                        "背景图已更新",
                        Toast.LENGTH_SHORT
                ).show());
            } catch (Exception exception) {
                // Any failure in compression or import is logged and reported with a toast on the
                // main thread; nothing is retried.
                android.util.Log.e(
                        "VrProfileBackground",
                        "Unable to save profile background",
                        exception
                );
                ThreadManager.post(() -> Toast.makeText(
                        appContext,
                        "背景图保存失败，请重试",
                        Toast.LENGTH_SHORT
                ).show());
            }
        });
    }

    /**
     * Events for another user id are ignored. A matching event rereads the store through
     * restoreProfileBackground instead of using the event's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileBackgroundChanged(VrProfileBackgroundChangedEvent event) {
        if (event != null && TextUtils.equals(
                event.userId,
                MapSharePreUtils.getUserId(this))) {
            restoreProfileBackground();
        }
    }

    /**
     * Handles the two background request codes. A successful pick goes on to cropping with the
     * first photo. A crop is accepted only with result code 1004 and a non-empty item list. Every
     * other outcome of those two codes, such as a cancelled pick, drops the pending change.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PROFILE_BACKGROUND_PICK_REQUEST
                && resultCode == RESULT_OK
                && data != null) {
            ArrayList<Photo> photos =
                    data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos == null || photos.isEmpty()) {
                clearPendingProfileBackgroundRequest();
                return;
            }
            startProfileBackgroundCrop(photos.get(0).path);
            return;
        }
        if (requestCode == PROFILE_BACKGROUND_CROP_REQUEST
                && resultCode == 1004
                && data != null) {
            ArrayList<ImageItem> images =
                    (ArrayList<ImageItem>) data.getSerializableExtra(
                            "extra_result_items"
                    );
            if (images == null || images.isEmpty()) {
                clearPendingProfileBackgroundRequest();
                return;
            }
            // The pending values are copied into locals before clearing, because clearing resets
            // the fields to null and 0 while the save still needs them.
            String userId = pendingProfileBackgroundUserId;
            int generation = pendingProfileBackgroundGeneration;
            clearPendingProfileBackgroundRequest();
            saveCustomProfileBackground(images.get(0).path, userId, generation);
            return;
        }
        if (requestCode == PROFILE_BACKGROUND_PICK_REQUEST
                || requestCode == PROFILE_BACKGROUND_CROP_REQUEST) {
            clearPendingProfileBackgroundRequest();
        }
    }

    /**
     * Resets to the nothing-pending state; the null user and generation 0 are what
     * onSaveInstanceState then writes.
     */
    private void clearPendingProfileBackgroundRequest() {
        pendingProfileBackgroundUserId = null;
        pendingProfileBackgroundGeneration = 0;
    }

    /**
     * Keeps the pending change, so a recreation while the album or crop screen is open can still
     * deliver the cropped image to the right user and generation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_BACKGROUND_USER_ID, pendingProfileBackgroundUserId);
        outState.putInt(STATE_BACKGROUND_GENERATION, pendingProfileBackgroundGeneration);
    }

    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(MyUploadVrListActivity.this));
        NetWorkUtils.getMapService().getUserInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(MyUploadVrListActivity.this), map).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    response.body().getData();
                }
            }
            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Starts a batch, or resumes one after a failure, aiming to add up to 100 records to the list.
     * A fresh batch zeroes all counters. A retry keeps them, so after a failure at 60 loaded items
     * the retry has only 100 - 60 = 40 slots left; a retry flagged by
     * resetWorksBatchRequestGuardOnRetry zeroes only the page and no-progress counts. Buffered
     * records are restored first, and server pages are requested after that while slots and data
     * remain.
     */
    private void my360Images() {
        // Both the load-more listener and the retry hint call this method, and this guard keeps
        // either one from stacking a second request chain.
        if (!hasMore || worksPageBatchLoading) {
            return;
        }
        if (!worksPageLoadFailed) {
            resetWorksBatchProgress();
        } else if (resetWorksBatchRequestGuardOnRetry) {
            worksBatchRequestedPageCount = 0;
            worksBatchNoProgressPageCount = 0;
        }
        worksPageBatchLoading = true;
        worksPageLoadFailed = false;
        resetWorksBatchRequestGuardOnRetry = false;
        // Refreshes the hint now, so a previous failure prompt disappears as loading starts.
        updateBatchSmartNameButton();
        // Buffered records fill the list first, limited to the slots left in this batch. Any
        // restore counts as progress and is shown at once.
        int restoredCount = VrWorksPageBatchPolicy.appendBufferedWorks(
                bufferedWorkItems,
                bufferedWorkKeys,
                mUpdateVrDataBeanArrayList,
                loadedWorkKeys,
                100 - worksBatchLoadedItemCount);
        if (restoredCount > 0) {
            worksBatchLoadedItemCount += restoredCount;
            worksBatchNoProgressPageCount = 0;
            applyCurrentFilter();
        }
        // Recomputed after the restore because the buffer may now be empty; if the buffer still
        // holds records, the batch can reach 100 without touching the network.
        hasMore = !bufferedWorkItems.isEmpty() || serverHasMore;
        // Example: with 30 buffered records and serverHasMore true, 30 are restored, 30 < 100, and
        // a page request follows with 70 slots remaining.
        if (worksBatchLoadedItemCount < 100
                && hasMore) {
            loadWorksPageBatch();
        } else {
            finishWorksPageBatch(false);
        }
    }

    /**
     * Requests one page of 100 records. From its callback it then requests the next page, ends the
     * batch, or ends the batch as failed, so pages are chained one at a time.
     */
    private void loadWorksPageBatch() {
        // The page number is captured so that the callback reads the page it asked for, not
        // whatever value page holds by then.
        final int requestedPage = page;
        final HashMap<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(MyUploadVrListActivity.this));
        map.put("page", String.valueOf(requestedPage));
        map.put("pageSize", String.valueOf(100));
        Log.d("获取我的vr", "Key: "+ ImeiUtils.getIMEIDeviceId(this));
        Log.d("获取我的vr", "Key: "+ MapSharePreUtils.getChannleData(MapApplication.getInstances()));
        Log.d("获取我的vr", "Key: "+ MapSharePreUtils.getOaidData(MapApplication.getInstances()));
        Log.d("获取我的vr", "Key: "+ MapSharePreUtils.getImeiData(MapApplication.getInstances()));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.d("获取我的vr", "Key: " + entry.getKey() + ", Value: " + entry.getValue());
        }
        // Stored before enqueue so that the callback can recognise itself as the current request.
        worksPageCall = NetWorkUtils.getMapService().my360Images(
                ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this),
                map
        );
        worksPageCall.enqueue(new Callback<UpdateVrDataBean>() {
            @Override
            public void onResponse(
                    Call<UpdateVrDataBean> call,
                    Response<UpdateVrDataBean> response
            ) {
                // Answers from a call that was cancelled or superseded are ignored; clearing the
                // field first marks this request as handled.
                if (worksPageCall != call) return;
                worksPageCall = null;
                final UpdateVrDataBean bean = response.body();
                // A payload counts only with an HTTP success, a body, code 200 and a non-null data
                // object; anything else ends the batch as failed.
                final boolean responseHasPayload = response.isSuccessful()
                        && bean != null
                        && bean.code == 200
                        && bean.data != null;
                if (responseHasPayload) {
                    // User stats and the account name come from the first page only.
                    if (requestedPage == 1) {
                        updateUserView(bean.other);
                    }
                    final List<UpdateVrDataBean.DataBeanX.DataBean> rawDataBeans =
                            bean.data.data;
                    final int rawServerItemCount =
                            rawDataBeans == null ? 0 : rawDataBeans.size();
                    final int bufferedCountBefore = bufferedWorkItems.size();
                    int validAddedCount = 0;
                    // An empty page adds nothing and leaves page unchanged. Otherwise the records
                    // go to appendUniqueWorks, which receives both key sets, the buffer and the
                    // slots left in this batch, and returns how many were added to the full list.
                    if (rawServerItemCount > 0) {
                        final int remainingVisibleSlots =
                                100
                                        - worksBatchLoadedItemCount;
                        validAddedCount = VrWorksPageBatchPolicy.appendUniqueWorks(
                                rawDataBeans,
                                mUpdateVrDataBeanArrayList,
                                loadedWorkKeys,
                                bufferedWorkItems,
                                bufferedWorkKeys,
                                remainingVisibleSlots
                        );
                        // The grid is refiltered only when something was added, which avoids a
                        // full rebind for a page of repeats.
                        if (validAddedCount > 0) {
                            applyCurrentFilter();
                        }
                        page = requestedPage + 1;
                    }
                    // When they cannot be parsed, current_page falls back to the requested page
                    // and last_page to -1.
                    final int currentPage =
                            VrWorksPageBatchPolicy.parsePageNumber(
                                    bean.data.current_page,
                                    requestedPage
                            );
                    final int lastPage =
                            VrWorksPageBatchPolicy.parsePageNumber(
                                    bean.data.last_page,
                                    -1
                            );
                    worksBatchLoadedItemCount += validAddedCount;
                    // A page is only charged after it was actually accepted for this request.
                    worksBatchRequestedPageCount++;
                    // Progress covers records added to the list plus the growth of the buffer.
                    // Example: 100 raw records with 40 added and the buffer growing from 10 to 70
                    // give 40 + 70 - 10 = 100; a page of only known records gives 0 and increments
                    // the no-progress count.
                    final int bufferedGrowth =
                            validAddedCount + bufferedWorkItems.size()
                                    - bufferedCountBefore;
                    worksBatchNoProgressPageCount = bufferedGrowth == 0
                            ? worksBatchNoProgressPageCount + 1
                            : 0;
                    // hasMore combines this server answer with the buffer, so buffered leftovers
                    // keep load-more alive after the last server page.
                    serverHasMore = VrWorksPageBatchPolicy.hasMore(
                            rawServerItemCount,
                            currentPage,
                            lastPage
                    );
                    hasMore = !bufferedWorkItems.isEmpty() || serverHasMore;
                    // Another page is requested only while data remains and shouldRequestNext
                    // accepts the three batch counters.
                    if (hasMore && VrWorksPageBatchPolicy.shouldRequestNext(
                            worksBatchLoadedItemCount,
                            worksBatchRequestedPageCount,
                            worksBatchNoProgressPageCount
                    )) {
                        loadWorksPageBatch();
                    } else if (hasMore && worksBatchLoadedItemCount
                            < 100) {
                        // More data exists but the batch stopped short of 100 items. The batch
                        // ends as failed with the retry guard reset, so a tap on the hint
                        // continues with fresh page and no-progress counts.
                        finishWorksPageBatch(true, true);
                    } else {
                        // The batch reached 100 items or no data is left, which ends load-more
                        // normally.
                        finishWorksPageBatch(false);
                    }
                    return;
                }
                // Also reached when the response had no usable payload. page is not advanced, so a
                // retry asks for the same page.
                finishWorksPageBatch(true);
            }

            @Override
            public void onFailure(Call<UpdateVrDataBean> call, Throwable t) {
                // A stale or cancelled call is ignored. Otherwise hasMore stays true so the failed
                // page can be retried.
                if (worksPageCall != call) return;
                worksPageCall = null;
                hasMore = true;
                finishWorksPageBatch(true);
            }
        });
    }

    private void finishWorksPageBatch(boolean failed) {
        finishWorksPageBatch(failed, false);
    }

    /**
     * Ends the current batch. On failure, load-more shows its failed state, hasMore is forced true
     * and the counters are kept for the retry. On success, load-more ends or completes according
     * to hasMore, and the counters are reset for the next batch. The retry-guard flag can be set
     * only together with a failure.
     */
    private void finishWorksPageBatch(boolean failed,
                                      boolean resetBatchGuardOnRetry) {
        worksPageBatchLoading = false;
        worksPageLoadFailed = failed;
        resetWorksBatchRequestGuardOnRetry = failed && resetBatchGuardOnRetry;
        if (failed) {
            hasMore = true;
            mUploadListVrAdapter.getLoadMoreModule().loadMoreFail();
            showToast("作品加载失败，请点击提示重试");
        } else {
            endLoadMore();
            resetWorksBatchProgress();
        }
        updateBatchSmartNameButton();
    }

    /**
     * Zeroes the three per-batch counters; page, the buffer and the key sets are left alone.
     */
    private void resetWorksBatchProgress() {
        worksBatchLoadedItemCount = 0;
        worksBatchRequestedPageCount = 0;
        worksBatchNoProgressPageCount = 0;
    }

    private void endLoadMore() {
        if (!hasMore) {
            // 没有更多数据了时，标记"已加载完全部"
            mUploadListVrAdapter.getLoadMoreModule().loadMoreComplete();
            mUploadListVrAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // 还有更多数据时，标记"加载完成"
            mUploadListVrAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }



    /**
     * 显示编辑名字的弹窗
     *
     * @param position 点击的位置
     */
    private void showWriteVrNameDialog(int position, String dataId) {
        // The dataId argument is matched against the record id, not data_id, by findItem. The
        // position is used only when that id is empty, and no dialog opens when the record is
        // gone.
        UpdateVrDataBean.DataBeanX.DataBean dataBean =
                findItem(dataId, position);
        if (dataBean == null) {
            return;
        }
        // The delete callback from the edit dialog resolves the record again, because it may have
        // been removed while the dialog was open, and passes its data_id and current position to
        // the delete dialog.
        new WriteVrFileNameDialog(
                this,
                this,
                this,
                (deletePosition, deleteDataId) -> {
                    UpdateVrDataBean.DataBeanX.DataBean deletingBean =
                            findItem(deleteDataId, deletePosition);
                    if (deletingBean == null
                            || TextUtils.isEmpty(deletingBean.data_id)) {
                        showToast("这条全景数据已经不存在");
                        return;
                    }
                    showDeleteVrNameDialog(
                            findPosition(deletingBean.id, -1),
                            deletingBean.data_id
                    );
                },
                position,
                dataBean.id,
                dataBean.name
        ).show();
    }

    /**
     * Menu order matters: index 0 publishes to the map circle and any other index edits. The edit
     * path passes the record id as the dialog's dataId.
     */
    private void showVrActionMenu(UpdateVrDataBean.DataBeanX.DataBean dataBean) {
        new AlertDialog.Builder(this)
                .setTitle("作品操作")
                .setItems(new String[]{"发布到地图圈", "编辑作品"}, (dialog, which) -> {
                    if (which == 0) {
                        publishPanoramaToMapCircle(dataBean);
                    } else {
                        showWriteVrNameDialog(findPosition(dataBean.id, -1), dataBean.id);
                    }
                })
                .show();
    }

    /**
     * Publishing needs a passing VIP check, a platform-hosted source type, an approved and active
     * record, and an image URL. Each failed check returns, and every check after the VIP one shows
     * a toast explaining why.
     */
    private void publishPanoramaToMapCircle(UpdateVrDataBean.DataBeanX.DataBean dataBean) {
        if (dataBean == null || !VipUtils.checkCanToPublish(this)) {
            return;
        }

        int source = -1;
        // An unparsable or null type becomes -1 and is judged by isPlatformHosted like any other
        // value.
        try {
            source = Integer.parseInt(dataBean.type);
        } catch (Exception ignored) {
        }
        if (!VrSourcePolicy.isPlatformHosted(source)) {
            showToast("本版本仅支持发布平台上传的单个全景图");
            return;
        }
        // Approved here means check_status "2", state "1" and status "A" in either case, and all
        // three must hold.
        if (!"2".equals(dataBean.check_status)
                || !"1".equals(dataBean.state)
                || !"A".equalsIgnoreCase(dataBean.status)) {
            showToast("该全景尚未审核通过或已失效，暂时不能发布");
            return;
        }

        if (TextUtils.isEmpty(dataBean.img_url)) {
            showToast("该全景暂时无法发布");
            return;
        }

        // 传递当前全景图的经纬度信息 (gt_id = 经度, lt_id = 纬度)
        Intent intent = new Intent(this, PublishCommentActivity.class);
        // The panorama's image URL, its name and its raw coordinate strings are handed to the
        // publish screen as extras.
        intent.putExtra("panorama_image_url", dataBean.img_url);
        intent.putExtra("panorama_name", dataBean.name);
        intent.putExtra("panorama_longitude", dataBean.gt_id);
        intent.putExtra("panorama_latitude", dataBean.lt_id);
        startActivity(intent);
    }

    /**
     * 显示删除名字的弹窗
     *
     * @param position 点击的位置
     */
    private void showDeleteVrNameDialog(int position, String dataId) {
        // Callers pass the record's data_id here, not its id.
        new DeleteVrFileDialog(this, this, position, dataId).show();
    }

    /**
     * Stores the page-1 extra data for later detail screens. The avatar loads circle-cropped, with
     * the default head when the URL is null, and the works count and total hits are shown as plain
     * numbers.
     */
    private void updateUserView(UpdateVrDataBean.OtherBean otherBean) {
        this.updateOtherBean = otherBean;
        if (otherBean.user != null){
            Glide.with(MyUploadVrListActivity.this)
                    .load(otherBean.user.avr)
                    .apply(RequestOptions.circleCropTransform())
                    .fallback(R.mipmap.ic_head_default)
                    .into(mBinding.ivHead);
            mBinding.tvName.setText(otherBean.user.account_name);
        }

        mBinding.tvZuop.setText(String.valueOf(otherBean.number));
        mBinding.tvRq.setText(String.valueOf(otherBean.hits));
    }

    /**
     * 点击编辑名字弹窗的确定按钮
     *
     * @param position 点击的位置
     * @param text     输入的内容
     */
    @Override
    public void writeVrName(int position, String dataId, String text) {
        // The name is sanitized before the empty check, so input that sanitizes to nothing is
        // rejected.
        String name = VrSmartNamePolicy.sanitizeName(text);
        if (TextUtils.isEmpty(name)) {
            showToast("名称不能为空");
            return;
        }
        // The adapter's naming flag acts as a per-record lock. A rename is refused while a lookup,
        // a batch or an earlier save holds it, and both save callbacks release it.
        if (mUploadListVrAdapter.isSmartNaming(dataId)) {
            showToast("名称正在处理中，请稍候");
            return;
        }
        mUploadListVrAdapter.setSmartNaming(dataId, true);
        saveFileName(name, dataId, position, new SaveNameCallback() {
            @Override
            public void onSuccess() {
                mUploadListVrAdapter.setSmartNaming(dataId, false);
            }

            @Override
            public void onFailure() {
                mUploadListVrAdapter.setSmartNaming(dataId, false);
            }
        });
    }

    @Override
    public void requestSmartName(
            int position,
            String dataId,
            WriteVrFileNameDialog.SmartNameResultCallback callback) {
        // Dialog path: update is false and shouldUpdate is true, so the name goes back to the
        // dialog made unique against the other records instead of being saved here.
        UpdateVrDataBean.DataBeanX.DataBean dataBean =
                findItem(dataId, position);
        if (dataBean == null) {
            callback.onFailure("这条全景数据已经不存在");
            return;
        }
        requestSmartName(dataBean, position, false, true, callback);
    }

    @Override
    public void deleteVrName(String dataId, int position) {
        Log.d("删除我的vr", "Key: "+ dataId);
        delFile(dataId);
    }

    private void delFile(String dataId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(MyUploadVrListActivity.this));
        map.put("id", dataId);
        Log.d("删除我的vr", "Key: "+ dataId);
        NetWorkUtils.getFileMapService().delFile(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(MyUploadVrListActivity.this), map).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                if (response.body() == null) {
                    return;
                }
                Log.d("删除我的vr", "Key: "+ response.body().getCode());
                // On success the record leaves the full list and the selection, the grid is
                // refiltered, and the works counter drops by one but not below 0. A label that
                // does not parse as a number is left as it is.
                if (response.body().getCode() == 200) {
                    showToast("删除成功");
                    removeItemByDataId(dataId);
                    applyCurrentFilter();
                    String current = mBinding.tvZuop.getText().toString();
                    try {
                        long count = Long.parseLong(current);
                        mBinding.tvZuop.setText(String.valueOf(Math.max(0, count - 1)));
                    } catch (NumberFormatException ignored) {
                        // Keep the current label when the server has not loaded user stats yet.
                    }
                }else {
                    showToast("删除失败,请重试");
                }
            }
            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                showToast("删除失败,请重试");
            }
        });
    }

    // 进入智能命名模式
    private void enterSmartNameSelectionMode() {
        // Refused during a batch. Otherwise the adapter is switched into selection mode through
        // updateBatchSmartNameButton.
        if (batchSmartNameRunning) {
            showToast("正在智能命名，请稍候");
            return;
        }
        galleryState.enterSelectionMode();
        updateBatchSmartNameButton();
    }

    // 退出智能命名模式
    private void exitSmartNameSelectionMode() {
        // Refused during a batch, so the controls stay locked until finishBatchSmartNameSession
        // runs.
        if (batchSmartNameRunning) {
            showToast("智能命名进行中，请等待完成");
            return;
        }
        galleryState.exitSelectionMode();
        updateBatchSmartNameButton();
    }

    // 勾选或取消勾选某个作品，便于加入智能命名
    private void toggleItemSelection(UpdateVrDataBean.DataBeanX.DataBean dataBean) {
        // Records whose name is locked and records that fail isEligible cannot be selected, and
        // each refusal shows its own toast.
        if (mUploadListVrAdapter.isSmartNaming(dataBean.id)) {
            showToast("该作品名称正在处理中");
            return;
        }
        if (!VrWorksGalleryState.isEligible(dataBean)) {
            showToast("仅可选择相机原始名、道路名称或长行政地址，且作品需包含有效坐标");
            return;
        }
        galleryState.toggle(dataBean);
        updateBatchSmartNameButton();
    }

    // 一键选中或取消当前可见的所有可智能命名的作品
    private void toggleSelectAllVisible() {
        // Candidates are the visible, eligible, unlocked records. If all of them are selected, the
        // visible selection is cleared. Otherwise the visible records are passed to
        // selectAllVisible, and locked ids are removed again afterwards.
        ArrayList<UpdateVrDataBean.DataBeanX.DataBean> candidates = selectableVisibleItems();
        if (candidates.isEmpty()) {
            showToast("当前搜索结果中没有可智能命名的作品");
            return;
        }
        if (galleryState.areAllVisibleEligibleSelected(candidates)) {
            // Only the visible list from getData is passed, so records hidden by the search are
            // not handed to either call.
            galleryState.clearVisibleSelection(mUploadListVrAdapter.getData());
        } else {
            galleryState.selectAllVisible(mUploadListVrAdapter.getData());
            // 正在命名中的条目不加入选择
            for (String id : mUploadListVrAdapter.getSmartNamingIdsSnapshot()) {
                galleryState.remove(id);
            }
        }
        updateBatchSmartNameButton();
    }

    // 返回当前可见且可编辑的条目
    private ArrayList<UpdateVrDataBean.DataBeanX.DataBean> selectableVisibleItems() {
        // Used both for the select-all toggle and for its label, so the two agree on what counts
        // as selectable.
        ArrayList<UpdateVrDataBean.DataBeanX.DataBean> result = new ArrayList<>();
        for (UpdateVrDataBean.DataBeanX.DataBean dataBean : mVisibleVrDataBeanArrayList) {
            if (VrWorksGalleryState.isEligible(dataBean)
                    && !mUploadListVrAdapter.isSmartNaming(dataBean.id)) {
                result.add(dataBean);
            }
        }
        return result;
    }

    // 显示批量智能命名弹窗
    private void showBatchSmartNameDialog() {
        // Builds the batch from the current selection and opens the progress dialog, which starts
        // and ends the session through HostListener.
        if (batchSmartNameRunning) {
            showToast("正在智能命名，请稍候");
            return;
        }
        final ArrayList<UpdateVrDataBean.DataBeanX.DataBean> candidates =
                selectedBatchCandidates();
        if (candidates.isEmpty()) {
            showToast("请先选择需要智能命名的作品");
            return;
        }

        // Selected ids that selectedBatchCandidates did not return count as skipped, and Math.max
        // keeps the figure at zero or above. Example: 10 selected with 8 candidates start at 2
        // skipped.
        int skippedBefore = Math.max(
                0,
                galleryState.getSelectedCount() - candidates.size()
        );
        final ArrayList<VrBatchSmartNameCoordinator.Work> works = new ArrayList<>();
        for (UpdateVrDataBean.DataBeanX.DataBean candidate : candidates) {
            // A candidate with a null or non-numeric coordinate is skipped here, not failed. With
            // one such record among the 8, 7 works are sent and 3 are reported as skipped.
            try {
                works.add(new VrBatchSmartNameCoordinator.Work(
                        candidate.id,
                        candidate.name,
                        Double.parseDouble(candidate.gt_id),
                        Double.parseDouble(candidate.lt_id)
                ));
            } catch (RuntimeException exception) {
                skippedBefore++;
            }
        }
        if (works.isEmpty()) {
            showToast("所选作品没有有效的拍摄坐标");
            return;
        }

        final Set<String> selectedIds = new HashSet<>();
        for (VrBatchSmartNameCoordinator.Work work : works) {
            selectedIds.add(work.getRecordId());
        }
        // The names of all loaded records outside this batch are passed to the coordinator as
        // anti-collision names. Records dropped for bad coordinates are not in selectedIds, so
        // their names are included too.
        final ArrayList<String> antiCollisionNames = new ArrayList<>();
        for (UpdateVrDataBean.DataBeanX.DataBean candidate : mUpdateVrDataBeanArrayList) {
            if (candidate != null && !selectedIds.contains(candidate.id)) {
                antiCollisionNames.add(candidate.name);
            }
        }
        VrBatchSmartNameCoordinator coordinator = new VrBatchSmartNameCoordinator(
                works,
                antiCollisionNames,
                this::lookupBatchSmartName,
                this::saveBatchSmartName
        );
        // A final copy is needed because skippedBefore changes in the loop above, and anonymous
        // classes may only capture effectively final locals.
        final int finalSkippedCount = skippedBefore;
        new VrBatchSmartNameDialog(
                this,
                coordinator,
                skippedBefore,
                new VrBatchSmartNameDialog.HostListener() {
                    @Override
                    public void onStarted() {
                        // The full candidate list, including records dropped for bad coordinates,
                        // is locked at start and released at finish.
                        startBatchSmartNameSession(candidates);
                    }

                    @Override
                    public void onCompleted(
                            VrBatchSmartNameCoordinator.Summary summary) {
                        finishBatchSmartNameSession(
                                candidates,
                                summary,
                                finalSkippedCount,
                                true
                        );
                    }

                    @Override
                    public void onCancelled(
                            VrBatchSmartNameCoordinator.Summary summary) {
                        // Cancellation passes false, which keeps selection mode and the selection
                        // so the user can run the batch again.
                        finishBatchSmartNameSession(
                                candidates,
                                summary,
                                finalSkippedCount,
                                false
                        );
                    }
                }
        ).show();
    }

    // 汇总当前可编辑且已选中的作品
    private ArrayList<UpdateVrDataBean.DataBeanX.DataBean> selectedBatchCandidates() {
        // Selected records from the full list, with the ids currently locked by naming passed in
        // for exclusion.
        return galleryState.selectedCandidates(
                mUpdateVrDataBeanArrayList,
                mUploadListVrAdapter.getSmartNamingIdsSnapshot()
        );
    }

    // 启动批量智能命名会话
    private void startBatchSmartNameSession(
            ArrayList<UpdateVrDataBean.DataBeanX.DataBean> candidates) {
        // A second start or an empty list is ignored. The generation is bumped so that callbacks
        // from an earlier session are dropped. Every candidate is locked so single renames and
        // selection skip it, and the search box is disabled so the visible list stays put during
        // the run.
        if (batchSmartNameRunning || candidates.isEmpty()) return;
        batchSmartNameRunning = true;
        batchSmartNameGeneration++;
        for (UpdateVrDataBean.DataBeanX.DataBean candidate : candidates) {
            mUploadListVrAdapter.setSmartNaming(candidate.id, true);
        }
        mBinding.etSearchWorks.setEnabled(false);
        updateBatchSmartNameButton();
    }

    // 查询单个作品在本次批量会话中的智能命名结果
    private void lookupBatchSmartName(
            VrBatchSmartNameCoordinator.Work work,
            VrBatchSmartNameCoordinator.LookupCallback callback) {
        // The generation is captured before any work, so the result can be matched to this session
        // when it arrives.
        final int generation = batchSmartNameGeneration;
        // A stopped session or a closing activity answers the coordinator at once with a failure
        // instead of leaving it waiting.
        if (!batchSmartNameRunning || isFinishing() || isDestroyed()) {
            callback.onFailure("当前页面已结束，请重新操作");
            return;
        }
        final UpdateVrDataBean.DataBeanX.DataBean candidate =
                findItem(work.getRecordId(), -1);
        if (candidate == null) {
            callback.onFailure("这条全景数据已经不存在");
            return;
        }
        // Batch path: update and shouldUpdate are both false, so only a sanitized place name comes
        // back and no uniqueness suffix is applied here; the coordinator holds the anti-collision
        // names.
        requestSmartName(
                candidate,
                findPosition(candidate.id, -1),
                false,
                false,
                new WriteVrFileNameDialog.SmartNameResultCallback() {
                    @Override
                    public void onSuccess(String name, boolean aerial) {
                        // A result from an earlier session, or one that arrives after finishing,
                        // is dropped without calling back.
                        if (generation != batchSmartNameGeneration
                                || !batchSmartNameRunning) {
                            return;
                        }
                        callback.onSuccess(name, aerial);
                    }

                    @Override
                    public void onFailure(String message) {
                        if (generation != batchSmartNameGeneration
                                || !batchSmartNameRunning) {
                            return;
                        }
                        callback.onFailure(message);
                    }
                }
        );
    }

    // 保存批量智能命名中的单个成功结果
    private void saveBatchSmartName(
            String recordId,
            String candidateName,
            VrBatchSmartNameCoordinator.SaveCallback callback) {
        // Saves the coordinator's choice after one more sanitize pass, with per-item toasts off so
        // a long batch does not stack them. The outcome reaches the coordinator only within the
        // same session.
        final int generation = batchSmartNameGeneration;
        if (!batchSmartNameRunning || isFinishing() || isDestroyed()) {
            callback.onFailure("当前页面已结束，请重新操作");
            return;
        }
        UpdateVrDataBean.DataBeanX.DataBean target =
                findItem(recordId, -1);
        if (target == null) {
            callback.onFailure("这条全景数据已经不存在");
            return;
        }
        final String finalName = VrSmartNamePolicy.sanitizeName(candidateName);
        final int position = findPosition(recordId, -1);
        saveFileName(finalName, recordId, position, false,
                new SaveNameCallback() {
                    @Override
                    public void onSuccess() {
                        if (generation != batchSmartNameGeneration
                                || !batchSmartNameRunning) {
                            return;
                        }
                        callback.onSuccess(finalName);
                    }

                    @Override
                    public void onFailure() {
                        if (generation != batchSmartNameGeneration
                                || !batchSmartNameRunning) {
                            return;
                        }
                        callback.onFailure("保存失败，请检查网络后重试");
                    }
                });
    }

    // 清理批量会话状态并展示汇总结果
    private void finishBatchSmartNameSession(
            ArrayList<UpdateVrDataBean.DataBeanX.DataBean> candidates,
            VrBatchSmartNameCoordinator.Summary summary,
            int skippedBefore,
            boolean completed) {
        // Runs once per session. The first call clears batchSmartNameRunning, so a repeated
        // completion or cancel returns here.
        if (!batchSmartNameRunning) return;

        // Bumping the generation first drops any lookup or save callback still outstanding before
        // the locks are released.
        batchSmartNameGeneration++;
        // 保存请求可能晚于弹窗关闭返回，依然要释放候选作品的命名锁。
        for (UpdateVrDataBean.DataBeanX.DataBean candidate : candidates) {
            if (candidate != null) {
                // The reserved names and naming locks of every candidate are released, including
                // records skipped for bad coordinates.
                releasePendingSmartName(candidate.id);
                mUploadListVrAdapter.setSmartNaming(candidate.id, false);
            }
        }
        batchSmartNameRunning = false;
        // Only a completed run leaves selection mode; a cancelled run keeps it.
        if (completed) {
            galleryState.exitSelectionMode();
        }
        mBinding.etSearchWorks.setEnabled(true);
        updateBatchSmartNameButton();

        // The skipped total combines pre-run skips with the coordinator's own. Example: 3 skipped
        // before the run and 2 during it show as 5.
        int skipped = skippedBefore + summary.getSkippedCount();
        String message = (completed ? "智能命名完成：" : "已取消，当前结果：")
                + "成功 " + summary.getSavedCount()
                + "，跳过 " + skipped
                + "，失败 " + summary.getFailedCount();
        Snackbar.make(mBinding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    // 同步智能命名入口、工具栏与操作栏状态
    private void updateBatchSmartNameButton() {
        // Called from onCreate, applyCurrentFilter, saves and batch changes. It returns early
        // until both the binding and the adapter exist.
        if (mBinding == null || mUploadListVrAdapter == null) return;

        // Selection mode swaps the manage button and hint for the selection toolbar and action
        // bar, and passes the same mode and state to the adapter.
        boolean selecting = galleryState.isSelectionMode();
        mBinding.tvSmartNameManage.setVisibility(
                selecting ? View.GONE : View.VISIBLE);
        mBinding.tvBatchSmartNameHint.setVisibility(
                selecting ? View.GONE : View.VISIBLE);
        mBinding.llSelectionTools.setVisibility(
                selecting ? View.VISIBLE : View.GONE);
        mBinding.llBatchActionBar.setVisibility(
                selecting ? View.VISIBLE : View.GONE);
        mUploadListVrAdapter.setSelectionMode(selecting, galleryState);

        // While a batch runs, the selection controls and the search box are disabled and the
        // counts are not refreshed.
        if (batchSmartNameRunning) {
            mBinding.tvBatchSmartName.setEnabled(false);
            mBinding.tvBatchSmartName.setAlpha(0.65f);
            mBinding.tvSelectAll.setEnabled(false);
            mBinding.tvCancelSelection.setEnabled(false);
            mBinding.etSearchWorks.setEnabled(false);
            return;
        }

        mBinding.etSearchWorks.setEnabled(true);
        mBinding.tvSelectAll.setEnabled(true);
        mBinding.tvCancelSelection.setEnabled(true);

        // The eligible count runs over the full list, not the search result, and leaves out locked
        // records. It enables the manage button and appears in the hint.
        Set<String> namingIds = mUploadListVrAdapter.getSmartNamingIdsSnapshot();
        int eligibleCount = 0;
        for (UpdateVrDataBean.DataBeanX.DataBean dataBean : mUpdateVrDataBeanArrayList) {
            if (VrWorksGalleryState.isEligible(dataBean)
                    && !namingIds.contains(dataBean.id)) {
                eligibleCount++;
            }
        }
        mBinding.tvSmartNameManage.setText("智能命名");
        mBinding.tvSmartNameManage.setEnabled(eligibleCount > 0);
        mBinding.tvSmartNameManage.setAlpha(eligibleCount > 0 ? 1f : 0.45f);
        // After a failed batch the hint shows how many works are loaded and invites a tap, which
        // the hint's click listener turns into a retry.
        if (worksPageLoadFailed) {
            mBinding.tvBatchSmartNameHint.setText(
                    "加载中断，已加载 " + mUpdateVrDataBeanArrayList.size()
                            + " 个作品，点击重试");
        } else {
            mBinding.tvBatchSmartNameHint.setText(
                    "已加载 " + mUpdateVrDataBeanArrayList.size()
                            + " 个作品，待修改候选 " + eligibleCount + " 个");
        }

        // The counts below are needed only in selection mode.
        if (!selecting) return;

        // The selected count uses selectedBatchCandidates, so locked or unloaded selections are
        // not counted; the select-all label follows the visible selectable records.
        int selectedCount = selectedBatchCandidates().size();
        mBinding.tvSelectionStatus.setText("已选择 " + selectedCount + " 项");
        boolean allVisibleSelected =
                galleryState.areAllVisibleEligibleSelected(
                        selectableVisibleItems()
                );
        mBinding.tvSelectAll.setText(
                allVisibleSelected ? "取消全选" : "全选当前结果");
        mBinding.tvBatchSmartName.setText("智能命名（" + selectedCount + "）");
        mBinding.tvBatchSmartName.setEnabled(selectedCount > 0);
        mBinding.tvBatchSmartName.setAlpha(selectedCount > 0 ? 1f : 0.45f);
    }

    /**
     * 通过逆地理编码查询作品的地点名称，可直接保存或回传给弹窗
     * @param data
     */
    private void requestSmartName(
            UpdateVrDataBean.DataBeanX.DataBean data,
            int position,
            boolean update,
            boolean shouldUpdate,
            WriteVrFileNameDialog.SmartNameResultCallback callback) {
        // The name at call time is kept so that deliverSmartName can refuse a result if the record
        // was renamed while the lookup ran.
        final String startingName = data.name;
        // Aerial naming is checked first. A record is treated as ground only when it is not aerial
        // and its type is a ground panorama; anything else fails without a lookup.
        final boolean aerialCandidate = VrSourcePolicy.shouldUseAerialNaming(
                data.name,
                data.type
        );
        final boolean groundPanorama =
                !aerialCandidate && VrSourcePolicy.isGroundPanorama(data.type);
        if (!groundPanorama && !aerialCandidate) {
            deliverSmartNameFailure(data, update, callback,
                    "无法识别这条全景的拍摄类型，请手动命名");
            return;
        }

        final double longitude;
        final double latitude;
        // A null or non-numeric coordinate fails the same way as an out-of-range one.
        try {
            longitude = Double.parseDouble(data.gt_id);
            latitude = Double.parseDouble(data.lt_id);
        } catch (Exception e) {
            deliverSmartNameFailure(
                    data, update, callback, "没有有效的拍摄坐标，请先设置位置");
            return;
        }
        // NaN, infinities and values outside ±180 longitude or ±90 latitude are rejected before
        // any service is called.
        if (!Double.isFinite(longitude) || !Double.isFinite(latitude)
                || longitude < -180d || longitude > 180d
                || latitude < -90d || latitude > 90d) {
            deliverSmartNameFailure(
                    data, update, callback, "没有有效的拍摄坐标，请先设置位置");
            return;
        }

        // Cache key example: a ground record at longitude 120.5 and latitude 30.25 uses
        // "ground:120.5,30.25", and coordinates that differ in any digit get separate entries.
        final String type = groundPanorama ? "ground:" : "aerial:";
        final String cacheKey = type + Double.toString(longitude)
                + "," + Double.toString(latitude);
        String cachedName = smartNameCache.get(cacheKey);
        // A cache hit delivers synchronously, with no timeout posted.
        if (!TextUtils.isEmpty(cachedName)) {
            deliverSmartName(data, position, cachedName, startingName,
                    update, shouldUpdate, !groundPanorama, callback);
            return;
        }

        // 查询结果和超时任一先到达，就撤销另一条路径，避免重复回执。
        final AtomicBoolean lookupFinished =
                new AtomicBoolean(false);
        // The timeout is posted before either service starts, so it covers the whole lookup,
        // including a service that never answers.
        final Runnable timeout = new SmartNameRunnable(this, lookupFinished, data, update, callback);
        smartNameHandler.postDelayed(timeout, SMART_NAME_LOOKUP_TIMEOUT_MS);

        // 中国境内坐标使用高德的地址服务；境外坐标交给系统服务。
        if (!isWithinMainlandChina(longitude, latitude)) {
            requestSystemReverseGeocode(
                    data,
                    position,
                    longitude,
                    latitude,
                    cacheKey,
                    startingName,
                    update,
                    shouldUpdate,
                    groundPanorama,
                    lookupFinished,
                    timeout,
                    callback
            );
            return;
        }

        requestAmapReverseGeocode(
                data,
                position,
                longitude,
                latitude,
                cacheKey,
                startingName,
                update,
                shouldUpdate,
                groundPanorama,
                lookupFinished,
                timeout,
                callback
        );
    }

    /**
     * Timeout branch. It reports the timeout message only if no service answer has claimed
     * lookupFinished first. Once it has claimed the flag, completeSmartNameLookup makes any later
     * answer stay silent.
     */
    void lambdaRequestSmartName(
            AtomicBoolean lookupFinished,
            UpdateVrDataBean.DataBeanX.DataBean data,
            boolean update,
            WriteVrFileNameDialog.SmartNameResultCallback callback) {
        if (!lookupFinished.compareAndSet(false, true)) return;
        deliverSmartNameFailure(
                data,
                update,
                callback,
                "地点识别超时，请检查网络后重试"
        );
    }

    /**
     * AMap branch. The listener ignores answers that arrive while the activity is closing or after
     * the flag is claimed. A missing address and an address with no suitable name both fail, with
     * a message that depends on ground or aerial mode; a found name is cached and delivered.
     */
    private void requestAmapReverseGeocode(
            UpdateVrDataBean.DataBeanX.DataBean data,
            int position,
            double longitude,
            double latitude,
            String cacheKey,
            String startingName,
            boolean update,
            boolean shouldUpdate,
            boolean groundPanorama,
            AtomicBoolean lookupFinished,
            Runnable timeout,
            WriteVrFileNameDialog.SmartNameResultCallback callback) {
        try {
            GeocodeSearch search = new GeocodeSearch(getApplicationContext());
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                    if (isFinishing() || isDestroyed() || lookupFinished.get()) {
                        return;
                    }
                    RegeocodeAddress addr = null;
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
                        addr = regeocodeResult.getRegeocodeAddress();
                    }
                    if (addr == null) {
                        if (!completeSmartNameLookup(lookupFinished, timeout)) return;
                        deliverSmartNameFailure(
                                data,
                                update,
                                callback,
                                "高德地点服务暂不可用，请稍后重试或手动命名"
                        );
                        return;
                    }
                    // The name is chosen before the lookup is claimed. If the timeout won in the
                    // meantime, the choice is discarded without a second reply.
                    Optional<String> candidate =
                            chooseAmapName(addr, groundPanorama);
                    if (!completeSmartNameLookup(lookupFinished, timeout)) return;
                    if (!candidate.isPresent()) {
                        deliverSmartNameFailure(
                                data,
                                update,
                                callback,
                                groundPanorama
                                        ? "100米内没有识别到实体店铺，请手动命名"
                                        : "附近没有识别到自然村或可靠地标，请核对拍摄位置或手动命名"
                        );
                        return;
                    }
                    smartNameCache.put(cacheKey, candidate.get());
                    deliverSmartName(data, position, candidate.get(),
                            startingName, update, shouldUpdate,
                            !groundPanorama, callback);
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

                }
            });
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            // Ground panoramas search within 100 m and aerial ones within 3000 m, restricted to
            // AERIAL_POI_TYPES; the coordinate type is passed as "gps".
            int radius = groundPanorama ? 100 : 3_000;
            RegeocodeQuery query = new RegeocodeQuery(point, radius, "gps");
            // Extended results are requested, because chooseAmapName reads POIs and business areas
            // from the address.
            query.setExtensions("all");
            if (!groundPanorama) {
                query.setPoiType(AERIAL_POI_TYPES);
            }
            search.getFromLocationAsyn(query);
        } catch (Exception e) {
            // An exception while building or starting the search ends the lookup at once, unless
            // the timeout already claimed it.
            if (!completeSmartNameLookup(lookupFinished, timeout)) return;
            deliverSmartNameFailure(
                    data,
                    update,
                    callback,
                    "高德地点服务暂不可用，请稍后重试或手动命名"
            );
        }
    }

    /**
     * Turns each non-null POI into an AddressCandidate with its title, type description, type code
     * and distance. Ground mode chooses only among these, while aerial mode also passes province,
     * city, district, township, the formatted address and whether any business area was returned.
     */
    private Optional<String> chooseAmapName(
            RegeocodeAddress addr,
            boolean groundPanorama) {
        ArrayList<VrSmartNamePolicy.AddressCandidate> candidates = new ArrayList<>();
        List<PoiItem> pois = addr.getPois();
        if (pois != null) {
            for (PoiItem poi : pois) {
                if (poi == null) continue;
                candidates.add(new VrSmartNamePolicy.AddressCandidate(
                        poi.getTitle(),
                        poi.getTypeDes(),
                        poi.getTypeCode(),
                        poi.getDistance()
                ));
            }
        }
        if (groundPanorama) {
            return VrSmartNamePolicy.chooseGroundName(candidates);
        }
        return VrSmartNamePolicy.chooseAerialName(
                candidates,
                addr.getProvince(),
                addr.getCity(),
                addr.getDistrict(),
                addr.getTownship(),
                addr.getFormatAddress(),
                addr.getBusinessAreas() != null && !addr.getBusinessAreas().isEmpty()
        );
    }

    /**
     * Platform Geocoder branch for coordinates outside the mainland box. getFromLocation blocks,
     * so it runs on a ThreadManager worker, and the result comes back through runOnUiThread, where
     * the lookup is claimed and the name is cached and delivered.
     */
    private void requestSystemReverseGeocode(
            UpdateVrDataBean.DataBeanX.DataBean data,
            int position,
            double longitude,
            double latitude,
            String cacheKey,
            String startingName,
            boolean update,
            boolean shouldUpdate,
            boolean groundPanorama,
            AtomicBoolean lookupFinished,
            Runnable timeout,
            WriteVrFileNameDialog.SmartNameResultCallback callback) {
        // Without a geocoder backend on the device, the lookup fails immediately.
        if (!Geocoder.isPresent()) {
            if (!completeSmartNameLookup(lookupFinished, timeout)) return;
            deliverSmartNameFailure(
                    data,
                    update,
                    callback,
                    "地点服务暂不可用，请稍后重试或手动命名"
            );
            return;
        }
        try {
            ThreadManager.execute(() -> {
                String candidate = null;
                try {
                    // 系统服务使用设备语言，因此非中国坐标能随系统切换中英文。
                    Geocoder geocoder =
                            new Geocoder(
                                    getApplicationContext(),
                                    Locale.getDefault()
                            );
                    // One result is requested, and only the first address is used.
                    List<Address> addresses = geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1
                    );
                    if (addresses != null && !addresses.isEmpty()
                            && addresses.get(0) != null) {
                        Address address = addresses.get(0);
                        // Ground mode uses only the premises name, while aerial mode falls back to
                        // the feature name. A non-empty value becomes a single candidate with type
                        // "系统地点", an empty type code and distance 0; an empty one leaves no
                        // candidate.
                        String placeName = groundPanorama
                                ? address.getPremises()
                                : firstNonEmpty(address.getPremises(),
                                address.getFeatureName());
                        List<VrSmartNamePolicy.AddressCandidate> candidates =
                                TextUtils.isEmpty(placeName)
                                        ? new ArrayList<>()
                                        : Collections.singletonList(new VrSmartNamePolicy.AddressCandidate(
                                        placeName,
                                        "系统地点",
                                        "",
                                        0.0
                                ));
                        if (groundPanorama) {
                            candidate = VrSmartNamePolicy.chooseGroundName(candidates)
                                    .orElse(null);
                        } else {
                            String formattedAddress =
                                    address.getMaxAddressLineIndex() >= 0
                                            ? address.getAddressLine(0)
                                            : null;
                            candidate = VrSmartNamePolicy.chooseAerialName(
                                    candidates,
                                    address.getAdminArea(),
                                    address.getSubAdminArea(),
                                    address.getLocality(),
                                    address.getSubLocality(),
                                    formattedAddress
                            ).orElse(null);
                        }
                    }
                } catch (IOException | IllegalArgumentException exception) {
                    // The failure is logged and candidate stays null, which the main-thread step
                    // below turns into the not-found message.
                    android.util.Log.w("VR智能命名", "系统逆地理编码失败", exception);
                }

                String finalCandidate = candidate;
                // The activity state and the lookup flag are checked on the main thread, where the
                // timeout also runs.
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()
                            || !completeSmartNameLookup(lookupFinished, timeout)) {
                        return;
                    }
                    if (TextUtils.isEmpty(finalCandidate)) {
                        deliverSmartNameFailure(
                                data,
                                update,
                                callback,
                                "没有识别到精确地点名称，请手动命名"
                        );
                        return;
                    }
                    smartNameCache.put(cacheKey, finalCandidate);
                    deliverSmartName(
                            data,
                            position,
                            finalCandidate,
                            startingName,
                            update,
                            shouldUpdate,
                            !groundPanorama,
                            callback
                    );
                });
            });
        } catch (RuntimeException exception) {
            // The executor may reject the task, and that ends the lookup like a failed query.
            if (!completeSmartNameLookup(lookupFinished, timeout)) return;
            deliverSmartNameFailure(
                    data,
                    update,
                    callback,
                    "地点服务暂不可用，请稍后重试或手动命名"
            );
        }
    }

    /**
     * Claims the lookup for a service answer and cancels the pending timeout. A false result means
     * the timeout or another answer has already claimed it, and the caller must stay silent.
     */
    private boolean completeSmartNameLookup(
            AtomicBoolean lookupFinished,
            Runnable timeout) {
        if (!lookupFinished.compareAndSet(false, true)) return false;
        smartNameHandler.removeCallbacks(timeout);
        return true;
    }

    /**
     * Refuses the name if the record is gone or was renamed since the lookup started. On the
     * callback path, shouldUpdate gives the dialog a name made unique against the other records;
     * otherwise only sanitization is applied.
     */
    private void deliverSmartName(
            UpdateVrDataBean.DataBeanX.DataBean data,
            int position,
            String candidateName,
            String startingName,
            boolean update,
            boolean shouldUpdate,
            boolean useAerialAddress,
            WriteVrFileNameDialog.SmartNameResultCallback callback) {
        if (!isSmartNameTargetCurrent(data.id, startingName)) {
            deliverSmartNameFailure(
                    data,
                    update,
                    callback,
                    "名称已经发生变化，请重新获取地点名称"
            );
            return;
        }
        if (!update) {
            if (callback != null) {
                String finalName = shouldUpdate
                        ? uniqueNameForItem(candidateName, data.id)
                        : VrSmartNamePolicy.sanitizeName(candidateName);
                callback.onSuccess(finalName, useAerialAddress);
            }
            return;
        }
        // 保存前预留名称，防止并发请求落库重名。
        final String finalName = reserveUniqueNameForItem(candidateName, data.id);
        final String originalName = data.name;
        saveFileName(finalName, data.id, position, new SaveNameCallback() {
            @Override
            public void onSuccess() {
                releasePendingSmartName(data.id);
                mUploadListVrAdapter.setSmartNaming(data.id, false);
                showSmartNameUndo(data.id, originalName, finalName);
            }

            @Override
            public void onFailure() {
                releasePendingSmartName(data.id);
                mUploadListVrAdapter.setSmartNaming(data.id, false);
            }
        });
    }

    /**
     * With update false, the message goes to the callback if one was given and is dropped
     * otherwise.
     */
    private void deliverSmartNameFailure(
            UpdateVrDataBean.DataBeanX.DataBean data,
            boolean update,
            WriteVrFileNameDialog.SmartNameResultCallback callback,
            String message) {
        if (update) {
            mUploadListVrAdapter.setSmartNaming(data.id, false);
            showToast(message);
        } else if (callback != null) {
            callback.onFailure(message);
        }
    }

    /**
     * The existing names are those of all other loaded records plus the names reserved by other
     * pending saves. The record's own name and reservation are excluded, so a record can keep a
     * name it already has.
     */
    private String uniqueNameForItem(String candidate, String currentId) {
        ArrayList<String> existingNames = new ArrayList<>();
        for (UpdateVrDataBean.DataBeanX.DataBean item : mUpdateVrDataBeanArrayList) {
            if (item != null && !TextUtils.equals(currentId, item.id)) {
                existingNames.add(item.name);
            }
        }
        // 其他请求已经拿到新名称但尚未落库，这些名称也要避开。
        for (Map.Entry<String, String> pendingName
                : pendingSmartNamesById.entrySet()) {
            if (!TextUtils.equals(currentId, pendingName.getKey())) {
                existingNames.add(pendingName.getValue());
            }
        }
        return VrSmartNamePolicy.uniqueName(candidate, existingNames);
    }

    private String reserveUniqueNameForItem(String candidate, String currentId) {
        final String uniqueName = uniqueNameForItem(candidate, currentId);
        pendingSmartNamesById.put(currentId, uniqueName);
        return uniqueName;
    }

    /**
     * Removing an id that has no reservation changes nothing.
     */
    private void releasePendingSmartName(String dataId) {
        pendingSmartNamesById.remove(dataId);
    }

    private void showSmartNameUndo(
            String dataId,
            String originalName,
            String appliedName) {
        Snackbar.make(
                mBinding.getRoot(),
                "已命名为：" + appliedName,
                Snackbar.LENGTH_LONG)
                .setAction("撤销", v -> {
                    UpdateVrDataBean.DataBeanX.DataBean target =
                            findItem(dataId, -1);
                    if (target == null
                            || mUploadListVrAdapter.isSmartNaming(dataId)
                            || !TextUtils.equals(target.name, appliedName)) {
                        showToast("名称已经发生变化，无法撤销");
                        return;
                    }
                    mUploadListVrAdapter.setSmartNaming(dataId, true);
                    saveFileName(originalName, dataId,
                            findPosition(dataId, -1), new SaveNameCallback() {
                                @Override
                                public void onSuccess() {
                                    mUploadListVrAdapter
                                            .setSmartNaming(dataId, false);
                                }

                                @Override
                                public void onFailure() {
                                    mUploadListVrAdapter
                                            .setSmartNaming(dataId, false);
                                }
                            });
                })
                .show();
    }

    /**
     * Example: longitude 139.7 is above 137.8347, so such a point goes to the platform geocoder
     * even when its latitude lies within the band.
     */
    private static boolean isWithinMainlandChina(double longitude, double latitude) {
        // 按中国大陆的大致经纬度范围划分，近似边界仅用于选择地图数据源。
        return longitude >= 72.004d && longitude <= 137.8347d
                && latitude >= 0.8293d && latitude <= 55.8271d;
    }

    /**
     * Returns second when first is null or empty, even if second is empty too.
     */
    private static String firstNonEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    /**
     * 保存作品名称
     *
     * @param fileName 要保存的文件名称
     * @param itemId   全景数据的唯一标识
     */
    private void saveFileName(
            final String fileName,
            final String itemId,
            final int hintPosition, SaveNameCallback saveNameCallback) {
        // The four-argument form shows per-item success and failure toasts.
        saveFileName(fileName, itemId, hintPosition, true, saveNameCallback);
    }

    /**
     * Sends the id and the new name to the server, and updates the local record only after a 200
     * answer. Each call is tracked in smartNameSaveCalls until it completes. When the activity is
     * finishing or destroyed, neither callback method runs, so this path does not release a
     * caller's naming lock.
     */
    private void saveFileName(
            final String fileName,
            final String itemId,
            final int hintPosition,
            final boolean showPerItemFeedback,
            final SaveNameCallback saveNameCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", itemId);
        map.put("name", fileName);
        Call<BaseResponseNew<String>> call =
                NetWorkUtils.getMapService().saveFileName(
                        ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(MyUploadVrListActivity.this), map);
        smartNameSaveCalls.add(call);
        call.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(
                    Call<BaseResponseNew<String>> completedCall,
                    Response<BaseResponseNew<String>> response) {
                smartNameSaveCalls.remove(completedCall);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response.body() == null) {
                    if (saveNameCallback != null) {
                        saveNameCallback.onFailure();
                    }
                    return;
                }
                if (response.body().getCode() == 200) {
                    // The record is located again by id because the list may have changed while
                    // the request ran; the hint position is used only when the id is empty.
                    final int safePosition =
                            findPosition(itemId, hintPosition);
                    if (isValidPosition(safePosition)) {
                        UpdateVrDataBean.DataBeanX.DataBean dataBean =
                                mUpdateVrDataBeanArrayList.get(safePosition);
                        // The shared record object is edited in place, so the visible list shows
                        // the new name once it is refiltered.
                        dataBean.name = fileName;
                        applyCurrentFilter();
                    }
                    if (showPerItemFeedback) {
                        showToast("修改成功");
                    }
                    // Eligibility counts are refreshed because the eligibility rules, as the
                    // selection toast lists them, depend on the record's name.
                    updateBatchSmartNameButton();
                    if (saveNameCallback != null) {
                        saveNameCallback.onSuccess();
                    }
                }else {
                    if (showPerItemFeedback) {
                        showToast("修改失败,请重试");
                    }
                    if (saveNameCallback != null) {
                        saveNameCallback.onFailure();
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponseNew<String>> failedCall, Throwable t) {
                smartNameSaveCalls.remove(failedCall);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (showPerItemFeedback) {
                    showToast("修改失败,请重试");
                }
                if (saveNameCallback != null) {
                    saveNameCallback.onFailure();
                }
            }
        });
    }

    /**
     * Outcome of one saveFileName call: exactly one method runs for each completed request while
     * the activity is alive.
     */
    interface SaveNameCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Same priority as the back arrow: a running batch blocks leaving, and selection mode is
     * closed before the activity can finish.
     */
    @Override
    public void onBackPressed() {
        if (batchSmartNameRunning) {
            showToast("智能命名进行中，请等待完成");
            return;
        }
        if (galleryState.isSelectionMode()) {
            exitSmartNameSelectionMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // 取消未完成的请求，避免回调在页面销毁后执行。
        worksPageBatchLoading = false;
        // Cancelling and clearing the page call makes its delivered failure fail the identity
        // check in the callback.
        Call<UpdateVrDataBean> activeWorksPageCall = worksPageCall;
        if (activeWorksPageCall != null) {
            activeWorksPageCall.cancel();
            worksPageCall = null;
        }
        // Bumping the generation drops batch callbacks, and clearing the handler removes the
        // pending lookup timeouts.
        batchSmartNameGeneration++;
        smartNameHandler.removeCallbacksAndMessages(null);
        // A copy is iterated because the save callbacks remove their own call from
        // smartNameSaveCalls.
        for (Call<?> call : new ArrayList<>(smartNameSaveCalls)) {
            call.cancel();
        }
        smartNameSaveCalls.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // 按当前搜索关键字刷新列表并更新空状态提示
    private void applyCurrentFilter() {
        // Returns quietly until onCreate has built both lists and the adapter.
        if (mVisibleVrDataBeanArrayList == null
                || mUpdateVrDataBeanArrayList == null
                || mUploadListVrAdapter == null) {
            return;
        }
        // Refilled in place because the adapter holds this list instance.
        mVisibleVrDataBeanArrayList.clear();
        for (UpdateVrDataBean.DataBeanX.DataBean dataBean :
                mUpdateVrDataBeanArrayList) {
            if (galleryState.matchesSearch(dataBean)) {
                mVisibleVrDataBeanArrayList.add(dataBean);
            }
        }
        mUploadListVrAdapter.notifyDataSetChanged();
        // The empty hint appears only for a search with no match, not for an account with no
        // works.
        boolean showEmpty = !galleryState.getSearchQuery().isEmpty()
                && mVisibleVrDataBeanArrayList.isEmpty();
        mBinding.tvEmptyHint.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        updateBatchSmartNameButton();
    }

    private UpdateVrDataBean.DataBeanX.DataBean visibleItemAt(int position) {
        if (position < 0
                || position >= mUploadListVrAdapter.getData().size()) {
            return null;
        }
        return mUploadListVrAdapter.getData().get(position);
    }

    // 删除后同步从完整缓存中移除作品并清除其选中状态
    private void removeItemByDataId(String dataId) {
        // Matches on data_id, the key the delete request used. It removes only the first match and
        // deselects that record by its id; the caller refilters afterwards.
        Iterator<UpdateVrDataBean.DataBeanX.DataBean> iterator =
                mUpdateVrDataBeanArrayList.iterator();
        while (iterator.hasNext()) {
            UpdateVrDataBean.DataBeanX.DataBean item = iterator.next();
            if (item != null && TextUtils.equals(dataId, item.data_id)) {
                galleryState.remove(item.id);
                iterator.remove();
                return;
            }
        }
    }

    // 优先按 ID 查找作品，ID 为空时按位置查找
    private UpdateVrDataBean.DataBeanX.DataBean findItem(
            String itemId,
            int fallbackPosition) {
        // A non-empty id that is not found yields null, even when the fallback position is valid.
        int position = findPosition(itemId, fallbackPosition);
        return isValidPosition(position)
                ? mUpdateVrDataBeanArrayList.get(position)
                : null;
    }

    // 确认异步结果返回时作品名称没有改变
    private boolean isSmartNameTargetCurrent(
            String itemId,
            String expectedName) {
        // Used to reject smart names that arrive after a rename; a removed record also counts as
        // changed.
        UpdateVrDataBean.DataBeanX.DataBean item =
                findItem(itemId, -1);
        return item != null && TextUtils.equals(expectedName, item.name);
    }

    /**
     * Linear search of the full list by record id. Example: an id held at index 3 returns 3, and a
     * missing id returns -1. An empty id returns the fallback position when it lies inside the
     * list, and -1 otherwise.
     */
    private int findPosition(String itemId, int fallbackPosition) {
        if (!TextUtils.isEmpty(itemId)) {
            for (int position = 0;
                    position < mUpdateVrDataBeanArrayList.size();
                    position++) {
                if (TextUtils.equals(itemId,
                        mUpdateVrDataBeanArrayList.get(position).id)) {
                    return position;
                }
            }
            return -1;
        }
        return isValidPosition(fallbackPosition) ? fallbackPosition : -1;
    }

    /**
     * The bounds refer to mUpdateVrDataBeanArrayList, not to the visible list.
     */
    private boolean isValidPosition(int position) {
        return position >= 0
                && position < mUpdateVrDataBeanArrayList.size();
    }

}
