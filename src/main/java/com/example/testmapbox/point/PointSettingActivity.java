/*
 * Moves mark groups between the local database and the server. The migrate button reads every
 * locally stored group and uploads it. The save button downloads the user's groups, replaces the
 * local store with them, posts SyncSuccessPointEvent on the default EventBus and closes the
 * screen. Every request shows a loading indicator, and each callback path of every request closes
 * it again. getMyPointData is a merge-style download that inserts server groups without clearing
 * the store.
 */
package com.example.testmapbox.point;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.findmapbox.databinding.ActivityPointSettingBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointSettingActivity extends BaseActivity {

    private ActivityPointSettingBinding mBinding;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPointSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.tvQianyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole local list is read at tap time; an empty store makes uploadMy return
                // with no request.
                List<MarkGroupBeanNew> markGroupBeanList = DaoUtilsStore.getInstance().getMarkGroupBeanList();
                uploadMy(markGroupBeanList);
            }
        });
        mBinding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncMy();
            }
        });
    }

    /**
     * Replaces rather than merges: on status 200 the local store is cleared, refilled from the
     * reply, and the screen finishes.
     */
    private void syncMy() {
        showLoading();
        NetWorkUtils.getOldMapService().syncMy(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this)).enqueue(new Callback<BaseResponse<List<MarkPointUploadGroup>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MarkPointUploadGroup>>> call, Response<BaseResponse<List<MarkPointUploadGroup>>> response) {
                if (response.body() == null) {
                    dismissLoading();
                    showToast("保存失败");
                    return;
                }
                if (response.body().getStatus() == 200) {
                    List<MarkGroupBeanNew> markGroupBeanNews = new ArrayList<>();
                    // A null or empty list still counts as success, so the local store ends up
                    // empty after the delete below.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        for (MarkPointUploadGroup mpug : response.body().getData()) {
                            MarkGroupBeanNew mgbn = new MarkGroupBeanNew();
                            mgbn.setGroupName(mpug.groupName);
                            mgbn.setGroupId(mpug.groupId);
                            mgbn.infoList = mpug.infoList;
                            markGroupBeanNews.add(mgbn);
                        }
                    }
                    // The delete must come before the insert; reversed, the fresh rows would be
                    // wiped as well.
                    DaoUtilsStore.getInstance().deleteAllMarkBeanNew();
                    DaoUtilsStore.getInstance().insertAllMyPointData(markGroupBeanNews);
                    showToast("同步成功!");
                    // Posted after the store is rewritten, so a subscriber that reloads on this
                    // event reads the new data.
                    EventBus.getDefault().post(new SyncSuccessPointEvent());
                    finish();
                } else {
                    showToast("保存失败");
                }
                // Also runs after finish on the success path, closing the indicator for every
                // non-null reply.
                dismissLoading();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MarkPointUploadGroup>>> call, Throwable t) {
                dismissLoading();
                showToast("保存失败");
            }
        });
    }

    /**
     * Calls queryMarkNew with the arguments 1 and 10000 and inserts the result without clearing
     * the store first, unlike syncMy.
     */
    private void getMyPointData() {
        showLoading();
        NetWorkUtils.getOldMapService().queryMarkNew(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), 1, 10000).enqueue(new Callback<BaseResponse<MarkResponseNew>>() {
            @Override
            public void onResponse(Call<BaseResponse<MarkResponseNew>> call, Response<BaseResponse<MarkResponseNew>> response) {
                if (response.body() == null) {
                    dismissLoading();
                    showToast("同步失败!");
                    return;
                }
                // Success needs status 200 and a non-empty list; any other reply only closes the
                // indicator, with no toast.
                if (response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().list != null && response.body().getData().list.size() > 0) {
                    for (MarkGroupBeanNew mgbn : response.body().getData().list) {
                        // Groups without an id leave their marks' group ids as received.
                        if (!TextUtils.isEmpty(mgbn.getGroupId())) {
                            if (mgbn.getNetWorkData() != null) {
                                for (MarkBeanNew mbn : mgbn.getNetWorkData()) {
                                    mbn.setGroupId(mgbn.getGroupId());
                                }
                            }
                        }
                    }
                    DaoUtilsStore.getInstance().insertAllMyPointData(response.body().getData().list);
                    showToast("同步成功!");
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Call<BaseResponse<MarkResponseNew>> call, Throwable t) {
                dismissLoading();
                showToast("同步失败!");
            }
        });
    }

    /**
     * Null or empty input returns before showLoading, so no indicator appears and no request is
     * sent.
     */
    private void uploadMy(List<MarkGroupBeanNew> mBeforeGroupBeanList) {
        if (mBeforeGroupBeanList == null || mBeforeGroupBeanList.size() == 0) {
            return;
        }
        showLoading();
        List<MarkPointUploadGroup> mUploadGroupList = new ArrayList<>();
        // Each local group becomes one upload entry holding its name, id and info list, in local
        // list order.
        for (MarkGroupBeanNew mgbn : mBeforeGroupBeanList) {
            MarkPointUploadGroup mpug = new MarkPointUploadGroup();
            mpug.name = mgbn.getGroupName();
            mpug.groupId = mgbn.getGroupId();
            mpug.infoList = mgbn.getInfoListData();
            mUploadGroupList.add(mpug);
        }
        NetWorkUtils.getOldMapService().uploadMy(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), mUploadGroupList).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Only a body with status 200 shows the success toast.
                dismissLoading();
                if (response.body() == null || response.body().getStatus() != 200) {
                    showToast("迁移失败");
                    return;
                }
                showToast("迁移成功");
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                dismissLoading();
                showToast("迁移失败");
            }
        });
    }
}
