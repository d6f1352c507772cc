/*
 * Collects names for a batch of marks, lets the user pick where to file them, and uploads them.
 * The destination is an existing folder from the server list, a new folder, or no folder for a
 * single mark. setData copies the marks and picks a starting destination, and onStart loads the
 * folder list. save then uploads directly through chuangjianshuju, or first creates a folder
 * through addfolder. After a successful upload, the code re-reads every folder's marks one request
 * at a time. It rebuilds the shared MyPointDataManager list and posts EventBus events. Flags such
 * as saving, folderLoading and pendingCreatedFolderUpload, plus the two active calls, are shared
 * between UI handlers and network callbacks, so cancel and onStop cancel in-flight calls and each
 * callback returns early once its call is cancelled.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogPointSaveBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.MarkGroupBean;
import com.example.testmapbox.MmkvCacheUtil;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.point.LegacyFavoriteOrder;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanFolder;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.example.testmapbox.point.MyPointDataManager;
import com.example.testmapbox.point.PointSwitchEvent;
import com.example.testmapbox.point.SyncSuccessPointEvent;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setData may be called before or after show: when the dialog is already showing, setData starts
 * the folder load itself because onStart has already run.
 */
public class SavePointDialog extends IconSizeDialog {

    /**
     * Fired at most once per setData, after the upload returns status 200. It receives the mark
     * count, a read-only copy of the uploaded marks with their final names, and the folder id that
     * was sent.
     */
    public interface OnSaveResultListener {
        void onSaveSucceeded(int markCount, List<MarkGroupBean.MarkBean> marks, String folderId);
    }

    /**
     * Fired after the server creates a new folder and before the marks are uploaded into it. Any
     * RuntimeException it throws is logged and the upload still proceeds.
     */
    public interface OnFolderResolvedListener {
        void onFolderResolved(String folderId, String folderName);
    }

    public SavePointDialog(Context context) {
        super(context);
        // The window background is cleared and its dim removed, so only the inflated layout is
        // drawn over the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
        binding = DialogPointSaveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = context;
        setCanceledOnTouchOutside(false);
        // The window width is set here and again in every onStart.
        configWindow(context);
        ScreenUtils.setSwitchColor(binding.switchDown, 0xFF3A5BFF);
        binding.ivClose.setOnClickListener(v -> cancel());
        binding.tvCancel.setOnClickListener(v -> cancel());
        binding.chooseExistingFolder.setOnClickListener(v -> showDestinationPicker());
        binding.tvOk.setOnClickListener(v -> save());
        // At this point nothing is selected, so the label shows the generic choose-or-create text.
        renderDestination();
    }
    private DialogPointSaveBinding binding;
    private Context mContext;
    /**
     * Holds one name field per mark, in setData order, so index i pairs with mUploadMarks index i
     * in applyPointNames.
     */
    private ArrayList<EditText> editTexts = new ArrayList<>();
    /**
     * Copies of the caller's marks carrying only gt, lt and name. applyPointNames overwrites the
     * names. The field stays null until setData receives a non-empty list.
     */
    private List<MarkGroupBean.MarkBean> mUploadMarks;
    /**
     * Folders from the last successful load, unique by trimmed id. A folder created during save is
     * appended, so it can be selected without a reload.
     */
    private final List<SavePointFolderRouting.Destination> existingFolderDestinations = new ArrayList<>();
    private SavePointFolderRouting.Destination selectedDestination = SavePointFolderRouting.Destination.unselected();
    /**
     * Once true, a later folder load no longer replaces the selection derived from groupid, so the
     * user's pick survives a slow response.
     */
    private boolean destinationChosenByUser;
    /**
     * Stops onStart from refetching each time the dialog is shown. onStop clears it again if no
     * load ever succeeded, so the next show retries.
     */
    private boolean folderRequestStarted;
    private boolean folderLoading;
    private boolean folderLoaded;
    private boolean folderLoadFailed;
    private boolean saving;
    /**
     * Set when the upload succeeds. A second success callback then returns early, so the refresh,
     * the listener and dismiss each run once per setData.
     */
    private boolean saveCompletionDelivered;
    /**
     * True from a successful folder creation until the upload that follows it finishes. While it
     * is set during saving, setSaving disables cancel and close, so the user cannot walk away from
     * a folder that already exists but is still empty.
     */
    private boolean pendingCreatedFolderUpload;
    private OnSaveResultListener onSaveResultListener;
    private OnFolderResolvedListener onFolderResolvedListener;
    /**
     * Holds either the addfolder request or the uploadMark request, whichever is in flight, so
     * cancel and onStop can abort it.
     */
    private Call<?> activeSaveCall;
    private Call<?> activeFolderCall;

