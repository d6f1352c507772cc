/*
 * Binds the dialog_draw_address layout: a ConstraintLayout root with two EditTexts, the ivClose
 * image, the llSend LinearLayout and the tvQueren TextView. Either inflate overload builds the
 * tree and hands it to bind. bind takes the root as constraintRoot, looks up the five children in
 * a fixed order, and builds the binding only if all of them are present. The fields are final, so
 * each reference stays the same for the life of the binding.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/** Binding enlace do layout dialog_draw_address.xml (R.layout.dialog_draw_address). */
public final class DialogDrawAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView: bind casts the root rather than looking it up by id.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final EditText etvMarkBz;

    @NonNull
    public final EditText etvMarkName;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llSend;

    @NonNull
    public final TextView tvQueren;

    /**
     * Receives the root twice, as rootView and as constraintRoot, because bind passes the same
     * cast object for both.
     */
    private DialogDrawAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintRoot, @NonNull EditText etvMarkBz,
            @NonNull EditText etvMarkName, @NonNull ImageView ivClose, @NonNull LinearLayout llSend,
            @NonNull TextView tvQueren) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.etvMarkBz = etvMarkBz;
        this.etvMarkName = etvMarkName;
        this.ivClose = ivClose;
        this.llSend = llSend;
        this.tvQueren = tvQueren;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes produce no layout params until it
     * is added somewhere.
     */
    @NonNull
    public static DialogDrawAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because inflation always passes false, root is the ConstraintLayout itself rather than the
     * parent. When attachToParent is true, parent must be non-null or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static DialogDrawAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_draw_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDrawAddressBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even when every child id exists.
        ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

        int id;
        // Lookup order is etv_mark_bz, etv_mark_name, iv_close, ll_send, tv_queren. The first one
        // absent ends the block, and the later ones are not searched.
        missingId: {
            id = R.id.etv_mark_bz;
            EditText etvMarkBz = (EditText) rootView.findViewById(id);
            if (etvMarkBz == null) {
                break missingId;
            }

            id = R.id.etv_mark_name;
            EditText etvMarkName = (EditText) rootView.findViewById(id);
            if (etvMarkName == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_send;
            LinearLayout llSend = (LinearLayout) rootView.findViewById(id);
            if (llSend == null) {
                break missingId;
            }

            id = R.id.tv_queren;
            TextView tvQueren = (TextView) rootView.findViewById(id);
            if (tvQueren == null) {
                break missingId;
            }

            return new DialogDrawAddressBinding((ConstraintLayout) rootView, constraintRoot,
                    etvMarkBz, etvMarkName, ivClose, llSend, tvQueren);
        }
        // Example: if both EditTexts are found but iv_close is not, id is R.id.iv_close and the
        // message ends with id/iv_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
