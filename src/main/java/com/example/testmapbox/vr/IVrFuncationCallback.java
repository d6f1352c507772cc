/*
 * Contract through which VR views reach their host: map view and map access, auto-playing a
 * VrResponse, and hiding the VR function view.
 */
package com.example.testmapbox.vr;

import com.example.testmapbox.VrResponse;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;

public interface IVrFuncationCallback {
    void vrClickShoucang();

    void VrDingwei();

    void gotumyvr();

    MapView getMapView();

    MapboxMap getMapboxMap();

    void autoPlayVr(VrResponse vrResponse);

    void hideVrFuncationView();
}
