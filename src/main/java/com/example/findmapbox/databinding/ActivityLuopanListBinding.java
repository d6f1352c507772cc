/*
 * Binds the activity_luopan_list layout, whose root is a ConstraintLayout, to typed fields.
 * inflate builds the tree and passes its root to bind, which checks four required child IDs in a
 * fixed order and returns a holder whose fields never change. The root is exposed twice: privately
 * through getRoot() and publicly as clCompassStyleSelect, because bind uses the root view itself
 * for that field instead of looking it up.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityLuopanListBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Same object as rootView. bind assigns it by casting the root, with no findViewById call and
     * no null check.
     */
    public final ConstraintLayout clCompassStyleSelect;

    public final FrameLayout frTop;

    public final ImageView ivBack;

    public final RecyclerView myStyleRv;

    public final View styleToolbarDivider;

    /**
     * Private, so only bind can create an instance, and only once every lookup has succeeded.
     */
    private ActivityLuopanListBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout clCompassStyleSelect,
                                        @NonNull FrameLayout frTop,
                                        @NonNull ImageView ivBack,
                                        @NonNull RecyclerView myStyleRv,
                                        @NonNull View styleToolbarDivider) {
        this.rootView = rootView;
        this.clCompassStyleSelect = clCompassStyleSelect;
        this.frTop = frTop;
        this.ivBack = ivBack;
        this.myStyleRv = myStyleRv;
        this.styleToolbarDivider = styleToolbarDivider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLuopanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLuopanListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Parent only supplies LayoutParams here; when attaching is requested it is done by
        // addView, so bind still gets the layout root. Passing attachToParent true with a null
        // parent fails in addView.
        View root = inflater.inflate(R.layout.activity_luopan_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLuopanListBinding bind(@NonNull View rootView) {
        int id;
        // The first failed lookup breaks out with its ID still held in id. The cast on the next
        // line runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child view is checked.
        missingId:
        {
            ConstraintLayout clCompassStyleSelect = (ConstraintLayout) rootView;

            id = R.id.fr_top;
            FrameLayout frTop = rootView.findViewById(id);
            if (frTop == null) break missingId;

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) break missingId;

            id = R.id.my_style_rv;
            RecyclerView myStyleRv = rootView.findViewById(id);
            if (myStyleRv == null) break missingId;

            id = R.id.style_toolbar_divider;
            View styleToolbarDivider = rootView.findViewById(id);
            if (styleToolbarDivider == null) break missingId;

            return new ActivityLuopanListBinding((ConstraintLayout) rootView,
                    clCompassStyleSelect, frTop, ivBack, myStyleRv, styleToolbarDivider);
        }

        // Turns the remembered ID into its resource name, such as the id/fr_top entry when frTop
        // was missing, and throws it as a NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
