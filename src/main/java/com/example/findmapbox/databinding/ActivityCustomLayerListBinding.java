/*
 * Holds typed references to the five required views of the activity_custom_layer_list layout,
 * found once by bind beneath the inflated root. inflate creates the tree and passes it to bind.
 * bind checks add_layer, fr_top, iv_back, iv_syjc and layer_list in that order, then either builds
 * the binding or throws, naming the first id it could not find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityCustomLayerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addLayer;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSyjc;

  @NonNull
  public final RecyclerView layerList;

  /**
   * Private and called only from bind, so every argument it receives has already passed a null
   * check.
   */
  private ActivityCustomLayerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addLayer, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull ImageView ivSyjc, @NonNull RecyclerView layerList) {
    this.rootView = rootView;
    this.addLayer = addLayer;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivSyjc = ivSyjc;
    this.layerList = layerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomLayerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only shapes the root's LayoutParams during inflation. The root is added to the
   * parent afterwards when attachToParent is true, and that case needs parent to be non-null.
   */
  @NonNull
  public static ActivityCustomLayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_layer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomLayerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.add_layer;
      LinearLayout addLayer = rootView.findViewById(id);
      if (addLayer == null) {
        break missingId;
      }

      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_syjc;
      ImageView ivSyjc = rootView.findViewById(id);
      if (ivSyjc == null) {
        break missingId;
      }

      id = R.id.layer_list;
      RecyclerView layerList = rootView.findViewById(id);
      if (layerList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all lookups, so a wrong root type
      // surfaces as ClassCastException instead of the missing-view NullPointerException.
      return new ActivityCustomLayerListBinding((ConstraintLayout) rootView, addLayer, frTop,
          ivBack, ivSyjc, layerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
