/*
 * Runs one path through the tourism screens. A user opens TourismActivity from MainActivity with
 * the located city preset, sees the spot list, opens a category, and gets TourismVipDialog on
 * tapping a spot. After paying, the user picks 黄山 in TourismCityActivity. The test then checks the
 * reloaded list, the VR URL passed on, and TourismMapActivity's camera centre. Helpers find a
 * RecyclerView or its BaseQuickAdapter inside the first attached fragment of a given class.
 */
package com.example.testmapbox.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.example.testmapbox.tourism.bean.FindTourisBeanList;
import com.example.testmapbox.tourism.bean.GuoneiCityBean;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 57: VR scenic spots from the main map, a category, the members-only gate, the city picker and the city map, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TourismJobTest extends AccountTestBase {

    /**
     * Returns the view with that id inside the first fragment of the given class. requireView
     * throws if that fragment has no view yet, and an AssertionError is thrown when no such
     * fragment is attached.
     */
    private static RecyclerView view(FragmentActivity a, Class<? extends Fragment> page, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.requireView().findViewById(id);
        }
        throw new AssertionError(page + " not shown");
    }

    /**
     * Casts the list's adapter to BaseQuickAdapter so that getData, getItem and the header layout
     * can be read.
     */
    private static BaseQuickAdapter<?, ?> list(FragmentActivity a, Class<? extends Fragment> page, int id) {
        return (BaseQuickAdapter<?, ?>) view(a, page, id).getAdapter();
    }

    @Test
    public void job57_spotsOfAPickedCityOpenForMembersOnly() throws Exception {
        String token = loginAs("13800000041");
        // The static city field is set before MainActivity starts, ahead of any screen that reads
        // it.
        AMapLocationClientUtils.city = "杭州市";
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.iv_tourism));
        // TourismActivity is built from the intent MainActivity started and taken through setup,
        // so it gets that intent's extras.
        FragmentActivity tourism = Robolectric.buildActivity(TourismActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> list(tourism, TourismFindFragment.class, R.id.list_tourism).getData().size() == 2); // 北京's spots
        BaseQuickAdapter<?, ?> spots = list(tourism, TourismFindFragment.class, R.id.list_tourism);
        RecyclerView spotRows = view(tourism, TourismFindFragment.class, R.id.list_tourism);
        // The category grid sits in the spot list's header layout, so its first row is found
        // through getHeaderLayout.
        click(row(spots.getHeaderLayout().findViewById(R.id.list_catory), 0));
        FragmentActivity heritage = start(TourisCataryDetailActivity.class, nextStarted(TourisCataryDetailActivity.class));
        waitFor(() -> list(heritage, TourisCataryFragment.class, R.id.list_catray).getData().size() == 3); // 世界遗产's first tab, 文化遗产
        click(row(spotRows, 1)); // the first spot, below the categories
        assertTrue(ShadowDialog.getLatestDialog() instanceof TourismVipDialog);

        payVip();
        use(token);
        click(tourism.findViewById(R.id.tv_city));
        FragmentActivity picker = Robolectric.buildActivity(TourismCityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> list(picker, GuoneiFragment.class, R.id.list_city).getData().size() > 2);
        RecyclerView cities = view(picker, GuoneiFragment.class, R.id.list_city);
        List<?> rows = list(picker, GuoneiFragment.class, R.id.list_city).getData();
        // Scans the city rows one by one for 黄山; rows.get throws IndexOutOfBoundsException if 黄山
        // is missing.
        int huangshan = 0;
        while (!"黄山".equals(((GuoneiCityBean.CitiesBeanX.CitiesBean) rows.get(huangshan)).city)) huangshan++;
        // Scrolling first brings the row on screen, so that it exists as a child before it is
        // looked up.
        cities.scrollToPosition(huangshan); // a person scrolls down to it
        click(labelled(row(cities, huangshan), "黄山"));
        assertTrue(picker.isFinishing());
        // Back on the tourism screen, the list reloads for 黄山 and holds one spot.
        waitFor(() -> list(tourism, TourismFindFragment.class, R.id.list_tourism).getData().size() == 1);
        assertEquals("黄山", ((FindTourisBeanList.DataBean) spots.getItem(0)).getName());
        // The header occupies index 0, so row 1 is that one spot; after paying, the tap starts the
        // VR activity instead of the dialog.
        click(row(spotRows, 1));
        Intent vr = shadowOf(app).getNextStartedActivity();
        assertEquals("https://map.example/vr/huangshan", ((VrResponse) vr.getSerializableExtra("vr_data")).vrUrl);
        click(tourism.findViewById(R.id.iv_map_dl));
        MapView map = start(TourismMapActivity.class, nextStarted(TourismMapActivity.class)).findViewById(R.id.mapView);
        waitFor(() -> {
            Point c = map.getMapboxMap().getCameraState().getCenter();
            // The sum of both axis differences must stay under 1e-6 degrees, so the centre has to
            // match the picked city's coordinates almost exactly.
            return Math.abs(c.longitude() - 118.337521) + Math.abs(c.latitude() - 29.714699) < 1e-6; // the picked city, 黄山
        });
    }
}
