/*
 * Draws terrain-flagged strokes on the map's current style as three line layers: a dark outline, a
 * colored line and an animated arrow pattern. All three layers read from one GeoJSON source, and
 * the class enables raster-DEM terrain when it is needed. setStrokes turns strokes into line
 * features and arrow tiles, while setActive and style-load events drive render, which either swaps
 * the source data in place or rebuilds the source, layers and images. Arrow motion is a
 * main-thread handler loop that rewrites the pattern images each frame and stops whenever
 * canAnimateArrows fails. whenIdle waits for a map idle event that shows the expected source data,
 * or gives up after five seconds, and coordinateAt and pixelAt convert between view pixels and
 * stored locations.
 */
package com.example.testmapbox.localdraw;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Image;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.StyleObjectInfo;
import com.mapbox.maps.StylePropertyValue;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.extension.style.projection.generated.Projection;
import com.mapbox.maps.extension.style.projection.generated.StyleProjectionUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;
import com.mapbox.maps.extension.style.utils.TypeUtilsKt;
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener;
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Owns the runtime Mapbox resources for persisted strokes that explicitly opt into terrain. */
public final class TerrainDrawingRenderer {

  private static final String TAG = "TerrainDrawing";
  /**
   * A raster-dem source with this id is preferred over any other DEM source when terrain has to be
   * configured.
   */
  private static final String LEGACY_DEM_SOURCE = "TERRAIN_SOURCE";
  private static final String DEM_URL =
      "mapbox://mapbox.mapbox-terrain-dem-v1";
  /**
   * Static id of the DEM source added when the style has none, shared by all instances and never
   * removed by removeOwnedDrawing.
   */
  private static final String FALLBACK_DEM_SOURCE =
      "local_draw_terrain_dem_source";
  /**
   * Gives each instance a distinct id prefix so several renderers can add layers to one style
   * without id collisions.
   */
  private static final AtomicInteger NEXT_ID = new AtomicInteger();
  /**
   * Web Mercator latitude bound; validCoordinate rejects points beyond it.
   */
  private static final double MAX_LATITUDE = 85.0511287798066;
  /**
   * Largest allowed distance between the queried pixel and the pixel that the picked coordinate
   * projects back to.
   */
  private static final double PICK_TOLERANCE_PX = 8.0;

  /**
   * Runs both idle timeouts and arrow frames on the main looper, so every callback here runs on
   * the main thread.
   */
  private final Handler idleHandler = new Handler(Looper.getMainLooper());
  /**
   * Kept as one instance so removeCallbacks(arrowFrame) can cancel a pending frame.
   */
  private final Runnable arrowFrame = this::animateArrows;
  private final DrawingArrowMotion arrowMotion = new DrawingArrowMotion();
  /**
   * While snapshotPause reports paused, canAnimateArrows is false and no frames are scheduled.
   */
  private final DrawingAnimationPause snapshotPause =
      new DrawingAnimationPause(this::updateArrowAnimation);

  private final MapView mapView;
  private final MapboxMap map;
  private final String sourceId;
  private final String outlineLayerId;
  private final String colorLayerId;
  private final String arrowLayerId;
  private final Runnable restoreStyle;
  private final OnStyleLoadedListener styleLoadedListener;

  /**
   * Compared in setStrokes so that unchanged input skips the re-render.
   */
  private FeatureCollection strokes =
      FeatureCollection.fromFeatures(Collections.emptyList());
  /**
   * Image id to tile; replaced as a whole by setStrokes, which reuses old tiles whose id still
   * appears.
   */
  private Map<String, ArrowTile> arrowTiles = new LinkedHashMap<>();
  /**
   * Ids added to the style, so they can be removed later; cleared on style load and by
   * removeOwnedDrawing.
   */
  private final Set<String> installedArrowImages = new LinkedHashSet<>();
  private boolean active;
  /**
   * Ensures at most one arrow frame is posted at a time.
   */
  private boolean arrowFrameScheduled;
  /**
   * Set by ensureTerrain() and never cleared here; makes render require terrain even with no
   * strokes.
   */
  private boolean terrainRequested;
  /**
   * The style the source and layers were built on, compared by identity with the loaded style to
   * detect a style swap.
   */
  private Style boundStyle;
  private GeoJsonSource source;
  /**
   * Style on which globe was switched to mercator, paired with originalProjection for
   * restoreProjection.
   */
  private Style projectionStyle;
  private ProjectionName originalProjection;
  /**
   * The single pending whenIdle request; starting another request or changing strokes fails it.
   */
  private IdleRequest idleRequest;
  private boolean disposed;

