/*
 * Binds the dialog_finance_order layout: a ConstraintLayout root containing a RecyclerView, a
 * LinearLayout and two TextViews. The inflate overloads build the tree and pass it to bind, which
 * looks up list_dir, ll_content, tv_cancel and tv_ok in that order. A missing child throws a
 * NullPointerException that names its ID. constraintRoot is never looked up by ID: bind takes it
 * from the root view itself, so it and getRoot() return the same object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogFinanceOrderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView. bind sets both fields from the one root view, so this
     * never differs from getRoot().
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final RecyclerView listDir;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    private DialogFinanceOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintRoot, @NonNull RecyclerView listDir,
            @NonNull LinearLayout llContent, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.listDir = listDir;
        this.llContent = llContent;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFinanceOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFinanceOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets LayoutParams from parent but is attached only by the addView below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_finance_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFinanceOrderBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        missingId: {
            // This field gets no lookup and no null check. The root is cast directly, so a root
            // that is not a ConstraintLayout throws ClassCastException here, before any child is
            // searched for.
            ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

            id = R.id.list_dir;
            // findViewById searches the root and all its descendants, so list_dir may sit at any
            // depth in the tree.
            RecyclerView listDir = (RecyclerView) rootView.findViewById(id);
            if (listDir == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            // The root is cast a second time for the private rootView field, giving the same
            // reference that constraintRoot holds.
            return new DialogFinanceOrderBinding((ConstraintLayout) rootView, constraintRoot,
                    listDir, llContent, tvCancel, tvOk);
        }
        // After a break, id holds the last ID that was tried, which is the one whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
