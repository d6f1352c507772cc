/*
 * Binds the dialog_finace_buy_tips layout, whose root is a LinearLayout, to typed fields for its
 * ImageView ivClose and TextView tvBuy. The inflate overloads build the tree and pass it to bind.
 * bind looks up both children in turn and throws a NullPointerException naming the first ID it
 * cannot find.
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

public final class DialogFinaceBuyTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvBuy;

    private DialogFinaceBuyTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvBuy) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvBuy = tvBuy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFinaceBuyTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFinaceBuyTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so when a parent is given the root still gets LayoutParams
        // from it. The explicit addView below attaches the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_finace_buy_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFinaceBuyTipsBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        missingId: {
            // iv_close is looked up first, so if both children are missing, the error names
            // iv_close.
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_buy;
            TextView tvBuy = (TextView) rootView.findViewById(id);
            if (tvBuy == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root. By this point both children are known to
            // be non-null.
            return new DialogFinaceBuyTipsBinding((LinearLayout) rootView, ivClose, tvBuy);
        }
        // id still holds whichever of the two IDs was being looked up when the break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
