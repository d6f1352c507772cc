/*
 * Allows the random and split controls only when neither a mobile-data confirmation nor a network
 * issue is pending.
 */
package com.example.testmapbox.vr;

public final class VrViewerControlsPolicy {

    private VrViewerControlsPolicy() {
    }

    public static boolean allowsRandomAndSplit(boolean mobileDataConfirmationPending,
            boolean networkIssuePending) {
        return !mobileDataConfirmationPending && !networkIssuePending;
    }
}
