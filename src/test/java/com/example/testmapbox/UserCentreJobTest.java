/*
 * Drives the user centre end to end under Robolectric, each test starting the main screen logged
 * in with its own phone number and opening the user centre. The tests tap its rows and follow each
 * started intent into the next screen. They then check what was shown, stored in preferences or
 * started. Where a change is sent out, they read it back from the backend through the app's own
 * network service or through backendRows.
 */
package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.home.AboutUsActivity;
import com.example.testmapbox.home.CourseActivity;
import com.example.testmapbox.home.PcIntroduceActivity;
import com.huantansheng.easyphotos.ui.SystemPhotoPickerActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11 (and job 3's tutorial and feedback rows): user centre profile and its edit, logout, account cancel, activation code. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobTest extends AccountTestBase {

    @Test
    public void profileShowsIsEditedThenLogoutReturnsToMapAsGuest() throws Exception {
        MainActivity main = startMain("13600000001", false, null);
        // Both values are read before the edit, so the later checks compare with the name shown
        // now and can query the backend with this session's token.
        String token = MapSharePreUtils.getStoredLoginToken(app), name = MapSharePreUtils.getUserName(app);
        MyHomeActivity home = userCentre(main);
        // The header fills in after the profile loads, so the test waits until it shows the stored
        // name rather than reading it at once.
        waitFor(() -> name.equals(((TextView) home.findViewById(R.id.tv_name)).getText().toString()));
        click(home.findViewById(R.id.ll_ziliao_enter));
        // The edit page is built from the intent the user centre actually started, so it gets the
        // same extras the app passed.
        HomeUpdateActivity edit = Robolectric.buildActivity(HomeUpdateActivity.class, nextStarted(HomeUpdateActivity.class)).setup().get();
        click(edit.findViewById(R.id.ll_toux));
        // Only the launch of the photo picker for a result is checked; the picker never runs here,
        // so the avatar stays unchanged.
        assertEquals(SystemPhotoPickerActivity.class.getName(),
                shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ((EditText) edit.findViewById(R.id.etv_name)).setText("王五");
        // Back is what saves the edit: once the page is finishing, the new name must be in local
        // preferences and, at 50, on the server.
        click(edit.findViewById(R.id.iv_back));
        waitFor(edit::isFinishing);
        assertEquals("王五", MapSharePreUtils.getUserName(app));
        assertEquals("王五", NetWorkUtils.getOldMapService().getUserInfo("d", token).execute().body().getData().accountName);
        // Logout must leave the app in guest mode and start the main activity again, which
        // nextStarted at 53 expects.
        click(home.findViewById(R.id.login_out));
        assertTrue(MapSharePreUtils.isYouke(app));
        nextStarted(MainActivity.class);
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        MyHomeActivity home = userCentre(startMain("13600000002", false, null));
        // Cancelling the account asks for confirmation in a dialog; only its OK button goes on.
        click(home.findViewById(R.id.ll_zhuxiao_enter));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The local switch to guest is awaited before the backend is asked, so the login attempt
        // below runs after the cancel has been handled.
        waitFor(() -> MapSharePreUtils.isYouke(app));
        LoginParams params = new LoginParams();
        params.setPhone("13600000002");
        params.setPassword("pw123456");
        // A login with the cancelled phone number is expected to be refused with status 400 in the
        // body, not a transport error.
        assertEquals(400, NetWorkUtils.getOldMapService().login("d", params).execute().body().getStatus());
    }

    @Test
    public void activationCodeIsRefusedAndGivesNoVip() throws Exception {
        MyHomeActivity home = userCentre(startMain("13600000003", false, null));
        click(home.findViewById(R.id.ll_jihuoma_enter));
        // The activation row opens a NoVipDialog whose text field takes the code.
        NoVipDialog dialog = shown(NoVipDialog.class);
        ((EditText) dialog.findViewById(R.id.etv_lt)).setText("NOT-A-CODE");
        click(dialog.findViewById(R.id.btn_ok));
        waitFor(() -> ShadowToast.showedToast("激活码无效"));
        // A refused code must leave the VIP flag off.
        assertFalse(MapSharePreUtils.isVip(app));
    }

    /** Job 3: 关于我们 names the app's version; the PC page's address is copied on a tap. */
    @Test
    public void aboutShowsTheVersionAndThePcAddressIsCopied() throws Exception {
        MyHomeActivity home = userCentre(startMain("13600000004", false, null));
        click(home.findViewById(R.id.ll_guanyu_enter));
        AboutUsActivity about = start(AboutUsActivity.class, nextStarted(AboutUsActivity.class));
        // Only the suffix is checked, so any label text may come before the version.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().endsWith(" V10.3"));
        // The user centre stays alive under the started pages, so its rows can still be clicked
        // after the about page opened.
        click(home.findViewById(R.id.ll_collect_pc));
        PcIntroduceActivity pc = start(PcIntroduceActivity.class, nextStarted(PcIntroduceActivity.class));
        click(pc.findViewById(R.id.tv_web));
        // The copied address is read back from the system clipboard's primary clip.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://map.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The profile page opened without a profile (as the publish check opens it) whose load fails still closes on back. */
    @Test
    public void profilePageWhoseLoadFailedClosesOnBack() throws Exception {
        // A saved token makes the page try to load a profile; the toast awaited at 98 shows that
        // this load fails.
        SharePreUtils.saveToken(app, "ended-session");
        // No extras are passed, as when the page is opened without a profile to edit.
        HomeUpdateActivity edit = start(HomeUpdateActivity.class, new Intent(app, HomeUpdateActivity.class));
        waitFor(() -> "获取个人信息失败!".equals(ShadowToast.getTextOfLatestToast()));
        // A gender tap on a page with no loaded profile must not block the back button that
        // follows.
        click(edit.findViewById(R.id.ll_nan));
        click(edit.findViewById(R.id.iv_back));
        // Checked at once with no wait, so closing must happen straight from the back tap.
        assertTrue(edit.isFinishing());
    }

    /** Job 3: the tutorial row lists the docs and a doc opens its page; feedback is sent to customer service. */
    @Test
    public void tutorialDocOpensItsPageAndFeedbackIsSent() throws Exception {
        MyHomeActivity home = userCentre(startMain("13600000005", false, null));
        click(home.findViewById(R.id.ll_shouce_enter));
        RecyclerView list = start(CourseActivity.class, nextStarted(CourseActivity.class)).findViewById(R.id.list_course);
        // The tutorial list fills in asynchronously; exactly one doc is expected.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent page = nextStarted(XyWebViewActivity.class);
        // The doc's row passes its page address and title to the web view page through the extras
        // xy_url and title.
        assertEquals("https://map.example/doc/index.html", page.getStringExtra("xy_url"));
        assertEquals("新手教程", page.getStringExtra("title"));

        click(home.findViewById(R.id.ll_tousu_enter));
        FeedBackActivity feedback = start(FeedBackActivity.class, nextStarted(FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.etv_input)).setText("地图加载慢");
        click(feedback.findViewById(R.id.tv_send));
        waitFor(feedback::isFinishing);
        // The first kefuLog row on the backend must carry the typed text as its content.
        assertEquals("地图加载慢", backendRows("kefuLog").get(0).get("content").getAsString());
    }
}
