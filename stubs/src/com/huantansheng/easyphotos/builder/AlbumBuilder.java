// Stand-in for EasyPhotos (not served): fills Setting and picks through the project's SystemPhotoPickerActivity.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;

import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.SystemPhotoPickerActivity;

public class AlbumBuilder {
    private final Activity activity;

    public AlbumBuilder(Activity activity, boolean isShowCamera, boolean useWidth) {
        this.activity = activity;
        Setting.count = 1;
        Setting.minSize = 0;
        Setting.fileProviderAuthority = null;
        Setting.isShowCamera = isShowCamera;
        Setting.useWidth = useWidth;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        Setting.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        Setting.count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setMinFileSize(long minFileSize) {
        Setting.minSize = minFileSize;
        return this;
    }

    /**
     * Opens the project's SystemPhotoPickerActivity rather than the EasyPhotos album screen, so
     * the image engine and camera option have no effect here.
     */
    public void start(int requestCode) {
        SystemPhotoPickerActivity.start(activity, requestCode);
    }
}
