/*
 * Holds typed references to the views of the activity_finance_total_yj layout, so callers reach
 * each widget through a field instead of repeated lookups. A caller either uses inflate, which
 * builds the layout and hands its root to bind, or passes an already inflated tree straight to
 * bind. bind looks up thirteen required IDs in a fixed order. It either builds the holder with
 * every field filled or throws on the first ID it cannot find. getRoot returns the
 * ConstraintLayout that the whole tree hangs from.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityFinanceTotalYjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final TextView tvDdkYj;

  @NonNull
  public final TextView tvDrz;

  @NonNull
  public final TextView tvDrzNum;

  @NonNull
  public final TextView tvDrzYj;

  @NonNull
  public final TextView tvDshYj;

  @NonNull
  public final TextView tvNum;

  /**
   * Held as a Button, so the view carrying R.id.tv_sqtx must be a Button or a subclass; anything
   * else makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Button tvSqtx;

  @NonNull
  public final TextView tvXz;

  private ActivityFinanceTotalYjBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull LinearLayout llNum, @NonNull LinearLayout llTwo, @NonNull TextView tvDdkYj,
      @NonNull TextView tvDrz, @NonNull TextView tvDrzNum, @NonNull TextView tvDrzYj,
      @NonNull TextView tvDshYj, @NonNull TextView tvNum, @NonNull Button tvSqtx,
      @NonNull TextView tvXz) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.llNum = llNum;
    this.llTwo = llTwo;
    this.tvDdkYj = tvDdkYj;
    this.tvDrz = tvDrz;
    this.tvDrzNum = tvDrzNum;
    this.tvDrzYj = tvDrzYj;
    this.tvDshYj = tvDshYj;
    this.tvNum = tvNum;
    this.tvSqtx = tvSqtx;
    this.tvXz = tvXz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinanceTotalYjBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything, so the caller must place getRoot into a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinanceTotalYjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false stops it from
    // attaching, because attaching here would make inflate return parent instead of the inflated
    // root that bind needs. With attachToParent true and parent null, the addView call below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_finance_total_yj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinanceTotalYjBinding bind(@NonNull View rootView) {
    // id always holds the ID tried last, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this block to the throw; only when all thirteen succeed does
    // the return run. Example: if both tv_drz and tv_xz were absent, tv_drz is checked first and
    // is the one reported.
    missingId: {
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_num;
      LinearLayout llNum = rootView.findViewById(id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = rootView.findViewById(id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.tv_ddk_yj;
      TextView tvDdkYj = rootView.findViewById(id);
      if (tvDdkYj == null) {
        break missingId;
      }

      id = R.id.tv_drz;
      TextView tvDrz = rootView.findViewById(id);
      if (tvDrz == null) {
        break missingId;
      }

      id = R.id.tv_drz_num;
      TextView tvDrzNum = rootView.findViewById(id);
      if (tvDrzNum == null) {
        break missingId;
      }

      id = R.id.tv_drz_yj;
      TextView tvDrzYj = rootView.findViewById(id);
      if (tvDrzYj == null) {
        break missingId;
      }

      id = R.id.tv_dsh_yj;
      TextView tvDshYj = rootView.findViewById(id);
      if (tvDshYj == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_sqtx;
      Button tvSqtx = rootView.findViewById(id);
      if (tvSqtx == null) {
        break missingId;
      }

      id = R.id.tv_xz;
      TextView tvXz = rootView.findViewById(id);
      if (tvXz == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a ConstraintLayout; another root type
      // throws ClassCastException here even after every child was found.
      return new ActivityFinanceTotalYjBinding((ConstraintLayout) rootView, frTop, ivBack, ivBg,
          llNum, llTwo, tvDdkYj, tvDrz, tvDrzNum, tvDrzYj, tvDshYj, tvNum, tvSqtx, tvXz);
    }
    // getResourceName returns the full package:type/entry form, e.g.
    // com.example.findmapbox:id/tv_xz, which makes the message point at the absent layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
