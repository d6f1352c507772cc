/*
 * Binds the activity_pc_introduce layout. inflate creates the tree and then calls bind, which
 * finds the top bar, the back image, a LinearLayout and two TextViews beneath the root view and
 * stores them in public final fields. The fields are set once, in the private constructor, so a
 * binding always refers to a single inflated tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityPcIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvPc;

  @NonNull
  public final TextView tvWeb;

  private ActivityPcIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull LinearLayout llVersion,
      @NonNull TextView tvPc, @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.llVersion = llVersion;
    this.tvPc = tvPc;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPcIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params derived from a parent, suited to use as a
    // whole screen through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent. The
    // root is added to parent only when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_pc_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcIntroduceBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one is reported by its resource name.
    int id;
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

      // If fr_top and iv_back were found but ll_version is missing, the lookup stops here and the
      // exception names ll_version.
      id = R.id.ll_version;
      LinearLayout llVersion = rootView.findViewById(id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_pc;
      TextView tvPc = rootView.findViewById(id);
      if (tvPc == null) {
        break missingId;
      }

      id = R.id.tv_web;
      TextView tvWeb = rootView.findViewById(id);
      if (tvWeb == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout. Otherwise ClassCastException is
      // thrown, not the missing-view message.
      return new ActivityPcIntroduceBinding((ConstraintLayout) rootView, frTop, ivBack, llVersion,
          tvPc, tvWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
