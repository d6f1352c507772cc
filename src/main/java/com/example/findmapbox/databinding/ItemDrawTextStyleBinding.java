/*
 * Binds the item_draw_text_style layout, a LinearLayout root with an iv_selected image and a
 * tv_style text, to typed fields. It uses the same two ids as ItemDrawDirListBinding, but looks
 * them up in this layout's own tree. inflate loads the layout, optionally attaches it to a parent,
 * and hands the root to bind. bind fails with the first missing id, so each field of a built
 * instance is non-null.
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
 * 与 item_draw_text_style.xml 对应的 ViewBinding（文字样式列表项）。
 */
public final class ItemDrawTextStyleBinding implements ViewBinding {
    /** item 根布局（LinearLayout）。 */
    @NonNull
    private final LinearLayout rootView;

    /** 选中指示图标（id: iv_selected）。 */
    @NonNull
    public final ImageView ivSelected;

    /** 样式展示文本（id: tv_style）。 */
    @NonNull
    public final TextView tvStyle;

    /**
     * Private: only bind constructs instances, after both lookups have passed.
     */
    private ItemDrawTextStyleBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSelected, @NonNull TextView tvStyle) {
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
    public static ItemDrawTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrawTextStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is split from inflation, so a non-null parent is required when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_draw_text_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrawTextStyleBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. If iv_selected is missing the error names it, and
        // tv_style is never looked up.
        int id = R.id.iv_selected;
        ImageView ivSelected = rootView.findViewById(id);
        if (ivSelected != null) {
            id = R.id.tv_style;
            TextView tvStyle = rootView.findViewById(id);
            if (tvStyle != null) {
                // The cast to LinearLayout happens only after both children are found. A root of
                // another type raises ClassCastException here.
                return new ItemDrawTextStyleBinding((LinearLayout) rootView, ivSelected, tvStyle);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
