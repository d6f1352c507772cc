/*
 * Tests the saved-login list behind the login chooser. The first test calls the pure mergeAccount
 * directly on lists it builds. The second test goes through the app-backed calls in order: record
 * two logins, tag the active one as VIP, change its phone number, then switch the last method to
 * WeChat. It checks how each step affects the stored list.
 */
package com.example.testmapbox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved-account rules behind the login chooser. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountHistoryStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a saved account with the password method; at is its login time.
     */
    private static SavedLoginAccount account(String phone, boolean vip, long at) {
        return new SavedLoginAccount(phone, vip, "password", at);
    }

    @Test
    public void mergeKeepsOnePerPhoneNewestFirstAtMostFive() {
        List<SavedLoginAccount> list = new ArrayList<>();
        // Five accounts with times 1 to 5, where only the phone ending in 2 is VIP.
        for (int i = 1; i <= 5; i++) list.add(account("1380000000" + i, i == 2, i));
        // A sixth entry repeats phone 1 with spaces and a later time, so the merge must treat
        // differently written numbers as the same phone.
        list.add(account("138 0000 0001", false, 9));
        // Re-logging "138 0000 0002" at time 100 must strip the spaces, move it to the front and
        // keep its earlier VIP tag.
        List<SavedLoginAccount> merged = LoginAccountHistoryStore.mergeAccount(list, "138 0000 0002", "wechat", 100);
        assertEquals(5, merged.size());
        assertEquals("13800000002", merged.get(0).phone);
        assertTrue("re-login keeps the VIP tag", merged.get(0).vip);
        assertEquals("wechat", merged.get(0).lastLoginMethod);
        // The second slot goes to 13800000005, not to the spaced phone-1 entry timed 9.
        assertEquals("13800000005", merged.get(1).phone);
        // A blank phone is ignored and the input comes back unchanged in size (six).
        assertEquals(list.size(), LoginAccountHistoryStore.mergeAccount(list, " ", "password", 1).size());
        // A sixth distinct phone pushes the list past five, and phone 1 is dropped.
        List<SavedLoginAccount> six = LoginAccountHistoryStore.mergeAccount(merged, "13800000009", "password", 200);
        assertEquals(5, six.size());
        assertFalse("the oldest drops out", six.stream().anyMatch(a -> a.phone.equals("13800000001")));
    }

    @Test
    public void vipTagFollowsTheActivePhoneAndSurvivesAPhoneChange() {
        LoginAccountHistoryStore.recordPhoneLogin(app, "13800000001", "password");
        LoginAccountHistoryStore.recordPhoneLogin(app, "13800000002", "verification_code");
        // The VIP flag goes to the most recently recorded phone, 13800000002.
        LoginAccountHistoryStore.updateActiveAccountVip(app, true);
        // Changing the active phone keeps its VIP tag and its first position.
        LoginAccountHistoryStore.replacePhone(app, "13800000002", "13900000002");
        List<SavedLoginAccount> accounts = LoginAccountHistoryStore.getAccounts(app);
        assertEquals(2, accounts.size());
        assertEquals("13900000002", accounts.get(0).phone);
        assertTrue(accounts.get(0).vip);
        assertFalse(accounts.get(1).vip);
        LoginAccountHistoryStore.recordLastLoginMethod(app, "wechat");
        LoginAccountHistoryStore.updateActiveAccountVip(app, false);
        // After the last method becomes WeChat there is no active phone, so clearing VIP leaves
        // the earlier tag in place.
        assertTrue("a WeChat login has no active phone to untag", LoginAccountHistoryStore.getAccounts(app).get(0).vip);
        assertEquals("微信登录", LoginAccountHistoryStore.getMethodLabel(LoginAccountHistoryStore.getLastLoginMethod(app)));
        assertEquals("手机号登录", LoginAccountHistoryStore.getMethodLabel(null));
    }
}
