/*
 * Binds the dialog_write_point_name layout into three typed fields: the etv_code EditText and the
 * tv_delete and tv_share TextViews under a LinearLayout root. The inflate overloads only create
 * the tree and optionally attach it. bind does every lookup and fails with a NullPointerException
 * naming the first absent ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 保存标记点弹窗
 */
public final class DialogWritePointNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The assignment from findViewById casts to EditText, so a different view class at etv_code
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EditText etvCode;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  private DialogWritePointNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etvCode,
      @NonNull TextView tvDelete, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.etvCode = etvCode;
    this.tvDelete = tvDelete;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWritePointNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the returned root is detached and carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWritePointNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to the parent only on request. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_write_point_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWritePointNameBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // After a break, id holds the failed ID. If tv_delete is missing, etv_code was already found,
    // tv_share is never tried and the message names tv_delete.
    missingId: {
      id = R.id.etv_code;
      EditText etvCode = rootView.findViewById(id);
      if (etvCode == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new DialogWritePointNameBinding((LinearLayout) rootView, etvCode, tvDelete, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
