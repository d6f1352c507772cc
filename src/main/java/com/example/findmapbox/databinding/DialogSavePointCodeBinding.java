/*
 * Holds typed references for the dialog_save_point_code layout: a LinearLayout root and the
 * TextViews etvCode, tvDelete and tvShare. Both inflate overloads produce the view tree and hand
 * it to bind. bind resolves each ID in turn and constructs the holder only when all three are
 * present.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogSavePointCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etvCode;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  private DialogSavePointCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView etvCode,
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
  public static DialogSavePointCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavePointCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done by addView below, so bind receives the
    // returned root, not the parent.
    View root = inflater.inflate(R.layout.dialog_save_point_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavePointCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etv_code;
      // etvCode is looked up as a TextView, and EditText extends TextView, so an EditText with
      // this ID also matches.
      TextView etvCode = rootView.findViewById(id);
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

      return new DialogSavePointCodeBinding((LinearLayout) rootView, etvCode, tvDelete, tvShare);
    }
    // Only a break reaches here, with id holding the first ID not found. getResourceName converts
    // it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
