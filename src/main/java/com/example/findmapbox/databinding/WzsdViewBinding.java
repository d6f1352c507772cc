/*
 * Holds typed references to the wzsd_view layout: a FrameLayout root containing two ImageViews and
 * a FrameLayout. inflate builds the tree, and bind resolves the three children by ID, throwing a
 * NullPointerException that names the first missing one.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class WzsdViewBinding implements ViewBinding {
    public final ImageView compassPic;
    public final FrameLayout frCpj;
    public final ImageView luopanZhizhenJiantou;
    private final FrameLayout rootView;

    private WzsdViewBinding(FrameLayout rootView, ImageView compassPic, FrameLayout frCpj, ImageView luopanZhizhenJiantou) {
        this.rootView = rootView;
        this.compassPic = compassPic;
        this.frCpj = frCpj;
        this.luopanZhizhenJiantou = luopanZhizhenJiantou;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static WzsdViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WzsdViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so bind gets the layout's own root. It is added to
        // parent only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.wzsd_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WzsdViewBinding bind(View rootView) {
        // id tracks the current lookup. A missing fr_cpj, for example, leaves id at R.id.fr_cpj,
        // and the thrown message reports that name.
        int id = R.id.compass_pic;
        ImageView compassPic = (ImageView) rootView.findViewById(id);
        if (compassPic != null) {
            id = R.id.fr_cpj;
            FrameLayout frCpj = (FrameLayout) rootView.findViewById(id);
            if (frCpj != null) {
                id = R.id.luopan_zhizhen_jiantou;
                ImageView luopanZhizhenJiantou = (ImageView) rootView.findViewById(id);
                if (luopanZhizhenJiantou != null) {
                    // The root is cast to FrameLayout only here, so a root of another type fails
                    // with ClassCastException after all children were found.
                    return new WzsdViewBinding((FrameLayout) rootView, compassPic, frCpj, luopanZhizhenJiantou);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
