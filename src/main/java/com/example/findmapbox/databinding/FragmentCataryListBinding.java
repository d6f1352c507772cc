/*
 * Binds the fragment_catary_list layout, a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the view tree and passes its root to bind, which finds both
 * children by ID and returns them in one holder. If either child is missing, bind throws and names
 * it, and no holder is made.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentCataryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listCatray;

  @NonNull
  public final SwipeRefreshLayout swipeFresh;

  private FragmentCataryListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listCatray, @NonNull SwipeRefreshLayout swipeFresh) {
    this.rootView = rootView;
    this.listCatray = listCatray;
    this.swipeFresh = swipeFresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCataryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCataryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_catary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCataryListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // list_catray is checked before swipe_fresh, so if both are missing the error names
      // list_catray.
      id = R.id.list_catray;
      RecyclerView listCatray = rootView.findViewById(id);
      if (listCatray == null) {
        break missingId;
      }

      id = R.id.swipe_fresh;
      SwipeRefreshLayout swipeFresh = rootView.findViewById(id);
      if (swipeFresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentCataryListBinding((FrameLayout) rootView, listCatray, swipeFresh);
    }
    // id holds the ID whose lookup returned null, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
