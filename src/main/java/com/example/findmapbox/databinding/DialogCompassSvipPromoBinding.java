/*
 * Holds typed references to the thirteen child views of the dialog_compass_svip_promo layout and
 * to its FrameLayout root. Both inflate overloads end in bind, which can also be called on a tree
 * that is already inflated. bind looks up each id under the root and calls the private constructor
 * only after every lookup has succeeded. So a finished instance never holds a null view, and
 * because its fields are final the references never change after binding.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/** Binding enlace do layout dialog_compass_svip_promo.xml (R.layout.dialog_compass_svip_promo). */
public final class DialogCompassSvipPromoBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same view that bind received, cast
     * to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView compassSvipBadge;

    @NonNull
    public final ImageButton compassSvipClose;

    @NonNull
    public final LinearLayout compassSvipContent;

    @NonNull
    public final TextView compassSvipLayerBenefit;

    @NonNull
    public final TextView compassSvipPrice;

    @NonNull
    public final ScrollView compassSvipScroll;

    @NonNull
    public final TextView compassSvipTitle;

    @NonNull
    public final TextView compassSvipTrial;

    @NonNull
    public final TextView compassSvipTrialHint;

    @NonNull
    public final TextView compassSvipUnlock;

    @NonNull
    public final VideoView compassSvipVideo;

    @NonNull
    public final FrameLayout compassSvipVideoFrame;

    @NonNull
    public final ImageView compassSvipVideoPoster;

    private DialogCompassSvipPromoBinding(@NonNull FrameLayout rootView,
            @NonNull TextView compassSvipBadge, @NonNull ImageButton compassSvipClose,
            @NonNull LinearLayout compassSvipContent, @NonNull TextView compassSvipLayerBenefit,
            @NonNull TextView compassSvipPrice, @NonNull ScrollView compassSvipScroll,
            @NonNull TextView compassSvipTitle, @NonNull TextView compassSvipTrial,
            @NonNull TextView compassSvipTrialHint, @NonNull TextView compassSvipUnlock,
            @NonNull VideoView compassSvipVideo, @NonNull FrameLayout compassSvipVideoFrame,
            @NonNull ImageView compassSvipVideoPoster) {
        this.rootView = rootView;
        this.compassSvipBadge = compassSvipBadge;
        this.compassSvipClose = compassSvipClose;
        this.compassSvipContent = compassSvipContent;
        this.compassSvipLayerBenefit = compassSvipLayerBenefit;
        this.compassSvipPrice = compassSvipPrice;
        this.compassSvipScroll = compassSvipScroll;
        this.compassSvipTitle = compassSvipTitle;
        this.compassSvipTrial = compassSvipTrial;
        this.compassSvipTrialHint = compassSvipTrialHint;
        this.compassSvipUnlock = compassSvipUnlock;
        this.compassSvipVideo = compassSvipVideo;
        this.compassSvipVideoFrame = compassSvipVideoFrame;
        this.compassSvipVideoPoster = compassSvipVideoPoster;
    }

    /**
     * Declares the narrower FrameLayout return type instead of View, so callers can use
     * FrameLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Without a parent, the root's layout_ attributes
     * are not turned into layout params, so whoever later adds the view must supply them.
     */
    @NonNull
    public static DialogCompassSvipPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params, because inflation always passes false
     * for attaching. If attachToParent is true, parent must be non-null, otherwise parent.addView
     * throws a NullPointerException before bind runs.
     */
    @NonNull
    public static DialogCompassSvipPromoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand instead of passing true keeps root as the inflated FrameLayout. With
        // true, LayoutInflater would return the parent, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.dialog_compass_svip_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already added to the parent at this point, so if a required view is missing,
        // bind throws after the attachment has happened.
        return bind(root);
    }

    /**
     * Resolves the views in a fixed order: badge, close, content, layer benefit, price, scroll,
     * title, trial, trial hint, unlock, video, video frame, poster. findViewById also tests
     * rootView itself, not just its descendants.
     */
    @NonNull
    public static DialogCompassSvipPromoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works as a forward jump. The first null lookup breaks out with id
        // still holding that view's resource id, and none of the later ids are looked up.
        missingId: {
            id = R.id.compass_svip_badge;
            // Each cast assumes the layout declares a view of matching class under this id. A view
            // of another class throws ClassCastException here rather than reporting a missing id.
            TextView compassSvipBadge = (TextView) rootView.findViewById(id);
            if (compassSvipBadge == null) {
                break missingId;
            }

            id = R.id.compass_svip_close;
            ImageButton compassSvipClose = (ImageButton) rootView.findViewById(id);
            if (compassSvipClose == null) {
                break missingId;
            }

            id = R.id.compass_svip_content;
            LinearLayout compassSvipContent = (LinearLayout) rootView.findViewById(id);
            if (compassSvipContent == null) {
                break missingId;
            }

            id = R.id.compass_svip_layer_benefit;
            TextView compassSvipLayerBenefit = (TextView) rootView.findViewById(id);
            if (compassSvipLayerBenefit == null) {
                break missingId;
            }

            id = R.id.compass_svip_price;
            TextView compassSvipPrice = (TextView) rootView.findViewById(id);
            if (compassSvipPrice == null) {
                break missingId;
            }

            id = R.id.compass_svip_scroll;
            ScrollView compassSvipScroll = (ScrollView) rootView.findViewById(id);
            if (compassSvipScroll == null) {
                break missingId;
            }

            id = R.id.compass_svip_title;
            TextView compassSvipTitle = (TextView) rootView.findViewById(id);
            if (compassSvipTitle == null) {
                break missingId;
            }

            id = R.id.compass_svip_trial;
            TextView compassSvipTrial = (TextView) rootView.findViewById(id);
            if (compassSvipTrial == null) {
                break missingId;
            }

            id = R.id.compass_svip_trial_hint;
            TextView compassSvipTrialHint = (TextView) rootView.findViewById(id);
            if (compassSvipTrialHint == null) {
                break missingId;
            }

            id = R.id.compass_svip_unlock;
            TextView compassSvipUnlock = (TextView) rootView.findViewById(id);
            if (compassSvipUnlock == null) {
                break missingId;
            }

            id = R.id.compass_svip_video;
            VideoView compassSvipVideo = (VideoView) rootView.findViewById(id);
            if (compassSvipVideo == null) {
                break missingId;
            }

            id = R.id.compass_svip_video_frame;
            FrameLayout compassSvipVideoFrame = (FrameLayout) rootView.findViewById(id);
            if (compassSvipVideoFrame == null) {
                break missingId;
            }

            id = R.id.compass_svip_video_poster;
            ImageView compassSvipVideoPoster = (ImageView) rootView.findViewById(id);
            if (compassSvipVideoPoster == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view. The cast of the root throws
            // ClassCastException if the tree's root is not a FrameLayout.
            return new DialogCompassSvipPromoBinding((FrameLayout) rootView, compassSvipBadge,
                    compassSvipClose, compassSvipContent, compassSvipLayerBenefit, compassSvipPrice,
                    compassSvipScroll, compassSvipTitle, compassSvipTrial, compassSvipTrialHint,
                    compassSvipUnlock, compassSvipVideo, compassSvipVideoFrame,
                    compassSvipVideoPoster);
        }
        // Example: if the badge is found but the close button is not, id is
        // R.id.compass_svip_close. getResourceName then returns the qualified package:type/entry
        // form ending in id/compass_svip_close.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name rather than the raw integer, so the absent view
        // can be located in the layout XML.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
