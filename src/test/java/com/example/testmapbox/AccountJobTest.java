/*
 * Robolectric tests that drive the account screens with real taps against a fresh test backend:
 * registration, password reset, password change and phone change. The helpers type into fields,
 * request an SMS code and read it back from the server, and find controls inside the login page's
 * fragments. They then check credentials by calling the login endpoint directly, so each test
 * asserts on backend state rather than on screen text alone.
 */
package com.example.testmapbox;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.findmapbox.R;
import com.example.testmapbox.login.LoginAccountHistoryStore;
import com.example.testmapbox.login.NewLoginActivity;
import com.example.testmapbox.login.PwdFragment;
import com.example.testmapbox.login.SendCodeFragment;
import com.example.testmapbox.login.UpdatePhoneActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: register, forgotten password, change of password and of phone, each through its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends AccountTestBase {

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void sendCodeAndType(Activity a, String phone) throws Exception {
        click(a.findViewById(R.id.btn_send_code));
        // The server records a code only when the screen's send request reaches it, which happens
        // asynchronously, so the test waits for a code for this phone before reading it.
        waitFor(() -> server.lastSmsCode(phone) != null);
        type(a, R.id.etv_code, server.lastSmsCode(phone));
    }

    /** The control id on one page of the login screen. */
    private static View page(NewLoginActivity login, Class<? extends Fragment> page, int id) {
        // Looks only at fragments currently attached to the login activity, takes the first one of
        // the given class and finds the id in its view; with no such fragment it fails with the
        // class name.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.getView().findViewById(id);
        throw new AssertionError(page.getSimpleName());
    }

    private int loginStatus(String phone, String password) throws Exception {
        LoginParams params = new LoginParams();
        params.setPhone(phone);
        params.setPassword(password);
        // Uses device id "d" and returns the reply's status; the assertions below expect 200 for
        // accepted credentials and 400 for rejected ones.
        return NetWorkUtils.getOldMapService().login("d", params).execute().body().getStatus();
    }

    /** Registers from the login page with the code the stand-in sends, and waits for the logged-in map. */
    private void registerAndLogIn(String phone, String password) throws Exception {
        click(page(loginPage(null), SendCodeFragment.class, R.id.tv_register));
        RegisterActivity a = start(RegisterActivity.class, nextStarted(RegisterActivity.class));
        type(a, R.id.etv_phone, phone);
        type(a, R.id.etv_pwd, password);
        sendCodeAndType(a, phone);
        // Ticks the privacy agreement, without which submitting sends nothing, as the
        // forgot-password test shows.
        click(a.findViewById(R.id.iv_private));
        click(a.findViewById(R.id.btn_login));
        // Registration has finished once the app no longer treats the user as a guest; only then
        // is the main screen expected as the next started activity.
        waitFor(() -> !MapSharePreUtils.isYouke(a));
        nextStarted(MainActivity.class);
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        registerAndLogIn("13900000001", "first-pw");
        assertEquals(200, loginStatus("13900000001", "first-pw"));
    }

    @Test
    public void passwordTypedWithATrailingSpaceStillLogsInAfterRegistering() throws Exception {
        // Passes only if registration with a trailing space in the password reaches the logged-in
        // main screen before waitFor times out.
        registerAndLogIn("13900000006", "first-pw ");
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheSmsCode() throws Exception {
        register("13900000002", "old-pw");
        click(page(loginPage("密码登录"), PwdFragment.class, R.id.tv_forget_pwd));
        ForgetPwdActivity a = start(ForgetPwdActivity.class, nextStarted(ForgetPwdActivity.class));
        type(a, R.id.etv_phone, "13900000002");
        type(a, R.id.etv_pwd, "new-pw");
        sendCodeAndType(a, "13900000002");
        click(a.findViewById(R.id.btn_login));
        // First submit without the agreement: the old password must still log in, showing that no
        // reset was sent.
        assertEquals("the agreement is required", 200, loginStatus("13900000002", "old-pw"));
        click(a.findViewById(R.id.iv_private));
        click(a.findViewById(R.id.btn_login));
        waitFor(a::isFinishing);
        assertEquals(200, loginStatus("13900000002", "new-pw"));
        // The old password is now rejected, so the reset replaced the credential rather than
        // adding one.
        assertEquals(400, loginStatus("13900000002", "old-pw"));
    }

    @Test
    public void passwordChangedFromTheUserCentreReplacesTheOldOne() throws Exception {
        MyHomeActivity home = userCentre(startMain("13900000005", false, null));
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_name)).getText().length() > 0);
        click(home.findViewById(R.id.ll_ziliao_enter));
        HomeUpdateActivity edit = start(HomeUpdateActivity.class, nextStarted(HomeUpdateActivity.class));
        click(edit.findViewById(R.id.ll_update_pwd));
        UpdatePwdActivity a = start(UpdatePwdActivity.class, nextStarted(UpdatePwdActivity.class));
        // The screen fills in the phone from the profile after a reply arrives, so the test waits
        // for it before requesting the code.
        waitFor(() -> "13900000005".equals(((TextView) a.findViewById(R.id.tv_phone)).getText().toString()));
        sendCodeAndType(a, "13900000005");
        type(a, R.id.etv_pwd_1, "changed-pw");
        type(a, R.id.etv_pwd_2, "changed-pw");
        click(a.findViewById(R.id.btn_login));
        waitFor(a::isFinishing);
        // pw123456 is the password that loginAs registers for the account started by startMain.
        assertEquals(400, loginStatus("13900000005", "pw123456"));
        assertEquals(200, loginStatus("13900000005", "changed-pw"));
    }

    @Test
    public void changedPhoneReplacesTheSavedAccountAndLogsOut() throws Exception {
        MainActivity main = startMain("13900000003", false, null);
        // Seeds the saved-account list with the old phone so that the test can check it is
        // replaced, not appended: afterwards the list holds exactly one entry, the new phone.
        LoginAccountHistoryStore.recordPhoneLogin(app, "13900000003", "password");
        MyHomeActivity home = userCentre(main);
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_name)).getText().length() > 0);
        click(home.findViewById(R.id.ll_ziliao_enter));
        click(start(HomeUpdateActivity.class, nextStarted(HomeUpdateActivity.class)).findViewById(R.id.ll_phone));
        UpdatePhoneActivity a = start(UpdatePhoneActivity.class, nextStarted(UpdatePhoneActivity.class));
        waitFor(() -> "13900000003".equals(((TextView) a.findViewById(R.id.tv_phone)).getText().toString()));
        type(a, R.id.etv_phone, "13900000004");
        sendCodeAndType(a, "13900000004");
        click(a.findViewById(R.id.btn_login));
        waitFor(() -> MapSharePreUtils.isYouke(a));
        assertEquals("13900000004", LoginAccountHistoryStore.getAccounts(app).get(0).phone);
        assertEquals(1, LoginAccountHistoryStore.getAccounts(app).size());
        // The account keeps its password under the new number.
        assertEquals(200, loginStatus("13900000004", "pw123456"));
    }
}
