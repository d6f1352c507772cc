/*
 * Imports a small KML file through FavoriteImportService and saves the resulting bundle. It then
 * opens FavoriteImportTreeActivity on that batch and checks that the show-all button starts
 * MainActivity focused on the whole batch. The test keeps this order because the activity can only
 * load a batch that is already in the repository.
 */
package com.example.testmapbox.favoriteimport;

import static com.example.testmapbox.AccountTestBase.click;

import static com.example.testmapbox.AccountTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.testmapbox.MainActivity;
import com.example.testmapbox.PickedFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Job 35: a KML file goes into the import store and its tree opens the whole file on the map. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteImportTreeActivityTest {

    @Test
    public void importedFileShowsAllOnTheMap() throws Exception {
        String kml = "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>行程</name><Folder><name>北京</name>"
                + "<Placemark><name>故宫</name><Point><coordinates>116.39,39.91</coordinates></Point></Placemark></Folder></Document></kml>";
        // PickedFileProvider supplies a content URI for the bytes, so the service reads the file
        // the same way it would a user-picked one.
        ImportBundle bundle = new FavoriteImportService().importUri(RuntimeEnvironment.getApplication(),
                PickedFileProvider.pick("trip.kml", kml.getBytes(StandardCharsets.UTF_8)), "trip.kml");
        new FavoriteImportRepository(RuntimeEnvironment.getApplication()).saveBundleAtomically(bundle);

        // The batch id is the only extra the tree screen gets. It loads the bundle from the
        // repository by that id.
        Activity activity = Robolectric.buildActivity(FavoriteImportTreeActivity.class,
                new Intent().putExtra(FavoriteImportTreeActivity.EXTRA_BATCH_ID, bundle.batchId)).setup().get();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "全部显示", View.FIND_VIEWS_WITH_TEXT);
        // The button starts disabled while the batch loads, so the test waits before tapping it.
        waitFor(() -> found.get(0).isEnabled());
        click(found.get(0));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(bundle.batchId, map.getStringExtra(ImportMapFocusIntent.EXTRA_BATCH_ID));
        // Only a batch id and no import id means the whole file is shown, not one item.
        assertNull(map.getStringExtra(ImportMapFocusIntent.EXTRA_IMPORT_ID));
    }
}
