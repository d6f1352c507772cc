/*
 * Lazily builds the single Retrofit implementation of ContributionService behind a feature switch.
 * getService checks isEnabled, then creates the service once using double-checked locking on a
 * volatile field. createRetrofit configures OkHttp timeouts and an interceptor that adds Accept,
 * device-id and login-token headers to each request. With isEnabled returning false, getService
 * throws IllegalStateException before any client is built, so callers check the switch first.
 */
package com.example.testmapbox.contribution;

import android.text.TextUtils;

import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ContributionNetwork {
    /**
     * Is volatile so a thread that sees it non-null outside the lock also sees a fully built
     * service.
     */
    private static volatile ContributionService service;

    private ContributionNetwork() {
    }

    public static ContributionService getService() {
        if (!isEnabled()) {
            throw new IllegalStateException("Points feature is disabled for this build");
        }
        if (service == null) {
            synchronized (ContributionNetwork.class) {
                // The second check inside the lock keeps two threads that both passed the first
                // check from building two services.
                if (service == null) {
                    service = createRetrofit().create(ContributionService.class);
                }
            }
        }
        return service;
    }

    private static Retrofit createRetrofit() {
        // Checks the switch again, so this method refuses to build networking objects even if
        // called on its own.
        if (!isEnabled()) {
            throw new IllegalStateException("Points feature is disabled for this build");
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new AuthHeadersInterceptor())
                .build();
        String baseUrl = "";
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("Enabled points feature has no API base URL");
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    /** The feature kill switch checked before constructing networking objects. */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Runs on every request made through the shared client. It reads the device id and stored
     * token through the application instance each time, so a changed login token is picked up
     * without rebuilding the client.
     */
    private static final class AuthHeadersInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .header("Accept", "application/json")
                    .header("X-Device-Id", ImeiUtils.getIMEIDeviceId(MapApplication.getInstances()));

            String token = MapSharePreUtils.getStoredLoginToken(MapApplication.getInstances());
            // Adds the stored token only when the call has no Authorization header of its own.
            // This way the ContributionService methods that take an explicit token keep that
            // value.
            if (TextUtils.isEmpty(request.header("Authorization")) && !TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
            return chain.proceed(builder.build());
        }
    }
}
