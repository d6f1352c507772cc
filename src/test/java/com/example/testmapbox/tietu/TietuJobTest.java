/*
 * Follows a sticker from the picker onto the map. The path runs through MainActivity's ce_kejian
 * popup and iv_zhizuo, a long press on the map view and ll_add_pic. Next comes an EasyPhotos
 * result built in the test with one Photo, then iv_zhantu on the TietuFrameLayout. The test reads
 * the last entry of MapDrawDataHelper's picture list and checks its url and its style layer. It
 * then taps the centre of the sticker's bounds and expects KejianGifDelDialog.
 */
package com.example.testmapbox.tietu;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.draw.DrawPicDataBean;
import com.example.testmapbox.draw.KejianGifDelDialog;
import com.example.testmapbox.draw.MapDrawDataHelper;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mapbox.geojson.Point;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TietuJobTest extends AccountTestBase {

    /** Job 27: on the drawing board a long press offers a picture; the picked one, placed as a sticker, is pasted onto the map as an image layer, and a map tap inside it offers to delete it. */
    @Test
    public void stickerIsPastedOntoMapAndHitByTap() throws Exception {
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.ce_kejian));
        // Popups are found as the application's latest popup window, so each lookup has to follow
        // the click that opened that popup.
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_zhizuo));
        longPress(main.getMapView(), 160, 200);
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_pic));
        // The file URI given here is the value the pasted picture's url must equal.
        Photo star = new Photo("star.png", Uri.parse("file:///sdcard/star.png"), "/sdcard/star.png", 0, 200, 100, 0, 1, 0, "image/png");
        // The result goes back to the activity MainActivity last started for a result, with
        // RESULT_OK and the one-photo list under keyOfEasyPhotosResult.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", new ArrayList<>(Collections.singletonList(star))));
        TietuFrameLayout overlay = main.findViewById(R.id.fr_tietu);
        // The overlay reports isCanAdd false until iv_zhantu is clicked, and true after.
        assertFalse(overlay.isCanAdd());
        click(overlay.findViewById(R.id.iv_zhantu));
        assertTrue(overlay.isCanAdd());

        List<DrawPicDataBean> pictures = MapDrawDataHelper.getInstance().mDrawPicDataBeans;
        // The newly pasted picture is the last element of the helper's list.
        DrawPicDataBean pasted = pictures.get(pictures.size() - 1);
        assertEquals("file:///sdcard/star.png", pasted.url);
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists(pasted.layerId));
        // Each coordinate is a string of two numbers joined by '='; index 0 is used as latitude
        // and index 1 as longitude. Entries 0 and 2 are opposite corners, so for example 40=116
        // and 39=117 give the midpoint 116.5, 39.5.
        String[] topLeft = pasted.coordinates.get(0).split("="), bottomRight = pasted.coordinates.get(2).split("=");
        Point inside = Point.fromLngLat((Double.parseDouble(topLeft[1]) + Double.parseDouble(bottomRight[1])) / 2,
                (Double.parseDouble(topLeft[0]) + Double.parseDouble(bottomRight[0])) / 2);
        // Converting the midpoint to screen pixels makes the tap land inside the sticker wherever
        // the camera is.
        ScreenCoordinate pixel = main.getMapboxMap().pixelForCoordinate(inside);
        tap(main.getMapView(), (float) pixel.getX(), (float) pixel.getY());
        assertTrue(ShadowDialog.getLatestDialog() instanceof KejianGifDelDialog);
    }
}
