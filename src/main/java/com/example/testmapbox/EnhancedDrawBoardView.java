/*
 * Draws, stores and replays freehand strokes over a map, keeping each stroke as normalized view
 * points and, in terrain mode, as geographic coordinates. Touch events build the active Graph,
 * which goes into an undo list with a parallel redo list; onDraw turns each Graph into a cached
 * Path through buildPath and overlays moving arrow guides whose phase comes from
 * DrawingArrowMotion. Terrain Graphs are projected through the GeographicProjection supplied by
 * the host, and onMapCameraChanged must be called when the camera moves so their cached paths are
 * rebuilt. Changes are counted in drawingRevision and reported to the listener at most once per
 * animation frame.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.example.testmapbox.localdraw.DrawingArrowMotion;
import com.example.testmapbox.localdraw.DrawingInteractionPolicy;
import com.example.testmapbox.localdraw.DrawingRecord.GeographicPoint;
import com.example.testmapbox.localdraw.DrawingRecord.NormalizedPoint;
import com.example.testmapbox.localdraw.DrawingRecord.Stroke;
import com.example.testmapbox.localdraw.DrawingSegmentClip;

import java.util.ArrayList;
import java.util.List;

public class EnhancedDrawBoardView extends DrawBoardView {

    private static final int DEFAULT_ROUTE_COLOR = 0xFFFF2222;

    /**
     * Drawn under every stroke, ROUTE_OUTLINE_EXTRA_PX wider, so a width-4 stroke gets a 6 px
     * outline showing 1 px on each side.
     */
    private static final int ROUTE_OUTLINE_COLOR = 0x99000000;

    private static final float ROUTE_OUTLINE_EXTRA_PX = 2f;

    private static final int GUIDE_COLOR = Color.WHITE;

    /**
     * Guide arrow length is max(GUIDE_MIN_LENGTH_PX, width * 2.5), and spacing is
     * max(GUIDE_MIN_SPACING_PX, length * 1.6): width 4 gives 10 px arrows every 25 px, and width 8
     * gives 20 px arrows every 32 px.
     */
    private static final float GUIDE_LENGTH_MULTIPLIER = 2.5f;

    private static final float GUIDE_MIN_LENGTH_PX = 10f;

    private static final float GUIDE_SPACING_LENGTH_MULTIPLIER = 1.6f;

    private static final float GUIDE_MIN_SPACING_PX = 25f;

    /**
     * Undo stack in draw order; removeLast moves the tail to redoGraphs, and returnToLastStep
     * moves it back.
     */
    private final ArrayList<Graph> graphs = new ArrayList<>();

    private final ArrayList<Graph> redoGraphs = new ArrayList<>();

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final PathMeasure pathMeasure = new PathMeasure();

    private final Path guideArrowPath = new Path();

    /**
     * Scratch buffers reused by every getPosTan call, so drawing allocates no arrays per arrow.
     */
    private final float[] guidePosition = new float[2];

    private final float[] guideTangent = new float[2];

    /**
     * Segment endpoints (x0, y0, x1, y1) that DrawingSegmentClip.clip rewrites in place while
     * terrain paths are built.
     */
    private final float[] clippedSegment = new float[4];

    /**
     * Screen density; a move adds a touch point only after the finger travels density * 1.5
     * pixels.
     */
    private final float density;

    private final DrawingArrowMotion guideMotion = new DrawingArrowMotion();

    private int lineColor = DEFAULT_ROUTE_COLOR;

    private int lineSize = 4;

    private boolean terrainMode;

    private boolean mapNavigationEnabled;

    private boolean guideEnabled = true;

    private Runnable drawingChangedListener;

    private Runnable terrainUnavailableListener;

    private Runnable canvasHiddenListener;

    private Runnable canvasShownListener;

    private boolean inputLocked;

    private GeographicProjection geographicProjection;

    /**
     * Incremented on every drawing change, so callers can compare revisions even though listener
     * calls are merged.
     */
    private int drawingRevision;

    /**
     * Bumped on each camera or size change; terrain Graphs rebuild their cached path when their
     * stored revision differs.
     */
    private int projectionRevision;

    /**
     * True while a publishDrawingChange callback is queued, so that only one callback is queued at
     * a time.
     */
    private boolean changePending;

    /**
     * Stroke receiving touch points; null when no gesture is drawing, and clearing it makes later
     * MOVE and UP events add nothing.
     */
    private Graph activeGraph;

    public EnhancedDrawBoardView(Context context) {
        this(context, null);
    }

    public EnhancedDrawBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.TRANSPARENT);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setColor(ROUTE_OUTLINE_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        guidePaint.setStyle(Paint.Style.FILL);
        guidePaint.setColor(GUIDE_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Terrain Graphs are skipped here and in both guide loops, so this pass paints only
        // screen-space strokes.
        for (Graph graph : graphs) {
            if (graph.terrain) {
                continue;
            }
            Path path = buildPath(graph);
            outlinePaint.setStrokeWidth(graph.width + ROUTE_OUTLINE_EXTRA_PX);
            strokePaint.setColor(graph.color);
            strokePaint.setStrokeWidth(graph.width);
            // A single-point stroke forms a zero-length path, so it is drawn as two filled circles
            // instead (radii 3 and 2 for width 4), and both paints are restored to STROKE
            // afterwards.
            if (graph.points.size() == 1) {
                PointF point = toPixel(graph.points.get(0));
                outlinePaint.setStyle(Paint.Style.FILL);
                strokePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.x, point.y, (graph.width + ROUTE_OUTLINE_EXTRA_PX) / 2f, outlinePaint);
                canvas.drawCircle(point.x, point.y, graph.width / 2f, strokePaint);
                outlinePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStyle(Paint.Style.STROKE);
            } else {
                canvas.drawPath(path, outlinePaint);
                canvas.drawPath(path, strokePaint);
            }
        }
        boolean hasGuides = false;
        for (Graph graph : graphs) {
            if (graph.arrowEnabled && !graph.terrain) {
                hasGuides = true;
                break;
            }
        }
        // With no guides or the view not shown, the motion clock is paused and no further frame is
        // requested, which ends the redraw loop.
        if (!hasGuides || !isShown()) {
            guideMotion.pause();
            return;
        }
        double distance = currentGuideDistance();
        for (Graph graph : graphs) {
            if (!graph.arrowEnabled || graph.terrain) continue;
            drawMovingGuides(canvas, graph, distance);
        }
        // Requesting the next frame keeps the guides animating for as long as any guided stroke is
        // visible.
        postInvalidateOnAnimation();
    }

    private double currentGuideDistance() {
        long now = SystemClock.uptimeMillis();
        return guideMotion.advance(now);
    }

    /**
     * Places arrows along each contour from the current phase onward at fixed spacing; offset =
     * distance % spacing makes them slide, so with spacing 25 and distance 60 the first arrow sits
     * at 10 px, then 35, 60 and so on.
     */
    private void drawMovingGuides(Canvas canvas, Graph graph, double distance) {
        List<?> source = graph.terrain ? graph.geographicPoints : graph.points;
        if (source.size() < 2) {
            return;
        }
        Path path = buildPath(graph);
        pathMeasure.setPath(path, false);
        float length = Math.max(GUIDE_MIN_LENGTH_PX, graph.width * GUIDE_LENGTH_MULTIPLIER);
        float spacing = Math.max(GUIDE_MIN_SPACING_PX, length * GUIDE_SPACING_LENGTH_MULTIPLIER);
        float offset = (float) (distance % spacing);
        // Positions closer than half an arrow length to either end of a contour are skipped, so no
        // arrow sticks out past the line's end.
        float edgeGap = length / 2f;
        do {
            float pathLength = pathMeasure.getLength();
            for (float position = offset; position < pathLength; position += spacing) {
                if (position < edgeGap || position > pathLength - edgeGap) {
                    continue;
                }
                if (!pathMeasure.getPosTan(position, guidePosition, guideTangent)) {
                    continue;
                }
                // The tangent is normalized here; near-zero tangents are skipped because they
                // would give no usable direction.
                float vectorLength = (float) Math.hypot(guideTangent[0], guideTangent[1]);
                if (vectorLength <= 0.001f) {
                    continue;
                }
                drawSolidArrow(canvas,
                        guidePosition[0],
                        guidePosition[1],
                        guideTangent[0] / vectorLength,
                        guideTangent[1] / vectorLength,
                        graph.width,
                        length);
            }
        } while (pathMeasure.nextContour());
    }

    /**
     * Builds a closed seven-point arrow centred on the given point: the tail (nock) lies half a
     * length behind, the tip half a length ahead, and the head begins 5% of the length ahead of
     * centre. For length 10 the head spreads 3.8 px either side of the axis, while the shaft is
     * offset max(1, lineWidth * 0.32) px to each side.
     */
    private void drawSolidArrow(Canvas canvas,
                                float centreX,
                                float centreY,
                                float directionX,
                                float directionY,
                                float lineWidth,
                                float length) {
        float nockX = centreX - directionX * length * 0.5f;
        float nockY = centreY - directionY * length * 0.5f;
        float tipX = centreX + directionX * length * 0.5f;
        float tipY = centreY + directionY * length * 0.5f;
        float baseX = centreX + directionX * length * 0.05f;
        float baseY = centreY + directionY * length * 0.05f;
        // Rotating the direction by 90 degrees gives the sideways axis used to offset the shaft
        // and head corners.
        float normalX = -directionY;
        float normalY = directionX;
        float headWidth = length * 0.38f;
        float shaftWidth = Math.max(1f, lineWidth * 0.32f);
        guideArrowPath.reset();
        guideArrowPath.moveTo(nockX + normalX * shaftWidth, nockY + normalY * shaftWidth);
        guideArrowPath.lineTo(baseX + normalX * shaftWidth, baseY + normalY * shaftWidth);
        guideArrowPath.lineTo(baseX + normalX * headWidth, baseY + normalY * headWidth);
        guideArrowPath.lineTo(tipX, tipY);
        guideArrowPath.lineTo(baseX - normalX * headWidth, baseY - normalY * headWidth);
        guideArrowPath.lineTo(baseX - normalX * shaftWidth, baseY - normalY * shaftWidth);
        guideArrowPath.lineTo(nockX - normalX * shaftWidth, nockY - normalY * shaftWidth);
        guideArrowPath.close();
        canvas.drawPath(guideArrowPath, guidePaint);
    }

    /**
     * Returns the Graph's cached path, rebuilding it only when its point count or its inputs
     * change: the projection revision for terrain strokes, and the view size for screen strokes.
     */
    private Path buildPath(Graph graph) {
        if (graph.terrain) {
            if (graph.cachedPointCount == graph.geographicPoints.size()
                    && graph.cachedProjectionRevision == projectionRevision) {
                return graph.cachedPath;
            }
            graph.cachedPointCount = graph.geographicPoints.size();
            graph.cachedProjectionRevision = projectionRevision;
            graph.cachedPath.reset();
            // Segments are clipped to the view grown by this margin (at least 24 px), so round
            // caps and joins near the edge stay whole.
            float overscan = Math.max(24f, graph.width * 2.5f);
            PointF previous = null;
            boolean connected = false;
            float currentX = 0f;
            float currentY = 0f;
            for (GeographicPoint point : graph.geographicPoints) {
                PointF current = geographicProjection == null ? null : geographicProjection.pixelAt(point);
                // A point the projection cannot place breaks the line; the next placeable point
                // starts a new subpath instead of joining across the gap.
                if (current == null) {
                    connected = false;
                    previous = null;
                    continue;
                }
                if (previous != null) {
                    clippedSegment[0] = previous.x;
                    clippedSegment[1] = previous.y;
                    clippedSegment[2] = current.x;
                    clippedSegment[3] = current.y;
                    boolean visible = DrawingSegmentClip.clip(
                            clippedSegment,
                            -overscan,
                            -overscan,
                            getWidth() + overscan,
                            getHeight() + overscan);
                    // A fully clipped segment also breaks the line, but current still becomes
                    // previous so the next segment starts from the right place.
                    if (!visible) {
                        connected = false;
                        previous = current;
                        continue;
                    }
                    // A new subpath starts only when the clipped start differs from the pen
                    // position by more than 0.01 px, so consecutive visible segments stay one
                    // continuous polyline.
                    if (!connected
                            || Math.abs(currentX - clippedSegment[0]) > 0.01f
                            || Math.abs(currentY - clippedSegment[1]) > 0.01f) {
                        graph.cachedPath.moveTo(clippedSegment[0], clippedSegment[1]);
                    }
                    graph.cachedPath.lineTo(clippedSegment[2], clippedSegment[3]);
                    currentX = clippedSegment[2];
                    currentY = clippedSegment[3];
                    connected = true;
                }
                previous = current;
            }
            return graph.cachedPath;
        }
        if (graph.cachedPointCount == graph.points.size()
                && graph.cachedWidth == getWidth()
                && graph.cachedHeight == getHeight()) {
            return graph.cachedPath;
        }
        graph.cachedPath.reset();
        graph.cachedPointCount = graph.points.size();
        graph.cachedWidth = getWidth();
        graph.cachedHeight = getHeight();
        // An empty Graph leaves an empty, reset path that is cached for this count.
        if (graph.points.isEmpty()) {
            return graph.cachedPath;
        }
        PointF first = toPixel(graph.points.get(0));
        graph.cachedPath.moveTo(first.x, first.y);
        // Two points give a straight line, because the smoothing loop below needs at least one
        // interior point.
        if (graph.points.size() == 2) {
            PointF second = toPixel(graph.points.get(1));
            graph.cachedPath.lineTo(second.x, second.y);
            return graph.cachedPath;
        }
        // Each interior point is a quadratic control point, and each curve ends midway to the next
        // point; for A, B, C this gives moveTo A, quadTo(B, midpoint of B and C), then lineTo C.
        for (int index = 1; index < graph.points.size() - 1; index++) {
            PointF control = toPixel(graph.points.get(index));
            PointF next = toPixel(graph.points.get(index + 1));
            graph.cachedPath.quadTo(control.x, control.y, (control.x + next.x) / 2f, (control.y + next.y) / 2f);
        }
        PointF last = toPixel(graph.points.get(graph.points.size() - 1));
        graph.cachedPath.lineTo(last.x, last.y);
        return graph.cachedPath;
    }

    private PointF toPixel(PointF normalized) {
        return new PointF(normalized.x * getWidth(), normalized.y * getHeight());
    }

    private PointF normalize(float x, float y) {
        // Dividing by at least 1 avoids division by zero before layout, and clamping to [0, 1]
        // pins touches outside the view to its edge.
        return new PointF(clamp(x / Math.max(1f, getWidth())), clamp(y / Math.max(1f, getHeight())));
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, every event is consumed and nothing is drawn; the parent is kept from
        // intercepting between DOWN and UP or CANCEL.
        if (inputLocked) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
        // When the policy allows map movement, returning false lets the events fall through to the
        // map.
        if (DrawingInteractionPolicy.canMoveMap(terrainMode, mapNavigationEnabled)) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            GeographicPoint world = terrainMode && geographicProjection != null
                    ? geographicProjection.coordinateAt(event.getX(), event.getY())
                    : null;
            // In terrain mode a stroke cannot start without a coordinate under the finger, so no
            // Graph is created and the unavailable listener is told instead.
            if (terrainMode && world == null) {
                activeGraph = null;
                if (terrainUnavailableListener != null) {
                    terrainUnavailableListener.run();
                }
                return true;
            }
            // Each stroke captures the current colour, size, mode and guide setting, so later
            // setter calls do not change strokes already drawn.
            activeGraph = new Graph(lineColor, lineSize, terrainMode, guideEnabled);
            activeGraph.points.add(normalize(event.getX(), event.getY()));
            if (world != null) {
                activeGraph.geographicPoints.add(world);
            }
            graphs.add(activeGraph);
            // Starting a new stroke discards any redo history.
            redoGraphs.clear();
            notifyDrawingChanged();
            invalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            addTouchPoint(event.getX(), event.getY(), false);
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            // The lift point is added even below the distance threshold (force), so the stroke
            // ends exactly where the finger rose.
            addTouchPoint(event.getX(), event.getY(), true);
            // Terrain strokes with fewer than two coordinates are dropped on lift or cancel, so a
            // plain tap in terrain mode leaves no stroke.
            if (activeGraph != null && activeGraph.terrain && activeGraph.geographicPoints.size() < 2) {
                graphs.remove(activeGraph);
                notifyDrawingChanged();
            }
            activeGraph = null;
            getParent().requestDisallowInterceptTouchEvent(false);
            // Reports the finished gesture as a click, which keeps accessibility click handling
            // working for this view.
            performClick();
            invalidate();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (activeGraph != null
                    && activeGraph.terrain
                    && activeGraph.geographicPoints.size() < 2) {
                graphs.remove(activeGraph);
                notifyDrawingChanged();
            }
            activeGraph = null;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    /**
     * Adds a point once it is at least density * 1.5 px from the last one, or always when forced.
     * In terrain mode a point whose coordinate cannot be found is dropped from both lists, which
     * keeps them the same length.
     */
    private void addTouchPoint(float x, float y, boolean force) {
        if (activeGraph == null) return;
        PointF normalized = normalize(x, y);
        PointF last = toPixel(activeGraph.points.get(activeGraph.points.size() - 1));
        PointF current = toPixel(normalized);
        if (force || Math.hypot(current.x - last.x, current.y - last.y) >= density * 1.5f) {
            GeographicPoint world = activeGraph.terrain && geographicProjection != null
                    ? geographicProjection.coordinateAt(x, y)
                    : null;
            if (activeGraph.terrain && world == null) {
                return;
            }
            if (world != null) {
                activeGraph.geographicPoints.add(world);
            }
            activeGraph.points.add(normalized);
            notifyDrawingChanged();
        }
    }

    /**
     * Increments the revision right away but queues only one callback per animation frame, so a
     * fast MOVE stream triggers one listener call per frame.
     */
    private void notifyDrawingChanged() {
        drawingRevision++;
        if (!changePending) {
            changePending = true;
            postOnAnimation(publishDrawingChange);
        }
    }

    private final Runnable publishDrawingChange = () -> {
        changePending = false;
        if (drawingChangedListener != null) {
            drawingChangedListener.run();
        }
    };

    public int getDrawingRevision() {
        return drawingRevision;
    }

    public void setDrawingChangedListener(Runnable listener) {
        drawingChangedListener = listener;
    }

    public void setTerrainUnavailableListener(Runnable listener) {
        terrainUnavailableListener = listener;
    }

    public void setGeographicProjection(GeographicProjection projection) {
        geographicProjection = projection;
        onMapCameraChanged();
    }

    /**
     * Marks every terrain path stale by bumping the projection revision, then redraws; needed
     * after any camera move because cached pixels no longer match.
     */
    public void onMapCameraChanged() {
        projectionRevision++;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizing changes the view's pixel space, so terrain caches are invalidated as after a
        // camera move.
        onMapCameraChanged();
    }

    public void setTerrainMode(boolean enabled) {
        // Switching mode first turns map navigation off; that call also abandons any stroke in
        // progress. This runs while terrainMode still holds the old mode.
        boolean changed = terrainMode != enabled;
        if (changed) {
            setMapNavigationEnabled(false);
        }
        terrainMode = enabled;
        if (!enabled) {
            mapNavigationEnabled = false;
        }
    }

    public boolean isTerrainMode() {
        return terrainMode;
    }

    public void setMapNavigationEnabled(boolean enabled) {
        // The requested value passes through the policy together with the current mode, so the
        // stored flag may be false even when true was requested.
        mapNavigationEnabled = DrawingInteractionPolicy.canMoveMap(terrainMode, enabled);
        activeGraph = null;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Undo moves the newest stroke onto the redo stack rather than deleting it.
     */
    @Override
    public void removeLast() {
        if (!graphs.isEmpty()) {
            redoGraphs.add(graphs.remove(graphs.size() - 1));
            notifyDrawingChanged();
            invalidate();
        }
    }

    @Override
    public void removeAll() {
        graphs.clear();
        redoGraphs.clear();
        activeGraph = null;
        notifyDrawingChanged();
        invalidate();
    }

    @Override
    public void returnToLastStep() {
        if (!redoGraphs.isEmpty()) {
            graphs.add(redoGraphs.remove(redoGraphs.size() - 1));
            notifyDrawingChanged();
            invalidate();
        }
    }

    @Override
    public boolean hasDrawing() {
        return !graphs.isEmpty();
    }

    @Override
    public List<Stroke> exportStrokes() {
        ArrayList<Stroke> strokes = new ArrayList<>();
        for (Graph graph : graphs) {
            Stroke stroke = new Stroke();
            stroke.color = graph.color;
            stroke.width = graph.width;
            stroke.arrowEnabled = graph.arrowEnabled;
            stroke.terrain = graph.terrain;
            for (GeographicPoint point : graph.geographicPoints) {
                stroke.geographicPoints.add(new GeographicPoint(point.longitude, point.latitude));
            }
            for (PointF point : graph.points) {
                stroke.points.add(new NormalizedPoint(point.x, point.y));
            }
            strokes.add(stroke);
        }
        return strokes;
    }

    @Override
    public void importStrokes(List<Stroke> strokes) {
        // Import replaces everything, including undo and redo history.
        removeAll();
        if (strokes != null) {
            for (Stroke stroke : strokes) {
                if (stroke == null) {
                    continue;
                }
                // A stroke marked terrain but with no coordinates is imported as a screen stroke
                // using its normalized points.
                boolean terrain = stroke.terrain
                        && stroke.geographicPoints != null
                        && !stroke.geographicPoints.isEmpty();
                Graph graph = new Graph(stroke.color, stroke.width, terrain, stroke.arrowEnabled);
                if (stroke.points != null) {
                    for (NormalizedPoint point : stroke.points) {
                        if (point != null) {
                            // Imported normalized points are clamped to [0, 1], and null points
                            // are skipped.
                            graph.points.add(new PointF(clamp(point.x), clamp(point.y)));
                        }
                    }
                }
                if (terrain) {
                    graph.geographicPoints.addAll(stroke.geographicPoints);
                }
                // Strokes left with no points in either list are discarded.
                if (!graph.points.isEmpty() || !graph.geographicPoints.isEmpty()) {
                    graphs.add(graph);
                }
            }
        }
        // Resets the arrow animation to its starting phase and marks terrain paths stale before
        // redrawing the new strokes.
        guideMotion.reset();
        onMapCameraChanged();
        notifyDrawingChanged();
        invalidate();
    }

    /**
     * Same as exportStrokes, except that terrain strokes get their normalized points recomputed
     * from the current projection. Points the projection cannot place are dropped, and off-screen
     * points are not clamped, so the values may fall outside [0, 1].
     */
    public List<Stroke> exportPreviewStrokes() {
        List<Stroke> strokes = exportStrokes();
        for (Stroke stroke : strokes) {
            if (!stroke.terrain || geographicProjection == null) continue;
            stroke.points.clear();
            for (GeographicPoint point : stroke.geographicPoints) {
                PointF pixel = geographicProjection.pixelAt(point);
                if (pixel != null) {
                    stroke.points.add(new NormalizedPoint(
                            pixel.x / Math.max(1, getWidth()),
                            pixel.y / Math.max(1, getHeight())));
                }
            }
        }
        return strokes;
    }

    @Override
    public int getLineSize() {
        return lineSize;
    }

    @Override
    public void setLineSize(int size) {
        // Sizes below 1 become 1.
        lineSize = Math.max(1, size);
    }

    @Override
    public int getLineColor() {
        return lineColor;
    }

    @Override
    public void setLineColor(int color) {
        lineColor = color;
    }

    @Override
    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    @Override
    public void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
        invalidate();
    }

    public void setArrowSpeedMode(int mode) {
        // Passes the current time with the mode so DrawingArrowMotion can change speed from the
        // present phase.
        guideMotion.setMode(mode, SystemClock.uptimeMillis());
        invalidate();
    }

    public void setOnCanvasHiddenListener(Runnable listener) {
        canvasHiddenListener = listener;
    }

    public void setOnCanvasShownListener(Runnable listener) {
        canvasShownListener = listener;
        // If the view is already shown, the listener is posted once straight away, since no later
        // visibility change may come to trigger it.
        if (listener != null && isShown()) {
            post(listener);
        }
    }

    public void setInputLocked(boolean locked) {
        inputLocked = locked;
        // Unlocking drops any stroke reference and releases the parent's interception, so the next
        // gesture starts clean.
        if (!locked) {
            activeGraph = null;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Pausing the clock while hidden keeps it from advancing, so the guides do not jump when
        // the view reappears.
        if (guideMotion != null && !isVisible) {
            guideMotion.pause();
        }
        if (isVisible && canvasShownListener != null) {
            canvasShownListener.run();
        } else if (!isVisible && canvasHiddenListener != null) {
            canvasHiddenListener.run();
        }
    }

    /**
     * One stroke: immutable style plus growing point lists and a cached Path. For terrain strokes
     * geographicPoints drives drawing; otherwise points does.
     */
    private static class Graph {
        final int color;

        final float width;

        final boolean arrowEnabled;

        final boolean terrain;

        final ArrayList<PointF> points = new ArrayList<>();

        final ArrayList<GeographicPoint> geographicPoints = new ArrayList<>();

        final Path cachedPath = new Path();

        /**
         * Cache keys start at -1 so the first buildPath always builds the path.
         */
        int cachedPointCount = -1;

        int cachedWidth = -1;

        int cachedHeight = -1;

        int cachedProjectionRevision = -1;

        Graph(int color, float width, boolean terrain, boolean arrowEnabled) {
            this.color = color;
            this.width = width;
            this.terrain = terrain;
            this.arrowEnabled = arrowEnabled;
        }
    }

    /**
     * Converts between view pixels and map coordinates; either method may return null, which
     * callers treat as a point that cannot be placed.
     */
    public interface GeographicProjection {
        GeographicPoint coordinateAt(float x, float y);

        PointF pixelAt(GeographicPoint coordinate);
    }
}
