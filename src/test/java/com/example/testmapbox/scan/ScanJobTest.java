/*
 * Drives two scan flows through the app's real activities. Each test grants the camera permission,
 * clicks a scan entry and takes the ScanPreviewActivity intent that the click started. It then
 * feeds back a result intent carrying the scanned text. The first flow follows a web login code to
 * ScanLoginActivity and checks the backend's webLogins row after confirming. The second checks
 * that the map camera ends on the coordinates in a scanned URL.
 */
package com.example.testmapbox.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MyHomeActivity;
import com.example.testmapbox.login.ScanLoginActivity;
import com.maning.mlkitscanner.scan.ui.ScanPreviewActivity;
import com.mapbox.geojson.Point;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: a code scanned from the user centre or the map; a web login code is confirmed on ScanLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest extends AccountTestBase {

    /**
     * Builds the result intent the scanner hands back, with the scanned text as a one-element
     * string list under INTENT_KEY_RESULT_SUCCESS; both tests pass it with result code 0.
     */
    private static Intent scanned(String code) {
        return new Intent().putStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS", new ArrayList<>(Arrays.asList(code)));
    }

    @Test
    public void webLoginCodeOpensConfirmationWhichLogsTheWebIn() throws Exception {
        loginAs("13700000001");
        MyHomeActivity home = start(MyHomeActivity.class, new Intent(app, MyHomeActivity.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(home.findViewById(R.id.ll_scan_login));
        // The scanned text ends in -web_token, and the next assertion expects the web_token extra
        // to hold only what precedes that suffix, pc-session-1.
        shadowOf(home).receiveResult(nextStarted(ScanPreviewActivity.class), 0, scanned("pc-session-1-web_token"));
        Intent next = nextStarted(ScanLoginActivity.class);
        assertEquals("pc-session-1", next.getStringExtra("web_token"));
        ScanLoginActivity confirm = start(ScanLoginActivity.class, next);
        click(confirm.findViewById(R.id.tv_ok));
        // Finishing of the confirm screen is taken as the sign that the confirmation reply
        // arrived; only then is the first webLogins row expected to read confirmed.
        waitFor(confirm::isFinishing);
        assertEquals("confirmed", backendRows("webLogins").get(0).get("state").getAsString());
    }

    @Test
    public void locationCodeScannedOnTheMapFliesThere() throws Exception {
        MainActivity main = startMain(null, false, null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(main.findViewById(R.id.iv_saoma));
        shadowOf(main).receiveResult(nextStarted(ScanPreviewActivity.class), 0, scanned("https://map.example/share?type=3&location=116.397,39.908"));
        // Six seconds of main-looper time let any camera move started by the scan complete before
        // the centre is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Point center = main.getMapboxMap().getCameraState().getCenter();
        // The centre must equal the URL's location parameter to within 1e-9, with longitude first
        // (116.397) and latitude second (39.908).
        assertEquals(116.397, center.longitude(), 1e-9);
        assertEquals(39.908, center.latitude(), 1e-9);
    }
}
