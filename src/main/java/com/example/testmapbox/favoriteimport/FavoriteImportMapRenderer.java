/*
 * Shows imported favorites on a Mapbox style as three owned source and layer pairs: areas as
 * fills, lines as strokes and points as a recolored pin with a name label. bind reads every stored
 * batch on one background worker and builds the GeoJSON there. It then posts the finished lists to
 * the main thread, where bindPrepared replaces any previously bound layers. A shared generation
 * counter ties these steps together: each bind or clearOwnedLayers call bumps it, and loaded or
 * posted work whose number is no longer current is dropped, so only the latest request reaches the
 * map.
 */
package com.example.testmapbox.favoriteimport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.R;
import com.example.testmapbox.localfavorites.FavoriteMarkerLabelStyle;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.image.ImageExtensionImpl;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Binds imported favorites to their own Mapbox sources and layers.
 */
public final class FavoriteImportMapRenderer {
    private static final String TAG = "FavoriteImportMap";

    /**
     * Fixed ids let later binds and clearOwnedLayers find and remove exactly the sources and
     * layers this class added.
     */
    private static final String POINT_SOURCE = "favorite_import_point_source";
    private static final String POINT_LAYER = "favorite_import_point_layer";
    private static final String LINE_SOURCE = "favorite_import_line_source";
    private static final String LINE_LAYER = "favorite_import_line_layer";
    private static final String AREA_SOURCE = "favorite_import_area_source";
    private static final String AREA_LAYER = "favorite_import_area_layer";
    private static final String PIN_IMAGE = "favorite_import_pink_pin";

    /** Single worker so imported batches are loaded one at a time. */
    private static final ExecutorService LOAD_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Each bind and clearOwnedLayers call increments this counter, and queued work compares the
     * value it started with before touching the style or calling back.
     */
    private static final AtomicLong BIND_GENERATION = new AtomicLong();

    /**
     * Called on the main thread once the layers are on the style, with the same bundle list used
     * to build them.
     */
    public interface OnBoundListener {
        void onImportedLayersBound(@NonNull List<ImportBundle> bundles);
    }

    private FavoriteImportMapRenderer() { }

    public static void bind(@Nullable Style style, @Nullable Context context) {
        bind(style, context, null);
    }

    public static void bind(
            @Nullable Style style,
            @Nullable Context context,
            @Nullable OnBoundListener listener) {
        // A missing style or context does nothing and does not advance the generation, so an
        // earlier pending bind still completes.
        if (style == null || context == null) {
            return;
        }

        // The application context is kept so the queued task does not hold on to an Activity.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;
        long generation = BIND_GENERATION.incrementAndGet();
        LOAD_EXECUTOR.execute(() -> {
            try {
                List<ImportBundle> loadedBundles = Collections.emptyList();
                boolean callbackEligible = false;
                try {
                    loadedBundles = new FavoriteImportRepository(appContext).listBatches();
                    // A newer bind or clear started while this batch was loading, so this result
                    // is discarded and nothing is posted.
                    if (generation != BIND_GENERATION.get()) {
                        return;
                    }
                    callbackEligible = true;
                } catch (FavoriteImportException error) {
                    // On a read failure the bundle list stays empty and the layers are rebound
                    // with no features, but the listener is withheld.
                    Log.w(TAG, "Unable to read imported favorites: " + error.code, error);
                }

                // Building the features here keeps the GeoJSON work off the main thread, and the
                // same read-only snapshot goes to the listener.
                List<ImportBundle> snapshot = Collections.unmodifiableList(new ArrayList<>(loadedBundles));
                OnBoundListener activeListener = callbackEligible ? listener : null;
                FavoriteImportGeoJsonBuilder.Result layers =
                        FavoriteImportGeoJsonBuilder.build(snapshot);
                MAIN_HANDLER.post(() -> bindPrepared(style, appContext, generation,
                        layers.points, layers.lines, layers.areas, snapshot, activeListener));
            } catch (RuntimeException error) {
                // Unchecked failures while preparing are logged, and nothing is posted, so the map
                // stays as it was.
                Log.e(TAG, "Unable to prepare imported favorite layers", error);
            }
        });
    }

    public static void clearOwnedLayers(@Nullable Style style) {
        // Bumping the generation first makes any bind still loading, or queued on the main thread,
        // return without drawing.
        BIND_GENERATION.incrementAndGet();
        if (style == null) {
            return;
        }
        try {
            removeOwnedLayers(style);
        } catch (RuntimeException error) {
            Log.w(TAG, "Unable to clear imported layers", error);
        }
    }

