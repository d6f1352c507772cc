/*
 * Binds the view_main_map layout, whose root is itself a MySelfMapView, so getRoot() and
 * mainMapView return the same object. inflate builds the layout and passes it to bind, which
 * null-checks and casts the root without any ID lookup.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.utils.MySelfMapView;

public final class ViewMainMapBinding implements ViewBinding {
  @NonNull
  private final MySelfMapView rootView;

  @NonNull
  public final MySelfMapView mainMapView;

  private ViewMainMapBinding(@NonNull MySelfMapView rootView,
      @NonNull MySelfMapView mainMapView) {
    this.rootView = rootView;
    this.mainMapView = mainMapView;
  }

  @Override
  @NonNull
  public MySelfMapView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainMapBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView"; there is no missing-ID
    // branch because no child is searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    MySelfMapView mainMapView = (MySelfMapView) rootView;

    return new ViewMainMapBinding((MySelfMapView) rootView, mainMapView);
  }
}
