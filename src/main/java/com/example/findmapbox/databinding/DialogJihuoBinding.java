/*
 * Binds the dialog_jihuo layout, whose root is a LinearLayout, to typed fields for a Button, two
 * EditTexts, an ImageView, a nested LinearLayout and two TextViews. The inflate overloads build
 * the tree and pass it to bind. bind looks up all seven children by ID in a fixed order and stops
 * at the first missing one with a NullPointerException that names it. A binding is returned only
 * when every child was found, so none of its fields is null.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogJihuoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClose;

    /**
     * etvCode and etvYqm are both EditText fields, each read from its own view. bind fails on
     * whichever of etv_code or etv_yqm it reaches first without a match.
     */
    @NonNull
    public final EditText etvCode;

    @NonNull
    public final EditText etvYqm;

    @NonNull
    public final ImageView ivOpenVip;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvJhmjh;

    @NonNull
    public final TextView tvYjyq;

    private DialogJihuoBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
            @NonNull EditText etvCode, @NonNull EditText etvYqm, @NonNull ImageView ivOpenVip,
            @NonNull LinearLayout llContent, @NonNull TextView tvJhmjh, @NonNull TextView tvYjyq) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.etvCode = etvCode;
        this.etvYqm = etvYqm;
        this.ivOpenVip = ivOpenVip;
        this.llContent = llContent;
        this.tvJhmjh = tvJhmjh;
        this.tvYjyq = tvYjyq;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogJihuoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogJihuoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for the root's LayoutParams. The attachment is left to the
        // addView below, which runs only when attachToParent is true and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_jihuo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogJihuoBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        // id is updated before each lookup, so once control leaves this block, id names the lookup
        // that returned null.
        missingId: {
            id = R.id.btn_close;
            Button btnClose = (Button) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.etv_code;
            EditText etvCode = (EditText) rootView.findViewById(id);
            if (etvCode == null) {
                break missingId;
            }

            id = R.id.etv_yqm;
            EditText etvYqm = (EditText) rootView.findViewById(id);
            if (etvYqm == null) {
                break missingId;
            }

            id = R.id.iv_open_vip;
            ImageView ivOpenVip = (ImageView) rootView.findViewById(id);
            if (ivOpenVip == null) {
                break missingId;
            }

            // ll_content is also used as an ID in other layouts. findViewById looks only within
            // this root's tree, so it returns this dialog's view.
            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_jhmjh;
            TextView tvJhmjh = (TextView) rootView.findViewById(id);
            if (tvJhmjh == null) {
                break missingId;
            }

            id = R.id.tv_yjyq;
            TextView tvYjyq = (TextView) rootView.findViewById(id);
            if (tvYjyq == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root. Any other type throws ClassCastException
            // after all seven children were found.
            return new DialogJihuoBinding((LinearLayout) rootView, btnClose, etvCode, etvYqm,
                    ivOpenVip, llContent, tvJhmjh, tvYjyq);
        }
        // The missing ID is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
