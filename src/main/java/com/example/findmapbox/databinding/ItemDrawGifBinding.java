/*
 * Turns a view tree from item_draw_gif into an object that exposes its LinearLayout root under two
 * fields, plus the iv_gif image and the tv_name text. inflate loads the layout, optionally adds it
 * to a parent, and passes the root to bind. bind checks the children in the order iv_gif, then
 * tv_name, and throws a NullPointerException carrying the resource name of the first one missing.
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
 * 与 item_draw_gif.xml 对应的 ViewBinding。
 * <p>
 * 包含 GIF 图标（id: iv_gif）与名称文本（id: tv_name）。
 */
public final class ItemDrawGifBinding implements ViewBinding {
    /** 列表 item 根布局（LinearLayout）。 */
    @NonNull
    private final LinearLayout rootView;

    /** GIF 预览图（id: iv_gif）。 */
    @NonNull
    public final ImageView ivGif;

    /** 内容容器，即根布局（id: ll_content）。 */
    @NonNull
    public final LinearLayout llContent;

    /** 名称文本（id: tv_name）。 */
    @NonNull
    public final TextView tvName;

    /**
     * bind passes the same LinearLayout as both rootView and llContent, so getRoot() and llContent
     * refer to one view.
     */
    private ItemDrawGifBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGif,
            @NonNull LinearLayout llContent, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivGif = ivGif;
        this.llContent = llContent;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDrawGifBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrawGifBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because addView is called on it
        // after an unattached inflate.
        View root = inflater.inflate(R.layout.item_draw_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrawGifBinding bind(@NonNull View rootView) {
        int id = R.id.iv_gif;
        ImageView ivGif = rootView.findViewById(id);
        if (ivGif != null) {
            // This cast runs only after iv_gif is found. A missing iv_gif is therefore reported
            // even when the root has the wrong type, but a wrong root type fails here before
            // tv_name is checked.
            LinearLayout llContent = (LinearLayout) rootView;
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName != null) {
                return new ItemDrawGifBinding((LinearLayout) rootView, ivGif, llContent, tvName);
            }
        }
        // id is R.id.iv_gif if the first lookup failed and R.id.tv_name if the second did.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
