/*
 * Holds the views of one inflated item_guonei_pro layout: a FrameLayout root and its TextView
 * tvName, found once so callers skip repeated tree searches. Both inflate overloads end in bind,
 * the one place where the lookup happens and the binding is built.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemGuoneiProBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvName;

    private ItemGuoneiProBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuoneiProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGuoneiProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams that fit it. Attaching
        // is left to the addView call below, and it happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_guonei_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGuoneiProBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemGuoneiProBinding((FrameLayout) rootView, tvName);
        }
        // Reached only when tvName was not found; getResourceName turns the numeric id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
