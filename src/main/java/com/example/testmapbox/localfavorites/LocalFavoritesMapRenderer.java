/*
 * Loads the saved local favorites off the main thread and draws them on a Mapbox style as three
 * GeoJSON source and layer pairs: filled areas, lines, and pins with name labels. bind reads the
 * repository on one background thread and converts the snapshot with LocalFavoritesGeoJsonBuilder.
 * It then posts bindPrepared to the main looper, which removes earlier copies and adds fresh
 * sources and layers. A shared generation counter links these steps: each bind and each clear
 * increments it, and pending work whose captured number no longer matches stops at its next check.
 */
package com.example.testmapbox.localfavorites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.R;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.image.ImageExtensionImpl;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalFavoritesMapRenderer {

    public static final String AREA_SOURCE = "local_favorite_area_source";
    public static final String LINE_SOURCE = "local_favorite_line_source";
    public static final String POINT_SOURCE = "local_favorite_point_source";
    public static final String AREA_LAYER = "local_favorite_area_layer";
    public static final String LINE_LAYER = "local_favorite_line_layer";
    public static final String POINT_LAYER = "local_favorite_point_layer";

    private static final String PIN = "local_favorite_pin";
    /**
     * A single worker thread, so repository loads run one after another in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Incremented by every bind and clear. Queued or posted work compares the value it captured
     * with the current one to tell whether it has been superseded.
     */
    private static final AtomicLong GENERATION = new AtomicLong();

    /**
     * Called on the main thread after the layers are added, and only while the request is still
     * current and the style is valid.
     */
    public interface OnBoundListener {
        void onBound(@NonNull LocalFavoritesSnapshot snapshot);
    }

    private LocalFavoritesMapRenderer() {
    }

    public static void bind(@Nullable final Style style, @Nullable Context context) {
        bind(style, context, null);
    }

    public static void bind(
            @Nullable final Style style,
            @Nullable Context context,
            @Nullable final OnBoundListener listener
    ) {
        // Returns without touching the counter, so an earlier pending bind is not cancelled by a
        // call with null arguments.
        if (style == null || context == null) {
            return;
        }
        // Incrementing before submitting invalidates every earlier bind. Example: bind A captures
        // 1 and bind B captures 2. When A's load finishes, the counter reads 2, so A returns
        // before building any GeoJSON.
        final long generation = GENERATION.incrementAndGet();
        // The task captures the application context when there is one, so the queued lambda does
        // not keep the caller's context reachable.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EXECUTOR.execute(() -> {
            try {
                LocalFavoritesSnapshot snapshot = new LocalFavoritesRepository(appContext).load();
                // Checked after the load, which may take a while, so a superseded request skips
                // the GeoJSON build and the post.
                if (generation != GENERATION.get()) {
                    return;
                }
                LocalFavoritesGeoJsonBuilder.Result result = LocalFavoritesGeoJsonBuilder.build(snapshot);
                MAIN.post(() -> bindPrepared(style, appContext, generation, snapshot, result, listener));
            } catch (Exception e) {
                Log.e("LocalFavoritesMap", "Unable to load local favorites", e);
            }
        });
    }

    public static void clear(@Nullable Style style) {
        // Incremented even when the style is null, so any bind still loading or posted is dropped.
        GENERATION.incrementAndGet();
        if (style == null) {
            return;
        }
        try {
            remove(style);
        } catch (Exception e) {
            Log.w("LocalFavoritesMap", "Unable to clear local layers", e);
        }
    }

    private static void bindPrepared(
            @NonNull Style style,
            @NonNull Context context,
            long generation,
            @NonNull LocalFavoritesSnapshot snapshot,
            @NonNull LocalFavoritesGeoJsonBuilder.Result result,
            @Nullable OnBoundListener listener
    ) {
        // Checked again on the main thread, because a newer bind or a clear may have happened
        // while this task waited in the queue.
        if (generation != GENERATION.get()) {
            return;
        }
        try {
            // If the style was replaced or has not finished loading, nothing is drawn and the
            // listener is not called.
            if (!style.isValid() || !style.isStyleLoaded()) {
                return;
            }
            // The point source existing signals that an earlier bind already added the pin image
            // to this style. remove() drops sources and layers but not the image, so bindPin is
            // called only when that source was absent, as on a first bind or after clear.
            boolean pinWasReady = style.styleSourceExists(POINT_SOURCE);
            remove(style);
            if (!pinWasReady) {
                bindPin(style, context);
            }
            // Area, then line, then point. Area and line are each inserted directly below the same
            // collection layer, so the line lands above the area. The point layer is added last,
            // on top of the style.
            bindArea(style, result.areas);
            bindLine(style, result.lines);
            bindPoint(style, result.points);
            // Generation and validity are checked once more before notifying, so the listener only
            // hears about a bind that is still current on a live style.
            if (listener != null && generation == GENERATION.get() && style.isValid()) {
                listener.onBound(snapshot);
            }
        } catch (Exception e) {
            Log.e("LocalFavoritesMap", "Unable to bind local favorites", e);
        }
    }

    /**
     * The source is bound before the layer because the layer refers to it by id. A bottom anchor
     * puts the pin tip on the coordinate. Allowing overlap keeps pins from being hidden by
     * collision, and the label reads each feature's name property.
     */
    private static void bindPoint(@NonNull Style style, @NonNull List<Feature> features) {
        GeoJsonSource source = new GeoJsonSource(
                new GeoJsonSource.Builder(POINT_SOURCE));
        source.featureCollection(FeatureCollection.fromFeatures(features));
        source.bindTo(style);

        SymbolLayer layer = new SymbolLayer(POINT_LAYER, POINT_SOURCE);
        layer.iconImage(PIN);
        layer.iconAnchor(IconAnchor.BOTTOM);
        layer.iconAllowOverlap(true);
        layer.textField(Expression.get("name"));
        FavoriteMarkerLabelStyle.apply(layer);
        layer.bindTo(style);
    }

    /**
     * Colour, width and opacity come from each feature's own properties rather than fixed values.
     */
    private static void bindLine(@NonNull Style style, @NonNull List<Feature> features) {
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder(LINE_SOURCE));
        source.featureCollection(FeatureCollection.fromFeatures(features));
        source.bindTo(style);

        LineLayer layer = new LineLayer(LINE_LAYER, LINE_SOURCE);
        layer.lineColor(Expression.get("lineColor"));
        layer.lineWidth(Expression.get("lineWidth"));
        layer.lineOpacity(Expression.get("lineOpacity"));
        layer.lineCap(LineCap.ROUND);
        layer.lineJoin(LineJoin.ROUND);
        LayerPosition position = below(style);
        if (position == null) {
            layer.bindTo(style);
        } else {
            layer.bindTo(style, position);
        }
    }

    /**
     * The fill outline reuses each feature's lineColor property, so an area's edge matches its
     * line colour.
     */
    private static void bindArea(@NonNull Style style, @NonNull List<Feature> features) {
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder(AREA_SOURCE));
        source.featureCollection(FeatureCollection.fromFeatures(features));
        source.bindTo(style);

        FillLayer layer = new FillLayer(AREA_LAYER, AREA_SOURCE);
        layer.fillColor(Expression.get("fillColor"));
        layer.fillOpacity(Expression.get("fillOpacity"));
        layer.fillOutlineColor(Expression.get("lineColor"));
        LayerPosition position = below(style);
        if (position == null) {
            layer.bindTo(style);
        } else {
            layer.bindTo(style, position);
        }
    }

    /**
     * Tries the three collection layer ids in order and returns a position below the first one
     * present. Null tells the caller to add the layer on top.
     */
    @Nullable
    private static LayerPosition below(@NonNull Style style) {
        for (String layerId : new String[]{
                "self_collection_layer_id",
                "collection_layer_id",
                "dl_collection_layer_id"}) {
            if (style.styleLayerExists(layerId)) {
                return new LayerPosition(null, layerId, null);
            }
        }
        return null;
    }

    /**
     * Layers are removed before sources because a source still used by a layer cannot be removed.
     * The exists checks make repeated calls harmless.
     */
    private static void remove(@NonNull Style style) {
        if (style.styleLayerExists(POINT_LAYER)) {
            style.removeStyleLayer(POINT_LAYER);
        }
        if (style.styleLayerExists(LINE_LAYER)) {
            style.removeStyleLayer(LINE_LAYER);
        }
        if (style.styleLayerExists(AREA_LAYER)) {
            style.removeStyleLayer(AREA_LAYER);
        }
        if (style.styleSourceExists(POINT_SOURCE)) {
            style.removeStyleSource(POINT_SOURCE);
        }
        if (style.styleSourceExists(LINE_SOURCE)) {
            style.removeStyleSource(LINE_SOURCE);
        }
        if (style.styleSourceExists(AREA_SOURCE)) {
            style.removeStyleSource(AREA_SOURCE);
        }
    }

    /**
     * If the resource fails to decode, no image is added. The symbol layer then has no icon to
     * show, and its labels still render.
     */
    private static void bindPin(@NonNull Style style, @NonNull Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.red_marker);
        if (bitmap == null) {
            return;
        }
        ImageExtensionImpl.Builder builder =
                new ImageExtensionImpl.Builder(PIN);
        builder.bitmap(bitmap);
        new ImageExtensionImpl(builder).bindTo(style);
    }
}
