package com.example.testmapbox;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options type that GlideRequests stores.
 */
public final class GlideOptions extends RequestOptions {
}
