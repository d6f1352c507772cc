/*
 * Wraps the dialog_shenqing_vr layout, a ConstraintLayout root with three TextViews, in typed
 * final fields. Instances come from bind, called either directly on an inflated root or through
 * the inflate overloads. bind refuses to build one unless all three children are present.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogShenqingVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddVr;

  @NonNull
  public final TextView tvApplyVr;

  @NonNull
  public final TextView tvContent;

  private DialogShenqingVrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddVr,
      @NonNull TextView tvApplyVr, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvAddVr = tvAddVr;
    this.tvApplyVr = tvApplyVr;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShenqingVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShenqingVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind receives the layout root. With attach set to true, the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_shenqing_vr, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShenqingVrBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tv_apply_vr is missing, tv_add_vr has already been found, id is
    // R.id.tv_apply_vr at the break, and the exception message names that id.
    missingId: {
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

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogShenqingVrBinding((ConstraintLayout) rootView, tvAddVr, tvApplyVr,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
