/*
 * Holds typed references to the views of the vr_more_popuwindow_cehui layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by ID and returns an immutable holder; it can also be called on a tree inflated elsewhere.
 * Callers read the public final fields and use getRoot to place or show the tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class VrMorePopuwindowCehuiBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivSc;
    public final LinearLayout llDzlq;
    public final LinearLayout llFxym;
    public final LinearLayout llSccd;
    public final LinearLayout llWtfk;
    public final TextView tvSccd;

    private VrMorePopuwindowCehuiBinding(LinearLayout rootView, ImageView ivSc, LinearLayout llDzlq, LinearLayout llFxym, LinearLayout llSccd, LinearLayout llWtfk, TextView tvSccd) {
        this.rootView = rootView;
        this.ivSc = ivSc;
        this.llDzlq = llDzlq;
        this.llFxym = llFxym;
        this.llSccd = llSccd;
        this.llWtfk = llWtfk;
        this.tvSccd = tvSccd;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VrMorePopuwindowCehuiBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container to create layout params from, so the
        // root's layout_* attributes are not applied until whoever adds the root supplies params.
        return inflate(inflater, null, false);
    }

    public static VrMorePopuwindowCehuiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached and added afterwards, so bind always receives the
        // layout's own root rather than the parent. The parent still supplies layout params. A
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.vr_more_popuwindow_cehui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VrMorePopuwindowCehuiBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null the nested checks
        // fall through with id naming the first missing view. For example, a missing ll_sccd gives
        // a message ending in id/ll_sccd, even if tv_sccd is also missing.
        int id = R.id.iv_sc;
        ImageView ivSc = (ImageView) rootView.findViewById(id);
        if (ivSc != null) {
            id = R.id.ll_dzlq;
            LinearLayout llDzlq = (LinearLayout) rootView.findViewById(id);
            if (llDzlq != null) {
                id = R.id.ll_fxym;
                LinearLayout llFxym = (LinearLayout) rootView.findViewById(id);
                if (llFxym != null) {
                    id = R.id.ll_sccd;
                    LinearLayout llSccd = (LinearLayout) rootView.findViewById(id);
                    if (llSccd != null) {
                        id = R.id.ll_wtfk;
                        LinearLayout llWtfk = (LinearLayout) rootView.findViewById(id);
                        if (llWtfk != null) {
                            id = R.id.tv_sccd;
                            TextView tvSccd = (TextView) rootView.findViewById(id);
                            if (tvSccd != null) {
                                // The root is cast only after every child is found, so a root that
                                // is not a LinearLayout throws ClassCastException here instead of
                                // the missing-view error.
                                return new VrMorePopuwindowCehuiBinding((LinearLayout) rootView, ivSc, llDzlq, llFxym, llSccd, llWtfk, tvSccd);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
