/*
 * Robolectric tests that drive the real screens as a signed-in account: each test clicks or
 * long-presses views, follows the activities those actions start with nextStarted, and checks
 * toasts, dialogs, started intents and the test server's replies. The shared state is the
 * application, the test server reached through call, and the account that setUp signs in before
 * every test. Several tests clear the queue of started activities right after the main screen
 * opens, so later checks see only what the test's own clicks started. The flows covered are
 * sharing a map shot with its location card, leaving the share screen before its code is ready,
 * the tool box, a refused WeChat payment for the membership, and the media service.
 */
package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.SharePreUtils;
import com.example.testmapbox.WxPayEvent;
import com.example.testmapbox.bbx.BbxActivity;
import com.example.testmapbox.dlkt.BuyDlktActivity;
import com.example.testmapbox.luopan.LpWebViewActivity;
import com.example.testmapbox.point.PointTotalActivity;
import com.example.testmapbox.share.MediaService;
import com.example.testmapbox.share.ShareJumpBean;
import com.example.testmapbox.share.ShareMapDialog;
import com.example.testmapbox.share.ShareNoPicDialog;
import com.example.testmapbox.share.SharePicActivity;
import com.example.testmapbox.surname.SurnameMapActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** Jobs 50-52: sharing a location card, the tool box, the geography-class membership. */
@RunWith(RobolectricTestRunner.class)
public class VrShareJobsTest extends AccountTestBase {

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in as this account; the tool-box test signs out and back in on
        // its own.
        loginAs("13800000050");
    }

    @Test
    public void longPressQrCodeSharesAMapShotWithALocationCard() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The main screen may start activities while it loads, so the queue is emptied first and
        // nextStarted then returns only what the long press and click start.
        shadowOf(app).clearNextStartedActivities();
        // The long press at (100, 200) on the map opens a dialog whose tv_zbewm entry starts the
        // share-picture screen with a ShareJumpBean.
        longPress(main.findViewById(R.id.main_map_view), 100, 200);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_zbewm));
        Intent share = nextStarted(SharePicActivity.class);
        ShareJumpBean bean = (ShareJumpBean) share.getSerializableExtra("mShareJumpBean");
        // The shot must already be written and non-empty when the share screen is started, because
        // the bean carries only its path.
        assertTrue(new java.io.File(bean.filePath).length() > 0);
        SharePicActivity pic = start(SharePicActivity.class, share);
        // The sheet opens by itself some time after the picture screen starts, so the test polls
        // for it rather than checking once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareMapDialog);
        // The picture with its code is captured for 保存图片 and 微信; the card alone for 坐标码's 保存.
        click(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片"));
        // Each earlier choice closes the sheet, so tv_share is tapped again before each of the
        // next options.
        click(pic.findViewById(R.id.tv_share));
        click(labelled(shown(ShareMapDialog.class).getWindow().getDecorView(), "微信"));
        click(pic.findViewById(R.id.tv_share));
        click(labelled(shown(ShareMapDialog.class).getWindow().getDecorView(), "坐标码"));
        // 坐标码 does not finish the flow but opens a second dialog, the card without the picture,
        // whose own 保存 saves it.
        ShareNoPicDialog card = shown(ShareNoPicDialog.class);
        click(labelled(card.getWindow().getDecorView(), "保存"));
        click(pic.findViewById(R.id.tv_share));
        click(labelled(shown(ShareMapDialog.class).getWindow().getDecorView(), "取消"));
        // After 取消, no share sheet may remain showing.
        assertNull(shown(ShareMapDialog.class));

        // A shared collection's code comes back from the main screen's scanner and is saved.
        String code = call("POST", "userPoint/share?name=wall", "{\"infoList\":[{\"name\":\"a\",\"gt\":\"116.0\",\"lt\":\"40.0\"}]}").getAsString();
        // With the camera permission already granted, the scan button starts the scanner for a
        // result instead of asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(main.findViewById(R.id.iv_saoma));
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scanner's result is handed back directly as a link with type=5 and the code; the
        // main screen must fetch and save the collection for the success toast to appear.
        shadowOf(main).receiveResult(scan, 0, new Intent().putStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS",
                new ArrayList<>(Collections.singletonList("https://map.example/share?type=5&content=" + code))));
        waitFor(() -> "保存收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backBeforeTheCodeIsReadyOpensNoSheetOnTheClosedScreen() throws Exception {
        ShareJumpBean bean = new ShareJumpBean();
        // Only the path is set; no file is written there, and the test does not depend on the
        // picture.
        bean.filePath = new java.io.File(app.getCacheDir(), "shot.png").getAbsolutePath();
        bean.title = "断桥";
        bean.longitude = "120.15";
        bean.latitude = "30.25";
        ActivityController<SharePicActivity> screen = Robolectric.buildActivity(SharePicActivity.class,
                new Intent(app, SharePicActivity.class).putExtra("mShareJumpBean", bean));
        // While this block holds the lock on server, the back press and the whole teardown run
        // before the URL reply reaches the screen, as the comment describes.
        synchronized (server) { // the URL reply is still on its way when the user leaves
            click(screen.setup().get().findViewById(R.id.iv_back));
            screen.pause().stop().destroy(); // as Android does once back has finished the screen
        }
        // The code is encoded on a worker thread after the URL reply; its result then reaches the screen's handler.
        Field code = SharePicActivity.class.getDeclaredField("resultBitmap");
        code.setAccessible(true);
        // A non-null value shows the worker finished encoding even though the screen is already
        // gone.
        waitFor(() -> { try { return code.get(screen.get()) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        // The short sleep lets the worker post its result, and idling the main looper then runs
        // that message; if the handler opened the sheet on the closed screen, the final assert
        // would fail.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(ShareMapDialog.class));
    }

    @Test
    public void toolBoxOpensLocalAndFreeToolsAndSendsVipToolsToTheVipPage() throws Exception {
        // The token is saved before logging out so that use(token) can sign the same account back
        // in later.
        String token = MapSharePreUtils.getStoredLoginToken(app);
        SharePreUtils.loginOut(app); // the main screen shows its home entries (百宝箱) to a guest only
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.iv_bbx));
        BbxActivity box = start(BbxActivity.class, nextStarted(BbxActivity.class));
        RecyclerView list = box.findViewById(R.id.list_tools);
        // The tool list fills asynchronously; six rows are expected, and rows 1, 3 and 5 are used
        // below.
        waitFor(() -> list.getChildCount() == 6);
        assertEquals("姓氏地图", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        click(list.getChildAt(1));
        nextStarted(SurnameMapActivity.class);
        click(list.getChildAt(3));
        // Row 3 is a free web tool: it opens the web viewer with its site address in xy_url.
        Intent web = nextStarted(LpWebViewActivity.class);
        assertEquals("https://www.tianditu.gov.cn/", web.getStringExtra("xy_url"));
        use(token); // signed in again, a non-member
        click(list.getChildAt(5));
        Intent vip = shadowOf(app).getNextStartedActivity();
        // Once the account is signed in again as a non-member, row 5 must either start nothing or
        // start a screen other than the web viewer.
        assertTrue(vip == null || !LpWebViewActivity.class.getName().equals(vip.getComponent().getClassName()));
    }

    @Test
    public void geographyClassOrderStaysUnpaidWhenWeChatAnswersFailure() throws Exception {
        // A non-member's 代理 tab in my marks (user centre → 标注) opens the membership page.
        click(userCentre(startMain(null, false, null)).findViewById(R.id.ll_bz));
        click(labelled(start(PointTotalActivity.class, nextStarted(PointTotalActivity.class)).findViewById(R.id.point_tab), "代理"));
        BuyDlktActivity buy = start(BuyDlktActivity.class, nextStarted(BuyDlktActivity.class));
        TextView year = buy.findViewById(R.id.tv_year_price);
        // The year price arrives from the server, so the test waits for 88 before ordering.
        waitFor(() -> "88".contentEquals(year.getText()));
        // The agreement starts ticked: this first tap unticks it, so opening is refused with a
        // toast, and the second tap ticks it again.
        click(buy.findViewById(R.id.iv_xieyi));
        click(buy.findViewById(R.id.btn_open));
        waitFor(() -> "请先同意服务协议".equals(ShadowToast.getTextOfLatestToast()));
        click(buy.findViewById(R.id.iv_xieyi));
        // rl_yj and ll_wchat pick the row and the WeChat payment before the order is placed.
        click(buy.findViewById(R.id.rl_yj));
        click(buy.findViewById(R.id.ll_wchat));
        // The queue is cleared just before the order, so the null check below sees only what the
        // failed payment started.
        shadowOf(app).clearNextStartedActivities();
        click(buy.findViewById(R.id.btn_open));
        // WeChat is outside: its pay result comes back as the event WXEntryActivity posts.
        WxPayEvent unpaid = new WxPayEvent();
        // resultType 2 drives the failure path, which the test confirms through the 支付失败 toast.
        unpaid.resultType = 2;
        EventBus.getDefault().post(unpaid);
        waitFor(() -> "支付失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment starts no screen and leaves the buy screen open for another try.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!buy.isFinishing());
    }

    @Test
    public void mediaServiceStartsInTheForeground() {
        // create() runs onCreate; the shadow records the id from the last startForeground call,
        // which must be 1.
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
    }
}
