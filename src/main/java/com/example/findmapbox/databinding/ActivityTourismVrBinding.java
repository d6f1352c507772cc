/*
 * Keeps direct references to the views of the activity_tourism_vr layout so callers skip repeated
 * lookups. Both inflate overloads build the view tree and hand it to bind, which resolves each
 * required id once and stops at the first one that is missing. After that the instance never
 * changes, and getRoot returns the same ConstraintLayout that tourismRecommedRoot holds.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTourismVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabVr;

  /**
   * This view is never looked up by id: bind stores the root view itself here, so this field and
   * getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout tourismRecommedRoot;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTourismVrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabVr, @NonNull ConstraintLayout tourismRecommedRoot,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabVr = tabVr;
    this.tourismRecommedRoot = tourismRecommedRoot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourismVrBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTourismVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params and the
    // attaching is done below. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tourism_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourismVrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_vr;
      TabLayout tabVr = rootView.findViewById(id);
      if (tabVr == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException. That
      // can only happen after iv_back and tab_vr were found.
      ConstraintLayout tourismRecommedRoot = (ConstraintLayout) rootView;

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTourismVrBinding((ConstraintLayout) rootView, ivBack, tabVr,
          tourismRecommedRoot, viewPager);
    }
    // For example, if tab_vr is absent, id still holds R.id.tab_vr here, so the message gives that
    // resource's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
