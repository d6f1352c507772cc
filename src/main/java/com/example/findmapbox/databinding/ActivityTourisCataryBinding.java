/*
 * Holds typed references to the eight required views of the activity_touris_catary layout, so
 * callers need no lookups of their own. Either inflate overload builds the tree and passes its
 * root to bind, which finds each view by id in a fixed order, throws on the first one missing, and
 * otherwise hands all of them to the private constructor with the root cast to ConstraintLayout.
 * getRoot then gives back that root for attaching the whole tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The private constructor leaves bind as the only source of instances, so the fields below are
 * never null.
 */
public final class ActivityTourisCataryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etvSearch;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TabLayout tabCatray;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the views exactly as bind found them; it checks nothing itself.
   */
  private ActivityTourisCataryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSearch, @NonNull EditText etvSearch, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull LinearLayout llSearch, @NonNull TabLayout tabCatray,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etvSearch = etvSearch;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.tabCatray = tabCatray;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so root-level layout attributes that depend on a parent
   * are ignored.
   */
  @NonNull
  public static ActivityTourisCataryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call so that it returns the layout root; the
   * optional attaching follows by hand and needs a non-null parent.
   */
  @NonNull
  public static ActivityTourisCataryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touris_catary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourisCataryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    // Each failed lookup jumps past the return with id still set to the view that failed; e.g.
    // when etv_search is absent, btn_search has already been found and the later six ids are never
    // searched.
    missingId: {
      id = R.id.btn_search;
      // The variable's type drives the generic findViewById cast, so a view under btn_search that
      // is not a Button throws ClassCastException rather than breaking out.
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etv_search;
      EditText etvSearch = rootView.findViewById(id);
      if (etvSearch == null) {
        break missingId;
      }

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

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tab_catray;
      TabLayout tabCatray = rootView.findViewById(id);
      if (tabCatray == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityTourisCataryBinding((ConstraintLayout) rootView, btnSearch, etvSearch,
          frTop, ivBack, llSearch, tabCatray, tvTitle, viewPager);
    }
    // Only the break path arrives here; the resource name makes the exception message name the
    // view the layout lacks instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
