/*
 * Drives the agent finance screens against the test server. In the first test, a customer binds
 * the agent's invite code and pays for VIP. The agent then sees the commission, sorts the customer
 * list and withdraws part of the balance. The second test leaves the agent centre before its reply
 * arrives and checks that the late reply doesn't crash. The third opens the poster area and one
 * poster. Account switching comes from AccountTestBase through loginAs, startMain and use.
 */
package com.example.testmapbox.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.MyHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 13: from the user centre, a customer binds the agent's invite code; the paid order shows as commission on the agent centre, which is withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobTest extends AccountTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void commissionFromInvitedCustomerIsShownAndWithdrawn() throws Exception {
        String agent = loginAs("13400000001");
        // The invite code is Y followed by the agent's user id, read right after the agent logs
        // in.
        String inviteCode = "Y" + MapSharePreUtils.getUserId(app);
        MainActivity main = startMain("13400000002", false, null);
        MyHomeActivity customer = userCentre(main);
        click(customer.findViewById(R.id.ll_zq_yqm));
        waitFor(() -> shown(WriteFinaceCodeDialog.class) != null);
        WriteFinaceCodeDialog bind = shown(WriteFinaceCodeDialog.class);
        ((EditText) bind.findViewById(R.id.etv_code)).setText(inviteCode);
        click(bind.findViewById(R.id.tv_share));
        waitFor(() -> !bind.isShowing());
        // The customer's VIP payment is the order that earns the agent commission.
        payVip();

        // Switches the session back to the agent before opening the agent centre.
        use(agent);
        FinanceHelper.saleConfig(app);
        MyHomeActivity centre = userCentre(main);
        waitFor(() -> centre.findViewById(R.id.ll_tgyj).getVisibility() == View.VISIBLE);
        click(centre.findViewById(R.id.ll_tgyj));
        FinanceHomeActivity home = start(FinanceHomeActivity.class, nextStarted(FinanceHomeActivity.class));
        // The test waits for both the commission balance of 11.40 and a non-null
        // FinanceHelper.getZDTX(), since the withdrawal below depends on both having loaded.
        waitFor(() -> "11.40".equals(text(home, R.id.tv_ktx)) && FinanceHelper.getZDTX() != null);
        assertEquals("1", text(home, R.id.tv_kehu));
        click(home.findViewById(R.id.ll_kehu));
        FinanceKehuDetailActivity customers = start(FinanceKehuDetailActivity.class, nextStarted(FinanceKehuDetailActivity.class));
        click(labelled(customers.findViewById(R.id.view_pager), "时间倒序"));
        FinanceOrderDialog sort = shown(FinanceOrderDialog.class);
        // Choosing the fifth row of the sort dialog relabels the tab as 消费金额倒序. The list under
        // that tab is then expected to hold the one customer.
        click(row(sort.findViewById(R.id.list_dir), 4));
        click(sort.findViewById(R.id.tv_ok));
        View sorted = labelled(customers.findViewById(R.id.view_pager), "消费金额倒序");
        RecyclerView rows = ((View) sorted.getParent()).findViewById(R.id.list_detail);
        waitFor(() -> rows.getChildCount() == 1);
        click(home.findViewById(R.id.tv_tx_jump));
        FinanceCheckOutActivity out = Robolectric.buildActivity(FinanceCheckOutActivity.class, nextStarted(FinanceCheckOutActivity.class)).setup().get();
        ((EditText) out.findViewById(R.id.etv_num)).setText("5");
        ((EditText) out.findViewById(R.id.etv_name)).setText("张三");
        ((EditText) out.findViewById(R.id.etv_account)).setText("agent@example.com");
        click(out.findViewById(R.id.tv_tx));
        // An amount of 5 is refused and the form stays open.
        assertEquals("below the minimum of 10", false, out.isFinishing());
        ((EditText) out.findViewById(R.id.etv_num)).setText("10");
        click(out.findViewById(R.id.tv_tx));
        waitFor(out::isFinishing);
        // Withdrawing 10 from 11.40 leaves 1.40 available and 10.00 pending.
        waitFor(() -> "10.00".equals(text(home, R.id.tv_txz)) && "1.40".equals(text(home, R.id.tv_ktx)));
    }

    /** Regression: the agent leaves the agent centre with 返回 before its account reply comes; the late reply doesn't crash the app. */
    @Test
    public void leavingTheAgentCentreBeforeItLoadsStaysUp() throws Exception {
        loginAs("13400000004");
        ActivityController<FinanceHomeActivity> centre = Robolectric.buildActivity(FinanceHomeActivity.class);
        synchronized (server) { // a slow network: the reply comes after the screen is gone
            // The screen starts and requests its data while the test holds the server's lock. It
            // is then closed and destroyed inside that lock.
            centre.setup();
            click(centre.get().findViewById(R.id.iv_back));
            assertEquals(true, centre.get().isFinishing());
            centre.pause().stop().destroy();
        }
        // The held-back reply is delivered to a destroyed activity. The test passes if nothing
        // throws.
        waitForReplies();
    }

    /** Job 13: 推广专区 lays out the posters, and a poster opens with the share link. */
    @Test
    public void promotionAreaShowsThePostersAndOpensOne() throws Exception {
        MyHomeActivity home = userCentre(startMain("13400000003", false, null));
        click(home.findViewById(R.id.ll_user_tgzq));
        FinacePostCardActivity posters = start(FinacePostCardActivity.class, nextStarted(FinacePostCardActivity.class));
        RecyclerView list = posters.findViewById(R.id.img_list);
        // The server offers exactly one poster.
        waitFor(() -> list.getChildCount() == 1);
        // Tapping is retried until an activity start is recorded, because the row may not respond
        // until it is bound.
        waitFor(() -> {
            click(list.getChildAt(0));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // The poster's id is passed to the detail screen as img_id.
        assertEquals("1", nextStarted(FinacePicDetailActivity.class).getStringExtra("img_id"));
    }
}
