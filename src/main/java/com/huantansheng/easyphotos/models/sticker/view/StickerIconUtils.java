/*
 * Turns a drawable resource into a new ARGB_8888 bitmap by drawing it at its intrinsic size onto a
 * canvas backed by that bitmap.
 */
package com.huantansheng.easyphotos.models.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

final class StickerIconUtils {

    private StickerIconUtils() { }

    static Bitmap toBitmap(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // An unloadable resource fails at once rather than producing an empty icon.
        if (drawable == null) {
            throw new IllegalArgumentException("Unable to load sticker control drawable " + drawableRes);
        }
        // Drawables without an intrinsic size, such as a plain color, report -1, and createBitmap
        // rejects sizes below 1, so each side is clamped to at least 1 pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
