/*
 * Gives typed access to the dialog_user_point layout: a TabLayout, three RecyclerViews and two
 * ImageViews under a LinearLayout root. The inflate overloads build the tree and delegate to bind.
 * bind fetches each child by id in a fixed order and passes them to the private constructor, and
 * it can also wrap a tree inflated elsewhere. The fields are final and public, so callers reach
 * the views directly, and getRoot returns the LinearLayout.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogUserPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root in both positions.
   */
  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final TabLayout pointTab;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView recycleViewDl;

  @NonNull
  public final RecyclerView recycleViewMy;

  /**
   * Typed as ImageView, so only ImageView methods are available on it, not TextView ones.
   */
  @NonNull
  public final ImageView tvCancel;

  private DialogUserPointBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintRoot, @NonNull ImageView ivHide,
      @NonNull TabLayout pointTab, @NonNull RecyclerView recycleView,
      @NonNull RecyclerView recycleViewDl, @NonNull RecyclerView recycleViewMy,
      @NonNull ImageView tvCancel) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivHide = ivHide;
    this.pointTab = pointTab;
    this.recycleView = recycleView;
    this.recycleViewDl = recycleViewDl;
    this.recycleViewMy = recycleViewMy;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used here for layout params, so the returned view is the inflated layout
    // root. That root is added to parent by hand below when requested, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_user_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserPointBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException if the layout's root is not a LinearLayout, before any child
      // lookup.
      LinearLayout constraintRoot = (LinearLayout) rootView;

      id = R.id.iv_hide;
      ImageView ivHide = rootView.findViewById(id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.point_tab;
      TabLayout pointTab = rootView.findViewById(id);
      if (pointTab == null) {
        break missingId;
      }

      // The three lists are looked up separately under recycleView, recycleView_dl and
      // recycleView_my, and each must exist for bind to succeed.
      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.recycleView_dl;
      RecyclerView recycleViewDl = rootView.findViewById(id);
      if (recycleViewDl == null) {
        break missingId;
      }

      id = R.id.recycleView_my;
      RecyclerView recycleViewMy = rootView.findViewById(id);
      if (recycleViewMy == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogUserPointBinding((LinearLayout) rootView, constraintRoot, ivHide, pointTab,
          recycleView, recycleViewDl, recycleViewMy, tvCancel);
    }
    // id still holds the id that failed, because each failed check breaks before the next
    // assignment. For example, a missing point_tab with iv_hide present reports point_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
