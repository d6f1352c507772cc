/*
 * Binds the comment-map layout, which places a Mapbox MapView, a MapDrawView, three image views
 * and three text views under a ConstraintLayout root. inflate builds the tree and calls bind. bind
 * resolves each child by ID in order, returning a complete instance or throwing with the name of
 * the first ID it did not find. Unlike the other bindings here it keeps no separate root field, so
 * getRoot is the only access to the top-level view.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.draw.MapDrawView;
import com.mapbox.maps.MapView;

public final class ActivityCommentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom view from com.example.testmapbox.draw; if the view under draw_map_view has another
   * type, its lookup fails with ClassCastException, not a break.
   */
  @NonNull
  public final MapDrawView drawMapView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView latlng;

  /**
   * Mapbox Maps SDK view; bind finds it under the camel-case ID mapView, unlike the snake-case IDs
   * of the other children.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView nav;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final TextView tvMore;

  /**
   * Stores nine views, one root and eight children, all checked non-null by bind first.
   */
  private ActivityCommentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapDrawView drawMapView, @NonNull ImageView icon, @NonNull ImageView ivBack,
      @NonNull TextView latlng, @NonNull MapView mapView, @NonNull ImageView nav,
      @NonNull TextView tvCopyRight, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.drawMapView = drawMapView;
    this.icon = icon;
    this.ivBack = ivBack;
    this.latlng = latlng;
    this.mapView = mapView;
    this.nav = nav;
    this.tvCopyRight = tvCopyRight;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand if asked; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentMapBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The id variable tracks the current lookup so the code after this block can report it; a
    // missing tv_more, the last lookup, is reported only after all seven earlier views were found.
    missingId: {
      id = R.id.draw_map_view;
      MapDrawView drawMapView = rootView.findViewById(id);
      if (drawMapView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.latlng;
      TextView latlng = rootView.findViewById(id);
      if (latlng == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nav;
      ImageView nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.tv_copy_right;
      TextView tvCopyRight = rootView.findViewById(id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // The only cast of rootView in this method happens here, after all eight lookups.
      return new ActivityCommentMapBinding((ConstraintLayout) rootView, drawMapView, icon, ivBack,
          latlng, mapView, nav, tvCopyRight, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
