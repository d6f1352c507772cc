/*
 * Wraps the activity_vr_menu layout in an object of typed view fields. inflate creates the tree
 * and calls bind. bind looks up nine child views in a fixed order, throws a NullPointerException
 * naming the first that is absent, and otherwise builds the binding around the ConstraintLayout
 * root. Several fields have types their prefixes do not suggest: the iv_add and iv_upload entries
 * are ConstraintLayout containers, and the two titles are AppCompatTextView.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityVrMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  /**
   * Typed as a ConstraintLayout despite the iv prefix, so the view with id iv_add must be that
   * class or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout ivAdd;

  @NonNull
  public final ImageView ivBack;

  /**
   * Like ivAdd, a ConstraintLayout rather than an ImageView.
   */
  @NonNull
  public final ConstraintLayout ivUpload;

  @NonNull
  public final ImageView ivVrAddArtwork;

  @NonNull
  public final ImageView ivVrUploadArtwork;

  @NonNull
  public final LinearLayout llVrAddSubtitle;

  /**
   * AppCompatTextView, not a plain TextView; bind's assignment requires the layout to use that
   * class for this id.
   */
  @NonNull
  public final AppCompatTextView tvVrAddTitle;

  @NonNull
  public final AppCompatTextView tvVrUploadTitle;

  /**
   * Private; reached only from bind once all nine lookups returned non-null views.
   */
  private ActivityVrMenuBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull ConstraintLayout ivAdd, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout ivUpload, @NonNull ImageView ivVrAddArtwork,
      @NonNull ImageView ivVrUploadArtwork, @NonNull LinearLayout llVrAddSubtitle,
      @NonNull AppCompatTextView tvVrAddTitle, @NonNull AppCompatTextView tvVrUploadTitle) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivUpload = ivUpload;
    this.ivVrAddArtwork = ivVrAddArtwork;
    this.ivVrUploadArtwork = ivVrUploadArtwork;
    this.llVrAddSubtitle = llVrAddSubtitle;
    this.tvVrAddTitle = tvVrAddTitle;
    this.tvVrUploadTitle = tvVrUploadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVrMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root unattached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVrMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent only provides layout params, so the returned root is the
    // layout's own top view.
    View root = inflater.inflate(R.layout.activity_vr_menu, parent, false);
    // Manual attach: true with a null parent fails on addView, so callers must pass a parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVrMenuBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    // Each check assigns id first, so a break leaves id pointing at the view that was absent. With
    // iv_add absent, the loop stops after fr_top and reports iv_add; the remaining seven views are
    // never looked up.
    missingId: {
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ConstraintLayout ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ConstraintLayout ivUpload = rootView.findViewById(id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.iv_vr_add_artwork;
      ImageView ivVrAddArtwork = rootView.findViewById(id);
      if (ivVrAddArtwork == null) {
        break missingId;
      }

      id = R.id.iv_vr_upload_artwork;
      ImageView ivVrUploadArtwork = rootView.findViewById(id);
      if (ivVrUploadArtwork == null) {
        break missingId;
      }

      id = R.id.ll_vr_add_subtitle;
      LinearLayout llVrAddSubtitle = rootView.findViewById(id);
      if (llVrAddSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_vr_add_title;
      AppCompatTextView tvVrAddTitle = rootView.findViewById(id);
      if (tvVrAddTitle == null) {
        break missingId;
      }

      id = R.id.tv_vr_upload_title;
      AppCompatTextView tvVrUploadTitle = rootView.findViewById(id);
      if (tvVrUploadTitle == null) {
        break missingId;
      }

      // Reached only after all nine views were found; a root that is not a ConstraintLayout throws
      // a ClassCastException here.
      return new ActivityVrMenuBinding((ConstraintLayout) rootView, frTop, ivAdd, ivBack, ivUpload,
          ivVrAddArtwork, ivVrUploadArtwork, llVrAddSubtitle, tvVrAddTitle, tvVrUploadTitle);
    }
    // Converts the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
