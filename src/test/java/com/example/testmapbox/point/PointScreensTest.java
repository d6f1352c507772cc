package com.example.testmapbox.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.UserPoint;
import com.example.testmapbox.UserPointDialog;
import com.example.testmapbox.dlkt.BuyDlktActivity;
import com.example.testmapbox.meun.MenuConUtils;
import com.example.testmapbox.greendao.DaoManager;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.google.gson.JsonElement;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.maps.Style;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 29–33: the point screens against the backend stand-in, as MyHomeActivity and the main screen open them. */
@RunWith(RobolectricTestRunner.class)
public class PointScreensTest extends AccountTestBase {

    @Before
    public void signIn() throws Exception {
        loginAs("13800000029");
        DaoUtilsStore.getInstance().deleteAllMarkBeanNew();
    }

    private static void clickChild(RecyclerView list, int position, int viewId) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    private JsonElement folder(String name) {
        try {
            for (JsonElement f : call("GET", "userPointFolder", null).getAsJsonArray())
                if (f.getAsJsonObject().get("name").getAsString().equals(name)) return f;
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** My marks, as the user centre (the main screen's 更多) opens them by 标注. */
    private Activity total() throws Exception {
        click(userCentre(startMain(null, false, null)).findViewById(R.id.ll_bz));
        return start(PointTotalActivity.class, nextStarted(PointTotalActivity.class));
    }

    /** A server folder holding one mark, listed in my marks by their 云端下载; returns the marks page. */
    private Activity cloudFolder(String name, String markJson) throws Exception {
        String id = call("POST", "userPointFolder", "{\"name\":\"" + name + "\",\"sort\":\"0\"}").getAsJsonObject().get("id").getAsString();
        call("POST", "userPoint", "{\"folderId\":\"" + id + "\",\"name\":\"" + name + "\",\"infoList\":[" + markJson + "]}");
        Activity total = total();
        clickChild(total.findViewById(R.id.my_point_list), 0, R.id.tv_add_down);
        waitFor(() -> MyPointDataManager.getInstance().mMyMarkResponses.size() == 2);
        return total;
    }

    /** Job 29: the cloud reload lists the server folder; its eye hides it, its menu renames and deletes it on the server. */
    @Test
    public void myPointsReloadFromCloudAndHideAFolder() throws Exception {
        RecyclerView list = cloudFolder("旅行", "{\"name\":\"故宫\",\"gt\":\"116.39\",\"lt\":\"39.91\"}").findViewById(R.id.my_point_list);
        List<MarkGroupBeanNew> rows = MyPointDataManager.getInstance().mMyMarkResponses;
        assertEquals("旅行", rows.get(1).getGroupName());
        assertEquals(1, rows.get(1).getInfoListData().size());

        clickChild(list, 1, R.id.iv_item_hide);
        waitFor(() -> !folder("旅行").getAsJsonObject().get("isOpen").getAsBoolean());
        assertFalse(rows.get(1).getIsOpen());

        clickChild(list, 1, R.id.iv_more);
        click(shown(PointNavDialog.class).findViewById(R.id.ll_edit));
        WritePointNameDialog rename = shown(WritePointNameDialog.class);
        ((EditText) rename.findViewById(R.id.etv_code)).setText("出差");
        click(rename.findViewById(R.id.tv_share));
        waitFor(() -> folder("出差") != null);

        clickChild(list, 1, R.id.iv_more);
        click(shown(PointNavDialog.class).findViewById(R.id.ll_delete));
        waitFor(() -> rows.size() == 1);
        assertNull(folder("出差"));
    }

    /** Job 29: a cloud reload whose folder request fails keeps the folder shown, and its eye still hides it. */
    @Test
    public void failedCloudReloadKeepsTheShownFolderSwitchable() throws Exception {
        RecyclerView list = cloudFolder("旅行", "{\"name\":\"故宫\",\"gt\":\"116.39\",\"lt\":\"39.91\"}").findViewById(R.id.my_point_list);
        server.failNext("GET userPoint/byFolderId");
        clickChild(list, 0, R.id.tv_add_down);
        waitForReplies();
        clickChild(list, 1, R.id.iv_item_hide);
        waitFor(() -> !folder("旅行").getAsJsonObject().get("isOpen").getAsBoolean());
    }

    /** Job 30: a folder's row in my marks opens its detail, where "添加" opens the map in its add-mark mode for that folder. */
    @Test
    public void folderDetailAddsAMarkOnTheMap() throws Exception {
        RecyclerView list = cloudFolder("山", "{\"name\":\"泰山\",\"gt\":\"117.10\",\"lt\":\"36.25\"}").findViewById(R.id.my_point_list);
        String id = folder("山").getAsJsonObject().get("id").getAsString();
        click(row(list, 1));
        Activity activity = Robolectric.buildActivity(MyPointDetailActivity.class, nextStarted(MyPointDetailActivity.class)).setup().get();
        click(activity.findViewById(R.id.tv_add_child));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xinzengbiaoji", next.getStringExtra("xinzeng"));
        assertEquals(id, next.getStringExtra("groupid"));
        assertTrue(activity.isFinishing());
    }

    /** Job 30: a folder of eleven marks lists them in its detail in their saved order, sort 0 to 10 and on. */
    @Test
    public void folderDetailListsElevenMarksInTheirSavedOrder() throws Exception {
        StringBuilder marks = new StringBuilder();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            marks.append(i == 0 ? "" : ",").append("{\"name\":\"点").append(i).append("\",\"gt\":\"117.10\",\"lt\":\"36.25\"}");
            expected.add("点" + i);
        }
        RecyclerView list = cloudFolder("十一处", marks.toString()).findViewById(R.id.my_point_list);
        click(row(list, 1));
        Activity activity = Robolectric.buildActivity(MyPointDetailActivity.class, nextStarted(MyPointDetailActivity.class)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_mark_list);
        List<String> shown = new ArrayList<>();
        for (Object mark : ((MyPointDetailAdapter) rows.getAdapter()).getData()) shown.add(((MarkBeanNew) mark).getName());
        assertEquals(expected, shown);
    }

    /** Job 31: migrate uploads the local groups; sync replaces the local store with the server's. */
    @Test
    public void pointSettingsMigrateThenSync() throws Exception {
        MarkGroupBeanNew local = new MarkGroupBeanNew();
        local.setGroupId("local1");
        local.setGroupName("本地组");
        local.infoList = new ArrayList<>(Collections.singletonList(new MarkBeanNew(null, "local1", "黄山", "30.13", "m2", "118.16", true, "0")));
        assertTrue(DaoUtilsStore.getInstance().insertAllMyPointData(Collections.singletonList(local)));
        clickChild(total().findViewById(R.id.my_point_list), 0, R.id.tv_sync);
        Activity activity = start(PointSettingActivity.class, nextStarted(PointSettingActivity.class));
        click(activity.findViewById(R.id.tv_qianyi));
        waitFor(() -> folder("本地组") != null);
        String id = folder("本地组").getAsJsonObject().get("id").getAsString();
        assertEquals("黄山", call("GET", "userPoint/byFolderId?folderId=" + id, null).getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());

        call("POST", "userPointFolder", "{\"name\":\"云端组\",\"sort\":\"0\"}");
        click(activity.findViewById(R.id.tv_save));
        waitFor(activity::isFinishing);
        List<String> names = new ArrayList<>();
        for (MarkGroupBeanNew g : DaoUtilsStore.getInstance().getMarkGroupBeanList()) names.add(g.getGroupName());
        Collections.sort(names);
        assertEquals(List.of("云端组", "本地组"), names);
    }

    /** Job 31: 本地上传 in my marks keeps the local group when the server turns its upload down. */
    @Test
    public void refusedLocalUploadKeepsTheLocalGroup() throws Exception {
        MarkGroupBeanNew local = new MarkGroupBeanNew();
        local.setGroupId("local1");
        local.setGroupName("本地组");
        local.infoList = new ArrayList<>(Collections.singletonList(new MarkBeanNew(null, "local1", "黄山", "30.13", "m2", "118.16", true, "0")));
        assertTrue(DaoUtilsStore.getInstance().insertAllMyPointData(Collections.singletonList(local)));
        clickChild(total().findViewById(R.id.my_point_list), 0, R.id.tv_add_local);
        server.failNext("POST userPoint");
        click(shown(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog upload = ShadowDialog.getLatestDialog();
        waitFor(() -> !upload.isShowing());
        assertEquals("本地组", DaoUtilsStore.getInstance().getMarkGroupBeanList().get(0).getGroupName());
    }

    /** Job 32: 添加 in my marks takes a share code; the shared group and its marks stay in the local store. */
    @Test
    public void shareCodeImportsTheGroup() throws Exception {
        String code = call("POST", "userPoint/share", "{\"name\":\"分享组\",\"infoList\":[{\"name\":\"西湖\",\"gt\":\"120.14\",\"lt\":\"30.24\"}]}").getAsString();
        Activity activity = total();
        clickChild(activity.findViewById(R.id.my_point_list), 0, R.id.tv_add);
        WritePointCodeDialog dialog = shown(WritePointCodeDialog.class);
        ((EditText) dialog.findViewById(R.id.etv_code)).setText(code);
        click(dialog.findViewById(R.id.tv_share));
        waitFor(() -> !dialog.isShowing());
        List<MarkGroupBeanNew> rows = MyPointDataManager.getInstance().mMyMarkResponses;
        assertEquals("分享组", rows.get(rows.size() - 1).getGroupName());
        DaoManager.getInstance().getDaoSession().clear();
        MarkGroupBeanNew stored = DaoUtilsStore.getInstance().getMarkGroupBeanList().get(0);
        assertEquals("分享组", stored.getGroupName());
        assertEquals("西湖", stored.getInfoListData().get(0).getName());
    }

    /** Job 33: a recommended point opens on the map; the agent tab asks a non-member to buy. */
    @Test
    public void recommendedPointOpensOnMapAndAgentTabIsGated() throws Exception {
        RecommendPointDataManager.getInstance().mPointInfos.clear(); // an earlier test's rows: wait for this screen's own load
        Activity activity = total();
        RecyclerView list = activity.findViewById(R.id.recommend_point_list);
        waitFor(() -> RecommendPointDataManager.getInstance().mPointInfos.size() == 2);
        click(labelled(activity.findViewById(R.id.point_tab), "推荐"));
        click(row(list, 1));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("故宫博物院", ((UserPoint.PointInfo) map.getSerializableExtra("mySignPoint")).name);

        TabLayout tabs = activity.findViewById(R.id.point_tab);
        assertEquals(3, tabs.getTabCount());
        click(labelled(tabs, "代理"));
        assertEquals(BuyDlktActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** Job 33: 坐标 on the main screen opens the point-layer picker on its recommended list; its eye puts those points on the map. */
    @Test
    public void pointLayerPickerEyeShowsRecommendedPoints() throws Exception {
        MainActivity main = startMain(null, false, MenuConUtils.ZUOBIAO);
        waitFor(() -> shown(UserPointDialog.class) != null);
        // A non-member sees the recommended list only: the agent and my lists open from their tabs.
        assertFalse(shown(UserPointDialog.class).findViewById(R.id.recycleView_dl).isShown());
        assertFalse(shown(UserPointDialog.class).findViewById(R.id.recycleView_my).isShown());
        Style style = main.getMapboxMap().getStyle();
        assertFalse(style.styleSourceExists("collection_source_id"));
        click(shown(UserPointDialog.class).findViewById(R.id.iv_hide));
        assertTrue(style.getStyleSourceProperty("collection_source_id", "data").getValue().getContents().toString().contains("世界遗产"));
    }
}
