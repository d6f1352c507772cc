/*
 * Shows one imported favorites file as a list of folders that expand to show their items, and
 * hands the user off to the map screen. onCreate reads the batch id from the launching intent and
 * builds the whole view tree in code. loadBatch then looks the batch up on a single background
 * thread, and the result comes back through postIfAlive to either showTree or showUnavailable.
 * After that, a FavoriteImportTreeUiState holds the expand/collapse state, and every folder tap
 * rebuilds all rows from it through renderRows. Tapping a visible item or the toolbar action
 * starts MainActivity with the target ids and finishes this screen.
 */
package com.example.testmapbox.favoriteimport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.base.BaseActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class FavoriteImportTreeActivity extends BaseActivity {
    /**
     * Intent extra that carries the batch id into this screen and, from openOnMap, into
     * MainActivity.
     */
    public static final String EXTRA_BATCH_ID = "com.example.testmapbox.extra.IMPORT_BATCH_ID";

    /**
     * One worker thread, so lookups run one at a time off the UI thread; onDestroy shuts it down.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private FavoriteImportRepository repository;
    /**
     * Null until showTree runs; the show-all handler and the folder click handlers read it, and
     * they exist only after it is set.
     */
    private FavoriteImportTreeUiState uiState;
    private String batchId;
    private TextView title;
    private TextView showAll;
    private LinearLayout rowsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        batchId = getIntent().getStringExtra(EXTRA_BATCH_ID);
        // The views must exist before either branch below, because showUnavailable writes into
        // showAll and rowsContainer.
        setContentView(createContentView());
        // The repository must be set before loadBatch, because its background task reads this
        // field.
        repository = new FavoriteImportRepository(getApplicationContext());
        // A null or empty id never reaches loadBatch, so findBatch can call equals on it without a
        // null check.
        if (TextUtils.isEmpty(batchId)) {
            showUnavailable("缺少导入文件标识，无法打开此文件。");
            return;
        }
        loadBatch();
    }

    private View createContentView() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.parseColor("#F6F7FA"));

        FrameLayout toolbar = new FrameLayout(this);
        toolbar.setBackgroundColor(Color.WHITE);
        page.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48)
        ));

        ImageView back = new ImageView(this);
        back.setImageResource(R.mipmap.ic_back);
        back.setContentDescription("返回");
        back.setPadding(dp(4), dp(4), dp(4), dp(4));
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
                dp(32), dp(32), Gravity.START | Gravity.CENTER_VERTICAL
        );
        backParams.leftMargin = dp(3);
        toolbar.addView(back, backParams);
        back.setOnClickListener(v -> onBackPressed());

        title = text("导入收藏", 17, "#222222");
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The side margins keep the centered title clear of the back button (3 + 32 = 35dp on the
        // start side) and the show-all action (4 + 80 = 84dp on the end side).
        titleParams.setMarginStart(dp(40));
        titleParams.setMarginEnd(dp(88));
        toolbar.addView(title, titleParams);

        showAll = text("全部显示", 14, "#3A5BFF");
        showAll.setGravity(Gravity.CENTER);
        // Stays disabled until showTree has a loaded file to show.
        showAll.setEnabled(false);
        FrameLayout.LayoutParams showAllParams = new FrameLayout.LayoutParams(
                dp(80), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL
        );
        showAllParams.rightMargin = dp(4);
        toolbar.addView(showAll, showAllParams);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        // Height 0 with weight 1 gives the scroll area all the height left under the 48dp toolbar,
        // and fillViewport stretches short content to that height.
        page.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
        ));

        rowsContainer = new LinearLayout(this);
        rowsContainer.setOrientation(LinearLayout.VERTICAL);
        rowsContainer.setPadding(dp(16), dp(16), dp(16), dp(20));
        scrollView.addView(rowsContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return page;
    }

    /**
     * Lists all batches, picks the one matching batchId and builds its tree state on the loader
     * thread. Each outcome is posted back to the UI thread rather than applied from the worker.
     */
    private void loadBatch() {
        // If the executor has already been shut down, execute throws RejectedExecutionException
        // and nothing is loaded.
        try {
            loader.execute(() -> {
                try {
                    List<ImportBundle> batches = repository.listBatches();
                    ImportBundle bundle = findBatch(batches, batchId);
                    if (bundle == null) {
                        // No stored batch has this id, so the screen shows the "deleted or
                        // unavailable" card.
                        postIfAlive(() -> showUnavailable("该导入文件已删除或不再可用。"));
                        return;
                    }
                    // The tree is built off the UI thread, and only the finished TreeState is
                    // handed over to it.
                    ImportedFavoriteTreeViewModel.TreeState tree = ImportedFavoriteTreeViewModel.build(bundle);
                    postIfAlive(() -> showTree(tree));
                } catch (FavoriteImportException | IllegalArgumentException exception) {
                    // Repository failures and argument failures both end in the same retry
                    // message.
                    postIfAlive(() -> showUnavailable("无法读取本地导入文件，请返回后重试。"));
                }
            });
        } catch (RejectedExecutionException ignored) {
            // 加载线程已关闭，不再加载。
        }
    }

    /**
     * Linear scan that returns the first batch whose id matches, so among duplicates the first one
     * wins. Returns null when nothing matches or the list is empty.
     */
    private ImportBundle findBatch(List<ImportBundle> batches, String id) {
        for (ImportBundle batch : batches) {
            if (id.equals(batch.batchId)) return batch;
        }
        return null;
    }

    private void showTree(ImportedFavoriteTreeViewModel.TreeState tree) {
        // A fresh UI state starts with an empty expanded set, so every folder is collapsed when
        // the tree is first shown.
        uiState = new FavoriteImportTreeUiState(tree);
        title.setText(TextUtils.isEmpty(tree.file.title) ? "未命名导入文件" : tree.file.title);
        showAll.setEnabled(true);
        // The file-level target has a null import id, so openOnMap sends only the batch id.
        showAll.setOnClickListener(v -> openOnMap(uiState.targetForFile().batchId,
                uiState.targetForFile().importId));
        renderRows();
    }

    /**
     * Clears and rebuilds every row from uiState.rows(). Rows are never updated one by one, so
     * each folder toggle costs a full rebuild.
     */
    private void renderRows() {
        rowsContainer.removeAllViews();
        if (uiState == null) return;
        List<FavoriteImportTreeUiState.Row> rows = uiState.rows();
        // A tree with no folders yields no rows, and that case is shown as a single message card.
        if (rows.isEmpty()) {
            TextView empty = text("此导入文件没有可显示的收藏对象。", 14, "#5C6370");
            empty.setPadding(dp(14), dp(14), dp(14), dp(14));
            empty.setBackground(cardBackground());
            rowsContainer.addView(empty, matchWrap());
            return;
        }
        for (FavoriteImportTreeUiState.Row row : rows) {
            if (row instanceof FavoriteImportTreeUiState.FolderRow) {
                rowsContainer.addView(createFolderRow((FavoriteImportTreeUiState.FolderRow) row));
            } else if (row instanceof FavoriteImportTreeUiState.ItemRow) {
                rowsContainer.addView(createItemRow((FavoriteImportTreeUiState.ItemRow) row));
            }
        }
    }

    private View createFolderRow(FavoriteImportTreeUiState.FolderRow folder) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), dp(10), dp(10), dp(10));
        row.setMinimumHeight(dp(62));
        row.setBackground(cardBackground());
        LinearLayout.LayoutParams params = matchWrap();
        params.bottomMargin = dp(7);
        row.setLayoutParams(params);

        // A filled blue dot marks a folder with at least one item; a folder with itemCount 0 gets
        // a hollow grey "○".
        TextView visibility = text(folder.itemCount == 0 ? "○" : "◉", 16,
                folder.itemCount == 0 ? "#9AA1AE" : "#3A5BFF");
        visibility.setGravity(Gravity.CENTER);
        row.addView(visibility, new LinearLayout.LayoutParams(dp(24), dp(36)));

        TextView icon = text("▣", 18, "#D59A1A");
        icon.setGravity(Gravity.CENTER);
        row.addView(icon, new LinearLayout.LayoutParams(dp(26), dp(36)));

        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        // The title shows the item total; for example, a folder titled "Trips" with 3 items reads
        // "Trips [3]".
        TextView titleView = text(folder.title + " [" + folder.itemCount + "]", 15, "#222222");
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView detail = text(String.format(Locale.CHINA, "点 %d  ·  轨迹 %d  ·  区域 %d",
                folder.pointCount, folder.trackCount, folder.areaCount), 12, "#6B7280");
        detail.setPadding(0, dp(4), 0, 0);
        texts.addView(detail, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // The chevron shows the expanded flag captured when this row was built.
        TextView chevron = text(folder.expanded ? "⌃" : "⌄", 20, "#7B8290");
        chevron.setGravity(Gravity.CENTER);
        row.addView(chevron, new LinearLayout.LayoutParams(dp(28), dp(36)));
        // Toggling by rawPath and then re-rendering replaces this row view with a new one that
        // shows the new state.
        row.setOnClickListener(v -> {
            uiState.toggleFolder(folder.rawPath);
            renderRows();
        });
        return row;
    }

    private View createItemRow(FavoriteImportTreeUiState.ItemRow item) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        // The 54dp start padding indents items under their folder row.
        row.setPadding(dp(54), dp(10), dp(12), dp(10));
        row.setMinimumHeight(dp(58));
        row.setBackground(itemBackground());
        LinearLayout.LayoutParams params = matchWrap();
        params.bottomMargin = dp(4);
        row.setLayoutParams(params);

        TextView name = text(itemName(item), 14, item.visible ? "#222222" : "#7B8290");
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(name, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView detail = text(itemSubtitle(item), 12, item.visible ? "#5C6370" : "#C66A10");
        detail.setPadding(0, dp(4), 0, 0);
        row.addView(detail, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Items hidden in the source file are greyed out and disabled, and they get no click
        // handler, so they cannot be opened on the map.
        if (item.visible) {
            row.setOnClickListener(v -> openOnMap(item.batchId, item.importId));
        } else {
            row.setEnabled(false);
        }
        return row;
    }

    private String itemName(FavoriteImportTreeUiState.ItemRow item) {
        // Any kind other than POINT or TRACK gets the third glyph.
        String prefix = item.kind == ImportedFavoriteTreeViewModel.ItemKind.POINT
                ? "● "
                : item.kind == ImportedFavoriteTreeViewModel.ItemKind.TRACK ? "〰 " : "▰ ";
        return prefix + (TextUtils.isEmpty(item.name) ? "未命名" : item.name);
    }

    private String itemSubtitle(FavoriteImportTreeUiState.ItemRow item) {
        // A hidden item shows the hidden note, whatever its kind. A point that has a coordinate
        // shows longitude and latitude to six decimals; Locale.CHINA keeps the decimal point
        // independent of the device locale. Everything else, including a point without a
        // coordinate, shows its coordinate count, for example "12 个坐标".
        if (!item.visible) return "源文件设为隐藏";
        if (item.kind == ImportedFavoriteTreeViewModel.ItemKind.POINT && item.pointCoordinate != null) {
            return String.format(Locale.CHINA, "经度 %.6f, 纬度 %.6f",
                    item.pointCoordinate.longitude, item.pointCoordinate.latitude);
        }
        return item.coordinateCount + " 个坐标";
    }

    /**
     * Replaces any rows on screen with a message card and a button that closes the screen, and
     * disables the show-all action.
     */
    private void showUnavailable(String message) {
        showAll.setEnabled(false);
        rowsContainer.removeAllViews();
        TextView text = text(message, 14, "#5C6370");
        text.setPadding(dp(14), dp(14), dp(14), dp(12));
        text.setLineSpacing(dp(3), 1f);
        text.setBackground(cardBackground());
        rowsContainer.addView(text, matchWrap());
        Button back = new Button(this);
        back.setText("返回");
        back.setAllCaps(false);
        LinearLayout.LayoutParams params = matchWrap();
        params.topMargin = dp(12);
        rowsContainer.addView(back, params);
        back.setOnClickListener(v -> finish());
    }

    private void openOnMap(String targetBatchId, String targetImportId) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task, clearing
        // the activities above it, so that instance receives the ids as a new intent instead of a
        // second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_BATCH_ID, targetBatchId);
        // The import id extra is added only for a single item; it is absent for the whole-file
        // action.
        if (targetImportId != null) {
            intent.putExtra("com.example.testmapbox.extra.IMPORT_ID", targetImportId);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Builds a text view with its size in sp and its content centered vertically; callers override
     * the gravity where they need to.
     */
    private TextView text(String content, int sp, String color) {
        TextView view = new TextView(this);
        view.setText(content);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private GradientDrawable cardBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(10));
        drawable.setStroke(dp(1), Color.parseColor("#E4E7ED"));
        return drawable;
    }

    private GradientDrawable itemBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        drawable.setStroke(dp(1), Color.parseColor("#EEF0F4"));
        return drawable;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest pixel; for example, at density 2.75,
        // dp(10) is 27.5, which rounds to 28.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * The liveness check runs on the UI thread at the moment the action would run, so a result
     * that arrives after finish or destroy is dropped instead of touching dead views.
     */
    private void postIfAlive(Runnable action) {
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) action.run();
        });
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running lookup and drops queued ones, and postIfAlive discards
        // anything that task still posts.
        loader.shutdownNow();
        super.onDestroy();
    }
}
