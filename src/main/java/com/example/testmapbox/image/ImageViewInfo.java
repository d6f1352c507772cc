/*
 * Parcelable preview entry pairing an image address with its thumbnail's on-screen bounds, from
 * which the preview animates; getVideoUrl always returns null, so no entry carries a video.
 */
package com.example.testmapbox.image;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 大图预览的一张图片：地址 + 缩略图在屏幕上的位置（用于缩放动画）
 */
public class ImageViewInfo implements IThumbViewInfo {

    public String url;
    public Rect mRect;

    public ImageViewInfo() {
    }

    /**
     * Reads url and then the Rect, the same order writeToParcel writes them; changing one side
     * without the other mixes the fields up.
     */
    protected ImageViewInfo(Parcel in) {
        url = in.readString();
        mRect = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mRect;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mRect, flags);
    }

    /**
     * Lets the platform rebuild entries after they cross an Intent or Bundle, using the Parcel
     * constructor.
     */
    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel source) {
            return new ImageViewInfo(source);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
