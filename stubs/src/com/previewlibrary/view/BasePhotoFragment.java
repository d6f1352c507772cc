// Stand-in for ZoomPreviewPicture (not served): one preview page showing its image through the registered loader.
package com.previewlibrary.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;
import com.previewlibrary.wight.SmoothImageView;

public class BasePhotoFragment extends Fragment {
    public static OnVideoClickListener listener;
    protected SmoothImageView imageView;

    public static BasePhotoFragment getInstance(Class<? extends BasePhotoFragment> fragmentClass, IThumbViewInfo item, boolean isSingleFling) {
        BasePhotoFragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Bundle args = new Bundle();
        args.putParcelable("key_item", item);
        args.putBoolean("isSingleFling", isSingleFling);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new SmoothImageView(getContext(), null);
        return imageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IThumbViewInfo info = getArguments().getParcelable("key_item");
        if (getArguments().getBoolean("isSingleFling")) {
            imageView.setOnClickListener(v -> getActivity().finish());
        }
        // Here onResourceReady does nothing, and the video URL, the static listener and
        // setZoomable are never used, so pages show no play button and cannot be pinched, unlike
        // the library's fragment.
        ZoomMediaLoader.getInstance().getLoader().displayImage(this, info.getUrl(), imageView, new MySimpleTarget() {
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }
        });
    }

    @Override
    public void onStop() {
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }

    public interface OnVideoClickListener {
        void onPlayerVideo(String url);
    }
}
