// Stand-in for Google VR panowidget (not served): the global touch-tracking switch.
package com.google.vr.sdk.widgets.common;

public class TrackingSensorsHelper {
    public static boolean enableTouchTracking = true;
}
