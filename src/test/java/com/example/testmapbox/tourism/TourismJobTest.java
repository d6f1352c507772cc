package com.example.testmapbox.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

    private static BaseQuickAdapter<?, ?> list(FragmentActivity a, Class<? extends Fragment> page, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (BaseQuickAdapter<?, ?>) ((RecyclerView) f.requireView().findViewById(id)).getAdapter();
        }
        throw new AssertionError(page + " not shown");
    }

    @Test
    public void job57_spotsOfAPickedCityOpenForMembersOnly() throws Exception {
        String token = loginAs("13800000041");
        AMapLocationClientUtils.city = "杭州市";
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.iv_tourism));
        FragmentActivity tourism = Robolectric.buildActivity(TourismActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> list(tourism, TourismFindFragment.class, R.id.list_tourism).getData().size() == 2); // 北京's spots
        BaseQuickAdapter<?, ?> spots = list(tourism, TourismFindFragment.class, R.id.list_tourism);
        BaseQuickAdapter<?, ?> kinds = (BaseQuickAdapter<?, ?>) ((RecyclerView) spots.getHeaderLayout().findViewById(R.id.list_catory)).getAdapter();
        kinds.getOnItemClickListener().onItemClick(kinds, new View(app), 0);
        FragmentActivity heritage = start(TourisCataryDetailActivity.class, nextStarted(TourisCataryDetailActivity.class));
        waitFor(() -> list(heritage, TourisCataryFragment.class, R.id.list_catray).getData().size() == 3); // 世界遗产's first tab, 文化遗产
        spots.getOnItemClickListener().onItemClick(spots, new View(app), 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TourismVipDialog);

        payVip();
        use(token);
        click(tourism.findViewById(R.id.tv_city));
        FragmentActivity picker = Robolectric.buildActivity(TourismCityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> list(picker, GuoneiFragment.class, R.id.list_city).getData().size() > 2);
        BaseQuickAdapter<?, ?> cities = list(picker, GuoneiFragment.class, R.id.list_city);
        List<?> rows = cities.getData();
        int huangshan = 0;
        while (!"黄山".equals(((GuoneiCityBean.CitiesBeanX.CitiesBean) rows.get(huangshan)).city)) huangshan++;
        cities.getOnItemClickListener().onItemClick(cities, new View(app), huangshan);
        assertTrue(picker.isFinishing());
        waitFor(() -> list(tourism, TourismFindFragment.class, R.id.list_tourism).getData().size() == 1);
        assertEquals("黄山", ((FindTourisBeanList.DataBean) spots.getItem(0)).getName());
        spots.getOnItemClickListener().onItemClick(spots, new View(app), 0);
        Intent vr = shadowOf(app).getNextStartedActivity();
        assertEquals("https://map.example/vr/huangshan", ((VrResponse) vr.getSerializableExtra("vr_data")).vrUrl);
        click(tourism.findViewById(R.id.iv_map_dl));
        MapView map = start(TourismMapActivity.class, nextStarted(TourismMapActivity.class)).findViewById(R.id.mapView);
        waitFor(() -> {
            Point c = map.getMapboxMap().getCameraState().getCenter();
            return Math.abs(c.longitude() - 118.337521) + Math.abs(c.latitude() - 29.714699) < 1e-6; // the picked city, 黄山
        });
    }
}
