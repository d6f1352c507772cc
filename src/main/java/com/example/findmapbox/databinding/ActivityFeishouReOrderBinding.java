/*
 * Binds the activity_feishou_re_order layout, whose ConstraintLayout root holds a top frame, a
 * back image and a Mapbox MapView with ID mapView. inflate hands the new root to bind, which
 * checks the three children in order and fills root by casting the root view. If a child is
 * missing, bind throws NullPointerException naming the first missing ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.mapbox.maps.MapView;

public final class ActivityFeishouReOrderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frTop;

    @NonNull
    public final ImageView ivBack;

    /**
     * Only located here; nothing in this class configures the map or forwards lifecycle events to
     * it.
     */
    @NonNull
    public final MapView mapView;

    /**
     * Same object as rootView, obtained by a cast once every lookup has succeeded.
     */
    @NonNull
    public final ConstraintLayout root;

    private ActivityFeishouReOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull MapView mapView,
            @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.frTop = frTop;
        this.ivBack = ivBack;
        this.mapView = mapView;
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeishouReOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeishouReOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the new root for bind. addView then attaches it when
        // requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_feishou_re_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeishouReOrderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fr_top;
            FrameLayout frTop = rootView.findViewById(id);
            if (frTop == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = rootView.findViewById(id);
            if (mapView == null) {
                break missingId;
            }

            // The cast comes after all three lookups, so a missing child is reported before a root
            // of the wrong type, which throws ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) rootView;

            return new ActivityFeishouReOrderBinding((ConstraintLayout) rootView, frTop, ivBack,
                    mapView, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
