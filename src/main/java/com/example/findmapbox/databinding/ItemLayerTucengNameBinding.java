/*
 * Binds an inflated item_layer_tuceng_name layout, a FrameLayout root with five typed children:
 * the plain View bottomLine, the CheckBox checkbox1, the ImageView ivLayer, the LinearLayout
 * listItem and the TextView tvLayerName. bind searches for each by id, in that order, and throws
 * at the first absent one; otherwise it builds the binding with all five. The inflate overloads
 * only create the tree and pass it to bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemLayerTucengNameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed only as View, so callers get the base View methods, such as setVisibility, without a
     * cast.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final CheckBox checkbox1;

    @NonNull
    public final ImageView ivLayer;

    @NonNull
    public final LinearLayout listItem;

    @NonNull
    public final TextView tvLayerName;

    private ItemLayerTucengNameBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
            @NonNull CheckBox checkbox1, @NonNull ImageView ivLayer,
            @NonNull LinearLayout listItem, @NonNull TextView tvLayerName) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.checkbox1 = checkbox1;
        this.ivLayer = ivLayer;
        this.listItem = listItem;
        this.tvLayerName = tvLayerName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayerTucengNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerTucengNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only shapes the LayoutParams of the root. Attaching is left
        // to the addView below.
        View root = inflater.inflate(R.layout.item_layer_tuceng_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerTucengNameBinding bind(@NonNull View rootView) {
        int id;
        // Five lookups share one exit, and each sets id first, so a break reports the exact view
        // that was absent. For example, if list_item is missing, bottomLine, checkbox1 and ivLayer
        // are found and then dropped, and the exception names list_item.
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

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

            id = R.id.list_item;
            LinearLayout listItem = rootView.findViewById(id);
            if (listItem == null) {
                break missingId;
            }

            id = R.id.tv_layer_name;
            TextView tvLayerName = rootView.findViewById(id);
            if (tvLayerName == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new ItemLayerTucengNameBinding((FrameLayout) rootView, bottomLine, checkbox1,
                    ivLayer, listItem, tvLayerName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
