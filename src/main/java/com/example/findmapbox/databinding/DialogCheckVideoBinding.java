/*
 * Gives typed access to the views of the dialog_check_video layout: a ScrollView root, two
 * buttons, a password EditText, an ImageView and a description TextView. Both inflate overloads
 * end in bind, which looks up each view by id in a fixed order and builds the binding only when
 * every one is found, otherwise it throws naming the first id that was not found.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogCheckVideoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ScrollView constraintRoot;

  @NonNull
  public final EditText etvPassword;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvDes;

  private DialogCheckVideoBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ScrollView constraintRoot, @NonNull EditText etvPassword,
      @NonNull ImageView tvCancel, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.constraintRoot = constraintRoot;
    this.etvPassword = etvPassword;
    this.tvCancel = tvCancel;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root rather than parent;
    // parent only lends layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_check_video, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // This cast runs only after both buttons were found, so a root that is not a ScrollView
      // throws ClassCastException only when btn_cancel and btn_ok both exist.
      ScrollView constraintRoot = (ScrollView) rootView;

      id = R.id.etv_password;
      EditText etvPassword = rootView.findViewById(id);
      if (etvPassword == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      return new DialogCheckVideoBinding((ScrollView) rootView, btnCancel, btnOk, constraintRoot,
          etvPassword, tvCancel, tvDes);
    }
    // id holds the last id tried; for example, if etv_password is absent, the break leaves id at
    // R.id.etv_password and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
