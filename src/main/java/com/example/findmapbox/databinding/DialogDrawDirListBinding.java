/*
 * Binds the dialog_draw_dir_list layout: a ConstraintLayout root, the listDir RecyclerView, the
 * llContent LinearLayout, and two TextViews, tvCancel and tvOk. bind uses the root itself as
 * constraintRoot, then finds the four children in order. It builds the binding only when all four
 * are present, otherwise throwing with the missing id's resource name.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/** Binding enlace do layout dialog_draw_dir_list.xml (R.layout.dialog_draw_dir_list). */
public final class DialogDrawDirListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView: bind assigns the cast root here rather than searching for an
     * id.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final RecyclerView listDir;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    /**
     * Gets the root twice, as rootView and as constraintRoot, since bind passes one cast object
     * for both.
     */
    private DialogDrawDirListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintRoot, @NonNull RecyclerView listDir,
            @NonNull LinearLayout llContent, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.listDir = listDir;
        this.llContent = llContent;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes give no layout params until a
     * caller adds it.
     */
    @NonNull
    public static DialogDrawDirListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the returned root as the ConstraintLayout rather than the parent. A true
     * attachToParent with a null parent throws a NullPointerException at addView.
     */
    @NonNull
    public static DialogDrawDirListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_draw_dir_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDrawDirListBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root of another type throws ClassCastException even if
        // every child exists.
        ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

        int id;
        // Order is list_dir, ll_content, tv_cancel, tv_ok. Example: with list_dir present and
        // ll_content absent, id becomes R.id.ll_content and the two TextViews are never searched.
        missingId: {
            id = R.id.list_dir;
            RecyclerView listDir = (RecyclerView) rootView.findViewById(id);
            if (listDir == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            return new DialogDrawDirListBinding((ConstraintLayout) rootView, constraintRoot,
                    listDir, llContent, tvCancel, tvOk);
        }
        // Converts the first missing id into its package:id/entry name, for example one ending in
        // id/ll_content, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
