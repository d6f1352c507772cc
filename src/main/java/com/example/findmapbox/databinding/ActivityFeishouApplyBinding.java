/*
 * Holds typed references to the views of the activity_feishou_apply layout, so callers reach them
 * as fields instead of looking them up by ID. Either inflate overload creates the layout and hands
 * its root to bind. bind finds each required child in a fixed order, casts the root to
 * ConstraintLayout and passes everything to the private constructor. Every field is final and
 * points into the single tree returned by getRoot, so a binding refers only to the tree it was
 * built from.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityFeishouApplyBinding implements ViewBinding {
    /**
     * Top of the bound hierarchy; kept private so that only getRoot exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final EditText etvAge;

    @NonNull
    public final EditText etvCynx;

    @NonNull
    public final EditText etvName;

    @NonNull
    public final EditText etvPhone;

    @NonNull
    public final EditText etvWechat;

    @NonNull
    public final FrameLayout frTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFssq;

    @NonNull
    public final ImageView ivNan;

    @NonNull
    public final ImageView ivNv;

    @NonNull
    public final LinearLayout llNan;

    @NonNull
    public final LinearLayout llNv;

    /**
     * Same object as rootView: bind fills it by casting the root rather than by an ID lookup, so
     * it can never be reported as missing.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvCynx;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvWechat;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so the NonNull
     * annotations hold for each field.
     */
    private ActivityFeishouApplyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpload,
            @NonNull EditText etvAge, @NonNull EditText etvCynx, @NonNull EditText etvName,
            @NonNull EditText etvPhone, @NonNull EditText etvWechat, @NonNull FrameLayout frTop,
            @NonNull ImageView ivBack, @NonNull ImageView ivFssq, @NonNull ImageView ivNan,
            @NonNull ImageView ivNv, @NonNull LinearLayout llNan, @NonNull LinearLayout llNv,
            @NonNull ConstraintLayout root, @NonNull TextView tvAge, @NonNull TextView tvCynx,
            @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvSex,
            @NonNull TextView tvWechat) {
        this.rootView = rootView;
        this.btnUpload = btnUpload;
        this.etvAge = etvAge;
        this.etvCynx = etvCynx;
        this.etvName = etvName;
        this.etvPhone = etvPhone;
        this.etvWechat = etvWechat;
        this.frTop = frTop;
        this.ivBack = ivBack;
        this.ivFssq = ivFssq;
        this.ivNan = ivNan;
        this.ivNv = ivNv;
        this.llNan = llNan;
        this.llNv = llNv;
        this.root = root;
        this.tvAge = tvAge;
        this.tvCynx = tvCynx;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvSex = tvSex;
        this.tvWechat = tvWechat;
    }

    /**
     * Returns, unchanged, the view that inflate produced or that was given to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeishouApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container and the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeishouApplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, because inflate with attach set to true returns the
        // parent rather than the new root, and bind would then search the wrong view. Attaching
        // happens afterwards by addView, so a true attachToParent with a null parent ends in
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_feishou_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeishouApplyBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // came back null.
        int id;
        // Each failed lookup breaks out of this labelled block to the error code below; reaching
        // the return inside means every required view was found.
        missingId: {
            id = R.id.btn_upload;
            Button btnUpload = rootView.findViewById(id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.etv_age;
            EditText etvAge = rootView.findViewById(id);
            if (etvAge == null) {
                break missingId;
            }

            id = R.id.etv_cynx;
            EditText etvCynx = rootView.findViewById(id);
            if (etvCynx == null) {
                break missingId;
            }

            id = R.id.etv_name;
            EditText etvName = rootView.findViewById(id);
            if (etvName == null) {
                break missingId;
            }

            id = R.id.etv_phone;
            EditText etvPhone = rootView.findViewById(id);
            if (etvPhone == null) {
                break missingId;
            }

            id = R.id.etv_wechat;
            EditText etvWechat = rootView.findViewById(id);
            if (etvWechat == null) {
                break missingId;
            }

            id = R.id.fr_top;
            FrameLayout frTop = rootView.findViewById(id);
            if (frTop == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_fssq;
            ImageView ivFssq = rootView.findViewById(id);
            if (ivFssq == null) {
                break missingId;
            }

            id = R.id.iv_nan;
            ImageView ivNan = rootView.findViewById(id);
            if (ivNan == null) {
                break missingId;
            }

            id = R.id.iv_nv;
            ImageView ivNv = rootView.findViewById(id);
            if (ivNv == null) {
                break missingId;
            }

            id = R.id.ll_nan;
            LinearLayout llNan = rootView.findViewById(id);
            if (llNan == null) {
                break missingId;
            }

            id = R.id.ll_nv;
            LinearLayout llNv = rootView.findViewById(id);
            if (llNv == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A layout whose top element is not a
            // ConstraintLayout fails here with ClassCastException, before tv_age and the later
            // views are checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tv_age;
            TextView tvAge = rootView.findViewById(id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_cynx;
            TextView tvCynx = rootView.findViewById(id);
            if (tvCynx == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_sex;
            TextView tvSex = rootView.findViewById(id);
            if (tvSex == null) {
                break missingId;
            }

            id = R.id.tv_wechat;
            TextView tvWechat = rootView.findViewById(id);
            if (tvWechat == null) {
                break missingId;
            }

            return new ActivityFeishouApplyBinding((ConstraintLayout) rootView, btnUpload, etvAge,
                    etvCynx, etvName, etvPhone, etvWechat, frTop, ivBack, ivFssq, ivNan, ivNv, llNan,
                    llNv, root, tvAge, tvCynx, tvName, tvPhone, tvSex, tvWechat);
        }
        // Worked case: if every view through tv_phone is found but tv_sex is absent, id still
        // holds R.id.tv_sex and the message ends with its full resource name in package:id/tv_sex
        // form. Only the first missing view in lookup order is reported, even when several are
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
