/*
 * A Glide transformation that rounds each corner of a bitmap with its own radius through
 * TransformationUtils.roundedCorners. equals, hashCode and updateDiskCacheKey are all built from
 * the four radii. Glide therefore treats two instances with the same radii as the same
 * transformation in its memory and disk caches, and different radii as different entries.
 */
package com.example.testmapbox.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，四个角分别指定半径（px）：左上、右上、右下、左下
 */
public class RoundBitmapTransformation extends BitmapTransformation {

    /**
     * A fixed id mixed into the hash and the disk key, so these keys differ from those of other
     * transformations that hold the same numbers.
     */
    private static final String ID = "com.example.testmapbox.utils.RoundBitmapTransformation";

    private final int topLeft;
    private final int topRight;
    private final int bottomRight;
    private final int bottomLeft;

    public RoundBitmapTransformation(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the bitmap is rounded at its current size, so the
        // radii are in the bitmap's own pixels.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundBitmapTransformation)) {
            return false;
        }
        RoundBitmapTransformation other = (RoundBitmapTransformation) o;
        return topLeft == other.topLeft && topRight == other.topRight
                && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
    }

    @Override
    public int hashCode() {
        // The nested factors of 31 weight each radius differently, so swapping values changes the
        // hash: topLeft 8, topRight 0 gives 8, but topLeft 0, topRight 8 gives 248.
        return ID.hashCode() + 31 * (topLeft + 31 * (topRight + 31 * (bottomRight + 31 * bottomLeft)));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Four ints of 4 bytes each fill the 16-byte buffer exactly, so adding a field would need
        // a larger buffer.
        messageDigest.update(ByteBuffer.allocate(16).putInt(topLeft).putInt(topRight)
                .putInt(bottomRight).putInt(bottomLeft).array());
    }
}
