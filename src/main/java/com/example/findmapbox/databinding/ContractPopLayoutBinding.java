/*
 * Binds the contract_pop_layout resource to typed references. The inflate overloads build the view
 * tree and pass it to bind, which finds the TextViews close, tv_1 and tv_contact under a
 * ConstraintLayout root and stores them in final fields. Callers reach the widgets through those
 * fields and the whole tree through getRoot.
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

public final class ContractPopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvContact;

  private ContractPopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull TextView tv1, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.close = close;
    this.tv1 = tv1;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that suit that container. Attaching
    // is always left to the next step, so calling with attachToParent true and a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.contract_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractPopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv_1 = rootView.findViewById(id);
      if (tv_1 == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, not the missing-view error.
      return new ContractPopLayoutBinding((ConstraintLayout) rootView, close, tv_1, tvContact);
    }
    // Control reaches this line only through a break. If close resolves but tv_1 does not, id
    // still holds R.id.tv_1, and the message ends with its name in package:id/tv_1 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
