/*
 * Binds the item_contribution_action_publish layout, a LinearLayout with a publish icon and a
 * points label, to typed fields. Inflating and wrapping both go through bind. bind checks the
 * children in order and builds the binding only when both are found. Otherwise it throws a
 * NullPointerException with the resource name of the missing id.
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
 * Binding for item_contribution_action_publish with two required children, ivActionPublish and
 * tvPublishPoints.
 */
public final class ItemContributionActionPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionPublish;

  @NonNull
  public final TextView tvPublishPoints;

  private ItemContributionActionPublishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionPublish, @NonNull TextView tvPublishPoints) {
    this.rootView = rootView;
    this.ivActionPublish = ivActionPublish;
    this.tvPublishPoints = tvPublishPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionActionPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionActionPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contribution_action_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionActionPublishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_action_publish;
      ImageView ivActionPublish = rootView.findViewById(id);
      if (ivActionPublish == null) {
        break missingId;
      }

      id = R.id.tv_publish_points;
      TextView tvPublishPoints = rootView.findViewById(id);
      if (tvPublishPoints == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. Any other root type would raise
      // ClassCastException here, after both children were found.
      return new ItemContributionActionPublishBinding((LinearLayout) rootView, ivActionPublish,
          tvPublishPoints);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
