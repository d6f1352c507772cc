/*
 * Binds an inflated item_guonei_title layout to typed fields: its FrameLayout root and the
 * TextView tvCityTitle. Callers use inflate, which creates the views, or bind, which takes an
 * existing root; both return the same kind of binding.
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

public final class ItemGuoneiTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvCityTitle;

    private ItemGuoneiTitleBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvCityTitle) {
        this.rootView = rootView;
        this.tvCityTitle = tvCityTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root stays detached and gets no LayoutParams from a
     * container.
     */
    @NonNull
    public static ItemGuoneiTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGuoneiTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_guonei_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGuoneiTitleBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block leaves id set to the view that was missing, which the
        // lines after the block use to build the error.
        missingId: {
            id = R.id.tv_city_title;
            TextView tvCityTitle = rootView.findViewById(id);
            if (tvCityTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; a layout whose root is another type fails here with
            // ClassCastException.
            return new ItemGuoneiTitleBinding((FrameLayout) rootView, tvCityTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
