/*
 * Declares Retrofit POST calls for payment, child binding and order creation, each returning a
 * BaseNewResponse around its own data type. Every call sends the device id and access token as
 * headers and a string map as the request body. Each method returns a Call that does nothing until
 * the caller executes or enqueues it.
 */
package com.example.testmapbox.utils;

import com.example.testmapbox.WxPayRespone;
import com.example.testmapbox.finance.bean.DrzOrderBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.pay.JhzfBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MapInvateNewService {

    @POST("api/app2mpPay")
    Call<BaseNewResponse<JhzfBean>> app2mpPay(@Header("deviceId") String deviceId, @Header("X-Token-Authorization") String accessToken, @Body HashMap<String, String> body);

    @POST("api/bindChild")
    Call<BaseNewResponse<String>> bindChild(@Header("deviceId") String deviceId, @Header("X-Token-Authorization") String accessToken, @Body Map<String, String> body);

    /**
     * weixinPay and alipay post to the same path with the same headers, so the two requests can
     * differ only through their body maps.
     */
    @POST("api/pay")
    Call<BaseNewResponse<WxPayRespone>> weixinPay(@Header("deviceId") String deviceId, @Header("X-Token-Authorization") String accessToken, @Body HashMap<String, String> body);

    @POST("api/pay")
    Call<BaseNewResponse<String>> alipay(@Header("deviceId") String deviceId, @Header("X-Token-Authorization") String accessToken, @Body HashMap<String, String> body);

    @POST("api/createOrder")
    Call<BaseNewResponse<DrzOrderBean.OrderInfoBean>> createOrder(@Header("deviceId") String deviceId, @Header("X-Token-Authorization") String accessToken, @Body Map<String, String> body);

}
