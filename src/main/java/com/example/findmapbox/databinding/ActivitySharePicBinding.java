/*
 * Binds the activity_share_pic layout, where a FrameLayout flPic, three ImageViews and a TextView
 * sit under a ConstraintLayout root. Callers inflate the layout or bind an existing view. bind
 * finds each view in turn and builds the instance, and fails with the missing view's resource name
 * when one is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivitySharePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView tvShare;

  private ActivitySharePicBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flPic,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivCode,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.flPic = flPic;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCode = ivCode;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not yet in
    // any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be generated. The explicit addView below
    // attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePicBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Five lookups follow in field order; each break leaves id at the lookup that failed.
      id = R.id.fl_pic;
      FrameLayout flPic = (FrameLayout) rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = (ImageView) rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast to ConstraintLayout matches the rootView field; a layout whose root is another
      // type fails here with ClassCastException.
      return new ActivitySharePicBinding((ConstraintLayout) rootView, flPic, ivBack, ivBg, ivCode,
          tvShare);
    }
    // Turns the ID into a resource name. If iv_code is missing while fl_pic, iv_back and iv_bg
    // exist, the message ends in id/iv_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
