package com.example.testmapbox.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.UserPoint;
import com.example.testmapbox.dlkt.BuyDlktActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.google.gson.JsonElement;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 29–33: the point screens against the backend stand-in, as MyHomeActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class PointScreensTest extends AccountTestBase {

    @Before
    public void signIn() throws Exception {
        loginAs("13800000029");
        DaoUtilsStore.getInstance().deleteAllMarkBeanNew();
    }

    private static void clickChild(RecyclerView list, int position, int viewId) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private JsonElement folder(String name) throws Exception {
        for (JsonElement f : call("GET", "userPointFolder", null).getAsJsonArray())
            if (f.getAsJsonObject().get("name").getAsString().equals(name)) return f;
        return null;
    }

    /** Job 29: the cloud reload lists the server folder; its eye hides the folder on the server. */
    @Test
    public void myPointsReloadFromCloudAndHideAFolder() throws Exception {
        String id = call("POST", "userPointFolder", "{\"name\":\"旅行\",\"sort\":\"0\"}").getAsJsonObject().get("id").getAsString();
        call("POST", "userPoint", "{\"folderId\":\"" + id + "\",\"name\":\"旅行\",\"infoList\":[{\"name\":\"故宫\",\"gt\":\"116.39\",\"lt\":\"39.91\"}]}");
        Activity activity = Robolectric.buildActivity(PointTotalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_point_list);
        clickChild(list, 0, R.id.tv_add_down);
        List<MarkGroupBeanNew> rows = MyPointDataManager.getInstance().mMyMarkResponses;
        waitFor(() -> rows.size() == 2);
        assertEquals("旅行", rows.get(1).getGroupName());
        assertEquals(1, rows.get(1).getInfoListData().size());

        clickChild(list, 1, R.id.iv_item_hide);
        waitFor(() -> {
            try { return !folder("旅行").getAsJsonObject().get("isOpen").getAsBoolean(); } catch (Exception e) { throw new RuntimeException(e); }
        });
        assertFalse(rows.get(1).getIsOpen());
    }

    /** Job 30: "添加" in a folder's detail opens the map in its add-mark mode for that folder. */
    @Test
    public void folderDetailAddsAMarkOnTheMap() {
        MarkGroupBeanNew group = new MarkGroupBeanNew();
        group.setGroupId("g30");
        group.setGroupName("山");
        group.infoList = new ArrayList<>(Collections.singletonList(new MarkBeanNew(null, "g30", "泰山", "36.25", "m1", "117.10", true, "0")));
        MyPointDataManager.getInstance().mMyMarkResponses.clear();
        MyPointDataManager.getInstance().mMyMarkResponses.add(group);
        Activity activity = Robolectric.buildActivity(MyPointDetailActivity.class,
                new Intent().putExtra("groupId", "g30").putExtra("markGroupBeanNew", group)).setup().get();
        activity.findViewById(R.id.tv_add_child).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xinzengbiaoji", next.getStringExtra("xinzeng"));
        assertEquals("g30", next.getStringExtra("groupid"));
        assertTrue(activity.isFinishing());
    }

    /** Job 31: migrate uploads the local groups; sync replaces the local store with the server's. */
    @Test
    public void pointSettingsMigrateThenSync() throws Exception {
        MarkGroupBeanNew local = new MarkGroupBeanNew();
        local.setGroupId("local1");
        local.setGroupName("本地组");
        local.infoList = new ArrayList<>(Collections.singletonList(new MarkBeanNew(null, "local1", "黄山", "30.13", "m2", "118.16", true, "0")));
        assertTrue(DaoUtilsStore.getInstance().insertAllMyPointData(Collections.singletonList(local)));
        Activity activity = Robolectric.buildActivity(PointSettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_qianyi).performClick();
        waitFor(() -> { try { return folder("本地组") != null; } catch (Exception e) { throw new RuntimeException(e); } });
        String id = folder("本地组").getAsJsonObject().get("id").getAsString();
        assertEquals("黄山", call("GET", "userPoint/byFolderId?folderId=" + id, null).getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());

        call("POST", "userPointFolder", "{\"name\":\"云端组\",\"sort\":\"0\"}");
        activity.findViewById(R.id.tv_save).performClick();
        waitFor(activity::isFinishing);
        List<String> names = new ArrayList<>();
        for (MarkGroupBeanNew g : DaoUtilsStore.getInstance().getMarkGroupBeanList()) names.add(g.getGroupName());
        Collections.sort(names);
        assertEquals(List.of("云端组", "本地组"), names);
    }

    /** Job 32: a share code brings the shared group and its marks into the local store. */
    @Test
    public void shareCodeImportsTheGroup() throws Exception {
        String code = call("POST", "userPoint/share", "{\"name\":\"分享组\",\"infoList\":[{\"name\":\"西湖\",\"gt\":\"120.14\",\"lt\":\"30.24\"}]}").getAsString();
        Activity activity = Robolectric.buildActivity(PointTotalActivity.class).setup().get();
        List<List<MarkGroupBeanNew>> received = new ArrayList<>();
        WritePointCodeDialog dialog = new WritePointCodeDialog(activity);
        dialog.setSavaCallBack(received::add);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.etv_code)).setText(code);
        dialog.findViewById(R.id.tv_share).performClick();
        waitFor(() -> !received.isEmpty());
        assertEquals("分享组", received.get(0).get(0).getGroupName());
        MarkGroupBeanNew stored = DaoUtilsStore.getInstance().getMarkGroupBeanList().get(0);
        assertEquals("分享组", stored.getGroupName());
        assertEquals("西湖", DaoUtilsStore.getInstance().getMarkGroupBeanList().get(0).getInfoListData().get(0).getName());
        assertFalse(dialog.isShowing());
    }

    /** Job 33: a recommended point opens on the map; the agent tab asks a non-member to buy. */
    @Test
    public void recommendedPointOpensOnMapAndAgentTabIsGated() throws Exception {
        Activity activity = Robolectric.buildActivity(PointTotalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recommend_point_list);
        waitFor(() -> RecommendPointDataManager.getInstance().mPointInfos.size() == 2);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("故宫博物院", ((UserPoint.PointInfo) map.getSerializableExtra("mySignPoint")).name);

        TabLayout tabs = activity.findViewById(R.id.point_tab);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        assertEquals(BuyDlktActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
