/*
 * Binds the item_child_kj layout, a LinearLayout root with the tv_title TextView and the tv_yinyue
 * ImageView; bind resolves those two by ID and reuses the root itself as llChild.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemChildKjBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * llChild is the root view, not a separate child, so it equals getRoot().
     */
    public final LinearLayout llChild;
    public final TextView tvTitle;
    public final ImageView tvYinyue;

    private ItemChildKjBinding(LinearLayout rootView, LinearLayout llChild, TextView tvTitle, ImageView tvYinyue) {
        this.rootView = rootView;
        this.llChild = llChild;
        this.tvTitle = tvTitle;
        this.tvYinyue = tvYinyue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChildKjBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemChildKjBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_child_kj, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemChildKjBinding bind(View rootView) {
        LinearLayout llChild;
        TextView tvTitle;
        ImageView tvYinyue;
        int idd;
        // The root is cast before any lookup, so a non-LinearLayout root throws ClassCastException
        // here, while a null root passes the cast and fails at the first findViewById.
        llChild = (LinearLayout) rootView;
        // Only tv_title and tv_yinyue can be reported missing; tv_title is checked first, so it is
        // named when both are absent.
        if ((tvTitle = rootView.findViewById(R.id.tv_title)) != null) {
            if ((tvYinyue = rootView.findViewById(R.id.tv_yinyue)) != null) {
                return new ItemChildKjBinding((LinearLayout) rootView, llChild, tvTitle, tvYinyue);
            } else {
                idd = R.id.tv_yinyue;
            }
        } else {
            idd = R.id.tv_title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(idd)));
    }
}
