/*
 * Inflates the dialog_layer_detail_intro layout, whose FrameLayout root holds one ImageView,
 * ivContent. inflate passes the tree to bind. bind casts the root, looks up ivContent, and throws
 * a NullPointerException naming its id if it is missing. Otherwise the private constructor stores
 * the views.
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

/**
 * 简介
 */
public final class DialogLayerDetailIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not found by id: bind sets this to the root view itself, so it is the same object as getRoot's
   * result.
   */
  @NonNull
  public final FrameLayout constraintRoot;

  @NonNull
  public final ImageView ivContent;

  private DialogLayerDetailIntroBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout constraintRoot, @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayerDetailIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayerDetailIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_layer_detail_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayerDetailIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the lookups, this cast runs first, so a root that is not a FrameLayout throws
      // ClassCastException before ivContent is checked.
      FrameLayout constraintRoot = (FrameLayout) rootView;

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      return new DialogLayerDetailIntroBinding((FrameLayout) rootView, constraintRoot, ivContent);
    }
    // When reached, id is iv_content, the only looked-up view, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
