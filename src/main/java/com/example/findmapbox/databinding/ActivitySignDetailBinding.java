/*
 * Binds an inflated layout with a ConstraintLayout root to three looked-up children plus a second
 * reference to that root. inflate builds the tree and hands its root to bind, which fails with an
 * exception naming the first absent ID, so an existing binding always holds every view.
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

public final class ActivitySignDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listDetail;

  /**
   * Holds the same object as rootView, because bind sets both from the one view it was given, so
   * changes made through either affect the same view.
   */
  @NonNull
  public final ConstraintLayout root;

  private ActivitySignDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull RecyclerView listDetail,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listDetail = listDetail;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it returns the layout root rather than the parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_sign_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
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

      id = R.id.list_detail;
      RecyclerView listDetail = rootView.findViewById(id);
      if (listDetail == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in; this cast, and the identical
      // one below, throw ClassCastException if that view is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivitySignDetailBinding((ConstraintLayout) rootView, frTop, ivBack, listDetail,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
