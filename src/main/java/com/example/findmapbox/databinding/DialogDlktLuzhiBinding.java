/*
 * Binds the dialog_dlkt_luzhi layout, exposing its LinearLayout root twice, as rootView and as
 * constraintRoot, together with the child llOpen. There is a single required child, so bind checks
 * that one id directly instead of using a labeled block.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/** Binding enlace do layout dialog_dlkt_luzhi.xml (R.layout.dialog_dlkt_luzhi). */
public final class DialogDlktLuzhiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Never looked up by id: bind assigns the root itself here, so this field and getRoot() return
     * the same object.
     */
    @NonNull
    public final LinearLayout constraintRoot;

    @NonNull
    public final LinearLayout llOpen;

    private DialogDlktLuzhiBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout constraintRoot, @NonNull LinearLayout llOpen) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.llOpen = llOpen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDlktLuzhiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDlktLuzhiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps root as the inflated LinearLayout. A
        // true attachToParent with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_dlkt_luzhi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDlktLuzhiBinding bind(@NonNull View rootView) {
        // Casting first means a root that is not a LinearLayout fails with ClassCastException
        // before ll_open is searched.
        LinearLayout constraintRoot = (LinearLayout) rootView;

        int id = R.id.ll_open;
        LinearLayout llOpen = (LinearLayout) rootView.findViewById(id);
        // With only one lookup, the reported id is always ll_open, given as its full
        // package:id/ll_open resource name.
        if (llOpen == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogDlktLuzhiBinding((LinearLayout) rootView, constraintRoot, llOpen);
    }
}
