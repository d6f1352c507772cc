/*
 * Settings screen with two switches. One turns on downloading VR data into the local database; the
 * other, enabled only while downloading is on, chooses whether the local copy is used. A full sync
 * deletes local VR rows and pages through getDataByPage at 1000 records per page. An incremental
 * sync sends the saved update time. Each page's publisher identity goes to
 * VrPublisherIdentityCache before insertAllVrData, and the handler then asks for the next page
 * until an empty page ends the sync. The saved "vr_update_time" (-1 when unset or cleared) decides
 * between a full and an incremental sync.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.example.findmapbox.databinding.ActivityVrSettingBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.VrSyncUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VR全局数据设置界面
 */
public class VrSettingActivity extends BaseActivity {

    private ActivityVrSettingBinding mBinding;
    /**
     * True while a sync is in flight; it stops the switch or the sync button from starting a
     * second one, and every finishing or failing path clears it.
     */
    private boolean isRequestVring;
    /**
     * Next page to request. It stays 1 until a non-empty page arrives, which is how syncFinish and
     * updateFinish tell whether any data came in.
     */
    private int page = 1;

    /**
     * insertAllVrData is given this handler with one of these codes, and each code leads to the
     * next page request. UPDATE_VR_DATA_CONTIUNE re-reads the stored update time, which stays the
     * same until the sync finishes, so every page uses the same update_time.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == VrSyncUtils.INSERT_VR_DATA_CONTIUNE) {
                // Continues a full sync with the next page.
                queryVrPage();
            } else if (msg.what == VrSyncUtils.UPDATE_VR_DATA_CONTIUNE) {
                long updateTime = getVrDataUpdateTime(VrSettingActivity.this);
                queryVr(updateTime);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityVrSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        ScreenUtils.setSwitchColor(mBinding.switchDown, 0xFF3A5BFF);
        ScreenUtils.setSwitchColor(mBinding.useDown, 0xFF3A5BFF);

        // Runs only while the saved old-data flag is false; afterwards this cleanup is skipped.
        if (!MapSharePreUtils.getOldVrDataSwitch(this)) {
            DaoUtilsStore.getInstance().clearVrData();
            MapSharePreUtils.saveOldVrDataSwitch(this, true);
        }

        boolean downVrSwitch = MapSharePreUtils.getDownVrDataSwitch(this);
        // Set before the listeners are attached, so restoring the saved state does not start a
        // sync.
        mBinding.switchDown.setChecked(downVrSwitch);

        boolean localVrSwitch = MapSharePreUtils.getUseLocalVrSwitch(this);
        mBinding.useDown.setChecked(localVrSwitch);

        // The useDown listener is not attached yet, so the forced-off value has to be saved here
        // by hand.
        if (!downVrSwitch) {
            mBinding.useDown.setChecked(false);
            mBinding.useDown.setEnabled(false);
            MapSharePreUtils.saveUseLocalVrDataSwitch(this, false);
        }

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.switchDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Switching off only saves the flag and disables useDown; it does not clear data
                // or uncheck useDown.
                MapSharePreUtils.saveDownVrDataSwitch(VrSettingActivity.this, checked);

                mBinding.useDown.setEnabled(checked);

                // Switching on starts a full sync: all local VR rows are deleted, then page 1 is
                // fetched.
                if (checked && !isRequestVring) {
                    showTextLoading("加载中");
                    isRequestVring = true;
                    page = 1;
                    DaoUtilsStore.getInstance().deleteAllVrData();
                    queryVrPage();
                }
            }
        });

        mBinding.useDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                MapSharePreUtils.saveUseLocalVrDataSwitch(VrSettingActivity.this, checked);
            }
        });

        mBinding.tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean downVrSwitch = MapSharePreUtils.getDownVrDataSwitch(VrSettingActivity.this);
                if (!downVrSwitch) {
                    return;
                }

                // A second tap during a sync is ignored.
                if (isRequestVring) {
                    return;
                }

                long vrDataUpdateTime = getVrDataUpdateTime(VrSettingActivity.this);
                page = 1;
                // -1 means never synced or cleared, so a full resync is done; otherwise only
                // changes since the saved time are requested.
                if (vrDataUpdateTime == -1) {
                    showTextLoading("加载中");

                    isRequestVring = true;
                    page = 1;
                    DaoUtilsStore.getInstance().deleteAllVrData();

                    queryVrPage();
                } else {
                    showTextLoading("加载中");
                    isRequestVring = true;
                    page = 1;
                    queryVr(vrDataUpdateTime);
                }
            }
        });

        mBinding.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean downVrSwitch = MapSharePreUtils.getDownVrDataSwitch(VrSettingActivity.this);
                if (!downVrSwitch) {
                    return;
                }

                // Unchecking here fires both switch listeners, which save false and disable
                // useDown. Resetting the time to -1 makes the next sync a full one.
                mBinding.useDown.setChecked(false);
                mBinding.switchDown.setChecked(false);
                updateVrUpdateTime(VrSettingActivity.this, -1);
                DaoUtilsStore.getInstance().clearVrData();
                Toast.makeText(VrSettingActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateVrUpdateTime(Context context, long time) {
        // Same file and key that getVrDataUpdateTime reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("vr_update_time", time);
        editor.apply();
    }

    private void queryVrPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Up to 1000 records per request.
        map.put("per_page", String.valueOf(1000));

        NetWorkUtils.getMapService().getDataByPage(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), map).enqueue(new Callback<BaseResponseNew<VrResponeBeanPage>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<VrResponeBeanPage>> call, Response<BaseResponseNew<VrResponeBeanPage>> response) {
                if (response.body() == null) {
                    dismissLoading();
                    isRequestVring = false;
                    // A null body on a later page stops the sync silently and leaves the update
                    // time unsaved.
                    if (page == 1) {
                        showToast("VR数据同步失败，请退出App重试!");
                    }
                    return;
                }

                if (response.body().getCode() == 200) {
                    VrResponeBeanPage data = response.body().getData();
                    // Only the first record's state is checked. Example: page 3 comes back empty,
                    // page is 3, so syncFinish saves the time and reports success.
                    if (data == null || data.data == null || data.data.size() <= 0
                            || !TextUtils.equals(data.data.get(0).state, "1")) {
                        syncFinish("VR无数据");
                        return;
                    }
                    // Incremented before the insert, so the handler's follow-up call requests the
                    // next page.
                    page += 1;
                    for (VrResponse vrData : data.data) {
                        try {
                            vrData.setDb_id(Long.parseLong(vrData.id));
                            vrData.setGtIdDouble(Double.parseDouble(vrData.gtId));
                            vrData.setLtIdDouble(Double.parseDouble(vrData.ltId));
                        } catch (Exception e) {
                            e.printStackTrace();
                            vrData.setGtIdDouble(0.0);
                            vrData.setLtIdDouble(0.0);
                        }
                    }
                    Log.v("djskdjskdjskj","page="+page+"---size="+data.data.size());
                    SyncVrDataBean syncVrDataBean = new SyncVrDataBean();
                    syncVrDataBean.fetchTime = System.currentTimeMillis();
                    // Capture publisher identity before the page is handed to the database.
                    VrPublisherIdentityCache.rememberVrResponses(
                            VrSettingActivity.this,
                            data.data
                    );
                    DaoUtilsStore.getInstance().insertAllVrData(data.data, handler, VrSyncUtils.INSERT_VR_DATA_CONTIUNE, syncVrDataBean);
                } else {
                    // Reset so that syncFinish shows the failure message and does not save the
                    // update time.
                    page = 1;
                    syncFinish("VR数据同步失败，请退出App重试");
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<VrResponeBeanPage>> call, Throwable t) {
                page = 1;
                syncFinish("VR数据同步失败，请退出App重试");
            }
        });
    }

    private void syncFinish(String emptyResultMessage) {
        dismissLoading();
        isRequestVring = false;

        // page != 1 means at least one page was stored. Saving the current time makes later syncs
        // incremental. On page 1 the time is left as it was.
        if (page != 1) {
            updateVrUpdateTime(this, System.currentTimeMillis());
            showToast("VR数据同步成功！");
        } else {
            showToast(emptyResultMessage);
        }
    }

    /**
     * Unlike syncFinish, it always records the current time, including after an empty first
     * request, so the next sync asks only for newer changes.
     */
    private void updateFinish(String emptyResultMessage) {
        dismissLoading();
        isRequestVring = false;
        updateVrUpdateTime(this, System.currentTimeMillis());

        if (page != 1) {
            showToast("VR数据同步成功！");
        } else {
            showToast(emptyResultMessage);
        }
    }

