/*
 * Allows a dispatch only when both flags are true; either false blocks it.
 */
package com.example.testmapbox.vr;

public final class VrRecordingDispatchPolicy {
    private VrRecordingDispatchPolicy() {}

    public static boolean canDispatch(
            boolean dispatchMapMarkers,
            boolean dataSwitchEnabled
    ) {
        return dispatchMapMarkers && dataSwitchEnabled;
    }
}
