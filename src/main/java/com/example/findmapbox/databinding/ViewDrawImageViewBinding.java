/*
 * Holds typed references to the seven required children of the view_draw_image_view layout, all
 * under its FrameLayout root. inflate creates the tree and passes it to bind. bind resolves
 * frame_content, iv_close, iv_confirm, iv_content, iv_rotate, iv_sacale and iv_zhantu in that
 * order, and builds the binding through the private constructor only when all seven are found. A
 * tree lacking any of them yields no binding, so callers never receive a partly filled one.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ViewDrawImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivSacale;

  @NonNull
  public final ImageView ivZhantu;

  /**
   * Private, so every instance comes from bind, where each argument has already been checked
   * against null.
   */
  private ViewDrawImageViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivContent, @NonNull ImageView ivRotate, @NonNull ImageView ivSacale,
      @NonNull ImageView ivZhantu) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivContent = ivContent;
    this.ivRotate = ivRotate;
    this.ivSacale = ivSacale;
    this.ivZhantu = ivZhantu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent,
    // and returns the root itself so that bind can search it.
    View root = inflater.inflate(R.layout.view_draw_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawImageViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Each step sets id before searching, so after a break id still holds the ID that failed.
      // For example, if frame_content and iv_close are found but iv_confirm is not, id is
      // R.id.iv_confirm and the four later lookups are skipped.
      id = R.id.frame_content;
      FrameLayout frameContent = rootView.findViewById(id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = rootView.findViewById(id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.iv_sacale;
      ImageView ivSacale = rootView.findViewById(id);
      if (ivSacale == null) {
        break missingId;
      }

      id = R.id.iv_zhantu;
      ImageView ivZhantu = rootView.findViewById(id);
      if (ivZhantu == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new ViewDrawImageViewBinding((FrameLayout) rootView, frameContent, ivClose, ivConfirm,
          ivContent, ivRotate, ivSacale, ivZhantu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
