/*
 * Adds the stored login token as the Authorization header to each request that lacks one.
 */
package com.example.testmapbox.http;

import android.text.TextUtils;

import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求未带 Authorization 时，补上登录后保存的 token（SharedPreferences "token" 中的 access_token）；
 * 未登录时不加。
 */
public class LoginInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = MapSharePreUtils.getStoredLoginToken(MapApplication.getInstances());
        // A header set by the caller wins, and an empty token changes nothing; the token is looked
        // up on every request, so a fresh login applies at once.
        if (request.header("Authorization") == null && !TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("Authorization", token).build();
        }
        return chain.proceed(request);
    }
}
