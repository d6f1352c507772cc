/*
 * Binds the item_bbx_title layout, a LinearLayout root holding the iv_open_vip ImageView and the
 * tv_title TextView; inflate passes the new view to bind, which checks both children.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemBbxTitleBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivOpenVip;
    public final TextView tvTitle;

    private ItemBbxTitleBinding(LinearLayout rootView, ImageView ivOpenVip, TextView tvTitle) {
        this.rootView = rootView;
        this.ivOpenVip = ivOpenVip;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBbxTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with viewGroup as parent for layout params but attachToRoot false; the view is
     * added only when z is true.
     */
    public static ItemBbxTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_bbx_title, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * iv_open_vip is checked first, so when both children are missing the exception names
     * iv_open_vip; the root is cast to LinearLayout only after both lookups succeed.
     */
    public static ItemBbxTitleBinding bind(View rootView) {
        ImageView ivOpenVip;
        TextView tvTitle;
        int idd;
        if ((ivOpenVip = rootView.findViewById(R.id.iv_open_vip)) != null) {
            if ((tvTitle = rootView.findViewById(R.id.tv_title)) != null) {
                return new ItemBbxTitleBinding((LinearLayout) rootView, ivOpenVip, tvTitle);
            } else {
                idd = R.id.tv_title;
            }
        } else {
            idd = R.id.iv_open_vip;
        }
        // getResourceName turns the int ID into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(idd)));
    }
}
