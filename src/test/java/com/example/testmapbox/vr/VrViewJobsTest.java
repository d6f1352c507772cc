package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.localfavorites.LocalFavoritesRepository;
import com.example.testmapbox.localfavorites.LocalFavoritesSnapshot;
import com.example.testmapbox.localfavorites.LocalSavePointDialog;
import com.google.gson.JsonArray;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.mapbox.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 40-45: the VR panel on the map, the viewers, the collection, sync settings, the trial sheet, the long-press sheet. */
@RunWith(RobolectricTestRunner.class)
public class VrViewJobsTest extends AccountTestBase {

    @Before
    public void setUp() throws Exception {
        loginAs("13800000040");
    }

    @Test
    public void panelOpensNearbyAndRandomVrAndAutoPlaysTheRecommendedList() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.lin_fj_vr).performClick();
        Intent nearby = nextStarted(VrWebViewActivity.class);
        assertFalse(nearby.getBooleanExtra("is_try_use", true));

        main.findViewById(R.id.lin_suiji_vr).performClick();
        Intent random = nextStarted(VrWebViewActivity.class);
        assertTrue(random.getBooleanExtra("is_try_use", false));

        main.findViewById(R.id.lin_play_vr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tj_shoucang).performClick();
        Intent first = nextStarted(AutoPlayVrWebViewActivity.class);
        // The page plays 13 s, then the panel plays the next one of the list.
        start(AutoPlayVrWebViewActivity.class, first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        Intent second = nextStarted(AutoPlayVrWebViewActivity.class);
        assertFalse(((VrResponse) first.getSerializableExtra("vr_data")).id.equals(
                ((VrResponse) second.getSerializableExtra("vr_data")).id));
    }

    private static VrResponse vr(String id, String url) {
        VrResponse vr = new VrResponse();
        vr.id = id;
        vr.vrUrl = url;
        return vr;
    }

    private JsonArray collected() throws Exception {
        return call("GET", "api/map/getVrCollectList?page=1", null).getAsJsonObject().getAsJsonArray("data");
    }

    @Test
    public void viewerNamesTheVrCollectsItAndReportsAnError() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.lin_fj_vr).performClick();
        VrWebViewActivity viewer = start(VrWebViewActivity.class, nextStarted(VrWebViewActivity.class));
        TextView title = viewer.findViewById(R.id.tv_title);
        waitFor(() -> "故宫太和殿".contentEquals(title.getText()));
        viewer.findViewById(R.id.ll_sc).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", collected().get(0).getAsJsonObject().get("id").getAsString());
        viewer.findViewById(R.id.ll_sc).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, collected().size());
        viewer.findViewById(R.id.tv_error).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        viewer.findViewById(R.id.ll_expend).performClick();
        MapView split = viewer.findViewById(R.id.mapView);
        waitFor(() -> split.getMapboxMap().getStyle().styleLayerExists("vr_layer_id"));
    }

    @Test
    public void collectionPicksAVrForTheMapToOpen() throws Exception {
        call("GET", "api/map/setVrCollect?vr_id=2", null);
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.lin_shoucang_vr).performClick();
        Intent total = nextStarted(VrTotalActivity.class);
        VrTotalActivity activity = start(VrTotalActivity.class, total);
        RecyclerView list = activity.findViewById(R.id.my_point_list);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        Intent open = nextStarted(VrWebViewActivity.class);
        assertEquals("西湖断桥", ((VrResponse) open.getSerializableExtra("vr_data")).name);
        assertFalse(open.getBooleanExtra("is_try_use", true));
    }

    @Test
    public void settingsDownloadTheVrTableAndTheSwitchesAreReadBack() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.iv_shezhi_onlay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_shezhi_hide).performClick();
        VrSettingActivity settings = start(VrSettingActivity.class, nextStarted(VrSettingActivity.class));
        CompoundButton useLocal = settings.findViewById(R.id.use_down);
        assertFalse(useLocal.isEnabled());
        ((CompoundButton) settings.findViewById(R.id.switch_down)).setChecked(true);
        waitFor(() -> "VR数据同步成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, DaoUtilsStore.getInstance().getAllVrData().size());
        assertEquals(1, DaoUtilsStore.getInstance().queryVrDataByCenter(117, 40, 116, 39).size());
        useLocal.setChecked(true);
        VrSettingActivity again = start(VrSettingActivity.class, null);
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_down)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.use_down)).isChecked());
        assertTrue(MapSharePreUtils.getUseLocalVrSwitch(app));
        again.findViewById(R.id.tv_clear).performClick();
        assertTrue(DaoUtilsStore.getInstance().getAllVrData().isEmpty());
        assertFalse(MapSharePreUtils.getUseLocalVrSwitch(app));
    }

    @Test
    public void trialViewerOffersTheNonVipSheetWhoseTryOpensAnotherTrial() throws Exception {
        start(MainActivity.class, null);
        Intent intent = new Intent(app, VrWebViewActivity.class)
                .putExtra("vr_data", vr("2", "https://map.example/vr/duanqiao")).putExtra("is_try_use", true);
        VrWebViewActivity viewer = start(VrWebViewActivity.class, intent);
        shadowOf(app).clearNextStartedActivities();
        viewer.findViewById(R.id.ll_suiji).performClick();
        NoVipUseVrDialog sheet = (NoVipUseVrDialog) ShadowDialog.getLatestDialog();
        RecyclerView danmu = sheet.findViewById(R.id.list_view_1);
        waitFor(() -> danmu.getAdapter() != null && danmu.getAdapter().getItemCount() == 4);
        sheet.findViewById(R.id.tv_try_use).performClick();
        Intent next = nextStarted(VrWebViewActivity.class);
        assertTrue(next.getBooleanExtra("is_try_use", false));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void longPressSheetShowsThePointAndPublishesThere() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        MapLongClickDialog sheet = (MapLongClickDialog) ShadowDialog.getLatestDialog();
        String[] lngLat = ((TextView) sheet.findViewById(R.id.tv_jw)).getText().toString().split(",");
        // Navigation waits for an address; without one it only explains why.
        sheet.findViewById(R.id.tv_dhzl).performClick();
        assertEquals("正在通过经纬度获取地址，请稍候或检查网络", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_fbdt).performClick();
        Intent publish = nextStarted(ApplyVrAddressActivity.class);
        com.mapbox.geojson.Point point = (com.mapbox.geojson.Point) publish.getSerializableExtra("apply_vr_ponit");
        assertEquals(Double.parseDouble(lngLat[0]), point.longitude(), 1e-6);
        assertEquals(Double.parseDouble(lngLat[1]), point.latitude(), 1e-6);
        // 收藏坐标 saves the pressed point into a new local favourites folder.
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        sheet.findViewById(R.id.tv_sczb).performClick();
        LocalSavePointDialog save = (LocalSavePointDialog) ShadowDialog.getLatestDialog();
        save.findViewById(R.id.choose_existing_folder).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView folders = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        folders.performItemClick(null, folders.getCount() - 1, 0);
        ((EditText) save.findViewById(R.id.etv_group_name)).setText("皇城");
        save.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !save.isShowing());
        LocalFavoritesSnapshot stored = new LocalFavoritesRepository(app).load();
        assertEquals("皇城", stored.findFolder(stored.items.get(0).folderId).name);
        assertEquals(Double.parseDouble(lngLat[0]), stored.items.get(0).coordinates.get(0).longitude, 1e-6);
    }
}
