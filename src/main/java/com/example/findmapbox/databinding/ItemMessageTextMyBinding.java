/*
 * Binds item_message_text_my, a ConstraintLayout row with an avatar image and a text view, into a
 * typed holder. inflate passes the inflated root to bind. bind resolves iv_head, then tv_text, and
 * either returns the holder or throws naming the first id it could not find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 文本消息（自己）项（item_message_text_my）。<br>
 * 根为 ConstraintLayout，含头像（iv_head）与文本（tv_text）。
 */
public final class ItemMessageTextMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved first in bind, so a layout missing both children reports iv_head.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvText;

  private ItemMessageTextMyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTextMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTextMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, and attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.item_message_text_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTextMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      // Reached only when iv_head was found; reassigning id here keeps the error message pointing
      // at tv_text if this lookup fails.
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemMessageTextMyBinding((ConstraintLayout) rootView, ivHead, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
