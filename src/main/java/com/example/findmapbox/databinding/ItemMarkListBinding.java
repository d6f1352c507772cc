/*
 * Binds item_mark_list, a ConstraintLayout row with title, count, time and a hide icon, into a
 * holder of typed views. inflate hands the inflated root to bind. bind casts the root once, then
 * resolves four children by id in a fixed order. The first absent child aborts binding with a
 * NullPointerException carrying its resource name.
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
 * 标记列表项（item_mark_list）的 ViewBinding。<br>
 * 根为 ConstraintLayout（conLlayout 即根布局本身），含标题、数量（count）、时间和 ivItemHide 图标。
 */
public final class ItemMarkListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and is exposed publicly, while rootView itself is
   * private.
   */
  @NonNull
  public final ConstraintLayout conLlayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView ivItemHide;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvTitle;

  private ItemMarkListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conLlayout, @NonNull TextView count,
      @NonNull ImageView ivItemHide, @NonNull TextView time, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conLlayout = conLlayout;
    this.count = count;
    this.ivItemHide = ivItemHide;
    this.time = time;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mark_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkListBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when all children exist.
    ConstraintLayout conLlayout = (ConstraintLayout) rootView;

    int id;
    // Checks run in the order count, iv_item_hide, time, tv_title. With time and tv_title both
    // absent, the break happens at time and the message names only time.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.iv_item_hide;
      ImageView ivItemHide = (ImageView) rootView.findViewById(id);
      if (ivItemHide == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same instance.
      return new ItemMarkListBinding((ConstraintLayout) rootView, conLlayout, count, ivItemHide,
          time, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
