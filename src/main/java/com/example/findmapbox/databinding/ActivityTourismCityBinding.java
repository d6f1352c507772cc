/*
 * Holds typed references to the seven required views of the activity_tourism_city layout, whose
 * root must be a ConstraintLayout. Either inflate overload builds the tree and hands its root to
 * bind, which searches each id in a fixed order, throws on the first view it cannot find, and
 * otherwise creates the binding through the private constructor; getRoot returns that root for
 * placing the tree on screen.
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
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances exist only through bind, so every field below holds a view from the same tree and none
 * is null.
 */
public final class ActivityTourismCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TabLayout tabVr;

  @NonNull
  public final TextView tvSearch;

  /**
   * Declared as plain View, so any view class carrying id view_line passes the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTourismCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull LinearLayout llSearch,
      @NonNull TabLayout tabVr, @NonNull TextView tvSearch, @NonNull View viewLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.tabVr = tabVr;
    this.tvSearch = tvSearch;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourismCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflate call never attaches, so it returns the layout root itself; attaching then happens
   * by hand and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityTourismCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tourism_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourismCityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    // A failed lookup breaks past the return with id still naming it; for example, if tab_vr is
    // missing, the three views looked up before it were found and the later ones are never
    // searched.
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

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tab_vr;
      TabLayout tabVr = rootView.findViewById(id);
      if (tabVr == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Because the variable is typed View, this lookup cannot throw ClassCastException; it fails
      // only when no view has this id.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ActivityTourismCityBinding((ConstraintLayout) rootView, frTop, ivBack, llSearch,
          tabVr, tvSearch, viewLine, viewPager);
    }
    // The resource name from id makes the NullPointerException message identify the missing view
    // by name rather than by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