  public TerrainDrawingRenderer(MapView mapView) {
    if (mapView == null) {
      throw new IllegalArgumentException("mapView must not be null");
    }
    this.mapView = mapView;
    this.map = mapView.getMapboxMap();
    // For the first instance this gives ids such as "local_draw_terrain_1_source" and
    // "local_draw_terrain_1_arrows".
    String base = "local_draw_terrain_" + NEXT_ID.incrementAndGet();
    sourceId = base + "_source";
    outlineLayerId = base + "_outline";
    colorLayerId = base + "_color";
    arrowLayerId = base + "_arrows";
    // Held in a field so the same Runnable can be removed before reposting, leaving at most one
    // queued render.
    restoreStyle = this::render;
    // A style load drops every style-bound reference, fails any pending idle wait and stops
    // animation, because the old objects belonged to the previous style.
    styleLoadedListener = eventData -> {
      finishIdle(idleRequest, false);
      stopArrowAnimation();
      installedArrowImages.clear();
      boundStyle = null;
      source = null;
      projectionStyle = null;
      originalProjection = null;
      // After dispose the state is still reset, but nothing is re-rendered.
      if (disposed) {
        return;
      }
      // Re-render the generated drawing on a later main-thread turn.
      this.mapView.removeCallbacks(restoreStyle);
      this.mapView.post(restoreStyle);
    };
    this.map.addOnStyleLoadedListener(styleLoadedListener);
  }

  /**
   * Only strokes with terrain set and at least two points are kept. Example: points A, invalid, B,
   * C give one feature B–C, because addSegment drops A alone.
   */
  public void setStrokes(List<DrawingRecord.Stroke> nextStrokes) {
    if (disposed) {
      return;
    }
    List<Feature> features = new ArrayList<>();
    Map<String, ArrowTile> nextArrowTiles = new LinkedHashMap<>();
    if (nextStrokes != null) {
      for (DrawingRecord.Stroke stroke : nextStrokes) {
        if (stroke == null || !stroke.terrain
            || stroke.geographicPoints == null
            || stroke.geographicPoints.size() < 2) {
          continue;
        }
        List<Point> coordinates = new ArrayList<>();
        for (DrawingRecord.GeographicPoint point : stroke.geographicPoints) {
          // Invalid points split the stroke into separate segments.
          if (!validCoordinate(point)) {
            addSegment(features, coordinates, stroke, nextArrowTiles);
            coordinates = new ArrayList<>();
            continue;
          }
          coordinates.add(
              Point.fromLngLat(point.longitude, point.latitude));
        }
        addSegment(features, coordinates, stroke, nextArrowTiles);
      }
    }

    FeatureCollection nextCollection = FeatureCollection.fromFeatures(features);
    if (nextCollection.equals(strokes)) {
      // Unchanged data still retries render when active but unbound, for example after an earlier
      // render failed or found no loaded style.
      if (active && source == null) {
        render();
      }
      return;
    }
    // A pending idle wait compares against the old data, so it is failed before the data changes.
    finishIdle(idleRequest, false);
    // Tiles are replaced before render so updateArrowImages installs exactly the images the new
    // features reference.
    arrowTiles = nextArrowTiles;
    strokes = nextCollection;
    render();
  }

  /**
   * Deactivating removes this instance's layers, source and images and restores the projection,
   * but leaves the terrain and any fallback DEM source on the style.
   */
  public void setActive(boolean nextActive) {
    if (disposed) {
      return;
    }
    active = nextActive;
    if (active) {
      render();
      return;
    }
    finishIdle(idleRequest, false);
    stopArrowAnimation();
    // Cancels a render posted by the style-loaded listener.
    mapView.removeCallbacks(restoreStyle);
    Style style = loadedStyle();
    removeOwnedDrawing(style);
    restoreProjection();
    boundStyle = null;
    source = null;
  }

  /**
   * Enables terrain on demand. The request is remembered so later renders
   * keep terrain enabled.
   */
  public boolean ensureTerrain() {
    if (disposed) {
      return false;
    }
    terrainRequested = true;
    // Returns false when no style is loaded; the remembered flag still makes later renders try
    // again.
    return ensureTerrain(loadedStyle());
  }

