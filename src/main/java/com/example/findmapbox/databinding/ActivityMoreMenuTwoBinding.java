/*
 * Binds the six required views of the activity_more_menu_two layout. inflate creates the tree and
 * optionally adds it to a parent; bind finds each id beneath the root and either returns a
 * complete binding or throws, naming the first missing id.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Immutable after construction: a returned instance always holds non-null views, and getRoot
 * returns the same ConstraintLayout that bind received.
 */
public final class ActivityMoreMenuTwoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView myMenuList;

    @NonNull
    public final RecyclerView redMenuList;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvMy;

    private ActivityMoreMenuTwoBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull RecyclerView myMenuList,
            @NonNull RecyclerView redMenuList, @NonNull TextView tvMore, @NonNull TextView tvMy) {
        this.rootView = rootView;
        this.frTop = frTop;
        this.ivBack = ivBack;
        this.myMenuList = myMenuList;
        this.redMenuList = redMenuList;
        this.tvMore = tvMore;
        this.tvMy = tvMy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoreMenuTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoreMenuTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout's own root is returned. The parent, if any,
        // only supplies LayoutParams, and addView below attaches the view when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_more_menu_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoreMenuTwoBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its resource name.
        int id;
        // Lookups run from fr_top through tv_my in this order. A null result breaks out with id
        // still holding the failed id, which the code after the block turns into the exception
        // message.
        missingId: {
            id = R.id.fr_top;
            FrameLayout frTop = rootView.findViewById(id);
            if (frTop == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.my_menu_list;
            RecyclerView myMenuList = rootView.findViewById(id);
            if (myMenuList == null) {
                break missingId;
            }

            id = R.id.red_menu_list;
            RecyclerView redMenuList = rootView.findViewById(id);
            if (redMenuList == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_my;
            TextView tvMy = rootView.findViewById(id);
            if (tvMy == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if the root view passed to
            // bind is some other type, even when all six views were found.
            return new ActivityMoreMenuTwoBinding((ConstraintLayout) rootView, frTop, ivBack,
                    myMenuList, redMenuList, tvMore, tvMy);
        }
        // getResourceName gives the id's full name, so the exception points at the exact entry
        // missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
