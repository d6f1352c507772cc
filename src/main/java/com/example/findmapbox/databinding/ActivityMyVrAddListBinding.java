/*
 * Binds the views of the layout activity_my_vr_add_list to typed fields: a top frame, a back image
 * and a list. Callers either inflate, which builds the tree and hands it to bind, or bind an
 * existing tree. bind checks fr_top, iv_back and list_add in that order and throws a
 * NullPointerException naming the first one absent, so a returned binding never has a null field.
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

public final class ActivityMyVrAddListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listAdd;

  private ActivityMyVrAddListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull RecyclerView listAdd) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listAdd = listAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyVrAddListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyVrAddListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached by the inflater itself; parent only lends layout parameters, and
    // the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_vr_add_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyVrAddListBinding bind(@NonNull View rootView) {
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

      id = R.id.list_add;
      RecyclerView listAdd = rootView.findViewById(id);
      if (listAdd == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast here throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityMyVrAddListBinding((ConstraintLayout) rootView, frTop, ivBack, listAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
