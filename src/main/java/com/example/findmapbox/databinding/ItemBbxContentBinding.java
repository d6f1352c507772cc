/*
 * Binds the item_bbx_content layout, a ConstraintLayout root with the iv_tag and iv_vip_tag
 * ImageViews and the tv_content TextView. Both inflate overloads finish in bind, which resolves
 * the children and exposes the root twice, as getRoot() and as llRoot.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemBbxContentBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivTag;
    public final ImageView ivVipTag;
    /**
     * llRoot is not looked up by ID; bind passes the root itself, so llRoot and getRoot() return
     * the same object.
     */
    public final ConstraintLayout llRoot;
    public final TextView tvContent;

    private ItemBbxContentBinding(ConstraintLayout rootView, ImageView ivTag, ImageView ivVipTag, ConstraintLayout llRoot, TextView tvContent) {
        this.rootView = rootView;
        this.ivTag = ivTag;
        this.ivVipTag = ivVipTag;
        this.llRoot = llRoot;
        this.tvContent = tvContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemBbxContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z true attaches the inflated view to viewGroup, which must then be non-null.
     */
    public static ItemBbxContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_bbx_content, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up iv_tag, iv_vip_tag and tv_content in that order; the first null result stores its
     * ID in idd and skips the rest, so only one missing view is reported even when several are
     * absent.
     */
    public static ItemBbxContentBinding bind(View rootView) {
        ImageView ivTag;
        ImageView ivVipTag;
        TextView tvContent;
        int idd;
        if ((ivTag = rootView.findViewById(R.id.iv_tag)) != null) {
            if ((ivVipTag = rootView.findViewById(R.id.iv_vip_tag)) != null) {
                if ((tvContent = rootView.findViewById(R.id.tv_content)) != null) {
                    return new ItemBbxContentBinding((ConstraintLayout) rootView, ivTag, ivVipTag, (ConstraintLayout) rootView, tvContent);
                } else {
                    idd = R.id.tv_content;
                }
            } else {
                idd = R.id.iv_vip_tag;
            }
        } else {
            idd = R.id.iv_tag;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(idd)));
    }
}
