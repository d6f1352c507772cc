/*
 * Binds the dialog_draw_adress_tips layout: a LinearLayout root holding the ivClose image and
 * three TextViews, tvContent, tvDelete and tvJumpBz. inflate produces the tree, and bind resolves
 * the four children in declaration order. Only a complete set reaches the private constructor; a
 * gap stops the lookups and throws with the missing id's resource name.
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

/** Binding enlace do layout dialog_draw_adress_tips.xml (R.layout.dialog_draw_adress_tips). */
public final class DialogDrawAdressTipsBinding implements ViewBinding {
    /**
     * Private, reachable only through getRoot, and set to the same view that bind was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvJumpBz;

    /**
     * Called only from bind, after each view has been checked for null.
     */
    private DialogDrawAdressTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvContent, @NonNull TextView tvDelete, @NonNull TextView tvJumpBz) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvDelete = tvDelete;
        this.tvJumpBz = tvJumpBz;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root carries no layout params until a caller adds it.
     */
    @NonNull
    public static DialogDrawAdressTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the returned root as the inflated LinearLayout. With attachToParent
     * true, a null parent makes addView throw a NullPointerException.
     */
    @NonNull
    public static DialogDrawAdressTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_draw_adress_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDrawAdressTipsBinding bind(@NonNull View rootView) {
        int id;
        // Example: if iv_close and tv_content are found but tv_delete is not, id stays
        // R.id.tv_delete, tv_jump_bz is never searched, and the exception names tv_delete.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = (TextView) rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_jump_bz;
            TextView tvJumpBz = (TextView) rootView.findViewById(id);
            if (tvJumpBz == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other type throws ClassCastException here, after
            // all four children were found.
            return new DialogDrawAdressTipsBinding((LinearLayout) rootView, ivClose, tvContent,
                    tvDelete, tvJumpBz);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
