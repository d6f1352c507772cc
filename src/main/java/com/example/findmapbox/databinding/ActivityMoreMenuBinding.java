/*
 * Gives typed, non-null access to the views of the activity_more_menu layout. inflate creates the
 * tree from the resource and may add it to a parent, bind resolves each required id beneath the
 * root, and the private constructor stores the results. A missing id stops bind with an exception
 * naming the resource, so an instance always holds every view listed here. Unlike
 * ActivityMoreBinding, it has no public field for the root, which is reachable only through
 * getRoot.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * All fields are final and assigned once, so a binding reflects the view tree as it was at bind
 * time and never swaps views.
 */
public final class ActivityMoreMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button bianji;

    @NonNull
    public final FrameLayout frTop;

    @NonNull
    public final LinearLayout homeDisplayCard;

    @NonNull
    public final TextView iconSizeLarge;

    @NonNull
    public final TextView iconSizeMedium;

    @NonNull
    public final LinearLayout iconSizePicker;

    @NonNull
    public final TextView iconSizeSmall;

    @NonNull
    public final LinearLayout iconStyleClassic;

    @NonNull
    public final LinearLayout iconStyleLight;

    @NonNull
    public final LinearLayout iconStylePicker;

    @NonNull
    public final LinearLayout iconStyleSection;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView listConfig;

    @NonNull
    public final RecyclerView myMenuList;

    @NonNull
    public final LinearLayout quickToolsCard;

    @NonNull
    public final RecyclerView redMenuList;

    /**
     * Typed as LinearLayout, so the view with id tv_more_config must be a LinearLayout or a
     * subclass; otherwise bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout tvMoreConfig;

    @NonNull
    public final TextView tvMy;

    /**
     * bind passes the views positionally in this order. Keep the field declarations, this
     * parameter list and the call in bind in step when views are added or removed.
     */
    private ActivityMoreMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Button bianji,
            @NonNull FrameLayout frTop, @NonNull LinearLayout homeDisplayCard,
            @NonNull TextView iconSizeLarge, @NonNull TextView iconSizeMedium,
            @NonNull LinearLayout iconSizePicker, @NonNull TextView iconSizeSmall,
            @NonNull LinearLayout iconStyleClassic, @NonNull LinearLayout iconStyleLight,
            @NonNull LinearLayout iconStylePicker, @NonNull LinearLayout iconStyleSection,
            @NonNull ImageView ivBack, @NonNull RecyclerView listConfig,
            @NonNull RecyclerView myMenuList, @NonNull LinearLayout quickToolsCard,
            @NonNull RecyclerView redMenuList, @NonNull LinearLayout tvMoreConfig,
            @NonNull TextView tvMy) {
        this.rootView = rootView;
        this.bianji = bianji;
        this.frTop = frTop;
        this.homeDisplayCard = homeDisplayCard;
        this.iconSizeLarge = iconSizeLarge;
        this.iconSizeMedium = iconSizeMedium;
        this.iconSizePicker = iconSizePicker;
        this.iconSizeSmall = iconSizeSmall;
        this.iconStyleClassic = iconStyleClassic;
        this.iconStyleLight = iconStyleLight;
        this.iconStylePicker = iconStylePicker;
        this.iconStyleSection = iconStyleSection;
        this.ivBack = ivBack;
        this.listConfig = listConfig;
        this.myMenuList = myMenuList;
        this.quickToolsCard = quickToolsCard;
        this.redMenuList = redMenuList;
        this.tvMoreConfig = tvMoreConfig;
        this.tvMy = tvMy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attachment; the returned root carries no
     * parent-derived LayoutParams until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout's own root. A non-null
        // parent is used only to build matching LayoutParams, and addView below attaches the view
        // when requested.
        View root = inflater.inflate(R.layout.activity_more_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups follow the order below, so if several ids are missing, only the first one in
     * this order appears in the exception. Each typed local is assigned from findViewById's
     * generic return, so a view of the wrong class fails with ClassCastException rather than being
     * skipped.
     */
    @NonNull
    public static ActivityMoreMenuBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its resource name.
        int id;
        // A break from any check jumps straight past this block with id still set to the id just
        // looked up. For example, if every view up to icon_size_picker resolves and
        // icon_size_small does not, id equals R.id.icon_size_small there.
        missingId: {
            id = R.id.bianji;
            Button bianji = rootView.findViewById(id);
            if (bianji == null) {
                break missingId;
            }

            id = R.id.fr_top;
            FrameLayout frTop = rootView.findViewById(id);
            if (frTop == null) {
                break missingId;
            }

            id = R.id.home_display_card;
            LinearLayout homeDisplayCard = rootView.findViewById(id);
            if (homeDisplayCard == null) {
                break missingId;
            }

            id = R.id.icon_size_large;
            TextView iconSizeLarge = rootView.findViewById(id);
            if (iconSizeLarge == null) {
                break missingId;
            }

            id = R.id.icon_size_medium;
            TextView iconSizeMedium = rootView.findViewById(id);
            if (iconSizeMedium == null) {
                break missingId;
            }

            id = R.id.icon_size_picker;
            LinearLayout iconSizePicker = rootView.findViewById(id);
            if (iconSizePicker == null) {
                break missingId;
            }

            id = R.id.icon_size_small;
            TextView iconSizeSmall = rootView.findViewById(id);
            if (iconSizeSmall == null) {
                break missingId;
            }

            id = R.id.icon_style_classic;
            LinearLayout iconStyleClassic = rootView.findViewById(id);
            if (iconStyleClassic == null) {
                break missingId;
            }

            id = R.id.icon_style_light;
            LinearLayout iconStyleLight = rootView.findViewById(id);
            if (iconStyleLight == null) {
                break missingId;
            }

            id = R.id.icon_style_picker;
            LinearLayout iconStylePicker = rootView.findViewById(id);
            if (iconStylePicker == null) {
                break missingId;
            }

            id = R.id.icon_style_section;
            LinearLayout iconStyleSection = rootView.findViewById(id);
            if (iconStyleSection == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.list_config;
            RecyclerView listConfig = rootView.findViewById(id);
            if (listConfig == null) {
                break missingId;
            }

            id = R.id.my_menu_list;
            RecyclerView myMenuList = rootView.findViewById(id);
            if (myMenuList == null) {
                break missingId;
            }

            id = R.id.quick_tools_card;
            LinearLayout quickToolsCard = rootView.findViewById(id);
            if (quickToolsCard == null) {
                break missingId;
            }

            id = R.id.red_menu_list;
            RecyclerView redMenuList = rootView.findViewById(id);
            if (redMenuList == null) {
                break missingId;
            }

            id = R.id.tv_more_config;
            LinearLayout tvMoreConfig = rootView.findViewById(id);
            if (tvMoreConfig == null) {
                break missingId;
            }

            id = R.id.tv_my;
            TextView tvMy = rootView.findViewById(id);
            if (tvMy == null) {
                break missingId;
            }

            // Reached only when no lookup returned null. rootView is cast to ConstraintLayout,
            // which throws ClassCastException if the layout's top element has another type.
            return new ActivityMoreMenuBinding((ConstraintLayout) rootView, bianji, frTop,
                    homeDisplayCard, iconSizeLarge, iconSizeMedium, iconSizePicker, iconSizeSmall,
                    iconStyleClassic, iconStyleLight, iconStylePicker, iconStyleSection, ivBack,
                    listConfig, myMenuList, quickToolsCard, redMenuList, tvMoreConfig, tvMy);
        }
        // Turns the failing numeric id into its resource name, so the NullPointerException message
        // identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
