/*
 * Holds typed references to the views of the vr_setting_dialog layout: a ConstraintLayout root, an
 * ImageView, a FrameLayout, a LinearLayout and four SwitchCompat views. inflate creates the tree
 * and passes it to bind. bind resolves every child by ID and returns an immutable holder, or
 * throws an exception naming the first missing ID. The root is reachable both through getRoot and
 * through constraintRoot.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class VrSettingDialogBinding implements ViewBinding {
    /**
     * This is the same object as rootView, because bind passes the cast root into both constructor
     * parameters.
     */
    public final ConstraintLayout constraintRoot;
    public final ImageView ivClose;
    public final FrameLayout ivShezhiHide;
    public final LinearLayout llContent;
    private final ConstraintLayout rootView;
    public final SwitchCompat vrDimianSwitch;
    public final SwitchCompat vrGwSwitch;
    public final SwitchCompat vrKongzhongSwitch;
    public final SwitchCompat vrMingSwitch;

    private VrSettingDialogBinding(ConstraintLayout rootView, ConstraintLayout constraintRoot, ImageView ivClose, FrameLayout ivShezhiHide, LinearLayout llContent, SwitchCompat vrDimianSwitch, SwitchCompat vrGwSwitch, SwitchCompat vrKongzhongSwitch, SwitchCompat vrMingSwitch) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.ivClose = ivClose;
        this.ivShezhiHide = ivShezhiHide;
        this.llContent = llContent;
        this.vrDimianSwitch = vrDimianSwitch;
        this.vrGwSwitch = vrGwSwitch;
        this.vrKongzhongSwitch = vrKongzhongSwitch;
        this.vrMingSwitch = vrMingSwitch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VrSettingDialogBinding inflate(LayoutInflater inflater) {
        // Inflating without a parent drops the root's layout params from the XML, so whoever adds
        // the returned root must supply them.
        return inflate(inflater, null, false);
    }

    public static VrSettingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so that bind gets the layout root itself. With
        // attachToParent true, it is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.vr_setting_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VrSettingDialogBinding bind(View rootView) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // Lookups run in a fixed order, and each one stores its ID first. For example, if
        // vr_gw_switch is absent, id still holds R.id.vr_gw_switch when control leaves the
        // nesting, so the message names it even if later switches are missing too.
        int id = R.id.iv_close;
        ImageView ivClose = (ImageView) rootView.findViewById(id);
        if (ivClose != null) {
            id = R.id.iv_shezhi_hide;
            FrameLayout ivShezhiHide = (FrameLayout) rootView.findViewById(id);
            if (ivShezhiHide != null) {
                id = R.id.ll_content;
                LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
                if (llContent != null) {
                    id = R.id.vr_dimian_switch;
                    // findViewById searches the root and its descendants. A view that has this ID
                    // but a different class throws ClassCastException at the cast, not the
                    // missing-view error.
                    SwitchCompat vrDimianSwitch = (SwitchCompat) rootView.findViewById(id);
                    if (vrDimianSwitch != null) {
                        id = R.id.vr_gw_switch;
                        SwitchCompat vrGwSwitch = (SwitchCompat) rootView.findViewById(id);
                        if (vrGwSwitch != null) {
                            id = R.id.vr_kongzhong_switch;
                            SwitchCompat vrKongzhongSwitch = (SwitchCompat) rootView.findViewById(id);
                            if (vrKongzhongSwitch != null) {
                                id = R.id.vr_ming_switch;
                                SwitchCompat vrMingSwitch = (SwitchCompat) rootView.findViewById(id);
                                if (vrMingSwitch != null) {
                                    return new VrSettingDialogBinding(constraintLayout, constraintLayout, ivClose, ivShezhiHide, llContent, vrDimianSwitch, vrGwSwitch, vrKongzhongSwitch, vrMingSwitch);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
