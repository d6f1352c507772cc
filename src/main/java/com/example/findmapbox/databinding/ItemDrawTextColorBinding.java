/*
 * Binds the item_draw_text_color layout, a FrameLayout root holding a single iv_color_content
 * image, so callers reach both through typed fields. inflate loads the layout and optionally
 * attaches it before calling bind. bind needs only one lookup and throws a NullPointerException
 * naming the id if that lookup fails.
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

/**
 * 与 item_draw_text_color.xml 对应的 ViewBinding（单个颜色块）。
 */
public final class ItemDrawTextColorBinding implements ViewBinding {
    /** item 根布局（FrameLayout）。 */
    @NonNull
    private final FrameLayout rootView;

    /** 颜色内容容器，即根布局（id: fr_content）。 */
    @NonNull
    public final FrameLayout frContent;

    /** 颜色展示图（id: iv_color_content）。 */
    @NonNull
    public final ImageView ivColorContent;

    /**
     * frContent and rootView are the same FrameLayout, since bind is the only caller of this
     * private constructor.
     */
    private ItemDrawTextColorBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frContent, @NonNull ImageView ivColorContent) {
        this.rootView = rootView;
        this.frContent = frContent;
        this.ivColorContent = ivColorContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDrawTextColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrawTextColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens through addView, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_draw_text_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrawTextColorBinding bind(@NonNull View rootView) {
        int id = R.id.iv_color_content;
        // The root is cast before the lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when iv_color_content exists.
        FrameLayout frContent = (FrameLayout) rootView;
        ImageView ivColorContent = rootView.findViewById(id);
        if (ivColorContent != null) {
            return new ItemDrawTextColorBinding((FrameLayout) rootView, frContent, ivColorContent);
        }
        // Only one id is checked, so the message always names iv_color_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
