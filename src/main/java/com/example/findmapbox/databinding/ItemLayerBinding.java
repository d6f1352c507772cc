/*
 * Binds an inflated item_layer layout, a FrameLayout root with three typed children: the
 * ImageViews ivLayer and ivLayerVipBadge and the TextView tvLayerName. bind finds them by id in
 * that order and throws at the first one missing, so a returned binding has all three. The two
 * inflate overloads build the tree first and always finish in bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemLayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivLayer;

    @NonNull
    public final ImageView ivLayerVipBadge;

    @NonNull
    public final TextView tvLayerName;

    private ItemLayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLayer,
            @NonNull ImageView ivLayerVipBadge, @NonNull TextView tvLayerName) {
        this.rootView = rootView;
        this.ivLayer = ivLayer;
        this.ivLayerVipBadge = ivLayerVipBadge;
        this.tvLayerName = tvLayerName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate with a null parent and attachToParent false.
     */
    @NonNull
    public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id and then searches, and breaking out keeps that id for the message. For
        // example, a layout lacking iv_layer_vip_badge leaves the block with id equal to
        // R.id.iv_layer_vip_badge, and the exception names that resource.
        missingId: {
            id = R.id.iv_layer;
            ImageView ivLayer = rootView.findViewById(id);
            if (ivLayer == null) {
                break missingId;
            }

            id = R.id.iv_layer_vip_badge;
            ImageView ivLayerVipBadge = rootView.findViewById(id);
            if (ivLayerVipBadge == null) {
                break missingId;
            }

            id = R.id.tv_layer_name;
            TextView tvLayerName = rootView.findViewById(id);
            if (tvLayerName == null) {
                break missingId;
            }

            return new ItemLayerBinding((FrameLayout) rootView, ivLayer, ivLayerVipBadge,
                    tvLayerName);
        }
        // getResourceName converts the numeric id into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
