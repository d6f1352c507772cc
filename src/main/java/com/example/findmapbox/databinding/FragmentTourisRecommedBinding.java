/*
 * Binds the fragment_touris_recommed layout, whose LinearLayout root holds a ViewPager and a
 * TabLayout. bind exposes the root twice, through getRoot and as recommedRoot, and both are the
 * same object. It then looks up the pager before the tabs. The first one not found is named in the
 * NullPointerException it throws, and the binding is built only when both are found.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTourisRecommedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; no separate lookup is made for it.
   */
  @NonNull
  public final LinearLayout recommedRoot;

  @NonNull
  public final ViewPager redViewPager;

  @NonNull
  public final TabLayout tabCountry;

  private FragmentTourisRecommedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recommedRoot, @NonNull ViewPager redViewPager,
      @NonNull TabLayout tabCountry) {
    this.rootView = rootView;
    this.recommedRoot = recommedRoot;
    this.redViewPager = redViewPager;
    this.tabCountry = tabCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourisRecommedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourisRecommedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_touris_recommed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourisRecommedBinding bind(@NonNull View rootView) {
    // The root view itself is the recommedRoot layout.
    LinearLayout recommedRoot = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      // If red_viewPager is missing, the break fires before tab_country is tried, so only
      // red_viewPager is reported.
      id = R.id.red_viewPager;
      ViewPager redViewPager = rootView.findViewById(id);
      if (redViewPager == null) {
        break missingId;
      }

      id = R.id.tab_country;
      TabLayout tabCountry = rootView.findViewById(id);
      if (tabCountry == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same rootView, so it cannot fail once that one
      // has passed.
      return new FragmentTourisRecommedBinding((LinearLayout) rootView, recommedRoot, redViewPager,
          tabCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
