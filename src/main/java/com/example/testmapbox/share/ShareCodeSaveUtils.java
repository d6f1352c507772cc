/*
 * Resolves a share code through the server and saves what it refers to. shareCollect fetches the
 * marker groups behind a code and appends them to the locally cached list under the key
 * cache_user_list. shareKejian sends the code together with the current user id, and shows a
 * directory dialog when the server answers 410. Both methods reject an empty code before making
 * any request. Both pass the device id and token as the first two request arguments, and they
 * report each outcome with a Toast from Retrofit's asynchronous callbacks.
 */
package com.example.testmapbox.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.MmkvCacheUtil;
import com.example.testmapbox.draw.GetShareChildKjDirDialog;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareCodeSaveUtils {
    /**
     * 保存收藏
     */
   static  public void shareCollect(Context mContext, String shareCode) {
       // An empty or null code only shows a Toast and returns, without any network call.
       if(TextUtils.isEmpty(shareCode)){
           Toast.makeText(mContext,"收藏码为空",Toast.LENGTH_SHORT).show();
           return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("shareCode", shareCode);
        NetWorkUtils.getOldMapService().getByShareCode(ImeiUtils.getIMEIDeviceId(mContext),MapSharePreUtils.getToken(mContext),map).enqueue(new Callback<BaseResponse<List<MarkGroupBeanNew>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MarkGroupBeanNew>>> call, Response<BaseResponse<List<MarkGroupBeanNew>>> response) {
            // A missing body or missing data shows 数据为空. Only a body that has data reaches the
            // status check, so a non-200 status that still carries data gives the failure Toast.
            if(response.body()!=null&&response.body().getData()!=null){
                if(response.body().getStatus()==200&&response.body().getData()!=null){
                    List<MarkGroupBeanNew> sharedGroups = response.body().getData();
                    // Groups are appended, not merged, so saving the same code twice adds its
                    // groups twice. For example, a cache of 3 groups plus a response of 2 becomes
                    // 5 entries, written back in one saveList call.
                    ArrayList<MarkGroupBeanNew> markGroupBeanNews = MmkvCacheUtil.getList("cache_user_list", MarkGroupBeanNew.class);
                    for(int i=0;i<sharedGroups.size();i++){
                        markGroupBeanNews.add(sharedGroups.get(i));
                    }
                    MmkvCacheUtil.saveList("cache_user_list",markGroupBeanNews);
                    Toast.makeText(mContext,"保存收藏成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext,"保存收藏失败",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(mContext,"数据为空",Toast.LENGTH_SHORT).show();
            }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MarkGroupBeanNew>>> call, Throwable t) {
                // Network and conversion failures show the same Toast as a non-200 status.
                Toast.makeText(mContext,"保存收藏失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     *保存课程
     */
    static public void shareKejian(Context mContext,String share_code ) {
        if(TextUtils.isEmpty(share_code)){
            Toast.makeText(mContext,"课程码为空",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The user id is read from MapSharePreUtils at call time and sent alongside the code.
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        map.put("share_code", share_code);
        NetWorkUtils.getMapService().adminGetDrawingFromShareCode(ImeiUtils.getIMEIDeviceId(mContext),MapSharePreUtils.getToken(mContext),map).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                // A null body, which Retrofit gives for non-2xx HTTP statuses, ends silently with
                // no Toast.
                if(response.body()==null){
                    return;
                }
                Log.d("保存课程","====="+response.body().getMessage());
                if(response.body().getCode()==200){
                    Toast.makeText(mContext,"保存课程成功",Toast.LENGTH_SHORT).show();
                }else if(response.body().getCode()==410){
                    Toast.makeText(mContext,"该分享码属于子课件，请选择目录",Toast.LENGTH_SHORT).show();
                    GetShareChildKjDirDialog getShareChildKjDirDialog = new GetShareChildKjDirDialog(mContext);
                    getShareChildKjDirDialog.mShareCode = share_code;
                    getShareChildKjDirDialog.show();
                }else {
                    Toast.makeText(mContext,"保存课程失败,请重试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                Toast.makeText(mContext,"保存课程失败,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
