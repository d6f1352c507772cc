/*
 * Binds an inflated item_history_search_vr layout, rooted in a ConstraintLayout, to three typed
 * children: the ImageView ivRemove, the LinearLayout llText and the TextView tvSearch. bind looks
 * each one up in a fixed order and fails on the first that is absent, so a returned binding holds
 * all three. The inflate overloads only create the view tree and hand it to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemHistorySearchVrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    public final LinearLayout llText;

    @NonNull
    public final TextView tvSearch;

    private ItemHistorySearchVrBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivRemove, @NonNull LinearLayout llText, @NonNull TextView tvSearch) {
        this.rootView = rootView;
        this.ivRemove = ivRemove;
        this.llText = llText;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistorySearchVrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistorySearchVrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. When a parent is given, the root still
        // gets LayoutParams suited to it.
        View root = inflater.inflate(R.layout.item_history_search_vr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistorySearchVrBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order ivRemove, llText, tvSearch, and id is reassigned before each
        // one so that a break carries the id that failed. For example, if ll_text is absent, the
        // block exits with id equal to R.id.ll_text and the ivRemove already found is discarded.
        missingId: {
            id = R.id.iv_remove;
            ImageView ivRemove = rootView.findViewById(id);
            if (ivRemove == null) {
                break missingId;
            }

            id = R.id.ll_text;
            LinearLayout llText = rootView.findViewById(id);
            if (llText == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = rootView.findViewById(id);
            if (tvSearch == null) {
                break missingId;
            }

            return new ItemHistorySearchVrBinding((ConstraintLayout) rootView, ivRemove, llText,
                    tvSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
