/*
 * Holds typed references to the four required views of the activity_total_point layout, whose root
 * must be a ConstraintLayout. Both inflate overloads build the tree and hand its root to bind,
 * which looks up each view by id in a fixed order, throws on the first one absent, and otherwise
 * builds the binding through the private constructor.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Only bind creates instances, so each field below is non-null and belongs to the tree getRoot
 * returns.
 */
public final class ActivityTotalPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout pointTab;

  @NonNull
  public final ViewPager viewpagerPoint;

  private ActivityTotalPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull TabLayout pointTab,
      @NonNull ViewPager viewpagerPoint) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.pointTab = pointTab;
    this.viewpagerPoint = viewpagerPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTotalPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; it must be non-null when attachToParent
   * is true, because attaching happens by hand through addView.
   */
  @NonNull
  public static ActivityTotalPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_total_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotalPointBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    // A failed lookup breaks past the return with id left on that lookup; for example, if
    // point_tab is missing the error names point_tab and viewpager_point is never searched.
    missingId: {
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.point_tab;
      TabLayout pointTab = rootView.findViewById(id);
      if (pointTab == null) {
        break missingId;
      }

      id = R.id.viewpager_point;
      ViewPager viewpagerPoint = rootView.findViewById(id);
      if (viewpagerPoint == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; rootView must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ActivityTotalPointBinding((ConstraintLayout) rootView, frTop, ivBack, pointTab,
          viewpagerPoint);
    }
    // Turns the integer id into its resource name so the NullPointerException message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