  /**
   * Pauses arrow motion for a snapshot. Rendering remains enabled; the pause
   * lasts until the returned runnable is run.
   */
  public Runnable pauseArrowsForSnapshot() {
    return snapshotPause.acquire();
  }

  public void setArrowSpeedMode(int mode) {
    // Uses the same uptime clock as animateArrows.
    arrowMotion.setMode(mode, SystemClock.uptimeMillis());
  }

  public void whenIdle(Runnable ready, Runnable failure) {
    // Each request ends by running ready or failure at most once; any earlier request is failed
    // first, since only one is tracked.
    finishIdle(idleRequest, false);
    if (disposed || !active) {
      if (failure != null) {
        failure.run();
      }
      return;
    }
    // Rendering first makes the source hold the current strokes, which become the snapshot the
    // idle listener expects.
    render();
    if (boundStyle == null || source == null) {
      if (failure != null) {
        failure.run();
      }
      return;
    }
    IdleRequest request = new IdleRequest(
        boundStyle, TypeUtilsKt.toValue(strokes), ready, failure);
    idleRequest = request;
    // canAnimateArrows is false while idleRequest is set, so this stops the arrow images from
    // changing during the wait.
    updateArrowAnimation();
    try {
      // The timeout fallback below prevents waiting indefinitely for idle.
      map.addOnMapIdleListener(request.listener);
      idleHandler.postDelayed(request.timeout, 5000L);
      // A static terrain scene may need one explicit frame after source data changes.
      map.triggerRepaint();
    } catch (RuntimeException error) {
      Log.w(TAG, "Unable to wait for terrain drawing render", error);
      finishIdle(request, false);
    }
  }

  /**
   * Returns the terrain point represented by the displayed view-pixel point.
   * The point must project back near the queried pixel, otherwise it is
   * rejected as non-location.
   */
  public DrawingRecord.GeographicPoint coordinateAt(float x, float y) {
    // NaN coordinates and pixels outside the view bounds are rejected before touching the map.
    if (disposed || !finite(x) || !finite(y)
        || x < 0f || y < 0f
        || x >= mapView.getWidth() || y >= mapView.getHeight()) {
      return null;
    }
    Style style = loadedStyle();
    if (style == null) {
      return null;
    }
    try {
      // Picking works only when the style has terrain whose source exists.
      String terrainSourceId = stringProperty(style.getStyleTerrainProperty("source"));
      if (terrainSourceId == null || !style.styleSourceExists(terrainSourceId)) {
        return null;
      }
      Point coordinate = map.coordinateForPixel(new ScreenCoordinate(x, y));
      if (coordinate == null
          || !validCoordinate(coordinate.longitude(), coordinate.latitude())) {
        return null;
      }
      // Round-trip check: if the coordinate projects back to (x + 6, y + 8), the distance is 10,
      // which exceeds 8, so null is returned.
      ScreenCoordinate pixel = map.pixelForCoordinate(coordinate);
      if (!validPixel(pixel)
          || Math.hypot(pixel.getX() - x, pixel.getY() - y) > PICK_TOLERANCE_PX) {
        return null;
      }
      // A null or non-finite elevation also rejects the pick.
      Double elevation = map.getElevation(coordinate);
      if (elevation == null || !finite(elevation)) {
        return null;
      }
      // Store only the location; the elevation is not recorded.
      DrawingRecord.GeographicPoint record =
          new DrawingRecord.GeographicPoint();
      record.longitude = coordinate.longitude();
      record.latitude = coordinate.latitude();
      return record;
    } catch (RuntimeException error) {
      return null;
    }
  }

  /** Projects persisted terrain geometry into the current camera. */
  public PointF pixelAt(DrawingRecord.GeographicPoint point) {
    if (disposed || !validCoordinate(point) || loadedStyle() == null) {
      return null;
    }
    try {
      ScreenCoordinate pixel = map.pixelForCoordinate(
          Point.fromLngLat(point.longitude, point.latitude));
      // Non-finite pixels, or pixels beyond float range, yield null instead of an unusable PointF.
      return validPixel(pixel)
          ? new PointF((float) pixel.getX(), (float) pixel.getY())
          : null;
    } catch (RuntimeException error) {
      return null;
    }
  }