    /**
     * groupid and groupname track the current folder choice. groupid is set to "-1" when no folder
     * is picked, to "" when a new folder is picked, and to the server id when an existing folder
     * is picked.
     */
    public String groupname = "";
    public String myString = "";
    public String groupid = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so the width follows the current screen width each time the
        // dialog is shown.
        configWindow(mContext);
        // After a successful load, folderRequestStarted stays true across stop and start, so the
        // existing list is reused rather than fetched again.
        if (!folderRequestStarted) {
            loadFolderDestinations(false);
        }
    }

    /**
     * userRequested only decides whether a failure also shows a toast. A call made while a load is
     * in flight is ignored, so a second retry tap does nothing until the first request settles.
     */
    private void loadFolderDestinations(boolean userRequested) {
        if (folderLoading) {
            return;
        }
        // Drops any request left over from an earlier load before the new one is stored, so only
        // one folder request is tracked at a time.
        if (activeFolderCall != null) {
            activeFolderCall.cancel();
            activeFolderCall = null;
        }
        folderRequestStarted = true;
        folderLoading = true;
        folderLoadFailed = false;
        // Rendering now shows the loading label, unless the user has already chosen a destination.
        renderDestination();
        Call<BaseResponse<List<MarkGroupBeanFolder>>> folderCall = NetWorkUtils.getOldMapService()
                .queryFolder(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()));
        activeFolderCall = folderCall;
        folderCall.enqueue(new Callback<BaseResponse<List<MarkGroupBeanFolder>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MarkGroupBeanFolder>>> call, Response<BaseResponse<List<MarkGroupBeanFolder>>> response) {
                // A cancelled call can still deliver here. Returning early keeps a dismissed or
                // restarted dialog's state untouched.
                if (call.isCanceled()) {
                    return;
                }
                activeFolderCall = null;
                BaseResponse<List<MarkGroupBeanFolder>> body = response.body();
                // A null body and any status other than 200 are both treated as a failed load.
                if (body == null || body.getStatus() != 200) {
                    handleFolderLoadFailure(userRequested, "文件夹获取失败");
                    return;
                }
                // The list is cleared only on success, so a failed reload keeps the folders loaded
                // earlier.
                existingFolderDestinations.clear();
                List<MarkGroupBeanFolder> folders = body.getData();
                if (folders != null) {
                    for (MarkGroupBeanFolder folder : folders) {
                        // Entries that are null or have a blank id are skipped. For ids that
                        // repeat after trimming, only the first entry is kept.
                        if (folder == null || TextUtils.isEmpty(normalize(folder.id))) {
                            continue;
                        }
                        String folderId = normalize(folder.id);
                        if (findExistingDestination(folderId) == null) {
                            existingFolderDestinations.add(SavePointFolderRouting.Destination.existing(
                                    folderId, normalize(folder.name)));
                        }
                    }
                }
                folderLoading = false;
                folderLoaded = true;
                folderLoadFailed = false;
                // Only runs when the caller passed a folder id and the user has not picked one
                // yet. If the routing resolves the id to an existing folder, groupid and groupname
                // take the loaded folder's values. Otherwise groupid stays non-empty and
                // renderDestination reports that the original folder is gone.
                if (!destinationChosenByUser && !TextUtils.isEmpty(normalize(groupid))) {
                    selectedDestination = SavePointFolderRouting.resolveInitialDestination(
                            groupid, existingFolderDestinations);
                    if (selectedDestination.isExisting()) {
                        groupid = selectedDestination.getFolderId();
                        groupname = selectedDestination.getFolderName();
                    }
                }
                renderDestination();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MarkGroupBeanFolder>>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                activeFolderCall = null;
                Log.w("添加标记", "加载收藏文件夹失败", t);
                handleFolderLoadFailure(userRequested, "文件夹获取失败");
            }
        });
    }

    /**
     * Background loads fail silently apart from the label. Only a retry chosen in the picker adds
     * a toast.
     */
    private void handleFolderLoadFailure(boolean userRequested, String message) {
        folderLoading = false;
        folderLoadFailed = true;
        renderDestination();
        if (userRequested) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exact match on the trimmed id, returning null when absent. folderId must not be null, since
     * equals is called on it.
     */
    private SavePointFolderRouting.Destination findExistingDestination(String folderId) {
        for (SavePointFolderRouting.Destination destination : existingFolderDestinations) {
            if (folderId.equals(destination.getFolderId())) {
                return destination;
            }
        }
        return null;
    }

    /**
     * Ignored while saving. labels and destinations are filled in step, so the tapped index maps
     * straight back to a destination. A null entry is the retry row, shown only after a failed
     * load. The no-folder row is offered only when exactly one mark is being saved.
     */
    private void showDestinationPicker() {
        if (saving) {
            return;
        }
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<SavePointFolderRouting.Destination> destinations = new ArrayList<>();
        for (SavePointFolderRouting.Destination destination : existingFolderDestinations) {
            labels.add(formatExistingDestination(destination));
            destinations.add(destination);
        }
        if (folderLoadFailed) {
            labels.add("重新加载收藏文件夹");
            destinations.add(null);
        }
        labels.add("＋ 新建收藏文件夹");
        destinations.add(SavePointFolderRouting.Destination.newFolder());
        if (mUploadMarks != null && mUploadMarks.size() == 1) {
            labels.add("不放入文件夹");
            destinations.add(SavePointFolderRouting.Destination.ungrouped());
        }
        new AlertDialog.Builder(getContext())
                .setTitle("保存到")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // For example, with two loaded folders and a failed refresh, index 2 is the
                    // retry row and index 3 is new folder. The no-folder row is not offered then,
                    // because a failed load means there were already folders to keep.
                    SavePointFolderRouting.Destination selected = destinations.get(which);
                    if (selected == null) {
                        loadFolderDestinations(true);
                        return;
                    }
                    selectedDestination = selected;
                    destinationChosenByUser = true;
                    if (selected.isExisting()) {
                        groupid = selected.getFolderId();
                        groupname = selected.getFolderName();
                    } else if (selected.isNewFolder()) {
                        groupid = "";
                    } else {
                        // For the no-folder choice, groupid becomes "-1" and the name is cleared.
                        groupid = "-1";
                        groupname = "";
                    }
                    renderDestination();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A blank name is shown as a placeholder. When two or more folders show the same text, the
     * last six characters of the id are appended so they can be told apart. For example, two
     * folders named Trip with ids a1b2c3d4e5 and zz9876 show as Trip（c3d4e5） and Trip（zz9876）,
     * because an id of six or fewer characters is used whole.
     */
    private String formatExistingDestination(SavePointFolderRouting.Destination destination) {
        String name = TextUtils.isEmpty(destination.getFolderName()) ? "未命名收藏夹" : destination.getFolderName();
        int sameNameCount = 0;
        for (SavePointFolderRouting.Destination item : existingFolderDestinations) {
            String itemName = TextUtils.isEmpty(item.getFolderName()) ? "未命名收藏夹" : item.getFolderName();
            if (name.equals(itemName)) {
                sameNameCount++;
            }
        }
        if (sameNameCount < 2) {
            return name;
        }
        String id = destination.getFolderId();
        String shortId = id.length() > 6 ? id.substring(id.length() - 6) : id;
        return name + "（" + shortId + "）";
    }

    /**
     * The label is picked by the first matching case: existing, new, no folder, loading, failed,
     * caller's folder not found, no folders, then the default. So a user choice always wins over
     * load status. The name field is visible only when new folder is selected.
     */
    private void renderDestination() {
        boolean showName = selectedDestination != null && selectedDestination.isNewFolder();
        binding.etvGroupName.setVisibility(showName ? View.VISIBLE : View.GONE);
        binding.etvGroupName.setEnabled(!saving);
        binding.chooseExistingFolder.setEnabled(!saving);
        binding.chooseExistingFolder.setAlpha(saving ? 0.55f : 1f);
        if (selectedDestination != null && selectedDestination.isExisting()) {
            binding.chooseExistingFolder.setText("已有文件夹 · " + formatExistingDestination(selectedDestination));
        } else if (showName) {
            binding.chooseExistingFolder.setText("新建收藏文件夹");
        } else if (selectedDestination != null && selectedDestination.isUngrouped()) {
            binding.chooseExistingFolder.setText("不放入文件夹");
        } else if (folderLoading) {
            binding.chooseExistingFolder.setText("正在加载收藏文件夹…");
        } else if (folderLoadFailed) {
            binding.chooseExistingFolder.setText("加载失败，点击选择新建或重试");
        } else if (folderLoaded && !TextUtils.isEmpty(normalize(groupid))) {
            binding.chooseExistingFolder.setText("原收藏文件夹不存在，请重新选择");
        } else if (folderLoaded && existingFolderDestinations.isEmpty()) {
            binding.chooseExistingFolder.setText("暂无收藏文件夹，点击新建");
        } else {
            binding.chooseExistingFolder.setText("选择已有文件夹或新建");
        }
    }

    /**
     * Null becomes the empty string and other values are trimmed, so the emptiness checks above
     * treat null, empty and blank ids alike.
     */
    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Width is the smaller of the screen width minus a 32dp margin and a 560dp cap, and height
     * wraps the content. For example, if dip2px yields 96 and 1680 on a 1080-pixel-wide screen,
     * the width is min(984, 1680) = 984.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int horizontalMargin = ScreenUtils.dip2px(context, 32);
            int maxWidth = ScreenUtils.dip2px(context, 560);
            layoutParams.width = Math.min(ScreenUtils.getScreenWidth(context) - horizontalMargin, maxWidth);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public void setOnSaveResultListener(OnSaveResultListener listener) {
        onSaveResultListener = listener;
    }

    public void setOnFolderResolvedListener(OnFolderResolvedListener listener) {
        onFolderResolvedListener = listener;
    }

    /**
     * OK, the destination button and the name field are locked while saving. editable is false
     * only when saving the upload that follows a created folder. For saving with pending false it
     * is true, and for saving with pending true it is false, which also makes back-press and
     * outside cancel unavailable.
     */
    private void setSaving(boolean value) {
        saving = value;
        binding.tvOk.setEnabled(!value);
        binding.tvOk.setAlpha(value ? 0.45f : 1f);
        binding.tvOk.setText(value ? "保存中…" : "确定");
        boolean editable = !value || !pendingCreatedFolderUpload;
        binding.tvCancel.setEnabled(editable);
        binding.tvCancel.setAlpha(editable ? 1f : 0.45f);
        binding.ivClose.setEnabled(editable);
        binding.ivClose.setAlpha(editable ? 1f : 0.45f);
        binding.chooseExistingFolder.setEnabled(!value);
        binding.chooseExistingFolder.setAlpha(value ? 0.55f : 1f);
        binding.etvGroupName.setEnabled(!value);
        setCancelable(editable);
    }

    @Override
    public void cancel() {
        // Cancelling both calls makes their callbacks see isCanceled and return, so no toast or
        // state change arrives after the dialog closes.
        if (activeSaveCall != null) {
            activeSaveCall.cancel();
            activeSaveCall = null;
        }
        if (activeFolderCall != null) {
            activeFolderCall.cancel();
            activeFolderCall = null;
        }
        // Only the flag is reset here, not the buttons, since the dialog is closing.
        saving = false;
        super.cancel();
    }

    @Override
    protected void onStop() {
        // Once success has been delivered, the save call is left alone. Otherwise an in-flight
        // save is aborted when the dialog stops.
        if (!saveCompletionDelivered && activeSaveCall != null) {
            activeSaveCall.cancel();
            activeSaveCall = null;
        }
        if (activeFolderCall != null) {
            activeFolderCall.cancel();
            activeFolderCall = null;
        }
        folderLoading = false;
        // folderRequestStarted is reset only if no load has succeeded, so the next onStart retries
        // a failed or interrupted load but reuses a good one.
        if (!folderLoaded) {
            folderRequestStarted = false;
        }
        super.onStop();
    }

    /**
     * Rebuilds the rows for a new batch of marks. A null or empty list clears the rows and returns
     * without replacing mUploadMarks, the group fields or the selection.
     */
    public void setData(List<MarkGroupBean.MarkBean> markBeans, String pointGroupId, String pointGroupName) {
        binding.llMarkParent.removeAllViews();
        editTexts.clear();
        if (markBeans == null || markBeans.size() == 0) {
            return;
        }
        // The input marks are copied, so later name edits change only the copies sent in the
        // upload.
        mUploadMarks = new ArrayList<>();
        for (MarkGroupBean.MarkBean markBean : markBeans) {
            MarkGroupBean.MarkBean upload = new MarkGroupBean.MarkBean();
            upload.setGt(markBean.getGt());
            upload.setLt(markBean.getLt());
            upload.setName(markBean.getName());
            mUploadMarks.add(upload);
        }
        groupname = normalize(pointGroupName);
        groupid = normalize(pointGroupId);
        // Both flags are reset so a reused dialog delivers success again and lets a folder load
        // resolve the caller's groupid.
        saveCompletionDelivered = false;
        destinationChosenByUser = false;
        // The starting destination is picked by this order. A folder id waits unselected until the
        // folder list resolves it. A name alone preselects new folder with that name. A single
        // mark with neither goes to no folder. Several marks with neither stay unselected, so the
        // user must choose.
        if (!TextUtils.isEmpty(groupid)) {
            selectedDestination = SavePointFolderRouting.Destination.unselected();
        } else if (!TextUtils.isEmpty(groupname)) {
            selectedDestination = SavePointFolderRouting.Destination.newFolder();
        } else if (markBeans.size() == 1) {
            selectedDestination = SavePointFolderRouting.Destination.ungrouped();
        } else {
            selectedDestination = SavePointFolderRouting.Destination.unselected();
        }
        // The name field is prefilled only for the new-folder case; otherwise it is cleared.
        binding.etvGroupName.setText(selectedDestination.isNewFolder() ? groupname : "");

        for (int i = 0; i < markBeans.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.view_save_point, null);

            TextView tvName = view.findViewById(R.id.tv_name);
            // Rows are labelled from 1, and applyPointNames reuses the same numbering for any row
            // left blank.
            tvName.setText("标记" + (i + 1));

            EditText etvMarkName = view.findViewById(R.id.etv_mark_name);
            etvMarkName.setHint("请输入标记" + (i + 1) + "名称");
            editTexts.add(etvMarkName);

            binding.llMarkParent.addView(view);
        }
        // With four or more marks, the scroll area is fixed at 186dp so the dialog does not grow
        // past the screen. Fewer marks keep the layout's own height.
        if (markBeans.size() >= 4) {
            binding.scrollView.getLayoutParams().height = ScreenUtils.dip2px(mContext, 186);
        }
        renderDestination();
        // onStart has already run when the dialog is showing, so the load has to start here.
        if (isShowing() && !folderRequestStarted) {
            loadFolderDestinations(false);
        }
    }

    /**
     * Ignored while a save is running. The marks and the destination are checked before anything
     * is sent.
     */
    private void save() {
        if (saving) {
            return;
        }
        if (mUploadMarks == null || mUploadMarks.isEmpty()) {
            Toast.makeText(getContext(), "点位不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        SavePointFolderRouting.SavePlan savePlan;
        try {
            // createSavePlan signals a bad choice with IllegalArgumentException. Its message is
            // shown as a toast and no request is made.
            savePlan = SavePointFolderRouting.createSavePlan(
                    selectedDestination,
                    binding.etvGroupName.getText().toString(),
                    mUploadMarks.size());
        } catch (IllegalArgumentException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Names are applied only after the plan is valid, and pendingCreatedFolderUpload is
        // cleared before locking the UI, so the folder-creation phase can still be cancelled.
        applyPointNames();
        pendingCreatedFolderUpload = false;
        setSaving(true);

        MarkGroupBean markGroupBean = new MarkGroupBean();
        markGroupBean.setFolderId(savePlan.getFolderId());
        markGroupBean.setName(savePlan.getFolderName());
        markGroupBean.setInfoList(mUploadMarks);
        // dlFlag is "1" when the switch is on and an empty string otherwise.
        markGroupBean.setDlFlag(binding.switchDown.isChecked() ? "1" : "");

        // A new folder needs its server id first, so the upload runs from the creation callback.
        // Every other plan uploads immediately.
        if (savePlan.shouldCreateFolder()) {
            createFolderThenUpload(savePlan, markGroupBean);
            return;
        }
        chuangjianshuju(markGroupBean);
    }

    /**
     * Each mark takes its trimmed row text. A blank row falls back to the same numbered label its
     * row shows, so the second mark left empty is named from index 2.
     */
    private void applyPointNames() {
        for (int i = 0; i < mUploadMarks.size(); i++) {
            MarkGroupBean.MarkBean markBean = mUploadMarks.get(i);
            String pointName = "";
            if (i < editTexts.size()) {
                pointName = normalize(editTexts.get(i).getText().toString());
            }
            if (TextUtils.isEmpty(pointName)) {
                pointName = "标记" + (i + 1);
            }
            markBean.setName(pointName);
        }
    }

    /**
     * The folder is requested at the top level, with parentId "0" and sort "0". The request is
     * stored as activeSaveCall, so cancel during this phase aborts it.
     */
    private void createFolderThenUpload(SavePointFolderRouting.SavePlan savePlan, MarkGroupBean markGroupBean) {
        UserPointFolder userPointFolder = new UserPointFolder();
        userPointFolder.parentId = "0";
        userPointFolder.name = savePlan.getFolderName();
        userPointFolder.sort = "0";
        Call<BaseResponse<MarkGroupBeanFolder>> addFolderCall = NetWorkUtils.getOldMapService()
                .addfolder(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), userPointFolder);
        activeSaveCall = addFolderCall;
        addFolderCall.enqueue(new Callback<BaseResponse<MarkGroupBeanFolder>>() {
            @Override
            public void onResponse(Call<BaseResponse<MarkGroupBeanFolder>> call, Response<BaseResponse<MarkGroupBeanFolder>> response) {
                if (call.isCanceled()) {
                    return;
                }
                activeSaveCall = null;
                BaseResponse<MarkGroupBeanFolder> body = response.body();
                // Success needs status 200, a data object and a non-blank id. Otherwise the UI is
                // unlocked with the new-folder choice unchanged, so the user can retry.
                if (body == null || body.getStatus() != 200 || body.getData() == null
                        || TextUtils.isEmpty(normalize(body.getData().id))) {
                    Toast.makeText(getContext(), "创建失败!", Toast.LENGTH_SHORT).show();
                    setSaving(false);
                    return;
                }
                try {
                    String serverId = normalize(body.getData().id);
                    // The created destination comes from the server id, the server's name and the
                    // requested name. Its folder name is the one used for both the state and the
                    // upload.
                    SavePointFolderRouting.Destination createdDestination =
                            SavePointFolderRouting.resolveCreatedFolder(
                                    serverId,
                                    body.getData().name,
                                    savePlan.getFolderName());
                    String effectiveName = createdDestination.getFolderName();
                    // If the id is already in the list, from an earlier load, that entry is reused
                    // so the picker shows no duplicate.
                    SavePointFolderRouting.Destination savedForRollback =
                            findExistingDestination(serverId);
                    if (savedForRollback == null) {
                        existingFolderDestinations.add(createdDestination);
                        savedForRollback = createdDestination;
                    }
                    // The selection becomes the created folder and counts as user-chosen. A retry
                    // after an upload failure therefore starts from that existing folder instead
                    // of the new-folder choice, and a folder reload cannot replace it.
                    selectedDestination = savedForRollback;
                    destinationChosenByUser = true;
                    groupid = serverId;
                    groupname = effectiveName;
                    markGroupBean.setFolderId(serverId);
                    markGroupBean.setName(effectiveName);
                    if (onFolderResolvedListener != null) {
                        try {
                            onFolderResolvedListener.onFolderResolved(serverId, effectiveName);
                        } catch (RuntimeException e) {
                            Log.e("添加标记", "保存新建文件夹状态失败", e);
                        }
                    }
                    // Set before setSaving(true) is called again, so cancel and close are now
                    // disabled for the upload into the new folder.
                    pendingCreatedFolderUpload = true;
                    renderDestination();
                    setSaving(true);
                    chuangjianshuju(markGroupBean);
                } catch (RuntimeException e) {
                    Log.e("添加标记", "创建文件夹后的保存准备失败", e);
                    Toast.makeText(getContext(), "创建失败!", Toast.LENGTH_SHORT).show();
                    setSaving(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MarkGroupBeanFolder>> call, Throwable t) {
                // On a transport failure the folder may or may not exist. The selection is cleared
                // and the list reloaded, so a folder that was created shows up and the user picks
                // it instead of creating it twice.
                if (call.isCanceled()) {
                    return;
                }
                activeSaveCall = null;
                Log.w("添加标记", "创建收藏文件夹失败", t);
                selectedDestination = SavePointFolderRouting.Destination.unselected();
                destinationChosenByUser = false;
                groupid = "";
                setSaving(false);
                renderDestination();
                loadFolderDestinations(false);
                Toast.makeText(getContext(), "创建结果未知，已刷新文件夹，请确认后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The last body passed to uploadMark. mergeLastSavedSnapshotIfMissing reads its folder id and
     * name to place locally kept points.
     */
    private MarkGroupBean lastSavedParam;

    /**
     * Uploads the marks and records the body and the call. On status 200 it refreshes the shared
     * cache, shows the count, notifies the listener and dismisses. A non-200 status or a transport
     * failure shows a toast and unlocks the UI for retry. pendingCreatedFolderUpload is cleared on
     * every uncancelled outcome.
     */
    public void chuangjianshuju(MarkGroupBean markGroupBean) {
        Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService()
                .uploadMark(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), markGroupBean);
        lastSavedParam = markGroupBean;
        activeSaveCall = call;
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (call.isCanceled()) {
                    return;
                }
                activeSaveCall = null;
                pendingCreatedFolderUpload = false;
                BaseResponse<String> body = response.body();
                if (body != null && body.getStatus() == 200) {
                    if (saveCompletionDelivered) {
                        return;
                    }
                    saveCompletionDelivered = true;
                    try {
                        // The refresh runs apart from this callback. If starting it throws, the
                        // catch only logs, and success is still reported because the marks are
                        // already saved.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getMyPointDataFolder();
                            }
                        }).start();
                    } catch (Exception e) {
                        Log.w("添加标记", "标记已保存，但刷新本地点位缓存失败", e);
                    }
                    // The count comes from mUploadMarks, the list that was sent.
                    int savedCount = mUploadMarks == null ? 0 : mUploadMarks.size();
                    Toast.makeText(getContext(), "已保存 " + savedCount + " 个标记点", Toast.LENGTH_SHORT).show();
                    if (onSaveResultListener != null) {
                        try {
                            // The listener gets a read-only copy, so it cannot change
                            // mUploadMarks, which the cache merge reads later. A RuntimeException
                            // from it is logged and dismiss still runs.
                            onSaveResultListener.onSaveSucceeded(savedCount,
                                    java.util.Collections.unmodifiableList(new ArrayList<>(mUploadMarks)),
                                    markGroupBean.getFolderId());
                        } catch (RuntimeException e) {
                            Log.e("添加标记", "保存完成回调执行失败", e);
                        }
                    }
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    setSaving(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                activeSaveCall = null;
                pendingCreatedFolderUpload = false;
                Toast.makeText(getContext(), "保存失败!", Toast.LENGTH_SHORT).show();
                setSaving(false);
            }
        });
    }


    /**
     * Re-reads the folder list after a save. On status 200 it clears markGroupBeanList and starts
     * diguigetlist at index 0, with a null list treated as empty. Any other outcome only logs and
     * leaves the shared data as it was.
     */
    private void getMyPointDataFolder() {
        NetWorkUtils.getOldMapService().queryFolder(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()))
                .enqueue(new Callback<BaseResponse<List<MarkGroupBeanFolder>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<MarkGroupBeanFolder>>> call, Response<BaseResponse<List<MarkGroupBeanFolder>>> response) {
                        if (response.body() == null) {
                            Log.w("添加标记", "标记已保存，但刷新文件夹缓存失败：响应为空");
                            return;
                        }
                        if (response.body().getStatus() == 200) {
                            Log.d("添加标记", "3=成功");
                            List<MarkGroupBeanFolder> mMarkGroupBeans = response.body().getData();
                            if (mMarkGroupBeans == null) {
                                mMarkGroupBeans = Collections.emptyList();
                            }
                            markGroupBeanList.clear();
                            diguigetlist(mMarkGroupBeans, 0);
                        } else {
                            Log.w("添加标记", "标记已保存，但刷新文件夹缓存失败，状态=" + response.body().getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<MarkGroupBeanFolder>>> call, Throwable t) {
                        Log.w("添加标记", "标记已保存，但刷新文件夹缓存失败", t);
                    }
                });
    }

    /**
     * Filled by diguigetlist and passed to doDataFinish. markBeanNewList holds the marks fetched
     * with the "-1" folder id.
     */
    public ArrayList<MarkGroupBeanNew> markGroupBeanList = new ArrayList<>();
    ArrayList<MarkBeanNew> markBeanNewList = new ArrayList<>();

    /**
     * Walks the folders one at a time: each step requests one folder's marks and calls itself with
     * index + 1 from the callback. For example, three folders make three requests in turn, then
     * one request with "-1". A failed, empty or null step adds no group but the walk continues.
     * Only a status-200 reply to the final request reaches doDataFinish.
     */
    public void diguigetlist(List<MarkGroupBeanFolder> markGroupBeanFolders, int index) {
        Log.d("添加标记", "3=加载中" + index + "," + markGroupBeanFolders.size());
        if (index >= markGroupBeanFolders.size()) {
            Log.d("添加标记", "3=加载完成");
            // Folder groups are sorted before the "-1" marks are appended, so those marks always
            // follow the folders.
            Collections.sort(markGroupBeanList, (l, r) -> LegacyFavoriteOrder.compareGroups(l, r));
            markBeanNewList.clear();
            NetWorkUtils.getOldMapService().queryFolderbiaozhu(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), "-1")
                    .enqueue(new Callback<BaseResponse<ArrayList<MarkBeanNew>>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<ArrayList<MarkBeanNew>>> call, Response<BaseResponse<ArrayList<MarkBeanNew>>> response) {
                            if (response.body() == null) {
                                Log.w("添加标记", "标记已保存，但刷新独立点位缓存失败：响应为空");
                                return;
                            }
                            if (response.body().getStatus() == 200) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    markBeanNewList = response.body().getData();
                                    if (markBeanNewList != null) {
                                        // The "-1" list is cached as received, before sorting.
                                        MmkvCacheUtil.saveList("cache_user_list_child", markBeanNewList);
                                        // Each mark from the "-1" list becomes its own type-2
                                        // group, sorted among themselves by compareMarks and keyed
                                        // by the mark's own id.
                                        Collections.sort(markBeanNewList, (l, r) -> LegacyFavoriteOrder.compareMarks(l, r));
                                        for (MarkBeanNew mbn : markBeanNewList) {
                                            MarkGroupBeanNew markGroupBeanNew = new MarkGroupBeanNew();
                                            markGroupBeanNew.setType(2);
                                            markGroupBeanNew.setGroupName(mbn.getName());
                                            markGroupBeanNew.setGroupId(mbn.getId());
                                            markGroupBeanNew.setCreateTime(LegacyFavoriteOrder.standaloneMarkSortKey(mbn));
                                            markGroupBeanNew.setIsOpen(mbn.getIsOpen());
                                            // The mark's groupId is set to its own id, matching
                                            // the id of the single-mark group that wraps it.
                                            mbn.setGroupId(mbn.getId());
                                            markGroupBeanNew.infoList = new ArrayList<>();
                                            markGroupBeanNew.infoList.add(mbn);
                                            markGroupBeanList.add(markGroupBeanNew);
                                        }
                                    }
                                }
                                doDataFinish(markGroupBeanList);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<ArrayList<MarkBeanNew>>> call, Throwable t) {
                            Log.w("添加标记", "标记已保存，但刷新独立点位缓存失败", t);
                        }
                    });
            return;
        }
        MarkGroupBeanFolder markGroupBeanFolder = markGroupBeanFolders.get(index);
        // A null folder entry is skipped without a request.
        if (markGroupBeanFolder == null) {
            diguigetlist(markGroupBeanFolders, index + 1);
            return;
        }
        Log.d("添加标记", "4=成功:" + markGroupBeanFolder.id);
        Log.d("添加标记", "4=成功:" + markGroupBeanFolder.name);
         //递归加载
        NetWorkUtils.getOldMapService().queryFolderbiaozhu(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), markGroupBeanFolder.id)
                .enqueue(new Callback<BaseResponse<ArrayList<MarkBeanNew>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ArrayList<MarkBeanNew>>> call, Response<BaseResponse<ArrayList<MarkBeanNew>>> response) {
                        if (response.body() == null) {
                            Log.w("添加标记", "标记已保存，但刷新分组点位缓存失败：响应为空");
                            diguigetlist(markGroupBeanFolders, index + 1);
                            return;
                        }
                        if (response.body().getStatus() == 200) {
                            // A group is added only when the folder has at least one mark, so
                            // empty folders do not appear in the rebuilt list.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                List<MarkBeanNew> markBeanNews = response.body().getData();
                                MarkGroupBeanNew markGroupBeanNew = new MarkGroupBeanNew();
                                markGroupBeanNew.setGroupId(markGroupBeanFolder.id);
                                markGroupBeanNew.setGroupName(markGroupBeanFolder.name);
                                markGroupBeanNew.setIsOpen(markGroupBeanFolder.isOpen);
                                markGroupBeanNew.setCreateTime(markGroupBeanFolder.getCreatedAt());
                                markGroupBeanNew.infoList = new ArrayList<>();
                                //加载点位
                                if (markBeanNews != null) {
                                    markGroupBeanNew.infoList.addAll(markBeanNews);
                                }
                                markGroupBeanList.add(markGroupBeanNew);
                            }
                        }
                        diguigetlist(markGroupBeanFolders, index + 1);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ArrayList<MarkBeanNew>>> call, Throwable t) {
                        Log.w("添加标记", "标记已保存，但刷新分组点位缓存失败", t);
                        diguigetlist(markGroupBeanFolders, index + 1);
                    }
                });
    }

    //完成加载
    private void doDataFinish(ArrayList<MarkGroupBeanNew> mMarkGroupBeanList) {
        //缓存
        MmkvCacheUtil.saveList("cache_user_list", mMarkGroupBeanList);
        // The list is cached under cache_user_list before the merge below, so the cache never
        // holds the locally added points. In the shared list, groups of type 1 are kept in their
        // order, null entries are dropped, and every other group is replaced by the freshly loaded
        // groups after them.
        ArrayList<MarkGroupBeanNew> mMyMarkResponses = MyPointDataManager.getInstance().mMyMarkResponses;
        //保留类型为1的分组，其余替换为新加载的数据
        ArrayList<MarkGroupBeanNew> markGroupBeanNewsShareTemp = new ArrayList<>();
        for (MarkGroupBeanNew itemMarkGroupBeans : mMyMarkResponses) {
            if (itemMarkGroupBeans == null) {
                continue;
            }
            if (itemMarkGroupBeans.getType() == 1) {
                markGroupBeanNewsShareTemp.add(itemMarkGroupBeans);
            }
        }
        //先清空
        mMyMarkResponses.clear();
        //先添加保留的分组
        mMyMarkResponses.addAll(markGroupBeanNewsShareTemp);
        //再添加新加载的分组
        mMyMarkResponses.addAll(mMarkGroupBeanList);
        // Runs after the shared list is rebuilt, so points just saved but not yet returned by the
        // server still appear.
        mergeLastSavedSnapshotIfMissing(mMyMarkResponses);
        PointSwitchEvent pointSwitchEvent = new PointSwitchEvent();
        pointSwitchEvent.type = 0;
        // Both events are posted after the shared list is final, so subscribers read the merged
        // data.
        EventBus.getDefault().post(pointSwitchEvent);
        EventBus.getDefault().post(new SyncSuccessPointEvent());
    }

    /**
     * Does nothing if every uploaded gt/lt pair already appears in some group. Otherwise the
     * absent pairs go into the sent folder, unless its id is blank or "-1". If that folder's group
     * is found but not open, nothing is added. If it is not found, a new open type-0 group is
     * appended with a time-based id. For example, saving three marks of which two came back adds
     * only the third.
     */
    private void mergeLastSavedSnapshotIfMissing(List<MarkGroupBeanNew> groups) {
        if (lastSavedParam == null || mUploadMarks == null || mUploadMarks.isEmpty()
                || containsAllSavedCoordinates(groups)) {
            return;
        }
        String targetGroupId = lastSavedParam.getFolderId();
        MarkGroupBeanNew targetGroup = null;
        if (!TextUtils.isEmpty(targetGroupId) && !"-1".equals(targetGroupId)) {
            for (MarkGroupBeanNew group : groups) {
                if (group != null && targetGroupId.equals(group.getGroupId())) {
                    if (!group.getIsOpen()) {
                        return;
                    }
                    targetGroup = group;
                    break;
                }
            }
        }
        if (targetGroup == null) {
            targetGroupId = "recently_saved_cache_" + System.currentTimeMillis();
            targetGroup = new MarkGroupBeanNew();
            targetGroup.setGroupId(targetGroupId);
            // The new group is named after the sent folder name, or a fixed label when that name
            // is blank.
            targetGroup.setGroupName(TextUtils.isEmpty(lastSavedParam.getName())
                    ? "刚刚保存" : lastSavedParam.getName());
            targetGroup.setCreateTime(String.valueOf(System.currentTimeMillis()));
            targetGroup.setIsOpen(true);
            targetGroup.setType(0);
            targetGroup.infoList = new ArrayList<>();
            groups.add(targetGroup);
        }
        List<MarkBeanNew> points;
        try {
            // If getInfoListData throws a RuntimeException or returns null, the group gets a fresh
            // empty list to receive the points.
            points = targetGroup.getInfoListData();
        } catch (RuntimeException e) {
            targetGroup.infoList = new ArrayList<>();
            points = targetGroup.infoList;
        }
        if (points == null) {
            targetGroup.infoList = new ArrayList<>();
            points = targetGroup.infoList;
        }
        for (int i = 0; i < mUploadMarks.size(); i++) {
            MarkGroupBean.MarkBean uploaded = mUploadMarks.get(i);
            // Pairs found in any group are skipped, including pairs already present elsewhere, so
            // no point is shown twice.
            if (containsCoordinates(groups, uploaded.getGt(), uploaded.getLt())) {
                continue;
            }
            MarkBeanNew point = new MarkBeanNew();
            point.setGroupId(targetGroupId);
            // The id combines the mark's index with the current time, so points added in one pass
            // do not share an id.
            point.setId("recently_saved_cache_" + i + "_" + System.currentTimeMillis());
            point.setName(uploaded.getName());
            point.setGt(uploaded.getGt());
            point.setLt(uploaded.getLt());
            point.setIsOpen(true);
            points.add(point);
        }
    }

    /**
     * True only when every uploaded pair is found somewhere. An empty mUploadMarks gives true, but
     * the caller returns before reaching that case.
     */
    private boolean containsAllSavedCoordinates(List<MarkGroupBeanNew> groups) {
        for (MarkGroupBean.MarkBean uploaded : mUploadMarks) {
            if (!containsCoordinates(groups, uploaded.getGt(), uploaded.getLt())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans every point of every group. A group whose getInfoListData throws a RuntimeException is
     * logged and skipped rather than ending the scan.
     */
    private boolean containsCoordinates(List<MarkGroupBeanNew> groups, String gt, String lt) {
        for (MarkGroupBeanNew group : groups) {
            if (group == null) {
                continue;
            }
            try {
                List<MarkBeanNew> points = group.getInfoListData();
                if (points == null) {
                    continue;
                }
                for (MarkBeanNew point : points) {
                    if (point != null && sameCoordinate(point.getGt(), gt)
                            && sameCoordinate(point.getLt(), lt)) {
                        return true;
                    }
                }
            } catch (RuntimeException e) {
                Log.w("添加标记", "检查刷新点位时跳过无效分组", e);
            }
        }
        return false;
    }

    /**
     * Both values are parsed as doubles and treated as equal within 1e-8, so "120.5" and "120.50"
     * match. If either fails to parse, including null, which makes parseDouble throw, the raw
     * strings are compared exactly, so two nulls match.
     */
    private boolean sameCoordinate(String first, String second) {
        try {
            return Math.abs(Double.parseDouble(first) - Double.parseDouble(second)) < 1e-8;
        } catch (RuntimeException ignored) {
            return TextUtils.equals(first, second);
        }
    }

    /**
     * Request body for addfolder. createFolderThenUpload sets all three fields, using "0" for
     * parentId and sort.
     */
    public static class UserPointFolder {
        //父级Id
        public String parentId = "0";
        //名称
        public String name = "";
        //排序
        public String sort = "0";
    }
}
