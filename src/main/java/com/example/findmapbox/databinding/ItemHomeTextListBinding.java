/*
 * Binds an inflated item_home_text_list layout, a LinearLayout root holding the TextView tvYear,
 * so callers can set that text without searching the tree. Callers create the binding through
 * inflate or bind, and both return it with every field set.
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

public final class ItemHomeTextListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvYear;

    private ItemHomeTextListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvYear) {
        this.rootView = rootView;
        this.tvYear = tvYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching; the root is left for the caller to place.
     */
    @NonNull
    public static ItemHomeTextListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeTextListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_text_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeTextListBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its value survives the break and can name the
        // missing view in the exception.
        int id;
        missingId: {
            id = R.id.tv_year;
            TextView tvYear = rootView.findViewById(id);
            if (tvYear == null) {
                break missingId;
            }

            // Reached only once tvYear has been found. The root must be a LinearLayout, or the
            // cast throws ClassCastException.
            return new ItemHomeTextListBinding((LinearLayout) rootView, tvYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
