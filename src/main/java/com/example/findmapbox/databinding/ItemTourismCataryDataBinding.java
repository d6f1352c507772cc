/*
 * Binds the item_tourism_catary_data layout: a LinearLayout root with three image views, a nested
 * LinearLayout and four text views. Both inflate overloads produce the view tree and delegate to
 * bind, so every route ends in the same eight ID lookups. bind builds the holder only when all
 * eight resolve; otherwise it throws with the name of the first missing ID. All references are
 * final and set at construction, so the holder never reflects views added or replaced later.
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

public final class ItemTourismCataryDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDis;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTourism;

  @NonNull
  public final LinearLayout llDis;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvGroupNa;

  @NonNull
  public final TextView tvLv;

  @NonNull
  public final TextView tvName;

  private ItemTourismCataryDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDis,
      @NonNull ImageView ivTag, @NonNull ImageView ivTourism, @NonNull LinearLayout llDis,
      @NonNull TextView tvDis, @NonNull TextView tvGroupNa, @NonNull TextView tvLv,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDis = ivDis;
    this.ivTag = ivTag;
    this.ivTourism = ivTourism;
    this.llDis = llDis;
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
  public static ItemTourismCataryDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: there is no parent and nothing is attached, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTourismCataryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that this method controls attachment, while parent still
    // shapes the layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_tourism_catary_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTourismCataryDataBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in declaration order. If iv_dis and iv_tag exist but iv_tourism does not,
    // id equals R.id.iv_tourism at the break, the message names it, and the remaining five lookups
    // are skipped.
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

      id = R.id.ll_dis;
      LinearLayout llDis = rootView.findViewById(id);
      if (llDis == null) {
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

      return new ItemTourismCataryDataBinding((LinearLayout) rootView, ivDis, ivTag, ivTourism,
          llDis, tvDis, tvGroupNa, tvLv, tvName);
    }
    // Resolving the name needs the root's Resources, so it happens only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
