/*
 * Checks the splash screen's consent flow under Robolectric. On a first launch a consent dialog
 * shows, and its intro text carries two clickable links; tapping the first opens the agreement web
 * page. Agreeing stores consent and starts MainActivity after a delay, while declining finishes
 * with nothing started and nothing stored. A user who already agreed sees no dialog and is sent on
 * after the splash. Delayed work is run by idling the main looper for a set time instead of real
 * waiting.
 */
package com.example.testmapbox.ad;

import static com.example.testmapbox.AccountTestBase.click;
import static com.example.testmapbox.AccountTestBase.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.XyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, to tap a link within it
public class SplashAdActivityTest {

    /** Jobs 1 and 3: the app starts under MapApplication, asks for consent, opens the agreement page, then the main map. */
    @Test
    public void firstLaunchConsentOpensAgreementThenMain() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MapApplication);
        // setup() runs the splash through create, start and resume, which is when the consent
        // dialog must already be showing.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        TextView intro = consent.findViewById(R.id.tv_consent_intro);
        Spanned text = (Spanned) intro.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The intro must hold exactly two links; the first is the user agreement tapped below.
        assertEquals(2, links.length);
        // A person taps 《用户协议》 where the text draws it.
        int mid = (text.getSpanStart(links[0]) + text.getSpanEnd(links[0])) / 2;
        Layout layout = intro.getLayout();
        int line = layout.getLineForOffset(mid);
        int[] at = new int[2];
        intro.getLocationInWindow(at);
        // x is the view's window position plus its left padding plus the mean of the horizontal
        // positions of characters mid and mid+1, i.e. the centre of that character; y is the
        // centre of its line. The tap is sent to the root view, so it reaches the text through
        // normal touch dispatch.
        tap(intro.getRootView(), at[0] + intro.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(mid) + layout.getPrimaryHorizontal(mid + 1)) / 2,
                at[1] + intro.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
        // The application's record of started activities is read, so a start made from the
        // dialog's context is seen too.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(XyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));

        XyWebViewActivity web = Robolectric.buildActivity(XyWebViewActivity.class, page).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The web view's shadow keeps the last URL given to it, which must be the one passed in
        // the intent.
        assertEquals(page.getStringExtra("xy_url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Agreeing stores consent at once, but MainActivity starts only after the looper has been
        // idled for 300 ms.
        click(consent.findViewById(R.id.btn_ok));
        assertTrue(MapSharePreUtils.getIsAgreePriUrl(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesTheAppWithoutMain() {
        ActivityController<SplashAdActivity> c = Robolectric.buildActivity(SplashAdActivity.class).setup();
        // Declining is followed by two seconds of idling, so any delayed start would have run by
        // the checks below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(c.get().isFinishing());
        assertFalse(MapSharePreUtils.getIsAgreePriUrl(c.get()));
        // No activity at all may be started after a decline.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void returningUserGoesToMainAfterTheSplash() {
        // Storing consent beforehand takes the path of a user who already agreed.
        MapSharePreUtils.agreePriUrl(RuntimeEnvironment.getApplication());
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // One second of idling lets the splash's delayed hand-off to MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
