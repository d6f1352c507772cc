/*
 * Binds the activity_finace_pic layout, exposing a top frame, five images, several LinearLayout
 * and FrameLayout containers, a nested ConstraintLayout and two text views. The inflate overloads
 * create the layout and delegate to bind. bind searches the root for each of the fifteen children
 * in a fixed order and passes them, with the root, to the private constructor. If any lookup
 * returns null, bind stops at that child and throws NullPointerException naming its resource ID;
 * the root itself must be a ConstraintLayout.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityFinacePicBinding implements ViewBinding {
    /**
     * Root of the tree that bind searched; only getRoot exposes it, and this binding keeps no
     * public alias field for it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivCode;

    @NonNull
    public final ImageView ivLast;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final LinearLayout llCode;

    /**
     * Its type is ConstraintLayout, found by ID like the other children; it is a child of the
     * root, not the root.
     */
    @NonNull
    public final ConstraintLayout llCodeContent;

    @NonNull
    public final FrameLayout llContent;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llShare1;

    @NonNull
    public final LinearLayout llShare2;

    @NonNull
    public final LinearLayout llShare3;

    @NonNull
    public final TextView tvBottomContent;

    @NonNull
    public final TextView tvContent;

    /**
     * Reached only from bind, with every argument already checked for null.
     */
    private ActivityFinacePicBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull ImageView ivCard,
            @NonNull ImageView ivCode, @NonNull ImageView ivLast, @NonNull ImageView ivNext,
            @NonNull LinearLayout llCode, @NonNull ConstraintLayout llCodeContent,
            @NonNull FrameLayout llContent, @NonNull LinearLayout llShare,
            @NonNull LinearLayout llShare1, @NonNull LinearLayout llShare2,
            @NonNull LinearLayout llShare3, @NonNull TextView tvBottomContent,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.frTop = frTop;
        this.ivBack = ivBack;
        this.ivCard = ivCard;
        this.ivCode = ivCode;
        this.ivLast = ivLast;
        this.ivNext = ivNext;
        this.llCode = llCode;
        this.llCodeContent = llCodeContent;
        this.llContent = llContent;
        this.llShare = llShare;
        this.llShare1 = llShare1;
        this.llShare2 = llShare2;
        this.llShare3 = llShare3;
        this.tvBottomContent = tvBottomContent;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFinacePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFinacePicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate returns the inflated root, not the parent, and bind
        // searches that tree. addView attaches it afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_finace_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFinacePicBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup for the error message after a break.
        int id;
        missingId: {
            id = R.id.fr_top;
            FrameLayout frTop = rootView.findViewById(id);
            if (frTop == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_card;
            ImageView ivCard = rootView.findViewById(id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.iv_code;
            ImageView ivCode = rootView.findViewById(id);
            if (ivCode == null) {
                break missingId;
            }

            id = R.id.iv_last;
            ImageView ivLast = rootView.findViewById(id);
            if (ivLast == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = rootView.findViewById(id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.ll_code;
            LinearLayout llCode = rootView.findViewById(id);
            if (llCode == null) {
                break missingId;
            }

            id = R.id.ll_code_content;
            // findViewById infers its type from the variable. If the element with this ID is not a
            // ConstraintLayout, the assignment throws ClassCastException instead of the
            // missing-view error.
            ConstraintLayout llCodeContent = rootView.findViewById(id);
            if (llCodeContent == null) {
                break missingId;
            }

            id = R.id.ll_content;
            FrameLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = rootView.findViewById(id);
            if (llShare == null) {
                break missingId;
            }

            // The numbered share containers are checked after ll_share and in order; if ll_share1
            // and ll_share3 were both absent, only ll_share1 would be named.
            id = R.id.ll_share1;
            LinearLayout llShare1 = rootView.findViewById(id);
            if (llShare1 == null) {
                break missingId;
            }

            id = R.id.ll_share2;
            LinearLayout llShare2 = rootView.findViewById(id);
            if (llShare2 == null) {
                break missingId;
            }

            id = R.id.ll_share3;
            LinearLayout llShare3 = rootView.findViewById(id);
            if (llShare3 == null) {
                break missingId;
            }

            id = R.id.tv_bottom_content;
            TextView tvBottomContent = rootView.findViewById(id);
            if (tvBottomContent == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // The root is cast only here, after all fifteen lookups, so a missing child is always
            // reported before a root of the wrong type.
            return new ActivityFinacePicBinding((ConstraintLayout) rootView, frTop, ivBack, ivCard,
                    ivCode, ivLast, ivNext, llCode, llCodeContent, llContent, llShare, llShare1,
                    llShare2, llShare3, tvBottomContent, tvContent);
        }
        // Builds the message from the full resource name, for example package:id/tv_content when
        // only tv_content is absent. getResourceName throws Resources.NotFoundException instead if
        // the view's resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
