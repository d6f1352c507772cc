/*
 * Signs in against the test server and exercises two screens. In the customer-service chat, a
 * typed question or a question button adds the question and its answer. The announcement dialog
 * keeps being served until it is closed with its don't-show-again option ticked. Replies arrive
 * asynchronously, so each check waits for the expected state.
 */
package com.example.testmapbox.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.utils.NetWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: the customer-service chat answers a question; the announcement shows until "don't show again". */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest extends AccountTestBase {

    @Test
    public void customerServiceAnswersAKnownQuestion() throws Exception {
        click(userCentre(startMain("13100000001", false, null)).findViewById(R.id.ll_kefu_enter));
        OnLineKefuActivity a = start(OnLineKefuActivity.class, nextStarted(OnLineKefuActivity.class));
        click(a.findViewById(R.id.tv_send));
        // The send button opens an input dialog instead of sending directly.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etv_content)).setText("如何开通会员？");
        click(input.findViewById(R.id.btn_send));
        OnlineKefuAdapter chat = (OnlineKefuAdapter) ((RecyclerView) a.findViewById(R.id.list_add)).getAdapter();
        // Two entries: the question and its answer.
        waitFor(() -> chat.getData().size() == 2);
        assertEquals("在“我的”页面点击开通会员，选择套餐后支付即可。", chat.getData().get(1).content);
        // Questions asked by their buttons fill the chat; the input stays on the screen below it.
        for (int i = 0; i < 6; i++) click(a.findViewById(R.id.tv_question1));
        // Each button tap adds a question and an answer, so six taps take the chat from 2 to 14
        // entries.
        waitFor(() -> chat.getData().size() == 14);
        click(a.findViewById(R.id.tv_send));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Asks the service for the announcement directly with the stored token; null data means
     * nothing is left to show.
     */
    private NoticeData served() throws Exception {
        return NetWorkUtils.getOldMapService().postGonggao("d", MapSharePreUtils.getStoredLoginToken(app)).execute().body().getData();
    }

    private Dialog shownNotice(AppCompatActivity host) throws Exception {
        // Cleared so the wait below sees only a dialog shown by this call.
        ShadowDialog.reset();
        NoticeDialog.showLatest(host);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void announcementIsShownUntilDismissedForGood() throws Exception {
        loginAs("13100000002");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Closing without ticking the option leaves the announcement served.
        click(shownNotice(host).findViewById(R.id.btn_close));
        assertNotNull(served());
        Dialog notice = shownNotice(host);
        click(notice.findViewById(R.id.ll_select_notice));
        click(notice.findViewById(R.id.btn_close));
        assertFalse(notice.isShowing());
        waitFor(() -> {
            try {
                return served() == null;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a failed request ends the wait as
                // a test failure.
                throw new AssertionError(e);
            }
        });
    }
}
