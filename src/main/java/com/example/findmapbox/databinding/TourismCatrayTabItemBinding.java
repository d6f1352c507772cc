/*
 * Binds the tourism_catray_tab_item layout, whose root FrameLayout is also exposed as frTab and
 * which holds the tv_tab_title TextView. inflate creates the tree and forwards it to bind, which
 * checks for tv_tab_title and then builds the immutable binding.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class TourismCatrayTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView and getRoot(); bind makes no separate lookup for it.
   */
  @NonNull
  public final FrameLayout frTab;

  @NonNull
  public final TextView tvTabTitle;

  private TourismCatrayTabItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frTab,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.frTab = frTab;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourismCatrayTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourismCatrayTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; with false, inflate returns the new root
    // instead of parent, and the root is attached below only if requested.
    View root = inflater.inflate(R.layout.tourism_catray_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourismCatrayTabItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The root itself serves as frTab, so a root that is not a FrameLayout fails here with
      // ClassCastException before any ID is checked.
      FrameLayout frTab = (FrameLayout) rootView;

      id = R.id.tv_tab_title;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new TourismCatrayTabItemBinding((FrameLayout) rootView, frTab, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
