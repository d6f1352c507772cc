package com.example.testmapbox.scan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MyHomeActivity;
import com.example.testmapbox.login.ScanLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the scanner's answer dispatched by ScanHelper; a web login code is confirmed on ScanLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest extends AccountTestBase {
    private ZbmEvent located;

    @Subscribe
    public void onZbm(ZbmEvent event) {
        located = event;
    }

    private static Intent scanned(String code) {
        return new Intent().putStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS", new ArrayList<>(Arrays.asList(code)));
    }

    @Test
    public void webLoginCodeOpensConfirmationWhichLogsTheWebIn() throws Exception {
        loginAs("13700000001");
        Activity host = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        new ScanHelper(host).onActivityResult(0, scanned("pc-session-1-web_token"));
        Intent next = nextStarted(ScanLoginActivity.class);
        assertEquals("pc-session-1", next.getStringExtra("web_token"));
        ScanLoginActivity confirm = Robolectric.buildActivity(ScanLoginActivity.class, next).setup().get();
        confirm.findViewById(R.id.tv_ok).performClick();
        waitFor(confirm::isFinishing);
    }

    @Test
    public void locationCodeIsPostedForTheMap() {
        EventBus.getDefault().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ScanHelper(host).onActivityResult(0, scanned("https://map.example/share?type=3&location=116.397,39.908"));
        EventBus.getDefault().unregister(this);
        assertEquals("116.397", located.longitude);
        assertEquals("39.908", located.latitude);
    }
}
