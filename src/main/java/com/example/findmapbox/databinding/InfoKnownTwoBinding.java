/*
 * Binds the info_known_two layout, exposing only its LinearLayout root; inflate creates the view,
 * attaches it if asked, and returns what bind builds.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class InfoKnownTwoBinding implements ViewBinding {

    private final LinearLayout rootView;

    private InfoKnownTwoBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InfoKnownTwoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated unattached; z true adds it to viewGroup afterwards, which fails if
     * viewGroup is null.
     */
    public static InfoKnownTwoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.info_known_two, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Only the root is validated because this layout binds no child views; a non-LinearLayout root
     * throws ClassCastException.
     */
    public static InfoKnownTwoBinding bind(View rootView) {
        if (rootView != null) {
            return new InfoKnownTwoBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