    private static void bindPrepared(
            Style style,
            Context context,
            long generation,
            List<Feature> pointFeatures,
            List<Feature> lineFeatures,
            List<Feature> areaFeatures,
            List<ImportBundle> bundles,
            OnBoundListener listener) {
        // Checked again on the main thread because a clear or a newer bind may have run while this
        // task waited in the queue.
        if (generation != BIND_GENERATION.get()) {
            return;
        }
        try {
            // A style that was replaced or has not finished loading is left untouched, and the
            // data is not retried.
            if (!style.isValid() || !style.isStyleLoaded()) {
                return;
            }
            // The pin image is only registered when this style has no
            // imported point source yet.
            boolean wasLoaded = style.styleSourceExists(POINT_SOURCE);
            // Removing first lets each bind call below add its source and layer under the same ids
            // without clashing.
            removeOwnedLayers(style);
            if (!wasLoaded) {
                bindPinkPin(style, context);
            }
            // Areas go first and lines second. With an anchor, both are inserted directly beneath
            // it, so lines end up above areas; the point layer, added without a position, sits on
            // top of the style.
            bindAreaLayer(style, areaFeatures);
            bindLineLayer(style, lineFeatures);
            bindPointLayer(style, pointFeatures);
            // The generation and the style are checked once more, so the callback is skipped if a
            // newer request began or the style became invalid.
            if (listener != null && generation == BIND_GENERATION.get() && style.isValid()) {
                listener.onImportedLayersBound(bundles);
            }
        } catch (Exception error) {
            // Any failure while binding is logged, and layers bound before the failure stay on the
            // style.
            Log.e(TAG, "Unable to bind imported favorite layers", error);
        }
    }

    private static void bindPointLayer(Style style, List<Feature> features) {
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder(POINT_SOURCE));
        source.featureCollection(FeatureCollection.fromFeatures(features));
        source.bindTo(style);

        SymbolLayer layer = new SymbolLayer(POINT_LAYER, POINT_SOURCE);
        layer.iconImage(PIN_IMAGE);
        layer.iconAnchor(IconAnchor.BOTTOM);
        // Overlap is allowed so every pin is drawn even where icons collide.
        layer.iconAllowOverlap(true);
        // The label text comes from the name property the builder set on each feature.
        layer.textField(Expression.get("name"));
        FavoriteMarkerLabelStyle.apply(layer);
        layer.bindTo(style);
    }

    private static void bindLineLayer(Style style, List<Feature> features) {
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder(LINE_SOURCE));
        source.featureCollection(FeatureCollection.fromFeatures(features));
        source.bindTo(style);

        LineLayer layer = new LineLayer(LINE_LAYER, LINE_SOURCE);
        // Color, width and opacity are read per feature from the properties the builder wrote.
        layer.lineColor(Expression.get("lineColor"));
        layer.lineWidth(Expression.get("lineWidth"));
        layer.lineOpacity(Expression.get("lineOpacity"));
        layer.lineCap(LineCap.ROUND);
        layer.lineJoin(LineJoin.ROUND);
        bindWithStableOrder(layer, style, belowLegacyFavoriteSymbols(style));
    }

    private static void bindAreaLayer(Style style, List<Feature> features) {
        GeoJsonSource source = new GeoJsonSource(new GeoJsonSource.Builder(AREA_SOURCE));
        source.featureCollection(FeatureCollection.fromFeatures(features));
        source.bindTo(style);

        FillLayer layer = new FillLayer(AREA_LAYER, AREA_SOURCE);
        layer.fillColor(Expression.get("fillColor"));
        layer.fillOpacity(Expression.get("fillOpacity"));
        // The outline reuses the area's lineColor, while lineOpacity is not applied to it.
        layer.fillOutlineColor(Expression.get("lineColor"));
        bindWithStableOrder(layer, style, belowLegacyFavoriteSymbols(style));
    }

    /**
     * Returns a position below the first anchor found in the listed order, or null when none of
     * them is on the style.
     */
    @Nullable
    private static LayerPosition belowLegacyFavoriteSymbols(Style style) {
        String[] anchors = {
                "self_collection_layer_id",
                "collection_layer_id",
                "dl_collection_layer_id"
        };
        for (String anchor : anchors) {
            if (style.styleLayerExists(anchor)) {
                return new LayerPosition(null, anchor, null);
            }
        }
        return null;
    }

    private static void bindWithStableOrder(
            Layer layer,
            Style style,
            @Nullable LayerPosition legacySymbolPosition
    ) {
        // Without an anchor, the layer is appended above everything already on the style.
        if (legacySymbolPosition == null) {
            layer.bindTo(style);
            return;
        }
        layer.bindTo(style, legacySymbolPosition);
    }

    private static void bindPinkPin(Style style, Context context) {
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), R.mipmap.red_marker);
        if (original == null) {
            return;
        }
        // A mutable ARGB_8888 copy is needed because setPixels below writes into the bitmap.
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return;
        }

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            int alpha = Color.alpha(pixel);
            // A pixel counts as pin red when it is not transparent and its red exceeds green by
            // over 22% and blue by over 18%; pixels that fail the test keep their color.
            boolean redPin = alpha > 0 && red > green * 1.22 && red > blue * 1.18;
            if (redPin) {
                // The pink 0xFF3D9A is scaled by the pixel's red brightness, never below 0.25, and
                // the alpha is kept: red 255 gives (255, 61, 154), and red 50 gives (63, 15, 38).
                double brightness = Math.max(0.25, red / 255.0);
                pixels[i] = Color.argb(alpha,
                        (int) (0xFF * brightness),
                        (int) (0x3D * brightness),
                        (int) (0x9A * brightness));
            }
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Registered under PIN_IMAGE, the id the point layer's iconImage refers to.
        ImageExtensionImpl.Builder builder = new ImageExtensionImpl.Builder(PIN_IMAGE);
        builder.bitmap(bitmap);
        new ImageExtensionImpl(builder).bindTo(style);
    }

    private static void removeOwnedLayers(Style style) {
        // Layers are removed before sources because Mapbox will not remove a source a layer still
        // uses; each removal is guarded, so a partly bound style is handled.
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
}
