/*
 * Binds the dialog_get_share_kj_dir layout, whose root is a LinearLayout, to typed fields for an
 * EditText, a nested LinearLayout and four TextViews. The inflate overloads build the tree and
 * pass it to bind, which looks up each child by ID in a fixed order. It throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding has all six
 * children set.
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

public final class DialogGetShareKjDirBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An EditText, so callers get its editable text directly, without a cast.
     */
    @NonNull
    public final EditText etvMuName;

    @NonNull
    public final LinearLayout llKjMl;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvKjMu;

    @NonNull
    public final TextView tvMuKjTitle;

    @NonNull
    public final TextView tvOk;

    private DialogGetShareKjDirBinding(@NonNull LinearLayout rootView, @NonNull EditText etvMuName,
            @NonNull LinearLayout llKjMl, @NonNull TextView tvCancel, @NonNull TextView tvKjMu,
            @NonNull TextView tvMuKjTitle, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.etvMuName = etvMuName;
        this.llKjMl = llKjMl;
        this.tvCancel = tvCancel;
        this.tvKjMu = tvKjMu;
        this.tvMuKjTitle = tvMuKjTitle;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGetShareKjDirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGetShareKjDirBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets LayoutParams from parent but is not attached by the inflater. The
        // following addView does that only when attachToParent is true, which then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_get_share_kj_dir, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGetShareKjDirBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        missingId: {
            // etv_mu_name is checked first. If it is missing, no other child is searched for.
            id = R.id.etv_mu_name;
            EditText etvMuName = (EditText) rootView.findViewById(id);
            if (etvMuName == null) {
                break missingId;
            }

            id = R.id.ll_kj_ml;
            LinearLayout llKjMl = (LinearLayout) rootView.findViewById(id);
            if (llKjMl == null) {
                break missingId;
            }

            // R.id constants are shared across the app's layouts, so tv_cancel here is the same
            // number used by other dialogs. The lookup finds only the view inside this root's
            // tree.
            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_kj_mu;
            TextView tvKjMu = (TextView) rootView.findViewById(id);
            if (tvKjMu == null) {
                break missingId;
            }

            id = R.id.tv_mu_kj_title;
            TextView tvMuKjTitle = (TextView) rootView.findViewById(id);
            if (tvMuKjTitle == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException. All six
            // children are non-null at this point.
            return new DialogGetShareKjDirBinding((LinearLayout) rootView, etvMuName, llKjMl,
                    tvCancel, tvKjMu, tvMuKjTitle, tvOk);
        }
        // id holds the ID whose lookup returned null. Its resource name goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
