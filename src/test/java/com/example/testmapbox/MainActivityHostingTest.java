package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.comment.PicDetailActivity;
import com.example.testmapbox.compass.CompassInterpretationDialog;
import com.example.testmapbox.compass.CompassSvipPromoDialog;
import com.example.testmapbox.meun.MenuConUtils;
import com.example.testmapbox.notice.NoticeDialog;
import com.example.testmapbox.tips.OperTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What MainActivity hosts for the areas: compass overlay, announcement, map-circle photos and tips, an expired login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHostingTest extends AccountTestBase {

    private MainActivity open(String menuName) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("menuName", menuName)).setup().get();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog) && dialog.isShowing()) found = dialog;
        return found;
    }

    @Test
    public void points_compassReadsTheFacingAndTheTrialOpensTheInterpretation() throws Exception {
        loginAs("13900000001");
        MainActivity main = open(MenuConUtils.LUOPAN);
        assertEquals("坐180.0°，向0.0°", ((TextView) main.findViewById(R.id.compass_sitting_facing_readout)).getText().toString());
        assertEquals("坎宫 · 子方位", ((TextView) main.findViewById(R.id.compass_judgement_title)).getText().toString());
        waitFor(() -> main.findViewById(R.id.compass_judgement_svip_badge).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.compass_judgement_toggle).performClick();
        shown(CompassSvipPromoDialog.class).findViewById(R.id.compass_svip_trial).performClick();
        assertNotNull(shown(CompassInterpretationDialog.class));
    }

    @Test
    public void account_announcementShowsAtStart() throws Exception {
        loginAs("13900000002");
        open(null);
        waitFor(() -> shown(NoticeDialog.class) != null);
    }

    @Test
    public void social_photoLayerOpensAPostAndTheTipsStopWhenTicked() throws Exception {
        loginAs("13900000003");
        String id = approvedPost("断桥残雪", "http://x/a.jpg");
        SharePreUtils.loginOut(app);
        MainActivity main = open(MenuConUtils.ZHAOPIAN);
        waitFor(() -> main.findViewById(R.id.item_video_image) != null);
        ((View) main.findViewById(R.id.item_video_image).getParent().getParent()).performClick();
        Intent pic = shadowOf(app).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(id, pic.getStringExtra("commentId"));
        main.findViewById(R.id.iv_more).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isShowCommentPic", false));

        Dialog tips = shown(OperTipsDialog.class);
        tips.findViewById(R.id.ll_select_notice).performClick();
        tips.findViewById(R.id.iv_ok).performClick();
        ShadowDialog.reset();
        open(null);
        assertNull(shown(OperTipsDialog.class));
    }

    @Test
    public void core_aLoginTheServerNoLongerKnowsShowsTheLogoutNotice() throws Exception {
        SharePreUtils.saveToken(app, "expired-token");
        open(null);
        waitFor(() -> shown(LoginOutDialog.class) != null);
    }
}
