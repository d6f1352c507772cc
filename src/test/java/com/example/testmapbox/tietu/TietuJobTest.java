package com.example.testmapbox.tietu;

import static com.example.testmapbox.MapToolsTesting.*;
import static org.junit.Assert.*;

import android.net.Uri;

import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.draw.DrawPicDataBean;
import com.example.testmapbox.draw.KejianGifDelDialog;
import com.example.testmapbox.draw.MapDrawDataHelper;
import com.example.testmapbox.draw.MapDrawView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mapbox.geojson.Point;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TietuJobTest {

    /** Job 27: a picked picture placed as a sticker is pasted onto the map as an image layer, and a tap inside it finds it. */
    @Test
    public void stickerIsPastedOntoMapAndHitByTap() throws Exception {
        MainActivity main = start(null, false);
        TietuFrameLayout overlay = main.findViewById(R.id.fr_tietu);
        MapDrawView board = main.findViewById(R.id.draw_map_view);
        overlay.mIDrawImageCallBack = board;
        overlay.addPic(new Photo("star.png", Uri.parse("file:///sdcard/star.png"), "/sdcard/star.png", 0, 200, 100, 0, 1, 0, "image/png"));
        assertFalse(overlay.isCanAdd());
        overlay.layout(0, 0, 720, 1280);
        click(overlay.findViewById(R.id.iv_zhantu));
        assertTrue(overlay.isCanAdd());

        List<DrawPicDataBean> pictures = MapDrawDataHelper.getInstance().mDrawPicDataBeans;
        DrawPicDataBean pasted = pictures.get(pictures.size() - 1);
        assertEquals("file:///sdcard/star.png", pasted.url);
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists(pasted.layerId));
        String[] topLeft = pasted.coordinates.get(0).split("="), bottomRight = pasted.coordinates.get(2).split("=");
        Point inside = Point.fromLngLat((Double.parseDouble(topLeft[1]) + Double.parseDouble(bottomRight[1])) / 2,
                (Double.parseDouble(topLeft[0]) + Double.parseDouble(bottomRight[0])) / 2);
        assertTrue(board.searchPicTieTu(inside));
        assertTrue(ShadowDialog.getLatestDialog() instanceof KejianGifDelDialog);
    }
}
