/*
 * Holds the FrameLayout root of the item_guonei_city layout along with its image and text views.
 * Inflating leads to bind, which requires both iv_city and tv_city to be present and throws naming
 * the first one missing.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemGuoneiCityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final TextView tvCity;

  private ItemGuoneiCityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCity,
      @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.ivCity = ivCity;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuoneiCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuoneiCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned rather than the parent, because attaching is left to the
    // explicit addView step. That step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_guonei_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuoneiCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_city;
      ImageView ivCity = (ImageView) rootView.findViewById(id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = (TextView) rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so the layout's root must be of that type or a
      // ClassCastException follows.
      return new ItemGuoneiCityBinding((FrameLayout) rootView, ivCity, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
