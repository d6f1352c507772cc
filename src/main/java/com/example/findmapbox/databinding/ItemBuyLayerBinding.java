/*
 * Binds the item_buy_layer layout, a FrameLayout root with the iv_layer ImageView and the tv_buy
 * and tv_layer_name TextViews. Both inflate overloads end in bind, which finds the three children
 * by ID and throws if any is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemBuyLayerBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ImageView ivLayer;
    public final TextView tvBuy;
    public final TextView tvLayerName;

    private ItemBuyLayerBinding(FrameLayout rootView, ImageView ivLayer, TextView tvBuy, TextView tvLayerName) {
        this.rootView = rootView;
        this.ivLayer = ivLayer;
        this.tvBuy = tvBuy;
        this.tvLayerName = tvLayerName;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemBuyLayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z decides attachment: false returns a detached view with layout params from viewGroup, true
     * also adds it to viewGroup.
     */
    public static ItemBuyLayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_buy_layer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run iv_layer, tv_buy, tv_layer_name; the nested ifs store the ID of the first one
     * not found in idd, so finding iv_layer but not tv_buy gives a message naming tv_buy.
     */
    public static ItemBuyLayerBinding bind(View rootView) {
        ImageView ivLayer;
        TextView tvBuy;
        TextView tvLayerName;
        int idd;
        if ((ivLayer = rootView.findViewById(R.id.iv_layer)) != null) {
            if ((tvBuy = rootView.findViewById(R.id.tv_buy)) != null) {
                if ((tvLayerName = rootView.findViewById(R.id.tv_layer_name)) != null) {
                    return new ItemBuyLayerBinding((FrameLayout) rootView, ivLayer, tvBuy, tvLayerName);
                } else {
                    idd = R.id.tv_layer_name;
                }
            } else {
                idd = R.id.tv_buy;
            }
        } else {
            idd = R.id.iv_layer;
        }
        // Reached only after a failed lookup, so idd always holds one of the three view IDs here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(idd)));
    }
}
