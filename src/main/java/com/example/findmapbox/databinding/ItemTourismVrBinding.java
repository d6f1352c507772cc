/*
 * Binds the item_tourism_vr layout: a LinearLayout root with three image views and four text
 * views. inflate builds the tree, attaching it to a parent only on request, and bind resolves the
 * seven children by ID in declaration order. The holder is created only after every lookup
 * succeeds. The first failure throws an exception naming that ID, and later IDs are not checked.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemTourismVrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDis;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTourism;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvGroupNa;

  @NonNull
  public final TextView tvLv;

  @NonNull
  public final TextView tvName;

  private ItemTourismVrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDis,
      @NonNull ImageView ivTag, @NonNull ImageView ivTourism, @NonNull TextView tvDis,
      @NonNull TextView tvGroupNa, @NonNull TextView tvLv, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDis = ivDis;
    this.ivTag = ivTag;
    this.ivTourism = ivTourism;
    this.tvDis = tvDis;
    this.tvGroupNa = tvGroupNa;
    this.tvLv = tvLv;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTourismVrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTourismVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_tourism_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTourismVrBinding bind(@NonNull View rootView) {
    int id;
    // For a layout containing everything except tv_lv, five checks pass and the sixth breaks out.
    // The message names tv_lv, and tv_name is never looked up.
    missingId: {
      id = R.id.iv_dis;
      ImageView ivDis = rootView.findViewById(id);
      if (ivDis == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_tourism;
      ImageView ivTourism = rootView.findViewById(id);
      if (ivTourism == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      TextView tvDis = rootView.findViewById(id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_group_na;
      TextView tvGroupNa = rootView.findViewById(id);
      if (tvGroupNa == null) {
        break missingId;
      }

      id = R.id.tv_lv;
      TextView tvLv = rootView.findViewById(id);
      if (tvLv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTourismVrBinding((LinearLayout) rootView, ivDis, ivTag, ivTourism, tvDis,
          tvGroupNa, tvLv, tvName);
    }
    // Only on this failure path is the ID converted to its resource name through the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
