/*
 * Lets the user draw freehand strokes over a transparent background. Each point is stored as a
 * fraction of the view's width and height, so strokes rescale when the view is resized. Touch
 * events build the stroke in progress. onDraw turns the points back into pixels and, for strokes
 * flagged with arrows, draws chevrons that slide along the stroke, requesting new animation frames
 * while any such stroke exists and the view is shown. graphs holds the visible strokes and
 * redoGraphs the undone ones; starting a new stroke empties the redo stack. Strokes can be
 * exported to and imported from DrawingRecord strokes, and an import also resets undo history.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.testmapbox.localdraw.DrawingRecord;

import java.util.ArrayList;
import java.util.List;

public class DrawBoardView extends View {

    /**
     * Colour of the inner chevron line; a wider, roughly 70% opaque black halo is drawn under it
     * so it shows on any background.
     */
    private static final int GUIDE_COLOR = 0xff16b8ad;

    /**
     * Strokes in drawing order. The stroke in progress is added here at ACTION_DOWN, so it renders
     * live while the finger moves.
     */
    private final ArrayList<Graph> graphs = new ArrayList<>();

    /**
     * Stack of undone strokes; the last element was undone most recently and is the first one
     * returnToLastStep restores.
     */
    private final ArrayList<Graph> redoGraphs = new ArrayList<>();

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint guideHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stroke that receives touch points; null between gestures and after a cancel, a clear or an
     * import.
     */
    private Graph activeGraph;

    /**
     * The colour, size and guide settings below are copied into each new Graph at ACTION_DOWN, so
     * changing them only affects later strokes.
     */
    private int lineColor = 0xffff3d9a;

    private int lineSize = 8;

    private boolean guideEnabled = true;

    /**
     * Pixel offset of the first chevron along each stroke; it advances with time and is wrapped to
     * the pattern length.
     */
    private float guidePhase;

    /**
     * Uptime of the previous animated frame, where 0 means the animation is idle and the next
     * frame should begin with a zero time step.
     */
    private long lastGuideFrame;

    private final float density = getResources().getDisplayMetrics().density;

    public DrawBoardView(Context context) {
        this(context, null);
    }

    public DrawBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(0x00000000);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        guideHaloPaint.setStyle(Paint.Style.STROKE);
        guideHaloPaint.setStrokeCap(Paint.Cap.ROUND);
        guideHaloPaint.setStrokeJoin(Paint.Join.ROUND);
        guideHaloPaint.setColor(0xb3000000);

        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeCap(Paint.Cap.ROUND);
        guidePaint.setStrokeJoin(Paint.Join.ROUND);
        guidePaint.setColor(GUIDE_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Graph graph : graphs) {
            drawGraph(canvas, graph);
        }

        // The animation only runs if at least one stroke carries arrows.
        boolean hasArrowGraph = false;
        for (Graph graph : graphs) {
            if (graph.arrowEnabled) {
                hasArrowGraph = true;
                break;
            }
        }

        if (hasArrowGraph && isShown()) {
            long frameTime = SystemClock.uptimeMillis();
            if (lastGuideFrame == 0L) {
                lastGuideFrame = frameTime;
            }
            // The time step is capped at 0.05 s, so a stalled frame moves the chevrons at most 2.5
            // dp. For example, at density 2 the speed is 100 px/s, which is at most 5 px per
            // frame, and the pattern repeats every 128 px.
            float deltaSeconds = Math.min(0.05f, (frameTime - lastGuideFrame) / 1000f);
            lastGuideFrame = frameTime;
            float patternLength = density * 64f;
            guidePhase += density * 50f * deltaSeconds;
            if (guidePhase >= patternLength) {
                guidePhase %= patternLength;
            }

            for (Graph graph : graphs) {
                if (graph.arrowEnabled) {
                    drawMovingGuides(canvas, graph, patternLength);
                }
            }
            // Schedules the next frame, so onDraw keeps re-running for as long as the condition
            // above holds.
            postInvalidateOnAnimation();
        } else {
            // Resetting here makes the first frame after a pause start with a zero step instead of
            // a jump.
            lastGuideFrame = 0L;
        }
    }

    private void drawGraph(Canvas canvas, Graph graph) {
        if (graph.points.isEmpty()) {
            return;
        }

        strokePaint.setColor(graph.color);
        strokePaint.setStrokeWidth(graph.width);
        // A stroke with a single point is drawn as a filled dot whose diameter equals the stroke
        // width. The style is restored afterwards so later strokes are stroked again.
        if (graph.points.size() == 1) {
            PointF point = toPixel(graph.points.get(0));
            Paint.Style oldStyle = strokePaint.getStyle();
            strokePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point.x, point.y, graph.width / 2f, strokePaint);
            strokePaint.setStyle(oldStyle);
            return;
        }
        canvas.drawPath(buildPath(graph), strokePaint);
    }

    /**
     * Rebuilds the polyline in pixels from the normalized points on every draw, using the current
     * view size.
     */
    private Path buildPath(Graph graph) {
        Path path = new Path();
        PointF first = toPixel(graph.points.get(0));
        path.moveTo(first.x, first.y);
        for (int i = 1; i < graph.points.size(); i++) {
            PointF point = toPixel(graph.points.get(i));
            path.lineTo(point.x, point.y);
        }
        return path;
    }

    private void drawMovingGuides(Canvas canvas, Graph graph, float patternLength) {
        if (graph.points.size() < 2) {
            return;
        }

        float graphLength = 0f;
        for (int i = 1; i < graph.points.size(); i++) {
            graphLength += distance(
                    toPixel(graph.points.get(i - 1)),
                    toPixel(graph.points.get(i)));
        }

        // Strokes shorter than 18 dp get no chevrons.
        if (graphLength < density * 18f) {
            return;
        }

        // Pull the animated phase back onto the stroke before repeating chevrons along it.
        float phase = guidePhase;
        while (phase > graphLength && phase > 0f) {
            phase -= patternLength;
        }

        // Chevrons closer than 4 dp to the start of the stroke are skipped.
        float startInset = density * 4f;
        // Example at density 1: the pattern is 64 px, the phase is 10 and the stroke is 200 px
        // long. Chevrons are drawn at 10, 74 and 138.
        for (float distance = phase; distance <= graphLength; distance += patternLength) {
            if (distance < startInset) {
                continue;
            }
            drawGuideAtDistance(canvas, graph, distance);
        }
    }

    /**
     * Walks the segments from the first point, adding up their lengths until it reaches the
     * segment that contains targetDistance, then interpolates the position there. Each chevron
     * repeats this walk from the start of the stroke.
     */
    private void drawGuideAtDistance(Canvas canvas, Graph graph, float targetDistance) {
        float traveled = 0f;
        for (int i = 1; i < graph.points.size(); i++) {
            PointF start = toPixel(graph.points.get(i - 1));
            PointF end = toPixel(graph.points.get(i));
            float segmentLength = distance(start, end);
            // Skipping segments of near-zero length avoids dividing by zero when computing the
            // direction.
            if (segmentLength <= 0.001f) {
                continue;
            }

            if (traveled + segmentLength >= targetDistance) {
                // Example: with traveled 40, segmentLength 20 and target 50, ratio is 0.5, the
                // segment's midpoint.
                float ratio = (targetDistance - traveled) / segmentLength;
                float x = start.x + (end.x - start.x) * ratio;
                float y = start.y + (end.y - start.y) * ratio;
                // Unit vector along the segment, so the chevron points in the direction the stroke
                // was drawn.
                float dx = (end.x - start.x) / segmentLength;
                float dy = (end.y - start.y) / segmentLength;
                drawChevron(canvas, x, y, dx, dy, graph.width);
                return;
            }
            traveled += segmentLength;
        }
    }

    private void drawChevron(Canvas canvas,
                             float centerX,
                             float centerY,
                             float directionX,
                             float directionY,
                             float graphWidth) {
        // Chevron size is at least 10 dp, or 1.5 times the stroke width if that is larger. For
        // example, with width 8 at density 2 the length is max(20, 12) = 20 px and the spread is
        // 10.4 px.
        float chevronLength = Math.max(density * 10f, graphWidth * 1.5f);
        float chevronSpread = chevronLength * 0.52f;
        float backX = directionX * chevronLength * 0.5f;
        float backY = directionY * chevronLength * 0.5f;
        float leftBackX = centerX - backX;
        float leftBackY = centerY - backY;
        // The direction rotated by 90 degrees and scaled by the spread gives the offset for the
        // two arms.
        float perpendicularX = -directionY * chevronSpread;
        float perpendicularY = directionX * chevronSpread;

        Path chevron = new Path();
        // The tip sits half a length ahead of the centre, and the two arm ends sit half a length
        // behind it on either side, forming a V that points forward.
        chevron.moveTo(
                leftBackX + perpendicularX,
                leftBackY + perpendicularY);
        chevron.lineTo(centerX + backX, centerY + backY);
        chevron.lineTo(
                leftBackX - perpendicularX,
                leftBackY - perpendicularY);

        float visualWidth = Math.max(density * 4f, graphWidth * 0.42f);
        guideHaloPaint.setStrokeWidth(visualWidth);
        guidePaint.setStrokeWidth(Math.max(density * 2f, graphWidth * 0.22f));
        // The halo is drawn first so the narrower guide line lies on top of it.
        canvas.drawPath(chevron, guideHaloPaint);
        canvas.drawPath(chevron, guidePaint);
    }

    private float distance(PointF start, PointF end) {
        return (float) Math.hypot(end.x - start.x, end.y - start.y);
    }

    /**
     * Scales a normalized point by the current size; before layout, when width and height are 0,
     * every point maps to the origin.
     */
    private PointF toPixel(PointF point) {
        return new PointF(point.x * getWidth(), point.y * getHeight());
    }

    /**
     * Divides by at least 1 to avoid dividing by zero before layout. Clamping to [0, 1] pins
     * touches dragged outside the view to its edge.
     */
    private PointF normalize(float x, float y) {
        float width = Math.max(1f, getWidth());
        float height = Math.max(1f, getHeight());
        return new PointF(clamp(x / width), clamp(y / height));
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestor views from taking over the gesture while a stroke is being drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
                activeGraph = new Graph(lineColor, lineSize, guideEnabled);
                activeGraph.points.add(normalize(event.getX(), event.getY()));
                graphs.add(activeGraph);
                // Starting a new stroke discards the redo history.
                redoGraphs.clear();
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (activeGraph != null) {
                    addTouchPoint(event.getX(), event.getY(), false);
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                if (activeGraph != null) {
                    // The final point is always added, so the stroke ends exactly where the finger
                    // lifted.
                    addTouchPoint(event.getX(), event.getY(), true);
                }
                activeGraph = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                performClick();
                invalidate();
                return true;

            // On cancel, the partial stroke stays in graphs; the view only stops adding points to
            // it.
            case MotionEvent.ACTION_CANCEL:
                activeGraph = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            default:
                // Other actions are consumed without effect, which keeps this view receiving the
                // rest of the gesture.
                return true;
        }
    }

    private void addTouchPoint(float x, float y, boolean forceAdd) {
        PointF point = normalize(x, y);
        if (activeGraph.points.isEmpty()) {
            activeGraph.points.add(point);
            return;
        }

        PointF last = toPixel(activeGraph.points.get(activeGraph.points.size() - 1));
        PointF next = toPixel(point);
        // Moves shorter than 1.5 dp from the last kept point are dropped, which is 3 px at density
        // 2.
        if (forceAdd || distance(last, next) >= density * 1.5f) {
            activeGraph.points.add(point);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Undo moves the newest stroke onto the redo stack.
     */
    public void removeLast() {
        if (graphs.isEmpty()) {
            return;
        }
        redoGraphs.add(graphs.remove(graphs.size() - 1));
        invalidate();
    }

    /**
     * Clears both stacks, so this cannot be undone.
     */
    public void removeAll() {
        graphs.clear();
        redoGraphs.clear();
        activeGraph = null;
        invalidate();
    }

    public void returnToLastStep() {
        if (redoGraphs.isEmpty()) {
            return;
        }
        graphs.add(redoGraphs.remove(redoGraphs.size() - 1));
        invalidate();
    }

    public boolean hasDrawing() {
        return !graphs.isEmpty();
    }

    /**
     * Copies each stroke's style and normalized points into new DrawingRecord objects.
     */
    public List<DrawingRecord.Stroke> exportStrokes() {
        ArrayList<DrawingRecord.Stroke> result = new ArrayList<>();
        for (Graph graph : graphs) {
            DrawingRecord.Stroke stroke = new DrawingRecord.Stroke();
            stroke.color = graph.color;
            stroke.width = graph.width;
            stroke.arrowEnabled = graph.arrowEnabled;
            for (PointF point : graph.points) {
                stroke.points.add(new DrawingRecord.NormalizedPoint(point.x, point.y));
            }
            result.add(stroke);
        }
        return result;
    }

    /**
     * Replaces all strokes and empties the redo stack. Null strokes, strokes with null or empty
     * point lists, and null points are skipped, and coordinates are clamped into [0, 1]. The
     * animation timing is reset.
     */
    public void importStrokes(List<DrawingRecord.Stroke> strokes) {
        graphs.clear();
        redoGraphs.clear();
        activeGraph = null;
        if (strokes != null) {
            for (DrawingRecord.Stroke stroke : strokes) {
                if (stroke == null || stroke.points == null || stroke.points.isEmpty()) {
                    continue;
                }
                Graph graph = new Graph(stroke.color, stroke.width, stroke.arrowEnabled);
                for (DrawingRecord.NormalizedPoint point : stroke.points) {
                    if (point != null) {
                        graph.points.add(new PointF(clamp(point.x), clamp(point.y)));
                    }
                }
                if (!graph.points.isEmpty()) {
                    graphs.add(graph);
                }
            }
        }
        guidePhase = 0f;
        lastGuideFrame = 0L;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        // Sizes below 1 are raised to 1.
        this.lineSize = Math.max(1, lineSize);
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
        invalidate();
    }

    /**
     * One stroke: its style is fixed when it is created, while its point list keeps growing during
     * the gesture.
     */
    private static class Graph {
        final ArrayList<PointF> points = new ArrayList<>();

        final int color;

        final float width;

        final boolean arrowEnabled;

        Graph(int color, float width, boolean arrowEnabled) {
            this.color = color;
            this.width = width;
            this.arrowEnabled = arrowEnabled;
        }
    }
}
