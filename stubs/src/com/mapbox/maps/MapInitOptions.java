// Stand-in for Mapbox Maps v10 (not served): options a MapView or OfflineManager is made with.
package com.mapbox.maps;

import android.content.Context;

public final class MapInitOptions {
    private final Context context;
    private final ResourceOptions resourceOptions = new ResourceOptions();
    private CameraOptions cameraOptions;

    public MapInitOptions(Context context) { this.context = context; }

    public Context getContext() { return context; }
    public ResourceOptions getResourceOptions() { return resourceOptions; }
    public CameraOptions getCameraOptions() { return cameraOptions; }
    public void setCameraOptions(CameraOptions cameraOptions) { this.cameraOptions = cameraOptions; }
}
