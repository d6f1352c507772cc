/*
 * Photo preview page that turns on pinch zoom for the image view supplied by the preview library's
 * base fragment.
 */
package com.example.testmapbox.comment;

import android.os.Bundle;
import android.view.View;

import com.previewlibrary.view.BasePhotoFragment;

/**
 * 启用图片缩放的图片页。
 */
public class ZoomPhotoFragment extends BasePhotoFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView.setZoomable(true);
    }
}
