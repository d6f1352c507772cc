/*
 * A dialog that lets the user name each of a list of map marks, pick or create a destination
 * folder, and store the marks as point items in the local favorites repository. setData must run
 * first: it fills one editable name row per mark and sets the starting folder. Folder loading and
 * the save run on one single-thread worker and hand results back to the main thread; ui() drops a
 * result once the dialog is hidden, while the save completion always runs. The saving flag blocks
 * a second save, dismissal and the clearing of listeners while a write is in flight, and
 * dismissing shuts the worker down.
 */
package com.example.testmapbox.localfavorites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogPointSaveBinding;
import com.example.findmapbox.databinding.ViewSavePointBinding;
import com.example.testmapbox.MarkGroupBean;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public final class LocalSavePointDialog extends Dialog {
    public interface OnSaveResultListener {
        void onSaveSucceeded(int count, List<MarkGroupBean.MarkBean> coordinates, String folderId);
    }

    public interface OnFolderResolvedListener {
        void onFolderResolved(String folderId, String folderName);
    }

    /**
     * Used for the save completion, which must run even when the dialog is no longer showing,
     * unlike ui().
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so a folder load and a save never overlap and run in the order they were
     * submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final DialogPointSaveBinding binding;
    private final LocalFavoritesRepository repository;
    /**
     * Name fields in the same order as marks; save reads entry i as the name for mark i.
     */
    private final ArrayList<EditText> names = new ArrayList<>();
    private OnSaveResultListener resultListener;
    private OnFolderResolvedListener folderListener;
    private List<MarkGroupBean.MarkBean> marks = Collections.emptyList();
    /**
     * An empty string means the root folder; when createFolder is set, this is the parent of the
     * new folder.
     */
    private String selectedFolderId = "";
    private String selectedFolderName = "根目录";
    /**
     * Set by the picker's last row; save then creates a folder named from etvGroupName and puts
     * the points in it.
     */
    private boolean createFolder;
    /**
     * True from the moment a save is submitted until its completion or failure handler runs on the
     * main thread.
     */
    private boolean saving;

    public LocalSavePointDialog(Context context) {
        super(context);
        binding = DialogPointSaveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        repository = new LocalFavoritesRepository(context.getApplicationContext());
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width less 32dp, capped at 560dp. Example: a 720px screen at
            // density 2 gives min(720 - 64, 1120) = 656px.
            params.width = Math.min(ScreenUtils.getScreenWidth(context) - dp(32), dp(560));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        binding.tvDl.setVisibility(View.GONE);
        binding.switchDown.setVisibility(View.GONE);
        // The new-folder name field stays hidden until the picker's create row is chosen.
        binding.etvGroupName.setVisibility(View.GONE);
        binding.chooseExistingFolder.setText(selectedFolderName);
        applyFolderIcon(binding.chooseExistingFolder);
        binding.ivClose.setOnClickListener(v -> cancel());
        binding.tvCancel.setOnClickListener(v -> cancel());
        binding.chooseExistingFolder.setOnClickListener(v -> chooseFolder());
        binding.tvOk.setOnClickListener(v -> save());
    }

    public void setOnSaveResultListener(OnSaveResultListener listener) {
        // While a save is running, a null cannot clear a listener, so the pending completion still
        // reaches the one set before; a non-null listener may replace it at any time.
        if (!saving || listener != null) resultListener = listener;
    }

    public void setOnFolderResolvedListener(OnFolderResolvedListener listener) {
        if (!saving || listener != null) folderListener = listener;
    }

    /**
     * Copies points so later changes by the caller do not reach the save, and rebuilds every name
     * row. A mark without a name gets a default: with no folderName, the default prefix plus its
     * 1-based index; otherwise folderName, plus a space and the index only when there are several
     * marks. Example: folder "Trip" with three unnamed marks gives "Trip 1", "Trip 2", "Trip 3",
     * and with one mark just "Trip".
     */
    public void setData(List<MarkGroupBean.MarkBean> points, String folderId, String folderName) {
        marks = points == null ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(points));
        selectedFolderId = folderId == null ? "" : folderId;
        selectedFolderName = TextUtils.isEmpty(folderName) ? "根目录" : folderName;
        binding.chooseExistingFolder.setText(selectedFolderName);
        binding.llMarkParent.removeAllViews();
        names.clear();
        for (int i = 0; i < marks.size(); i++) {
            ViewSavePointBinding row = ViewSavePointBinding.inflate(
                    getLayoutInflater(), binding.llMarkParent, false);
            row.tvName.setText("标记" + (i + 1));
            EditText edit = row.etvMarkName;
            edit.setSingleLine(true);
            edit.setText(TextUtils.isEmpty(marks.get(i).getName())
                    ? (TextUtils.isEmpty(folderName) ? "标记点" + (i + 1)
                    : folderName + (marks.size() > 1 ? " " + (i + 1) : ""))
                    : marks.get(i).getName());
            edit.setHint("请输入标记名称");
            binding.llMarkParent.addView(row.getRoot());
            names.add(edit);
        }
    }

    /**
     * Loads the snapshot on the worker and builds two lists that line up by index: ids[0] is ""
     * for the root, then one id per folder, labelled with its full path. The extra last label is
     * the create row and has no id, so the click handler tests for it before calling
     * ids.get(which).
     */
    private void chooseFolder() {
        worker.execute(() -> {
            try {
                LocalFavoritesSnapshot snapshot = repository.load();
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                ids.add("");
                labels.add("根目录");
                for (LocalFavoriteFolder folder : snapshot.folders) {
                    ids.add(folder.id);
                    labels.add(path(snapshot, folder.id));
                }
                labels.add("＋ 在当前选择下新建文件夹");
                ui(() -> {
                    FolderChoiceAdapter adapter = new FolderChoiceAdapter(
                            getContext(), labels, labels.size() - 1);
                    new AlertDialog.Builder(getContext())
                            .setTitle("选择保存位置")
                            .setAdapter(adapter, (dialog, which) -> {
                                if (which == labels.size() - 1) {
                                    // The current selection is kept as the parent of the new
                                    // folder; only the label changes to show the pending folder.
                                    createFolder = true;
                                    binding.etvGroupName.setVisibility(View.VISIBLE);
                                    binding.etvGroupName.requestFocus();
                                    binding.chooseExistingFolder.setText(
                                            selectedFolderName + " / 新文件夹");
                                } else {
                                    createFolder = false;
                                    binding.etvGroupName.setVisibility(View.GONE);
                                    selectedFolderId = ids.get(which);
                                    // The stored name is the full path label, not the bare folder
                                    // name.
                                    selectedFolderName = labels.get(which);
                                    binding.chooseExistingFolder.setText(selectedFolderName);
                                }
                            }).show();
                });
            } catch (Exception error) {
                // A failed read only shows a toast; the selection stays as it was.
                ui(() -> toast("无法读取收藏文件夹"));
            }
        });
    }

    /**
     * Sets a 24dp folder icon at the start of the view and keeps whatever drawable it already has
     * at the end; setCompoundDrawables needs the bounds set first.
     */
    private void applyFolderIcon(TextView view) {
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_yellow_3d);
        if (icon != null) {
            int size = dp(24);
            icon.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawablePadding(dp(8));
        view.setCompoundDrawables(icon, null, view.getCompoundDrawables()[2], null);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest pixel; at density 2.75, 24dp gives 66.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /** Folder rows wrap to two lines with a folder icon; the last row creates a new folder. */
    private final class FolderChoiceAdapter extends ArrayAdapter<String> {
        private final int createFolderRow;

        FolderChoiceAdapter(Context context, List<String> labels, int createFolderRow) {
            super(context, android.R.layout.simple_list_item_1, labels);
            this.createFolderRow = createFolderRow;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter reuses row views, so each call sets the icon explicitly either way,
            // keeping a reused view from showing the icon of another row.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setSingleLine(false);
            view.setMaxLines(2);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setMinHeight(dp(52));
            if (position < createFolderRow) {
                applyFolderIcon(view);
            } else {
                view.setCompoundDrawables(null, null, null, null);
            }
            return view;
        }
    }

    /**
     * Joins the breadcrumb titles, root first, with " / ", using a fallback title for blank names,
     * so folder B in A shows as the root title / A / B. If breadcrumbs throws, as for a too-deep
     * or broken chain, the raw folder id is shown instead.
     */
    private String path(LocalFavoritesSnapshot snapshot, String folderId) {
        try {
            StringBuilder result = new StringBuilder();
            for (LocalFavoritesTreeViewModel.Crumb crumb
                    : LocalFavoritesTreeViewModel.breadcrumbs(snapshot, folderId)) {
                if (result.length() > 0) result.append(" / ");
                result.append(TextUtils.isEmpty(crumb.title) ? "未命名" : crumb.title);
            }
            return result.toString();
        } catch (Exception error) {
            return folderId;
        }
    }

    private void save() {
        // Ignores repeat taps during a save and does nothing when there are no marks.
        if (saving || marks.isEmpty()) return;
        String inlineFolderName = binding.etvGroupName.getText().toString().trim();
        if (createFolder && inlineFolderName.isEmpty()) {
            binding.etvGroupName.setError("文件夹名称不能为空");
            return;
        }
        // The names are read here on the main thread because the views must not be touched from
        // the worker; a blank name gets a fallback.
        ArrayList<String> rowNames = new ArrayList<>();
        for (EditText edit : names) {
            String value = edit.getText().toString().trim();
            rowNames.add(value.isEmpty() ? "未命名标记" : value);
        }
        // Locks the dialog: it cannot be cancelled and its buttons stay disabled until the worker
        // reports back.
        saving = true;
        setCancelable(false);
        binding.tvOk.setEnabled(false);
        binding.tvCancel.setEnabled(false);
        binding.ivClose.setEnabled(false);
        worker.execute(() -> {
            try {
                // One-element arrays let the mutate lambda pass the final folder id and name out
                // to the completion code.
                String[] resolvedFolderId = {selectedFolderId};
                String[] resolvedFolderName = {selectedFolderName};
                LocalFavoritesSnapshot result = repository.mutate(snapshot -> {
                    String parent = selectedFolderId;
                    // The selected folder may have been deleted since it was picked, so it is
                    // checked again against the latest snapshot.
                    if (!parent.isEmpty() && snapshot.findFolder(parent) == null) {
                        throw new LocalFavoritesException("SAVE_FOLDER_MISSING",
                                "所选文件夹已不存在");
                    }
                    ArrayList<LocalFavoriteFolder> folders = new ArrayList<>(snapshot.folders);
                    long now = System.currentTimeMillis();
                    if (createFolder) {
                        // A new folder gets a random id, is visible, and uses the current time for
                        // sortOrder and createdAt; the points then go inside it.
                        String folderId = "manual-folder-" + UUID.randomUUID();
                        folders.add(new LocalFavoriteFolder(
                                folderId, parent, inlineFolderName,
                                true, now, now, now, "MANUAL", ""));
                        resolvedFolderId[0] = folderId;
                        resolvedFolderName[0] = inlineFolderName;
                        parent = folderId;
                    }
                    ArrayList<LocalFavoriteItem> items = new ArrayList<>(snapshot.items);
                    for (int i = 0; i < marks.size(); i++) {
                        MarkGroupBean.MarkBean mark = marks.get(i);
                        double latitude;
                        double longitude;
                        try {
                            // getGt is parsed as latitude and getLt as longitude; a parse failure
                            // and a range rejection by ImportCoordinate are both reported with the
                            // same code, and throwing here stops the batch before the new snapshot
                            // is built.
                            latitude = Double.parseDouble(mark.getGt());
                            longitude = Double.parseDouble(mark.getLt());
                        } catch (Exception invalid) {
                            throw new LocalFavoritesException(
                                    "SAVE_INVALID_COORDINATE", "标记点坐标无效", invalid);
                        }
                        ImportCoordinate coordinate;
                        try {
                            coordinate = new ImportCoordinate(latitude, longitude, 0.0d);
                        } catch (IllegalArgumentException invalidRange) {
                            throw new LocalFavoritesException(
                                    "SAVE_INVALID_COORDINATE", "标记点坐标超出范围", invalidRange);
                        }
                        // Adding i to now gives each point of the batch a distinct, rising value
                        // in input order.
                        items.add(new LocalFavoriteItem(
                                "manual-point-" + UUID.randomUUID(), parent,
                                LocalFavoriteItem.Kind.POINT, rowNames.get(i), "",
                                true, now + i, now, now,
                                Collections.singletonList(coordinate),
                                ImportStyle.EMPTY, null, "MANUAL", ""));
                    }
                    return new LocalFavoritesSnapshot(
                            snapshot.revision, folders, items, snapshot.metadata);
                });
                // Posted from the worker thread with the revision of the snapshot the repository
                // returned.
                EventBus.getDefault().post(new LocalFavoritesChangedEvent(result.revision));
                // Runs through mainHandler rather than ui(), so saving is reset and the listeners
                // are told even if the dialog was hidden meanwhile; the finally block closes the
                // dialog even when a listener throws.
                postCompletion(() -> {
                    saving = false;
                    try {
                        if (folderListener != null) {
                            folderListener.onFolderResolved(
                                    resolvedFolderId[0], resolvedFolderName[0]);
                        }
                        if (resultListener != null) {
                            resultListener.onSaveSucceeded(
                                    marks.size(), marks, resolvedFolderId[0]);
                        }
                    } finally {
                        // Closes the dialog and stops the worker after the listeners have run.
                        finishDismiss();
                    }
                });
            } catch (Exception failed) {
                // On any failure the dialog is unlocked and keeps its entries so the user can try
                // again; the exception's message is shown, or a fallback when it has none.
                ui(() -> {
                    saving = false;
                    setCancelable(true);
                    binding.tvOk.setEnabled(true);
                    binding.tvCancel.setEnabled(true);
                    binding.ivClose.setEnabled(true);
                    toast(TextUtils.isEmpty(failed.getMessage())
                            ? "保存失败，标记仍保留" : failed.getMessage());
                });
            }
        });
    }

    private void ui(Runnable action) {
        // Posted to the dialog's root view and skipped once the dialog is no longer showing.
        binding.getRoot().post(() -> { if (isShowing()) action.run(); });
    }

    private void postCompletion(Runnable action) {
        mainHandler.post(action);
    }

    private void toast(String message) { Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show(); }

    /**
     * The cancel and close buttons reach this method through cancel(), so a close request during a
     * save is ignored.
     */
    @Override public void dismiss() {
        if (saving) return;
        finishDismiss();
    }

    /**
     * Dismisses only if the dialog is shown, then stops the worker with shutdownNow, which
     * interrupts a running task and drops queued ones.
     */
    private void finishDismiss() {
        if (isShowing()) super.dismiss();
        if (!worker.isShutdown()) worker.shutdownNow();
    }
}
