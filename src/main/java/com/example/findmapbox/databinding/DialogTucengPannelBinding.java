/*
 * Binds the dialog_tuceng_pannel layout, a ConstraintLayout root with add and delete buttons, a
 * close image, a TextView, a LinearLayout, a RecyclerView and a content LinearLayout. Either
 * inflate overload inflates the tree and calls bind. bind checks the children one by one in field
 * order and only then constructs the binding, so a returned instance has every field non-null.
 * constraintRoot1 is the root itself rather than a looked-up child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogTucengPannelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonAdd;

    @NonNull
    public final Button buttonDelete;

    @NonNull
    public final ConstraintLayout constraintRoot1;

    @NonNull
    public final ImageView ivClose1;

    @NonNull
    public final TextView ivTucengDo1;

    /**
     * Bound as LinearLayout here but as FrameLayout in DialogTucengPannel2Binding; each class
     * expects the type its own layout declares under iv_tuceng_hide.
     */
    @NonNull
    public final LinearLayout ivTucengHide;

    @NonNull
    public final RecyclerView listTucengLayerNew;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Private: instances exist only through bind, where every argument comes from a non-null
     * lookup or from the root itself.
     */
    private DialogTucengPannelBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonAdd, @NonNull Button buttonDelete,
            @NonNull ConstraintLayout constraintRoot1, @NonNull ImageView ivClose1,
            @NonNull TextView ivTucengDo1, @NonNull LinearLayout ivTucengHide,
            @NonNull RecyclerView listTucengLayerNew, @NonNull LinearLayout llContent) {
        this.rootView = rootView;
        this.buttonAdd = buttonAdd;
        this.buttonDelete = buttonDelete;
        this.constraintRoot1 = constraintRoot1;
        this.ivClose1 = ivClose1;
        this.ivTucengDo1 = ivTucengDo1;
        this.ivTucengHide = ivTucengHide;
        this.listTucengLayerNew = listTucengLayerNew;
        this.llContent = llContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTucengPannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the root unattached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTucengPannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation. A true attachToParent adds the root
        // afterwards, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_tuceng_pannel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTucengPannelBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its ID is reported.
        int id;
        missingId: {
            // Lookups run in field order, so if both buttons are missing the message names
            // button_add, the first failure.
            id = R.id.button_add;
            Button buttonAdd = rootView.findViewById(id);
            if (buttonAdd == null) {
                break missingId;
            }

            id = R.id.button_delete;
            Button buttonDelete = rootView.findViewById(id);
            if (buttonDelete == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, but only once
            // both button lookups have passed.
            ConstraintLayout constraintRoot1 = (ConstraintLayout) rootView;

            id = R.id.iv_close1;
            ImageView ivClose1 = rootView.findViewById(id);
            if (ivClose1 == null) {
                break missingId;
            }

            id = R.id.iv_tuceng_do1;
            TextView ivTucengDo1 = rootView.findViewById(id);
            if (ivTucengDo1 == null) {
                break missingId;
            }

            id = R.id.iv_tuceng_hide;
            LinearLayout ivTucengHide = rootView.findViewById(id);
            if (ivTucengHide == null) {
                break missingId;
            }

            id = R.id.list_tuceng_layer_new;
            // A view of another type under list_tuceng_layer_new throws ClassCastException at this
            // assignment, before the null check.
            RecyclerView listTucengLayerNew = rootView.findViewById(id);
            if (listTucengLayerNew == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            return new DialogTucengPannelBinding((ConstraintLayout) rootView, buttonAdd,
                    buttonDelete, constraintRoot1, ivClose1, ivTucengDo1, ivTucengHide,
                    listTucengLayerNew, llContent);
        }
        // Reached only through break; id is the last ID assigned, the one whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