  public void dispose() {
    if (disposed) {
      return;
    }
    // Must run before disposed is set, because setActive returns early once the renderer is
    // disposed.
    setActive(false);
    disposed = true;
    try {
      map.removeOnStyleLoadedListener(styleLoadedListener);
    } catch (RuntimeException error) {
      Log.w(TAG, "Map was already destroyed while removing drawing listener", error);
    }
    strokes = FeatureCollection.fromFeatures(Collections.emptyList());
    // Leaving arrowTiles empty keeps canAnimateArrows false.
    arrowTiles.clear();
  }

  /**
   * Without a loaded style this returns quietly; the style-loaded listener posts it again.
   * Otherwise it either replaces the data in place or rebuilds everything.
   */
  private void render() {
    if (disposed || !active) {
      return;
    }
    Style style = loadedStyle();
    if (style == null) {
      return;
    }
    try {
      boolean hasTerrainDrawings = strokes.features() != null
          && !strokes.features().isEmpty();
      // Terrain is required whenever there is something to draw or it was requested; if it cannot
      // be enabled, the drawing is removed rather than shown flat.
      if ((terrainRequested || hasTerrainDrawings)
          && !ensureTerrain(style)) {
        removeOwnedDrawing(style);
        boundStyle = null;
        source = null;
        stopArrowAnimation();
        return;
      }
      // The fast path needs the same style object and all four owned objects present; any gap
      // causes a full rebuild.
      if (boundStyle == style
          && source != null
          && style.styleSourceExists(sourceId)
          && style.styleLayerExists(outlineLayerId)
          && style.styleLayerExists(colorLayerId)
          && style.styleLayerExists(arrowLayerId)) {
        // Reuse the existing layers and only replace the collection.
        updateArrowImages(style);
        // Images were updated first, so every arrowPattern id in the new features already exists.
        source.featureCollection(strokes);
        updateArrowAnimation();
        return;
      }

      // Clears partial leftovers so the builds below do not meet existing ids.
      removeOwnedDrawing(style);
      GeoJsonSource nextSource =
          new GeoJsonSource.Builder(sourceId).build();
      nextSource.featureCollection(strokes);
      nextSource.bindTo(style);

      // Widths are divided by the pixel ratio. Example: width 6 at ratio 3 gives a color line of 2
      // and an outline of (6 + 2) / 3 ≈ 2.67.
      double scale = style.getPixelRatio();
      if (!finite(scale) || scale <= 0.0) {
        scale = 1.0;
      }

      // The layers are added as outline, then color, then arrows, so each later layer is stacked
      // above the earlier one.
      LineLayer outline = new LineLayer(outlineLayerId, sourceId);
      outline.lineColor(Color.BLACK);
      outline.lineOpacity(0.6);
      outline.lineWidth(Expression.division(
          new Expression[] {
              Expression.sum(
                  Expression.get("width"),
                  Expression.literal(2.0)),
              Expression.literal(scale)
          }));
      outline.lineCap(LineCap.ROUND);
      outline.lineJoin(LineJoin.ROUND);
      outline.bindTo(style);

      LineLayer color = new LineLayer(colorLayerId, sourceId);
      color.lineColor(Expression.toColor(Expression.get("color")));
      color.lineOpacity(Expression.get("opacity"));
      color.lineWidth(Expression.division(
          new Expression[] {
              Expression.get("width"),
              Expression.literal(scale)
          }));
      color.lineCap(LineCap.ROUND);
      color.lineJoin(LineJoin.ROUND);
      color.bindTo(style);

      // Install the arrow pattern images before adding the arrow layer.
      updateArrowImages(style);
      LineLayer arrows = new LineLayer(arrowLayerId, sourceId);
      // Only features whose arrow property is true use the pattern layer.
      arrows.filter(
          Expression.eq(Expression.get("arrow"), Expression.literal(true)));
      arrows.linePattern(Expression.get("arrowPattern"));
      arrows.lineWidth(Expression.division(
          new Expression[] {
              Expression.get("arrowBandWidth"),
              Expression.literal(scale)
          }));
      arrows.lineOpacity(Expression.get("opacity"));
      arrows.lineCap(LineCap.BUTT);
      arrows.lineJoin(LineJoin.ROUND);
      arrows.bindTo(style);

      // Assigned only after every layer is bound, so the fast path never sees a half-built setup.
      boundStyle = style;
      source = nextSource;
      updateArrowAnimation();
    } catch (RuntimeException error) {
      // Fall back to the plain map without the drawing.
      Log.w(TAG, "Unable to render terrain drawing", error);
      // Removes whatever was bound before the failure.
      removeOwnedDrawing(style);
      boundStyle = null;
      source = null;
      stopArrowAnimation();
    }
  }

