/*
 * Wraps the view tree of the dialog_tourism_vip layout, whose LinearLayout root holds three
 * ImageViews, and exposes them as typed fields. The two inflate overloads inflate the layout and
 * hand the root to bind. bind finds each child by ID in a fixed order and throws if one is
 * missing, so only a fully bound instance is ever built.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogTourismVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icToursimBuy;

    @NonNull
    public final ImageView icToursimShiting;

    @NonNull
    public final ImageView ivClose;

    private DialogTourismVipBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView icToursimBuy, @NonNull ImageView icToursimShiting,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.icToursimBuy = icToursimBuy;
        this.icToursimShiting = icToursimShiting;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind, held since construction.
        return rootView;
    }

    @NonNull
    public static DialogTourismVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTourismVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation; a true attachToParent adds the root
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tourism_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTourismVipBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its ID is reported.
        int id;
        missingId: {
            id = R.id.ic_toursim_buy;
            // findViewById searches the root and its descendants. The result is implicitly cast to
            // ImageView, so a different view type under this ID throws ClassCastException rather
            // than reaching the null check.
            ImageView icToursimBuy = rootView.findViewById(id);
            if (icToursimBuy == null) {
                break missingId;
            }

            id = R.id.ic_toursim_shiting;
            ImageView icToursimShiting = rootView.findViewById(id);
            if (icToursimShiting == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all three lookups succeed, so a
            // missing child is reported before a wrong root type is.
            return new DialogTourismVipBinding((LinearLayout) rootView, icToursimBuy,
                    icToursimShiting, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
