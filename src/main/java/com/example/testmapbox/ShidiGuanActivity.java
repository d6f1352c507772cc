/*
 * Shows a horizontal strip of categories and a two-column grid of items for the selected category,
 * and either returns an item's coordinates to the caller or starts playback when an item is
 * tapped. onCreate wires the store, repository, thumbnail preloader and adapters, then
 * requestCategories picks the saved category or the first one and forces selectGroup, which runs
 * loadSelectedGroup, submitCurrentItems and startPreload in turn. selectedGroupId,
 * progressUiGeneration and the destroyed flag are shared guards: each asynchronous callback checks
 * them so results for an old group, an old preload run or a destroyed screen are dropped. Click
 * mode, selected group and scroll anchors are saved on pause, stop, back and item clicks, and
 * restored after each list submit.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityShidiGuanBinding;
import com.example.testmapbox.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShidiGuanActivity extends BaseActivity {

    /**
     * Keys of the result Intent built in the LOCATE branch of handleItemClick; the caller reads
     * coordinates, name and the item from them.
     */
    public static final String EXTRA_LONGITUDE = "com.example.testmapbox.ShidiGuanActivity.extra.LONGITUDE";
    public static final String EXTRA_LATITUDE = "com.example.testmapbox.ShidiGuanActivity.extra.LATITUDE";
    public static final String EXTRA_NAME = "com.example.testmapbox.ShidiGuanActivity.extra.NAME";
    public static final String EXTRA_ITEM = "com.example.testmapbox.ShidiGuanActivity.extra.ITEM";

    /**
     * Name of the private SharedPreferences file that backs stateStore, so mode, group and anchors
     * outlive the activity.
     */
    private static final String SETTINGS_NAME = "shidiguan_settings";
    /**
     * How long a finished progress bar stays visible, 1.8 seconds, before scheduleProgressCollapse
     * hides it.
     */
    private static final long COMPLETE_VISIBILITY_MILLIS = 1800L;
    /**
     * Which load the retry button reruns; NONE makes retry() do nothing.
     */
    private enum RetryTarget { NONE, CATEGORIES, ITEMS }

    /**
     * Bound to the main looper so the delayed progress collapse runs on the UI thread, where views
     * may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the non-null items of the current group; it is copied before each submit or preload so
     * clearing it later never changes a list already handed out.
     */
    private final List<VideoBean> allItems = new ArrayList<>();
    private ActivityShidiGuanBinding binding;
    private ShidiGuanRepository repository;
    private ShidiGuanBrowseStateStore stateStore;
    private ShidiGuanThumbnailPreloader preloader;
    private ShidiGuanCategoryAdapter categoryAdapter;
    private ShidiGuanContentAdapter contentAdapter;
    /**
     * At most one pending one-shot restore per list; kept so a newer submit, a group change or
     * onDestroy can remove it before it fires.
     */
    private ViewTreeObserver.OnPreDrawListener categoryRestoreListener;
    private ViewTreeObserver.OnPreDrawListener contentRestoreListener;
    private ShidiGuanClickMode clickMode = ShidiGuanClickMode.LOCATE;
    /**
     * Empty means no group is chosen yet; loadSelectedGroup returns early in that case.
     */
    private String selectedGroupId = "";
    private String selectedGroupName = "";
    private boolean destroyed;
    /**
     * Raised on every preload start, cancel and destroy; preload callbacks capture the value and
     * act only while it still matches.
     */
    private int progressUiGeneration;
    private Runnable hideProgressRunnable;
    /**
     * Starts at -1 so the first decile can be announced; startPreload resets it for each run.
     */
    private int lastAnnouncedDecile = -1;
    private RetryTarget retryTarget = RetryTarget.NONE;

    public static Intent createIntent(Context context) {
        return new Intent(context, ShidiGuanActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the content view is inflated so the edge-to-edge layout
        // applies from the first frame.
        configureSystemBars();
        binding = ActivityShidiGuanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must follow setContentView, because it reads the initial top margins of the inflated
        // views.
        applySystemBarInsets();

        // Created before listeners and mode setup, since both read from or write to the store.
        stateStore = new ShidiGuanBrowseStateStore(getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE));
        repository = new ShidiGuanRepository(this);
        preloader = new ShidiGuanThumbnailPreloader(this);
        categoryAdapter = new ShidiGuanCategoryAdapter();
        contentAdapter = new ShidiGuanContentAdapter();
        binding.rvCategories.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvCategories.setAdapter(categoryAdapter);
        binding.rvContent.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvContent.setAdapter(contentAdapter);

        configureListeners();
        // Mode and group id come from the store before updateModeUi, which gets false because the
        // value was just read and needs no saving.
        clickMode = stateStore.getMode();
        selectedGroupId = stateStore.getSelectedGroupId();
        updateModeUi(false);
        // Called last, once adapters and listeners exist, since its callbacks use them.
        requestCategories();
    }

    private void configureSystemBars() {
        int backgroundColor = ContextCompat.getColor(this, R.color.shidiguan_background);
        // Lets content draw behind the system bars; the transparent status bar and the inset
        // handler keep the header visible.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(backgroundColor);
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            // False requests light icons, suited to the dark background.
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(false);
        }
    }

    private void applySystemBarInsets() {
        // Base margins are captured once so each inset pass adds bars.top to the original value
        // instead of stacking; with a base of 16 and a 24px status bar the margin is 40 on every
        // pass.
        final int initialBackTop = topMargin(binding.btnBack);
        final int initialModeTop = topMargin(binding.btnModeSetting);
        final int initialTitleTop = topMargin(binding.tvTitle);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (root, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Bottom padding is replaced, not added, so repeated inset dispatches give the same
            // result; the other sides keep their values.
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(),
                    root.getPaddingRight(), bars.bottom);
            setTopMargin(binding.btnBack, initialBackTop + bars.top);
            setTopMargin(binding.btnModeSetting, initialModeTop + bars.top);
            setTopMargin(binding.tvTitle, initialTitleTop + bars.top);
            // Insets are returned unconsumed so child views can still read them.
            return windowInsets;
        });
        // Asks for a fresh dispatch so the listener runs even if insets were delivered before it
        // was set.
        ViewCompat.requestApplyInsets(binding.getRoot());
    }

    private static int topMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without margin params report 0.
        return params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
    }

    private static void setTopMargin(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        // Skipping an unchanged value avoids calling setLayoutParams, and so a relayout request,
        // on every inset pass.
        if (marginParams.topMargin == margin) return;
        marginParams.topMargin = margin;
        view.setLayoutParams(marginParams);
    }

    private void configureListeners() {
        binding.btnBack.setOnClickListener(view -> onBackPressed());
        binding.btnModeSetting.setOnClickListener(view -> showModeMenu());
        binding.btnRetry.setOnClickListener(view -> retry());
        // forceLoad is false, so tapping the already selected category does nothing.
        categoryAdapter.setOnCategoryClickListener(category -> selectGroup(category.id, false));
        contentAdapter.setOnItemClickListener(this::handleItemClick);
    }

    private void requestCategories() {
        binding.rvCategories.setVisibility(View.VISIBLE);
        // A null action hides the retry button while categories load.
        showState("正在加载分类…", null, RetryTarget.NONE);
        binding.tvContentTitle.setText("探索史地");
        binding.tvContentMeta.setText("正在加载分类");
        repository.loadCategories(new ShidiGuanRepository.Callback<List<RecommentTabBean>>() {
            @Override
            public void onSuccess(List<RecommentTabBean> response) {
                if (!canUpdateUi()) return;
                List<RecommentTabBean> categories = validCategories(response);
                // An empty or all-invalid response hides the strip and points retry at the
                // categories.
                if (categories.isEmpty()) {
                    binding.rvCategories.setVisibility(View.GONE);
                    categoryAdapter.submitList(Collections.emptyList());
                    binding.tvContentMeta.setText("暂无分类");
                    showState("暂无可用分类", "重试", RetryTarget.CATEGORIES);
                    return;
                }
                // The saved group if it is still present, otherwise the first valid category.
                RecommentTabBean selected = findSelectedCategory(categories);
                binding.rvCategories.setVisibility(View.VISIBLE);
                // Set before submitting so rows bind with the right highlight.
                categoryAdapter.setSelectedGroupId(selected.id);
                // The commit callback runs after the adapter's list is replaced, so the restore
                // and categoryName see the new categories; forceLoad is true because onCreate
                // already set selectedGroupId to the saved id, and the equality check would
                // otherwise skip the load.
                categoryAdapter.submitList(new ArrayList<>(categories), () -> {
                    if (!canUpdateUi()) return;
                    restoreAfterSubmit(binding.rvCategories, stateStore.getCategoryAnchor(),
                            categoryStableIds(categories));
                    selectGroup(selected.id, true);
                });
            }

            @Override
            public void onError(String message) {
                if (!canUpdateUi()) return;
                binding.rvCategories.setVisibility(View.GONE);
                binding.tvContentMeta.setText("分类加载失败");
                showState(message, "重试", RetryTarget.CATEGORIES);
            }
        });
    }

    /**
     * Keeps entries that are non-null with a non-blank id, in the original order; a null response
     * yields an empty list.
     */
    private List<RecommentTabBean> validCategories(List<RecommentTabBean> response) {
        List<RecommentTabBean> categories = new ArrayList<>();
        if (response == null) return categories;
        for (RecommentTabBean category : response) {
            if (category != null && category.id != null && !category.id.trim().isEmpty()) {
                categories.add(category);
            }
        }
        return categories;
    }

    private RecommentTabBean findSelectedCategory(List<RecommentTabBean> categories) {
        String savedGroupId = stateStore.getSelectedGroupId();
        for (RecommentTabBean category : categories) {
            // TextUtils.equals also handles a null saved id, which simply matches nothing.
            if (TextUtils.equals(savedGroupId, category.id)) return category;
        }
        // Callers only pass a non-empty list, so index 0 exists.
        return categories.get(0);
    }

    /**
     * Blank ids are ignored; forceLoad bypasses the same-group check.
     */
    private void selectGroup(String groupId, boolean forceLoad) {
        if (groupId == null || groupId.trim().isEmpty()) return;
        if (TextUtils.equals(selectedGroupId, groupId) && !forceLoad) return;
        // Anchors are saved before selectedGroupId changes, so the grid anchor is stored under the
        // group being left.
        saveCurrentGridAnchor();
        saveCategoryAnchor();
        // Pending restore and running preload of the old group are dropped so neither acts on the
        // new list.
        cancelPendingRestore(binding.rvContent);
        cancelPreloadUi();
        selectedGroupId = groupId;
        // Reads the adapter's current list; an unknown id gives an empty name, which
        // displayGroupName replaces with a default label.
        selectedGroupName = categoryName(groupId);
        stateStore.saveSelectedGroupId(groupId);
        categoryAdapter.setSelectedGroupId(groupId);
        allItems.clear();
        contentAdapter.submitList(Collections.emptyList());
        binding.tvContentTitle.setText("探索史地");
        loadSelectedGroup();
    }

    /**
     * Also used by retry, so it resets the grid and progress itself.
     */
    private void loadSelectedGroup() {
        if (TextUtils.isEmpty(selectedGroupId)) return;
        // Captured so a response for a group that is no longer selected is dropped; if the user
        // taps B while A is loading, A's callback sees A differs from B and returns.
        String requestedGroupId = selectedGroupId;
        allItems.clear();
        cancelPendingRestore(binding.rvContent);
        cancelPreloadUi();
        contentAdapter.submitList(Collections.emptyList());
        binding.tvContentMeta.setText(displayGroupName() + " · 正在加载");
        showState("正在加载“" + displayGroupName() + "”…", null, RetryTarget.NONE);
        repository.loadItems(requestedGroupId, new ShidiGuanRepository.Callback<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> response) {
                if (!canUpdateUi() || !TextUtils.equals(requestedGroupId, selectedGroupId)) return;
                // Cleared again so only this response fills the list; null entries are skipped.
                allItems.clear();
                if (response != null) {
                    for (VideoBean item : response) {
                        if (item != null) allItems.add(item);
                    }
                }
                // true restores the saved grid anchor for this group.
                submitCurrentItems(true);
                // The preloader gets its own copy, unaffected by later clears of allItems.
                startPreload(new ArrayList<>(allItems), requestedGroupId);
            }

            @Override
            public void onError(String message) {
                if (!canUpdateUi() || !TextUtils.equals(requestedGroupId, selectedGroupId)) return;
                binding.tvContentMeta.setText(displayGroupName() + " · 加载失败");
                showState(message, "重新加载", RetryTarget.ITEMS);
            }
        });
    }

    private void submitCurrentItems(boolean restoreAnchor) {
        cancelPendingRestore(binding.rvContent);
        // One snapshot feeds both the adapter and the stable id list, so the anchor resolves
        // against exactly what is shown.
        List<VideoBean> items = new ArrayList<>(allItems);
        if (allItems.isEmpty()) {
            binding.tvContentMeta.setText(displayGroupName() + " · 0 项");
            showState("“" + displayGroupName() + "”暂无内容", null, RetryTarget.NONE);
        } else {
            binding.tvContentMeta.setText(displayGroupName() + " · " + items.size() + " 项");
            hideState();
        }
        // Captured so the commit callback can tell whether the group changed in the meantime.
        String groupId = selectedGroupId;
        contentAdapter.submitList(items, () -> {
            // Skips the restore if not requested, if the screen is gone, or if another group was
            // chosen before the diff committed.
            if (!restoreAnchor || !canUpdateUi() || !TextUtils.equals(groupId, selectedGroupId)) return;
            restoreAfterSubmit(binding.rvContent, stateStore.getGridAnchor(groupId),
                    contentStableIds(items));
        });
    }

    private void startPreload(List<VideoBean> items, String groupId) {
        // Removes any pending collapse from a previous run so it cannot hide this run's progress.
        removeProgressCollapse();
        int generation = ++progressUiGeneration;
        lastAnnouncedDecile = -1;
        preloader.start(items, new ShidiGuanThumbnailPreloader.Listener() {
            // Records whether onStarted passed the checks; onComplete without a start just hides
            // the bar.
            private boolean started;

            @Override
            public void onStarted(int cachedCount, int total) {
                if (!isCurrentProgress(generation, groupId)) return;
                started = true;
                showProgress(cachedCount, total);
                // Seeds the last decile so announcements fire only on later increases; 35 of 100
                // cached gives decile 3, so the next announcement comes at 40.
                lastAnnouncedDecile = decile(cachedCount, total);
                binding.tvProgress.announceForAccessibility("开始离线保存缩略图");
            }

            @Override
            public void onProgress(int cachedCount, int downloadedCount, int total) {
                if (!isCurrentProgress(generation, groupId)) return;
                showProgress(cachedCount, total);
                int decile = decile(cachedCount, total);
                // Limits spoken updates to one per 10% step.
                if (decile > lastAnnouncedDecile) {
                    lastAnnouncedDecile = decile;
                    binding.tvProgress.announceForAccessibility(String.format(
                            Locale.ROOT, "缩略图离线保存进度 %d%%", decile * 10));
                }
            }

            @Override
            public void onThumbnailReady(String remoteUrl) {
                if (!isCurrentProgress(generation, groupId)) return;
                // Lets the adapter refresh rows that show this remote url.
                contentAdapter.notifyThumbnailAvailable(remoteUrl);
            }

            @Override
            public void onComplete(int cachedCount, int total) {
                if (!isCurrentProgress(generation, groupId)) return;
                // Nothing was shown or there were no thumbnails, so the bar is hidden at once.
                if (!started || total == 0) {
                    hideProgress();
                    return;
                }
                binding.progressContainer.setVisibility(View.VISIBLE);
                binding.progressBar.setMax(Math.max(1, total));
                // Fully cached shows a final message; otherwise a count of cached out of total is
                // shown and announced.
                if (cachedCount == total) {
                    binding.progressBar.setProgress(total);
                    binding.tvProgress.setText("缩略图已离线");
                    binding.tvProgress.announceForAccessibility("缩略图已离线");
                } else {
                    binding.progressBar.setProgress(Math.max(0, Math.min(cachedCount, total)));
                    String text = String.format(Locale.ROOT, "已离线 %d / %d，下次打开继续",
                            cachedCount, total);
                    binding.tvProgress.setText(text);
                    binding.tvProgress.announceForAccessibility(text);
                }
                // Leaves the result on screen for COMPLETE_VISIBILITY_MILLIS before hiding it.
                scheduleProgressCollapse(generation, groupId);
            }
        });
    }

    private void showProgress(int done, int total) {
        binding.progressContainer.setVisibility(View.VISIBLE);
        // A max of at least 1 keeps a zero total valid, and progress is clamped into 0 to total.
        binding.progressBar.setMax(Math.max(1, total));
        binding.progressBar.setProgress(Math.max(0, Math.min(done, total)));
        binding.tvProgress.setText(String.format(
                Locale.ROOT, "正在离线保存缩略图 %d / %d", done, total));
    }

    /**
     * Integer division floors the result, clamped to 0..10; 7 of 30 gives 70 / 30 = 2, and total 0
     * or less gives 0.
     */
    private int decile(int progress, int total) {
        if (total <= 0) return 0;
        return Math.max(0, Math.min(10, (progress * 10) / total));
    }

    // Progress callbacks from an older preload run or another group are ignored.
    private boolean isCurrentProgress(int generation, String groupId) {
        return canUpdateUi() && generation == progressUiGeneration
                && TextUtils.equals(groupId, selectedGroupId);
    }

    private void scheduleProgressCollapse(int generation, String groupId) {
        removeProgressCollapse();
        // The runnable checks again when it runs, since the group or run may have changed within
        // the delay.
        hideProgressRunnable = () -> {
            if (isCurrentProgress(generation, groupId)) hideProgress();
        };
        mainHandler.postDelayed(hideProgressRunnable, COMPLETE_VISIBILITY_MILLIS);
    }

    private void removeProgressCollapse() {
        if (hideProgressRunnable != null) {
            mainHandler.removeCallbacks(hideProgressRunnable);
            hideProgressRunnable = null;
        }
    }

    private void cancelPreloadUi() {
        // The generation is raised first so callbacks from the cancelled preloader are ignored.
        progressUiGeneration++;
        removeProgressCollapse();
        if (preloader != null) preloader.cancel();
        hideProgress();
    }

    private void hideProgress() {
        // binding is null after onDestroy, so the hide becomes a no-op.
        if (binding != null) binding.progressContainer.setVisibility(View.GONE);
    }

    private void setClickMode(ShidiGuanClickMode mode) {
        // An unchanged mode causes no UI update and no save.
        if (clickMode == mode) return;
        clickMode = mode;
        updateModeUi(true);
    }

    private void updateModeUi(boolean persist) {
        boolean locate = clickMode == ShidiGuanClickMode.LOCATE;
        binding.btnModeSetting.setText("打开方式 · " + (locate ? "定位" : "播放"));
        binding.btnModeSetting.setContentDescription(
                "内容打开方式，当前" + (locate ? "地图定位" : "直接播放") + "，点按修改");
        // The adapter is told the mode as well as the button label.
        contentAdapter.setClickMode(clickMode);
        if (persist) stateStore.saveMode(clickMode);
    }

    private void showModeMenu() {
        // A new menu is built on each tap so the checked item matches the current mode.
        PopupMenu menu = new PopupMenu(this, binding.btnModeSetting);
        menu.inflate(R.menu.shidiguan_open_mode);
        menu.getMenu().findItem(R.id.shidiguanModeLocate)
                .setChecked(clickMode == ShidiGuanClickMode.LOCATE);
        menu.getMenu().findItem(R.id.shidiguanModePlay)
                .setChecked(clickMode == ShidiGuanClickMode.PLAY);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.shidiguanModeLocate) {
                setClickMode(ShidiGuanClickMode.LOCATE);
                return true;
            }
            if (item.getItemId() == R.id.shidiguanModePlay) {
                setClickMode(ShidiGuanClickMode.PLAY);
                return true;
            }
            // Other items are reported as unhandled.
            return false;
        });
        menu.show();
    }

    private void handleItemClick(VideoBean item) {
        // The policy checks the item against the mode and reports invalid location or url instead
        // of acting.
        ShidiGuanClickPolicy.Decision decision = ShidiGuanClickPolicy.decide(clickMode, item);
        switch (decision.action) {
            case INVALID_LOCATION:
                showToast("该内容暂无有效位置");
                break;
            case INVALID_URL:
                showToast("该内容暂不可打开");
                break;
            case LOCATE:
                // State is saved before finishing so reopening restores the same group and scroll.
                saveBrowseState();
                Intent data = new Intent();
                data.putExtra(EXTRA_LONGITUDE, decision.longitude);
                data.putExtra(EXTRA_LATITUDE, decision.latitude);
                data.putExtra(EXTRA_NAME, item.name);
                // The caller gets coordinates from the decision, the name from the item and the
                // item from the decision.
                data.putExtra(EXTRA_ITEM, decision.item);
                setResult(RESULT_OK, data);
                finish();
                break;
            case PLAY:
                saveBrowseState();
                // Unlike LOCATE, the activity stays open while playback runs.
                ShidiGuanPlaybackLauncher.open(this, item);
                break;
            default:
                throw new IllegalStateException("Unsupported decision " + decision.action);
        }
    }

    private void retry() {
        if (retryTarget == RetryTarget.CATEGORIES) {
            requestCategories();
        } else if (retryTarget == RetryTarget.ITEMS) {
            loadSelectedGroup();
        }
    }

    /**
     * A null action hides the button; target decides what retry reruns.
     */
    private void showState(String message, @Nullable String action, RetryTarget target) {
        retryTarget = target;
        binding.stateContainer.setVisibility(View.VISIBLE);
        binding.tvStateMessage.setText(message);
        if (action == null) {
            binding.btnRetry.setVisibility(View.GONE);
        } else {
            binding.btnRetry.setText(action);
            binding.btnRetry.setVisibility(View.VISIBLE);
        }
    }

    private void hideState() {
        // Reset so a hidden state cannot trigger a retry.
        retryTarget = RetryTarget.NONE;
        binding.stateContainer.setVisibility(View.GONE);
    }

    private void saveBrowseState() {
        // Guarded because binding is null after onDestroy.
        if (binding == null || stateStore == null) return;
        stateStore.saveMode(clickMode);
        if (!TextUtils.isEmpty(selectedGroupId)) {
            stateStore.saveSelectedGroupId(selectedGroupId);
        }
        saveCategoryAnchor();
        saveCurrentGridAnchor();
    }

    private void saveCategoryAnchor() {
        ShidiGuanBrowseAnchor anchor = captureAnchor(binding.rvCategories);
        if (anchor != null) stateStore.saveCategoryAnchor(anchor);
    }

    private void saveCurrentGridAnchor() {
        // No group means there is no key to store the grid anchor under.
        if (TextUtils.isEmpty(selectedGroupId) || binding == null || stateStore == null) return;
        ShidiGuanBrowseAnchor anchor = captureAnchor(binding.rvContent);
        if (anchor != null) stateStore.saveGridAnchor(selectedGroupId, anchor);
    }

    /**
     * Returns the first visible position, its stable id and the pixel offset of its leading edge;
     * GridLayoutManager extends LinearLayoutManager, so the grid passes the check. Returns null
     * when nothing is visible or the row has no id.
     */
    private ShidiGuanBrowseAnchor captureAnchor(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return null;
        LinearLayoutManager linearManager = (LinearLayoutManager) manager;
        int position = linearManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) return null;
        String stableId = stableIdAt(recyclerView, position);
        if (TextUtils.isEmpty(stableId)) return null;
        View firstView = linearManager.findViewByPosition(position);
        int offset = 0;
        if (firstView != null) {
            if (linearManager.getOrientation() == RecyclerView.HORIZONTAL) {
                // Offset is relative to padding and negative when the item is partly scrolled out;
                // a left edge at -30 with padding 0 gives -30.
                offset = linearManager.getDecoratedLeft(firstView) - recyclerView.getPaddingLeft();
            } else {
                offset = linearManager.getDecoratedTop(firstView) - recyclerView.getPaddingTop();
            }
        }
        return new ShidiGuanBrowseAnchor(stableId, position, offset);
    }

    private String stableIdAt(RecyclerView recyclerView, int position) {
        // Compared by identity to pick the adapter whose list matches the view.
        if (recyclerView == binding.rvCategories) {
            List<RecommentTabBean> categories = categoryAdapter.getCurrentList();
            return position >= 0 && position < categories.size()
                    ? categories.get(position).id : null;
        }
        List<VideoBean> items = contentAdapter.getCurrentList();
        return position >= 0 && position < items.size()
                ? contentStableId(items.get(position)) : null;
    }

    private void restoreAfterSubmit(RecyclerView recyclerView, ShidiGuanBrowseAnchor anchor,
                                    List<String> stableIds) {
        // A missing anchor means position 0; a negative resolved position or an empty id list
        // leaves the scroll alone.
        int position = anchor == null ? 0 : anchor.resolvePosition(stableIds);
        if (stableIds.isEmpty() || position < 0) return;
        // Replaces any earlier pending restore on the same list.
        cancelPendingRestore(recyclerView);
        int targetPosition = position;
        ShidiGuanBrowseAnchor targetAnchor = anchor;
        // Runs once before the next draw, after the new list has been laid out, so scrolling
        // targets real rows.
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver observer = recyclerView.getViewTreeObserver();
                if (observer.isAlive()) {
                    // Removing itself makes the listener one-shot.
                    observer.removeOnPreDrawListener(this);
                }
                clearRestoreReference(recyclerView, this);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The offset restores the partly scrolled edge, not just the position.
                if (canUpdateUi() && layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(
                            targetPosition, targetAnchor == null ? 0 : targetAnchor.offsetPx);
                }
                // true lets the frame draw.
                return true;
            }
        };
        // Stored per list so cancelPendingRestore can find it.
        if (recyclerView == binding.rvCategories) {
            categoryRestoreListener = listener;
        } else {
            contentRestoreListener = listener;
        }
        recyclerView.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    private void cancelPendingRestore(RecyclerView recyclerView) {
        ViewTreeObserver.OnPreDrawListener listener = recyclerView == binding.rvCategories
                ? categoryRestoreListener : contentRestoreListener;
        if (listener == null) return;
        ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        if (observer.isAlive()) observer.removeOnPreDrawListener(listener);
        clearRestoreReference(recyclerView, listener);
    }

    private void clearRestoreReference(RecyclerView recyclerView,
                                       ViewTreeObserver.OnPreDrawListener listener) {
        // Cleared only when it is the same listener, so an old listener cannot erase a newer one.
        if (recyclerView == binding.rvCategories && categoryRestoreListener == listener) {
            categoryRestoreListener = null;
        } else if (recyclerView == binding.rvContent && contentRestoreListener == listener) {
            contentRestoreListener = null;
        }
    }

    private List<String> categoryStableIds(List<RecommentTabBean> categories) {
        List<String> ids = new ArrayList<>(categories.size());
        for (RecommentTabBean category : categories) {
            ids.add(category.id);
        }
        return ids;
    }

    private List<String> contentStableIds(List<VideoBean> items) {
        List<String> ids = new ArrayList<>(items.size());
        for (VideoBean item : items) {
            ids.add(contentStableId(item));
        }
        return ids;
    }

    // Items without an id are keyed by their visible fields, joined with a unit separator.
    private static String contentStableId(VideoBean item) {
        if (!TextUtils.isEmpty(item.id)) return item.id;
        // doubleToLongBits turns the numbers into exact text, so values equal as doubles give the
        // same key; two items with all these fields equal share one id.
        return "fallback:" + safe(item.groupId) + '\u001F'
                + safe(item.name) + '\u001F'
                + safe(item.img) + '\u001F'
                + safe(item.typeName) + '\u001F'
                + item.needVip + '\u001F'
                + Double.doubleToLongBits(item.ltId) + '\u001F'
                + Double.doubleToLongBits(item.gtId);
    }

    private static String safe(String value) { return value == null ? "" : value; }

    /**
     * Empty when the id is not in the current list or the name is null.
     */
    private String categoryName(String groupId) {
        for (RecommentTabBean category : categoryAdapter.getCurrentList()) {
            if (TextUtils.equals(groupId, category.id)) {
                return category.name == null ? "" : category.name;
            }
        }
        return "";
    }

    private String displayGroupName() {
        return TextUtils.isEmpty(selectedGroupName) ? "当前类目" : selectedGroupName;
    }

    /**
     * False after onDestroy, which sets destroyed and then clears binding.
     */
    private boolean canUpdateUi() { return !destroyed && binding != null; }

    @Override
    protected void onPause() {
        // Saved here and in onStop so state survives however the activity leaves the screen.
        saveBrowseState();
        super.onPause();
    }

    @Override
    protected void onStop() {
        saveBrowseState();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        saveBrowseState();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Set first so any callback arriving during teardown is dropped.
        destroyed = true;
        if (binding != null) {
            cancelPendingRestore(binding.rvCategories);
            cancelPendingRestore(binding.rvContent);
        }
        // Raising the generation voids preload callbacks and any collapse runnable still queued.
        progressUiGeneration++;
        removeProgressCollapse();
        if (repository != null) repository.cancel();
        if (preloader != null) preloader.cancel();
        // Cleared last, because cancelPendingRestore above needs binding to tell the lists apart.
        binding = null;
        super.onDestroy();
    }
}