  /**
   * The steps run in order: support check, switching globe to mercator, reusing existing terrain,
   * then choosing a DEM (legacy id, then any raster-dem with DEM_URL, then the fallback id).
   * Success means the style's terrain source reads back as the chosen id.
   */
  private boolean ensureTerrain(Style style) {
    if (style == null) {
      return false;
    }
    try {
      if (!MapView.isTerrainRenderingSupported()) {
        return false;
      }
      Projection projection = StyleProjectionUtils.getProjection(style);
      // On later calls the style already reports mercator, so the saved globe value is not
      // overwritten.
      if (projection != null
          && projection.getName() == ProjectionName.GLOBE) {
        // Temporarily switch globe to mercator; restoreProjection() undoes it.
        projectionStyle = style;
        originalProjection = projection.getName();
        new Projection(ProjectionName.MERCATOR).bindTo(style);
      }
      String existingSource = stringProperty(
          style.getStyleTerrainProperty("source"));
      // Existing terrain counts as success only if its source is present.
      if (existingSource != null) {
        // Reuse terrain that is already configured on the style.
        return style.styleSourceExists(existingSource);
      }

      String demSource = null;
      if (isDemSource(style, LEGACY_DEM_SOURCE)) {
        demSource = LEGACY_DEM_SOURCE;
      } else {
        // The first raster-dem source with DEM_URL, in style order, wins.
        for (StyleObjectInfo object : style.getStyleSources()) {
          if ("raster-dem".equals(object.getType())) {
            String url = stringProperty(
                style.getStyleSourceProperty(object.getId(), "url"));
            if (DEM_URL.equals(url)) {
              demSource = object.getId();
              break;
            }
          }
        }
      }
      if (demSource == null) {
        demSource = FALLBACK_DEM_SOURCE;
        if (style.styleSourceExists(demSource)) {
          // A non-DEM source already holding the fallback id is left alone, and terrain fails.
          if (!isDemSource(style, demSource)) {
            return false;
          }
        } else {
          // No usable DEM in the style; add a fallback source.
          RasterDemSource.Builder builder =
              new RasterDemSource.Builder(demSource);
          builder.tileSize(512L);
          builder.maxzoom(14L);
          builder.url(DEM_URL);
          new RasterDemSource(builder).bindTo(style);
        }
      }
      if (!style.styleSourceExists(demSource)) {
        return false;
      }
      Terrain terrain = new Terrain(demSource);
      // Use unexaggerated terrain for drawing.
      terrain.exaggeration(1.0);
      terrain.bindTo(style);
      // Reading the terrain back confirms the binding took effect.
      return demSource.equals(stringProperty(
          style.getStyleTerrainProperty("source")));
    } catch (RuntimeException error) {
      Log.w(TAG, "Unable to enable terrain for drawing", error);
      return false;
    }
  }

  /** Use only a style object that is both current and usable. */
  private Style loadedStyle() {
    try {
      Style style = map.getStyle();
      return style != null && style.isValid() && style.isStyleLoaded()
          ? style
          : null;
    } catch (RuntimeException error) {
      return null;
    }
  }

  /**
   * Restores only on the same style object while it still shows mercator, so a projection changed
   * elsewhere is kept; the saved fields are cleared in every case.
   */
  private void restoreProjection() {
    try {
      Style style = loadedStyle();
      if (style != null
          && style == projectionStyle
          && originalProjection != null) {
        Projection projection = StyleProjectionUtils.getProjection(style);
        if (projection != null
            && projection.getName() == ProjectionName.MERCATOR) {
          new Projection(originalProjection).bindTo(style);
        }
      }
    } catch (RuntimeException error) {
      Log.w(TAG, "Unable to restore map projection", error);
    } finally {
      projectionStyle = null;
      originalProjection = null;
    }
  }

  /** Remove objects owned by this renderer, preserving user or theme content. */
  private void removeOwnedDrawing(Style style) {
    if (style == null) {
      return;
    }
    try {
      // Layers are removed before the source they reference.
      if (style.styleLayerExists(arrowLayerId)) {
        style.removeStyleLayer(arrowLayerId);
      }
      if (style.styleLayerExists(colorLayerId)) {
        style.removeStyleLayer(colorLayerId);
      }
      if (style.styleLayerExists(outlineLayerId)) {
        style.removeStyleLayer(outlineLayerId);
      }
      if (style.styleSourceExists(sourceId)) {
        style.removeStyleSource(sourceId);
      }
      for (String id : installedArrowImages) {
        if (style.hasStyleImage(id)) {
          style.removeStyleImage(id);
        }
      }
      // Skipped when a removal throws, so the ids stay recorded.
      installedArrowImages.clear();
    } catch (RuntimeException error) {
      Log.w(TAG, "Unable to remove drawing layers from stale style", error);
    }
  }

