/*
 * Binds the activity_scan_login layout: it finds six child views by ID once and exposes them as
 * public final fields beside the root ConstraintLayout. The inflate overloads build the view tree
 * and hand it to bind, which does all the lookups. A view missing from the layout makes bind throw
 * rather than leave a field null, so code using these fields can read them without null checks.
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

public final class ActivityScanLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvCacel;

  @NonNull
  public final TextView tvOk;

  private ActivityScanLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull LinearLayout llOk,
      @NonNull LinearLayout llVersion, @NonNull TextView tvCacel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.llOk = llOk;
    this.llVersion = llVersion;
    this.tvCacel = tvCacel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root's layout parameters are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding to it is a separate step below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field-name order, and findViewById searches rootView and its descendants.
      // id keeps the last ID tried, so the code after the block knows which one was missing.
      id = R.id.fr_top;
      FrameLayout frTop = (FrameLayout) rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = (LinearLayout) rootView.findViewById(id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = (LinearLayout) rootView.findViewById(id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_cacel;
      TextView tvCacel = (TextView) rootView.findViewById(id);
      if (tvCacel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityScanLoginBinding((ConstraintLayout) rootView, frTop, ivBack, llOk,
          llVersion, tvCacel, tvOk);
    }
    // getResourceName yields a name like <package>:id/iv_back, so a layout lacking iv_back fails
    // with "Missing required view with ID: <package>:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
