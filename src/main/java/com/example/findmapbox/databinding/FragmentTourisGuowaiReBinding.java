/*
 * Binds the fragment_touris_guowai_re layout: a FrameLayout root and one RecyclerView that must be
 * present. inflate creates the tree and hands it to bind. bind looks the RecyclerView up by id and
 * returns the binding, or throws a NullPointerException whose message names the id it failed to
 * find.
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

public final class FragmentTourisGuowaiReBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listTourism;

  private FragmentTourisGuowaiReBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listTourism) {
    this.rootView = rootView;
    this.listTourism = listTourism;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourisGuowaiReBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourisGuowaiReBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_touris_guowai_re, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourisGuowaiReBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_tourism;
      // The search covers rootView and every view beneath it.
      RecyclerView listTourism = rootView.findViewById(id);
      if (listTourism == null) {
        break missingId;
      }

      // Any root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentTourisGuowaiReBinding((FrameLayout) rootView, listTourism);
    }
    // Only a null RecyclerView lookup leads here, so id still names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
