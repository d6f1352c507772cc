/*
 * Binds the item_contribution_action_feedback layout, whose LinearLayout root holds an ImageView
 * and a TextView, to the fields ivActionFeedback and tvFeedbackPoints. Both inflate forms end in
 * bind. bind finds the image first, then the text, and builds the holder only after both are
 * non-null.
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

public final class ItemContributionActionFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionFeedback;

  @NonNull
  public final TextView tvFeedbackPoints;

  /**
   * Private; the only caller is bind, so the fields are filled from one view tree and are never
   * null.
   */
  private ItemContributionActionFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionFeedback, @NonNull TextView tvFeedbackPoints) {
    this.rootView = rootView;
    this.ivActionFeedback = ivActionFeedback;
    this.tvFeedbackPoints = tvFeedbackPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionActionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionActionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. parent, if present, only
    // shapes layout params until addView attaches the view.
    View root = inflater.inflate(R.layout.item_contribution_action_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionActionFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_action_feedback;
      ImageView ivActionFeedback = rootView.findViewById(id);
      if (ivActionFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback_points;
      TextView tvFeedbackPoints = rootView.findViewById(id);
      if (tvFeedbackPoints == null) {
        break missingId;
      }

      return new ItemContributionActionFeedbackBinding((LinearLayout) rootView, ivActionFeedback,
          tvFeedbackPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing child, for example tv_feedback_points when the image exists but
    // the text does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
