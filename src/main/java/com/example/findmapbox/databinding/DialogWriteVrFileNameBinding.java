/*
 * Binds the dialog_write_vr_file_name layout, a LinearLayout root holding one EditText, a close
 * ImageView and six TextViews, into typed final fields. Both inflate overloads create the tree
 * unattached, add it to a parent only when asked, and pass it to bind. bind resolves all eight
 * children by ID in a fixed order and throws naming the first missing one. Nothing in the class
 * links the fields to each other, so the caller must coordinate updates between them, such as
 * between the input and the name-count label.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 输写vr作品弹窗
 */
public final class DialogWriteVrFileNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the EditText instance itself, so reading its text gives the input at that moment.
   * tv_name_count is a separate TextView that this class never updates.
   */
  @NonNull
  public final EditText etvCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeleteWork;

  /**
   * Only a reference to the label. Any count shown in it must be written by the caller, because
   * nothing here watches etvCode.
   */
  @NonNull
  public final TextView tvNameCount;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSmartNameDialog;

  @NonNull
  public final TextView tvSmartNameHint;

  private DialogWriteVrFileNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etvCode,
      @NonNull ImageView ivClose, @NonNull TextView tvDelete, @NonNull TextView tvDeleteWork,
      @NonNull TextView tvNameCount, @NonNull TextView tvShare,
      @NonNull TextView tvSmartNameDialog, @NonNull TextView tvSmartNameHint) {
    this.rootView = rootView;
    this.etvCode = etvCode;
    this.ivClose = ivClose;
    this.tvDelete = tvDelete;
    this.tvDeleteWork = tvDeleteWork;
    this.tvNameCount = tvNameCount;
    this.tvShare = tvShare;
    this.tvSmartNameDialog = tvSmartNameDialog;
    this.tvSmartNameHint = tvSmartNameHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWriteVrFileNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root has no layout params until the caller attaches it or sets it
    // as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWriteVrFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only for layout params. addView below attaches the root
    // when attachToParent is true, which requires a non-null parent or throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_write_vr_file_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteVrFileNameBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Eight lookups run in the order etv_code, iv_close, tv_delete, tv_delete_work, tv_name_count,
    // tv_share, tv_smart_name_dialog, tv_smart_name_hint. If tv_name_count is missing, the first
    // four succeed, id is left at tv_name_count and the last three are never tried.
    missingId: {
      id = R.id.etv_code;
      EditText etvCode = rootView.findViewById(id);
      if (etvCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // The assignment casts to ImageView, so a different view class at iv_close throws
      // ClassCastException rather than the missing-view error.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete_work;
      TextView tvDeleteWork = rootView.findViewById(id);
      if (tvDeleteWork == null) {
        break missingId;
      }

      id = R.id.tv_name_count;
      TextView tvNameCount = rootView.findViewById(id);
      if (tvNameCount == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_smart_name_dialog;
      TextView tvSmartNameDialog = rootView.findViewById(id);
      if (tvSmartNameDialog == null) {
        break missingId;
      }

      id = R.id.tv_smart_name_hint;
      TextView tvSmartNameHint = rootView.findViewById(id);
      if (tvSmartNameHint == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after all eight lookups succeed, so a root of
      // another type fails with ClassCastException at this point.
      return new DialogWriteVrFileNameBinding((LinearLayout) rootView, etvCode, ivClose, tvDelete,
          tvDeleteWork, tvNameCount, tvShare, tvSmartNameDialog, tvSmartNameHint);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
