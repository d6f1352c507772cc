/*
 * Wraps the activity_resource_library layout, whose root must be a FrameLayout, and exposes its
 * single required RecyclerView. inflate creates the view tree and passes it to bind, which looks
 * up resource_list and either builds the binding or throws a NullPointerException naming that id.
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

/**
 * Contains the binding for the layout file {@code R.layout.activity_resource_library}.
 */
public final class ActivityResourceLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView resourceList;

  private ActivityResourceLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView resourceList) {
    this.rootView = rootView;
    this.resourceList = resourceList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResourceLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResourceLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout root, not the parent. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_resource_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResourceLibraryBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by name.
    int id;
    missingId: {
      id = R.id.resource_list;
      RecyclerView resourceList = rootView.findViewById(id);
      if (resourceList == null) {
        break missingId;
      }

      // rootView is cast only after the list has been found; a root of another class throws
      // ClassCastException.
      return new ActivityResourceLibraryBinding((FrameLayout) rootView, resourceList);
    }
    // id can only be resource_list here, since that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
