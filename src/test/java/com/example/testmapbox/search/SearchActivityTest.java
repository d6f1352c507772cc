/*
 * Exercises the search screen opened from MainActivity, with the app's real activities and
 * fragments. Helpers open the screen, find a tab fragment's view once the main looper has drained,
 * and check that the map camera and the search layer land near a point. One test searches a
 * landmark and then a coordinate, checking the map, the history and the tab count. The other seeds
 * three VR searches through the backend, double-taps the remove icon on the newest history row,
 * and checks that only that entry is gone.
 */
package com.example.testmapbox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.geojson.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 36: the main screen's search opens the search screen; a landmark and a coordinate found there land on the map. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AccountTestBase {

    /**
     * Clicks the main screen's search control, takes the SearchActivity intent that click started
     * and starts the activity from it, so the screen receives exactly the extras MainActivity put
     * in.
     */
    private Activity openSearch(MainActivity main) throws InterruptedException {
        click(main.findViewById(R.id.search));
        return start(SearchActivity.class, nextStarted(SearchActivity.class));
    }

    /**
     * Idles the main looper first so pending fragment transactions, such as a tab switch, have
     * run. It returns the view of the first attached fragment of the given type, or null when none
     * is attached, in which case the caller's findViewById fails.
     */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** The map's search marker is placed and the camera ends near (lng, lat). */
    private static void landsNear(MainActivity main, double lng, double lat) throws InterruptedException {
        // Polls rather than asserting once, since the camera reaches the point only after an
        // animation; within 0.01 degrees on each axis counts as near.
        waitFor(() -> {
            Point c = main.getMapboxMap().getCameraState().getCenter();
            return Math.abs(c.longitude() - lng) < 0.01 && Math.abs(c.latitude() - lat) < 0.01;
        });
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists("search_layer_id"));
    }

    @Test
    public void landmarkAndCoordinateSearchesLandOnTheMap() throws Exception {
        MainActivity main = startMain("13800000036", false, null);
        Activity activity = openSearch(main);
        View area = page(activity, SearchAreaFragment.class);
        // ll_guowai is clicked before searching, and the query is later expected in the GLOBAL
        // history.
        click(area.findViewById(R.id.ll_guowai));
        ((EditText) area.findViewById(R.id.etv_search)).setText("自由女神");
        click(area.findViewById(R.id.btn_search));
        RecyclerView results = area.findViewById(R.id.rv_search_result);
        // Results arrive asynchronously, so the test waits until row 0 is bound before tapping it.
        waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        click(results.findViewHolderForAdapterPosition(0).itemView);
        // Picking a result closes the search screen at once; the map move is checked afterwards on
        // MainActivity.
        assertTrue(activity.isFinishing());
        landsNear(main, -74.0445, 40.6892);
        assertEquals("自由女神", SearchHistoryStore.getHistory(activity, SearchHistoryStore.Mode.GLOBAL).get(0));

        // A second SearchActivity is opened from the same main screen, and its tab at index 1
        // hosts PointSearchFragment.
        activity = openSearch(main);
        TabLayout tabs = activity.findViewById(R.id.tab_search);
        assertEquals(3, tabs.getTabCount());
        click(tabs.getTabAt(1).view);
        View coordinates = page(activity, PointSearchFragment.class);
        ((EditText) coordinates.findViewById(R.id.etv_jingdu)).setText("116.4");
        ((EditText) coordinates.findViewById(R.id.etv_weidu)).setText("39.9");
        click(coordinates.findViewById(R.id.btn_search));
        assertTrue(activity.isFinishing());
        landsNear(main, 116.4, 39.9);
        // Coordinate history joins longitude and latitude with a comma, so the inputs 116.4 and
        // 39.9 become 116.4,39.9.
        assertEquals("116.4,39.9", SearchHistoryStore.getHistory(activity, SearchHistoryStore.Mode.COORDINATE).get(0));
    }

    /** Two quick taps at the centre of a shown view, through its window, as a person double-taps it. */
    private static void doubleTap(View v) {
        // Coordinates are taken in window space and dispatched to the root view, so the events
        // travel down the whole hierarchy as a real touch would, including any parent that
        // intercepts them.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Taps start 150 ms apart and each lasts 50 ms: the downs come at t and t+150, and the
            // ups at t+50 and t+200.
            root.dispatchTouchEvent(MotionEvent.obtain(t + 150 * i, t + 150 * i, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t + 150 * i, t + 150 * i + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Job 36: a quick double tap on the × of the newest VR search in the history removes that search alone. */
    @Test
    public void doubleTapOnAVrHistoryRemoveKeyRemovesThatSearchAlone() throws Exception {
        MainActivity main = startMain("13800000037", false, null);
        // Three VR searches go straight to the backend before the screen opens, so the history
        // starts with three entries, the newest being 西湖.
        for (String q : new String[]{"故宫", "长城", "西湖"}) call("GET", "vrSearch/search?query=" + URLEncoder.encode(q, "UTF-8"), null);
        Activity activity = openSearch(main);
        click(((TabLayout) activity.findViewById(R.id.tab_search)).getTabAt(2).view);
        RecyclerView history = page(activity, VrSearchFragment.class).findViewById(R.id.rv_query);
        // Waits until the adapter exists and holds all three entries.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 3);
        View remove = row(history, 0).findViewById(R.id.iv_remove);
        assertTrue(remove.isShown());
        doubleTap(remove);
        // The removal goes through backend replies, which must have returned before the adapter
        // data is read.
        waitForReplies();
        List<String> left = new ArrayList<>();
        // The remaining entries are read from the adapter's data, still newest first: 西湖 is gone,
        // and 长城 and 故宫 remain.
        for (Object item : ((QueryHistoryAdapter) history.getAdapter()).getData()) left.add(((LateLySearchBean) item).searchInfo);
        assertEquals(Arrays.asList("长城", "故宫"), left);
    }
}
