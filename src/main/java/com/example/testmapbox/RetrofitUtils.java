/*
 * Builds the Retrofit client for MapService and caches the created service in a static field that
 * later calls reuse. Requests first pass through LoginInterceptor and then through a header
 * interceptor. That interceptor adds the OS type, device id, channel, OAID and IMEI, read from the
 * application's stored data. Debug header logging is added only when addDebugHttpLogging gets
 * true, and initRetrofit passes false.
 */
package com.example.testmapbox;

import com.example.testmapbox.http.LoginInterceptor;
import com.example.testmapbox.utils.DeviceIdUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    public static MapService mapService;

    public static MapService getMapService() {
        // Built on first use. The field is public, so setting it back to null makes the next call
        // build a new service.
        if (mapService == null) {
            mapService = initRetrofit().create(MapService.class);
        }
        return mapService;
    }

    public static Retrofit initRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Passing false returns early, so no logging interceptor is added to this client.
        addDebugHttpLogging(builder, false);
        // OkHttp runs application interceptors in the order they are added, so LoginInterceptor
        // sees the request before the extra headers are attached.
        builder.addInterceptor(new LoginInterceptor());
        builder.addInterceptor(getHeaderIntercepter());
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }


    static void addDebugHttpLogging(OkHttpClient.Builder builder,boolean isDebug) {
        if (!isDebug) {
            return;
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(httpLoggingInterceptor);
    }



    private static Interceptor getHeaderIntercepter() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                // The values are read again for every request, so values stored later appear on
                // the next call. addHeader appends and does not replace an existing header of the
                // same name.
                Request appendRequest = request.newBuilder()
                        .addHeader("osType", "android")
                        .addHeader("advertId", DeviceIdUtil.getAndroidIdNew(MapApplication.getInstances()))
                        .addHeader("channle",MapSharePreUtils.getChannleData(MapApplication.getInstances()))
                        .addHeader("oaid",MapSharePreUtils.getOaidData(MapApplication.getInstances()))
                        .addHeader("imei",MapSharePreUtils.getImeiData(MapApplication.getInstances()))
                        .build();

                return chain.proceed(appendRequest);
            }
        };
    }
}
