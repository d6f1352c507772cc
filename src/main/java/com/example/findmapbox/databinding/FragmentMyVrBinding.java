/*
 * Binds the fragment_my_vr layout, a FrameLayout root with one RecyclerView, to a typed holder.
 * The child is looked up under R.id.my_point_list, the same id the my_point binding uses, but only
 * inside this layout's own tree.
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

public final class FragmentMyVrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named after the id it is found under, not after this layout.
   */
  @NonNull
  public final RecyclerView myPointList;

  private FragmentMyVrBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView myPointList) {
    this.rootView = rootView;
    this.myPointList = myPointList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters for the root; the root is
    // attached below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_my_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.my_point_list;
      RecyclerView myPointList = rootView.findViewById(id);
      if (myPointList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentMyVrBinding((FrameLayout) rootView, myPointList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
