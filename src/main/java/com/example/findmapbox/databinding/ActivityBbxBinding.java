/*
 * Gives typed access to activity_bbx. bind locates fr_top and list_tools under the
 * ConstraintLayout root and builds the object only when both exist.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_bbx: the top bar and the tool list. The root is a
 * ConstraintLayout.
 */
public final class ActivityBbxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final RecyclerView listTools;

  private ActivityBbxBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull RecyclerView listTools) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.listTools = listTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBbxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBbxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. Joining parent is left to the addView call,
    // so the caller's flag alone decides it.
    View root = inflater.inflate(R.layout.activity_bbx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBbxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If fr_top is absent the block breaks here with id == R.id.fr_top, and list_tools is never
      // looked up.
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.list_tools;
      RecyclerView listTools = rootView.findViewById(id);
      if (listTools == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null. The cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new ActivityBbxBinding((ConstraintLayout) rootView, frTop, listTools);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
