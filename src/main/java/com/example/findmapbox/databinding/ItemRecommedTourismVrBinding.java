/*
 * Gives typed access to the views of the item_recommed_tourism_vr layout: three ImageViews and
 * four TextViews under a LinearLayout root. Both inflate overloads inflate the layout and pass its
 * root to bind, which also works on a view inflated elsewhere. bind checks the seven ids in order
 * and throws a NullPointerException naming the first absent one, so a returned binding never holds
 * a null view.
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

public final class ItemRecommedTourismVrBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; bind casts the root to LinearLayout after all
   * seven lookups, so a root of another type fails last with ClassCastException.
   */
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

  private ItemRecommedTourismVrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDis,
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
  public static ItemRecommedTourismVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommedTourismVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachment is done separately by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommed_tourism_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommedTourismVrBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      // The first null ends the block: if iv_tourism is missing, iv_dis and iv_tag pass, the four
      // TextView lookups are skipped, and the message names iv_tourism.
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

      return new ItemRecommedTourismVrBinding((LinearLayout) rootView, ivDis, ivTag, ivTourism,
          tvDis, tvGroupNa, tvLv, tvName);
    }
    // getResourceName maps the last id tried to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
