/*
 * Binds the dialog_draw_dir layout: a LinearLayout root with four EditTexts, five TextViews and
 * the llKjMl LinearLayout. Both inflate overloads funnel into bind, which resolves the ten ids in
 * one fixed order and throws on the first that finds nothing. A binding therefore exists only when
 * all ten views are present, and its final fields keep those same references afterward.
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

/** Binding enlace do layout dialog_draw_dir.xml (R.layout.dialog_draw_dir). */
public final class DialogDrawDirBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etvKjMp3;

    /**
     * Despite the etv prefix, this field is typed TextView. Because EditText extends TextView, the
     * cast in bind succeeds whether the layout declares a TextView or an EditText here.
     */
    @NonNull
    public final TextView etvKjMp3Select;

    @NonNull
    public final EditText etvKjName;

    @NonNull
    public final EditText etvKjNotes;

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

    /**
     * Only bind calls this constructor, once each of the ten views has been found.
     */
    private DialogDrawDirBinding(@NonNull LinearLayout rootView, @NonNull EditText etvKjMp3,
            @NonNull TextView etvKjMp3Select, @NonNull EditText etvKjName,
            @NonNull EditText etvKjNotes, @NonNull EditText etvMuName,
            @NonNull LinearLayout llKjMl, @NonNull TextView tvCancel, @NonNull TextView tvKjMu,
            @NonNull TextView tvMuKjTitle, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.etvKjMp3 = etvKjMp3;
        this.etvKjMp3Select = etvKjMp3Select;
        this.etvKjName = etvKjName;
        this.etvKjNotes = etvKjNotes;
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

    /**
     * Inflates with no parent, so the root has no layout params from XML until it is added
     * somewhere.
     */
    @NonNull
    public static DialogDrawDirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false, so root is the LinearLayout itself, not the parent. With
     * attachToParent true, parent must be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static DialogDrawDirBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_draw_dir, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDrawDirBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order follows the field order, from etv_kj_mp3 to tv_ok. Example: if the first
        // five are found but ll_kj_ml is not, id is R.id.ll_kj_ml and the last four ids are never
        // searched.
        missingId: {
            id = R.id.etv_kj_mp3;
            // Each cast expects the layout's view class to match; a different class under the same
            // id throws ClassCastException instead of the missing-id error.
            EditText etvKjMp3 = (EditText) rootView.findViewById(id);
            if (etvKjMp3 == null) {
                break missingId;
            }

            id = R.id.etv_kj_mp3_select;
            TextView etvKjMp3Select = (TextView) rootView.findViewById(id);
            if (etvKjMp3Select == null) {
                break missingId;
            }

            id = R.id.etv_kj_name;
            EditText etvKjName = (EditText) rootView.findViewById(id);
            if (etvKjName == null) {
                break missingId;
            }

            id = R.id.etv_kj_notes;
            EditText etvKjNotes = (EditText) rootView.findViewById(id);
            if (etvKjNotes == null) {
                break missingId;
            }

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

            // Reached only after all ten lookups succeeded. The root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new DialogDrawDirBinding((LinearLayout) rootView, etvKjMp3, etvKjMp3Select,
                    etvKjName, etvKjNotes, etvMuName, llKjMl, tvCancel, tvKjMu, tvMuKjTitle, tvOk);
        }
        // Only reached through a break; getResourceName turns the integer id into its
        // package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
