package com.example.testmapbox.localfavorites;

import static com.example.testmapbox.AccountTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.testmapbox.PickedFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Job 34: importing a picked favourites file into the local store. */
@RunWith(RobolectricTestRunner.class)
public class LocalFavoritesActivityTest {

    /** The picked file's own name (.ovjsn) chooses its format; merge-restore stores its folder and point. */
    @Test
    public void importPickedFileAndMerge() throws Exception {
        Uri uri = PickedFileProvider.pick("行程.ovjsn", ("{\"name\":\"行程\",\"children\":[{\"name\":\"杭州\",\"children\":"
                + "[{\"name\":\"西湖\",\"lng\":120.14,\"lat\":30.24}]}]}").getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(LocalFavoritesActivity.class).setup().get();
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
    }
}
