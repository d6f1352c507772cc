/*
 * Binds the fragment_touris_find layout: a ConstraintLayout root plus seven children, which are an
 * EditText, four ImageViews, a RecyclerView and a TextView. Both inflate overloads hand the new
 * tree to bind. bind resolves each child by id in a fixed order and either builds the immutable
 * binding or throws a NullPointerException that names the first id it could not find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentTourisFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etvSearch;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivMapDl;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTourismMap;

  /**
   * Only holds the RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listTourism;

  @NonNull
  public final TextView tvCity;

  private FragmentTourisFindBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etvSearch,
      @NonNull ImageView ivDown, @NonNull ImageView ivMapDl, @NonNull ImageView ivSearch,
      @NonNull ImageView ivTourismMap, @NonNull RecyclerView listTourism,
      @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.etvSearch = etvSearch;
    this.ivDown = ivDown;
    this.ivMapDl = ivMapDl;
    this.ivSearch = ivSearch;
    this.ivTourismMap = ivTourismMap;
    this.listTourism = listTourism;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root comes back detached.
   */
  @NonNull
  public static FragmentTourisFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourisFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens only through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_touris_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourisFindBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // With etv_search missing, id keeps this value when the break fires, so the message names
      // etv_search and no later id is tried.
      id = R.id.etv_search;
      EditText etvSearch = rootView.findViewById(id);
      if (etvSearch == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = rootView.findViewById(id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_map_dl;
      ImageView ivMapDl = rootView.findViewById(id);
      if (ivMapDl == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_tourism_map;
      ImageView ivTourismMap = rootView.findViewById(id);
      if (ivTourismMap == null) {
        break missingId;
      }

      id = R.id.list_tourism;
      RecyclerView listTourism = rootView.findViewById(id);
      if (listTourism == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout, even after
      // every child was found.
      return new FragmentTourisFindBinding((ConstraintLayout) rootView, etvSearch, ivDown, ivMapDl,
          ivSearch, ivTourismMap, listTourism, tvCity);
    }
    // The id left by the failed lookup is turned into its resource name so the exception says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
