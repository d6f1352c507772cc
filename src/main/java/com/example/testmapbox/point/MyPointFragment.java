/*
 * Shows the user's saved map points as one list: a header row at position 0 holding the master
 * switch, then folders of marks, then loose marks, each with its own open switch. On view creation
 * the rows come from the MMKV cache. A cloud reload fetches the folder list, then each folder's
 * marks one request at a time, then the loose marks, and hands the result to doDataFinish, which
 * rebuilds the adapter's shared list. A toggle first changes memory, cache and adapter and posts a
 * PointSwitchEvent, then sends edit requests. markGroupBeanList mirrors the adapter rows without
 * the header, so adapter position i is index i - 1, and markBeanNewList holds the loose marks that
 * type-2 rows point at by id.
 */
package com.example.testmapbox.point;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentMyPointBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.MarkGroupBean;
import com.example.testmapbox.MmkvCacheUtil;
import com.example.testmapbox.SimpLoadDialog;
import com.example.testmapbox.SimpleUploadDialog;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.vr.SavePointDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback target of both nav dialogs. showPointNavDialog and showChildPointNavDialog
 * pass this fragment and the row's adapter position. The share overloads, deletePoint and both
 * editName overloads below are the callback methods.
 */
public class MyPointFragment extends BaseFragment implements PointNavDialog.IPointNavCallBack, ChildPointNavDialog.IPointNavCallBack {

    /**
     * Set in onCreateView; onViewCreated reads the list view from it.
     */
    private FragmentMyPointBinding mBinding;

    /**
     * Built over MyPointDataManager's mMyMarkResponses. doDataFinish and the share-code callback
     * change that list and then notify this adapter, so the rows on screen follow it.
     */
    private MyPointFragmentAdapter mMyPointFragmentAdapter;
    /**
     * Only redraws the rows; nothing is reloaded when the detail page returns, so rows show
     * whatever state their objects hold at that moment.
     */
    private void onDetailPageClosed() {
        mMyPointFragmentAdapter.notifyDataSetChanged();
    }
    /**
     * Groups read from the local database when tv_add_local is tapped. tongbubendishuju walks this
     * list by index, so it must not be replaced while an upload chain is running.
     */
    private List<MarkGroupBeanNew> markGroupBeanListLocal = new ArrayList<>();


