package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.login.JiHuoDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: user centre profile and its edit, logout, account cancel, activation/invite dialog. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobTest extends AccountTestBase {

    @Test
    public void profileShowsIsEditedThenLogoutReturnsToMapAsGuest() throws Exception {
        String token = loginAs("13600000001");
        String name = MapSharePreUtils.getUserName(app);
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        waitFor(() -> name.equals(((TextView) home.findViewById(R.id.tv_name)).getText().toString()));
        home.findViewById(R.id.ll_ziliao_enter).performClick();
        HomeUpdateActivity edit = Robolectric.buildActivity(HomeUpdateActivity.class, nextStarted(HomeUpdateActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.etv_name)).setText("王五");
        edit.findViewById(R.id.iv_back).performClick();
        waitFor(edit::isFinishing);
        assertEquals("王五", MapSharePreUtils.getUserName(app));
        assertEquals("王五", NetWorkUtils.getOldMapService().getUserInfo("d", token).execute().body().getData().accountName);
        home.findViewById(R.id.login_out).performClick();
        assertTrue(MapSharePreUtils.isYouke(app));
        nextStarted(MainActivity.class);
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        loginAs("13600000002");
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_zhuxiao_enter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> MapSharePreUtils.isYouke(app));
        LoginParams params = new LoginParams();
        params.setPhone("13600000002");
        params.setPassword("pw123456");
        assertEquals(400, NetWorkUtils.getOldMapService().login("d", params).execute().body().getStatus());
    }

    @Test
    public void inviteCodeBindsButAnUnknownActivationCodeGivesNoVip() throws Exception {
        loginAs("13600000003");
        String inviterCode = "Y" + MapSharePreUtils.getUserId(app);
        loginAs("13600000004");
        MyHomeActivity host = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        JiHuoDialog dialog = new JiHuoDialog(host);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.etv_yqm)).setText(inviterCode);
        ((EditText) dialog.findViewById(R.id.etv_code)).setText("NOT-A-CODE");
        dialog.findViewById(R.id.tv_jhmjh).performClick();
        waitFor(() -> ShadowToast.showedToast("绑定成功"));
        assertFalse(MapSharePreUtils.isVip(app));
    }
}
