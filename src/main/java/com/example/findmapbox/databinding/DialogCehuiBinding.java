/*
 * Binds the dialog_cehui layout: a FrameLayout root holding four ImageViews. inflate creates the
 * tree, and bind finds each ImageView by ID in field order. bind builds the binding only if all
 * four exist; otherwise it throws with the name of the first missing one.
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

public final class DialogCehuiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCeliang;

  @NonNull
  public final ImageView ivDenggaoxin;

  @NonNull
  public final ImageView ivHuitu;

  @NonNull
  public final ImageView ivLuopan;

  /**
   * Called only from bind, with each view already checked to be non-null.
   */
  private DialogCehuiBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCeliang,
      @NonNull ImageView ivDenggaoxin, @NonNull ImageView ivHuitu, @NonNull ImageView ivLuopan) {
    this.rootView = rootView;
    this.ivCeliang = ivCeliang;
    this.ivDenggaoxin = ivDenggaoxin;
    this.ivHuitu = ivHuitu;
    this.ivLuopan = ivLuopan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCehuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCehuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here; when attachToParent is true, the next line adds the root to parent,
    // which therefore must be non-null.
    View root = inflater.inflate(R.layout.dialog_cehui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCehuiBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the throw, with id left on the failing view.
    missingId: {
      id = R.id.iv_celiang;
      ImageView ivCeliang = rootView.findViewById(id);
      if (ivCeliang == null) {
        break missingId;
      }

      id = R.id.iv_denggaoxin;
      ImageView ivDenggaoxin = rootView.findViewById(id);
      if (ivDenggaoxin == null) {
        break missingId;
      }

      id = R.id.iv_huitu;
      ImageView ivHuitu = rootView.findViewById(id);
      if (ivHuitu == null) {
        break missingId;
      }

      id = R.id.iv_luopan;
      ImageView ivLuopan = rootView.findViewById(id);
      if (ivLuopan == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new DialogCehuiBinding((FrameLayout) rootView, ivCeliang, ivDenggaoxin, ivHuitu,
          ivLuopan);
    }
    // Example: if iv_celiang and iv_denggaoxin are found but iv_huitu is missing, id is
    // R.id.iv_huitu and the message names it; iv_luopan is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
