/*
 * Binds item_mark_list_dialog, a LinearLayout row, to typed references for its count, icon, time
 * and title views. bind is the single construction path, since each inflate overload routes
 * through it. It either returns a fully populated holder or throws before any holder exists.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 标记列表弹窗项（item_mark_list_dialog）的 ViewBinding。<br>
 * LinearLayout 根，含标题、数量（count）、图标（iv_icon）和时间。
 */
public final class ItemMarkListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  /**
   * Resolved by bind from iv_icon. Unlike ItemMarkListBinding, this holder keeps no public
   * reference to the root layout.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvTitle;

  private ItemMarkListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull ImageView ivIcon, @NonNull TextView time, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.count = count;
    this.ivIcon = ivIcon;
    this.time = time;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching leaves the decision to add the row to the
    // caller's flag.
    View root = inflater.inflate(R.layout.item_mark_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break it holds the id that failed.
    // For instance, a missing time view yields a message built from the time id even though count
    // and iv_icon were found.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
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

      return new ItemMarkListDialogBinding((LinearLayout) rootView, count, ivIcon, time, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
