/*
 * Makes bundled light-style icons line up with their classic counterparts. normalize looks up the
 * classic resource for a light resource in the same package. It rasterizes both drawables and
 * measures their visible bounds with AlphaBoundsGeometry. When they differ, it returns a wrapper
 * drawable that draws the light artwork scaled and positioned into the classic icon's frame.
 * Measurements are cached per Resources instance and resource id, and rebuilt when screen density
 * or configuration change. The cache is guarded by a lock, and the work itself runs outside it.
 */
package com.example.testmapbox.meun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fits bundled "style_light_" icons into the opaque bounds of their classic counterparts so both render at the same
 * position and size. Drawables without a bundled [light, classic] pair are returned untouched.
 */
public final class IconArtworkNormalizer {

    private static final String LIGHT_PREFIX = "style_light_";
    private static final Object CACHE_LOCK = new Object();
    /**
     * Weak keys let the cache for a Resources instance go away with it; the inner map is keyed by
     * light resource id.
     */
    private static final WeakHashMap<Resources, Map<Integer, CachedGeometry>> CACHE =
            new WeakHashMap<>();

    private IconArtworkNormalizer() {
    }

    /**
     * Returns the original drawable unchanged whenever any step cannot produce a non-identity fit,
     * so callers can always use the result.
     */
    public static Drawable normalize(Context context, int lightResId, Drawable original) {
        if (context == null || lightResId == 0 || original == null) {
            return original;
        }
        // Already wrapped drawables are returned as is, so repeated calls do not stack wrappers.
        if (original instanceof NormalizedDrawable) {
            return original;
        }
        Resources resources = context.getResources();
        ResourcePair pair = findBundledPair(context, resources, lightResId);
        if (pair == null) {
            return original;
        }
        Geometry geometry = geometry(context, resources, pair);
        return geometry == null || geometry.transform.identity
                ? original
                : new NormalizedDrawable(original, geometry);
    }

    /**
     * Strips any number of wrapper layers to reach the drawable that was passed in originally.
     */
    public static Drawable unwrap(Drawable drawable) {
        Drawable current = drawable;
        while (current instanceof NormalizedDrawable) {
            current = ((NormalizedDrawable) current).child;
        }
        return current;
    }

    private static ResourcePair findBundledPair(Context context, Resources resources, int lightResId) {
        try {
            String packageName = resources.getResourcePackageName(lightResId);
            // Only resources from the app's own package are paired; library or framework ids are
            // left alone.
            if (!context.getPackageName().equals(packageName)) {
                return null;
            }
            String lightName = resources.getResourceEntryName(lightResId);
            if (!lightName.startsWith(LIGHT_PREFIX)) {
                return null;
            }
            String standardName = AlphaBoundsGeometry.classicResourceName(lightName);
            if (standardName.isEmpty()) {
                return null;
            }
            // The classic drawable is looked up under the same resource type as the light one; a
            // missing id (0) means there is no pair.
            int standardResId = resources.getIdentifier(
                    standardName, resources.getResourceTypeName(lightResId), packageName);
            return standardResId == 0 ? null : new ResourcePair(lightResId, standardResId);
        } catch (Resources.NotFoundException notFound) {
            return null;
        }
    }

    /**
     * The cache key is density plus the configuration hash; a null result is cached too, so a
     * failed measurement is not retried until one of them changes.
     */
    private static Geometry geometry(Context context, Resources resources, ResourcePair pair) {
        int density = resources.getDisplayMetrics().densityDpi;
        int configuration = resources.getConfiguration().hashCode();
        synchronized (CACHE_LOCK) {
            Map<Integer, CachedGeometry> byId = CACHE.get(resources);
            CachedGeometry cached = byId == null ? null : byId.get(pair.lightId);
            if (cached != null && cached.density == density && cached.configuration == configuration) {
                return cached.geometry;
            }
        }

        // Measurement runs outside the lock, so two threads may measure the same pair at once; the
        // later store simply replaces the earlier one.
        Geometry geometry = measure(context, resources, pair);
        synchronized (CACHE_LOCK) {
            Map<Integer, CachedGeometry> byId = CACHE.get(resources);
            if (byId == null) {
                byId = new HashMap<>();
                CACHE.put(resources, byId);
            }
            byId.put(pair.lightId, new CachedGeometry(density, configuration, geometry));
        }
        return geometry;
    }