    /**
     * Incremental sync: same paging as queryVrPage, plus the update_time filter.
     */
    private void queryVr(long vrDataUpdateTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("update_time", String.valueOf(vrDataUpdateTime));
        map.put("page", String.valueOf(page));
        map.put("per_page", String.valueOf(1000));

        NetWorkUtils.getMapService().getDataByPage(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), map).enqueue(new Callback<BaseResponseNew<VrResponeBeanPage>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<VrResponeBeanPage>> call, Response<BaseResponseNew<VrResponeBeanPage>> response) {
                // A failed reply ends the incremental sync without recording the update time.
                if (response.body() == null || response.body().getCode() != 200) {
                    dismissLoading();
                    isRequestVring = false;
                    showToast("VR数据同步失败，请退出App重试");
                    return;
                }

                VrResponeBeanPage data = response.body().getData();
                if (data == null || data.data == null || data.data.size() <= 0
                        || !TextUtils.equals(data.data.get(0).state, "1")) {
                    // An empty reply still saves the current time, through updateFinish.
                    updateFinish("已是更新数据");
                    return;
                }
                page += 1;
                for (VrResponse vrData : data.data) {
                    vrData.setDb_id(Long.parseLong(vrData.id));
                    vrData.setGtIdDouble(Double.parseDouble(vrData.gtId));
                    vrData.setLtIdDouble(Double.parseDouble(vrData.ltId));
                }
                SyncVrDataBean syncVrDataBean = new SyncVrDataBean();
                syncVrDataBean.fetchTime = System.currentTimeMillis();
                VrPublisherIdentityCache.rememberVrResponses(
                        VrSettingActivity.this,
                        data.data
                );
                // The UPDATE code makes the handler call queryVr again with the saved time.
                DaoUtilsStore.getInstance().insertAllVrData(data.data, handler, VrSyncUtils.UPDATE_VR_DATA_CONTIUNE, syncVrDataBean);
            }

            @Override
            public void onFailure(Call<BaseResponseNew<VrResponeBeanPage>> call, Throwable t) {
                dismissLoading();
                isRequestVring = false;
                // The update time is left unchanged, so the next sync asks again from the same
                // time.
                showToast("VR数据同步失败，请退出App重试");
            }
        });
    }


    private long getVrDataUpdateTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE);
        // -1 when no time has ever been saved.
        return sharedPreferences.getLong("vr_update_time", -1);
    }
}
