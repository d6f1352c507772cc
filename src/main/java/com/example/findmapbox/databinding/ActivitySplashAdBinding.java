/*
 * Binds an inflated layout whose root is a FrameLayout to seven child views, one of them a
 * ConstraintLayout Guideline, plus a second reference to the root. inflate builds the tree and
 * passes the root to bind, which finds each child by ID in order and throws naming the first ID
 * that is absent. Once constructed, the binding holds every reference and none can be replaced.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the passed root and stores it under both names.
   */
  @NonNull
  public final FrameLayout flSplash;

  @NonNull
  public final ImageView splashAppIcon;

  @NonNull
  public final ImageView splashBackground;

  @NonNull
  public final LinearLayout splashBrandGroup;

  @NonNull
  public final ConstraintLayout splashBrandPositioner;

  @NonNull
  public final Guideline splashBrandTopGuide;

  @NonNull
  public final TextView splashSubtitle;

  @NonNull
  public final TextView splashTitle;

  private ActivitySplashAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flSplash,
      @NonNull ImageView splashAppIcon, @NonNull ImageView splashBackground,
      @NonNull LinearLayout splashBrandGroup,
      @NonNull ConstraintLayout splashBrandPositioner, @NonNull Guideline splashBrandTopGuide,
      @NonNull TextView splashSubtitle, @NonNull TextView splashTitle) {
    this.rootView = rootView;
    this.flSplash = flSplash;
    this.splashAppIcon = splashAppIcon;
    this.splashBackground = splashBackground;
    this.splashBrandGroup = splashBrandGroup;
    this.splashBrandPositioner = splashBrandPositioner;
    this.splashBrandTopGuide = splashBrandTopGuide;
    this.splashSubtitle = splashSubtitle;
    this.splashTitle = splashTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, the view bind expects; with true it
    // would return the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a FrameLayout fails with
      // ClassCastException before any child is looked up, and the missing-view exception is never
      // reached.
      FrameLayout flSplash = (FrameLayout) rootView;

      id = R.id.splash_app_icon;
      ImageView splashAppIcon = rootView.findViewById(id);
      if (splashAppIcon == null) {
        break missingId;
      }

      id = R.id.splash_background;
      ImageView splashBackground = rootView.findViewById(id);
      if (splashBackground == null) {
        break missingId;
      }

      id = R.id.splash_brand_group;
      LinearLayout splashBrandGroup = rootView.findViewById(id);
      if (splashBrandGroup == null) {
        break missingId;
      }

      id = R.id.splash_brand_positioner;
      ConstraintLayout splashBrandPositioner = rootView.findViewById(id);
      if (splashBrandPositioner == null) {
        break missingId;
      }

      // A Guideline is a View, so findViewById finds it like any other child; it must still be
      // present in the tree for bind to succeed.
      id = R.id.splash_brand_top_guide;
      Guideline splashBrandTopGuide = rootView.findViewById(id);
      if (splashBrandTopGuide == null) {
        break missingId;
      }

      id = R.id.splash_subtitle;
      TextView splashSubtitle = rootView.findViewById(id);
      if (splashSubtitle == null) {
        break missingId;
      }

      id = R.id.splash_title;
      TextView splashTitle = rootView.findViewById(id);
      if (splashTitle == null) {
        break missingId;
      }

      return new ActivitySplashAdBinding((FrameLayout) rootView, flSplash, splashAppIcon,
          splashBackground, splashBrandGroup, splashBrandPositioner, splashBrandTopGuide,
          splashSubtitle, splashTitle);
    }
    // Only reached through a break, with id set to the failed lookup; for example, a missing
    // splash_title yields a message ending in "id/splash_title" after the five earlier children
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
