/*
 * Builds an OkHttpClient whose DNS resolution goes through LegacyMediaDns, with otherwise default
 * settings.
 */
package com.example.testmapbox.media;

import okhttp3.OkHttpClient;

public final class LegacyMediaHttpClientFactory {

    private LegacyMediaHttpClientFactory() {
    }

    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .dns(new LegacyMediaDns())
                .build();
    }
}
