/*
 * Requests the list of payment channels from the old map service, sending the device id and stored
 * token, and hands the result to GetChannleListCallBack. enqueue runs the call asynchronously, and
 * each outcome calls the callback once. The callback receives the list only when the body has data
 * and status 200; in every other case it receives null, so callers must handle null. Most failures
 * also show a short "获取支付渠道失败!" toast.
 */
package com.example.testmapbox.auth;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.data.ChannleListBean;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayUtils {

    public static void getProductList(Context context, GetChannleListCallBack callBack) {
        Call<BaseResponse<List<ChannleListBean>>> call = NetWorkUtils.getOldMapService().
            channleList(ImeiUtils.getIMEIDeviceId(context),
                MapSharePreUtils.getToken(context));
        call.enqueue(new Callback<BaseResponse<List<ChannleListBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ChannleListBean>>> call,
                                   Response<BaseResponse<List<ChannleListBean>>> response) {
                // A missing body or missing data counts as failure before the status is looked at.
                if (response.body() == null || response.body().getData() == null) {
                    Toast.makeText(context, "获取支付渠道失败!", Toast.LENGTH_SHORT).show();
                    callBack.getChannleList(null);
                    return;
                }
                // Status 200 is the only success code; any other status sends null.
                if (response.body().getStatus() == 200) {
                    List<ChannleListBean> channleListBeans = response.body().getData();
                    if (channleListBeans != null) {
                        callBack.getChannleList(channleListBeans);
                    } else {
                        Toast.makeText(context, "获取支付渠道失败!", Toast.LENGTH_SHORT).show();
                        callBack.getChannleList(null);
                    }
                } else {
                    // The toast appears only when the server gave no description; with a
                    // description, the callback still receives null but no toast is shown here.
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        Toast.makeText(context, "获取支付渠道失败!", Toast.LENGTH_SHORT).show();
                    }
                    callBack.getChannleList(null);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<List<ChannleListBean>>> call, Throwable t) {
                // Covers network errors and response conversion failures, which are reported the
                // same way as a bad response.
                Toast.makeText(context, "获取支付渠道失败!", Toast.LENGTH_SHORT).show();
                callBack.getChannleList(null);
            }
        });

    }

    public interface GetChannleListCallBack {
        public void getChannleList(List<ChannleListBean> channleListBeans);
    }
}
