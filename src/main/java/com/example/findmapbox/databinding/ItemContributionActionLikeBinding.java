/*
 * Wraps the item_contribution_action_like layout, a LinearLayout root holding an icon and a points
 * label. Both inflate overloads end in bind. bind looks each child up by id once and keeps the
 * views in final fields, so callers reach them without further lookups. If the layout lacks either
 * child, bind fails with a NullPointerException that names that id, rather than failing later at
 * first use.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Binding for item_contribution_action_like with two required children, ivActionLike and
 * tvLikePoints.
 */
public final class ItemContributionActionLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionLike;

  @NonNull
  public final TextView tvLikePoints;

  private ItemContributionActionLikeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionLike, @NonNull TextView tvLikePoints) {
    this.rootView = rootView;
    this.ivActionLike = ivActionLike;
    this.tvLikePoints = tvLikePoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionActionLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionActionLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply the root's layout params. Attaching is then
    // done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_contribution_action_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionActionLikeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id searched, so after a break it names the first missing child. For
    // example, with the icon absent the message names iv_action_like, not tv_like_points.
    missingId: {
      id = R.id.iv_action_like;
      ImageView ivActionLike = rootView.findViewById(id);
      if (ivActionLike == null) {
        break missingId;
      }

      id = R.id.tv_like_points;
      TextView tvLikePoints = rootView.findViewById(id);
      if (tvLikePoints == null) {
        break missingId;
      }

      return new ItemContributionActionLikeBinding((LinearLayout) rootView, ivActionLike,
          tvLikePoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
