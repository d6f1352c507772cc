/*
 * Shows one image item inside a pager page and reports taps on it. getInstance creates the
 * fragment by reflection from the given subclass and stores the item in its arguments under
 * "key_item". onViewCreated reads the item back, wires the click listener and asks the shared
 * ZoomMediaLoader's loader to draw item.getUrl() into the photo view, hiding the loading indicator
 * however the load ends. onStop passes the fragment to the same loader's onStop. The host sets the
 * public callback field, and taps do nothing while that field is null.
 */
package com.example.testmapbox.comment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.findmapbox.databinding.FragmentPicPreviewBinding;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * One page of the post image pager: shows its image and reports a tap with the photo's
 * on-screen bounds to mClickPhotoCallBack.
 */
public class MyBasePhotoFragment extends Fragment {

    /**
     * The owner sets this after creation; it is checked on every tap.
     */
    public ClickPhotoCallBack mClickPhotoCallBack;
    private FragmentPicPreviewBinding mBinding;

    public static MyBasePhotoFragment getInstance(Class<? extends MyBasePhotoFragment> fragmentClass, IThumbViewInfo item,
                                                  boolean currentIndex, boolean isSingleFling, boolean isDrag, float sensitivity) {
        MyBasePhotoFragment fragment;
        try {
            // Class.newInstance needs an accessible no-argument constructor, and any reflection
            // failure is rethrown unchecked.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentPicPreviewBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments exist only when the fragment was built through getInstance or had them set
        // some other way; the item comes back under the same key.
        IThumbViewInfo item = getArguments().getParcelable("key_item");
        mBinding.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickPhotoCallBack != null) {
                    Rect rect = new Rect();
                    // getGlobalVisibleRect fills rect with the visible part of the view in global
                    // coordinates, so a photo that is partly off-screen reports a clipped
                    // rectangle.
                    v.getGlobalVisibleRect(rect);
                    mClickPhotoCallBack.clickPhoto(rect);
                }
            }
        });
        ZoomMediaLoader.getInstance().getLoader().displayImage(this, item.getUrl(), mBinding.photoView, new MySimpleTarget() {
            @Override
            public void onResourceReady() {
                mBinding.loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                mBinding.loading.setVisibility(View.GONE);
                // On failure the loader's error drawable replaces the image, so the user sees it
                // instead of a blank view.
                mBinding.photoView.setImageDrawable(errorDrawable);
            }
        });
    }

    @Override
    public void onStop() {
        // The loader is told before super.onStop, while the fragment is still in its pre-stop
        // state.
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }

    public interface ClickPhotoCallBack {
        void clickPhoto(Rect rect);
    }
}
