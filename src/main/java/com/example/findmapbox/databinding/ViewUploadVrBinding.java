/*
 * Binds view_upload_vr, whose LinearLayout root carries three ImageViews, a FrameLayout, a
 * ProgressBar and three TextViews, to typed final fields. inflate creates the tree detached from
 * any parent, adds it to the parent when asked, and hands the root to bind. bind searches the
 * eight ids in the order written. It either returns a complete binding or throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ViewUploadVrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as FrameLayout despite its prefix. bind casts to FrameLayout, so the view under ll_tips
   * must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout llTips;

  /**
   * Held as a plain ProgressBar; nothing in this class sets its range or progress.
   */
  @NonNull
  public final ProgressBar proUpload;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so every argument has already passed the null checks in bind.
   */
  private ViewUploadVrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivContent, @NonNull ImageView ivDelete, @NonNull FrameLayout llTips,
      @NonNull ProgressBar proUpload, @NonNull TextView tvProgress, @NonNull TextView tvSize,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.ivDelete = ivDelete;
    this.llTips = llTips;
    this.proUpload = proUpload;
    this.tvProgress = tvProgress;
    this.tvSize = tvSize;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadVrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no XML layout params are applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root view that bind needs. A null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_upload_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadVrBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // With ll_tips missing but iv_close, iv_content and iv_delete present, the fourth check breaks
    // out and the message names ll_tips.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = (ImageView) rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      // A view with id ll_tips that is not a FrameLayout makes this cast throw ClassCastException.
      FrameLayout llTips = (FrameLayout) rootView.findViewById(id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.pro_upload;
      ProgressBar proUpload = (ProgressBar) rootView.findViewById(id);
      if (proUpload == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = (TextView) rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded. The root cast requires the layout root to be
      // a LinearLayout.
      return new ViewUploadVrBinding((LinearLayout) rootView, ivClose, ivContent, ivDelete, llTips,
          proUpload, tvProgress, tvSize, tvTips);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
