/*
 * Robolectric tests of the VIP purchase flow. A non-VIP user goes from the user centre to the
 * purchase page. Pay results then come either from Alipay, through the page's handler, or from
 * WeChat, through the pay entry activity's onResp. Each success must finish the page and send a
 * local broadcast, while the stored user stays non-VIP on the client. A third test leaves the
 * purchase result screen while its tips reply is held back, and checks that no tips dialog appears
 * afterwards.
 */
package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.findmapbox.R;
import com.example.findmapbox.wxapi.WXPayEntryActivity;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.tips.BuyOkTipsDialog;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 12: a non-VIP is sent to the purchase page; the pay answer is announced, never trusted for VIP. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipJobTest extends AccountTestBase {
    /**
     * Last intent received on the pay action broadcast; the receiver registered in
     * openPurchasePage sets it and the tests read it.
     */
    private Intent announced;

    private BuyVipNewActivity openPurchasePage() throws Exception {
        MyHomeActivity home = userCentre(startMain("13500000001", false, null));
        // Waits until FinanceHelper holds the pay configuration switch from the backend before
        // tapping the open-VIP button.
        waitFor(() -> FinanceHelper.getPayConfigSwitch() != null);
        click(home.findViewById(R.id.tv_open_vip));
        Intent next = nextStarted(BuyVipNewActivity.class);
        // The receiver is registered before the page is built, so no broadcast the page sends can
        // be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced = intent;
            }
        }, new IntentFilter("com.example.findmapbox.action.pay"));
        // Built directly rather than through start, so this activity is not in the base class's
        // list of activities destroyed when the test ends.
        return Robolectric.buildActivity(BuyVipNewActivity.class, next).setup().get();
    }

    @Test
    public void alipaySuccessIsAnnouncedAndShownButGrantsNoVipLocally() throws Exception {
        BuyVipNewActivity buy = openPurchasePage();
        // Alipay's answer, delivered as PayTask's result reaches the page's handler.
        Field f = BuyVipNewActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(buy);
        // Sends a result map with resultStatus 9000 under SDK_PAY_FLAG, the same message shape the
        // page's handler gets from the payment task.
        handler.sendMessage(handler.obtainMessage(BuyVipNewActivity.SDK_PAY_FLAG, Collections.singletonMap("resultStatus", "9000")));
        waitFor(buy::isFinishing);
        assertTrue(announced.getBooleanExtra("buy_vip", false));
        nextStarted(BuyResultActivity.class);
        assertFalse(MapSharePreUtils.isVip(app));
    }

    @Test
    public void wechatPayCancelKeepsThePageAndSuccessFinishesIt() throws Exception {
        BuyVipNewActivity buy = openPurchasePage();
        waitForReplies();
        click(buy.findViewById(R.id.bg_vip_zhifu_bd)); // 永久, paid by WeChat: the price shown is the order's amount
        click(buy.findViewById(R.id.ll_wchat));
        click(buy.findViewById(R.id.btn_open));
        waitForReplies();
        // The price shown for the chosen plan must equal the price_str on the order the backend
        // created when the pay button was tapped.
        assertEquals(backendRows("orders").get(0).get("price_str").getAsString(), ((TextView) buy.findViewById(R.id.bg_vip_zhifu_bw3)).getText().toString());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // A cancel leaves the purchase page open; only the ERR_OK reply, delivered to a second
        // entry activity, finishes it.
        entry.onResp(resp);
        assertFalse(buy.isFinishing());
        resp.errCode = PayResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertTrue(buy.isFinishing());
        waitFor(() -> announced != null);
        assertTrue(announced.getBooleanExtra("buy_vip", false));
        assertFalse(MapSharePreUtils.isVip(app));
    }

    @Test
    public void leavingTheResultBeforeTheTipsArriveShowsNoTipsOnTheClosedScreen() throws Exception {
        // The card purchase opens the result with its tips (FinaceSendCardActivity).
        ActivityController<BuyResultActivity> result = Robolectric.buildActivity(BuyResultActivity.class,
                new Intent(app, BuyResultActivity.class).putExtra("showDialog", true));
        // The tap, back and destroy all happen inside this block, so the tips reply is handled
        // only later, during waitForReplies, when the screen is already gone.
        synchronized (server) { // the tips reply is still on its way when the user leaves
            click(result.setup().get().findViewById(R.id.tv_ok));
            click(result.get().findViewById(R.id.iv_back));
            result.pause().stop().destroy(); // as Android does once back has finished the screen
        }
        waitForReplies();
        assertNull(shown(BuyOkTipsDialog.class));
    }
}
