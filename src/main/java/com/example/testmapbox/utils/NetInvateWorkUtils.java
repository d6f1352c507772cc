/*
 * Creates MapInvateNewService proxies from the Retrofit instance that NetWorkUtils shares. Each
 * call to either method builds a new proxy of the same interface.
 */
package com.example.testmapbox.utils;

/**
 * 邀请、订单与支付接口入口，与 NetWorkUtils 共用同一 Retrofit
 */
public class NetInvateWorkUtils {

    public static MapInvateNewService getMapService() {
        return NetWorkUtils.getRetrofit().create(MapInvateNewService.class);
    }

    public static MapInvateNewService getInvateMapService() {
        return NetWorkUtils.getRetrofit().create(MapInvateNewService.class);
    }
}
