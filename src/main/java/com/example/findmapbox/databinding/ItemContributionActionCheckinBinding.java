/*
 * Binds the item_contribution_action_checkin layout, a LinearLayout root whose ImageView and
 * TextView are exposed as ivActionCheckin and tvCheckinPoints. inflate creates the tree and passes
 * it to bind. bind looks up both children in that order and throws naming whichever is missing
 * first.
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

public final class ItemContributionActionCheckinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionCheckin;

  @NonNull
  public final TextView tvCheckinPoints;

  private ItemContributionActionCheckinBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionCheckin, @NonNull TextView tvCheckinPoints) {
    this.rootView = rootView;
    this.ivActionCheckin = ivActionCheckin;
    this.tvCheckinPoints = tvCheckinPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionActionCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionActionCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind casts to
    // LinearLayout. Attaching is done by addView afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_contribution_action_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionActionCheckinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_action_checkin;
      ImageView ivActionCheckin = rootView.findViewById(id);
      if (ivActionCheckin == null) {
        break missingId;
      }

      id = R.id.tv_checkin_points;
      TextView tvCheckinPoints = rootView.findViewById(id);
      if (tvCheckinPoints == null) {
        // If the image is found but tv_checkin_points is not, id has already moved to
        // R.id.tv_checkin_points, so that name appears in the exception.
        break missingId;
      }

      return new ItemContributionActionCheckinBinding((LinearLayout) rootView, ivActionCheckin,
          tvCheckinPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
