/*
 * Binds the draw_address_add layout, a LinearLayout root holding one TextView. inflate builds the
 * view tree and passes its root to bind, which checks for the tv_name child and returns a holder.
 * drawAddressView is the root itself under a second name, so it and getRoot return the same
 * object.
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

public final class DrawAddressAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawAddressView;

  @NonNull
  public final TextView tvName;

  private DrawAddressAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawAddressView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.drawAddressView = drawAddressView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawAddressAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawAddressAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is added to it below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.draw_address_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawAddressAddBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
    LinearLayout drawAddressView = (LinearLayout) rootView;

    int id = R.id.tv_name;

    // With only one required child, a plain null check takes the place of a labelled block.
    TextView tvName = rootView.findViewById(id);
    if (tvName == null) {
      // The message carries the resource name of tv_name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DrawAddressAddBinding((LinearLayout) rootView, drawAddressView, tvName);
  }
}
