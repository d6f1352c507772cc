/*
 * Gives typed access to the item_recommend_point_head layout: the ConstraintLayout root, an
 * ImageView and a TextView. inflate builds the layout and passes the root to bind. bind checks the
 * two child ids in order and throws a NullPointerException naming the first one missing.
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

public final class ItemRecommendPointHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root, so it and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout conLlayout;

  @NonNull
  public final ImageView ivItemHide;

  @NonNull
  public final TextView tvTitle;

  private ItemRecommendPointHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conLlayout, @NonNull ImageView ivItemHide,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conLlayout = conLlayout;
    this.ivItemHide = ivItemHide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendPointHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendPointHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done by addView below and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.item_recommend_point_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendPointHeadBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      ConstraintLayout conLlayout = (ConstraintLayout) rootView;

      id = R.id.iv_item_hide;
      ImageView ivItemHide = rootView.findViewById(id);
      if (ivItemHide == null) {
        break missingId;
      }

      // Reached only after iv_item_hide is found; if both ids are absent the message names
      // iv_item_hide alone.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRecommendPointHeadBinding((ConstraintLayout) rootView, conLlayout, ivItemHide,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
