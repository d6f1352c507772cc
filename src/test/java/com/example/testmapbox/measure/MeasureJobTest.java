/*
 * Tests distance and area measuring. The first test runs the whole screen path: measuring by map
 * taps, switching area units, saving, and reopening a saved record through its list dialog. The
 * other tests call the logic behind it directly: MeasurementRules for number formatting, units and
 * snapping; MeasurementSession for the allowed edit order; MeasurementRecordCodec for dropping bad
 * stored records; and the thumbnail scaling.
 */
package com.example.testmapbox.measure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeasureJobTest extends AccountTestBase {

    /** Job 26: map taps measure a shape closed by tapping its first vertex again; its area shows in the chosen unit; it is saved, listed and opened in that unit. */
    @Test
    public void tappedShapeIsMeasuredSavedAndListed() throws Exception {
        // Opening the main screen with "celiang" puts it straight into measuring mode.
        MainActivity main = startMain(null, false, "celiang");
        tap(main.getMapView(), 100, 100);
        tap(main.getMapView(), 300, 100);
        tap(main.getMapView(), 300, 300);
        assertFalse(((TextView) main.findViewById(R.id.tv_meare_dis)).getText().toString().isEmpty());
        // (102, 101) is about 2.2 px from the first vertex at (100, 100), which is inside the snap
        // distance, so this tap closes the shape instead of adding a vertex.
        tap(main.getMapView(), 102, 101);
        TextView area = main.findViewById(R.id.tv_measure_area);
        // Before any unit is chosen, area is shown in square metres (平方米).
        assertTrue(area.getText().toString().endsWith("平方米"));
        chooseAreaUnit(main, "亩");
        assertTrue(area.getText().toString().endsWith("亩"));

        click(main.findViewById(R.id.btn_save_measurement));
        MeasurementRecordStore store = new MeasurementRecordStore(main);
        waitFor(() -> store.list().size() == 1);
        MeasurementRecord record = store.list().get(0);
        assertTrue(record.closed);
        // The closing tap added no vertex, so the saved shape keeps its three taps.
        assertEquals(3, record.vertices.size());
        assertTrue(record.areaSquareMeters > 0);
        assertEquals("mu", record.selectedAreaUnitCode);
        // Switching back to square metres before reopening proves that 亩 is restored from the
        // record, not left over in the spinner.
        chooseAreaUnit(main, "平方米");

        click(main.findViewById(R.id.btn_measurement_records_header));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.measurement_record_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        click(labelled(list.getChildAt(0), "打开"));
        assertEquals("亩", ((Spinner) main.findViewById(R.id.measure_area_unit)).getSelectedItem());
        assertTrue(area.getText().toString().endsWith("亩"));
    }

    /** Opens the area unit list under the measurement panel and taps one. */
    private static void chooseAreaUnit(MainActivity main, String label) {
        // The spinner shows its choices in a popup window, so the label is looked up in that
        // window's views.
        click(main.findViewById(R.id.measure_area_unit));
        ArrayList<View> found = new ArrayList<>();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** Labels truncate (never round), switch to 公里 at 1000 m; area units convert and keep their codes and spinner positions. */
    @Test
    public void measurementFormatsAndUnits() {
        // 999.999 is cut to 999.99 instead of being rounded up to 1000.
        assertEquals("999.99米", MeasurementRules.formatDistance(999.999));
        assertEquals("1公里", MeasurementRules.formatDistance(1000));
        // 1234.5 m is 1.2345 km, cut to 1.23.
        assertEquals("1.23公里", MeasurementRules.formatDistance(1234.5));
        // 12345.678 m² divided by 666.67 m² per 亩 is about 18.518, which is cut to 18.51.
        assertEquals("18.51亩", MeasurementRules.formatArea(12345.678, MeasurementRules.AreaUnit.MU));
        assertEquals("0.01平方千米", MeasurementRules.formatArea(12345.678, MeasurementRules.AreaUnit.SQUARE_KILOMETERS));
        // 12000 m² is 1.2 公顷, shown with two fixed decimals as 1.20.
        assertEquals("1.20公顷", MeasurementRules.formatArea(12000, MeasurementRules.AreaUnit.HECTARES));
        for (MeasurementRules.AreaUnit unit : MeasurementRules.AreaUnit.values()) {
            assertEquals(unit, MeasurementRules.areaUnitForCode(MeasurementRules.areaUnitCode(unit)));
            assertEquals(unit, MeasurementRules.areaUnitForPosition(MeasurementRules.positionForAreaUnit(unit)));
        }
        // An unknown unit code falls back to square metres instead of failing.
        assertEquals(MeasurementRules.AreaUnit.SQUARE_METERS, MeasurementRules.areaUnitForCode("acre"));
        assertThrows(IllegalArgumentException.class, () -> MeasurementRules.formatDistance(-1));
        // A 24 px gap snaps and a 35 px gap does not with the normal threshold. A 30 px gap snaps
        // with the true-flag threshold, so that threshold is at least 30.
        assertTrue(MeasurementRules.isWithinSnapThreshold(10, 10, 34, 10, MeasurementRules.snapThresholdDp(false)));
        assertFalse(MeasurementRules.isWithinSnapThreshold(10, 10, 45, 10, MeasurementRules.snapThresholdDp(false)));
        assertTrue(MeasurementRules.isWithinSnapThreshold(10, 10, 40, 10, MeasurementRules.snapThresholdDp(true)));
        // A copy of the ring gets the first vertex appended only when the ring is not already
        // closed.
        assertEquals(Arrays.asList("a", "b", "c", "a"), MeasurementRules.closedRingCopy(Arrays.asList("a", "b", "c")));
        assertEquals(Arrays.asList("a", "b", "a"), MeasurementRules.closedRingCopy(Arrays.asList("a", "b", "a")));
        // The two segments 3 and 4 plus the closing segment 5 give a perimeter of 12.
        assertEquals(12d, MeasurementRules.closedPerimeter(new double[] {3, 4}, 5), 0);
    }

    /** Session: a shape closes only on a snap with 3+ vertices, which any edit clears; an open path needs 2; finished sessions take no edits; restores need enough vertices. */
    @Test
    public void measurementSession() {
        MeasurementSession<String> session = new MeasurementSession<>();
        // Vertices are refused until start() is called.
        assertFalse(session.addVertex("a"));
        session.start();
        session.addVertex("a");
        session.addVertex("b");
        session.setSnapCandidate(true);
        // A snap with only two vertices does not close the shape.
        assertFalse(session.closeShape());
        session.addVertex("c");
        session.setSnapCandidate(true);
        // Undo clears the snap flag, so after c is added again closing fails until a new snap is
        // set.
        session.undoVertex();
        session.addVertex("c");
        assertFalse(session.closeShape());
        session.setSnapCandidate(true);
        assertTrue(session.closeShape());
        assertTrue(session.isClosed());
        // A closed session accepts no more vertices.
        assertFalse(session.addVertex("d"));
        // Restoring a closed shape needs at least three vertices, while an open path of two is
        // accepted.
        assertFalse(session.restoreFinished(Arrays.asList("a", "b"), true));
        assertTrue(session.restoreFinished(Arrays.asList("a", "b"), false));
        assertFalse(session.isClosed());
        session.start();
        session.addVertex("a");
        // A single vertex is not enough to finish an open path.
        assertFalse(session.finishOpenPath());
    }

    /** Stored records: bad JSON gives nothing, invalid items are dropped one by one, unit codes are normalised; thumbnail scaling per axis. */
    @Test
    public void measurementRecordCodecAndThumbnail() {
        MeasurementRecordCodec codec = new MeasurementRecordCodec();
        // Malformed JSON and an empty object both decode to an empty list rather than throwing.
        assertTrue(codec.decode("{oops").isEmpty());
        assertTrue(codec.decode("{}").isEmpty());
        MeasurementRecord good = new MeasurementRecord();
        good.id = "m_1";
        good.name = "操场";
        good.vertices.add(new MeasurementRecord.Vertex(116, 39));
        good.vertices.add(new MeasurementRecord.Vertex(116.1, 39));
        // The unknown code acre is normalised to m2 on decode.
        good.selectedAreaUnitCode = "acre";
        MeasurementRecord badId = new MeasurementRecord();
        // An id containing a path segment makes this record invalid, and it is dropped.
        badId.id = "../x";
        badId.name = "x";
        badId.vertices = good.vertices;
        // A closed shape with only two vertices is invalid.
        MeasurementRecord openAsClosed = new MeasurementRecord();
        openAsClosed.id = "m_2";
        openAsClosed.name = "y";
        openAsClosed.closed = true;
        openAsClosed.vertices = good.vertices;
        MeasurementRecord farAway = new MeasurementRecord();
        farAway.id = "m_3";
        farAway.name = "z";
        // A longitude of 190 is out of range.
        farAway.vertices = Arrays.asList(new MeasurementRecord.Vertex(190, 0), new MeasurementRecord.Vertex(0, 0));
        // Invalid entries and the null are dropped one at a time, and only the good record
        // survives.
        List<MeasurementRecord> decoded = codec.decode(codec.encode(Arrays.asList(good, badId, openAsClosed, farAway, null)));
        assertEquals(1, decoded.size());
        assertEquals("m2", decoded.get(0).selectedAreaUnitCode);

        MeasurementThumbnailGeometry geometry = new MeasurementThumbnailGeometry(1080, 1920, 360, 320);
        // 360/1080 scales x by one third (300 to 100), and 320/1920 scales y by one sixth (300 to
        // 50), so each axis is scaled on its own.
        assertEquals(100f, geometry.x(300), 1e-4f);
        assertEquals(50f, geometry.y(300), 1e-4f);
        assertThrows(IllegalArgumentException.class, () -> new MeasurementThumbnailGeometry(0, 10, 10, 10));
    }
}
