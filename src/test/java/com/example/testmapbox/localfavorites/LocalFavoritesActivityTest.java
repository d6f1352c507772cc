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
import com.example.testmapbox.favoriteimport.FavoriteImportRepository;
import com.example.testmapbox.favoriteimport.FavoriteImportService;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;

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

    /**
     * The picked file's own name (.ovjsn) chooses its format; merge-restore stores its folder and point; 在地图查看 focuses the map on it.
     * The old import store is copied in when the page opens: deleting the copy takes it off the map.
     */
    @Test
    public void importPickedFileAndShowItOnTheMap() throws Exception {
        String kml = "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>旧行程</name>"
                + "<Placemark><name>旧收藏点</name><Point><coordinates>116.39,39.91</coordinates></Point></Placemark></Document></kml>";
        new FavoriteImportRepository(app).saveBundleAtomically(new FavoriteImportService().importUri(app,
                PickedFileProvider.pick("old.kml", kml.getBytes(StandardCharsets.UTF_8)), "old.kml"));
        Uri uri = PickedFileProvider.pick("行程.ovjsn", ("{\"name\":\"行程\",\"children\":[{\"name\":\"杭州\",\"children\":"
                + "[{\"name\":\"西湖\",\"lng\":120.14,\"lat\":30.24}]}]}").getBytes(StandardCharsets.UTF_8));
        MainActivity main = startMain(null, false, null);
        Style style = main.getMapboxMap().getStyle();
        waitFor(() -> favouritesOnMap(style).contains("旧收藏点"));
        click(main.findViewById(R.id.iv_collect_more));
        Activity activity = start(LocalFavoritesActivity.class, nextStarted(LocalFavoritesActivity.class));
        LocalFavoritesRepository repository = new LocalFavoritesRepository(activity);
        PopupMenu delete = menuOf(activity, topFolder(repository, stored(repository, "旧收藏点")));
        tapItem(delete, 4);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> !favouritesOnMap(style).contains("旧收藏点"));

        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "导入收藏文件", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(found.get(0));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        LocalFavoriteItem point = stored(repository, "西湖");
        assertEquals(120.14, point.coordinates.get(0).longitude, 1e-9);
        assertEquals("杭州", repository.load().findFolder(point.folderId).name);

        // The imported top folder's menu: 在地图查看 brings the main screen back, its camera on the favourites in it.
        PopupMenu menu = menuOf(activity, topFolder(repository, point));
        tapItem(menu, 0);
        assertTrue(activity.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, nextStarted(MainActivity.class));
        waitFor(() -> {
            Point c = main.getMapboxMap().getCameraState().getCenter();
            return Math.abs(c.longitude() - 120.14) < 0.01 && Math.abs(c.latitude() - 30.24) < 0.01;
        });
    }

    /** Waits for the stored favourite of this name. */
    private static LocalFavoriteItem stored(LocalFavoritesRepository repository, String name) throws Exception {
        LocalFavoriteItem[] found = new LocalFavoriteItem[1];
        waitFor(() -> {
            try { for (LocalFavoriteItem item : repository.load().items) if (item.name.equals(name)) found[0] = item; }
            catch (LocalFavoritesException e) { throw new RuntimeException(e); }
            return found[0] != null;
        });
        return found[0];
    }

    /** The folder at the top of the favourite's path. */
    private static String topFolder(LocalFavoritesRepository repository, LocalFavoriteItem item) throws Exception {
        LocalFavoritesSnapshot stored = repository.load();
        String top = item.folderId;
        while (!stored.findFolder(top).parentId.isEmpty()) top = stored.findFolder(top).parentId;
        return top;
    }

    /** Taps the ⋯ of a folder's row once it shows; returns the menu it opens. */
    private static PopupMenu menuOf(Activity activity, String folderId) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            activity.getWindow().getDecorView().findViewsWithText(found, "更多操作 " + folderId, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !found.isEmpty();
        });
        click(found.get(0));
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** Taps the menu's shown row at position. */
    private static void tapItem(PopupMenu menu, int position) throws Exception {
        android.widget.ListView rows = (android.widget.ListView) PopupMenu.class.getMethod("getMenuListView").invoke(menu);
        waitFor(() -> rows.getChildCount() > position);
        click(rows.getChildAt(position));
    }

    /** The names of the favourites drawn on the map, from the local store and the old import store. */
    private static String favouritesOnMap(Style style) {
        String drawn = "";
        for (String source : new String[] {LocalFavoritesMapRenderer.POINT_SOURCE, "favorite_import_point_source"}) {
            if (style.styleSourceExists(source)) drawn += style.getStyleSourceProperty(source, "data").getValue().getContents();
        }
        return drawn;
    }
}
