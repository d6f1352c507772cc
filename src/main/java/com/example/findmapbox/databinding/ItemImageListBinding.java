/*
 * Binds an inflated item_image_list layout, in which the FrameLayout flPanoramaBadge and the
 * ImageView ivImage sit under a FrameLayout root. bind searches for both by id and builds the
 * binding only when both exist, so neither field is ever null. The inflate overloads create the
 * tree and pass it on to bind.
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

public final class ItemImageListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flPanoramaBadge;

    @NonNull
    public final ImageView ivImage;

    /**
     * Private; the arguments arrive from bind already checked, so the constructor only stores
     * them.
     */
    private ItemImageListBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flPanoramaBadge, @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.flPanoramaBadge = flPanoramaBadge;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageListBinding bind(@NonNull View rootView) {
        int id;
        // The badge is looked up first. If it is missing, the block exits before ivImage is
        // searched, so the error names the first absent view in this order.
        missingId: {
            id = R.id.fl_panorama_badge;
            FrameLayout flPanoramaBadge = rootView.findViewById(id);
            if (flPanoramaBadge == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            // Both children were found. The cast to FrameLayout throws ClassCastException if the
            // layout root is of another type.
            return new ItemImageListBinding((FrameLayout) rootView, flPanoramaBadge, ivImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
