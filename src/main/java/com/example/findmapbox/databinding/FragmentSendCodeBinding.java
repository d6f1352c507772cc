/*
 * Holds typed references to a ConstraintLayout root and seventeen child views so callers can use
 * them without their own findViewById calls. Both inflate overloads end in bind. bind looks up
 * every child by id once, in a fixed order, and builds the object only when all of them are found.
 * Otherwise it throws a NullPointerException that names the first id that was absent. Every
 * reference is final, so an instance always points at the view tree it was bound to.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Implementing ViewBinding lets generic code reach the layout through getRoot alone.
 */
public final class FragmentSendCodeBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final View codeLine;

  @NonNull
  public final EditText etvCode;

  @NonNull
  public final EditText etvPhone;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final ImageView ivWeixin;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final LinearLayout llThLogin;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvXyOne;

  @NonNull
  public final TextView tvXyThree;

  @NonNull
  public final TextView tvXyTwo;

  /**
   * Private, so instances come only from bind, where every argument has already been checked
   * non-null; the constructor itself checks nothing.
   */
  private FragmentSendCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendCode, @NonNull View codeLine, @NonNull EditText etvCode,
      @NonNull EditText etvPhone, @NonNull ImageView ivPrivate, @NonNull ImageView ivWeixin,
      @NonNull LinearLayout llRegister, @NonNull LinearLayout llThLogin, @NonNull View phoneLine,
      @NonNull TextView tvCode, @NonNull TextView tvError, @NonNull TextView tvPhone,
      @NonNull TextView tvRegister, @NonNull TextView tvXyOne, @NonNull TextView tvXyThree,
      @NonNull TextView tvXyTwo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.codeLine = codeLine;
    this.etvCode = etvCode;
    this.etvPhone = etvPhone;
    this.ivPrivate = ivPrivate;
    this.ivWeixin = ivWeixin;
    this.llRegister = llRegister;
    this.llThLogin = llThLogin;
    this.phoneLine = phoneLine;
    this.tvCode = tvCode;
    this.tvError = tvError;
    this.tvPhone = tvPhone;
    this.tvRegister = tvRegister;
    this.tvXyOne = tvXyOne;
    this.tvXyThree = tvXyThree;
    this.tvXyTwo = tvXyTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * parent and stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentSendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so parent only supplies layout params here and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_send_code, parent, false);
    // parent may be null only when attachToParent is false, because otherwise addView is called on
    // it and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, root has already been added to parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree; findViewById searches rootView itself and all of its
   * descendants.
   */
  @NonNull
  public static FragmentSendCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block past the return, with id still holding that lookup's
    // id for the message below.
    missingId: {
      // Lookups run in this order, so if both etv_code and tv_error were absent, the message would
      // name etv_code only, since the break at the first miss skips the rest.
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

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.iv_weixin;
      ImageView ivWeixin = rootView.findViewById(id);
      if (ivWeixin == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = rootView.findViewById(id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.ll_th_login;
      LinearLayout llThLogin = rootView.findViewById(id);
      if (llThLogin == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = rootView.findViewById(id);
      if (phoneLine == null) {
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

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentSendCodeBinding((ConstraintLayout) rootView, btnLogin, btnSendCode,
          codeLine, etvCode, etvPhone, ivPrivate, ivWeixin, llRegister, llThLogin, phoneLine,
          tvCode, tvError, tvPhone, tvRegister, tvXyOne, tvXyThree, tvXyTwo);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null is what lets bind and both inflate overloads promise a
    // non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
