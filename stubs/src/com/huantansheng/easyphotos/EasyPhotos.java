// Stand-in for EasyPhotos (not served): creates the album builder.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, useWidth);
    }
}