  private void addSegment(
      List<Feature> output, List<Point> points, DrawingRecord.Stroke stroke,
      Map<String, ArrowTile> nextArrowTiles) {
    // A run of fewer than two valid points cannot form a line and is dropped.
    if (points.size() < 2) {
      return;
    }
    Feature feature =
        Feature.fromGeometry(LineString.fromLngLats(points));
    // RGB and alpha are stored as separate color and opacity properties.
    feature.addStringProperty("color", String.format(
        java.util.Locale.US,
        "#%06X", stroke.color & 0xFFFFFF));
    feature.addNumberProperty("opacity", (stroke.color >>> 24 & 0xFF) / 255.0);
    // Non-finite or non-positive widths fall back to 4.0.
    double width = finite(stroke.width) && stroke.width > 0f
        ? stroke.width
        : 4.0;
    feature.addNumberProperty("width", width);
    feature.addBooleanProperty("arrow", stroke.arrowEnabled);
    if (stroke.arrowEnabled) {
      // Strokes of equal width share one image; width 4.0 has float bits 0x40800000, giving the
      // suffix "40800000".
      String id = sourceId + "_arrow_"
          + Integer.toHexString(Float.floatToIntBits((float) width));
      // Looks up the tile in this build first, then in the previous tiles, and only then creates a
      // new one.
      ArrowTile tile = nextArrowTiles.get(id);
      if (tile == null) {
        tile = arrowTiles.get(id);
        if (tile == null) {
          tile = new ArrowTile(id, width);
        }
        nextArrowTiles.put(id, tile);
      }
      feature.addStringProperty("arrowPattern", id);
      feature.addNumberProperty(
          "arrowBandWidth", tile.pattern.bandWidthPixels);
    }
    output.add(feature);
  }

  /**
   * Removes images whose tiles are gone, then redraws every tile at the current motion distance
   * and adds it again under the same id. Throws on an add error, so render removes the drawing and
   * animateArrows stops the animation.
   */
  private void updateArrowImages(Style style) {
    Iterator<String> oldImages = installedArrowImages.iterator();
    while (oldImages.hasNext()) {
      String id = oldImages.next();
      if (!arrowTiles.containsKey(id)) {
        if (style.hasStyleImage(id)) {
          style.removeStyleImage(id);
        }
        oldImages.remove();
      }
    }
    for (ArrowTile tile : arrowTiles.values()) {
      tile.pattern.writeRgbaPixels(arrowMotion.distance(), tile.pixels);
      String error = style.addImage(tile.id, tile.image).getError();
      if (error != null) {
        throw new IllegalStateException(error);
      }
      installedArrowImages.add(tile.id);
    }
  }

  private void animateArrows() {
    // Cleared first so the closing updateArrowAnimation can post the next frame.
    arrowFrameScheduled = false;
    if (!canAnimateArrows()) {
      // Do not accumulate time while animation is not allowed.
      arrowMotion.pause();
      return;
    }
    // Time advances and images change only while the view is actually shown.
    if (mapView.isShown() && mapView.getWindowVisibility() == View.VISIBLE) {
      arrowMotion.advance(SystemClock.uptimeMillis());
      try {
        updateArrowImages(boundStyle);
      } catch (RuntimeException error) {
        Log.w(TAG, "Unable to animate terrain arrows", error);
        stopArrowAnimation();
        return;
      }
    } else {
      // Do not accumulate time while hidden.
      arrowMotion.pause();
    }
    updateArrowAnimation();
  }

  /**
   * Requires the built style to still be the loaded one, with no pending idle wait, pause or empty
   * tile set.
   */
  private boolean canAnimateArrows() {
    return active
        && !disposed
        && idleRequest == null
        && !snapshotPause.isPaused()
        && !arrowTiles.isEmpty()
        && boundStyle != null
        && boundStyle == loadedStyle()
        && source != null;
  }

