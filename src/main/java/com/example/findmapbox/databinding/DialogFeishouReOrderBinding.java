/*
 * Gives typed access to the views of the dialog_feishou_re_order layout, so callers do not look
 * each view up themselves. Both inflate overloads build the view tree from that layout and pass it
 * to bind. bind finds twelve required children by ID, in a fixed order, and hands them with the
 * root to the private constructor. If a child is missing, binding stops with a
 * NullPointerException that names that child's resource ID, so every binding that is returned has
 * all of its fields set. Each field is final, so a binding stays tied to the one tree it was built
 * from.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogFeishouReOrderBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is private and reached only through getRoot, which the
     * ViewBinding interface declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View lineVer;

    @NonNull
    public final LinearLayout llYongjin;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvJingdu;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWeidu;

    @NonNull
    public final TextView tvYongjin;

    @NonNull
    public final TextView tvYongjinNum;

    @NonNull
    public final View viewLine;

    /**
     * Only bind calls this constructor, and only after every lookup has returned a view, so no
     * argument is null here.
     */
    private DialogFeishouReOrderBinding(@NonNull ConstraintLayout rootView, @NonNull View lineVer,
            @NonNull LinearLayout llYongjin, @NonNull TextView tvAddress, @NonNull TextView tvCancel,
            @NonNull TextView tvContent, @NonNull TextView tvJingdu, @NonNull TextView tvOk,
            @NonNull TextView tvTitle, @NonNull TextView tvWeidu, @NonNull TextView tvYongjin,
            @NonNull TextView tvYongjinNum, @NonNull View viewLine) {
        this.rootView = rootView;
        this.lineVer = lineVer;
        this.llYongjin = llYongjin;
        this.tvAddress = tvAddress;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvJingdu = tvJingdu;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
        this.tvWeidu = tvWeidu;
        this.tvYongjin = tvYongjin;
        this.tvYongjinNum = tvYongjinNum;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFeishouReOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes have no parent LayoutParams
        // to resolve against, and the tree is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFeishouReOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams
        // from the parent while leaving attachment to the next step. The returned View is
        // therefore the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.dialog_feishou_re_order, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        // The lookups happen in bind, so an inflated layout that lacks a required ID fails there.
        return bind(root);
    }

    @NonNull
    public static DialogFeishouReOrderBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        // Each step stores its ID in id before the lookup, so after a break id still holds the ID
        // of the lookup that came back null.
        missingId: {
            id = R.id.line_ver;
            View lineVer = rootView.findViewById(id);
            if (lineVer == null) {
                break missingId;
            }

            id = R.id.ll_yongjin;
            // The cast expects this ID to be declared as a LinearLayout or a subclass. Any other
            // widget type throws ClassCastException rather than the missing-view error.
            LinearLayout llYongjin = (LinearLayout) rootView.findViewById(id);
            if (llYongjin == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = (TextView) rootView.findViewById(id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_jingdu;
            TextView tvJingdu = (TextView) rootView.findViewById(id);
            if (tvJingdu == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_weidu;
            TextView tvWeidu = (TextView) rootView.findViewById(id);
            if (tvWeidu == null) {
                break missingId;
            }

            id = R.id.tv_yongjin;
            TextView tvYongjin = (TextView) rootView.findViewById(id);
            if (tvYongjin == null) {
                break missingId;
            }

            id = R.id.tv_yongjin_num;
            TextView tvYongjinNum = (TextView) rootView.findViewById(id);
            if (tvYongjinNum == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // Casting rootView to ConstraintLayout means bind accepts only a tree whose root is of
            // that type. Any other root throws ClassCastException here, even after all children
            // were found.
            return new DialogFeishouReOrderBinding((ConstraintLayout) rootView, lineVer, llYongjin,
                    tvAddress, tvCancel, tvContent, tvJingdu, tvOk, tvTitle, tvWeidu, tvYongjin,
                    tvYongjinNum, viewLine);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message. For example, a failure on R.id.tv_ok gives a name ending in "id/tv_ok".
        String missingId = rootView.getResources().getResourceName(id);
        // A mismatch between layout and binding therefore fails at bind time with the exact ID,
        // rather than later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
