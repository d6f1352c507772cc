/*
 * Returns a MapNewService proxy built from the Retrofit that NetWorkUtils shares, so it follows
 * base URL changes.
 */
package com.example.testmapbox.utils;

/**
 * 地标搜索等新接口入口，与 NetWorkUtils 共用同一 Retrofit
 */
public class NetWorkUtilsNew {

    public static MapNewService getMapService() {
        return NetWorkUtils.getRetrofit().create(MapNewService.class);
    }
}
