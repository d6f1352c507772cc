/*
 * Binds the view_head_tourism layout, exposing its FrameLayout root and the RecyclerView
 * list_catory. inflate creates the tree and hands it to bind, which requires list_catory and only
 * then builds the binding, whose fields stay fixed afterwards.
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

public final class ViewHeadTourismBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by findViewById, which also searches nested descendants, so list_catory need not be a
   * direct child of the root.
   */
  @NonNull
  public final RecyclerView listCatory;

  private ViewHeadTourismBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listCatory) {
    this.rootView = rootView;
    this.listCatory = listCatory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeadTourismBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, and the
    // root stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeadTourismBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_head_tourism, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeadTourismBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.list_catory;
      RecyclerView listCatory = rootView.findViewById(id);
      if (listCatory == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a FrameLayout or this throws
      // ClassCastException.
      return new ViewHeadTourismBinding((FrameLayout) rootView, listCatory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
