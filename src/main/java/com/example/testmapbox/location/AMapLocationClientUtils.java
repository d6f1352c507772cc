/*
 * Runs one-shot AMap location requests. startLocation builds a client that asks for a single
 * high-accuracy fix with address details and sends each result straight to the caller's listener.
 * destroy stops and releases that client. The static city, latitude and longitude fields are not
 * written here; isLocationSuccess only reads the two coordinates.
 */
package com.example.testmapbox.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位；最近一次定位到的城市和经纬度保存在静态字段中
 */
public class AMapLocationClientUtils {

    public static String city = "";
    public static double latitude;
    public static double longitude;

    private AMapLocationClient mLocationClient;

    /** 发起一次定位；客户端创建失败时以 null 回调 */
    public void startLocation(AMapLocationListener listener, Context context) {
        try {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // The listener gets null when the client cannot be built, so every listener must
            // handle a null location.
            listener.onLocationChanged(null);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    public void destroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Clearing the reference makes a second destroy call do nothing.
            mLocationClient = null;
        }
    }

    /** 是否已定位到经纬度 */
    public static boolean isLocationSuccess() {
        // Both fields start at 0, so a fix exactly at 0,0 counts as no fix.
        return latitude != 0 || longitude != 0;
    }
}
