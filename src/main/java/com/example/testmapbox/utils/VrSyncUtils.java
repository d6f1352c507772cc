/*
 * Downloads VR records page by page into the local database and reports each step to a Handler.
 * With no stored sync time, syncVr wipes the table and calls queryVrPage; otherwise it calls
 * queryVr with that time. Each usable page is parsed, cached through VrPublisherIdentityCache and
 * passed to insertAllVrData. It goes with a CONTIUNE code and a SyncVrDataBean holding the next
 * page number. Failures, and the empty page that ends a run, go through syncFinish or
 * updateFinish, which send a FINISH code and save the time only on success.
 */
package com.example.testmapbox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.example.testmapbox.DataUtils;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.vr.SyncVrDataBean;
import com.example.testmapbox.vr.VrPublisherIdentityCache;
import com.example.testmapbox.vr.VrResponeBeanPage;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 同步VR数据
 */
public class VrSyncUtils {
    //insert vr数据分页同步结束
    public static final int INSERT_VR_DATA_FINISH = 0x1111;
    //更新vr数据分页同步结束
    public static final int UPDATE_VR_DATA_FINISH = 0x1112;
    //insert vr数据分页同步未结束，继续同步
    public static final int INSERT_VR_DATA_CONTIUNE = 0x1113;
    //更新vr数据分页同步未结束，继续同步
    public static final int UPDATE_VR_DATA_CONTIUNE = 0x1114;


    /**
     * A stored time of -1 means none was saved, and in that case all VR rows are deleted before
     * page is requested.
     */
    public static void syncVr(int page, Context context, Handler handler) {
        long vrDataUpdateTime = getVrDataUpdateTime(context);
        //-1查询更新所有的VR数据，否则查询某个时间之后的更新数据。
        if (vrDataUpdateTime == -1) {
            DaoUtilsStore.getInstance().deleteAllVrData();
            //更新vr数据
            queryVrPage(page, context, handler);
        } else {
            queryVr(vrDataUpdateTime, page, context, handler);
        }
    }

