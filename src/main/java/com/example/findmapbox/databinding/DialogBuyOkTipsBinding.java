/*
 * Binds the dialog_buy_ok_tips layout, whose root is a LinearLayout. inflate builds the tree and
 * hands its root to bind, which finds btn_close and iv_content by ID and throws if either is
 * absent. constraintRoot is the root itself rather than a looked-up child.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogBuyOkTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  /**
   * Refers to the same view as rootView, set from the cast root in bind.
   */
  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final ImageView ivContent;

  private DialogBuyOkTipsBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull LinearLayout constraintRoot, @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.constraintRoot = constraintRoot;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyOkTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyOkTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_ok_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is searched whether or not it was attached, so attaching does not change which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static DialogBuyOkTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // This is not a lookup, so id keeps R.id.btn_close until the next step; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout constraintRoot = (LinearLayout) rootView;

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      // rootView and constraintRoot receive the same object.
      return new DialogBuyOkTipsBinding((LinearLayout) rootView, btnClose, constraintRoot,
          ivContent);
    }
    // Only btn_close or iv_content can be named here, since those are the only two IDs ever
    // assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
