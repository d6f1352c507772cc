/*
 * Wraps the view tree of the dialog_tourism_nav layout, a ConstraintLayout root with a close image
 * and three LinearLayout children, and exposes them as typed fields. Both inflate overloads end in
 * bind, which resolves each child by ID and builds the object through the private constructor.
 * bind can also be called directly on a tree inflated elsewhere. Views are looked up once, at bind
 * time, and are never looked up again.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogTourismNavBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llDaoNav;

    @NonNull
    public final LinearLayout llDaoVr;

    /**
     * Private, so bind is the only way to get an instance, and every field is set from a
     * successful lookup or from the root itself.
     */
    private DialogTourismNavBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivClose,
            @NonNull LinearLayout llContent, @NonNull LinearLayout llDaoNav,
            @NonNull LinearLayout llDaoVr) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.ivClose = ivClose;
        this.llContent = llContent;
        this.llDaoNav = llDaoNav;
        this.llDaoVr = llDaoVr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTourismNavBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout parameters are not generated from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTourismNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching. The parent is used only to build
        // layout parameters, and the add happens below; with attachToParent true and a null
        // parent, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_tourism_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTourismNavBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its ID is reported.
        int id;
        missingId: {
            // constraintRoot is the root view itself, not a child. A root of any other type fails
            // this cast with ClassCastException before any lookup runs.
            ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_dao_nav;
            LinearLayout llDaoNav = rootView.findViewById(id);
            if (llDaoNav == null) {
                break missingId;
            }

            id = R.id.ll_dao_vr;
            LinearLayout llDaoVr = rootView.findViewById(id);
            if (llDaoVr == null) {
                break missingId;
            }

            return new DialogTourismNavBinding((ConstraintLayout) rootView, constraintRoot, ivClose,
                    llContent, llDaoNav, llDaoVr);
        }
        // id still holds the ID that failed; for example, when ll_dao_nav is absent the message
        // ends with its package-qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
