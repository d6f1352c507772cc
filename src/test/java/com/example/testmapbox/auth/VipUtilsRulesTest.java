/*
 * Tests the login and VIP gates of VipUtils under Robolectric from stored state alone: a saved
 * token, a stored activation code, saved user info and config entries in FinanceHelper.list. Each
 * test sets that state, calls a gate, and reads its callback answers, the next started activity,
 * the latest toast or the latest dialog.
 */
package com.example.testmapbox.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.example.testmapbox.BuyVipNewActivity;
import com.example.testmapbox.HomeUpdateActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.SharePreUtils;
import com.example.testmapbox.UserInfoResponse;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.finance.bean.FinaceConfigBean;
import com.example.testmapbox.login.EmptyLoginActivity;
import com.example.testmapbox.tips.CommonTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login / VIP gates of auth/VipUtils, decided from stored state only. */
@RunWith(RobolectricTestRunner.class)
public class VipUtilsRulesTest {
    private Application app;
    private AppCompatActivity host;
    /**
     * Callbacks from the gates are appended here in call order, so one list can check several
     * calls.
     */
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // FinanceHelper.list is static and would carry config entries from one test into the next,
        // so each test starts with none.
        FinanceHelper.list = null;
    }

    /**
     * Appends one key and value entry, creating the list on first use so the null left by setUp
     * means no config at all.
     */
    private static void config(String key, String value) {
        FinaceConfigBean bean = new FinaceConfigBean();
        bean.key = key;
        bean.value = value;
        if (FinanceHelper.list == null) FinanceHelper.list = new ArrayList<>();
        FinanceHelper.list.add(bean);
    }

    /**
     * Returns the class name of the next started activity, or null when nothing was started; each
     * call consumes that start.
     */
    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guestIsSentToTheLoginEntry() {
        // With no token the user is a guest: the answer is false and the login entry opens.
        VipUtils.checkIsVipToBuy(host, answers::add);
        assertEquals(List.of(false), answers);
        assertEquals(EmptyLoginActivity.class.getName(), started());
        VipUtils.gotoLogin(app);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, since
        // that context has no task of its own.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nonVipGetsThePurchasePageOnlyWhenOnlinePayIsOn() {
        SharePreUtils.saveToken(app, "t1");
        VipUtils.checkIsVipToBuy(host, answers::add);
        // With a token but no activation and no config, no purchase page opens; a toast is shown
        // instead.
        assertNull("no sale config: no purchase page", started());
        assertEquals("请联系客服", ShadowToast.getTextOfLatestToast());
        config("map_config_under_pay_img", "https://map.example/pay.png");
        VipUtils.gotoVipPage(host);
        // With only the under-pay image configured, the VIP page is a tips dialog rather than an
        // activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonTipsDialog);
        config("map_config_online_pay", "1");
        VipUtils.checkIsVipToBuy(host, answers::add);
        // Once the online pay entry is set to "1", the purchase activity opens.
        assertEquals(BuyVipNewActivity.class.getName(), started());
        // Both non-VIP checks answered false, whichever path they took.
        assertEquals(List.of(false, false), answers);
    }

    @Test
    public void storedActivationCodeIsWhatMakesVip() {
        SharePreUtils.saveToken(app, "t1");
        MapSharePreUtils.saveLoginActivation(app, "CODE-1", "1700000000000");
        VipUtils.checkIsVipToBuy(host, answers::add);
        VipUtils.checkVrTourismIsVipToBuy(host, answers::add);
        // The plain check answers true; the VR check adds two answers here, false then true.
        assertEquals(List.of(true, false, true), answers);
        MapSharePreUtils.saveLoginActivation(app, " ", "1700000000000");
        // A code made only of a space no longer counts as VIP.
        assertFalse(MapSharePreUtils.isVip(app));
    }

    @Test
    public void onlyTheCurrentTokenIsLoggedOutWhenRejected() {
        SharePreUtils.saveToken(app, "current");
        // A rejection for a token other than the stored one changes nothing and returns false.
        assertFalse(VipUtils.invalidateRejectedLogin(host, "older"));
        assertFalse(MapSharePreUtils.isYouke(app));
        // A rejection of the stored token logs the user out to guest, returns true and opens the
        // login entry.
        assertTrue(VipUtils.invalidateRejectedLogin(host, "current"));
        assertTrue(MapSharePreUtils.isYouke(app));
        assertEquals(EmptyLoginActivity.class.getName(), started());
    }

    @Test
    public void publishingNeedsLoginAvatarAndAChosenName() {
        // Logged out, publishing is refused and the login entry opens.
        assertFalse(VipUtils.checkCanToPublish(host));
        assertEquals(EmptyLoginActivity.class.getName(), started());
        SharePreUtils.saveToken(app, "t1");
        UserInfoResponse info = new UserInfoResponse();
        info.accountName = "用户0012";
        info.avr = "https://map.example/a.png";
        MapSharePreUtils.saveUserInfo(app, info);
        // With a login and an avatar but this account name, publishing is refused and the profile
        // page opens.
        assertFalse(VipUtils.checkCanToPublish(host));
        assertEquals(HomeUpdateActivity.class.getName(), started());
        info.accountName = "张三";
        MapSharePreUtils.saveUserInfo(app, info);
        // Changing only the account name lets publishing pass.
        assertTrue(VipUtils.checkCanToPublish(host));
    }
}
