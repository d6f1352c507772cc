/*
 * Binds the item_finance_zt layout, whose LinearLayout root holds an image and four text views.
 * The inflate overloads inflate that layout and pass its root to bind. bind looks up iv_head,
 * tv_dingdan, tv_name, tv_time and tv_xf in order, returns a binding only when all five are
 * present, and throws otherwise.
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

public final class ItemFinanceZtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvDingdan;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvXf;

  /**
   * Private, so a binding can only come from bind, which has already rejected null lookups.
   */
  private ItemFinanceZtBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvDingdan, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvXf) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvDingdan = tvDingdan;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvXf = tvXf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceZtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceZtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the layout's root itself. The parent, if any, only
    // supplies layout parameters until the optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_finance_zt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceZtBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_dingdan;
      TextView tvDingdan = (TextView) rootView.findViewById(id);
      if (tvDingdan == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_xf;
      TextView tvXf = (TextView) rootView.findViewById(id);
      if (tvXf == null) {
        break missingId;
      }

      // Reaching this return means all five views were found. The cast needs the root to be a
      // LinearLayout.
      return new ItemFinanceZtBinding((LinearLayout) rootView, ivHead, tvDingdan, tvName, tvTime,
          tvXf);
    }
    // Looks up the resource name of the first missing ID. For example, if only tv_time is absent,
    // the name ends in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
