/*
 * Binds an inflated layout whose root is a RelativeLayout to its single required child, also a
 * RelativeLayout. inflate builds the tree and passes the root to bind, which throws if that child
 * is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adsFl;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adsFl) {
    this.rootView = rootView;
    this.adsFl = adsFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block: the missing case throws right here with
    // the ID named directly.
    RelativeLayout adsFl = rootView.findViewById(R.id.adsFl);
    if (adsFl == null) {
      String missingId = rootView.getResources().getResourceName(R.id.adsFl);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs only after the child is found, so a root of another class fails with
    // ClassCastException at this point.
    return new ActivitySplashBinding((RelativeLayout) rootView, adsFl);
  }
}
