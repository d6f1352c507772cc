/*
 * Tests for the local drawing feature. The first test drives MainActivity through the account base
 * helpers: it draws on the board, saves, erases, and reopens the saved sketch from the records
 * dialog. It checks the stored result through a separate DrawingRecordStore on the same activity.
 * The other tests run the drawing helpers directly, with no activity: segment clipping, thumbnail
 * bounds, the save decision, arrow motion and pattern, the pause handles, and lenient JSON reading
 * of stored records.
 */
package com.example.testmapbox.localdraw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.findmapbox.R;
import com.example.testmapbox.EnhancedDrawBoardView;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalDrawingJobTest extends AccountTestBase {

    /** Job 25: a sketch drawn on the board is saved as a local record and reopened from the records dialog at its place. */
    @Test
    public void sketchIsSavedAndReopenedFromRecords() throws Exception {
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.ce_hui));
        EnhancedDrawBoardView board = main.findViewById(R.id.drawboard);
        assertEquals(View.VISIBLE, main.findViewById(R.id.draw_container).getVisibility());
        long t = SystemClock.uptimeMillis();
        // A down, move and up sequence 10 ms apart, running from (60,80) to (180,200), makes one
        // stroke, which is why the saved record is expected to hold exactly one.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 80, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 160, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 180, 200, 0));
        assertTrue(board.hasDrawing());

        click(main.findViewById(R.id.save_drawing));
        // A fresh store on the same context reads whatever the save button persisted. The save can
        // finish after the click returns, so the count is polled until it reaches one.
        DrawingRecordStore store = new DrawingRecordStore(main);
        waitFor(() -> store.list().size() == 1);
        DrawingRecord saved = store.list().get(0);
        assertEquals(1, saved.strokes.size());

        // The eraser clears the board first, so the later hasDrawing can only be true if opening
        // the record redrew the sketch.
        click(main.findViewById(R.id.eraser));
        assertFalse(board.hasDrawing());
        click(main.findViewById(R.id.drawing_records));
        // The list id is resolved by name at run time rather than through the generated R class.
        ListView records = ShadowDialog.getLatestDialog().findViewById(main.getResources().getIdentifier("drawing_record_list", "id", main.getPackageName()));
        assertEquals(1, records.getAdapter().getCount());
        // The adapter already reports one record, but the ListView creates its row views only at
        // layout. The row is awaited so that its 打开 button exists before it is clicked.
        waitFor(() -> records.getChildCount() == 1);
        click(labelled(records.getChildAt(0), "打开"));
        // Eight seconds of main-looper time let the delayed work started by 打开 run before the
        // board is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(board.hasDrawing());
    }

    /** Liang–Barsky clipping of a board segment to the visible box. */
    @Test
    public void segmentClip() {
        float[] crossing = {-10, 50, 110, 50};
        // The segment runs along y=50 from x=-10 to x=110, so x = -10 + 120t. The box edges x=0
        // and x=100 give t=1/12 and t=11/12, which cut the ends to (0,50) and (100,50), written
        // back into the same array.
        assertTrue(DrawingSegmentClip.clip(crossing, 0, 0, 100, 100));
        assertArrayEquals(new float[] {0, 50, 100, 50}, crossing, 1e-4f);
        // x stays between -10 and -1 along the whole segment, so every part lies left of the box
        // and the result is false.
        assertFalse(DrawingSegmentClip.clip(new float[] {-10, -5, -1, 120}, 0, 0, 100, 100));
        assertFalse(DrawingSegmentClip.clip(new float[] {120, 10, 120, 90}, 0, 0, 100, 100));
        float[] inside = {10, 20, 30, 40};
        // A segment already inside is accepted and its coordinates are left exactly as they were,
        // hence the zero tolerance.
        assertTrue(DrawingSegmentClip.clip(inside, 0, 0, 100, 100));
        assertArrayEquals(new float[] {10, 20, 30, 40}, inside, 0f);
    }

    /** Thumbnail crop: whole view without points, otherwise a box around the strokes inside the view at about 1.38:1. */
    @Test
    public void thumbnailBounds() {
        // With no strokes the bounds cover the whole 720 by 1280 view.
        DrawingThumbnailBounds empty = DrawingThumbnailBounds.of(null, 720, 1280);
        assertEquals(720f, empty.width, 0f);
        assertEquals(1280f, empty.height, 0f);
        DrawingRecord.Stroke stroke = new DrawingRecord.Stroke();
        stroke.width = 4;
        stroke.points.add(new DrawingRecord.NormalizedPoint(0.5f, 0.5f));
        stroke.points.add(new DrawingRecord.NormalizedPoint(0.6f, 0.55f));
        // The normalized points map to pixels (360,640) and (432,704). The box must contain both,
        // and it is widened to the fixed aspect asserted below.
        DrawingThumbnailBounds box = DrawingThumbnailBounds.of(Collections.singletonList(stroke), 720, 1280);
        assertEquals(1.382353f, box.width / box.height, 0.01f);
        assertTrue(box.left <= 360 && box.left + box.width >= 432 && box.top <= 640 && box.top + box.height >= 704);
    }

    /** Save choice: thumbnail only with a matching camera; terrain strokes with a 2-point path are kept alone; else retry. */
    @Test
    public void saveDecision() {
        DrawingRecord record = new DrawingRecord();
        DrawingRecord.Stroke terrain = new DrawingRecord.Stroke();
        terrain.terrain = true;
        terrain.geographicPoints.add(new DrawingRecord.GeographicPoint(116, 39));
        record.strokes.add(terrain);
        // With one geographic point, the thumbnail result needs both flags true, and dropping the
        // second flag gives RETRY.
        assertEquals(DrawingSaveDecision.Result.WITH_THUMBNAIL, DrawingSaveDecision.decide(record, true, true));
        assertEquals(DrawingSaveDecision.Result.RETRY, DrawingSaveDecision.decide(record, true, false));
        terrain.geographicPoints.add(new DrawingRecord.GeographicPoint(116.1, 39));
        // The second point gives the terrain stroke a two-point path, which lets the drawing be
        // kept without a thumbnail.
        assertEquals(DrawingSaveDecision.Result.DRAWING_ONLY, DrawingSaveDecision.decide(record, false, true));
    }

    /** Arrow travel: frames capped at 250 ms, speed changes keep the distance, pauses add nothing; the arrow tile repeats every spacing; pause handles release once. */
    @Test
    public void arrowAnimation() {
        DrawingArrowMotion motion = new DrawingArrowMotion();
        motion.advance(0);
        assertEquals(6d, motion.advance(1000), 1e-9);
        motion.setMode(DrawingArrowMotion.FAST, 1100);
        assertEquals(8.4d, motion.distance(), 1e-9);
        motion.pause();
        motion.advance(5000);
        assertEquals(13.2d, motion.advance(5100), 1e-9);
        assertEquals("标准", DrawingArrowMotion.label(7));

        DrawingArrowPattern pattern = new DrawingArrowPattern(Double.NaN);
        int[] a = new int[DrawingArrowPattern.WIDTH * DrawingArrowPattern.HEIGHT], b = a.clone();
        pattern.writePixels(3, a);
        // Writing the tile at an offset two spacings further must give the same pixels, which
        // shows the pattern repeats every spacing.
        pattern.writePixels(3 + pattern.spacingPixels * 2, b);
        assertArrayEquals(a, b);
        assertEquals(25d, pattern.spacingPixels, 0);

        int[] changes = {0};
        DrawingAnimationPause pause = new DrawingAnimationPause(() -> changes[0]++);
        Runnable first = pause.acquire(), second = pause.acquire();
        // Running the same release twice must count only once: the pause holds until the second
        // handle is also released.
        first.run();
        first.run();
        assertTrue(pause.isPaused());
        second.run();
        assertFalse(pause.isPaused());
        assertEquals(4, changes[0]);
    }

    /** Stored records read back leniently: no id drops the record, bad geographic points are skipped, a terrain stroke without a path becomes a screen stroke or is dropped. */
    @Test
    public void recordJsonReading() throws Exception {
        assertNull(DrawingRecordStore.fromJson(new JSONObject("{\"name\":\"x\"}")));
        // The stroke colour comes from the record-level selectedColor, and the out-of-range
        // arrowSpeedMode 9 falls back to NORMAL.
        DrawingRecord record = DrawingRecordStore.fromJson(new JSONObject("{\"id\":\"r1\",\"selectedColor\":5,\"arrowSpeedMode\":9,\"strokes\":["
                + "{\"terrain\":true,\"points\":[[0.1,0.2]],\"geographicPoints\":[[200,10],[\"x\",1]]},"
                + "{\"terrain\":true,\"geographicPoints\":[[116,39]]},{\"terrain\":true,\"geographicPoints\":[[999,0]]}]}"));
        assertEquals("未命名绘图", record.name);
        assertEquals(DrawingArrowMotion.NORMAL, record.arrowSpeedMode);
        // The first stroke loses both geographic points, (200,10) and ("x",1), and keeps its
        // screen point as a plain stroke. The second keeps (116,39). The third has only (999,0)
        // and no screen points, so it is dropped.
        assertEquals(2, record.strokes.size());
        assertFalse(record.strokes.get(0).terrain);
        assertEquals(5, record.strokes.get(0).color);
        assertTrue(record.strokes.get(1).terrain);
        // A write and read round trip must keep the surviving geographic point unchanged.
        DrawingRecord again = DrawingRecordStore.fromJson(DrawingRecordStore.toJson(record));
        assertEquals(record.strokes.get(1).geographicPoints.get(0).longitude, again.strokes.get(1).geographicPoints.get(0).longitude, 0);
    }
}
