/*
 * Wraps the dialog_shenqing_add_vr layout, a ConstraintLayout root with three FrameLayouts and
 * three TextViews, in typed final fields. The inflate overloads create the view tree and pass it
 * to bind, the single place that resolves children. bind either returns a fully populated binding
 * or throws an exception that names the missing view.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogShenqingAddVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because this field is declared as a FrameLayout, the view with id ll_add_vr must be a
   * FrameLayout. Assigning the findViewById result casts it, and a view of another type fails
   * there with ClassCastException.
   */
  @NonNull
  public final FrameLayout llAddVr;

  @NonNull
  public final FrameLayout llApplyVr;

  @NonNull
  public final FrameLayout llUploadVr;

  @NonNull
  public final TextView tvAddVr;

  @NonNull
  public final TextView tvApplyVr;

  @NonNull
  public final TextView tvUploadVr;

  private DialogShenqingAddVrBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout llAddVr, @NonNull FrameLayout llApplyVr, @NonNull FrameLayout llUploadVr,
      @NonNull TextView tvAddVr, @NonNull TextView tvApplyVr, @NonNull TextView tvUploadVr) {
    this.rootView = rootView;
    this.llAddVr = llAddVr;
    this.llApplyVr = llApplyVr;
    this.llUploadVr = llUploadVr;
    this.tvAddVr = tvAddVr;
    this.tvApplyVr = tvApplyVr;
    this.tvUploadVr = tvUploadVr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShenqingAddVrBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience overload uses no parent and does no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShenqingAddVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false. The attachToParent flag is honoured by the
    // addView call below instead.
    View root = inflater.inflate(R.layout.dialog_shenqing_add_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShenqingAddVrBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order. The labeled block lets any of them jump to the shared error
    // path, with id already set to the id that failed.
    missingId: {
      id = R.id.ll_add_vr;
      FrameLayout llAddVr = rootView.findViewById(id);
      if (llAddVr == null) {
        break missingId;
      }

      id = R.id.ll_apply_vr;
      FrameLayout llApplyVr = rootView.findViewById(id);
      if (llApplyVr == null) {
        break missingId;
      }

      id = R.id.ll_upload_vr;
      FrameLayout llUploadVr = rootView.findViewById(id);
      if (llUploadVr == null) {
        break missingId;
      }

      id = R.id.tv_add_vr;
      TextView tvAddVr = rootView.findViewById(id);
      if (tvAddVr == null) {
        break missingId;
      }

      id = R.id.tv_apply_vr;
      TextView tvApplyVr = rootView.findViewById(id);
      if (tvApplyVr == null) {
        break missingId;
      }

      id = R.id.tv_upload_vr;
      TextView tvUploadVr = rootView.findViewById(id);
      if (tvUploadVr == null) {
        break missingId;
      }

      // The root cast here throws ClassCastException if the layout root is not a ConstraintLayout,
      // even after all children were found.
      return new DialogShenqingAddVrBinding((ConstraintLayout) rootView, llAddVr, llApplyVr,
          llUploadVr, tvAddVr, tvApplyVr, tvUploadVr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
