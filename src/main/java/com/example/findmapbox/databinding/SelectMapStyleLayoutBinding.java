/*
 * Binds the select_map_style_layout layout: a ConstraintLayout root and five TextViews, one for
 * cancelling and four named for map styles. Both inflate overloads route into bind, which looks up
 * the five IDs in field order and only then calls the private constructor. A missing view ends the
 * lookups and raises a NullPointerException carrying its resource name.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class SelectMapStyleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvStyleHighDetail;

  @NonNull
  public final TextView tvStyleHighSatellite;

  @NonNull
  public final TextView tvStyleRoad;

  @NonNull
  public final TextView tvStyleWithoutRoad;

  private SelectMapStyleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvStyleHighDetail,
      @NonNull TextView tvStyleHighSatellite, @NonNull TextView tvStyleRoad,
      @NonNull TextView tvStyleWithoutRoad) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvStyleHighDetail = tvStyleHighDetail;
    this.tvStyleHighSatellite = tvStyleHighSatellite;
    this.tvStyleRoad = tvStyleRoad;
    this.tvStyleWithoutRoad = tvStyleWithoutRoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMapStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMapStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters during inflation only; attaching follows by hand when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.select_map_style_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMapStyleLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so when a break leaves this block it still holds the
    // failing ID; with tv_style_road missing, the three earlier views were found and the message
    // names tv_style_road.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_style_high_detail;
      TextView tvStyleHighDetail = rootView.findViewById(id);
      if (tvStyleHighDetail == null) {
        break missingId;
      }

      id = R.id.tv_style_high_satellite;
      TextView tvStyleHighSatellite = rootView.findViewById(id);
      if (tvStyleHighSatellite == null) {
        break missingId;
      }

      id = R.id.tv_style_road;
      TextView tvStyleRoad = rootView.findViewById(id);
      if (tvStyleRoad == null) {
        break missingId;
      }

      id = R.id.tv_style_without_road;
      TextView tvStyleWithoutRoad = rootView.findViewById(id);
      if (tvStyleWithoutRoad == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which keeps the @NonNull promise on
      // every public field.
      return new SelectMapStyleLayoutBinding((ConstraintLayout) rootView, tvCancel,
          tvStyleHighDetail, tvStyleHighSatellite, tvStyleRoad, tvStyleWithoutRoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
