/*
 * Binds the item_shidi_guan_content layout: a FrameLayout root, exposed again as contentCard, with
 * a ShapeableImageView and a TextView found by ID. bind returns a holder with all of them or
 * throws naming the first missing ID.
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
 * A view binding class for the layout R.layout.item_shidi_guan_content
 * Provides access to all views in that layout.
 */
public final class ItemShidiGuanContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root and never looks it up.
   */
  @NonNull
  public final FrameLayout contentCard;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  private ItemShidiGuanContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentCard, @NonNull ShapeableImageView ivCover,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShidiGuanContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShidiGuanContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shidi_guan_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShidiGuanContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before either
      // lookup runs.
      FrameLayout contentCard = (FrameLayout) rootView;

      // R.id.ivCover is also looked up by ItemShidiGuanCategoryBinding, but findViewById searches
      // only this root and its descendants, so the two layouts do not interfere.
      id = R.id.ivCover;
      ShapeableImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemShidiGuanContentBinding((FrameLayout) rootView, contentCard, ivCover, tvTitle);
    }
    // Example: with ivCover present and tvTitle missing, id is R.id.tvTitle when getResourceName
    // builds the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
