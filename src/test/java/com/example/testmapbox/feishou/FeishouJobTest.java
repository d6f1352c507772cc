/*
 * Exercises the pilot flow end to end against the test server. One account posts a hometown order,
 * and a second account opens FeishouReOrderActivity. The test taps the order's marker at its map
 * coordinate, confirms the dialog and finds the order in its own order list. The second test
 * checks that applying as a pilot is refused without VIP. After payVip() the application form
 * opens, and submitting it closes the form.
 */
package com.example.testmapbox.feishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.MyHomeActivity;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: applying as a pilot (VIP only); a hometown order is drawn on the pilot's map, taken from its marker, listed as the pilot's order. */
@RunWith(RobolectricTestRunner.class)
public class FeishouJobTest extends AccountTestBase {

    @Test
    public void tappedOrderMarkerIsTakenAndListedAsMyOrder() throws Exception {
        String owner = loginAs("13300000001");
        HashMap<String, String> order = new HashMap<>();
        order.put("gt_id", "116.397");
        order.put("lt_id", "39.908");
        order.put("city", "北京市");
        order.put("address", "天安门广场");
        // gt_id and lt_id carry the longitude and latitude as strings. These are the same values
        // the marker tap targets below.
        NetWorkUtils.getMapService().addUserHometown(ImeiUtils.getIMEIDeviceId(app), owner, order).execute();
        // Switches to another account so the order is taken by someone other than its owner.
        loginAs("13300000002");

        FeishouReOrderActivity map = Robolectric.buildActivity(FeishouReOrderActivity.class).setup().get();
        MapView mapView = map.findViewById(R.id.mapView);
        // Tapping before the vr_layer_id layer exists would hit an empty map, so the test waits
        // for the style to contain it.
        waitFor(() -> {
            Style style = mapView.getMapboxMap().getStyle();
            return style != null && style.styleLayerExists("vr_layer_id");
        });
        // Projects the order's longitude and latitude to a screen pixel, so the touch lands on the
        // marker wherever the camera is.
        ScreenCoordinate at = mapView.getMapboxMap().pixelForCoordinate(Point.fromLngLat(116.397, 39.908));
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) at.getX(), (float) at.getY(), 0));
        // A down and an up at the same point 50 ms apart form a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) at.getX(), (float) at.getY(), 0));
        // Runs the main looper for 500 ms so the map's click handling can post the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FeishouReOrderDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));

        FeishouOrderListActivity list = Robolectric.buildActivity(FeishouOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_add);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("天安门广场", ((FeishouOrderAdapter) rows.getAdapter()).getData().get(0).address);
    }

    @Test
    public void onlyAVipMayApplyAsPilotAndTheFormIsSubmitted() throws Exception {
        MainActivity main = startMain("13300000003", false, null);
        MyHomeActivity home = userCentre(main);
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_name)).getText().length() > 0);
        click(home.findViewById(R.id.ll_feishou_join_enter));
        // Without VIP the entry only shows a toast and starts no activity.
        assertEquals("请先开通vip!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        payVip();
        MyHomeActivity vipHome = userCentre(main);
        // The VIP flag must be stored locally before the entry will open the form.
        waitFor(() -> MapSharePreUtils.isVip(app));
        click(vipHome.findViewById(R.id.ll_feishou_join_enter));
        ApplyFeishouActivity apply = Robolectric.buildActivity(ApplyFeishouActivity.class, nextStarted(ApplyFeishouActivity.class)).setup().get();
        ((EditText) apply.findViewById(R.id.etv_name)).setText("王飞");
        ((EditText) apply.findViewById(R.id.etv_phone)).setText("13300000003");
        click(apply.findViewById(R.id.btn_upload));
        // The form finishes itself once the upload succeeds.
        waitFor(apply::isFinishing);
    }
}
