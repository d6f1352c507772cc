/*
 * Robolectric tests for the VR features on the map: the VR panel's entries, the viewers, the
 * collection, the VR data settings, the trial sheet, the long-press sheet and reopening a
 * map-circle panorama. Every test signs in first and, where the main screen is used, clears the
 * queue of started activities so nextStarted sees only the intents the test's taps produce.
 * Results are checked on three sides: on the intents and their extras, on the screens' views and
 * toasts, and against stored state, that is, the server's collect list read through collected, the
 * local VR table in DaoUtilsStore, the stored preferences and the local favourites repository.
 * Asynchronous loads are awaited with waitFor polls or by idling the main looper.
 */
package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import com.example.testmapbox.share.ShareWxDialog;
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
    public void panelOpensNearbyAndRandomVrAndMyShootApplications() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        click(labelled(main.findViewById(R.id.lin_platform_vr), "VR全景")); // the word under the icon opens the panel too
        View panel = main.findViewById(R.id.vr_fun_view);
        click(labelled(panel, "附近"));
        Intent nearby = nextStarted(VrWebViewActivity.class);
        // The default is true, so a missing is_try_use extra would fail the check; 附近 must send
        // false explicitly.
        assertFalse(nearby.getBooleanExtra("is_try_use", true));

        click(labelled(panel, "随机"));
        Intent random = nextStarted(VrWebViewActivity.class);
        // Here the default is false, so only an explicit true from 随机 passes.
        assertTrue(random.getBooleanExtra("is_try_use", false));

        click(labelled(panel, "我的申请"));
        nextStarted(MyHomeVrAddListActivity.class);
        // The auto-play viewer, which nothing opens, plays a page for 13 s and closes.
        AutoPlayVrWebViewActivity play = start(AutoPlayVrWebViewActivity.class,
                new Intent(app, AutoPlayVrWebViewActivity.class).putExtra("vr_data", vr("1", "https://map.example/vr/taihedian")));
        // Fourteen seconds of main-looper time is one more than the 13 s play, enough for the
        // finishing step to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(play.isFinishing());
    }

    /**
     * Only id and vrUrl are set; the auto-play viewer needs nothing else in this test.
     */
    private static VrResponse vr(String id, String url) {
        VrResponse vr = new VrResponse();
        vr.id = id;
        vr.vrUrl = url;
        return vr;
    }

    /**
     * This reads the first page of the account's VR collection from the server and returns its
     * data array, so collect state is checked on the server, not in the screen.
     */
    private JsonArray collected() throws Exception {
        return call("GET", "api/map/getVrCollectList?page=1", null).getAsJsonObject().getAsJsonArray("data");
    }

    @Test
    public void viewerNamesTheVrCollectsItAndReportsAnError() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        // iv_platform_vr opens the VR panel and lin_fj_vr starts the nearby viewer from it.
        click(main.findViewById(R.id.iv_platform_vr));
        click(main.findViewById(R.id.lin_fj_vr));
        VrWebViewActivity viewer = start(VrWebViewActivity.class, nextStarted(VrWebViewActivity.class));
        TextView title = viewer.findViewById(R.id.tv_title);
        // The title is filled after the VR's data loads, so it is polled.
        waitFor(() -> "故宫太和殿".contentEquals(title.getText()));
        // ll_sc toggles: the first tap collects VR 1 on the server and the second removes it,
        // leaving the list empty.
        click(viewer.findViewById(R.id.ll_sc));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", collected().get(0).getAsJsonObject().get("id").getAsString());
        click(viewer.findViewById(R.id.ll_sc));
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, collected().size());
        // tv_error opens a dialog whose tv_ok submits the error report.
        click(viewer.findViewById(R.id.tv_error));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        click(viewer.findViewById(R.id.ll_expend));
        MapView split = viewer.findViewById(R.id.mapView);
        // ll_expend shows a split map, which is ready only once its style holds the vr_layer_id
        // layer.
        waitFor(() -> split.getMapboxMap().getStyle().styleLayerExists("vr_layer_id"));
    }

    @Test
    public void collectionPicksAVrForTheMapToOpen() throws Exception {
        // VR 2 is collected on the server before the main screen opens, so the collection list has
        // one entry to tap.
        call("GET", "api/map/setVrCollect?vr_id=2", null);
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.iv_platform_vr));
        click(labelled(main.findViewById(R.id.vr_fun_view), "收藏"));
        Intent total = nextStarted(VrTotalActivity.class);
        VrTotalActivity activity = start(VrTotalActivity.class, total);
        RecyclerView list = activity.findViewById(R.id.my_point_list);
        waitFor(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        // Tapping a row finishes the collection screen and opens the viewer for that VR, named
        // 西湖断桥 and not as a trial.
        assertTrue(activity.isFinishing());
        Intent open = nextStarted(VrWebViewActivity.class);
        assertEquals("西湖断桥", ((VrResponse) open.getSerializableExtra("vr_data")).name);
        assertFalse(open.getBooleanExtra("is_try_use", true));
    }

    @Test
    public void settingsDownloadTheVrTableAndTheSwitchesAreReadBack() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.iv_shezhi_onlay));
        // The settings icon opens a dialog whose iv_shezhi_hide entry starts the VR settings
        // screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_shezhi_hide));
        VrSettingActivity settings = start(VrSettingActivity.class, nextStarted(VrSettingActivity.class));
        CompoundButton useLocal = settings.findViewById(R.id.use_down);
        // Before any download the use-local switch starts disabled.
        assertFalse(useLocal.isEnabled());
        click(settings.findViewById(R.id.switch_down));
        waitFor(() -> "VR数据同步成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The download stores two VR rows locally; the query with these four arguments matches
        // exactly one of them.
        assertEquals(2, DaoUtilsStore.getInstance().getAllVrData().size());
        assertEquals(1, DaoUtilsStore.getInstance().queryVrDataByCenter(117, 40, 116, 39).size());
        click(useLocal);
        // Leaving with back and reopening checks that both switches and the stored use-local
        // preference were persisted.
        settings.onBackPressed();
        click(main.findViewById(R.id.iv_shezhi_onlay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_shezhi_hide));
        VrSettingActivity again = start(VrSettingActivity.class, nextStarted(VrSettingActivity.class));
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_down)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.use_down)).isChecked());
        assertTrue(MapSharePreUtils.getUseLocalVrSwitch(app));
        // tv_clear empties the local VR table and turns the use-local preference off as well.
        click(again.findViewById(R.id.tv_clear));
        assertTrue(DaoUtilsStore.getInstance().getAllVrData().isEmpty());
        assertFalse(MapSharePreUtils.getUseLocalVrSwitch(app));
    }

    @Test
    public void trialViewerOffersTheNonVipSheetWhoseTryOpensAnotherTrialAndAVipARandomVr() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.iv_platform_vr));
        click(main.findViewById(R.id.lin_suiji_vr));
        VrWebViewActivity viewer = start(VrWebViewActivity.class, nextStarted(VrWebViewActivity.class));
        click(viewer.findViewById(R.id.ll_suiji));
        // In a trial viewer ll_suiji shows the non-VIP sheet instead of playing another VR.
        NoVipUseVrDialog sheet = (NoVipUseVrDialog) ShadowDialog.getLatestDialog();
        RecyclerView danmu = sheet.findViewById(R.id.list_view_1);
        // The sheet's list gets its adapter and four items asynchronously, so both are polled.
        waitFor(() -> danmu.getAdapter() != null && danmu.getAdapter().getItemCount() == 4);
        // 试用 (tv_try_use) starts another trial viewer and closes the sheet.
        click(sheet.findViewById(R.id.tv_try_use));
        Intent next = nextStarted(VrWebViewActivity.class);
        assertTrue(next.getBooleanExtra("is_try_use", false));
        assertFalse(sheet.isShowing());

        // A VIP's 随机 in the same trial viewer plays a random VR there, without the sheet.
        payVip();
        // After payVip, using the stored token again refreshes the sign-in for the same account.
        use(MapSharePreUtils.getStoredLoginToken(app));
        TextView title = viewer.findViewById(R.id.tv_title);
        String before = title.getText().toString();
        // The tap sits inside the polled condition, so ll_suiji is tapped again on each poll until
        // the title differs from the one before.
        waitFor(() -> {
            click(viewer.findViewById(R.id.ll_suiji));
            return !before.contentEquals(title.getText());
        });
        // The VIP path must never bring the non-VIP sheet back.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void longPressSheetShowsThePointAndPublishesThere() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        MapLongClickDialog sheet = (MapLongClickDialog) ShadowDialog.getLatestDialog();
        // tv_jw shows the pressed point as longitude,latitude separated by a comma; both parts are
        // checked against the intents and storage below.
        String[] lngLat = ((TextView) sheet.findViewById(R.id.tv_jw)).getText().toString().split(",");
        // Navigation waits for an address; without one it only explains why.
        click(sheet.findViewById(R.id.tv_dhzl));
        // Right after the long press no address has arrived yet, so navigation only shows this
        // toast.
        assertEquals("正在通过经纬度获取地址，请稍候或检查网络", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.tv_fbdt));
        Intent publish = nextStarted(ApplyVrAddressActivity.class);
        // The point is passed under the extra key apply_vr_ponit as spelled, and must match the
        // shown coordinates to within 1e-6.
        com.mapbox.geojson.Point point = (com.mapbox.geojson.Point) publish.getSerializableExtra("apply_vr_ponit");
        assertEquals(Double.parseDouble(lngLat[0]), point.longitude(), 1e-6);
        assertEquals(Double.parseDouble(lngLat[1]), point.latitude(), 1e-6);
        // 收藏坐标 saves the pressed point into a new local favourites folder.
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        click(sheet.findViewById(R.id.tv_sczb));
        LocalSavePointDialog save = (LocalSavePointDialog) ShadowDialog.getLatestDialog();
        click(save.findViewById(R.id.choose_existing_folder));
        // choose_existing_folder opens an AlertDialog listing the folders, which is built
        // asynchronously.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView folders = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        // The last row is clicked only once the whole list is laid out, that is, once the last
        // visible position equals the last index.
        waitFor(() -> folders.getChildCount() > 0 && folders.getLastVisiblePosition() == folders.getCount() - 1);
        click(folders.getChildAt(folders.getChildCount() - 1));
        ((EditText) save.findViewById(R.id.etv_group_name)).setText("皇城");
        click(save.findViewById(R.id.tv_ok));
        waitFor(() -> !save.isShowing());
        // The repository is read fresh from storage; the first item must be in folder 皇城 and hold
        // the pressed longitude.
        LocalFavoritesSnapshot stored = new LocalFavoritesRepository(app).load();
        assertEquals("皇城", stored.findFolder(stored.items.get(0).folderId).name);
        assertEquals(Double.parseDouble(lngLat[0]), stored.items.get(0).coordinates.get(0).longitude, 1e-6);
        // 分享位置 sends the point's link to WeChat, which this device lacks; 取消 closes the share sheet.
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        click(sheet.findViewById(R.id.tv_fxwz));
        // The test device has no WeChat installed, so choosing 微信 ends in this toast rather than a
        // share.
        click(labelled(shown(ShareWxDialog.class).getWindow().getDecorView(), "微信"));
        waitFor(() -> "未安装微信，请先安装微信后再分享".equals(ShadowToast.getTextOfLatestToast()));
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        click(sheet.findViewById(R.id.tv_fxwz));
        click(labelled(shown(ShareWxDialog.class).getWindow().getDecorView(), "取消"));
        assertNull(shown(ShareWxDialog.class));
    }

    /** A map-circle panorama opened a second time (its picture already loaded once) is not left under the loading overlay. */
    @Test
    public void panoramaOpenedAgainIsNotLeftUnderTheLoadingOverlay() throws Exception {
        java.io.File picture = new java.io.File(app.getCacheDir(), "pano_again.png");
        // ImageIO writes a blank 400 by 200 PNG on the test JVM, giving the detail screen a real
        // picture file to load.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        VrPicDetail detail = new VrPicDetail();
        detail.imageUrl = picture.getPath();
        detail.vrName = "西湖";
        detail.userName = "";
        detail.renqi = "0";
        Intent open = new Intent(app, VrPicDetailActivity.class).putExtra("vrPicDetail", detail)
                .putExtra(VrPicDetailActivity.EXTRA_MAP_CIRCLE_PLAYER, true);
        start(VrPicDetailActivity.class, open);
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // The first open shows the loading overlay, which must hide once the picture has loaded.
        waitFor(() -> !first.isShowing());
        // The second open uses the same intent, so the picture was already loaded once; two
        // seconds of main-looper time are run before the overlay must hide too.
        start(VrPicDetailActivity.class, open);
        android.app.Dialog second = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !second.isShowing());
    }
}
