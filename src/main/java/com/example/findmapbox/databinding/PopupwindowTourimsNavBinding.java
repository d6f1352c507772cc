/*
 * Wraps the popupwindow_tourims_nav layout, exposing only its LinearLayout root. The class has no
 * child fields, so bind performs no lookups and only null-checks and casts the view it is given.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class PopupwindowTourimsNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopupwindowTourimsNavBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowTourimsNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowTourimsNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attaching waits for the flag; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.popupwindow_tourims_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowTourimsNavBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupwindowTourimsNavBinding((LinearLayout) rootView);
  }
}
