/*
 * Binds the views of the layout activity_my_point_detail to typed fields: a top frame, a back
 * image, the mark list and two text views. inflate builds the tree and passes it to bind. bind
 * checks fr_top, iv_back, rv_mark_list, tv_add_child and tv_title in that order and throws a
 * NullPointerException naming the first absent one, so a returned binding has every field
 * non-null. The root field is the root view itself, cast to ConstraintLayout.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityMyPointDetailBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvAddChild;

  @NonNull
  public final TextView tvTitle;

  private ActivityMyPointDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvMarkList, @NonNull TextView tvAddChild, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.root = root;
    this.rvMarkList = rvMarkList;
    this.tvAddChild = tvAddChild;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent's layout parameters here; attaching is left to the next
    // step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPointDetailBinding bind(@NonNull View rootView) {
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

      // Not found by id but cast from rootView, so root and getRoot() return one object. The cast
      // comes before the rv_mark_list lookup, so a root of another type fails with
      // ClassCastException before the remaining checks run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_mark_list;
      RecyclerView rvMarkList = rootView.findViewById(id);
      if (rvMarkList == null) {
        break missingId;
      }

      id = R.id.tv_add_child;
      TextView tvAddChild = rootView.findViewById(id);
      if (tvAddChild == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityMyPointDetailBinding((ConstraintLayout) rootView, frTop, ivBack, root,
          rvMarkList, tvAddChild, tvTitle);
    }
    // id still holds the last value assigned, which is the missing view's id; for example, if only
    // tv_title is absent, the message ends with a name such as com.example.findmapbox:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
