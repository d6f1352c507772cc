/*
 * Binds the dialog_tucheng_no_vip layout, a LinearLayout root with an ImageView and a LinearLayout
 * container. inflate delegates to bind, which resolves iv_open_vip and then ll_content and throws
 * naming the first one not found.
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

public final class DialogTuchengNoVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivOpenVip;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Private; reached only from bind after both lookups succeed.
     */
    private DialogTuchengNoVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOpenVip,
            @NonNull LinearLayout llContent) {
        this.rootView = rootView;
        this.ivOpenVip = ivOpenVip;
        this.llContent = llContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTuchengNoVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller gets an unattached root whose layout parameters
        // were not generated from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTuchengNoVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand below; passing true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_tucheng_no_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTuchengNoVipBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its ID is reported.
        int id;
        missingId: {
            // For example, if iv_open_vip is absent, id stays R.id.iv_open_vip, the block is left,
            // and ll_content is never searched.
            id = R.id.iv_open_vip;
            ImageView ivOpenVip = rootView.findViewById(id);
            if (ivOpenVip == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            return new DialogTuchengNoVipBinding((LinearLayout) rootView, ivOpenVip, llContent);
        }
        // getResourceName gives the package-qualified name, so the message reads "Missing required
        // view with ID: " followed by package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
