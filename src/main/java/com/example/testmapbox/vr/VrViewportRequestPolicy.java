/*
 * Picks the lightweight endpoint only when a viewport exists and the full endpoint is not forced.
 */
package com.example.testmapbox.vr;

public final class VrViewportRequestPolicy {

    private VrViewportRequestPolicy() {
    }

    public static boolean shouldUseLightweightEndpoint(boolean hasViewport, boolean forceFullEndpoint) {
        return hasViewport && !forceFullEndpoint;
    }
}
