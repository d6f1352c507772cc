/*
 * Subclasses Glide's RequestBuilder without adding any behaviour. Its package-private constructor
 * forwards the Glide instance, the request manager, the result class and the context unchanged to
 * the superclass, so only code in this package can create one.
 */
package com.example.testmapbox;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Typed request that GlideRequests builds for every as() call.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
