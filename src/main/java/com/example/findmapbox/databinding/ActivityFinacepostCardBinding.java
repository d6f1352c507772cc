/*
 * Holds typed references to the four child views of the activity_finacepost_card layout. inflate
 * creates the tree and hands it to bind, which checks each ID in turn and only then calls the
 * private constructor, so every instance has all four references set.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_finacepost_card: the card image list and its buttons. The root
 * is a ConstraintLayout.
 */
public final class ActivityFinacepostCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTgapp;

  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGoto;

  /**
   * Parameter order must match the call in bind; the two ImageViews share a type, so swapping
   * ivBack and ivGoto there would compile yet wire the wrong views.
   */
  private ActivityFinacepostCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button
      btnTgapp, @NonNull RecyclerView imgList, @NonNull ImageView ivBack, @NonNull ImageView ivGoto)
      {
    this.rootView = rootView;
    this.btnTgapp = btnTgapp;
    this.imgList = imgList;
    this.ivBack = ivBack;
    this.ivGoto = ivGoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinacepostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinacepostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching, when requested,
    // is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_finacepost_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinacepostCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_tgapp;
      Button btnTgapp = rootView.findViewById(id);
      if (btnTgapp == null) {
        break missingId;
      }

      id = R.id.img_list;
      RecyclerView imgList = rootView.findViewById(id);
      if (imgList == null) {
        break missingId;
      }

      // iv_back is a single project-wide ID constant, so the same R.id value is also looked up in
      // other layouts; only the search within this rootView decides which view is found.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_goto;
      ImageView ivGoto = rootView.findViewById(id);
      if (ivGoto == null) {
        break missingId;
      }

      return new ActivityFinacepostCardBinding((ConstraintLayout) rootView, btnTgapp, imgList,
          ivBack, ivGoto);
    }
    // Reached only after a break; id still names the first of the four lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
