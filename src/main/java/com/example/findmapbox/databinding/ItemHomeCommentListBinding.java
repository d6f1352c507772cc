/*
 * Holds the five child views of an inflated item_home_comment_list layout under its
 * ConstraintLayout root: the ImageView ivState, the RecyclerView listImg and the TextViews tvDay,
 * tvMonth and tvTitle. bind finds each child by id, in that order, and throws on the first one
 * missing; the inflate overloads create the tree and then delegate to bind. The fields point at
 * the same view objects found in the tree under getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemHomeCommentListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final RecyclerView listImg;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so a binding can only come from bind, which has already checked that every argument
     * is non-null.
     */
    private ItemHomeCommentListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivState, @NonNull RecyclerView listImg, @NonNull TextView tvDay,
            @NonNull TextView tvMonth, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivState = ivState;
        this.listImg = listImg;
        this.tvDay = tvDay;
        this.tvMonth = tvMonth;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCommentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. When attachToParent is true, the root is attached
        // through addView on the next lines.
        View root = inflater.inflate(R.layout.item_home_comment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCommentListBinding bind(@NonNull View rootView) {
        int id;
        // findViewById searches rootView and all its descendants, so a child nested deeper in the
        // layout is found as well as a direct one.
        missingId: {
            id = R.id.iv_state;
            ImageView ivState = rootView.findViewById(id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.list_img;
            RecyclerView listImg = rootView.findViewById(id);
            if (listImg == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = rootView.findViewById(id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = rootView.findViewById(id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemHomeCommentListBinding((ConstraintLayout) rootView, ivState, listImg,
                    tvDay, tvMonth, tvTitle);
        }
        // getResourceName yields the full resource name of the failed id, with package, type and
        // entry, so the message names the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
