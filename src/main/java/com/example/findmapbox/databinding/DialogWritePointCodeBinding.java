/*
 * Binds the dialog_write_point_code layout, a LinearLayout root with an etv_code EditText and the
 * TextViews tv_delete and tv_share, into typed final fields. Each inflate call ends in bind, which
 * resolves the three IDs in order and either builds the binding or throws naming the first one
 * absent.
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

public final class DialogWritePointCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etvCode;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  private DialogWritePointCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etvCode,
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
  public static DialogWritePointCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWritePointCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. addView below does that
    // only when asked, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_write_point_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWritePointCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The order is etv_code, tv_delete, tv_share. If etv_code is absent, the message names
    // etv_code and the other two are never looked up.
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

      // The LinearLayout cast is unchecked until here, so a root of another type passes every
      // lookup and then throws ClassCastException.
      return new DialogWritePointCodeBinding((LinearLayout) rootView, etvCode, tvDelete, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
