/*
 * Binds the item_add_image layout: a FrameLayout root holding the fr_default FrameLayout and the
 * iv_content and iv_delete ImageViews. Inflation goes through bind, which looks up each child by
 * ID and builds the binding only when all three are found.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemAddImageBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * The three child views are found once in bind and never reassigned, so callers read them
     * directly.
     */
    public final FrameLayout frDefault;
    public final ImageView ivContent;
    public final ImageView ivDelete;

    private ItemAddImageBinding(FrameLayout rootView, FrameLayout frDefault, ImageView ivContent, ImageView ivDelete) {
        this.rootView = rootView;
        this.frDefault = frDefault;
        this.ivContent = ivContent;
        this.ivDelete = ivDelete;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemAddImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z true adds the inflated view to viewGroup by hand, so viewGroup must be non-null in that
     * case.
     */
    public static ItemAddImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_add_image, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Children are checked in the order fr_default, iv_content, iv_delete; the first missing one
     * stops the search and its ID goes into idd. For example, if iv_content is absent, the message
     * names iv_content and iv_delete is never looked up.
     */
    public static ItemAddImageBinding bind(View rootView) {
        FrameLayout frDefault;
        ImageView ivContent;
        int idd;
        // A null rootView fails here at the first findViewById call rather than with a named
        // message.
        if ((frDefault = rootView.findViewById(R.id.fr_default)) != null) {
            if ((ivContent = rootView.findViewById(R.id.iv_content)) != null) {
                ImageView ivDelete;
                if ((ivDelete = rootView.findViewById(R.id.iv_delete)) != null) {
                    return new ItemAddImageBinding((FrameLayout) rootView, frDefault, ivContent, ivDelete);
                } else {
                    idd = R.id.iv_delete;
                }
            } else {
                idd = R.id.iv_content;
            }
        } else {
            idd = R.id.fr_default;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(idd)));
    }
}
