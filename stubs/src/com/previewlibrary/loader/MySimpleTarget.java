// Stand-in for ZoomPreviewPicture (not served): the loader reports the image's arrival here.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
