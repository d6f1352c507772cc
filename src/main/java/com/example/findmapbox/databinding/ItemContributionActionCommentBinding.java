/*
 * Gives typed access to the two children of the item_contribution_action_comment layout, an
 * ImageView and a TextView under a LinearLayout root. The inflate overloads feed the inflated tree
 * into bind. bind returns a holder only when both children are found and otherwise throws with the
 * missing ID's name.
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

public final class ItemContributionActionCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionComment;

  @NonNull
  public final TextView tvCommentPoints;

  private ItemContributionActionCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionComment, @NonNull TextView tvCommentPoints) {
    this.rootView = rootView;
    this.ivActionComment = ivActionComment;
    this.tvCommentPoints = tvCommentPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionActionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout params from the layout are not applied and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionActionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contribution_action_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionActionCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so after the block id is the one view that
    // failed. getResourceName then turns it into readable text for the message.
    missingId: {
      id = R.id.iv_action_comment;
      ImageView ivActionComment = rootView.findViewById(id);
      if (ivActionComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_points;
      TextView tvCommentPoints = rootView.findViewById(id);
      if (tvCommentPoints == null) {
        break missingId;
      }

      return new ItemContributionActionCommentBinding((LinearLayout) rootView, ivActionComment,
          tvCommentPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
