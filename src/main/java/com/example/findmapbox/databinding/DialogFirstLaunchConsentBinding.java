/*
 * Binds the dialog_first_launch_consent layout, whose root is a MaterialCardView, to typed fields
 * for one Button and four TextViews. The inflate overloads build the tree and pass it to bind.
 * bind looks up btn_cancel, btn_ok, tv_consent_intro, tv_consent_permission_note and
 * tv_consent_title in that order. A missing child stops binding with a NullPointerException that
 * names its ID, so a returned binding has every field set.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogFirstLaunchConsentBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * This field is typed as TextView, not Button. Because Button extends TextView, bind's cast
     * accepts either a plain TextView or a Button declared under btn_cancel.
     */
    @NonNull
    public final TextView btnCancel;

    /**
     * This field needs a Button or a subclass under btn_ok. A plain TextView with that ID fails
     * the cast in bind with a ClassCastException.
     */
    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView tvConsentIntro;

    @NonNull
    public final TextView tvConsentPermissionNote;

    @NonNull
    public final TextView tvConsentTitle;

    private DialogFirstLaunchConsentBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView btnCancel, @NonNull Button btnOk, @NonNull TextView tvConsentIntro,
            @NonNull TextView tvConsentPermissionNote, @NonNull TextView tvConsentTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvConsentIntro = tvConsentIntro;
        this.tvConsentPermissionNote = tvConsentPermissionNote;
        this.tvConsentTitle = tvConsentTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFirstLaunchConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFirstLaunchConsentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root's LayoutParams come from parent when one is
        // supplied. Attachment happens only through the addView below.
        View root = inflater.inflate(R.layout.dialog_first_launch_consent, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFirstLaunchConsentBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        missingId: {
            // The lookup order sets which ID the error names when several are absent: with
            // btn_cancel and btn_ok both missing, btn_cancel is reported.
            id = R.id.btn_cancel;
            TextView btnCancel = (TextView) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = (Button) rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.tv_consent_intro;
            TextView tvConsentIntro = (TextView) rootView.findViewById(id);
            if (tvConsentIntro == null) {
                break missingId;
            }

            id = R.id.tv_consent_permission_note;
            TextView tvConsentPermissionNote = (TextView) rootView.findViewById(id);
            if (tvConsentPermissionNote == null) {
                break missingId;
            }

            id = R.id.tv_consent_title;
            TextView tvConsentTitle = (TextView) rootView.findViewById(id);
            if (tvConsentTitle == null) {
                break missingId;
            }

            // The root must be a MaterialCardView, or this cast throws ClassCastException even
            // though every child was found.
            return new DialogFirstLaunchConsentBinding((MaterialCardView) rootView, btnCancel,
                    btnOk, tvConsentIntro, tvConsentPermissionNote, tvConsentTitle);
        }
        // id is the ID of the failed lookup, turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
