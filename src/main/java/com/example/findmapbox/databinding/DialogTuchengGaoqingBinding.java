/*
 * Binds the dialog_tucheng_gaoqing layout, a LinearLayout root with a FrameLayout container, two
 * TextViews and two ImageViews. inflate creates the tree and hands its root to bind. bind resolves
 * the five children by ID in order and throws naming the first missing one; the root is cast only
 * after all lookups succeed.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogTuchengGaoqingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout llContent;

    @NonNull
    public final TextView tvClose;

    /**
     * Despite its tv prefix, this field, like tvQhjc, is an ImageView, so the layout must hold an
     * ImageView under tv_kfbm.
     */
    @NonNull
    public final ImageView tvKfbm;

    @NonNull
    public final TextView tvNoTips;

    @NonNull
    public final ImageView tvQhjc;

    /**
     * Private; bind is the only caller, so all five children are resolved before an instance
     * exists.
     */
    private DialogTuchengGaoqingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout llContent, @NonNull TextView tvClose, @NonNull ImageView tvKfbm,
            @NonNull TextView tvNoTips, @NonNull ImageView tvQhjc) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvClose = tvClose;
        this.tvKfbm = tvKfbm;
        this.tvNoTips = tvNoTips;
        this.tvQhjc = tvQhjc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTuchengGaoqingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTuchengGaoqingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand when asked, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_tucheng_gaoqing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTuchengGaoqingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its ID is reported.
        int id;
        missingId: {
            id = R.id.ll_content;
            // ll_content is a FrameLayout in this layout, while the other bindings here type the
            // same ID as LinearLayout. findViewById's implicit cast throws ClassCastException on a
            // mismatch.
            FrameLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = rootView.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_kfbm;
            ImageView tvKfbm = rootView.findViewById(id);
            if (tvKfbm == null) {
                break missingId;
            }

            id = R.id.tv_no_tips;
            TextView tvNoTips = rootView.findViewById(id);
            if (tvNoTips == null) {
                break missingId;
            }

            id = R.id.tv_qhjc;
            ImageView tvQhjc = rootView.findViewById(id);
            if (tvQhjc == null) {
                break missingId;
            }

            // Because the root is cast here, a root that is not a LinearLayout fails with
            // ClassCastException only after every child has been found.
            return new DialogTuchengGaoqingBinding((LinearLayout) rootView, llContent, tvClose,
                    tvKfbm, tvNoTips, tvQhjc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