  private void updateArrowAnimation() {
    if (!canAnimateArrows()) {
      stopArrowAnimation();
    } else if (!arrowFrameScheduled) {
      arrowFrameScheduled = true;
      // A hidden view is polled every 500 ms instead of every 50 ms.
      boolean foreground = mapView.isShown()
          && mapView.getWindowVisibility() == View.VISIBLE;
      idleHandler.postDelayed(
          arrowFrame, foreground ? 50L : 500L);
    }
  }

  private void stopArrowAnimation() {
    // Clearing the flag lets a later updateArrowAnimation schedule again.
    idleHandler.removeCallbacks(arrowFrame);
    arrowFrameScheduled = false;
    arrowMotion.pause();
  }

  private static boolean isDemSource(Style style, String sourceId) {
    return style.styleSourceExists(sourceId)
        && "raster-dem".equals(stringProperty(
            style.getStyleSourceProperty(sourceId, "type")));
  }

  private static String stringProperty(StylePropertyValue property) {
    if (property == null || property.getValue() == null) {
      return null;
    }
    Object value = property.getValue().getContents();
    // Empty strings and non-string values both map to null.
    return value instanceof String && !((String) value).isEmpty()
        ? (String) value
        : null;
  }

  /**
   * One pattern image per distinct stroke width, reused across renders.
   */
  private static final class ArrowTile {
    final String id;
    final DrawingArrowPattern pattern;
    // 128 x 64 RGBA pixels.
    final byte[] pixels = new byte[32768];
    final Image image = new Image(128, 64, pixels);

    ArrowTile(String id, double strokeWidth) {
      this.id = id;
      pattern = new DrawingArrowPattern(strokeWidth);
    }
  }

  private static boolean validCoordinate(
      DrawingRecord.GeographicPoint point) {
    return point != null
        && validCoordinate(point.longitude, point.latitude);
  }

  private static boolean validCoordinate(double longitude, double latitude) {
    // The bounds are inclusive: longitude from -180 to 180 and latitude within ±MAX_LATITUDE.
    return finite(longitude) && finite(latitude)
        && longitude >= -180.0 && longitude <= 180.0
        && latitude >= -MAX_LATITUDE && latitude <= MAX_LATITUDE;
  }

  private static boolean validPixel(ScreenCoordinate pixel) {
    return pixel != null
        && finite(pixel.getX()) && finite(pixel.getY())
        && Math.abs(pixel.getX()) <= Float.MAX_VALUE
        && Math.abs(pixel.getY()) <= Float.MAX_VALUE;
  }

  private static boolean finite(double value) {
    return !Double.isNaN(value) && !Double.isInfinite(value);
  }

  private void finishIdle(IdleRequest request, boolean success) {
    // Finishes each request at most once; stale or already finished requests are ignored.
    if (request == null || idleRequest != request) {
      return;
    }
    idleRequest = null;
    idleHandler.removeCallbacks(request.timeout);
    try {
      map.removeOnMapIdleListener(request.listener);
    } catch (RuntimeException error) {
      Log.w(TAG, "Map was already destroyed while removing idle listener", error);
    }
    // The callback runs after idleRequest is cleared, so it may start a new whenIdle wait.
    Runnable callback = success ? request.ready : request.failure;
    if (callback != null) {
      callback.run();
    }
    updateArrowAnimation();
  }

  private final class IdleRequest {
    final Style style;
    final Value expectedData;
    final Runnable ready;
    final Runnable failure;
    final Runnable timeout;
    final OnMapIdleListener listener;

    IdleRequest(Style style, Value expectedData, Runnable ready,
        Runnable failure) {
      this.style = style;
      this.expectedData = expectedData;
      this.ready = ready;
      this.failure = failure;
      timeout = () -> finishIdle(this, false);
      // Succeeds only when the source data on the captured style equals the snapshot; otherwise it
      // keeps waiting for another idle event or the timeout.
      listener = eventData -> {
        if (idleRequest != this) {
          return;
        }
        // Deactivation, disposal or a style swap during the wait fails the request.
        if (disposed || !active || loadedStyle() != style) {
          finishIdle(this, false);
          return;
        }
        final Value current;
        try {
          StylePropertyValue data =
              style.getStyleSourceProperty(sourceId, "data");
          current = data == null ? null : data.getValue();
        } catch (RuntimeException error) {
          finishIdle(this, false);
          return;
        }
        if (expectedData.equals(current)) {
          finishIdle(this, true);
        }
      };
    }
  }
}