    public static void queryVrPage(int page, Context context, Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(1000));
        NetWorkUtils.getMapService().getDataByPage(ImeiUtils.getIMEIDeviceId(context),
                MapSharePreUtils.getToken(context), params).enqueue(new Callback<BaseResponseNew<VrResponeBeanPage>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<VrResponeBeanPage>> call, Response<BaseResponseNew<VrResponeBeanPage>> response) {
                if (response.body() == null) {
                    Message message = Message.obtain();
                    message.what = INSERT_VR_DATA_FINISH;
                    // A missing body reports failure with fetchTime -1, the same marker the finish
                    // helpers use, and saves no sync time.
                    message.obj = createSyncVrDataBean(page, "VR数据同步失败，请退出App重试!", -1);
                    handler.sendMessage(message);
                    return;
                }
                if (response.body().getCode() == 200) {
                    VrResponeBeanPage data = response.body().getData();
                    // Only the first record's state is checked; a page whose first record is not
                    // state "1" is treated like an empty one.
                    if (data != null && data.data != null && !data.data.isEmpty() && TextUtils.equals(data.data.get(0).state, "1")) {
                        for (VrResponse vrResponse : data.data) {
                            // A bad id skips setDb_id, and a bad id, gtId or ltId sets both
                            // coordinates to 0, so one malformed record doesn't stop the page.
                            try {
                                vrResponse.setDb_id(Long.parseLong(vrResponse.id));
                                //获取gtId和ltId
                                vrResponse.setGtIdDouble(Double.parseDouble(vrResponse.gtId));
                                vrResponse.setLtIdDouble(Double.parseDouble(vrResponse.ltId));
                            } catch (Exception e) {
                                e.printStackTrace();
                                vrResponse.setGtIdDouble(0d);
                                vrResponse.setLtIdDouble(0d);
                            }
                        }
                        Log.v("djskdjskdjskj", "page=" + page + "---size=" + data.data.size());
                        VrPublisherIdentityCache.rememberVrResponses(context, data.data);
                        //插入数据库
                        final List<VrResponse> vrResponses = data.data;
                        // The bean carries page + 1 and the current time, so the
                        // INSERT_VR_DATA_CONTIUNE message names the page to fetch next.
                        DaoUtilsStore.getInstance().insertAllVrData(vrResponses, handler, INSERT_VR_DATA_CONTIUNE, createSyncVrDataBean(page + 1, "", System.currentTimeMillis()));
                    } else {
                        // An empty page after page 1 counts as success and saves the time. An
                        // empty first page is reported with the plain "VR无数据" text and no time
                        // saved.
                        syncFinish(page, "VR无数据", handler, context);
                    }
                } else {
                    syncFinish(page, "VR数据同步失败，请退出App重试", handler, context);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<VrResponeBeanPage>> call, Throwable t) {
                syncFinish(page, "VR数据同步失败，请退出App重试", handler, context);
            }
        });
    }

    public static void queryVr(long vrUpdateTime, int page, Context context, Handler handler) {
        Map<String, String> params = new HashMap<>();
        // The cut-off is the saved System.currentTimeMillis value, sent as a decimal string of
        // milliseconds.
        params.put("update_time", String.valueOf(vrUpdateTime));
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(1000));
        NetWorkUtils.getMapService().getDataByPage(ImeiUtils.getIMEIDeviceId(context),
                MapSharePreUtils.getToken(context), params).enqueue(new Callback<BaseResponseNew<VrResponeBeanPage>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<VrResponeBeanPage>> call, Response<BaseResponseNew<VrResponeBeanPage>> response) {
                // A missing body and a non-200 code both end the update as a failure.
                if (response.body() == null || response.body().getCode()!=200) {
                    updateFinish(page,"VR数据同步失败，请退出App重试",handler,context);
                    return;
                }
                if (response.body().getCode() == 200) {
                    VrResponeBeanPage data = response.body().getData();
                    if (data != null && data.data != null && !data.data.isEmpty() && TextUtils.equals(data.data.get(0).state, "1")) {
                        for (VrResponse vrResponse : data.data) {
                            vrResponse.setDb_id(Long.parseLong(vrResponse.id));
                            //获取gtId和ltId
                            vrResponse.setGtIdDouble(Double.parseDouble(vrResponse.gtId));
                            vrResponse.setLtIdDouble(Double.parseDouble(vrResponse.ltId));
                        }
                        SyncVrDataBean syncVrDataBean = createSyncVrDataBean(page + 1, "", System.currentTimeMillis());
                        // The bean keeps the original cut-off, so the next page can be requested
                        // with the same update_time.
                        syncVrDataBean.updateTime = vrUpdateTime;
                        //保存数据
                        VrPublisherIdentityCache.rememberVrResponses(context, data.data);
                        //更新数据库
                        final List<VrResponse> vrResponses = data.data;
                        DaoUtilsStore.getInstance().insertAllVrData(vrResponses, handler, UPDATE_VR_DATA_CONTIUNE, syncVrDataBean);
                    } else {
                        // Also reached when records come back but the first is not state "1";
                        // after page 1 this counts as success.
                        updateFinish(page, "已是更新数据", handler, context);
                    }
                }
                else {
                    updateFinish(page,"已是更新数据",handler,context);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<VrResponeBeanPage>> call, Throwable t) {
                updateFinish(page,"VR数据同步失败，请退出App重试",handler,context);
            }
        });

    }

    /**
     * Success needs both a page other than 1 and the exact "已是更新数据" text; it then sends
     * "VR数据同步成功!" with the current time and saves that time. An update with no changes returns
     * nothing on page 1, so that message carries "已是更新数据" with -1, and the saved time stays as it
     * was.
     */
    private static void updateFinish(int page,String error,Handler handler,Context context){
        Message message = Message.obtain();
        message.what = UPDATE_VR_DATA_FINISH;
        if (page != 1 && TextUtils.equals(error, "已是更新数据")) {
            message.obj = createSyncVrDataBean(page, "VR数据同步成功!", System.currentTimeMillis());
            updateVrUpdateTime(context, System.currentTimeMillis());
        } else {
            message.obj = createSyncVrDataBean(page, error, -1);
        }
        handler.sendMessage(message);
    }

    /**
     * 同步停止
     *
     * @param page
     * @param error 错误信息
     */
    private static void syncFinish(int page, String error, Handler handler, Context context) {
        Message message = Message.obtain();
        message.what = INSERT_VR_DATA_FINISH;
        // As in updateFinish, success needs a page other than 1 plus the exact "VR无数据" text; every
        // other case is reported with fetchTime -1.
        if (page != 1 && TextUtils.equals(error, "VR无数据")) {
            message.obj = createSyncVrDataBean(page, "VR数据同步成功!", System.currentTimeMillis());
            updateVrUpdateTime(context, System.currentTimeMillis());
        } else {
            message.obj = createSyncVrDataBean(page, error, -1);
        }
        handler.sendMessage(message);
    }

    private static void updateVrUpdateTime(Context context, long updateTime) {
        // Mode 0 is MODE_PRIVATE, and apply writes in the background; getVrDataUpdateTime reads
        // the same file and key.
        SharedPreferences userInfo = context.getSharedPreferences("user_point_visable", 0);
        SharedPreferences.Editor edit = userInfo.edit();
        edit.putLong("vr_update_time", updateTime);
        edit.apply();
    }

    public static SyncVrDataBean createSyncVrDataBean(int page, String error, long updateTime) {
        SyncVrDataBean syncDataBean = new SyncVrDataBean();
        syncDataBean.page = page;
        syncDataBean.errorMsg = error;
        // Here fetchTime is the time in milliseconds, or -1 on failure.
        syncDataBean.fetchTime = updateTime;
        return syncDataBean;
    }

    //获取VR数据更新时间
    private static long getVrDataUpdateTime(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("user_point_visable", 0);
        return userInfo.getLong("vr_update_time", -1);
    }

    /**
     * Compares only the day of the year and ignores the year. A stored time of 1 March 23:59
     * counts as more than a day old at 2 March 00:01. A stored 31 December read on 1 January the
     * next year does not.
     */
    public static boolean isMoreOneDays(String fetchTime){
        Calendar updatecal  =  Calendar.getInstance();
        long parseLong = DataUtils.parseLong(fetchTime);
        updatecal.setTime(new Date(parseLong));
        int updateday = updatecal.get(Calendar.DAY_OF_YEAR);
        Calendar nowcal  =  Calendar.getInstance();
        long now = System.currentTimeMillis();
        nowcal.setTime(new Date(now));
        int nowday = nowcal.get(Calendar.DAY_OF_YEAR);
        if (nowday>updateday) {
            return true;
        }
        return false;
    }
}
