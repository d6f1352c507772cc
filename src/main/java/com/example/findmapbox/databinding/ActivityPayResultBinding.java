/*
 * Binds the activity_pay_result layout, whose five required views are the top bar, a Guideline,
 * the back and result images and an OK text. inflate creates the tree and passes it to bind. bind
 * checks each id and either returns a binding holding all five or throws, naming the first one
 * that is absent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  /**
   * A Guideline is a ConstraintLayout helper view. It draws nothing, but it must still exist in
   * the tree for this lookup to pass.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvOk;

  private ActivityPayResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull Guideline guideline, @NonNull ImageView ivBack, @NonNull ImageView ivResult,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.guideline = guideline;
    this.ivBack = ivBack;
    this.ivResult = ivResult;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens afterwards. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      // The lookup is typed. If the id matches a view of another class, the assignment throws
      // ClassCastException instead of reporting the view as missing.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityPayResultBinding((ConstraintLayout) rootView, frTop, guideline, ivBack,
          ivResult, tvOk);
    }
    // Reached only through a break, with id left at the failed lookup. For example, a missing
    // iv_result names iv_result, not tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
