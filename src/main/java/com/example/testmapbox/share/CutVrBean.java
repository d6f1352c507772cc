/*
 * Holds an Image and a Bitmap side by side in two public fields.
 */
package com.example.testmapbox.share;

import android.graphics.Bitmap;
import android.media.Image;

public class CutVrBean{
    public Image image;
    public Bitmap bitmap;
}
