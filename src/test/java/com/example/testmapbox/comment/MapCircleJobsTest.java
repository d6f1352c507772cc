/*
 * Runs the map-circle screens end to end under Robolectric. One account publishes a post and has
 * it approved; a second account then reaches it through the main map. From there it moves through
 * the feed, the detail page, reporting, publishing, timelines, the photo pager, the post's map
 * page and the VR viewer. Each step reads the next started intent and builds that activity from it
 * with open, so every screen gets exactly the extras the previous one sent. Later tests cover a
 * missing post, a recreated feed and a page closed before its replies arrive.
 */
package com.example.testmapbox.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.meun.MenuConUtils;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Jobs 53-56: the map-circle feed, a post's detail, publishing, timelines and post pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapCircleJobsTest extends AccountTestBase {

    @Before
    public void setUp() {
        // The static location is reset before each test, so every test starts from the same point;
        // job 55 relies on this value to notice a change.
        AMapLocationClientUtils.latitude = 30.2;
        AMapLocationClientUtils.longitude = 120.1;
    }

    private Intent next() {
        // Each call consumes one recorded start, so starts a test does not need must still be read
        // to keep later calls in step.
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class is looked up by the name in the intent's component, so the cast
        // matches whatever screen was started.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static BaseQuickAdapter<?, ?> list(Activity a, int id) {
        // Assumes the list's adapter is a BaseQuickAdapter, whose getData and getItem the tests
        // read.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void job53_mapCircleEntryListsNearbyPostsAndOpensOne() throws Exception {
        loginAs("13800000001");
        // The first account makes and gets approved a post, so the second account browses someone
        // else's post.
        String id = approvedPost("断桥残雪", "http://x/a.jpg");
        loginAs("13800000002");
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.iv_map_comment));
        Activity feed = open(next());
        waitFor(() -> list(feed, R.id.list_comment).getData().size() == 1);
        BaseQuickAdapter<?, ?> a = list(feed, R.id.list_comment);
        assertEquals("断桥残雪", ((CommentListData.ListBean) a.getItem(0)).name);
        RecyclerView rows = feed.findViewById(R.id.list_comment);
        // The adapter having data does not mean rows are laid out, so the test waits for a child
        // view before clicking into it.
        waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0).findViewById(R.id.tv_title));
        Intent detail = next();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("commentId"));
        // The row's foot: its like and its place on the map.
        rows.scrollBy(0, rows.getChildAt(0).getHeight());
        click(rows.getChildAt(0).findViewById(R.id.ll_address));
        assertEquals(CommentMapActivity.class.getName(), next().getComponent().getClassName());
        click(rows.getChildAt(0).findViewById(R.id.ll_like));
        // The like shows up in the adapter's item, whose count goes from 0 to 1.
        waitFor(() -> ((CommentListData.ListBean) a.getItem(0)).likeCount == 1);
        // Pulled down at its top, the feed starts to reload.
        rows.scrollBy(0, -rows.getHeight());
        pullDown(rows);
        assertTrue(((SwipeRefreshLayout) feed.findViewById(R.id.swipe_fresh)).isRefreshing());
    }

    /** A finger drawn 300 px down from the list's top edge. */
    private static void pullDown(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The drag starts 50 px right of and 20 px below the list's top-left corner in window
        // coordinates.
        drag(list, at[0] + 50, at[1] + 20, 300);
    }

    @Test
    public void job54_detailLikesCommentsOnlyForMembersAndReports() throws Exception {
        loginAs("13800000011");
        String id = approvedPost("雷峰塔", "http://x/a.jpg");
        // The second account's token is kept for use after paying.
        String token = loginAs("13800000012");
        click(start(MainActivity.class, null).findViewById(R.id.iv_map_comment));
        Activity feed = open(next());
        click(row(feed.findViewById(R.id.list_comment), 0).findViewById(R.id.tv_title));
        Intent opened = next();
        assertEquals(id, opened.getStringExtra("commentId"));
        Activity d = open(opened);
        waitFor(() -> text(d, R.id.tv_title).equals("雷峰塔"));
        click(d.findViewById(R.id.iv_like));
        waitFor(() -> text(d, R.id.tv_like_num).equals("1"));
        click(d.findViewById(R.id.tv_input));
        // A non-member's tap on the input does not open the comment dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SendCommentTextDialog);
        payVip();
        use(token);
        // After payVip and use(token), the same tap opens the comment dialog.
        click(d.findViewById(R.id.tv_input));
        SendCommentTextDialog input = (SendCommentTextDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etv_content)).setText("真美");
        click(input.findViewById(R.id.btn_send));
        waitFor(() -> list(d, R.id.list_comment).getData().size() == 1);
        // Consumes one started intent, so the next read after the report tap yields the report
        // page.
        next();
        click(d.findViewById(R.id.iv_report));
        Activity report = open(next());
        // The report page loads four reasons; the second is picked before confirming.
        waitFor(() -> list(report, R.id.list_report).getData().size() == 4);
        click(row(report.findViewById(R.id.list_report), 1));
        click(report.findViewById(R.id.btn_ok));
        waitFor(report::isFinishing);
        assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
    }

    /** AMap's input tips come from its servers, absent here: the test hands in their answer as AMap gives it. */
    @Implements(Inputtips.class)
    public static class AmapTips {
        /**
         * Static so the test can set the tips before the search page asks; every shadow instance
         * hands back this same list.
         */
        static List<Tip> answer;
        private Inputtips.InputtipsListener listener;

        @Implementation
        protected void setInputtipsListener(Inputtips.InputtipsListener l) {
            // Kept so requestInputtipsAsyn can answer the listener the page registered.
            listener = l;
        }

        @Implementation
        protected void requestInputtipsAsyn() {
            // Answers on the calling thread with the set tips and the code 1000, so no wait is
            // needed before the result row exists.
            listener.onGetInputtips(answer, 1000);
        }
    }

    @Test
    @Config(shadows = AmapTips.class, instrumentedPackages = "com.amap.api.services.help")
    public void job55_memberPublishesAPostWithAnUploadedPhotoAndAPickedPlace() throws Exception {
        String token = loginAs("13800000021");
        // Publishing asks for a name and an avatar first.
        call("PUT", "user/updateInfo", "{\"accountName\":\"行者0021\",\"avr\":\"http://x/avatar.png\"}");
        payVip();
        use(token);
        click(start(MainActivity.class, null).findViewById(R.id.iv_map_comment));
        Activity feed = open(next());
        click(feed.findViewById(R.id.iv_publish));
        Activity publish = open(next());
        ((EditText) publish.findViewById(R.id.etv_title)).setText("湖边");
        ((EditText) publish.findViewById(R.id.etv_content)).setText("晴\n好");
        // A real 40 by 30 PNG is written to the cache so the picked photo has a file behind it to
        // upload.
        File png = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> picked = new ArrayList<>();
        // The picked photo is described by the file's name, path, its 40 by 30 size, its byte
        // length and its PNG type.
        picked.add(new Photo("pick.png", null, png.getPath(), 0, 40, 30, 0, png.length(), 0, "image/png"));
        waitFor(() -> publish.findViewById(R.id.fr_default) != null);
        click(publish.findViewById(R.id.fr_default));
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picker never runs; its result is handed straight back under the extra key the
        // publish page reads.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        // The add list reaches two entries once the photo is in.
        waitFor(() -> list(publish, R.id.list_add).getData().size() == 2);
        // A user who allows location: the picker asks AMap's location SDK, which answers here with its own error (nothing to locate by).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(publish.findViewById(R.id.ll_address));
        Activity search = open(next());
        // Each poll idles the looper one second, and the wait ends when AMap logs an error or the
        // latitude set in setUp changes.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the SDK's own time-outs
            return !ShadowLog.getLogsForTag("AmapError").isEmpty() || AMapLocationClientUtils.latitude != 30.2;
        });
        Tip tip = new Tip();
        tip.setName("断桥");
        tip.setDistrict("浙江省杭州市西湖区");
        tip.setPostion(new LatLonPoint(30.26, 120.15));
        // The tips are set before the search text is typed, so they are in place whenever the page
        // asks for them.
        AmapTips.answer = List.of(tip);
        ((EditText) search.findViewById(R.id.etv_words)).setText("断桥");
        click(row(search.findViewById(R.id.list_address), 0));
        click(search.findViewById(R.id.btn_finish));
        assertEquals("断桥", text(publish, R.id.tv_address));
        click(publish.findViewById(R.id.btn_send));
        waitFor(publish::isFinishing);
        assertEquals("发布成功，等待审核!", ShadowToast.getTextOfLatestToast());
        Intent home = next();
        assertEquals(CommentHomeActivity.class.getName(), home.getComponent().getClassName());
        Activity timeline = open(home);
        waitFor(() -> list(timeline, R.id.list_comment).getData().size() == 1);
        CommentListData.ListBean mine = (CommentListData.ListBean) list(timeline, R.id.list_comment).getItem(0);
        // The line break typed into the content comes back in the intro as the Unicode line
        // separator U+2028.
        assertEquals("晴\u2028好", mine.intro);
        // The photo URL lies under the server's files path, showing that the photo was uploaded
        // rather than kept local.
        assertTrue(mine.picUrl.startsWith(server.baseUrl() + "files/"));
        assertEquals("C", mine.state);
        // Reading the row binds it, so the day and month views exist for the check below.
        row(timeline.findViewById(R.id.list_comment), 0); // the row's date reads day and month
        // The post is dated today, and the page splits the date into a day and a month view that
        // together read "dd M月".
        assertEquals(new SimpleDateFormat("dd M月").format(new Date()), text(timeline, R.id.tv_day) + " " + text(timeline, R.id.tv_month));
    }

    @Test
    public void job56_photoPagerLeadsToTimelineAndPostMap() throws Exception {
        loginAs("13800000031");
        // The first account's user id is kept to check later that the timeline and publisher pages
        // open for it.
        String author = MapSharePreUtils.getUserId(app);
        // Two comma-joined photo URLs make the pager's count read 1/2.
        String id = approvedPost("宝石山", "http://x/a.jpg,http://x/b.jpg");
        call("POST", "api/addVrData?name=baoshi&vr_url=https://map.example/vr/baoshi&gt_id=120.15&lt_id=30.25", null);
        List<JsonObject> vrs = backendRows("vr");
        String vrId = vrs.get(vrs.size() - 1).get("id").getAsString();
        // The VR entry is approved so it can be listed under 附近.
        server.review("vr", vrId, true);
        loginAs("13800000032");
        // The map's photo layer (照片, from the more-menu) shows the post's photo; a tap on it opens the photo pager.
        MainActivity main = startMain(null, false, MenuConUtils.ZHAOPIAN);
        waitFor(() -> main.findViewById(R.id.item_video_image) != null);
        // Earlier starts are cleared so that next() returns the intent of the photo tap.
        shadowOf(app).clearNextStartedActivities();
        // The tap goes to the image's grandparent, the item view that takes the click.
        click((View) main.findViewById(R.id.item_video_image).getParent().getParent());
        Intent photo = next();
        assertEquals(id, photo.getStringExtra("commentId"));
        Activity pager = open(photo);
        waitFor(() -> text(pager, R.id.tv_pic_count).equals("1/2"));
        click(pager.findViewById(R.id.iv_head));
        Intent home = next();
        assertEquals(author, home.getStringExtra("userId"));
        // The default true is the fallback: the extra must be present and false, since the reader
        // is not the author.
        assertFalse(home.getBooleanExtra("isMySelf", true));
        Activity timeline = open(home);
        waitFor(() -> list(timeline, R.id.list_comment).getData().size() == 1);
        pullDown(timeline.findViewById(R.id.list_comment));
        assertTrue(((SwipeRefreshLayout) timeline.findViewById(R.id.swipe_fresh)).isRefreshing());
        click(row(timeline.findViewById(R.id.list_comment), 0));
        Activity detail = open(next());
        waitFor(() -> text(detail, R.id.tv_title).equals("宝石山"));
        click(detail.findViewById(R.id.tv_address));
        Activity map = open(next());
        // Longitude and latitude are shown with six decimals: 120.15 reads 120.150000.
        assertEquals("经度:120.150000 ,纬度:30.250000", text(map, R.id.latlng));
        assertEquals("杭州市 · 断桥", text(map, R.id.tv_more));
        // The author's VR link, once passed and the nearest to the map's centre (the VR panel's 附近), names its publisher in the viewer; a tap there opens the publisher's page.
        main.getMapboxMap().setCamera(new CameraOptions.Builder().center(Point.fromLngLat(120.15, 30.25)).build()); // panned there
        click(main.findViewById(R.id.iv_platform_vr));
        click(labelled(main.findViewById(R.id.vr_fun_view), "附近"));
        Activity viewer = open(nextStarted(VrWebViewActivity.class));
        // The viewer gets the approved VR entry as a serialized extra, matched by its id.
        assertEquals(vrId, ((VrResponse) viewer.getIntent().getSerializableExtra("vr_data")).id);
        waitFor(() -> viewer.findViewById(R.id.ll_publisher_profile).isShown());
        click(viewer.findViewById(R.id.ll_publisher_profile));
        Intent publisher = next();
        assertEquals(author, publisher.getStringExtra("userId"));
        Activity published = open(publisher);
        waitFor(() -> list(published, R.id.list_published).getData().size() == 1);
        pullDown(published.findViewById(R.id.list_published));
        assertTrue(((SwipeRefreshLayout) published.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    /** A post no longer listed (taken down since its link was shared): the page stays when the reader taps 说点什么 or 发送. */
    @Test
    public void detailOfAPostNoLongerListedTakesTheInputTaps() throws Exception {
        loginAs("13800000041");
        // No post has this id, so the detail page has no post behind it.
        Activity d = open(new Intent(app, CommentDetailActivity.class).putExtra("commentId", "404"));
        // All replies are let in before the taps, so the page has settled on the missing post.
        waitForReplies();
        click(d.findViewById(R.id.tv_input));
        click(d.findViewById(R.id.btn_send));
        // Neither input tap may close the page.
        assertFalse(d.isFinishing());
    }

    /** The feed turned with the phone (the activity made anew) still lists the nearby posts. */
    @Test
    public void feedTurnedWithThePhoneStillListsThePosts() throws Exception {
        loginAs("13800000042");
        approvedPost("保俶塔", "http://x/a.jpg");
        ActivityController<CommentListActivity> feed = Robolectric.buildActivity(CommentListActivity.class).setup();
        try {
            waitFor(() -> list(feed.get(), R.id.list_comment).getData().size() == 1);
            // recreate() destroys the activity and makes a new one as a rotation does, so the
            // second wait checks the new instance.
            feed.recreate();
            waitFor(() -> list(feed.get(), R.id.list_comment).getData().size() == 1);
            assertEquals("保俶塔", ((CommentListData.ListBean) list(feed.get(), R.id.list_comment).getItem(0)).name);
        } finally {
            // The controller's activity is torn down even if a check failed.
            feed.pause().stop().destroy();
        }
    }

    /** A publisher's page left (back) before its lists arrive over a slow network: the replies land on a closed page. */
    @Test
    public void publisherPageLeftBeforeItsListsArrive() throws Exception {
        loginAs("13800000043");
        String author = MapSharePreUtils.getUserId(app);
        approvedPost("六和塔", "http://x/a.jpg");
        Intent intent = new Intent(app, UserPublishedActivity.class).putExtra(UserPublishedActivity.EXTRA_USER_ID, author);
        ActivityController<UserPublishedActivity> page;
        // Holding the server's monitor keeps its replies back until the page is destroyed.
        synchronized (server) { // the backend answers nothing until the page is gone
            page = Robolectric.buildActivity(UserPublishedActivity.class, intent).setup();
            page.get().onBackPressed();
            page.pause().stop().destroy();
        }
        waitForReplies();
        // Still destroyed after the late replies arrive.
        assertTrue(page.get().isDestroyed());
    }
}
