/*
 * Binds the item_draw_dir_list layout, whose LinearLayout root holds an iv_selected image and a
 * tv_style text, into one object with typed fields. inflate loads the layout, optionally attaches
 * it to a parent, and delegates to bind. bind resolves both children and throws if either is
 * absent, so a constructed binding never holds a null view.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 与 item_draw_dir_list.xml 对应的 ViewBinding（图标 + 文本的列表项）。
 */
public final class ItemDrawDirListBinding implements ViewBinding {
    /** 列表项根布局（LinearLayout）。 */
    @NonNull
    private final LinearLayout rootView;

    /** 选中/未选中指示图标（id: iv_selected）。 */
    @NonNull
    public final ImageView ivSelected;

    /** 文本（id: tv_style）。 */
    @NonNull
    public final TextView tvStyle;

    private ItemDrawDirListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelected,
            @NonNull TextView tvStyle) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.tvStyle = tvStyle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDrawDirListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrawDirListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params. The
        // explicit addView below then does the attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_draw_dir_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrawDirListBinding bind(@NonNull View rootView) {
        int id = R.id.iv_selected;
        ImageView ivSelected = rootView.findViewById(id);
        if (ivSelected != null) {
            id = R.id.tv_style;
            TextView tvStyle = rootView.findViewById(id);
            if (tvStyle != null) {
                // The root is cast only after both lookups succeed, so a root of another type
                // throws ClassCastException here instead of the missing-id error.
                return new ItemDrawDirListBinding((LinearLayout) rootView, ivSelected, tvStyle);
            }
        }
        // id names the first view not found. For example, it is R.id.tv_style when iv_selected
        // exists but tv_style does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
