/*
 * Holds typed references to the xzqy_sx_dialog layout: a ConstraintLayout root, a RecyclerView, a
 * LinearLayout and six TextViews. Either inflate overload builds the tree and hands it to bind.
 * bind resolves each child in a fixed order and returns an immutable holder. If any child is
 * absent, it throws a NullPointerException naming the first missing ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class XzqySxDialogBinding implements ViewBinding {
    /**
     * This is the same object as rootView; both are set from the single cast root in bind.
     */
    public final ConstraintLayout constraintRoot;
    public final RecyclerView listXzqy;
    public final LinearLayout llContent;
    private final ConstraintLayout rootView;
    public final TextView tvClear;
    public final TextView tvOk;
    public final TextView tvSelectGuo;
    public final TextView tvSelectQu;
    public final TextView tvSelectShen;
    public final TextView tvSelectShi;

    private XzqySxDialogBinding(ConstraintLayout rootView, ConstraintLayout constraintRoot, RecyclerView listXzqy, LinearLayout llContent, TextView tvClear, TextView tvOk, TextView tvSelectGuo, TextView tvSelectQu, TextView tvSelectShen, TextView tvSelectShi) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.listXzqy = listXzqy;
        this.llContent = llContent;
        this.tvClear = tvClear;
        this.tvOk = tvOk;
        this.tvSelectGuo = tvSelectGuo;
        this.tvSelectQu = tvSelectQu;
        this.tvSelectShen = tvSelectShen;
        this.tvSelectShi = tvSelectShi;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static XzqySxDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied, so the caller must
        // provide params when adding it.
        return inflate(inflater, null, false);
    }

    public static XzqySxDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached and added manually, so bind receives the layout root. A
        // null parent combined with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.xzqy_sx_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static XzqySxDialogBinding bind(View rootView) {
        // The root is cast before any lookup, so a wrong root type throws ClassCastException
        // before any child is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // The lookup order is list_xzqy, ll_content, tv_clear, tv_ok, then the four tv_select
        // views, and each ID is stored before its lookup. If tv_select_qu and tv_select_shi are
        // both missing, the message names tv_select_qu, because it is checked first.
        int id = R.id.list_xzqy;
        // bind sets no adapter or layout manager on this RecyclerView; anything beyond its XML
        // attributes is the caller's job.
        RecyclerView listXzqy = (RecyclerView) rootView.findViewById(id);
        if (listXzqy != null) {
            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
            if (llContent != null) {
                id = R.id.tv_clear;
                TextView tvClear = (TextView) rootView.findViewById(id);
                if (tvClear != null) {
                    id = R.id.tv_ok;
                    TextView tvOk = (TextView) rootView.findViewById(id);
                    if (tvOk != null) {
                        id = R.id.tv_select_guo;
                        TextView tvSelectGuo = (TextView) rootView.findViewById(id);
                        if (tvSelectGuo != null) {
                            id = R.id.tv_select_qu;
                            TextView tvSelectQu = (TextView) rootView.findViewById(id);
                            if (tvSelectQu != null) {
                                id = R.id.tv_select_shen;
                                TextView tvSelectShen = (TextView) rootView.findViewById(id);
                                if (tvSelectShen != null) {
                                    id = R.id.tv_select_shi;
                                    TextView tvSelectShi = (TextView) rootView.findViewById(id);
                                    if (tvSelectShi != null) {
                                        return new XzqySxDialogBinding(constraintLayout, constraintLayout, listXzqy, llContent, tvClear, tvOk, tvSelectGuo, tvSelectQu, tvSelectShen, tvSelectShi);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the stored ID as package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
