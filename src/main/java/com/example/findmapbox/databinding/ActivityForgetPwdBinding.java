/*
 * Holds typed references to the views of the activity_forget_pwd layout: three input fields, two
 * buttons, three underline views, labels, an error text and three more text views. inflate builds
 * the layout and passes its root to bind. bind looks up nineteen required IDs in a fixed order and
 * either constructs the holder with all of them or throws, naming the first one missing. Fields
 * are final and set once, so a holder always matches the tree it was bound from.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCode;

  /**
   * Typed only as View, so any widget may carry R.id.code_line and bind never fails on its type;
   * phoneLine and pwdLine work the same way.
   */
  @NonNull
  public final View codeLine;

  /**
   * etvCode, etvPhone and etvPwd are EditText, so the views with those IDs must be EditText or a
   * subclass; a plain TextView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText etvCode;

  @NonNull
  public final EditText etvPhone;

  @NonNull
  public final EditText etvPwd;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPasswordShow;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final View pwdLine;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvXyOne;

  @NonNull
  public final TextView tvXyThree;

  @NonNull
  public final TextView tvXyTwo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityForgetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendCode, @NonNull View codeLine, @NonNull EditText etvCode,
      @NonNull EditText etvPhone, @NonNull EditText etvPwd, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivPasswordShow, @NonNull ImageView ivPrivate,
      @NonNull View phoneLine, @NonNull View pwdLine, @NonNull TextView tvCode,
      @NonNull TextView tvError, @NonNull TextView tvPhone, @NonNull TextView tvPwd,
      @NonNull TextView tvXyOne, @NonNull TextView tvXyThree, @NonNull TextView tvXyTwo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.codeLine = codeLine;
    this.etvCode = etvCode;
    this.etvPhone = etvPhone;
    this.etvPwd = etvPwd;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivPasswordShow = ivPasswordShow;
    this.ivPrivate = ivPrivate;
    this.phoneLine = phoneLine;
    this.pwdLine = pwdLine;
    this.tvCode = tvCode;
    this.tvError = tvError;
    this.tvPhone = tvPhone;
    this.tvPwd = tvPwd;
    this.tvXyOne = tvXyOne;
    this.tvXyThree = tvXyThree;
    this.tvXyTwo = tvXyTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params; the
    // caller must add getRoot to a window or view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand below keeps root the inflated view, whereas an
    // attaching inflate would return parent. With attachToParent true and parent null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks to the throw on null, so the order below decides which ID is reported.
    // Example: if etv_code and tv_error were both absent, etv_code is checked first and named in
    // the error.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = rootView.findViewById(id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.code_line;
      View codeLine = rootView.findViewById(id);
      if (codeLine == null) {
        break missingId;
      }

      id = R.id.etv_code;
      EditText etvCode = rootView.findViewById(id);
      if (etvCode == null) {
        break missingId;
      }

      id = R.id.etv_phone;
      EditText etvPhone = rootView.findViewById(id);
      if (etvPhone == null) {
        break missingId;
      }

      id = R.id.etv_pwd;
      EditText etvPwd = rootView.findViewById(id);
      if (etvPwd == null) {
        break missingId;
      }

      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_password_show;
      ImageView ivPasswordShow = rootView.findViewById(id);
      if (ivPasswordShow == null) {
        break missingId;
      }

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = rootView.findViewById(id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.pwd_line;
      View pwdLine = rootView.findViewById(id);
      if (pwdLine == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = rootView.findViewById(id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_xy_one;
      TextView tvXyOne = rootView.findViewById(id);
      if (tvXyOne == null) {
        break missingId;
      }

      id = R.id.tv_xy_three;
      TextView tvXyThree = rootView.findViewById(id);
      if (tvXyThree == null) {
        break missingId;
      }

      id = R.id.tv_xy_two;
      TextView tvXyTwo = rootView.findViewById(id);
      if (tvXyTwo == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view; the cast still throws
      // ClassCastException if the passed root is not a ConstraintLayout.
      return new ActivityForgetPwdBinding((ConstraintLayout) rootView, btnLogin, btnSendCode,
          codeLine, etvCode, etvPhone, etvPwd, frTop, ivBack, ivPasswordShow, ivPrivate, phoneLine,
          pwdLine, tvCode, tvError, tvPhone, tvPwd, tvXyOne, tvXyThree, tvXyTwo);
    }
    // id is the ID tried last, and getResourceName turns it into the package:type/entry form, e.g.
    // com.example.findmapbox:id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
