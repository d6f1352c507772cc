/*
 * Downloads Mapbox streets data for offline use around one point. The constructor creates a tile
 * store that carries the access token, and an offline manager built from map options centred on
 * the given point at zoom 12. downLoadData then starts two independent loads, a style pack for the
 * streets style and a tile region covering the point, and neither waits for the other. Only the
 * tile region result is reported, as a log line saying whether the load failed.
 */
package com.example.testmapbox;

import android.content.Context;
import android.util.Log;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;
import com.mapbox.common.OfflineSwitch;
import com.mapbox.common.TileRegion;
import com.mapbox.common.TileRegionCallback;
import com.mapbox.common.TileRegionError;
import com.mapbox.common.TileRegionLoadOptions;
import com.mapbox.common.TileRegionLoadProgress;
import com.mapbox.common.TileRegionLoadProgressCallback;
import com.mapbox.common.TileStore;
import com.mapbox.common.TilesetDescriptor;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.GlyphsRasterizationMode;
import com.mapbox.maps.MapInitOptions;
import com.mapbox.maps.OfflineManager;
import com.mapbox.maps.StylePack;
import com.mapbox.maps.StylePackCallback;
import com.mapbox.maps.StylePackError;
import com.mapbox.maps.StylePackLoadOptions;
import com.mapbox.maps.StylePackLoadProgress;
import com.mapbox.maps.StylePackLoadProgressCallback;
import com.mapbox.maps.TilesetDescriptorOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapDownloadManager {

    private MapInitOptions mapInitOptions;
    private OfflineManager offlineManager;
    /**
     * Every download passes this same region id to the tile store.
     */
    private String tileRegionId = "myTileRegion";

    private TileStore mTileStore;


    public MapDownloadManager(Context context,Point point,String token) {
        mTileStore = TileStore.create();
        // The token is set on the store itself because tile region loads go through mTileStore
        // rather than through the offline manager.
        mTileStore.setOption("mapbox-access-token", Value.valueOf(token));

        mapInitOptions = new MapInitOptions(context);
        CameraOptions cameraOptions = new CameraOptions.Builder()
                .zoom(12.00)
                .center(point)
                .build();
        mapInitOptions.setCameraOptions(cameraOptions);
        offlineManager = new OfflineManager(mapInitOptions.getResourceOptions());
    }


    public void downLoadData(Point point) {
        // Marks the Mapbox network stack as connected so the loads below can reach the network.
        OfflineSwitch.getInstance().setMapboxStackConnected(true);
        HashMap<String, Value> metadata = new HashMap<>();
        Value styleTag = Value.valueOf("my-outdoors-style-pack");
        metadata.put("tag", styleTag);

        // IDEOGRAPHS_RASTERIZED_LOCALLY has CJK glyphs drawn on the device instead of downloaded
        // as glyph ranges, which keeps the style pack smaller.
        StylePackLoadOptions stylePackLoadOptions = new StylePackLoadOptions.Builder()
                .glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
                .metadata(Value.valueOf(metadata))
                .build();

        offlineManager.loadStylePack(
                "mapbox://styles/mapbox/streets-v11",
                stylePackLoadOptions,
                new StylePackLoadProgressCallback() {

                    @Override
                    public void run(StylePackLoadProgress stylePackLoadProgress) {
                    }
                },
                new StylePackCallback() {

                    @Override
                    public void run(Expected<StylePackError, StylePack> expected) {
                    }
                });


        // Zoom 0 to 16 bounds which tile levels are fetched for the style's tilesets.
        TilesetDescriptorOptions tilesetDescriptorOptions = new TilesetDescriptorOptions.Builder()
                .styleURI("mapbox://styles/mapbox/streets-v11")
                .minZoom((byte) 0)
                .maxZoom((byte) 16) //下载分辨率
                .build();


        TilesetDescriptor tilesetDescriptor = offlineManager.createTilesetDescriptor(tilesetDescriptorOptions);

        List<TilesetDescriptor> descriptors = new ArrayList<>();
        descriptors.add(tilesetDescriptor);
        HashMap<String, Value> regionMetadata = new HashMap<>();
        regionMetadata.put("tag", Value.valueOf("my-outdoors-tile-region"));

        // With a single point as the geometry, only the tiles that contain that point at each zoom
        // level are requested; acceptExpired lets tiles past their expiry still count instead of
        // failing the load.
        TileRegionLoadOptions tileRegionLoadOptions = new TileRegionLoadOptions.Builder()
                .geometry(point)
                .descriptors(descriptors)
                .metadata(Value.valueOf(regionMetadata))
                .acceptExpired(true)
                .build();

        mTileStore.loadTileRegion(
                tileRegionId,
                tileRegionLoadOptions,
                new TileRegionLoadProgressCallback() {
                    @Override
                    public void run(TileRegionLoadProgress tileRegionLoadProgress) {

                    }
                },
                new TileRegionCallback() {

                    @Override
                    public void run(Expected<TileRegionError, TileRegion> expected) {
                        // expected.isError() is true when the region failed to load; the loaded
                        // region itself is not inspected.
                        Log.v("xxxx", "TileRegionLoadProgress ----->" + expected.isError());
                    }
                });

    }


}
