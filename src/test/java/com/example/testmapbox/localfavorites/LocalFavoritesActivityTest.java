package com.example.testmapbox.localfavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.PickedFileProvider;
import com.mapbox.geojson.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Job 34: the main screen opens the local favourites; a picked file is imported and a favourite shown on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocalFavoritesActivityTest extends AccountTestBase {

    /** The picked file's own name (.ovjsn) chooses its format; merge-restore stores its folder and point; 在地图查看 focuses the map on it. */
    @Test
    public void importPickedFileAndShowItOnTheMap() throws Exception {
        Uri uri = PickedFileProvider.pick("行程.ovjsn", ("{\"name\":\"行程\",\"children\":[{\"name\":\"杭州\",\"children\":"
                + "[{\"name\":\"西湖\",\"lng\":120.14,\"lat\":30.24}]}]}").getBytes(StandardCharsets.UTF_8));
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.iv_collect_more));
        Activity activity = start(LocalFavoritesActivity.class, nextStarted(LocalFavoritesActivity.class));
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "导入收藏文件", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        LocalFavoritesRepository repository = new LocalFavoritesRepository(activity);
        LocalFavoriteItem[] point = new LocalFavoriteItem[1];
        waitFor(() -> {
            try { for (LocalFavoriteItem item : repository.load().items) if (item.name.equals("西湖")) point[0] = item; }
            catch (LocalFavoritesException e) { throw new RuntimeException(e); }
            return point[0] != null;
        });
        LocalFavoritesSnapshot stored = repository.load();
        assertEquals(120.14, point[0].coordinates.get(0).longitude, 1e-9);
        assertEquals("杭州", stored.findFolder(point[0].folderId).name);

        // The imported top folder's menu: 在地图查看 brings the main screen back, its camera on the favourites in it.
        String top = point[0].folderId;
        while (!stored.findFolder(top).parentId.isEmpty()) top = stored.findFolder(top).parentId;
        String more = "更多操作 " + top;
        waitFor(() -> {
            found.clear();
            activity.getWindow().getDecorView().findViewsWithText(found, more, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !found.isEmpty();
        });
        click(found.get(0));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertTrue(activity.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, nextStarted(MainActivity.class));
        waitFor(() -> {
            Point c = main.getMapboxMap().getCameraState().getCenter();
            return Math.abs(c.longitude() - 120.14) < 0.01 && Math.abs(c.latitude() - 30.24) < 0.01;
        });
    }
}
