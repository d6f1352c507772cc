/*
 * Binds the dialog_delete_vr_file layout: a LinearLayout root holding two TextViews, tvDelete and
 * tvShare. inflate builds the tree and passes it to bind, which finds both views by id and
 * constructs the binding only if neither is missing.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/** Binding enlace do layout dialog_delete_vr_file.xml (R.layout.dialog_delete_vr_file). */
public final class DialogDeleteVrFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvShare;

    private DialogDeleteVrFileBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelete,
            @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.tvDelete = tvDelete;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from its XML attributes until a
     * caller adds it somewhere.
     */
    @NonNull
    public static DialogDeleteVrFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteVrFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand keeps root as the LinearLayout itself. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_delete_vr_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteVrFileBinding bind(@NonNull View rootView) {
        int id;
        // tv_delete is checked before tv_share, so when both are absent the error names tv_delete.
        missingId: {
            id = R.id.tv_delete;
            TextView tvDelete = (TextView) rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = (TextView) rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new DialogDeleteVrFileBinding((LinearLayout) rootView, tvDelete, tvShare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
