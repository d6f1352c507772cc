/*
 * Keeps the server-supplied sales configuration as a static list of key/value entries that any
 * screen can read. saleConfig fetches the list in the background and replaces the stored list only
 * when the response has code 200 and non-null data. It then posts a GetConfigSuccessEvent so that
 * listeners can read the new values. Each getter resolves a fixed key through getValueByKey and
 * returns null until a fetch has succeeded or when the key is absent. The canShow flags start as
 * true, and no method in this class changes them.
 */
package com.example.testmapbox.finance;

import android.content.Context;
import android.text.TextUtils;

import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.event.GetConfigSuccessEvent;
import com.example.testmapbox.finance.bean.FinaceConfigBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceHelper {



    /**
     * Null until the first successful saleConfig response. Each later success replaces it as a
     * whole, and a failed or rejected request leaves the previous list in place.
     */
    public static List<FinaceConfigBean> list;
    public static boolean shouldRequestMap;


    public static String getYHXZ() {
        return getValueByKey("account_know");
    }

    public static String getFXZQ() {
        return getValueByKey("share_icon");
    }

    public static String getJiejingKfIcon() {
        return getValueByKey("jiejing_icon");
    }

    public static String getJiejingKfUrl() {
        return getValueByKey("jiejing_url");
    }

    /**
     * These three flags start as true, and nothing in this class writes them.
     */
    public static boolean canShowJjKf=true;

    public static boolean canShowVrKf=true;
    public static boolean canShowLpKf=true;

    public static String getLpKfIcon() {
        return getValueByKey("luopan_icon");
    }

    public static String getLpKfLink() {
        return getValueByKey("luopan_url");
    }

    public static String getVrKfIcon() {
        return getValueByKey("vr_service_icon");
    }

    public static String getVrKfLink() {
        return getValueByKey("vr_service_url");
    }





    public static String getZDTX(){
        return getValueByKey("min_withdraw");
    }
    public static String getTXSXF(){
        return getValueByKey("withdraw_commission");
    }

    public static String getZGTX(){
        return getValueByKey("max_withdraw");
    }

    public static String getVRJT(){
        return getValueByKey("screen_icon");
    }

    public static String getSaleWaitIcon(){
        return getValueByKey("sale_wait_icon");
    }
    public static String getShareIconLink(){
        return getValueByKey("share_icon_link");
    }
    /**
     * Returns true only when the value is exactly "0". A null value (config not loaded or key
     * missing) or any other value returns false, so the option stays visible by default.
     */
    public static boolean isHideWeiXinPay(){
        String s = getValueByKey("is_wx_pay");
        return TextUtils.equals(s,"0");//0  不显示微信支付
    }

    public static String getPayLayerKefuUrl() {
        return getValueByKey("map_config_customer_services_url");
    }


    /**
     * Returns the raw configured string without checking it, so callers decide what each value
     * means.
     */
    public static String getPayConfigSwitch(){
       return  getValueByKey("map_config_online_pay");
    }

    public static String getPayNotifyImg(){
        return getValueByKey("map_config_under_pay_img");
    }

    public static String getFssq(){
     return    getValueByKey("flight_apply_img");
    }

    /**
     * Scans the list in order and stops at the first entry whose key matches, so a duplicate key
     * later in the list is never seen. For example, with entries [("a","1"),("a","2")], looking up
     * "a" gives "1". The result is null when the list is not loaded, when no entry matches, or
     * when the matching entry's own value is null.
     */
    private static String getValueByKey(String  key){
        if (list==null){
            return null;
        }
        String value=null;
        for (int  j=0;j<list.size();j++){
            FinaceConfigBean  FinaceConfigBean=list.get(j);
            if (TextUtils.equals(key,FinaceConfigBean.key)){
                value=FinaceConfigBean.value;
                break;
            }
        }
        return  value;
    }


    /**
     * Reads the device id and token from the context when it is called, then queues the request
     * asynchronously and returns at once. On Android, Retrofit delivers the callback on the main
     * thread by default.
     */
    public  static void saleConfig(Context  context)  {
        Call<BaseNewResponse<List<FinaceConfigBean>>> saleConfig = NetWorkUtils.getMapService().saleConfig(ImeiUtils.getIMEIDeviceId(context), MapSharePreUtils.getToken(context));
        saleConfig.enqueue(new Callback<BaseNewResponse<List<FinaceConfigBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<FinaceConfigBean>>> call, Response<BaseNewResponse<List<FinaceConfigBean>>> response) {
                // Retrofit leaves body() null for non-2xx HTTP responses, so those end here
                // without touching the stored list.
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    if (response.body().data != null) {
                        // The list is swapped before the event is posted, so subscribers that
                        // react to the event already see the new values through the getters.
                        list = response.body().data;
                        GetConfigSuccessEvent  getConfigSuccessEvent=new GetConfigSuccessEvent();
                        EventBus.getDefault().post(getConfigSuccessEvent);
                    }
                }
            }
            // Network errors are ignored, and the getters keep serving whatever list was loaded
            // before, or null.
            @Override
            public void onFailure(Call<BaseNewResponse<List<FinaceConfigBean>>> call, Throwable t) {
            }
        });

    }

}
