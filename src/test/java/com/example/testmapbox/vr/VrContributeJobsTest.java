/*
 * Robolectric UI tests for contributing VR content and saving map marks, all run under one
 * logged-in account. Each test taps through real activities and dialogs with the base class
 * helpers (`start`, `click`, `nextStarted`, `waitFor`), then checks the result either on screen or
 * on the backend through `call`, `server.review` and `backendRows`. The private helpers `home`,
 * `panorama`, `addingInto` and `saveNextMark` build the shared setup steps.
 * `clearNextStartedActivities` is called before the taps whose started intent is wanted next, so
 * `nextStarted` reads the intent from those taps.
 */
package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.MyHomeActivity;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.point.MyPointDetailActivity;
import com.example.testmapbox.point.PointTotalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mapbox.geojson.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Jobs 46-49: submitting VR links and my submissions, uploading panoramas and my gallery, the footprint globe, saving marks. */
@RunWith(RobolectricTestRunner.class)
public class VrContributeJobsTest extends AccountTestBase {

    /**
     * Each test starts logged in as the same phone number.
     */
    @Before
    public void setUp() throws Exception {
        loginAs("13800000046");
    }

    @Test
    public void linkSubmittedFromTheMapIsListedAndOpensOncePassed() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Empties the started-activity queue so the next `nextStarted` sees only what the
        // long-press sheet opens.
        shadowOf(app).clearNextStartedActivities();
        // The long press at (100, 200) opens a sheet; each following `click` uses whichever dialog
        // is latest at that moment.
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tjqj));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_vr));
        // The form intent is kept because its "apply_vr_ponit" extra is compared with the backend
        // row at 145.
        Intent form = nextStarted(UploadVrActivity.class);
        UploadVrActivity upload = start(UploadVrActivity.class, form);
        ((EditText) upload.findViewById(R.id.etv_name)).setText("天坛祈年殿");
        ((EditText) upload.findViewById(R.id.etv_url)).setText("https://map.example/vr/tiantan");
        click(upload.findViewById(R.id.btn_upload));
        // The agreement dialog is reached through the checkbox's root view, so the confirm button
        // is looked up in the same window.
        View agreement = ShadowDialog.getLatestDialog().findViewById(R.id.cb_agree).getRootView();
        click(agreement.findViewById(R.id.cb_agree));
        click(agreement.findViewById(R.id.btn_confirm));
        // The upload activity finishing is the signal that the submission went through.
        waitFor(upload::isFinishing);

        JsonObject mine = call("GET", "api/myVrData?page=1", null).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        Point point = (Point) form.getSerializableExtra("apply_vr_ponit");
        // The stored `gt_id` must equal the longitude of the long-pressed point.
        assertEquals(point.longitude(), mine.get("gt_id").getAsDouble(), 1e-9);
        // The submission is approved first; the list entry's go-to link is then expected to open
        // `VrWebViewActivity`.
        server.review("vr", mine.get("id").getAsString(), true);

        click(home(main).findViewById(R.id.ll_vr_qj));
        click(start(VrMenuActivity.class, nextStarted(VrMenuActivity.class)).findViewById(R.id.iv_add));
        MyVrAddListActivity list = start(MyVrAddListActivity.class, nextStarted(MyVrAddListActivity.class));
        RecyclerView rows = list.findViewById(R.id.list_add);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("天坛祈年殿", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(rows.getChildAt(0).findViewById(R.id.tv_goto));
        nextStarted(VrWebViewActivity.class);
    }

    /** The user centre, as the main screen's 更多 opens it. */
    private MyHomeActivity home(MainActivity main) throws Exception {
        // Clears the queue so `nextStarted` returns the intent from the 更多 tap.
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.more));
        return start(MyHomeActivity.class, nextStarted(MyHomeActivity.class));
    }

    @Test
    public void homeTownShootApplicationTakesItsRegionFromThePicker() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tjqj));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_vr));
        ShenqHomeVrActivity apply = start(ShenqHomeVrActivity.class, nextStarted(ShenqHomeVrActivity.class));
        TextView region = apply.findViewById(R.id.tv_address);
        // The region list loads in the background; until then a tap only says so.
        ArrayList<View> ok = new ArrayList<>();
        waitFor(() -> {
            click(region);
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null) shown.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
            return !ok.isEmpty();
        });
        // Confirming the picker's initial selection is expected to fill the field with "北京市东城区".
        click(ok.get(0));
        assertEquals("北京市东城区", region.getText().toString());
        ((EditText) apply.findViewById(R.id.etv_url)).setText("东城区景山前街4号");
        ((EditText) apply.findViewById(R.id.etv_phone)).setText("13800000046");
        ((EditText) apply.findViewById(R.id.etv_wechat)).setText("wx46");
        ((EditText) apply.findViewById(R.id.etv_person_name)).setText("张三");
        click(apply.findViewById(R.id.btn_upload));
        waitFor(apply::isFinishing);
        click(main.findViewById(R.id.iv_platform_vr));
        // `labelled` finds the entry by its visible text inside `vr_fun_view`.
        click(labelled(main.findViewById(R.id.vr_fun_view), "我的申请"));
        RecyclerView rows = start(MyHomeVrAddListActivity.class, nextStarted(MyHomeVrAddListActivity.class)).findViewById(R.id.list_add);
        waitFor(() -> rows.getChildCount() > 0);
        // A new application shows the status "待接单".
        assertEquals("待接单", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    /** A 2:1 JPEG with GPS in its EXIF, as a 360° camera writes it. */
    private static File panorama(File dir, int width) throws Exception {
        // Height is fixed at 200, so width 400 gives a 2:1 image and width 300 a narrower 3:2 one.
        File file = new File(dir, "PANO_" + width + ".jpg");
        ImageIO.write(new BufferedImage(width, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        // The rationals give 30° 15' 30" N, which is 30 + 15/60 + 30/3600 ≈ 30.2583 (checked at
        // 231); the longitude is 120° 9' 0" E, which is 120.15.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "30/1,15/1,3000/100");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "120/1,9/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        return file;
    }

    @Test
    public void panoramaIsCheckedUploadedAndShownInMyGallery() throws Exception {
        // Granted so the picture page may read location metadata from the chosen images.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION);
        MyHomeActivity home = home(start(MainActivity.class, null));
        click(home.findViewById(R.id.ll_vr_zuji));
        click(start(MyUploadVrListActivity.class, nextStarted(MyUploadVrListActivity.class)).findViewById(R.id.tv_upload_vr));
        SelectVrPicActivity select = start(SelectVrPicActivity.class, nextStarted(SelectVrPicActivity.class));
        click(select.findViewById(R.id.ll_select_pic));
        // The picker was launched for a result; its intent is captured so a fake result can be
        // sent back.
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        ArrayList<Photo> picked = new ArrayList<>();
        // Tiles follow the pick order: the 400-wide image becomes child 0 and the 300-wide image
        // child 1.
        for (File f : new File[]{panorama(app.getCacheDir(), 400), panorama(app.getCacheDir(), 300)}) {
            picked.add(new Photo(f.getName(), null, f.getPath(), 0, 0, 0, 0, f.length(), 0, "image/jpeg"));
        }
        // The selection is returned under the "keyOfEasyPhotosResult" extra as a parcelable list.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        ViewGroup tiles = select.findViewById(R.id.ll_upload_content);
        UploadVrImageView good = (UploadVrImageView) tiles.getChildAt(0), narrow = (UploadVrImageView) tiles.getChildAt(1);
        // The narrow tile is rejected at once, with no wait, while the 2:1 tile uploads in the
        // background.
        assertEquals(UploadVrPicBean.FAILED_STATUS_KUAN, narrow.mUploadVrPicBean.status);
        waitFor(() -> good.mUploadVrPicBean.status == UploadVrPicBean.SUCCESS_STATUS);
        assertEquals(100, good.mUploadVrPicBean.progress);
        assertEquals(30.2583, Double.parseDouble(good.mUploadVrPicBean.wd), 1e-4);
        // A rejected tile blocks the submission until it is removed.
        click(select.findViewById(R.id.tv_upload_pic));
        // While the rejected tile is still present, the submit button shows `UploadVrHelpDialog`
        // instead of submitting.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UploadVrHelpDialog);
        // Removing the narrow tile with its close button lets the second submit go through.
        click(narrow.findViewById(R.id.iv_close));
        click(select.findViewById(R.id.tv_upload_pic));
        waitFor(select::isFinishing);

        // The gallery loads once: opened again, it lists the new work.
        click(home.findViewById(R.id.ll_vr_zuji));
        MyUploadVrListActivity gallery = start(MyUploadVrListActivity.class, nextStarted(MyUploadVrListActivity.class));
        TextView count = gallery.findViewById(R.id.tv_zuop);
        // The count becomes "1" because only the 400-wide panorama was submitted.
        waitFor(() -> "1".contentEquals(count.getText()));
        RecyclerView works = gallery.findViewById(R.id.list_content);
        waitFor(() -> works.getChildCount() > 0);
        click(works.getChildAt(0));
        Intent detail = nextStarted(WebVrPicDetailActivity.class);
        assertEquals("PANO_400.jpg", ((VrPicDetail) detail.getSerializableExtra("vrPicDetail")).vrName);
        WebVrPicDetailActivity page = start(WebVrPicDetailActivity.class, detail);
        // The tips line puts the user id after "用户00" and reports zero visits before the page is
        // counted.
        assertEquals("创作者: 用户00" + MapSharePreUtils.getUserId(app) + "    0人来过",
                ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());
        // Opening the detail page is expected to raise the work's `hits` on the backend to 1.
        waitFor(() -> backendRows("vr").stream().anyMatch(v -> v.get("hits").getAsString().equals("1")));
    }

    @Test
    public void footprintGlobeShowsMyPanoramasAndOpensOneOnTap() throws Exception {
        // Seeds one saved panorama at 120.15, 30.25 with the name 西湖; the `list` field is itself a
        // JSON string, hence the double escaping.
        call("POST", "api/SaveMy360Image", "{\"type\":\"1\",\"list\":\"[{\\\"filename\\\":\\\"西湖\\\",\\\"url\\\":\\\"https://map.example/p.jpg\\\",\\\"jd\\\":\\\"120.15\\\",\\\"wd\\\":\\\"30.25\\\"}]\"}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(home(start(MainActivity.class, null)).findViewById(R.id.ll_vr_zuji));
        click(start(MyUploadVrListActivity.class, nextStarted(MyUploadVrListActivity.class)).findViewById(R.id.tv_my));
        MyVrZujiActivity globe = start(MyVrZujiActivity.class, nextStarted(MyVrZujiActivity.class));
        shadowOf(app).clearNextStartedActivities();
        com.mapbox.maps.MapView map = globe.findViewById(R.id.mapView);
        // A one-element array lets the lambda hand the started intent back to the test.
        Intent[] opened = new Intent[1];
        // Each attempt re-centres the camera on the seeded point at zoom 10, converts the point to
        // a pixel, taps it and idles the main looper for a second. It repeats until a tap starts
        // an activity.
        waitFor(() -> {
            map.getMapboxMap().setCamera(new com.mapbox.maps.CameraOptions.Builder()
                    .center(Point.fromLngLat(120.15, 30.25)).zoom(10.0).build());
            com.mapbox.maps.ScreenCoordinate at = map.getMapboxMap().pixelForCoordinate(Point.fromLngLat(120.15, 30.25));
            tap(map, (float) at.getX(), (float) at.getY());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return (opened[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertEquals(WebVrPicDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        VrPicDetail detail = (VrPicDetail) opened[0].getSerializableExtra("vrPicDetail");
        assertEquals("西湖", detail.vrName);
        assertEquals("用户00" + MapSharePreUtils.getUserId(app), detail.userName);
    }

    /** Job 47: a work of my gallery is deleted from its edit sheet only by the confirm sheet's 删除; 取消 keeps it. */
    @Test
    public void galleryWorkIsDeletedOnlyWhenConfirmed() throws Exception {
        call("POST", "api/SaveMy360Image", "{\"type\":\"1\",\"list\":\"[{\\\"filename\\\":\\\"西湖\\\",\\\"url\\\":\\\"https://map.example/p.jpg\\\",\\\"jd\\\":\\\"120.15\\\",\\\"wd\\\":\\\"30.25\\\"}]\"}");
        click(home(start(MainActivity.class, null)).findViewById(R.id.ll_vr_zuji));
        MyUploadVrListActivity gallery = start(MyUploadVrListActivity.class, nextStarted(MyUploadVrListActivity.class));
        RecyclerView works = gallery.findViewById(R.id.list_content);
        waitFor(() -> works.getChildCount() > 0);
        // The check at the top of each pass runs before that pass's action, so in the "删除" pass it
        // proves the earlier "取消" kept the work.
        for (String word : new String[]{"取消", "删除"}) {
            assertTrue(backendRows("vr").stream().anyMatch(v -> "西湖".equals(v.get("name").getAsString())));
            click(works.getChildAt(0).findViewById(R.id.iv_more));
            ListView actions = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The second action of the item's menu opens the edit sheet with the delete button.
            click(actions.getChildAt(1));
            click(shown(WriteVrFileNameDialog.class).findViewById(R.id.tv_delete_work));
            click(labelled(shown(DeleteVrFileDialog.class).getWindow().getDecorView(), word));
        }
        // The toast confirms the delete, and the backend check then shows the row is gone.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backendRows("vr").stream().noneMatch(v -> "西湖".equals(v.get("name").getAsString())));
    }

    @Test
    public void marksAreSavedIntoANewFolder() throws Exception {
        // Opened from a folder since deleted on the server: the marks need a new folder.
        String gone = call("POST", "userPointFolder?name=wall&sort=0", null).getAsJsonObject().get("id").getAsString();
        // With `deletedMeanwhile` true, the folder is removed on the server after the app has
        // loaded it, so the app starts from a stale folder.
        MainActivity main = addingInto(gone, true);
        // Two taps add two marks; per the following comments, two marks cannot be saved without a
        // folder.
        click(main.findViewById(R.id.btn_mark_point));
        click(main.findViewById(R.id.btn_mark_point));
        click(main.findViewById(R.id.save_mark));
        SavePointDialog dialog = (SavePointDialog) ShadowDialog.getLatestDialog();
        // The folder label reads "正在加载" until folders load; tapping before that would open the
        // wrong list.
        waitFor(() -> !((TextView) dialog.findViewById(R.id.choose_existing_folder)).getText().toString().startsWith("正在加载"));
        click(dialog.findViewById(R.id.choose_existing_folder));
        // Two marks cannot go without a folder: the picker offers a new folder only.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Since the folder no longer exists, the only choice left is the new-folder entry.
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("＋ 新建收藏文件夹", items.getAdapter().getItem(0));
        // The list row is laid out only after a pass of the UI, so the click waits for it.
        waitFor(() -> items.getChildAt(0) != null);
        click(items.getChildAt(0));
        ((EditText) dialog.findViewById(R.id.etv_group_name)).setText("长城故宫");
        click(dialog.findViewById(R.id.tv_ok));
        waitFor(() -> !dialog.isShowing());
        JsonArray folders = call("GET", "userPointFolder", null).getAsJsonArray();
        assertEquals("长城故宫", folders.get(0).getAsJsonObject().get("name").getAsString());
        JsonArray marks = call("GET", "userPoint/byFolderId?folderId=" + folders.get(0).getAsJsonObject().get("id").getAsString(), null).getAsJsonArray();
        // Only the two marks placed in this session are in the new folder.
        assertEquals(2, marks.size());
        // A successful save clears the mark status text.
        assertEquals("", ((TextView) main.findViewById(R.id.mark_point_status)).getText().toString());
    }

    @Test
    public void marksAddedFromAServerFolderGoIntoIt() throws Exception {
        String folderId = call("POST", "userPointFolder?name=wall&sort=0", null).getAsJsonObject().get("id").getAsString();
        MainActivity main = addingInto(folderId, false);
        // `saveNextMark` also proves that the initial destination is the folder the map was opened
        // from.
        SavePointDialog dialog = saveNextMark(main, "wall");
        // Every draft mark shows with its name, even where marks overlap.
        assertEquals(true, main.getMapboxMap().getStyle().getStyleLayerProperty("mark_layer_id", "text-ignore-placement").getValue().getContents());
        click(dialog.findViewById(R.id.tv_ok));
        waitFor(() -> !dialog.isShowing());
        // The folder holds the seeded mark plus the one just saved.
        assertEquals(2, call("GET", "userPoint/byFolderId?folderId=" + folderId, null).getAsJsonArray().size());
        // A folder made while saving is where the next marks of this session go.
        SavePointDialog next = saveNextMark(main, "wall");
        click(next.findViewById(R.id.choose_existing_folder));
        // The second picker row is chosen and a name typed, so this save creates a folder named
        // "river".
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1));
        ((EditText) next.findViewById(R.id.etv_group_name)).setText("river");
        click(next.findViewById(R.id.tv_ok));
        waitFor(() -> !next.isShowing());
        // The next save's initial destination is expected to be "river", the folder just created.
        saveNextMark(main, "river");
    }

    /** 添加 in the folder of my marks holding a mark (user centre → 标注 → cloud reload → the folder); the map takes its intent. */
    private MainActivity addingInto(String folderId, boolean deletedMeanwhile) throws Exception {
        // Seeds a folder holding one mark, so the folder list has an entry to open.
        call("POST", "userPoint", "{\"folderId\":\"" + folderId + "\",\"name\":\"wall\",\"infoList\":[{\"name\":\"泰山\",\"gt\":\"117.10\",\"lt\":\"36.25\"}]}");
        MainActivity main = start(MainActivity.class, null);
        click(home(main).findViewById(R.id.ll_bz));
        PointTotalActivity total = start(PointTotalActivity.class, nextStarted(PointTotalActivity.class));
        RecyclerView folders = total.findViewById(R.id.my_point_list);
        // The cloud reload on row 0 fetches the server folders; the wait for two items marks its
        // end.
        click(row(folders, 0).findViewById(R.id.tv_add_down));
        waitFor(() -> folders.getAdapter().getItemCount() == 2);
        // The delete runs after the reload, so the list still shows the folder the server no
        // longer has.
        if (deletedMeanwhile) call("DELETE", "userPointFolder/" + folderId, null);
        click(row(folders, 1));
        click(start(MyPointDetailActivity.class, nextStarted(MyPointDetailActivity.class)).findViewById(R.id.tv_add_child));
        // The intent from 添加 is delivered to the running `main` as a new intent instead of
        // starting another map activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, nextStarted(MainActivity.class));
        return main;
    }

    private static SavePointDialog saveNextMark(MainActivity main, String folder) throws InterruptedException {
        // Adds one mark, opens the save dialog and waits until the label names the expected
        // default folder, "已有文件夹 · " plus the folder name.
        click(main.findViewById(R.id.btn_mark_point));
        click(main.findViewById(R.id.save_mark));
        SavePointDialog dialog = (SavePointDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.choose_existing_folder)).getText().toString().equals("已有文件夹 · " + folder));
        return dialog;
    }
}
