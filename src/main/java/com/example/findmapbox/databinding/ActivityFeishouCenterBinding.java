/*
 * Binds the six public fields of the activity_feishou_center layout: a button, a top frame, a back
 * image, two text views and the ConstraintLayout root. The inflate overloads create the layout and
 * delegate to bind. bind checks each child in order and throws with the missing ID's resource name
 * if any lookup returns null.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityFeishouCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final FrameLayout frTop;

    @NonNull
    public final ImageView ivBack;

    /**
     * Holds the same view as the private rootView; bind assigns it by casting the root, not by an
     * ID lookup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvJdzx;

    @NonNull
    public final TextView tvOrderCenter;

    private ActivityFeishouCenterBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnUpload, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
            @NonNull ConstraintLayout root, @NonNull TextView tvJdzx,
            @NonNull TextView tvOrderCenter) {
        this.rootView = rootView;
        this.btnUpload = btnUpload;
        this.frTop = frTop;
        this.ivBack = ivBack;
        this.root = root;
        this.tvJdzx = tvJdzx;
        this.tvOrderCenter = tvOrderCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeishouCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeishouCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is the new root rather than the parent, and bind
        // searches the right tree. Attaching then happens by addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_feishou_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeishouCenterBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the error path can name the first view that is absent.
        int id;
        missingId: {
            id = R.id.btn_upload;
            Button btnUpload = rootView.findViewById(id);
            if (btnUpload == null) {
                break missingId;
            }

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

            // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
            // This comes after three lookups, so a missing btn_upload, fr_top or iv_back is
            // reported first.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tv_jdzx;
            TextView tvJdzx = rootView.findViewById(id);
            if (tvJdzx == null) {
                break missingId;
            }

            id = R.id.tv_order_center;
            TextView tvOrderCenter = rootView.findViewById(id);
            if (tvOrderCenter == null) {
                break missingId;
            }

            return new ActivityFeishouCenterBinding((ConstraintLayout) rootView, btnUpload, frTop,
                    ivBack, root, tvJdzx, tvOrderCenter);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message;
        // this code is reached only through a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
