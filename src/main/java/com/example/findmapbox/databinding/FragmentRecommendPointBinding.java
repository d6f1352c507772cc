/*
 * Inflates or wraps the fragment_recommend_point layout and exposes its FrameLayout root and its
 * single RecyclerView as typed fields. Both inflate overloads feed into bind. bind looks the list
 * up under the root and either builds the binding or throws with the name of the missing id.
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

public final class FragmentRecommendPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recommendPointList;

  private FragmentRecommendPointBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recommendPointList) {
    this.rootView = rootView;
    this.recommendPointList = recommendPointList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater uses parent only for layout params.
    // Attaching happens explicitly below, which is why attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_recommend_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recommend_point_list;
      RecyclerView recommendPointList = rootView.findViewById(id);
      if (recommendPointList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentRecommendPointBinding((FrameLayout) rootView, recommendPointList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
