/*
 * Wraps an inflated item_import_luopan layout with a LinearLayout root and exposes no child views.
 * The binding only gives typed access to that root through getRoot.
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

public final class ItemImportLuopanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemImportLuopanBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImportLuopanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImportLuopanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, addView attaches the root right after.
        View root = inflater.inflate(R.layout.item_import_luopan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImportLuopanBinding bind(@NonNull View rootView) {
        // Without child lookups, the only check is on the root. A null root throws
        // NullPointerException with the message rootView, and a root that is not a LinearLayout
        // fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemImportLuopanBinding((LinearLayout) rootView);
    }
}
