/*
 * Drives daily sign-in through SigninActivity and SignDetailActivity after logging in through the
 * base class, reading each screen's adapter data. The first test signs in once, then checks the
 * marked day, the single points row, and that a fresh sign-in screen's button no longer takes
 * clicks. The second inserts ten more copies of the points row directly into the server's table.
 * It expects the detail list to show ten rows, and then the eleventh after a drag to its end.
 */
package com.example.testmapbox.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import backend.BackendServer;

/** Job 16: daily sign-in marks today's day and the points appear in the points detail. */
@RunWith(RobolectricTestRunner.class)
public class SigninJobTest extends AccountTestBase {

    @Test
    public void signingInMarksTheDayAndListsThePoints() throws Exception {
        loginAs("13200000001");
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
        RecyclerView days = a.findViewById(R.id.list_qd);
        // The week list is filled from a reply, so the test waits for all seven rows; row 0 is the
        // one the sign-in marks, and it starts at flag 0.
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        SignAdapter adapter = (SignAdapter) days.getAdapter();
        assertEquals(0, adapter.getData().get(0).flag);
        click(a.findViewById(R.id.iv_qd));
        waitFor(() -> adapter.getData().get(0).flag == 1);
        // Only row 0 changes, and row 1 keeps flag 0.
        assertEquals(0, adapter.getData().get(1).flag);

        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class).setup().get();
        RecyclerView rows = detail.findViewById(R.id.list_detail);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // One sign-in gives one detail row worth one point.
        assertEquals(1, ((SignDetailAdapter) rows.getAdapter()).getData().get(0).point);

        // A new SigninActivity reads the state back from the server, so its unclickable button
        // shows the sign-in was stored and not just drawn.
        SigninActivity again = Robolectric.buildActivity(SigninActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.list_qd)).getAdapter().getItemCount() == 7);
        assertFalse("today is already signed", again.findViewById(R.id.iv_qd).isClickable());
    }

    /** Eleven points: the detail lists the first ten, and the eleventh once the list is scrolled to its end. */
    @Test
    public void pointsDetailLoadsTheNextPageAtItsEnd() throws Exception {
        loginAs("13200000002");
        // One real sign-in creates the first points row, whose JSON is then copied.
        call("POST", "userSignIn/doSign", "{}");
        // The stand-in takes one sign-in a day by its real clock; ten earlier days are stored as it stores one.
        Method add = BackendServer.class.getDeclaredMethod("add", String.class, JsonObject.class);
        add.setAccessible(true);
        JsonObject point = backendRows("points").get(0);
        // The inserts run while holding the server object's lock, so they cannot interleave with
        // any other code that locks the same object.
        synchronized (server) {
            // deepCopy gives each insert its own JsonObject, so the eleven rows do not share one
            // mutable object.
            for (int day = 0; day < 10; day++) add.invoke(server, "points", point.deepCopy());
        }
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class).setup().get();
        RecyclerView rows = detail.findViewById(R.id.list_detail);
        List<?> shown = ((SignDetailAdapter) rows.getAdapter()).getData();
        // The first page shows ten of the eleven rows.
        waitFor(() -> shown.size() == 10);
        Rect seen = new Rect();
        rows.getGlobalVisibleRect(seen);
        // Dragging upward by half the visible height from the list's centre scrolls toward its
        // end, where the eleventh row is expected to load.
        drag(rows, seen.centerX(), seen.centerY(), -seen.height() / 2f);
        waitFor(() -> shown.size() == 11);
    }
}
