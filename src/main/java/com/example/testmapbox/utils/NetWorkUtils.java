/*
 * Keeps a single Retrofit built by RetrofitUtils and hands out service proxies from it, rebuilding
 * it whenever Constants.getBaseUrl() changes. Every getter goes through getRetrofit first.
 * Services created after a base URL switch therefore use the new address, while proxies made
 * earlier keep the old one.
 */
package com.example.testmapbox.utils;

import com.example.testmapbox.Constants;
import com.example.testmapbox.MapService;
import com.example.testmapbox.RetrofitUtils;

import retrofit2.Retrofit;

/**
 * 后端接口入口。Retrofit 与 RetrofitUtils 的构建方式相同（登录拦截器 + 公共请求头 + Gson），
 * 基础地址取 Constants.getBaseUrl()，地址改变时重新构建。
 */
public class NetWorkUtils {

    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * synchronized stops two threads from building at the same time; switching from address A to
     * address B replaces the instance on the next call.
     */
    static synchronized Retrofit getRetrofit() {
        String currentBaseUrl = Constants.getBaseUrl();
        // baseUrl starts null, so the first call always builds. Calling equals on currentBaseUrl
        // requires getBaseUrl never to return null.
        if (retrofit == null || !currentBaseUrl.equals(baseUrl)) {
            retrofit = RetrofitUtils.initRetrofit();
            baseUrl = currentBaseUrl;
        }
        return retrofit;
    }

    /** 旧接口（Authorization 头） */
    public static MapService getOldMapService() {
        return getRetrofit().create(MapService.class);
    }

    /** 新接口（X-Token-Authorization 头） */
    public static MapNewService getMapService() {
        return getRetrofit().create(MapNewService.class);
    }

    /** 文件管理（pc/v1/...）接口，与新接口同一服务 */
    public static MapNewService getFileMapService() {
        return getRetrofit().create(MapNewService.class);
    }
}
