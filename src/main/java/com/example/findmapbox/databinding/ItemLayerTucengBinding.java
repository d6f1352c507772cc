/*
 * Binds an inflated item_layer_tuceng layout, exposing the CheckBox checkbox1, the ImageView
 * ivLayer and the TextView tvLayerName under a FrameLayout root. bind looks them up in that order
 * and throws on the first that is missing, so a returned binding has every field set. Both inflate
 * overloads create the view tree and finish in bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemLayerTucengBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox checkbox1;

    @NonNull
    public final ImageView ivLayer;

    @NonNull
    public final TextView tvLayerName;

    private ItemLayerTucengBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox1,
            @NonNull ImageView ivLayer, @NonNull TextView tvLayerName) {
        this.rootView = rootView;
        this.checkbox1 = checkbox1;
        this.ivLayer = ivLayer;
        this.tvLayerName = tvLayerName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving placement of the root to the caller.
     */
    @NonNull
    public static ItemLayerTucengBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerTucengBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_layer_tuceng, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerTucengBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the shared error code below with id
        // still naming that view. For example, a missing iv_layer exits with id equal to
        // R.id.iv_layer after checkbox1 has already been found.
        missingId: {
            id = R.id.checkbox1;
            CheckBox checkbox1 = rootView.findViewById(id);
            if (checkbox1 == null) {
                break missingId;
            }

            id = R.id.iv_layer;
            ImageView ivLayer = rootView.findViewById(id);
            if (ivLayer == null) {
                break missingId;
            }

            id = R.id.tv_layer_name;
            TextView tvLayerName = rootView.findViewById(id);
            if (tvLayerName == null) {
                break missingId;
            }

            return new ItemLayerTucengBinding((FrameLayout) rootView, checkbox1, ivLayer,
                    tvLayerName);
        }
        // The message is built from the resource name of the missing id rather than the raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
