/*
 * Wraps compass_select_view, a ConstraintLayout root with one required ImageView, itemCompassPic.
 * inflate builds the tree, and bind looks that single child up by ID. bind returns the holder, or
 * throws NullPointerException naming item_compass_pic.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * A view binding for the layout R.layout.compass_select_view.
 */
public final class CompassSelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference; bind checks that it is non-null and an ImageView before storing it.
   */
  @NonNull
  public final ImageView itemCompassPic;

  private CompassSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemCompassPic) {
    this.rootView = rootView;
    this.itemCompassPic = itemCompassPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompassSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompassSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching afterwards keeps root as the inflated layout root even when attachToParent is
    // true. parent must then be non-null.
    View root = inflater.inflate(R.layout.compass_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompassSelectViewBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing it is reported below.
    int id;
    missingId: {
      id = R.id.item_compass_pic;
      ImageView itemCompassPic = (ImageView) rootView.findViewById(id);
      if (itemCompassPic == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the ImageView is found, so a wrong root
      // class surfaces as ClassCastException here.
      return new CompassSelectViewBinding((ConstraintLayout) rootView, itemCompassPic);
    }
    // id is only ever set to R.id.item_compass_pic, so whenever a message is built it ends in
    // id/item_compass_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
