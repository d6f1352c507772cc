/*
 * Holds the views of an inflated item_image_detail_list layout: a FrameLayout root and the
 * ImageView ivImage found by id inside it. The image is a child of the root, so bind has to search
 * for it and throws when that id is absent.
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

public final class ItemImageDetailListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivImage;

    private ItemImageDetailListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageDetailListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageDetailListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root a fitting LayoutParams type, but the inflater does not attach
        // it. Attachment, if wanted, is done by the addView below.
        View root = inflater.inflate(R.layout.item_image_detail_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageDetailListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_image;
            ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            return new ItemImageDetailListBinding((FrameLayout) rootView, ivImage);
        }
        // Only reached after a failed lookup. The thrown NullPointerException carries the resource
        // name of the missing view, here the one for iv_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
