/*
 * Binds the item_finace_image layout, a FrameLayout root containing one iv_image view, so callers
 * reach the image without findViewById. inflate loads the layout, optionally adds it to a parent,
 * and hands the root to bind. bind throws a NullPointerException naming iv_image if that child is
 * missing.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemFinaceImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivImage;

    /**
     * Private: bind is the only way to get an instance, and it has already checked ivImage.
     */
    private ItemFinaceImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFinaceImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFinaceImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. addView attaches the view, so parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_finace_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFinaceImageBinding bind(@NonNull View rootView) {
        int id = R.id.iv_image;
        ImageView ivImage = rootView.findViewById(id);
        if (ivImage != null) {
            // The root is cast only after iv_image is found, so a missing image is reported before
            // a wrong root type would be.
            return new ItemFinaceImageBinding((FrameLayout) rootView, ivImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
