/*
 * Lets ImagePicker load local images through Glide. Each path becomes a file Uri and is decoded at
 * the requested width and height.
 */
package com.example.testmapbox.luopan;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker 的图片加载器（用 Glide 加载本地图片）
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Grid thumbnails are center-cropped to fill the cell, while the preview below keeps the
        // whole image.
        Glide.with(activity).load(Uri.fromFile(new File(path))).override(width, height).centerCrop().into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).override(width, height).into(imageView);
    }

    /**
     * Does nothing, so Glide's memory cache is left as it is.
     */
    @Override
    public void clearMemoryCache() {
    }
}
