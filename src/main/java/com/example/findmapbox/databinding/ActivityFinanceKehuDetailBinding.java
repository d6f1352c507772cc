/*
 * Gives typed references to the client detail layout's views: a back button, two count texts, a
 * tab strip and its pager. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required child by ID and builds the binding only when all are present;
 * otherwise it throws, naming the first absent one. The Material TabLayout and the androidx
 * ViewPager are found by ID like the rest.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_finance_kehu_detail: the two counts, the tabs and their pager.
 * The root is a ConstraintLayout.
 */
public final class ActivityFinanceKehuDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFxsNum;

  @NonNull
  public final TextView tvKhNum;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityFinanceKehuDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView
      ivBack, @NonNull TabLayout tabLayout, @NonNull TextView tvFxsNum, @NonNull TextView tvKhNum,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvFxsNum = tvFxsNum;
    this.tvKhNum = tvKhNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinanceKehuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinanceKehuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; the parent only supplies layout params, and the
    // addView below is the single attach. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_finance_kehu_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinanceKehuDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, so the throw
    // below can name it.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_fxs_num;
      TextView tvFxsNum = rootView.findViewById(id);
      if (tvFxsNum == null) {
        break missingId;
      }

      id = R.id.tv_kh_num;
      TextView tvKhNum = rootView.findViewById(id);
      if (tvKhNum == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root raises
      // ClassCastException instead.
      return new ActivityFinanceKehuDetailBinding((ConstraintLayout) rootView, ivBack, tabLayout,
          tvFxsNum, tvKhNum, viewPager);
    }
    // Reached only through a break; converts the stored numeric ID to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
