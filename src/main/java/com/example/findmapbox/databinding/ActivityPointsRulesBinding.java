/*
 * Gives typed references to six child views of the activity_points_rules layout under a
 * ConstraintLayout root. Control runs from inflate to bind to the private constructor. bind stops
 * at the first id that findViewById cannot resolve and turns it into a NullPointerException
 * carrying the id's resource name. No state is shared between instances; each call builds a new
 * binding over the given view tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Contains the binding for the layout file {@code R.layout.activity_points_rules}.
 */
public final class ActivityPointsRulesBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field was found by searching this view's tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout levelsContainer;

  @NonNull
  public final LinearLayout rulesContainer;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvCutoverTime;

  @NonNull
  public final TextView tvRulesStatus;

  private ActivityPointsRulesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout levelsContainer, @NonNull LinearLayout rulesContainer,
      @NonNull FrameLayout toolbar, @NonNull TextView tvCutoverTime,
      @NonNull TextView tvRulesStatus) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.levelsContainer = levelsContainer;
    this.rulesContainer = rulesContainer;
    this.toolbar = toolbar;
    this.tvCutoverTime = tvCutoverTime;
    this.tvRulesStatus = tvRulesStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Works the same as the three-argument form with no parent, so nothing is attached and no
    // parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource must have a ConstraintLayout root, or bind's final cast fails.
    View root = inflater.inflate(R.layout.activity_points_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsRulesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path with id
    // still set. For example, if toolbar is missing, iv_back and both containers were found and
    // the message names toolbar.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.levels_container;
      LinearLayout levelsContainer = rootView.findViewById(id);
      if (levelsContainer == null) {
        break missingId;
      }

      id = R.id.rules_container;
      LinearLayout rulesContainer = rootView.findViewById(id);
      if (rulesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cutover_time;
      TextView tvCutoverTime = rootView.findViewById(id);
      if (tvCutoverTime == null) {
        break missingId;
      }

      id = R.id.tv_rules_status;
      TextView tvRulesStatus = rootView.findViewById(id);
      if (tvRulesStatus == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the views are passed in the order the
      // constructor declares them.
      return new ActivityPointsRulesBinding((ConstraintLayout) rootView, ivBack, levelsContainer,
          rulesContainer, toolbar, tvCutoverTime, tvRulesStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When several ids are missing, one exception is still thrown, naming only the first in lookup
    // order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
