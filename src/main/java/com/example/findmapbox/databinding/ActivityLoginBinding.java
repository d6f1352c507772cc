/*
 * Holds typed references to the views of the activity_login layout: several buttons, five input
 * fields, two containers, a loading row with its icon and a set of text views. inflate builds the
 * layout and hands its root to bind. bind looks up twenty required IDs in a fixed order and either
 * builds the holder with every field filled or throws on the first ID it cannot find. getRoot
 * gives the outer ConstraintLayout, which is a different object from the loginContainer field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button active;

  @NonNull
  public final TextView activeCount;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edAccount;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final EditText etActiveCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final LinearLayout llActive;

  /**
   * Typed as LinearLayoutCompat, so the view with R.id.ll_btn_container must be that class or a
   * subclass; a plain LinearLayout there would make bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat llBtnContainer;

  @NonNull
  public final Button login;

  /**
   * A child ConstraintLayout found by R.id.login_container. It is not the object returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout loginContainer;

  /**
   * Typed as LinearLayout, so this field gives access only to that layout; the icon inside is
   * reached separately through searchLoadingIcon.
   */
  @NonNull
  public final LinearLayout searchLoading;

  @NonNull
  public final ImageView searchLoadingIcon;

  @NonNull
  public final TextView tvAccountPwd;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvXyOne;

  @NonNull
  public final TextView tvXyThree;

  @NonNull
  public final TextView tvXyTwo;

  /**
   * Private, so every instance comes from bind, which has already rejected any null argument.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button active,
      @NonNull TextView activeCount, @NonNull Button btnLogin, @NonNull EditText edAccount,
      @NonNull EditText edPwd, @NonNull EditText etActiveCode, @NonNull EditText etPhone,
      @NonNull EditText etPwd, @NonNull TextView forgetPwd, @NonNull LinearLayout llActive,
      @NonNull LinearLayoutCompat llBtnContainer, @NonNull Button login,
      @NonNull ConstraintLayout loginContainer, @NonNull LinearLayout searchLoading,
      @NonNull ImageView searchLoadingIcon, @NonNull TextView tvAccountPwd,
      @NonNull TextView tvAccountTitle, @NonNull TextView tvXyOne, @NonNull TextView tvXyThree,
      @NonNull TextView tvXyTwo) {
    this.rootView = rootView;
    this.active = active;
    this.activeCount = activeCount;
    this.btnLogin = btnLogin;
    this.edAccount = edAccount;
    this.edPwd = edPwd;
    this.etActiveCode = etActiveCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.forgetPwd = forgetPwd;
    this.llActive = llActive;
    this.llBtnContainer = llBtnContainer;
    this.login = login;
    this.loginContainer = loginContainer;
    this.searchLoading = searchLoading;
    this.searchLoadingIcon = searchLoadingIcon;
    this.tvAccountPwd = tvAccountPwd;
    this.tvAccountTitle = tvAccountTitle;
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot itself; no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps root the inflated view instead of parent. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below, so the order here decides which ID is
    // reported. Example: if both ed_pwd and tv_xy_two were absent, ed_pwd is checked first and is
    // named in the error.
    missingId: {
      id = R.id.active;
      Button active = rootView.findViewById(id);
      if (active == null) {
        break missingId;
      }

      id = R.id.active_count;
      TextView activeCount = rootView.findViewById(id);
      if (activeCount == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ed_account;
      EditText edAccount = rootView.findViewById(id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.ed_pwd;
      EditText edPwd = rootView.findViewById(id);
      if (edPwd == null) {
        break missingId;
      }

      id = R.id.et_active_code;
      EditText etActiveCode = rootView.findViewById(id);
      if (etActiveCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = rootView.findViewById(id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.ll_active;
      LinearLayout llActive = rootView.findViewById(id);
      if (llActive == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      LinearLayoutCompat llBtnContainer = rootView.findViewById(id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so this nested ConstraintLayout is
      // found wherever it sits in the tree.
      id = R.id.login_container;
      ConstraintLayout loginContainer = rootView.findViewById(id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LinearLayout searchLoading = rootView.findViewById(id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_loading_icon;
      ImageView searchLoadingIcon = rootView.findViewById(id);
      if (searchLoadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_account_pwd;
      TextView tvAccountPwd = rootView.findViewById(id);
      if (tvAccountPwd == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = rootView.findViewById(id);
      if (tvAccountTitle == null) {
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

      // Reached only after all twenty lookups succeeded. The cast still throws ClassCastException
      // if the passed root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, active, activeCount, btnLogin,
          edAccount, edPwd, etActiveCode, etPhone, etPwd, forgetPwd, llActive, llBtnContainer,
          login, loginContainer, searchLoading, searchLoadingIcon, tvAccountPwd, tvAccountTitle,
          tvXyOne, tvXyThree, tvXyTwo);
    }
    // id holds the ID tried last, and getResourceName expands it to package:type/entry, e.g.
    // com.example.findmapbox:id/ed_pwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
