/*
 * Binds the dialog_image_view layout, whose root is a LinearLayout, to typed fields for a Button,
 * an ImageView and a TextView. The inflate overloads build the tree and pass it to bind, which
 * looks up btn_close, iv_content and tv_title in that order. It throws a NullPointerException
 * naming the first one absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogImageViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Must be a Button or a subclass. A different widget declared under btn_close fails the cast
     * in bind.
     */
    @NonNull
    public final Button btnClose;

    @NonNull
    public final ImageView ivContent;

    @NonNull
    public final TextView tvTitle;

    private DialogImageViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
            @NonNull ImageView ivContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivContent = ivContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so LayoutParams come from parent when one is given. The
        // addView below attaches the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageViewBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the first required view that is missing.
        int id;
        missingId: {
            // With btn_close missing, bind breaks out at once, and the error names btn_close even
            // if the other two are also absent.
            id = R.id.btn_close;
            Button btnClose = (Button) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.iv_content;
            ImageView ivContent = (ImageView) rootView.findViewById(id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view. The root cast then requires a
            // LinearLayout.
            return new DialogImageViewBinding((LinearLayout) rootView, btnClose, ivContent,
                    tvTitle);
        }
        // Converts the failed ID into its resource name so the message identifies the view, for
        // example one ending in "id/iv_content".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
