/*
 * Binds the views of the layout activity_my_vr_xuji, including a Mapbox MapView, to typed fields.
 * inflate builds the tree and passes it to bind, which looks up fr_top, iv_back and mapView in
 * that order and throws a NullPointerException naming the first one absent. The root field is the
 * root view itself, cast to ConstraintLayout, so it and getRoot() give the same object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.mapbox.maps.MapView;

public final class ActivityMyVrXujiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ConstraintLayout root;

  private ActivityMyVrXujiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull MapView mapView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyVrXujiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyVrXujiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_vr_xuji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyVrXujiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The view under id mapView must be a MapView or a subclass; otherwise this assignment
      // throws ClassCastException rather than breaking out.
      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // Taken from rootView, not looked up, and only after all three children have been found, so
      // a root of another type fails with ClassCastException at this point.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityMyVrXujiBinding((ConstraintLayout) rootView, frTop, ivBack, mapView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
