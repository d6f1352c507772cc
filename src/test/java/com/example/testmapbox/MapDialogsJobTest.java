/*
 * Walks two map flows end to end under Robolectric. The first opens the museum list from the rail,
 * returns its chosen place to the map, taps that place's marker to start playback, and backs out
 * of the player. The second uses the mapping popup, the video list overlay and the coordinate
 * dialog. Robolectric records activities started for a result but does not run them. So each test
 * builds the started activity with start() and hands its result back to MainActivity with
 * receiveResult, as the system would.
 */
package com.example.testmapbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.MenuConUtils;
import com.mapbox.geojson.Point;
import com.mapbox.maps.ScreenCoordinate;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapDialogsJobTest extends AccountTestBase {

    /** Jobs 4, 5: the museum opened from the rail hands its place back; a tap on the map's marker plays the item, and the player's back answers OK, which reopens the museum. */
    @Test
    public void museumPlacePlaysFromTheMapAndReturns() throws Exception {
        MainActivity main = startMain(null, false, MenuConUtils.SHIDIGUAN);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        ShidiGuanActivity museum = start(ShidiGuanActivity.class, opened.intent);
        RecyclerView grid = museum.findViewById(R.id.rvContent);
        // The grid must hold exactly one item from the server before its first row is tapped.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        // The museum's result code and intent are fed back to the map, which then zooms to 15 on
        // the item's place.
        shadowOf(main).receiveResult(opened.intent, shadowOf(museum).getResultCode(), shadowOf(museum).getResultIntent());
        waitFor(() -> main.getMapboxMap().getCameraState().getZoom() == 15);

        // pixelForCoordinate turns the item's longitude and latitude into a screen point, so the
        // tap lands on its marker.
        ScreenCoordinate at = main.getMapboxMap().pixelForCoordinate(Point.fromLngLat(109.278511, 34.384733));
        tap(main.getMapView(), (float) at.getX(), (float) at.getY());
        ShadowActivity.IntentForResult play = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PlayVideoActivity.class.getName(), play.intent.getComponent().getClassName());
        PlayVideoActivity player = start(PlayVideoActivity.class, play.intent);
        click(((StandardGSYVideoPlayer) player.findViewById(R.id.videoPlayer)).getBackButton());
        assertTrue(player.isFinishing());
        // The player finishes on back, and passing its result code back makes MainActivity start
        // the museum again for a result.
        shadowOf(main).receiveResult(play.intent, shadowOf(player).getResultCode(), null);
        assertEquals(ShidiGuanActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Job 28: the mapping popup opens the measure panel; the video overlay lists a category's videos; the coordinate dialog marks lng/lat on the map. */
    @Test
    public void mappingPopupVideoOverlayAndCoordinateSearch() throws Exception {
        MainActivity main = startMain("13800000028", false, "cehui");
        // The cehui menu shows a popup, and its iv_celiang button opens the measure panel.
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_celiang));
        assertEquals(View.VISIBLE, main.findViewById(R.id.measure_container).getVisibility());

        OldVideoListView videos = main.findViewById(R.id.video_list_view);
        List<VideoBean> loaded = new ArrayList<>();
        // The callback collects the list the view loads; the item-click hook is left empty.
        videos.setItemClickCallBack(new OldVideoListView.ItemClickCallBack() {
            public void clickItem(VideoBean videoBean) { }
            public void allVideoData(List<VideoBean> list) { loaded.addAll(list); }
        });
        // Category 1 is requested with the device id and the token stored by the app.
        videos.updateDataById("1", ImeiUtils.getIMEIDeviceId(main), MapSharePreUtils.getToken(main));
        waitFor(() -> !loaded.isEmpty());
        assertEquals("秦始皇陵兵马俑", loaded.get(0).name);
        assertEquals(1, ((RecyclerView) videos.findViewById(R.id.video_list)).getAdapter().getItemCount());

        main.clickJwd();
        SearchPointDialog search = (SearchPointDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.etv_gt)).setText("北纬");
        click(search.findViewById(R.id.btn_ok));
        assertTrue(search.isShowing());
        ((EditText) search.findViewById(R.id.etv_gt)).setText("116.39");
        ((EditText) search.findViewById(R.id.etv_lt)).setText("39.91");
        click(search.findViewById(R.id.btn_ok));
        assertFalse(search.isShowing());
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists("search_layer_id"));
    }
}