    public int changeNum = 0;
    public int allNum = 0;
    ArrayList<MarkBeanNew> markBeanNewList = new ArrayList<>();
    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the fragment is created; registering it later, for example inside a click handler,
     * throws. Only RESULT_OK redraws the list; any other result leaves it as it is.
     */
    private final ActivityResultLauncher<Intent> startForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onDetailPageClosed();
                }
            });
    public int REQUEST_CODE = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container; the returned root is attached by the framework.
        mBinding = FragmentMyPointBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.myPointList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyPointFragmentAdapter = new MyPointFragmentAdapter(MyPointDataManager.getInstance().mMyMarkResponses);
        // Only these child views raise onItemChildClick. A tap anywhere else on a row goes to the
        // item click listener set below.
        mMyPointFragmentAdapter.addChildClickViewIds(R.id.iv_more, R.id.iv_item_hide, R.id.tv_add, R.id.tv_sync, R.id.tv_add_local, R.id.tv_add_down);
        mMyPointFragmentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // i is the adapter position and counts the header, so the matching
                // markGroupBeanList entry is at i - 1.
                MarkGroupBeanNew markGroupBeanNew = mMyPointFragmentAdapter.getItem(i);
                // A type-2 row is a loose mark whose groupId holds the mark's own id, as
                // diguigetlist builds it, so the loop finds the MarkBeanNew behind the row. If no
                // mark matches, nothing toggles, but both caches are still rewritten.
                if(markGroupBeanNew.getItemType()==2){
                    for (MarkBeanNew mbn:markBeanNewList) {
                        if(mbn.getId().equals(markGroupBeanNew.getGroupId())){
                            if (view.getId() == R.id.iv_item_hide) {
                                int startNew=i-1;// 减去顶部的总开关项
                                MarkGroupBeanNew mgbnNew = markGroupBeanList.get(startNew);
                                // The mark, its entry in markGroupBeanList and the adapter row all
                                // take the mark's new state, so cache, request and screen agree.
                                // The request is sent after the local flip, and its outcome never
                                // undoes it.
                                mbn.setIsOpen(!mbn.getIsOpen());
                                mgbnNew.isOpen=mbn.getIsOpen();
                                markGroupBeanNew.setIsOpen(mbn.getIsOpen());
                                xiugaibiaozhu(mbn);
                                mMyPointFragmentAdapter.notifyDataSetChanged();
                                // Unlike the folder and master toggles, this event carries the
                                // mark itself in mMarkBeanNew.
                                PointSwitchEvent pointSwitchEvent = new PointSwitchEvent();
                                pointSwitchEvent.type = 0;
                                pointSwitchEvent.mMarkBeanNew=mbn;
                                EventBus.getDefault().post(pointSwitchEvent);
                            } else if (view.getId() == R.id.iv_more) {
                                // The dialog receives the mark and the adapter position, and later
                                // passes that position to deletePoint or editName.
                                showChildPointNavDialog(mbn, i);
                            }
                            break;
                        }
                    }
                    // Runs after either button, so opening the menu also rewrites both caches.
                    MmkvCacheUtil.saveList("cache_user_list_child", markBeanNewList);
                    MmkvCacheUtil.saveList("cache_user_list", markGroupBeanList);
                }else{
                    // Header rows (type 1) and folder rows reach this branch.
                    if (view.getId() == R.id.iv_more) {
                        showPointNavDialog(markGroupBeanNew, i);
                    }
                    else if (view.getId() == R.id.iv_item_hide) {
                        // Header row: flip the master switch for everything. updateAllPointLocally
                        // updates memory, cache and UI on the main thread first. updateAllPoint
                        // then sends one edit request per folder and per mark from a new thread.
                        if (markGroupBeanNew.type == 1) {
                            PointShareHelper.MARK_MY_SWITCH = !PointShareHelper.MARK_MY_SWITCH;
                            updateAllPointLocally();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateAllPoint();
                                    }
                                }).start();
                        } else {
                            // isOpen is the target state read by both updateOnePointLocally and
                            // updateOnePoint, so it must be set before either of them runs.
                            isOpen = !markGroupBeanNew.isOpen;
                            updateOnePointLocally(markGroupBeanNew,i);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateOnePoint(markGroupBeanNew,i);
                                    }
                                }).start();
                        }
                    } else if (view.getId() == R.id.tv_add) {
                        //弹出添加方式框
                        showWriteShareCodeDialog();
                    } else if (view.getId() == R.id.tv_add_local) {
                        // The snapshot is read again on every tap. A null or empty result stops
                        // here with a toast and shows no dialog.
                        markGroupBeanListLocal=DaoUtilsStore.getInstance().getMarkGroupBeanList();
                        if (markGroupBeanListLocal == null || markGroupBeanListLocal.size() == 0) {
                            Toast.makeText(getContext(), "本地数据为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Asks whether to upload. Cancel skips the upload and reloads from the
                            // cloud.
                            showUpdateDialog(getActivity());
                        }

                    } else if (view.getId() == R.id.tv_add_down) {
                        // The loading dialog stays up until doDataFinish or an error branch of the
                        // reload chain dismisses it.
                        SimpLoadDialog.show(getActivity());

                        getMyPointDataFolder();
                        Log.d("云端同步", "1="+"云端数据");
                    } else if (view.getId() == R.id.tv_sync) {
                        //跳转设置页面
                        Intent intent = new Intent(getActivity(), PointSettingActivity.class);
                        // Started without a result, so the list is not refreshed on return.
                        startActivity(intent);
                    }

                }

            }
        });
        mMyPointFragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Position 0 is the header row and opens nothing.
                if(i>0){
                    MarkGroupBeanNew mgbn=mMyPointFragmentAdapter.getData().get(i);
                    // A loose mark opens the map screen with that mark attached. If no mark in
                    // markBeanNewList matches, nothing opens.
                    if(mgbn.getItemType()==2){

                        for (MarkBeanNew mbn:markBeanNewList) {
                            if(mbn.getId().equals(mgbn.getGroupId())){
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("mySignMarkBean", mbn);
                                startActivity(intent);
                                break;
                            }
                        }
                    }else{
                        // Folders open the detail page through startForResult, so a RESULT_OK
                        // return redraws the list.
                        Intent intent = new Intent(getActivity(), MyPointDetailActivity.class);
                        intent.putExtra("groupId", mgbn.getGroupId());
                        intent.putExtra("markGroupBeanNew",mgbn);
                        startForResult.launch(intent);
                    }

                }
            }
        });
        mBinding.myPointList.setAdapter(mMyPointFragmentAdapter);

            // Restores the last saved rows without a network call. If there is no cached group
            // list, the adapter keeps whatever the shared list already holds, and markBeanNewList
            // still takes whatever the child cache returns.
            ArrayList<MarkGroupBeanNew> cachedGroups = MmkvCacheUtil.getList("cache_user_list", MarkGroupBeanNew.class);
            markBeanNewList = MmkvCacheUtil.getList("cache_user_list_child", MarkBeanNew.class);
            if (cachedGroups != null) {
                ArrayList<MarkGroupBeanNew> cachedFolders = new ArrayList<>();//所有文件夹
                ArrayList<MarkGroupBeanNew> cachedLooseMarks = new ArrayList<>();//筛选「快捷收藏」
                // Only type 0 (folders) and type 2 (loose marks) are kept; any other type is
                // dropped. Example: a cache of [mark X type 2, folder B type 0, folder A type 0]
                // becomes the folders sorted by compareGroups, followed by X.
                for (MarkGroupBeanNew item : cachedGroups) {
                    // A null entry is skipped with a warning instead of stopping the whole restore
                    // at the type check.
                    if(item==null){
                        Log.w("云端同步", "忽略空的旧收藏缓存记录");
                        continue;
                    }
                    Log.d("云端同步", "1="+"本地数据:"+ item.getType());
                    if (item.getType() == 0) {
                        cachedFolders.add(item);
                    }
                    if (item.getType() == 2) {
                        cachedLooseMarks.add(item);
                    }
                }
                // Cleared before the rebuild, so the restored rows replace earlier ones instead of
                // being added to them.
                markGroupBeanList.clear();
                if (cachedFolders.size() > 0) {
                    Collections.sort(cachedFolders, new Comparator<MarkGroupBeanNew>() {
                        @Override
                        public int compare(MarkGroupBeanNew o1, MarkGroupBeanNew o2) {
                            return LegacyFavoriteOrder.compareGroups(o1, o2);
                        }
                    });

                    for (MarkGroupBeanNew item : cachedFolders) {
                        markGroupBeanList.add(item);
                    }
                }

                // Loose marks are appended after every folder, so folders always come first in the
                // restored order.
                if (cachedLooseMarks.size() > 0) {
                    Collections.sort(cachedLooseMarks, new Comparator<MarkGroupBeanNew>() {
                        @Override
                        public int compare(MarkGroupBeanNew o1, MarkGroupBeanNew o2) {
                            return LegacyFavoriteOrder.compareGroups(o1, o2);
                        }
                    });

                    for (MarkGroupBeanNew item : cachedLooseMarks) {
                        markGroupBeanList.add(item);
                    }
                }
                Log.d("云端同步", "1="+"本地数据");
                // Passing markGroupBeanList itself keeps it aligned with the adapter, which
                // becomes the header followed by these same rows.
                doDataFinish(markGroupBeanList);
            }

    }

    /**
     * Dialog the user must answer, since it cannot be dismissed any other way. Both buttons lead
     * to getMyPointDataFolder: cancel calls it at once, while confirm calls it only after the
     * upload chain has sent every local group.
     */
    private void showUpdateDialog(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("系统升级，将收藏数据同步到云端，点击确定系统为您自动处理？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            Log.d("云端同步", "1="+":同步本地数据到服务器");
            SimpleUploadDialog.show(getActivity());
            // Starts the chain at the first local group. Each later step is started from the
            // previous step's upload callback.
            tongbubendishuju(0);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            getMyPointDataFolder();
            Log.d("云端同步", "1="+":如果取消则直接获取云端");
        });
        builder.setCancelable(false); // 用户无法点击外部关闭
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Treats null and "" the same; a string of only spaces counts as non-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
    /**
     * Recursive upload chain over markGroupBeanListLocal. Step num uploads group num, and on
     * success chuangjianshuju calls step num + 1. Reaching num == size means every group went up,
     * so the local marks are deleted and the list is reloaded from the cloud. Example with two
     * local groups: steps 0 and 1 upload, then tongbubendishuju(2) ends the chain.
     */
    public void tongbubendishuju(int num){
        if(num>=markGroupBeanListLocal.size()){
            // Deletion happens only here, after the last upload has succeeded. A step that fails
            // ends the chain earlier, so the local data stays for another attempt.
            DaoUtilsStore.getInstance().deleteAllMarkBeanNew();
            SimpleUploadDialog.dismiss();
            getMyPointDataFolder();
            Log.d("云端同步", "3="+"已經全部上傳");
        }else{
            MarkGroupBeanNew localGroup = markGroupBeanListLocal.get(num);
            // The folder list is queried again at every step. A folder created for an earlier
            // group is therefore seen by a later group with the same name, which joins it instead
            // of creating a second folder.
            NetWorkUtils.getOldMapService().queryFolder(
                            ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()))
                    .enqueue(new Callback<BaseResponse<List<MarkGroupBeanFolder>>>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseResponse<List<MarkGroupBeanFolder>>> call, @NonNull Response<BaseResponse<List<MarkGroupBeanFolder>>> response) {
                            if (response.body() == null) {
                                SimpleUploadDialog.dismiss();
                                return;
                            }
                            if (response.body().getStatus() == 200) {
                                Log.d("云端同步", "3="+"成功");
                                List<MarkGroupBeanFolder> markGroupBeanFolders = response.body().getData();
                                // Stays empty when no folder name matches, which makes
                                // saveGroupToCloud create the folder first.
                                String matchedFolderId="";
                                for (MarkGroupBeanFolder item:markGroupBeanFolders) {
                                    // A group with an empty name never matches a folder, so saveGroupToCloud
                                    // creates a new folder for it.
                                    if(isNullOrEmpty(localGroup.getGroupName())) continue;
                                    // Exact, case-sensitive comparison against the untrimmed local
                                    // name; the first matching folder wins.
                                    if(localGroup.getGroupName().equals(item.name)){
                                        matchedFolderId=item.id;
                                        Log.d("云端同步", "3="+"成功1:"+matchedFolderId);
                                        break;
                                    }
                                }
                                // num is passed along so the upload callback can continue with num
                                // + 1.
                                saveGroupToCloud(matchedFolderId,localGroup,num);
                            } else {
                                SimpleUploadDialog.dismiss();
                                Toast.makeText(getContext(), "文件夹获取失败!", Toast.LENGTH_SHORT).show();
                                Log.d("添加标记", "3=" + response.body().getStatus());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BaseResponse<List<MarkGroupBeanFolder>>> call, @NonNull Throwable t) {
                            SimpleUploadDialog.dismiss();
                            Toast.makeText(getContext(), "文件夹获取失败!", Toast.LENGTH_SHORT).show();
                            Log.d("添加标记", "3=" + t.getMessage());
                        }
                    });

        }
    }
    /**
     * Builds the upload body from a local group. It then either uploads into the matched folder,
     * or creates a folder named after the group (parent "0", sort "0") and uploads into the id the
     * server returns. Both paths end in chuangjianshuju with the same num, which moves the chain
     * on.
     */
    private void saveGroupToCloud(String matchedFolderId,MarkGroupBeanNew localGroup,int num){
        //同步到云端
        MarkGroupBean markGroupBean = new MarkGroupBean();
        if(!isNullOrEmpty(matchedFolderId)) {
            markGroupBean.setFolderId(matchedFolderId);
        }
        Log.d("云端同步", "1="+markGroupBean.getFolderId());
        // The name is sent trimmed, both as the group name here and as the new folder's name
        // below.
        markGroupBean.setName(localGroup.getGroupName().trim());
        List<MarkGroupBean.MarkBean> _list = new ArrayList<>();
        // Only gt, lt and name are copied from each local mark; no other field of the mark is
        // sent.
        for (MarkBeanNew item : localGroup.getInfoListData()) {
            MarkGroupBean.MarkBean markBean = new MarkGroupBean.MarkBean();
            markBean.setGt(item.getGt());
            markBean.setLt(item.getLt());
            markBean.setName(item.getName());
            _list.add(markBean);
        }
        markGroupBean.setInfoList(_list);
        // dlFlag is always sent as an empty string.
        markGroupBean.setDlFlag("");
        if(!isNullOrEmpty(matchedFolderId)) {
            chuangjianshuju(markGroupBean,num);
        }else{
            SavePointDialog.UserPointFolder userPointFolder=new SavePointDialog.UserPointFolder();
            userPointFolder.parentId="0";
            userPointFolder.name=localGroup.getGroupName().trim();
            userPointFolder.sort="0";
            NetWorkUtils.getOldMapService().addfolder(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()),
                            userPointFolder)
                    .enqueue(new Callback<BaseResponse<MarkGroupBeanFolder>>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseResponse<MarkGroupBeanFolder>> call, @NonNull Response<BaseResponse<MarkGroupBeanFolder>> response) {
                            if (response.body() == null) {
                                SimpleUploadDialog.dismiss();
                                Log.d("云端同步", "1="+"文件夹创建结果0");
                            } else {
                                // A body whose data is null throws when the id is read. The catch
                                // closes the upload dialog, and the chain ends without uploading
                                // this group.
                                try{
                                    MarkGroupBeanFolder markGroupBeanFolder=response.body().getData();
                                    markGroupBean.setFolderId(markGroupBeanFolder.id);
                                    Log.d("云端同步", "1="+"文件夹创建结果" + markGroupBeanFolder.id);
                                    chuangjianshuju(markGroupBean,num);
                                }catch (Exception e){
                                    SimpleUploadDialog.dismiss();
                                    Log.d("云端同步", "1="+"文件夹创建结果0:" + e.getMessage());
                                }

                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BaseResponse<MarkGroupBeanFolder>> call, @NonNull Throwable t) {
                            SimpleUploadDialog.dismiss();
                            Log.d("云端同步", "1="+"文件夹创建结果1:" + t.getMessage());

                        }

                    });
        }
    }
    /**
     * Uploads one group. Only a 200 reply moves the chain on to the next local group; a null body,
     * another status or a failure ends it here, so the local marks are not deleted.
     */
    public void chuangjianshuju(MarkGroupBean pointResult,int num){
        NetWorkUtils.getOldMapService().uploadMark(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()),
                        pointResult)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                        if (response.body() == null || response.body().getStatus() != 200) {
                            SimpleUploadDialog.dismiss();
                            return;
                        }
                        try {
                            // Each step advances from inside the previous step's callback, so the
                            // uploads run strictly one after another.
                            tongbubendishuju(num+1);
                            Log.d("云端同步", "1="+"保存成功"+num+"1");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                        SimpleUploadDialog.dismiss();
                    }

                });
    }
    /**
     * Groups added through a share code go into the adapter's shared list and into
     * markGroupBeanList, whose index i - 1 the toggles use, and the cache is rewritten.
     */
    private void showWriteShareCodeDialog() {
        WritePointCodeDialog writePointCodeDialog = new WritePointCodeDialog(getActivity());
        writePointCodeDialog.setSavaCallBack(new WritePointCodeDialog.SavaCallBack() {
            @Override
            public void onSavedData(List<MarkGroupBeanNew> markGroupBeanList) {
                // Saved groups are appended after the existing rows, so they may follow the loose
                // marks. Order is applied again only on the next load.
                MyPointDataManager.getInstance().mMyMarkResponses.addAll(markGroupBeanList);
                MyPointFragment.this.markGroupBeanList.addAll(markGroupBeanList);
                // Only the group cache is rewritten; markBeanNewList and its cache stay as they
                // are.
                MmkvCacheUtil.saveList("cache_user_list", MyPointFragment.this.markGroupBeanList);
                mMyPointFragmentAdapter.notifyDataSetChanged();
            }
        });
        writePointCodeDialog.show();
    }
    /**
     * Target state for the single-folder toggle. It is set on the main thread just before the
     * worker thread starts and is read by updateOnePoint on that thread.
     */
    public boolean isOpen = false ;

    /**
     * Rows shown on screen, header excluded, in adapter order, so adapter position i is index i -
     * 1. It is rebuilt by the cache load and by diguigetlist, restored by keepShownRows, and kept
     * in step by the share-code save and by deletePoint.
     */
    public ArrayList<MarkGroupBeanNew> markGroupBeanList=new ArrayList<>();

    /**
     * Request body for editPoint1. xiugaibiaozhu overwrites every default before sending.
     */
    public class EditPoint1{
        public String id = "0";
        public String ltId = "0";
        public String gtId = "0";
        public String name = "";
        public boolean isOpen = false;
        public String sort = "0";
    }
    /**
     * Sends the mark's current state, including its open flag, so callers must set the flag first.
     * The reply is not checked and a failure is only logged; the local state is never rolled back.
     */
    public void xiugaibiaozhu(MarkBeanNew mbn){
        EditPoint1 editPoint = new EditPoint1();
        editPoint.id = mbn.getId();
        editPoint.ltId = mbn.getLt();
        editPoint.gtId = mbn.getGt();
        editPoint.name = mbn.getName();
        editPoint.isOpen = mbn.getIsOpen();
        editPoint.sort = mbn.getSort();
        NetWorkUtils.getOldMapService().editPoint1(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()),
                        editPoint)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {

                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                        Log.d("添加标记", "1=修改失败2" + t.getMessage());

                    }

                });
    }
    /**
     * Request body for editFolder, used by xiugaiwenjianjia and showEditNameDialog.
     */
    public class EditPointFolder {
        public String id = "0";
        public String parentId = "0";
        public Boolean isOpen = false;
        public String name = "";
        public String sort = "0";
    }

    /**
     * Sends the folder's id, open flag and name, with parentId and sort fixed at "0" whatever the
     * folder held before. A null body or a failure shows a toast, and the local flag stays as it
     * was set.
     */
    public void xiugaiwenjianjia(MarkGroupBeanNew mgbnNew){
        EditPointFolder editPointFolder = new EditPointFolder();
        editPointFolder.id = mgbnNew.getGroupId();
        editPointFolder.isOpen = mgbnNew.getIsOpen();
        editPointFolder.parentId = "0";
        editPointFolder.name = mgbnNew.getGroupName();
        editPointFolder.sort = "0";
        NetWorkUtils.getOldMapService().editFolder(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()),
                        editPointFolder)
                .enqueue(new Callback<BaseResponse<MarkGroupBeanFolder>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<MarkGroupBeanFolder>> call, @NonNull Response<BaseResponse<MarkGroupBeanFolder>> response) {
                        if (response.body() == null) {
                            Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                            Log.d("添加标记", "1=文件夹创建结果0");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<MarkGroupBeanFolder>> call, @NonNull Throwable t) {
                        Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                        Log.d("添加标记", "1=文件夹创建结果2" + t.getMessage());

                    }

                });
    }


    /**
     * Worker-thread half of the folder toggle: one folder edit plus one edit per mark, and i is
     * not used. Opening enqueues the folder edit before the mark edits; closing enqueues the mark
     * edits before the folder. This is the order the calls are enqueued, not the order their
     * replies arrive.
     */
    private void updateOnePoint(MarkGroupBeanNew markGroupBeanNew,int i) {
        if (isOpen) {
            markGroupBeanNew.isOpen = true;
            //修改文件夹信息
            xiugaiwenjianjia(markGroupBeanNew);

            // A folder without a mark list sends only the folder edit.
            if(markGroupBeanNew.getInfoListData()!=null){
                for (MarkBeanNew mn : markGroupBeanNew.getInfoListData()) {
                    mn.setIsOpen(true);
                    xiugaibiaozhu(mn);
                }
            }
        } else {
            if(markGroupBeanNew.getInfoListData()!=null){
                for (MarkBeanNew mn : markGroupBeanNew.getInfoListData()) {
                    mn.setIsOpen(false);
                    xiugaibiaozhu(mn);
                }
            }
            markGroupBeanNew.isOpen = false;
            xiugaiwenjianjia(markGroupBeanNew);
        }

    }

    /**
     * Main-thread half of the folder toggle. The row at the same position in markGroupBeanList and
     * the adapter row both get the new state, so the result is the same whether they are one
     * object or two. Opening any folder also turns the master switch on and redraws the header,
     * which matches getTotalSwitch. Closing leaves the master switch as it is, even when no folder
     * stays open.
     */
    private void updateOnePointLocally(MarkGroupBeanNew adapterRow,int i) {
        Log.d("全部数量", "1=="+"3："+i);
        // Requires i >= 1 and markGroupBeanList aligned with the adapter, which keepShownRows and
        // deletePoint maintain.
        MarkGroupBeanNew cachedRow=markGroupBeanList.get(i-1);
        if (isOpen) {
            PointShareHelper.MARK_MY_SWITCH=true;
            mMyPointFragmentAdapter.notifyItemChanged(0);
            cachedRow.isOpen = true;
            adapterRow.isOpen = true;
            if(cachedRow.getInfoListData()!=null){
                for (MarkBeanNew mn : cachedRow.getInfoListData()) {
                    mn.setIsOpen(true);
                }
            }
            if(adapterRow.getInfoListData()!=null){
                for (MarkBeanNew mn : adapterRow.getInfoListData()) {
                    mn.setIsOpen(true);
                }
            }
            mMyPointFragmentAdapter.notifyItemChanged(i);
        } else {
            if(cachedRow.getInfoListData()!=null){
                for (MarkBeanNew mn : cachedRow.getInfoListData()) {
                    mn.setIsOpen(false);
                }
            }
            if(adapterRow.getInfoListData()!=null){
                for (MarkBeanNew mn : adapterRow.getInfoListData()) {
                    mn.setIsOpen(false);
                }
            }
            cachedRow.isOpen = false;
            adapterRow.isOpen = false;
            mMyPointFragmentAdapter.notifyItemChanged(i);
        }
        //保存当前的缓存数据
        MmkvCacheUtil.saveList("cache_user_list", markGroupBeanList);
        //保存子收藏缓存数据
        MmkvCacheUtil.saveList("cache_user_list_child", markBeanNewList);
        // Posted without a mark, unlike the loose-mark toggle. Type 0 is the only event type this
        // file sends.
        PointSwitchEvent pointSwitchEvent = new PointSwitchEvent();
        pointSwitchEvent.type = 0;
        EventBus.getDefault().post(pointSwitchEvent);

    }

    /**
     * Runs on a worker thread and only sends requests. The local states were already set by
     * updateAllPointLocally.
     */
    private void updateAllPoint() {

        // Every row whose type is not 2 gets the master state and a folder edit, even when its
        // group id is empty; only its marks are skipped in that case.
        for (MarkGroupBeanNew mgbnNew:markGroupBeanList) {
            if(mgbnNew.getType() != 2){
                //修改文件夹数据
                mgbnNew.isOpen=PointShareHelper.MARK_MY_SWITCH;
                xiugaiwenjianjia(mgbnNew);
                //修改文件夹下的数据
                if(TextUtils.isEmpty(mgbnNew.getGroupId())) continue;
                if(mgbnNew.getInfoListData()!=null){
                    for (MarkBeanNew mbn:mgbnNew.getInfoListData()) {
                        mbn.setIsOpen(PointShareHelper.MARK_MY_SWITCH);
                        xiugaibiaozhu(mbn);
                    }
                }
            }else{
                // Each type-2 row walks the whole markBeanNewList, so every loose mark is sent
                // once per loose-mark row. For example, three loose marks give three rows and nine
                // mark edits.
                mgbnNew.isOpen=PointShareHelper.MARK_MY_SWITCH;
                if (markBeanNewList != null) {
                    for (MarkBeanNew mbn:markBeanNewList) {
                        mbn.setIsOpen(PointShareHelper.MARK_MY_SWITCH);
                        xiugaibiaozhu(mbn);

                    }
                }
            }
        }
    }
    /**
     * Main-thread half of the master toggle, run before updateAllPoint starts. It applies the same
     * state changes without sending requests, then saves both caches, redraws every row and posts
     * the switch event.
     */
    private void updateAllPointLocally() {
        for (MarkGroupBeanNew mgbnNew:markGroupBeanList) {
            if(mgbnNew.getType() != 2){
                //修改文件夹数据
                mgbnNew.isOpen=PointShareHelper.MARK_MY_SWITCH;
                //修改文件夹下的数据
                if(TextUtils.isEmpty(mgbnNew.getGroupId())) continue;
                if(mgbnNew.getInfoListData()!=null){
                    for (MarkBeanNew mbn:mgbnNew.getInfoListData()) {
                        mbn.setIsOpen(PointShareHelper.MARK_MY_SWITCH);
                    }
                }
            }else{
                mgbnNew.isOpen=PointShareHelper.MARK_MY_SWITCH;
                if (markBeanNewList != null) {
                    for (MarkBeanNew mbn:markBeanNewList) {
                        mbn.setIsOpen(PointShareHelper.MARK_MY_SWITCH);

                    }
                }
            }
        }
        //保存当前的缓存数据
        MmkvCacheUtil.saveList("cache_user_list", markGroupBeanList);
        //保存子收藏缓存数据
        MmkvCacheUtil.saveList("cache_user_list_child", markBeanNewList);

        mMyPointFragmentAdapter.notifyDataSetChanged();

        PointSwitchEvent pointSwitchEvent = new PointSwitchEvent();
        pointSwitchEvent.type = 0;
        EventBus.getDefault().post(pointSwitchEvent);
    }

    /**
     * Used for loose-mark rows; this fragment receives the dialog's callbacks.
     */
    private void showChildPointNavDialog(MarkBeanNew markBeanNew,int i) {
        ChildPointNavDialog childPointNavDialog = new ChildPointNavDialog(getActivity(), this);
        childPointNavDialog.setData(markBeanNew,i);
        childPointNavDialog.show();
    }
    /**
     * Reached from both folder rows and the header row, since both fall into the non-type-2
     * branch.
     */
    private void showPointNavDialog(MarkGroupBeanNew markGroupBeanNew,int i) {
        PointNavDialog pointNavDialog = new PointNavDialog(getActivity(), this);
        pointNavDialog.setData(markGroupBeanNew,i);
        pointNavDialog.show();
    }
    /**
     * Rebuilds the adapter's shared list from result: the header first, then result in order. It
     * also caches result and recomputes the master switch. markGroupBeanList is not touched here,
     * so it lines up with the adapter only when the caller passes that list itself.
     */
    private void doDataFinish(ArrayList<MarkGroupBeanNew> result) {
        MmkvCacheUtil.saveList("cache_user_list", result);
        MyPointDataManager.getInstance().mMyMarkResponses.clear();
        // Example: one open folder among five closed rows gives true; if every row is closed, the
        // result is false.
        PointShareHelper.MARK_MY_SWITCH = getTotalSwitch(result);
        // Adding the header first puts each row at its index in result plus one.
        MyPointDataManager.getInstance().mMyMarkResponses.add(createGroupHeadTitle(PointShareHelper.MARK_MY_SWITCH));
        MyPointDataManager.getInstance().mMyMarkResponses.addAll(result);
        mMyPointFragmentAdapter.notifyDataSetChanged();
        SimpLoadDialog.dismiss();
    }
    /**
     * First step of the cloud reload: fetch the folder list. On a 200 reply, markGroupBeanList is
     * cleared and diguigetlist refills it folder by folder while the adapter still shows the old
     * rows. The error branches dismiss the load dialog and show a toast, and the rows on screen
     * stay.
     */
    private void getMyPointDataFolder() {
        NetWorkUtils.getOldMapService().queryFolder(
                        ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()))
                .enqueue(new Callback<BaseResponse<List<MarkGroupBeanFolder>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<List<MarkGroupBeanFolder>>> call, @NonNull Response<BaseResponse<List<MarkGroupBeanFolder>>> response) {
                        if (response.body() == null) {
                            dismissLoading();
                            SimpLoadDialog.dismiss();
                            Toast.makeText(getContext(), "文件夹获取失败!", Toast.LENGTH_SHORT).show();
                            Log.d("添加标记", "3=" + "空");
                        } else {
                            if (response.body().getStatus() == 200) {
                                Log.d("添加标记", "3=" + "成功");
                                List<MarkGroupBeanFolder> markGroupBeanFolders = response.body().getData();
                                markGroupBeanList.clear();
                                diguigetlist(markGroupBeanFolders,0);

                            } else {
                                SimpLoadDialog.dismiss();
                                Toast.makeText(getContext(), "文件夹获取失败!", Toast.LENGTH_SHORT).show();
                                Log.d("添加标记", "3=" + response.body().getStatus());
                            }
                            // Called as soon as the chain starts, not when it ends; SimpLoadDialog
                            // is what stays up until doDataFinish.
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<List<MarkGroupBeanFolder>>> call, @NonNull Throwable t) {
                        SimpLoadDialog.dismiss();
                        Toast.makeText(getContext(), "文件夹获取失败!", Toast.LENGTH_SHORT).show();
                        Log.d("添加标记", "3=" + t.getMessage());
                    }
                });
    }
    /**
     * Fetches the marks of folder i and recurses with i + 1, so the requests run one at a time in
     * folder order. Only folders with at least one mark become rows. Example: folders A (2 marks),
     * B (0 marks) and C (1 mark) add rows A and C. Once i passes the end, one more query with "-1"
     * as the folder argument supplies the marks that become type-2 rows.
     */
    public void diguigetlist(List<MarkGroupBeanFolder> markGroupBeanFolders,int i){
        Log.d("添加标记", "3=" + "加载中"+i+","+markGroupBeanFolders.size());
        if(i>=markGroupBeanFolders.size()){
            Log.d("添加标记", "3=" + "加载完成");
            // Folders are sorted before the type-2 rows are appended, so the type-2 rows always
            // follow every folder and are ordered among themselves by compareMarks.
            Collections.sort(markGroupBeanList, new Comparator<MarkGroupBeanNew>() {
                @Override
                public int compare(MarkGroupBeanNew o1, MarkGroupBeanNew o2) {
                    return LegacyFavoriteOrder.compareGroups(o1, o2);
                }
            });

            NetWorkUtils.getOldMapService().queryFolderbiaozhu(
                            ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), "-1")
                    .enqueue(new Callback<BaseResponse<ArrayList<MarkBeanNew>>>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseResponse<ArrayList<MarkBeanNew>>> call, @NonNull Response<BaseResponse<ArrayList<MarkBeanNew>>> response) {
                            if (response.body() == null) {
                                SimpLoadDialog.dismiss();
                                keepShownRows();
                                Toast.makeText(getContext(), "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                                Log.d("添加标记", "5=" + "失败");
                            } else {
                                if (response.body().getStatus() == 200) {
                                    // Cleared only on a 200 reply: an empty one leaves no loose
                                    // marks, and a failed query keeps those shown.
                                    markBeanNewList.clear();
                                    if(response.body().getData()!=null && response.body().getData().size()>0){
                                        markBeanNewList=response.body().getData();
                                        if(markBeanNewList!=null){
                                            MmkvCacheUtil.saveList("cache_user_list_child", markBeanNewList);
                                            Collections.sort(markBeanNewList, new Comparator<MarkBeanNew>() {
                                                @Override
                                                public int compare(MarkBeanNew o1, MarkBeanNew o2) {
                                                    return LegacyFavoriteOrder.compareMarks(o1, o2);
                                                }
                                            });
                                            // Each mark becomes a type-2 row whose group id and
                                            // create time are the mark's id; the toggles find the
                                            // mark again through that id.
                                            for (MarkBeanNew item : markBeanNewList) {
                                                MarkGroupBeanNew markGroupBeanNew = new MarkGroupBeanNew();
                                                markGroupBeanNew.setType(2);
                                                markGroupBeanNew.setGroupName(item.getName());
                                                markGroupBeanNew.setCreateTime(item.getId());
                                                markGroupBeanNew.setGroupId(item.getId());
                                                markGroupBeanNew.setIsOpen(item.getIsOpen());
                                                markGroupBeanList.add(markGroupBeanNew);
                                            }
                                        }
                                    }
                                    // Called even when no loose marks came back, so a result with
                                    // only folders still replaces the rows.
                                    doDataFinish(markGroupBeanList);
                                } else {
                                    SimpLoadDialog.dismiss();
                                    keepShownRows();
                                }
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<BaseResponse<ArrayList<MarkBeanNew>>> call, @NonNull Throwable t) {
                            SimpLoadDialog.dismiss();
                            keepShownRows();
                            Toast.makeText(getContext(), "文件夹获取失败!", Toast.LENGTH_SHORT).show();
                            Log.d("添加标记", "5=" + t.getMessage());
                        }
                    });
            return;
        }
        MarkGroupBeanFolder markGroupBeanFolder=markGroupBeanFolders.get(i);
        Log.d("添加标记", "4=" + "成功:"+markGroupBeanFolder.id);
        Log.d("添加标记", "4=" + "成功:"+markGroupBeanFolder.name);
        NetWorkUtils.getOldMapService().queryFolderbiaozhu(
                        ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), markGroupBeanFolder.id)
                .enqueue(new Callback<BaseResponse<ArrayList<MarkBeanNew>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<ArrayList<MarkBeanNew>>> call, @NonNull Response<BaseResponse<ArrayList<MarkBeanNew>>> response) {
                        if (response.body() == null) {
                            SimpLoadDialog.dismiss();
                            keepShownRows();
                            Toast.makeText(getContext(), "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (response.body().getStatus() == 200) {
                                if(response.body().getData()!=null && response.body().getData().size()>0){
                                    // This local list shadows the markBeanNewList field, so a
                                    // folder step leaves the loose marks untouched.
                                    List<MarkBeanNew> markBeanNewList=response.body().getData();
                                    MarkGroupBeanNew markGroupBeanNew=new MarkGroupBeanNew();
                                    markGroupBeanNew.setGroupId(markGroupBeanFolder.id);
                                    markGroupBeanNew.setGroupName(markGroupBeanFolder.name);
                                    markGroupBeanNew.setIsOpen(markGroupBeanFolder.isOpen);
                                    markGroupBeanNew.setCreateTime(markGroupBeanFolder.getCreatedAt());
                                    // infoList holds only this folder's marks.
                                    markGroupBeanNew.infoList=new ArrayList<>();
                                    if(markBeanNewList!=null){
                                        markGroupBeanNew.infoList.addAll(markBeanNewList);
                                    }
                                    markGroupBeanList.add(markGroupBeanNew);
                                }
                            }
                            // Any reply with a body moves on to the next folder, even a non-200
                            // one. A null body or a failure stops the chain here, and doDataFinish
                            // is not called: the rows shown stay, and keepShownRows puts
                            // markGroupBeanList back to them.
                            diguigetlist(markGroupBeanFolders,i+1);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<ArrayList<MarkBeanNew>>> call, @NonNull Throwable t) {
                        SimpLoadDialog.dismiss();
                        keepShownRows();
                        Toast.makeText(getContext(), "文件夹获取失败!", Toast.LENGTH_SHORT).show();
                        Log.d("添加标记", "4=" + t.getMessage());
                    }
                });
    }

    /**
     * A folder reload that stops part-way leaves the old rows shown, so markGroupBeanList, which
     * the toggles index by adapter position - 1, is put back to those rows (header left out).
     */
    private void keepShownRows() {
        // Requires the shared list to hold the header at index 0, where doDataFinish always puts
        // it; subList(1, size) then drops exactly that header.
        List<MarkGroupBeanNew> shown = MyPointDataManager.getInstance().mMyMarkResponses;
        markGroupBeanList.clear();
        markGroupBeanList.addAll(shown.subList(1, shown.size()));
    }

    /**
     * Loads folders from the other map service in a single request. Only a 200 reply with a
     * non-empty list replaces the rows, and markGroupBeanList is not changed.
     */
    private void getMyPointDataNew() {
        showLoading();
        NetWorkUtils.getMapService().queryuserPointFolder(
                        ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()))
                .enqueue(new Callback<BaseResponse<MarkResponseNew>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<MarkResponseNew>> call, @NonNull Response<BaseResponse<MarkResponseNew>> response) {
                        if (response.body() == null) {
                            dismissLoading();
                            Toast.makeText(getContext(), "获取文件夹失败!", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Log.d("我的收藏", "1="+response.body().toString());
                            if (response.body().getStatus() == 200) {
                                if(response.body().getData()!=null){
                                    if(response.body().getData().list!=null && response.body().getData().list.size()>0) {
                                        for (MarkGroupBeanNew item:response.body().getData().list) {
                                            Log.d("我的收藏", "1="+"---"+item.getGroupName());
                                        }
                                        doDataFinish(response.body().getData().list);
                                    }
                                }
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<MarkResponseNew>> call, @NonNull Throwable t) {
                        dismissLoading();
                        Toast.makeText(getContext(), "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads every group with its marks in one page of up to 10000 entries. Each mark is stamped
     * with its group's id before the rows are shown, and the list is then written to the local
     * database. Groups with an empty id or no network data keep their marks unstamped and are
     * still shown.
     */
    private void getMyPointData() {
        showLoading();
        NetWorkUtils.getOldMapService().queryMarkNew(
                        ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()), 1, 10000)
                .enqueue(new Callback<BaseResponse<MarkResponseNew>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<MarkResponseNew>> call, @NonNull Response<BaseResponse<MarkResponseNew>> response) {
                        if (response.body() == null) {
                            dismissLoading();
                            Toast.makeText(getContext(), "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (response.body().getStatus() == 200) {
                                if(response.body().getData()!=null){
                                    if(response.body().getData().list!=null && response.body().getData().list.size()>0){
                                        DaoUtilsStore.getInstance().getMarkGroupBeanList();
                                        for (MarkGroupBeanNew item : response.body().getData().list) {
                                            Log.d("添加标记", "3=" + item.getGroupName());
                                            Log.d("添加标记", "3=" + item.getGroupId());
                                            if(TextUtils.isEmpty(item.getGroupId())) continue;
                                            if(item.getNetWorkData()==null) continue;
                                            for (MarkBeanNew markBeanNew : item.getNetWorkData()) {
                                                markBeanNew.setGroupId(item.getGroupId());
                                            }
                                        }
                                        doDataFinish(response.body().getData().list);
                                        DaoUtilsStore.getInstance().insertAllMyPointData(response.body().getData().list);

                                    }
                                }
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<MarkResponseNew>> call, @NonNull Throwable t) {
                        dismissLoading();
                        Toast.makeText(getContext(), "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Header row: type 1 with the master switch state; no group id or name is set.
     */
    private MarkGroupBeanNew createGroupHeadTitle(boolean isOpen) {
        MarkGroupBeanNew markGroupBeanNew = new MarkGroupBeanNew();
        markGroupBeanNew.type = 1;
        markGroupBeanNew.isOpen = isOpen;
        return markGroupBeanNew;
    }

    @Override
    public void share(String shareCode, int status) {

    }

    @Override
    public void share(String shareCode, int status, MarkGroupBeanNew markGroupBeanNew) {
        PointShareCodeDialog pointShareCodeDialog = new PointShareCodeDialog(getActivity());
        pointShareCodeDialog.setData(shareCode, markGroupBeanNew);
        pointShareCodeDialog.show();
    }

    /**
     * position is an adapter position and so includes the header. The deleted row also leaves
     * markGroupBeanList (and a loose mark leaves markBeanNewList) and both caches, so later
     * toggles keep their index and the row does not come back on the next open. The header is
     * redrawn first so its switch reflects the change.
     */
    @Override
    public void deletePoint(int position) {
        // The row is read before removeAt, which moves every later position down by one.
        MarkGroupBeanNew removed = mMyPointFragmentAdapter.getItem(position);
        markGroupBeanList.remove(removed);
        // A type-2 row finds its mark by id, the same way the toggles do.
        if (removed.getType() == 2) markBeanNewList.removeIf(mark -> mark.getId().equals(removed.getGroupId()));
        MmkvCacheUtil.saveList("cache_user_list", markGroupBeanList);
        MmkvCacheUtil.saveList("cache_user_list_child", markBeanNewList);
        if (mMyPointFragmentAdapter.getData().size() > 0) {
            mMyPointFragmentAdapter.notifyItemChanged(0);
        }
        mMyPointFragmentAdapter.removeAt(position);
    }

    @Override
    public void editName(MarkGroupBeanNew markGroupBeanNew, int position) {
        showEditNameDialog(markGroupBeanNew,position);
    }
    @Override
    public void editName(MarkBeanNew markBeanNew, int position) {
        showEditMarkNameDialog(markBeanNew,position);
    }

    /**
     * The new name goes to the mark and the adapter row before the request is sent. A failed
     * request shows a toast, but the local name stays.
     */
    private void showEditMarkNameDialog(MarkBeanNew markBeanNew,int position) {
        new WritePointNameDialog(getActivity(), new WritePointNameDialog.WritePointNameDialogCallback() {
            @Override
            public void writeName(String name) {
                markBeanNew.setName(name);
                mMyPointFragmentAdapter.getData().get(position).setGroupName(name);
                mMyPointFragmentAdapter.notifyItemChanged(position);

                // Uses editPoint with MyPointDetailActivity's body type, not editPoint1 as the
                // toggles do. The mark's current open flag is sent along, so renaming does not
                // change it.
                MyPointDetailActivity.EditPoint editPoint = new MyPointDetailActivity.EditPoint();
                editPoint.id = markBeanNew.getId();
                editPoint.ltId = markBeanNew.getLt();
                editPoint.gtId = markBeanNew.getGt();
                editPoint.isOpen = markBeanNew.getIsOpen();
                editPoint.name = name;
                editPoint.sort = markBeanNew.getSort();
                NetWorkUtils.getOldMapService().editPoint(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()),
                                editPoint)
                        .enqueue(new Callback<BaseResponse<String>>() {
                            @Override
                            public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                                    Log.d("添加标记", "1=修改失败0");
                                } else {
                                    try{
                                        mMyPointFragmentAdapter.notifyItemChanged(position);
                                    }catch (Exception e){
                                        Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                                        Log.d("添加标记", "1=修改失败1" + e.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                                Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                                Log.d("添加标记", "1=修改失败2" + t.getMessage());

                            }

                        });
            }
        }).show();
    }

    /**
     * Same order as the mark rename: the local name is set first, then editFolder is called with
     * parentId and sort fixed at "0". A reply with a body but null data throws inside the try and
     * shows the failure toast, though the local name has already changed.
     */
    private void showEditNameDialog(MarkGroupBeanNew markGroupBeanNew,int position) {
        new WritePointNameDialog(getActivity(), new WritePointNameDialog.WritePointNameDialogCallback() {
            @Override
            public void writeName(String name) {
                markGroupBeanNew.setGroupName(name);
                EditPointFolder editPointFolder = new EditPointFolder();
                editPointFolder.id = markGroupBeanNew.getGroupId();
                editPointFolder.isOpen = markGroupBeanNew.getIsOpen();
                editPointFolder.parentId = "0";
                editPointFolder.name = name;
                editPointFolder.sort = "0";
                Log.d("添加标记", "1=:"+markGroupBeanNew.getGroupId());
                Log.d("添加标记", "1=:"+ name);
                Log.d("添加标记", "1=:"+ImeiUtils.getIMEIDeviceId(getContext()));
                NetWorkUtils.getOldMapService().editFolder(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getActivity()),
                                editPointFolder)
                        .enqueue(new Callback<BaseResponse<MarkGroupBeanFolder>>() {
                            @Override
                            public void onResponse(@NonNull Call<BaseResponse<MarkGroupBeanFolder>> call, @NonNull Response<BaseResponse<MarkGroupBeanFolder>> response) {
                                if (response.body() == null) {
                                    Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                                    Log.d("添加标记", "1=文件夹创建结果0");
                                } else {
                                try{
                                    Log.d("添加标记", "1=文件夹创建结果" + response.body().getData().id);
                                    mMyPointFragmentAdapter.notifyItemChanged(position);
                                }catch (Exception e){
                                    Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                                    Log.d("添加标记", "1=文件夹创建结果1" + e.getMessage());
                                }

                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<BaseResponse<MarkGroupBeanFolder>> call, @NonNull Throwable t) {
                                Toast.makeText(getContext(), "修改失败!", Toast.LENGTH_SHORT).show();
                                Log.d("添加标记", "1=文件夹创建结果2" + t.getMessage());

                            }

                        });
            }
        }).show();
    }

    /**
     * Any open row turns the master switch on. A null list gives true; an empty list gives false,
     * so with no rows the header gets false.
     */
    private boolean getTotalSwitch(List<MarkGroupBeanNew> result) {
        if (result == null) {
            return true;
        }
        boolean totalSwitch = false;
        for (MarkGroupBeanNew mn : result) {
            if (mn.isOpen) {
                totalSwitch = true;
                break;
            }
        }
        return totalSwitch;
    }

    /**
     * Marks a mark as open on screen. The header row is forced open and redrawn. Each row whose
     * group id equals the mark's group id gets the matching mark set open, and the row itself is
     * set open only if it holds a mark list.
     */
    public void updateMarkBeanNewView(MarkBeanNew markBeanNew) {
        List<MarkGroupBeanNew> markGroupBeanNewList = mMyPointFragmentAdapter.getData();
        for (int i = 0; i < markGroupBeanNewList.size(); i++) {
            MarkGroupBeanNew markGroupBeanNew = markGroupBeanNewList.get(i);
            if (markGroupBeanNew.type == 1) {
                markGroupBeanNew.isOpen = true;
                mMyPointFragmentAdapter.notifyItemChanged(i);
            } else {
                // TextUtils.equals treats two nulls as equal, so a mark without a group id matches
                // every row that has none either.
                if (!TextUtils.equals(markGroupBeanNew.getGroupId(), markBeanNew.getGroupId())) continue;

                if (markGroupBeanNew.getInfoListData() != null) {
                    for (MarkBeanNew markBeanNew1 : markGroupBeanNew.getInfoListData()) {
                        if (TextUtils.equals(markBeanNew.getId(), markBeanNew1.getId())) {
                            markBeanNew1.setIsOpen(true);
                        }
                    }
                    markGroupBeanNew.isOpen = true;
                    mMyPointFragmentAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Only redraws the matching rows; nothing is removed from the adapter or from the lists here.
     * A null groupId matches every row whose group id is also null.
     */
    public void deleteMarkBeanNewView(String groupId) {
        List<MarkGroupBeanNew> markGroupBeanNewList = mMyPointFragmentAdapter.getData();
        for (int i = 0; i < markGroupBeanNewList.size(); i++ ) {
            if (TextUtils.equals(markGroupBeanNewList.get(i).getGroupId(), groupId)) {
                mMyPointFragmentAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Reloads without showing the load dialog; the chain's end points still call
     * SimpLoadDialog.dismiss.
     */
    public void refresh() {
        getMyPointDataFolder();
    }
}
