/*
 * Binds the dialog_update_kejian_name layout, a LinearLayout root with an EditText and two
 * TextViews. inflate creates the tree and passes its root to bind. bind finds etv_code, tv_delete
 * and tv_share in that order and then builds the binding; the first absent ID ends binding with a
 * NullPointerException.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogUpdateKejianNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the EditText found at bind time; the binding keeps only the reference and never reads
     * or changes its content.
     */
    @NonNull
    public final EditText etvCode;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvShare;

    /**
     * Private, so every instance has passed all three lookups in bind.
     */
    private DialogUpdateKejianNameBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etvCode, @NonNull TextView tvDelete, @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.etvCode = etvCode;
        this.tvDelete = tvDelete;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateKejianNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateKejianNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when attachToParent is true. The add happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_update_kejian_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateKejianNameBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its ID is reported.
        int id;
        missingId: {
            id = R.id.etv_code;
            EditText etvCode = rootView.findViewById(id);
            if (etvCode == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_share;
            // If only tv_share is missing, the two earlier lookups succeed, id is R.id.tv_share at
            // the break, and the message names it.
            TextView tvShare = rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            return new DialogUpdateKejianNameBinding((LinearLayout) rootView, etvCode, tvDelete,
                    tvShare);
        }
        // This line is reached only after a break, so id always holds the ID whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
