/*
 * Gives typed access to the views of the item_my_point_head layout: the root ConstraintLayout, one
 * ImageView and five TextViews. inflate builds the layout and passes its root to bind, and bind
 * may also be called directly on an existing view. bind checks six ids one after another and stops
 * at the first missing one, throwing a NullPointerException whose message names it, so no partly
 * filled binding is ever returned.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemMyPointHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root itself in bind rather than by id lookup, so it refers to the same view as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout conLlayout;

  @NonNull
  public final ImageView ivItemHide;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddDown;

  @NonNull
  public final TextView tvAddLocal;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvTitle;

  private ItemMyPointHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conLlayout, @NonNull ImageView ivItemHide, @NonNull TextView tvAdd,
      @NonNull TextView tvAddDown, @NonNull TextView tvAddLocal, @NonNull TextView tvSync,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conLlayout = conLlayout;
    this.ivItemHide = ivItemHide;
    this.tvAdd = tvAdd;
    this.tvAddDown = tvAddDown;
    this.tvAddLocal = tvAddLocal;
    this.tvSync = tvSync;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyPointHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back detached, and the inflater does not turn its layout_
    // attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyPointHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_point_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPointHeadBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      ConstraintLayout conLlayout = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first null: if only tv_add_local is absent,
      // iv_item_hide, tv_add and tv_add_down pass, then the break skips tv_sync and tv_title and
      // the message names tv_add_local.
      id = R.id.iv_item_hide;
      ImageView ivItemHide = rootView.findViewById(id);
      if (ivItemHide == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_down;
      TextView tvAddDown = rootView.findViewById(id);
      if (tvAddDown == null) {
        break missingId;
      }

      id = R.id.tv_add_local;
      TextView tvAddLocal = rootView.findViewById(id);
      if (tvAddLocal == null) {
        break missingId;
      }

      id = R.id.tv_sync;
      TextView tvSync = rootView.findViewById(id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMyPointHeadBinding((ConstraintLayout) rootView, conLlayout, ivItemHide, tvAdd,
          tvAddDown, tvAddLocal, tvSync, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the last id tried, which is what the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
