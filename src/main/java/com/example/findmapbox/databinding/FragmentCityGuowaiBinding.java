/*
 * Binds the fragment_city_guowai layout, a ConstraintLayout root holding an IndexBar, two
 * RecyclerViews and a plain View. inflate builds the view tree and passes its root to bind, which
 * finds the four children by ID in a fixed order. bind returns them in one holder, or throws
 * naming the first ID it could not find. The class has the same shape as FragmentCityGuoneiBinding
 * but reads its own layout resource.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public final class FragmentCityGuowaiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final RecyclerView listCity;

  @NonNull
  public final RecyclerView listPro;

  @NonNull
  public final View viewLine;

  private FragmentCityGuowaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndexBar indexBar, @NonNull RecyclerView listCity, @NonNull RecyclerView listPro,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.indexBar = indexBar;
    this.listCity = listCity;
    this.listPro = listPro;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityGuowaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityGuowaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_city_guowai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityGuowaiBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // Order is indexBar, list_city, list_pro, view_line; with indexBar and list_city both
      // absent, the error names indexBar.
      id = R.id.indexBar;
      IndexBar indexBar = rootView.findViewById(id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.list_city;
      RecyclerView listCity = rootView.findViewById(id);
      if (listCity == null) {
        break missingId;
      }

      id = R.id.list_pro;
      RecyclerView listPro = rootView.findViewById(id);
      if (listPro == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Typed as plain View, so any widget carrying view_line passes the lookup.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentCityGuowaiBinding((ConstraintLayout) rootView, indexBar, listCity, listPro,
          viewLine);
    }
    // id holds the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
