/*
 * Binds the info_known_20 layout, exposing just its LinearLayout root; every inflate path ends in
 * bind, which performs the null check and the cast.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class InfoKnown20Binding implements ViewBinding {

    private final LinearLayout rootView;

    private InfoKnown20Binding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InfoKnown20Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater gets viewGroup as parent but attachToRoot false; the view joins viewGroup only
     * if z is true, which calls addView on it.
     */
    public static InfoKnown20Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.info_known_20, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * A root that is not a LinearLayout fails with ClassCastException, a null one with
     * NullPointerException.
     */
    public static InfoKnown20Binding bind(View rootView) {
        if (rootView != null) {
            return new InfoKnown20Binding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
