/*
 * Binds the item_search_result_marker layout: a LinearLayout root holding an ImageView and a
 * TextView. bind finds the two by ID and throws naming the first absent one, and both inflate
 * overloads create the root and pass it to bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * A view binding class for the layout R.layout.item_search_result_marker
 * Provides access to all views in that layout.
 */
public final class ItemSearchResultMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchMarkerIcon;

  @NonNull
  public final TextView searchMarkerName;

  private ItemSearchResultMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchMarkerIcon, @NonNull TextView searchMarkerName) {
    this.rootView = rootView;
    this.searchMarkerIcon = searchMarkerIcon;
    this.searchMarkerName = searchMarkerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is done only by addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_search_result_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultMarkerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only route to the throw, and id then holds the lookup that
    // returned null.
    missingId: {
      id = R.id.search_marker_icon;
      ImageView searchMarkerIcon = rootView.findViewById(id);
      if (searchMarkerIcon == null) {
        break missingId;
      }

      id = R.id.search_marker_name;
      TextView searchMarkerName = rootView.findViewById(id);
      if (searchMarkerName == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups, so a missing child is reported before a
      // wrong root type.
      return new ItemSearchResultMarkerBinding((LinearLayout) rootView, searchMarkerIcon,
          searchMarkerName);
    }
    // Example: if search_marker_icon is found and search_marker_name is not, id is
    // R.id.search_marker_name when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
