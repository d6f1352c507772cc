/*
 * Wraps the view tree inflated from item_dl_point_head in one object with typed references to its
 * root ConstraintLayout, the iv_item_hide image and the tv_title text. Callers either use inflate,
 * which loads the layout, optionally adds it to a parent and then hands the root to bind, or they
 * call bind on a root they inflated themselves. bind looks up the two children in a fixed order.
 * It throws a NullPointerException naming the first missing id, so every public field of a built
 * instance is non-null.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 与 item_dl_point_head.xml 对应的 ViewBinding。
 */
public final class ItemDlPointHeadBinding implements ViewBinding {
    /** 根布局（ConstraintLayout，id: con_llayout）。 */
    @NonNull
    private final ConstraintLayout rootView;

    /** 根 view 的便捷引用。 */
    @NonNull
    public final ConstraintLayout conLlayout;

    /** 隐藏按钮图标（id: iv_item_hide）。 */
    @NonNull
    public final ImageView ivItemHide;

    /** 标题文本（id: tv_title）。 */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked every reference.
     * rootView and conLlayout receive the same object.
     */
    private ItemDlPointHeadBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout conLlayout, @NonNull ImageView ivItemHide,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.conLlayout = conLlayout;
        this.ivItemHide = ivItemHide;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 便捷 inflate（不负责 addView）。
     */
    @NonNull
    public static ItemDlPointHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDlPointHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater so that the root gets layout params suited to that
        // container, but attaching is done separately by addView. This means parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_dl_point_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定已 inflate 完成的 root。
     */
    @NonNull
    public static ItemDlPointHeadBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than with the missing-id message.
        ConstraintLayout conLlayout = (ConstraintLayout) rootView;
        int id = R.id.iv_item_hide;
        ImageView ivItemHide = rootView.findViewById(id);
        if (ivItemHide != null) {
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle != null) {
                return new ItemDlPointHeadBinding((ConstraintLayout) rootView, conLlayout,
                        ivItemHide, tvTitle);
            }
        }
        // id holds the lookup that failed. It is still R.id.iv_item_hide if the image is absent,
        // otherwise it was moved to R.id.tv_title. getResourceName turns it into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
