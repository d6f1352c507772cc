/*
 * Gives typed access to the views of the item_my_style_luopan_compact layout, whose root is a
 * FrameLayout with two ImageViews and a TextView under it. inflate builds the layout and hands the
 * root to bind. bind finds the three children by id in order and, at the first null, throws a
 * NullPointerException naming that id.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemMyStyleLuopanCompactBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, which is what getRoot returns; bind casts the root to it only after
   * every lookup succeeds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDefaultLuopan;

  /**
   * Typed as ImageView, so the view with id iv_delete in this layout must be one, or the lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvName;

  private ItemMyStyleLuopanCompactBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDefaultLuopan, @NonNull ImageView ivDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDefaultLuopan = ivDefaultLuopan;
    this.ivDelete = ivDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyStyleLuopanCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyStyleLuopanCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_style_luopan_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyStyleLuopanCompactBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_default_luopan;
      ImageView ivDefaultLuopan = rootView.findViewById(id);
      if (ivDefaultLuopan == null) {
        break missingId;
      }

      // Reached only when iv_default_luopan was found; if iv_delete is absent, tv_name is never
      // looked up and the message names iv_delete.
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMyStyleLuopanCompactBinding((FrameLayout) rootView, ivDefaultLuopan, ivDelete,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
