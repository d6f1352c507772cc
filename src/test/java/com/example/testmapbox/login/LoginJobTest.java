/*
 * Drives the three login routes through real activities against the fake server from
 * AccountTestBase. Each route is judged done when MapSharePreUtils.isYouke turns false, and each
 * also checks what LoginAccountHistoryStore recorded. The password route needs the agreement box
 * ticked first. The one-click route goes from the main screen through EmptyLoginActivity, and the
 * carrier's result is faked with a server-issued token. The WeChat route for a new account passes
 * through phone binding with an SMS code read back from the server.
 */
package com.example.testmapbox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: password login, the one-click entry with the carrier's answer, WeChat then bind phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AccountTestBase {

    /**
     * Returns the first fragment of the given type attached to the login page; if there is none,
     * it fails with the type's simple name.
     */
    private static <T extends Fragment> T page(NewLoginActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void passwordLoginStoresTokenAndHistoryThenOpensMain() throws Exception {
        register("13800000001", "secret1");
        NewLoginActivity activity = loginPage("密码登录");
        View pwd = page(activity, PwdFragment.class).getView();
        ((EditText) pwd.findViewById(R.id.etv_phone)).setText("13800000001");
        ((EditText) pwd.findViewById(R.id.etv_code)).setText("secret1");
        // This first tap happens before the agreement is ticked, so it must leave the app in guest
        // state.
        click(pwd.findViewById(R.id.btn_login));
        assertTrue("login needs the agreement first", MapSharePreUtils.isYouke(app));
        // Ticks the agreement box; the second tap on login can then go through.
        click(pwd.findViewById(R.id.iv_private));
        click(pwd.findViewById(R.id.btn_login));
        waitFor(() -> !MapSharePreUtils.isYouke(app));
        assertEquals("13800000001", LoginAccountHistoryStore.getAccounts(app).get(0).phone);
        assertEquals("password", LoginAccountHistoryStore.getLastLoginMethod(app));
        // A successful login starts MainActivity and finishes the login page.
        nextStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginEntryOpensCodeLoginAndCarrierAnswerLogsIn() throws Exception {
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.tv_login_tips));
        // The main screen's login hint first opens EmptyLoginActivity, which in turn starts
        // NewLoginActivity.
        Intent entry = nextStarted(EmptyLoginActivity.class);
        Robolectric.buildActivity(EmptyLoginActivity.class, entry).setup();
        Intent login = nextStarted(NewLoginActivity.class);
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class, login).setup().get();
        // The login page opened from this entry starts on the pager's third page (index 2).
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        click(labelled(activity.findViewById(R.id.tab_layout), "一键登录"));
        View quick = page(activity, QuickLoginFragment.class).getView();
        click(quick.findViewById(R.id.iv_private));
        click(quick.findViewById(R.id.btn_login));
        // The carrier's one-click service answers EmptyLoginActivity's request 4369 with its token.
        Intent oneClick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The one-click request is started for a result and targets EmptyLoginActivity, so the
        // test can answer it directly.
        assertEquals(EmptyLoginActivity.class.getName(), oneClick.getComponent().getClassName());
        // The faked result carries a token the fake server issued for 13800000002.
        shadowOf(activity).receiveResult(oneClick, Activity.RESULT_OK,
                new Intent().putExtra("login_token", server.carrierToken("13800000002")));
        waitFor(() -> !MapSharePreUtils.isYouke(app));
        assertEquals(LoginAccountHistoryStore.METHOD_ONE_CLICK, LoginAccountHistoryStore.getLastLoginMethod(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wechatAnswerForNewAccountBindsPhoneAndLogsIn() throws Exception {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        PwdFragment pwd = page(activity, PwdFragment.class);
        // WeChat's answer: the authorisation code, as WXEntryActivity passes it on.
        new WxLoginHelper(activity, pwd).doWxLogin("wx-auth-code");
        // A WeChat code for an account the server does not know leads to the bind-phone screen
        // instead of logging in.
        Intent bind = nextStarted(WxBindPhoneActivity.class);

        WxBindPhoneActivity bindPhone = Robolectric.buildActivity(WxBindPhoneActivity.class, bind).setup().get();
        ((EditText) bindPhone.findViewById(R.id.etv_phone)).setText("13800000003");
        click(bindPhone.findViewById(R.id.btn_send_code));
        // Waits until the fake server has recorded the SMS code for the phone, then types that
        // code.
        waitFor(() -> server.lastSmsCode("13800000003") != null);
        ((EditText) bindPhone.findViewById(R.id.etv_code)).setText(server.lastSmsCode("13800000003"));
        click(bindPhone.findViewById(R.id.btn_login));
        waitFor(() -> !MapSharePreUtils.isYouke(app));
        // The new account's history entry records wechat as its method, even though the login
        // finished on the bind-phone screen.
        assertEquals("wechat", LoginAccountHistoryStore.getAccounts(app).get(0).lastLoginMethod);
        assertTrue(bindPhone.isFinishing());
    }
}
