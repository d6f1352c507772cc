/*
 * Binds the dialog_kejian layout, whose root is a FrameLayout, to typed fields for its two
 * ImageViews. The inflate overloads build the tree and pass it to bind. bind looks up iv_duqu and
 * then iv_zhizuo, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogKejianBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivDuqu;

    @NonNull
    public final ImageView ivZhizuo;

    private DialogKejianBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDuqu,
            @NonNull ImageView ivZhizuo) {
        this.rootView = rootView;
        this.ivDuqu = ivDuqu;
        this.ivZhizuo = ivZhizuo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogKejianBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogKejianBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets LayoutParams from parent without being attached. The addView below
        // attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_kejian, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogKejianBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        missingId: {
            // iv_duqu is checked first, so when both views are missing, the error names iv_duqu.
            id = R.id.iv_duqu;
            ImageView ivDuqu = (ImageView) rootView.findViewById(id);
            if (ivDuqu == null) {
                break missingId;
            }

            id = R.id.iv_zhizuo;
            ImageView ivZhizuo = (ImageView) rootView.findViewById(id);
            if (ivZhizuo == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException. Both
            // ImageViews are non-null here.
            return new DialogKejianBinding((FrameLayout) rootView, ivDuqu, ivZhizuo);
        }
        // id holds the ID of the lookup that failed, and its resource name forms the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
