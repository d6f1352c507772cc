/*
 * Binds the dialog_write_luopan_name layout, a LinearLayout root with an etv_code EditText and two
 * TextViews, into typed fields. Both inflate overloads end in bind, which resolves the three IDs
 * and either returns the binding or throws naming the first absent one.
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

public final class DialogWriteLuopanNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the EditText instance itself, so text read through it is the input at the time of
   * reading, not a value captured during bind.
   */
  @NonNull
  public final EditText etvCode;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  private DialogWriteLuopanNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etvCode,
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
  public static DialogWriteLuopanNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no layout params until it is attached or set as dialog
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWriteLuopanNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_write_luopan_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteLuopanNameBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The point-code, point-name and share-code bindings bind these same three IDs. This bind
    // therefore accepts any LinearLayout root that contains them, not only the tree from its own
    // layout.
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

      return new DialogWriteLuopanNameBinding((LinearLayout) rootView, etvCode, tvDelete, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
