/*
 * Binds the dialog_draw_gif_show layout: a ConstraintLayout root, the ivClose image, the listGif
 * RecyclerView and the llContent LinearLayout. inflate builds the tree and passes it to bind. bind
 * reuses the root as constraintRoot and looks up the three children in order, constructing the
 * binding only when none of them is missing.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/** Binding enlace do layout dialog_draw_gif_show.xml (R.layout.dialog_draw_gif_show). */
public final class DialogDrawGifShowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind assigns the cast root instead of looking up
     * an id.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView listGif;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Reached only through bind, which passes the root for both rootView and constraintRoot.
     */
    private DialogDrawGifShowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivClose,
            @NonNull RecyclerView listGif, @NonNull LinearLayout llContent) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.ivClose = ivClose;
        this.listGif = listGif;
        this.llContent = llContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from its XML attributes until
     * it is added.
     */
    @NonNull
    public static DialogDrawGifShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false, so the returned root is the ConstraintLayout itself. With
     * attachToParent true, parent must be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static DialogDrawGifShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_draw_gif_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDrawGifShowBinding bind(@NonNull View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException here, before any child
        // is searched.
        ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

        int id;
        // Checks iv_close, then list_gif, then ll_content. Example: if iv_close is absent, id
        // stays R.id.iv_close and the other two are never looked up.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.list_gif;
            RecyclerView listGif = (RecyclerView) rootView.findViewById(id);
            if (listGif == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            return new DialogDrawGifShowBinding((ConstraintLayout) rootView, constraintRoot,
                    ivClose, listGif, llContent);
        }
        // Only reached through a break, with id holding the first missing view; the message gives
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
