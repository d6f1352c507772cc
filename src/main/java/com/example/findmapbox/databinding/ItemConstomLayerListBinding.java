/*
 * Binds the item_constom_layer_list layout, a LinearLayout root containing one TextView read as
 * tvLayerName. inflate builds the tree, and bind checks for that TextView before building the
 * holder.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemConstomLayerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvLayerName;

  private ItemConstomLayerListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItem, @NonNull TextView tvLayerName) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvLayerName = tvLayerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConstomLayerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConstomLayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params for the root; attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.item_constom_layer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConstomLayerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llItem is the root view itself, not a child lookup, so it needs no null check. llItem and
      // getRoot() are the same object, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_layer_name;
      TextView tvLayerName = rootView.findViewById(id);
      // When tv_layer_name is absent, id still equals R.id.tv_layer_name, which becomes the
      // resource name in the thrown message.
      if (tvLayerName == null) {
        break missingId;
      }

      return new ItemConstomLayerListBinding((LinearLayout) rootView, llItem, tvLayerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
