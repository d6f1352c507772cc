/*
 * Wraps the dialog_try_use_ai layout, whose only bound view is its LinearLayout root; bind
 * performs no child lookups.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogTryUseAiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout constraintRoot;

    private DialogTryUseAiBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout constraintRoot) {
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTryUseAiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTryUseAiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_try_use_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTryUseAiBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would be stored in both
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // constraintRoot is the same object as rootView. A root that is not a LinearLayout throws
        // ClassCastException, the only other way bind can fail.
        LinearLayout constraintRoot = (LinearLayout) rootView;

        return new DialogTryUseAiBinding((LinearLayout) rootView, constraintRoot);
    }
}
