/*
 * Binds the fragment_pwd layout, a ConstraintLayout root holding eighteen child views: a Button,
 * two EditTexts, three ImageViews, two LinearLayouts, two plain Views and eight TextViews. inflate
 * builds the tree and hands it to bind. bind looks up every child by id in a fixed order and
 * builds the holder only when all of them are present; otherwise it throws with the resource name
 * of the first missing id. Each field is therefore non-null on any instance, and the holder keeps
 * nothing beyond these references.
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

public final class FragmentPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * Typed as a plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View codeLine;

  /**
   * The binding exposes only the views; reading or checking their text is left to the caller.
   */
  @NonNull
  public final EditText etvCode;

  @NonNull
  public final EditText etvPhone;

  @NonNull
  public final ImageView ivPasswordShow;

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
  public final TextView tvForgetPwd;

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
   * The call in bind passes all eighteen views in this same parameter order. With several views of
   * one type, such as the eight TextViews, a swapped argument would still compile and silently
   * bind the wrong view.
   */
  private FragmentPwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull View codeLine, @NonNull EditText etvCode, @NonNull EditText etvPhone,
      @NonNull ImageView ivPasswordShow, @NonNull ImageView ivPrivate, @NonNull ImageView ivWeixin,
      @NonNull LinearLayout llRegister, @NonNull LinearLayout llThLogin, @NonNull View phoneLine,
      @NonNull TextView tvCode, @NonNull TextView tvError, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvPhone, @NonNull TextView tvRegister, @NonNull TextView tvXyOne,
      @NonNull TextView tvXyThree, @NonNull TextView tvXyTwo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.codeLine = codeLine;
    this.etvCode = etvCode;
    this.etvPhone = etvPhone;
    this.ivPasswordShow = ivPasswordShow;
    this.ivPrivate = ivPrivate;
    this.ivWeixin = ivWeixin;
    this.llRegister = llRegister;
    this.llThLogin = llThLogin;
    this.phoneLine = phoneLine;
    this.tvCode = tvCode;
    this.tvError = tvError;
    this.tvForgetPwd = tvForgetPwd;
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

  @NonNull
  public static FragmentPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root, not the parent. Attaching
    // follows only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in alphabetical order of id. When several views are missing, only the first in
    // this order is reported, so fixing it may reveal the next.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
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

      // etv_code is checked before etv_phone, so a layout missing both reports etv_code.
      id = R.id.etv_phone;
      EditText etvPhone = rootView.findViewById(id);
      if (etvPhone == null) {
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

      // phone_line comes after the ll_ entries, so a missing phone_line is reported only once both
      // LinearLayouts were found.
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

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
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

      // tv_xy_two sorts after tv_xy_three, which is why it is the last lookup despite its name.
      id = R.id.tv_xy_two;
      TextView tvXyTwo = rootView.findViewById(id);
      if (tvXyTwo == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view; the root cast assumes a
      // ConstraintLayout.
      return new FragmentPwdBinding((ConstraintLayout) rootView, btnLogin, codeLine, etvCode,
          etvPhone, ivPasswordShow, ivPrivate, ivWeixin, llRegister, llThLogin, phoneLine, tvCode,
          tvError, tvForgetPwd, tvPhone, tvRegister, tvXyOne, tvXyThree, tvXyTwo);
    }
    // Executed only through a break, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
