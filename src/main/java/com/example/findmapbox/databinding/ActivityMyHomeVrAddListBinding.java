/*
 * Binds the views of the layout activity_my_home_vr_add_list to typed fields, so callers can reach
 * them without doing their own lookups. Callers either call inflate, which builds the view tree
 * and passes it to bind, or call bind directly on a tree they already hold. bind looks up three
 * required children in order: fr_top, iv_back and list_add. If one is absent it throws a
 * NullPointerException naming the first missing one; otherwise every field is non-null, and the
 * root must be a ConstraintLayout.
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

public final class ActivityMyHomeVrAddListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listAdd;

  private ActivityMyHomeVrAddListBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityMyHomeVrAddListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHomeVrAddListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout parameters and does not attach
    // the tree; attaching is done by the next step only when asked, so a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_my_home_vr_add_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHomeVrAddListBinding bind(@NonNull View rootView) {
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

      return new ActivityMyHomeVrAddListBinding((ConstraintLayout) rootView, frTop, ivBack,
          listAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
