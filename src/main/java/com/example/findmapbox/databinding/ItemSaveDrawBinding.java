/*
 * Binds the item_save_draw layout, a LinearLayout root with two TextViews found by ID. Both
 * inflate overloads hand the new root to bind, which throws naming the first missing TextView ID.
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

/**
 * A view binding class for the layout R.layout.item_save_draw
 * Provides access to all views in that layout.
 */
public final class ItemSaveDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the layout's root is exposed under this name too, so it is never
   * looked up by ID.
   */
  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView tvLayerName;

  @NonNull
  public final TextView tvSave;

  private ItemSaveDrawBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSave,
      @NonNull TextView tvLayerName, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.llSave = llSave;
    this.tvLayerName = tvLayerName;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaveDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaveDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the root is attached only by addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_save_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaveDrawBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout llSave = (LinearLayout) rootView;

      id = R.id.tv_layer_name;
      TextView tvLayerName = rootView.findViewById(id);
      if (tvLayerName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      return new ItemSaveDrawBinding((LinearLayout) rootView, llSave, tvLayerName, tvSave);
    }
    // Example: if tv_layer_name is found but tv_save is not, id holds R.id.tv_save and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
