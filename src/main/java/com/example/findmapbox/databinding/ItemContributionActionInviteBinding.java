/*
 * Holds the ImageView and TextView of the item_contribution_action_invite layout, under its
 * LinearLayout root, as ivActionInvite and tvInvitePoints. inflate turns the layout into a view
 * tree and hands it to bind. bind searches for each child by ID and throws naming the missing one
 * if either lookup fails.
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

public final class ItemContributionActionInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionInvite;

  @NonNull
  public final TextView tvInvitePoints;

  private ItemContributionActionInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionInvite, @NonNull TextView tvInvitePoints) {
    this.rootView = rootView;
    this.ivActionInvite = ivActionInvite;
    this.tvInvitePoints = tvInvitePoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionActionInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionActionInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contribution_action_invite, parent, false);
    // Calling addView on a null parent throws, so attachToParent true needs a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionActionInviteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block groups both lookups, and a break from either exits with id holding the ID
    // just searched. For example, id is R.id.iv_action_invite when the image is missing, so
    // tv_invite_points is never looked up.
    missingId: {
      id = R.id.iv_action_invite;
      ImageView ivActionInvite = rootView.findViewById(id);
      if (ivActionInvite == null) {
        break missingId;
      }

      id = R.id.tv_invite_points;
      TextView tvInvitePoints = rootView.findViewById(id);
      if (tvInvitePoints == null) {
        break missingId;
      }

      return new ItemContributionActionInviteBinding((LinearLayout) rootView, ivActionInvite,
          tvInvitePoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
