/*
 * Binds the activity_search layout, holding the back ImageView, a TabLayout and a ViewPager under
 * a ConstraintLayout root. inflate creates the tree and passes it to bind, which resolves the
 * three IDs in order and builds the instance through the private constructor. Every field is
 * therefore set once and is non-null after a successful bind.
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

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabSearch;

  @NonNull
  public final ViewPager viewpageSearch;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabSearch, @NonNull ViewPager viewpageSearch) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabSearch = tabSearch;
    this.viewpageSearch = viewpageSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach. If attachToParent is true, the root is added to parent here, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups go in the order iv_back, tab_search, viewpage_search. If both the tab and the
      // pager are absent, only tab_search is reported, because the first failure stops the search.
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_search;
      TabLayout tabSearch = (TabLayout) rootView.findViewById(id);
      if (tabSearch == null) {
        break missingId;
      }

      id = R.id.viewpage_search;
      ViewPager viewpageSearch = (ViewPager) rootView.findViewById(id);
      if (viewpageSearch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here instead of the missing-ID error.
      return new ActivitySearchBinding((ConstraintLayout) rootView, ivBack, tabSearch,
          viewpageSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
