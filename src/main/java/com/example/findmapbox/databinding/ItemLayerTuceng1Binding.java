/*
 * Binds an inflated item_layer_tuceng1 layout, a FrameLayout root holding the CheckBox checkbox1
 * and the TextView tvLayerName. inflate creates the tree and hands it to bind, which finds both
 * children by id and returns the binding only when both exist.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemLayerTuceng1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox checkbox1;

    @NonNull
    public final TextView tvLayerName;

    private ItemLayerTuceng1Binding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox1,
            @NonNull TextView tvLayerName) {
        this.rootView = rootView;
        this.checkbox1 = checkbox1;
        this.tvLayerName = tvLayerName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayerTuceng1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerTuceng1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, though the parent still decides the
        // LayoutParams type given to the root. addView attaches the root only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_layer_tuceng1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerTuceng1Binding bind(@NonNull View rootView) {
        int id;
        // checkbox1 is searched before tvLayerName. A missing checkbox ends the block at once, so
        // the error names checkbox1 even if tvLayerName is also absent.
        missingId: {
            id = R.id.checkbox1;
            CheckBox checkbox1 = rootView.findViewById(id);
            if (checkbox1 == null) {
                break missingId;
            }

            id = R.id.tv_layer_name;
            TextView tvLayerName = rootView.findViewById(id);
            if (tvLayerName == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type throws ClassCastException here.
            return new ItemLayerTuceng1Binding((FrameLayout) rootView, checkbox1, tvLayerName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
