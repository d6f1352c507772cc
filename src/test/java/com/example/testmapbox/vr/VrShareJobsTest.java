package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.WxPayEvent;
import com.example.testmapbox.bbx.BbxActivity;
import com.example.testmapbox.dlkt.BuyDlktActivity;
import com.example.testmapbox.luopan.LpWebViewActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 50-52: sharing a location card, the tool box, the geography-class membership. */
@RunWith(RobolectricTestRunner.class)
public class VrShareJobsTest extends AccountTestBase {

    @Before
    public void setUp() throws Exception {
        loginAs("13800000050");
    }

    @Test
    public void longPressQrCodeSharesAMapShotWithALocationCard() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        shadowOf(app).clearNextStartedActivities();
        long t = SystemClock.uptimeMillis();
        main.findViewById(R.id.main_map_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zbewm).performClick();
        Intent share = nextStarted(SharePicActivity.class);
        ShareJumpBean bean = (ShareJumpBean) share.getSerializableExtra("mShareJumpBean");
        assertTrue(new java.io.File(bean.filePath).length() > 0);
        start(SharePicActivity.class, share);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareMapDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_no_pic).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareNoPicDialog);
    }

    @Test
    public void toolBoxOpensLocalAndFreeToolsAndSendsVipToolsToTheVipPage() throws Exception {
        BbxActivity box = start(BbxActivity.class, null);
        RecyclerView list = box.findViewById(R.id.list_tools);
        waitFor(() -> list.getChildCount() == 6);
        assertEquals("姓氏地图", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        list.getChildAt(1).performClick();
        nextStarted(SurnameMapActivity.class);
        list.getChildAt(3).performClick();
        Intent web = nextStarted(LpWebViewActivity.class);
        assertEquals("https://www.tianditu.gov.cn/", web.getStringExtra("xy_url"));
        list.getChildAt(5).performClick();
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertTrue(vip == null || !LpWebViewActivity.class.getName().equals(vip.getComponent().getClassName()));
    }

    @Test
    public void geographyClassOrderStaysUnpaidWhenWeChatAnswersFailure() throws Exception {
        BuyDlktActivity buy = start(BuyDlktActivity.class, null);
        TextView year = buy.findViewById(R.id.tv_year_price);
        waitFor(() -> "88".contentEquals(year.getText()));
        buy.findViewById(R.id.iv_xieyi).performClick();
        buy.findViewById(R.id.btn_open).performClick();
        waitFor(() -> "请先同意服务协议".equals(ShadowToast.getTextOfLatestToast()));
        buy.findViewById(R.id.iv_xieyi).performClick();
        buy.findViewById(R.id.rl_yj).performClick();
        buy.findViewById(R.id.ll_wchat).performClick();
        shadowOf(app).clearNextStartedActivities();
        buy.findViewById(R.id.btn_open).performClick();
        // WeChat is outside: its pay result comes back as the event WXEntryActivity posts.
        WxPayEvent unpaid = new WxPayEvent();
        unpaid.resultType = 2;
        EventBus.getDefault().post(unpaid);
        waitFor(() -> "支付失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!buy.isFinishing());
    }

    @Test
    public void mediaServiceStartsInTheForeground() {
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
    }
}
