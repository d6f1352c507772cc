/*
 * Binds the views of the layout activity_my_point to typed fields. inflate builds the tree and
 * passes it to bind, which looks up fr_top, iv_back and rv_mark_list in that order and throws a
 * NullPointerException naming the first one absent. The root field is the root view itself, cast
 * to ConstraintLayout, so root and getRoot() return the same object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityMyPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvMarkList;

  private ActivityMyPointBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvMarkList) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.root = root;
    this.rvMarkList = rvMarkList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout parameters; attaching
    // happens in the next step, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_my_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPointBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is cast from rootView rather than found by id, so it can never be reported
      // missing. This cast runs before the rv_mark_list lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException even when that list is absent.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_mark_list;
      RecyclerView rvMarkList = rootView.findViewById(id);
      if (rvMarkList == null) {
        break missingId;
      }

      return new ActivityMyPointBinding((ConstraintLayout) rootView, frTop, ivBack, root,
          rvMarkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
