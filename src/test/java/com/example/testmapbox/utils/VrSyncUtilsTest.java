/*
 * Drives VR sync in Robolectric through a handler that acts like the main screen. Each "continue"
 * message re-issues the next page query with the same handler, and every other message is copied
 * into `finished`, which the test polls with `waitFor`. The test checks three syncs in order: a
 * first full fill of the local table, an incremental pull of a newly approved row, and a sync that
 * finds nothing new.
 */
package com.example.testmapbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.vr.SyncVrDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VrSyncUtilsTest extends AccountTestBase {
    /**
     * Terminal messages in arrival order; the test waits on its size to know that each sync has
     * ended.
     */
    private final List<Message> finished = new ArrayList<>();
    /** Continues page by page as the main screen's handler does. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // The bean in `msg.obj` carries the page and update time needed to continue, or the final
        // `errorMsg`.
        @Override
        public void handleMessage(Message msg) {
            SyncVrDataBean bean = (SyncVrDataBean) msg.obj;
            // Insert mode continues by page alone; update mode at 34 also passes the stored update
            // time, so only changes since then are paged.
            if (msg.what == VrSyncUtils.INSERT_VR_DATA_CONTIUNE) {
                VrSyncUtils.queryVrPage(bean.page, app, this);
            } else if (msg.what == VrSyncUtils.UPDATE_VR_DATA_CONTIUNE) {
                VrSyncUtils.queryVr(bean.updateTime, bean.page, app, this);
            } else {
                // Copied with `Message.obtain(msg)` because the looper recycles the original once
                // `handleMessage` returns, which would clear `what` and `obj` before the
                // assertions read them.
                finished.add(Message.obtain(msg));
            }
        }
    };

    /** Job 6: the first sync fills the local VR table from the backend; the next ones only ask for changes, made even right after a sync. */
    @Test
    public void firstSyncFillsTheTableThenUpdatesAreIncremental() throws Exception {
        loginAs("13800000006");
        VrSyncUtils.syncVr(1, app, handler);
        waitFor(() -> finished.size() == 1);
        assertEquals(VrSyncUtils.INSERT_VR_DATA_FINISH, finished.get(0).what);
        assertEquals("VR数据同步成功!", ((SyncVrDataBean) finished.get(0).obj).errorMsg);
        List<VrResponse> rows = DaoUtilsStore.getInstance().getAllVrData();
        assertEquals(2, rows.size());
        // Row order from the DAO is not relied on, so the row with `db_id` 1 is picked explicitly.
        VrResponse palace = rows.get(0).getDb_id() == 1L ? rows.get(0) : rows.get(1);
        assertEquals(116.397026, palace.getGtIdDouble(), 1e-9);
        assertEquals(39.916345, palace.getLtIdDouble(), 1e-9);
        // The default of -1 makes the `> 0` check prove that the first sync stored a timestamp.
        long syncedAt = app.getSharedPreferences("user_point_visable", 0).getLong("vr_update_time", -1);
        assertTrue(syncedAt > 0);

        // A new VR is added and approved on the server after `syncedAt`, so the next sync must see
        // exactly one change; its id is read from the first row of `myVrData`.
        call("POST", "api/addVrData?name=tiantan&vr_url=https://map.example/vr/tiantan&gt_id=116.41&lt_id=39.88", null);
        server.review("vr", call("GET", "api/myVrData?page=1", null).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString(), true);
        VrSyncUtils.syncVr(1, app, handler);
        waitFor(() -> finished.size() == 2);
        assertEquals(VrSyncUtils.UPDATE_VR_DATA_FINISH, finished.get(1).what);
        assertEquals(3, DaoUtilsStore.getInstance().getAllVrData().size());

        // With no server changes since the second sync, the reply is "已是更新数据" and the row count
        // stays at 3.
        VrSyncUtils.syncVr(1, app, handler);
        waitFor(() -> finished.size() == 3);
        assertEquals("已是更新数据", ((SyncVrDataBean) finished.get(2).obj).errorMsg);
        assertEquals(3, DaoUtilsStore.getInstance().getAllVrData().size());
    }
}
