/*
 * Binds the activity_feishou_order_list layout, exposing its top frame, back image and the
 * RecyclerView with ID list_add. The inflate overloads build the layout and pass its root to bind.
 * bind looks up the three children in order and throws NullPointerException with the resource name
 * of the first one that is missing.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityFeishouOrderListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frTop;

    @NonNull
    public final ImageView ivBack;

    /**
     * Only located here; this class sets no adapter or layout manager on it, so the caller
     * provides them.
     */
    @NonNull
    public final RecyclerView listAdd;

    private ActivityFeishouOrderListBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull RecyclerView listAdd) {
        this.rootView = rootView;
        this.frTop = frTop;
        this.ivBack = ivBack;
        this.listAdd = listAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeishouOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent layout parameters; the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeishouOrderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind gets the new root, not the parent. A true attachToParent with a
        // null parent ends in NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_feishou_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeishouOrderListBinding bind(@NonNull View rootView) {
        int id;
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

            id = R.id.list_add;
            RecyclerView listAdd = rootView.findViewById(id);
            if (listAdd == null) {
                break missingId;
            }

            // No public root field exists here: the cast result is stored only in rootView and
            // reached through getRoot. A root of another type throws ClassCastException after all
            // three lookups succeed.
            return new ActivityFeishouOrderListBinding((ConstraintLayout) rootView, frTop, ivBack,
                    listAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
