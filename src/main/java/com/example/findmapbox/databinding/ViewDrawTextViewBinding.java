/*
 * Provides the view_draw_text_view layout's FrameLayout root and five required children, one of
 * them an OutlineTextView under tv_content. inflate builds the tree and forwards it to bind. bind
 * looks up frame_content, iv_close, iv_confirm, iv_sacale and tv_content in that order and
 * constructs the binding only after all five are present. The binding keeps these references and
 * never queries the tree again.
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
import com.example.testmapbox.draw.OutlineTextView;

public final class ViewDrawTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivSacale;

  /**
   * Declared as OutlineTextView, so the view with ID tv_content must be that class or a subclass;
   * the result of findViewById is cast implicitly, and a mismatch throws ClassCastException at the
   * lookup.
   */
  @NonNull
  public final OutlineTextView tvContent;

  /**
   * Reached only from bind, so each stored view is non-null.
   */
  private ViewDrawTextViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivSacale, @NonNull OutlineTextView tvContent) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivSacale = ivSacale;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_draw_text_view, parent, false);
    // Needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawTextViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its resource name.
    int id;
    missingId: {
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

      id = R.id.iv_sacale;
      ImageView ivSacale = rootView.findViewById(id);
      if (ivSacale == null) {
        break missingId;
      }

      id = R.id.tv_content;
      OutlineTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ViewDrawTextViewBinding((FrameLayout) rootView, frameContent, ivClose, ivConfirm,
          ivSacale, tvContent);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_content is
    // reported by a name ending in id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
