/*
 * Binds the fragment_dl_point layout, a FrameLayout root holding one RecyclerView. inflate builds
 * the view tree and passes its root to bind, which finds dl_point_list by ID and returns it with
 * the root in one holder, or throws naming the missing ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentDlPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dlPointList;

  private FragmentDlPointBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView dlPointList) {
    this.rootView = rootView;
    this.dlPointList = dlPointList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDlPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDlPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dl_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDlPointBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labelled block only routes a null result to the error after it.
    missingId: {
      id = R.id.dl_point_list;
      RecyclerView dlPointList = rootView.findViewById(id);
      if (dlPointList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentDlPointBinding((FrameLayout) rootView, dlPointList);
    }
    // id can only be dl_point_list here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
