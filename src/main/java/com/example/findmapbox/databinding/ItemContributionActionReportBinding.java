/*
 * Gives typed access to the item_contribution_action_report layout's report icon and points label
 * under its LinearLayout root. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated view to bind. Both paths share the same lookup, so the
 * fields are set once and never reassigned.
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
 * Binding for item_contribution_action_report with two required children, ivActionReport and
 * tvReportPoints.
 */
public final class ItemContributionActionReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionReport;

  @NonNull
  public final TextView tvReportPoints;

  private ItemContributionActionReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionReport, @NonNull TextView tvReportPoints) {
    this.rootView = rootView;
    this.ivActionReport = ivActionReport;
    this.tvReportPoints = tvReportPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionActionReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionActionReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards means bind always receives the
    // layout's own root, not the parent it was attached to.
    View root = inflater.inflate(R.layout.item_contribution_action_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionActionReportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches rootView and its descendants. The first failure breaks out of the block
    // with id still set to that child, which skips the constructor.
    missingId: {
      id = R.id.iv_action_report;
      ImageView ivActionReport = rootView.findViewById(id);
      if (ivActionReport == null) {
        break missingId;
      }

      id = R.id.tv_report_points;
      TextView tvReportPoints = rootView.findViewById(id);
      if (tvReportPoints == null) {
        break missingId;
      }

      return new ItemContributionActionReportBinding((LinearLayout) rootView, ivActionReport,
          tvReportPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
