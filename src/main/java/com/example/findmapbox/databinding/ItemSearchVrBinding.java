/*
 * Binds the item_search_vr layout: a ConstraintLayout root with a LinearLayout ll_text and a
 * TextView tv_search, both found by ID. Inflation creates the root and hands it to bind, which
 * builds the holder or throws naming the first missing ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * A view binding class for the layout R.layout.item_search_vr
 * Provides access to all views in that layout.
 */
public final class ItemSearchVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView tvSearch;

  private ItemSearchVrBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llText,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.llText = llText;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView does it when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_search_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchVrBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a null result breaks out with the missing ID ready
    // for the message.
    missingId: {
      id = R.id.ll_text;
      LinearLayout llText = rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemSearchVrBinding((ConstraintLayout) rootView, llText, tvSearch);
    }
    // Example: a missing ll_text stops at the first check, so tv_search is never looked up and
    // only ll_text's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
