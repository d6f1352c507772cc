/*
 * Robolectric tests of the main screens, driven by taps against a fresh test backend. They cover
 * the map token feeding the search engine at start-up, the tips dialog and operation manual, and
 * the museum's locate and play modes with their VIP check. They also cover the aerial-film map
 * layer, renaming a custom layer from the layer panel, and adding a VR point through its dialog.
 * Each test reaches its screen as a user would, through the base class's startMain, menus and
 * nextStarted. It then asserts on the resulting intents, views or backend data.
 */
package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.layer.AddLayerActivity;
import com.example.testmapbox.layer.CustomLayerListActivity;
import com.example.testmapbox.login.EmptyLoginActivity;
import com.example.testmapbox.meun.MenuConUtils;
import com.example.testmapbox.notice.OnLineKefuActivity;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mapbox.geojson.Point;
import com.mapbox.maps.ScreenCoordinate;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest extends AccountTestBase {

    /** Job 1: the map token comes encrypted from the backend and builds the search engine. */
    @Test
    public void initAdBuildsTheSearchEngineFromTheServedToken() throws Exception {
        MapApplication application = (MapApplication) app;
        // The token arrives in a backend reply handled on the main looper, so the search engine
        // exists only after waitFor has run that looper.
        application.initAd();
        waitFor(() -> application.getSearchEngine() != null);
        // The engine's access token must equal the value the backend serves, once the app has
        // decrypted it.
        assertEquals("pk.placeholder", application.getSearchEngine().getSettings().getAccessToken());
    }

    /** Job 4: the main screen's tips button opens the tips dialog; its first entry opens the manual, whose entry opens its page. */
    @Test
    public void operationManualOpensAnEntryPage() throws Exception {
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.iv_opre_tips));
        OperateTipsDiaog tips = shown(OperateTipsDiaog.class);
        click(labelled(tips.getWindow().getDecorView(), "功能介绍"));
        // Choosing an entry closes the tips dialog before the manual opens.
        assertFalse(tips.isShowing());
        Activity manual = start(OperateActivity.class, nextStarted(OperateActivity.class));
        RecyclerView list = manual.findViewById(R.id.recycleView);
        // The manual's list fills from a backend reply; waiting for two items makes sure position
        // 1 exists before its holder is read.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder entry = list.findViewHolderForAdapterPosition(1);
        assertEquals("图层切换", ((TextView) entry.itemView.findViewById(R.id.tv_second)).getText().toString());
        click(entry.itemView);
        // The entry's page opens in the web view activity, with its URL under xy_url.
        assertEquals("https://map.example/manual/layer.html", nextStarted(XyWebViewActivity.class).getStringExtra("xy_url"));
        // The tips dialog is opened again to check its online customer service entry as well.
        click(main.findViewById(R.id.iv_opre_tips));
        click(labelled(shown(OperateTipsDiaog.class).getWindow().getDecorView(), "在线客服"));
        nextStarted(OnLineKefuActivity.class);
    }

    /** Job 5: the museum loads its categories and items; LOCATE returns the place to the map. */
    @Test
    public void museumLocateReturnsThePlace() throws Exception {
        Activity museum = openMuseum();
        RecyclerView grid = firstItemShown(museum);
        click(row(grid, 0));
        // Without a stored mode the museum is in locate mode: tapping an item finishes it with
        // RESULT_OK and returns the item's longitude, latitude and name as the result.
        assertTrue(museum.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(museum).getResultCode());
        Intent result = shadowOf(museum).getResultIntent();
        assertEquals(109.278511, result.getDoubleExtra(ShidiGuanActivity.EXTRA_LONGITUDE, 0), 1e-9);
        assertEquals(34.384733, result.getDoubleExtra(ShidiGuanActivity.EXTRA_LATITUDE, 0), 1e-9);
        assertEquals("秦始皇陵兵马俑", result.getStringExtra(ShidiGuanActivity.EXTRA_NAME));
    }

    /** Job 5: PLAY opens the player for a free item; a VIP item sends a guest to login instead. */
    @Test
    public void museumPlayOpensThePlayerAndKeepsTheVipCheck() throws Exception {
        // Stores PLAY as the browse mode before the museum opens, so a tap opens the player
        // instead of returning the place.
        new ShidiGuanBrowseStateStore(app.getSharedPreferences("shidiguan_settings", 0)).saveMode(ShidiGuanClickMode.PLAY);
        Activity museum = openMuseum();
        click(row(firstItemShown(museum), 0));
        Intent play = nextStarted(PlayVideoActivity.class);
        assertEquals("https://map.example/video/bingmayong.mp4", play.getStringExtra("playUrl"));

        RecyclerView categories = museum.findViewById(R.id.rvCategories);
        // Scrolls first so that the second category's row is laid out and can be tapped.
        categories.scrollToPosition(1);
        click(row(categories, 1));
        RecyclerView grid = museum.findViewById(R.id.rvContent);
        // The grid has switched category once it holds a single item whose groupId is 2.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && "2".equals(item(grid).groupId));
        click(row(grid, 0));
        // A guest tapping this VIP item is sent to login, and nothing else, such as the player, is
        // started after it.
        nextStarted(EmptyLoginActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Job 2: the aerial-film menu shows the stored flights in view, not those outside; a tap on one plays its film. */
    @Test
    public void aerialFilmMenuShowsTheFlightsInViewAndPlaysOne() throws Exception {
        MainActivity main = startMain(null, false, MenuConUtils.HANGPAI);
        // The layer appears only after the style and the flight data have loaded, so the test
        // waits for it before reading the source.
        waitFor(() -> main.getMapboxMap().getStyle().styleLayerExists("hangpai_layer_id"));
        // The source's GeoJSON must not contain the flight whose film is kashi.mp4, the one out of
        // view.
        assertFalse(((String) main.getMapboxMap().getStyle().getStyleSourceProperty("hangpai_source_id", "data").getValue().getContents()).contains("kashi.mp4"));
        // Converts the stored flight's coordinates to screen pixels so that the tap lands on its
        // marker.
        ScreenCoordinate at = main.getMapboxMap().pixelForCoordinate(Point.fromLngLat(116.016033, 40.356188));
        tap(main.getMapView(), (float) at.getX(), (float) at.getY());
        assertEquals("https://map.example/video/badaling.mp4", nextStarted(PlayVideoActivity.class).getStringExtra("playUrl"));
    }

    /** Job 2: a custom layer renamed from the open layer history panel's list shows under its new name in the panel. */
    @Test
    public void layerHistoryPanelShowsAnEditedLayer() throws Exception {
        // Puts a custom layer named 旧名 into the local database before the app starts, so the panel
        // and the layer list show it.
        DaoUtilsStore.getInstance().getUserDaoUtils().insert(new MapCodeEntity(null, "7", 1, "", "旧名", "u", "", 2, ""));
        MainActivity main = startMain("13800000002", false, null);
        click(main.findViewById(R.id.iv_tuceng_onlay));
        waitFor(() -> shown(AddConstomLayerDialog.class) != null);
        AddConstomLayerDialog panel = shown(AddConstomLayerDialog.class);
        click(panel.findViewById(R.id.add_layer));
        Activity layers = start(CustomLayerListActivity.class, nextStarted(CustomLayerListActivity.class));
        // tv_use on the first row opens the layer's edit screen.
        click(row(layers.findViewById(R.id.layer_list), 0).findViewById(R.id.tv_use));
        Activity edit = start(AddLayerActivity.class, nextStarted(AddLayerActivity.class));
        ((EditText) edit.findViewById(R.id.etv_name)).setText("新名");
        click(edit.findViewById(R.id.btn_save));
        RecyclerView list = panel.findViewById(R.id.recycleView);
        // The panel, still open, shows the new name without being reopened.
        assertEquals("新名", ((TextView) row(list, 0).findViewById(R.id.tv_layer_name)).getText().toString());
        DaoUtilsStore.getInstance().getUserDaoUtils().deleteAll(); // the layer store outlives the test
    }

    /** Job 2: a manager's new VR point is checked, then stored on the backend. */
    @Test
    public void addVrDialogChecksTheLongitudeThenStoresThePoint() throws Exception {
        loginAs("13800000001");
        boolean[] added = new boolean[1];
        // A bare Activity hosts the dialog; the callback sets added once the dialog reports the
        // point stored.
        AddVrDialog dialog = new AddVrDialog(Robolectric.buildActivity(Activity.class).setup().get(), () -> added[0] = true);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.etv_name)).setText("测试点");
        ((EditText) dialog.findViewById(R.id.etv_gt)).setText("181");
        ((EditText) dialog.findViewById(R.id.etv_lt)).setText("23.1");
        ((EditText) dialog.findViewById(R.id.etv_url)).setText("https://map.example/vr/x");
        // Longitude 181 is refused with a toast asking for a correct longitude.
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请正确填写经度", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etv_gt)).setText("113.3");
        click(dialog.findViewById(R.id.btn_ok));
        waitFor(() -> added[0]);
        assertFalse(dialog.isShowing());
        VrResponse stored = NetWorkUtils.getMapService().getDataByPage("", "", Map.of("page", "1", "per_page", "10"))
                .execute().body().getData().data.get(2);
        assertEquals("测试点", stored.name);
        assertEquals("113.3", stored.gtId);
    }

    /** 史地馆 on the main screen's rail. */
    private Activity openMuseum() throws Exception {
        startMain(null, false, MenuConUtils.SHIDIGUAN);
        return start(ShidiGuanActivity.class, nextStarted(ShidiGuanActivity.class));
    }

    private static RecyclerView firstItemShown(Activity museum) throws InterruptedException {
        RecyclerView grid = museum.findViewById(R.id.rvContent);
        // The grid fills from a backend reply; the first category is expected to hold exactly one
        // item.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        return grid;
    }

    private static VideoBean item(RecyclerView grid) {
        // Reads the first item from the adapter's current list; its groupId shows which category
        // the grid displays.
        return ((ShidiGuanContentAdapter) grid.getAdapter()).getCurrentList().get(0);
    }
}
