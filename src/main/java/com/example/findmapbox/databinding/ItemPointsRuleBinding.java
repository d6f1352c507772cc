/*
 * Gives typed access to the five TextViews of the item_points_rule layout, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind, and bind can also bind a
 * view inflated elsewhere. bind resolves the ids one by one and throws a NullPointerException
 * naming the first absent one, so every field of a returned binding is set.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemPointsRuleBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned by getRoot; bind casts the root to this type only after all
   * five lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRuleDescription;

  @NonNull
  public final TextView tvRuleLimit;

  @NonNull
  public final TextView tvRulePoints;

  @NonNull
  public final TextView tvRuleReview;

  @NonNull
  public final TextView tvRuleTitle;

  private ItemPointsRuleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRuleDescription, @NonNull TextView tvRuleLimit,
      @NonNull TextView tvRulePoints, @NonNull TextView tvRuleReview,
      @NonNull TextView tvRuleTitle) {
    this.rootView = rootView;
    this.tvRuleDescription = tvRuleDescription;
    this.tvRuleLimit = tvRuleLimit;
    this.tvRulePoints = tvRulePoints;
    this.tvRuleReview = tvRuleReview;
    this.tvRuleTitle = tvRuleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached and its layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointsRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_points_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsRuleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      // Order matters only for the error: with tv_rule_points and tv_rule_title both absent, the
      // first two lookups pass, the third breaks out, and only tv_rule_points is named.
      id = R.id.tv_rule_description;
      TextView tvRuleDescription = rootView.findViewById(id);
      if (tvRuleDescription == null) {
        break missingId;
      }

      id = R.id.tv_rule_limit;
      TextView tvRuleLimit = rootView.findViewById(id);
      if (tvRuleLimit == null) {
        break missingId;
      }

      id = R.id.tv_rule_points;
      TextView tvRulePoints = rootView.findViewById(id);
      if (tvRulePoints == null) {
        break missingId;
      }

      id = R.id.tv_rule_review;
      TextView tvRuleReview = rootView.findViewById(id);
      if (tvRuleReview == null) {
        break missingId;
      }

      id = R.id.tv_rule_title;
      TextView tvRuleTitle = rootView.findViewById(id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      return new ItemPointsRuleBinding((LinearLayout) rootView, tvRuleDescription, tvRuleLimit,
          tvRulePoints, tvRuleReview, tvRuleTitle);
    }
    // Resolves the id left in id at the break into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