    private static Geometry measure(Context context, Resources resources, ResourcePair pair) {
        Drawable lightDrawable = null;
        Drawable standardDrawable = null;
        try {
            // Fresh drawables are loaded with the current theme for measuring, so the caller's
            // drawable is not rasterized.
            lightDrawable = resources.getDrawable(pair.lightId, context.getTheme());
            standardDrawable = resources.getDrawable(pair.standardId, context.getTheme());
            Raster light = rasterize(lightDrawable);
            Raster standard = rasterize(standardDrawable);
            if (light == null || standard == null) {
                return null;
            }
            AlphaBoundsGeometry.Bounds lightBounds =
                    AlphaBoundsGeometry.find(light.pixels, light.width, light.height);
            AlphaBoundsGeometry.Bounds standardBounds =
                    AlphaBoundsGeometry.find(standard.pixels, standard.width, standard.height);
            AlphaBoundsGeometry.Transform transform =
                    AlphaBoundsGeometry.fit(lightBounds, standardBounds);
            // Matching visible bounds mean no wrapper is needed, signalled as null.
            if (transform.identity) {
                return null;
            }
            return new Geometry(light.width, light.height, standard.width, standard.height,
                    lightBounds, transform);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Drawables without an intrinsic size cannot be rasterized; the temporary bitmap is recycled
     * once its pixels are copied out.
     */
    private static Raster rasterize(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect previous = new Rect(drawable.getBounds());
        // Bounds are set for drawing and then restored, so the drawable keeps the bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(previous);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        return new Raster(width, height, pixels);
    }

    private static final class ResourcePair {
        final int lightId;
        final int standardId;

        ResourcePair(int lightId, int standardId) {
            this.lightId = lightId;
            this.standardId = standardId;
        }
    }

    private static final class CachedGeometry {
        final int density;
        final int configuration;
        final Geometry geometry;

        CachedGeometry(int density, int configuration, Geometry geometry) {
            this.density = density;
            this.configuration = configuration;
            this.geometry = geometry;
        }
    }

    private static final class Raster {
        final int width;
        final int height;
        final int[] pixels;

        Raster(int width, int height, int[] pixels) {
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }
    }

    private static final class Geometry {
        final int sourceWidth;
        final int sourceHeight;
        final int classicWidth;
        final int classicHeight;
        final AlphaBoundsGeometry.Bounds sourceBounds;
        final AlphaBoundsGeometry.Transform transform;

        Geometry(int sourceWidth, int sourceHeight, int classicWidth, int classicHeight,
                AlphaBoundsGeometry.Bounds sourceBounds,
                AlphaBoundsGeometry.Transform transform) {
            this.sourceWidth = sourceWidth;
            this.sourceHeight = sourceHeight;
            this.classicWidth = classicWidth;
            this.classicHeight = classicHeight;
            this.sourceBounds = sourceBounds;
            this.transform = transform;
        }
    }

    /**
     * Draws the child in classic-icon coordinates and reports the classic size as its intrinsic
     * size; alpha, color filter, state and level are passed through, and the child's invalidation
     * and scheduling are forwarded through this wrapper.
     */
    private static final class NormalizedDrawable extends Drawable implements Drawable.Callback {
        private final Drawable child;
        private final Geometry geometry;

        NormalizedDrawable(Drawable child, Geometry geometry) {
            // Mutated so that alpha, filter and state changes on the wrapper do not leak into
            // other drawables sharing the same constant state.
            this.child = child.mutate();
            this.geometry = geometry;
            this.child.setCallback(this);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.isEmpty()) {
                return;
            }
            // Maps bounds to classic pixels, for example 96x96 bounds over a 48x48 classic icon
            // scale by 2.
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(bounds.width() / (float) geometry.classicWidth,
                    bounds.height() / (float) geometry.classicHeight);
            double s = geometry.transform.scale;
            // After the inner scale s, a source point p lands at transform.left + (p -
            // sourceBounds.left) * s, so the visible light artwork fills the fitted box.
            canvas.translate(
                    (float) (geometry.transform.left - geometry.sourceBounds.left * s),
                    (float) (geometry.transform.top - geometry.sourceBounds.top * s));
            canvas.scale((float) s, (float) s);
            // The child always draws at its own raster size; all placement comes from the canvas
            // transforms, which restoreToCount undoes.
            child.setBounds(0, 0, geometry.sourceWidth, geometry.sourceHeight);
            child.draw(canvas);
            canvas.restoreToCount(save);
        }

        @Override
        public int getIntrinsicWidth() {
            return geometry.classicWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return geometry.classicHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            child.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            child.setColorFilter(colorFilter);
        }

        @Override
        public boolean isStateful() {
            return child.isStateful();
        }

        @Override
        protected boolean onStateChange(int[] state) {
            return child.setState(state);
        }

        @Override
        protected boolean onLevelChange(int level) {
            return child.setLevel(level);
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the scaled artwork generally leaves transparent
            // margins.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
