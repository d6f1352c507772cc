/*
 * Binds the dialog_tuichuvip layout, a LinearLayout root holding two ImageViews and one TextView.
 * bind looks up the three children by ID, stops at the first missing one and reports it by
 * resource name. Otherwise it constructs the binding through the private constructor. Both inflate
 * overloads funnel into bind.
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

public final class DialogTuichuvipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bgVipFhQueren;

    @NonNull
    public final ImageView bgVipFhQuerenD;

    @NonNull
    public final TextView bgVipFhQuerenFangqi;

    /**
     * Private; every instance comes from bind with all three children non-null.
     */
    private DialogTuichuvipBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView bgVipFhQueren, @NonNull ImageView bgVipFhQuerenD,
            @NonNull TextView bgVipFhQuerenFangqi) {
        this.rootView = rootView;
        this.bgVipFhQueren = bgVipFhQueren;
        this.bgVipFhQuerenD = bgVipFhQuerenD;
        this.bgVipFhQuerenFangqi = bgVipFhQuerenFangqi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTuichuvipBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTuichuvipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters during inflation; the root is
        // added afterwards and only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_tuichuvip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTuichuvipBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its ID is reported.
        int id;
        missingId: {
            id = R.id.bg_vip_fh_queren;
            // findViewById returns the first matching view in the root's subtree, so if this ID
            // repeated in nested views, only that view would be bound.
            ImageView bgVipFhQueren = rootView.findViewById(id);
            if (bgVipFhQueren == null) {
                break missingId;
            }

            id = R.id.bg_vip_fh_queren_d;
            ImageView bgVipFhQuerenD = rootView.findViewById(id);
            if (bgVipFhQuerenD == null) {
                break missingId;
            }

            id = R.id.bg_vip_fh_queren_fangqi;
            TextView bgVipFhQuerenFangqi = rootView.findViewById(id);
            if (bgVipFhQuerenFangqi == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a LinearLayout throws
            // ClassCastException only when all children were found.
            return new DialogTuichuvipBinding((LinearLayout) rootView, bgVipFhQueren,
                    bgVipFhQuerenD, bgVipFhQuerenFangqi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
