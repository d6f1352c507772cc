/*
 * Binds the item_shidi_guan_category layout, whose FrameLayout root is also exposed as
 * categoryCard. Alongside it are a ShapeableImageView, a plain View and a TextView, all found by
 * ID. bind fills all four or throws naming the first absent ID, and both inflate overloads end in
 * bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout R.layout.item_shidi_guan_category
 * Provides access to all views in that layout.
 */
public final class ItemShidiGuanCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than looking it
   * up.
   */
  @NonNull
  public final FrameLayout categoryCard;

  @NonNull
  public final ShapeableImageView ivCover;

  /**
   * Typed only as View, so bind accepts any kind of view carrying the selectionBorder ID.
   */
  @NonNull
  public final View selectionBorder;

  @NonNull
  public final TextView tvName;

  private ItemShidiGuanCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout categoryCard, @NonNull ShapeableImageView ivCover,
      @NonNull View selectionBorder, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.categoryCard = categoryCard;
    this.ivCover = ivCover;
    this.selectionBorder = selectionBorder;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShidiGuanCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShidiGuanCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true, addView below attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shidi_guan_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShidiGuanCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before a missing child could be reported.
      FrameLayout categoryCard = (FrameLayout) rootView;

      // The IDs here are written in camelCase and must match the layout's IDs exactly.
      id = R.id.ivCover;
      ShapeableImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.selectionBorder;
      View selectionBorder = rootView.findViewById(id);
      if (selectionBorder == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemShidiGuanCategoryBinding((FrameLayout) rootView, categoryCard, ivCover,
          selectionBorder, tvName);
    }
    // Example: if ivCover and selectionBorder are found but tvName is not, id holds R.id.tvName
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
