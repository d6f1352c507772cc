/*
 * Binds the item_feishou_order layout, a LinearLayout root with six TextViews: tv_address,
 * tv_goto, tv_jingdu, tv_name, tv_status and tv_weidu. inflate loads the layout, optionally
 * attaches it, and passes the root to bind. bind looks the six ids up in that order and throws a
 * NullPointerException naming the first one absent, so every field of a built instance is
 * non-null.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemFeishouOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvGoto;

    @NonNull
    public final TextView tvJingdu;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvWeidu;

    /**
     * Private: instances come only from bind, which has already verified all six views.
     */
    private ItemFeishouOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress,
            @NonNull TextView tvGoto, @NonNull TextView tvJingdu, @NonNull TextView tvName,
            @NonNull TextView tvStatus, @NonNull TextView tvWeidu) {
        this.rootView = rootView;
        this.tvAddress = tvAddress;
        this.tvGoto = tvGoto;
        this.tvJingdu = tvJingdu;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvWeidu = tvWeidu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeishouOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeishouOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root matching layout params.
        // addView then needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_feishou_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeishouOrderBinding bind(@NonNull View rootView) {
        // id trails the lookups. With tv_address, tv_goto and tv_jingdu present but tv_name
        // missing, the checks stop with id equal to R.id.tv_name, and that name goes into the
        // message.
        int id = R.id.tv_address;
        TextView tvAddress = rootView.findViewById(id);
        if (tvAddress != null) {
            id = R.id.tv_goto;
            TextView tvGoto = rootView.findViewById(id);
            if (tvGoto != null) {
                id = R.id.tv_jingdu;
                TextView tvJingdu = rootView.findViewById(id);
                if (tvJingdu != null) {
                    id = R.id.tv_name;
                    TextView tvName = rootView.findViewById(id);
                    if (tvName != null) {
                        id = R.id.tv_status;
                        TextView tvStatus = rootView.findViewById(id);
                        if (tvStatus != null) {
                            id = R.id.tv_weidu;
                            TextView tvWeidu = rootView.findViewById(id);
                            if (tvWeidu != null) {
                                // The root is cast to LinearLayout only after all six lookups
                                // pass, so a missing view is reported before a wrong root type.
                                return new ItemFeishouOrderBinding((LinearLayout) rootView,
                                        tvAddress, tvGoto, tvJingdu, tvName, tvStatus, tvWeidu);
                            }
                        }
                    }
                }
            }
        }
        // Only ids from the chain above can reach here, and each carries the resource name of the
        // first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
