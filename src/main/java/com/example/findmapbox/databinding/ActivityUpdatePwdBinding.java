/*
 * Binds the activity_update_pwd layout's required views to typed final fields. A caller inflates
 * through one of the inflate overloads, or passes an existing tree to bind, and gets back either a
 * complete object or a NullPointerException that names the first required id not found. Nothing is
 * mutable afterwards, and getRoot returns the top ConstraintLayout for display.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityUpdatePwdBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to ConstraintLayout.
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
  public final EditText etvPwd1;

  @NonNull
  public final EditText etvPwd2;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * Declared as plain View, like codeLine and yzmLine1, so these three bind whatever widget class
   * the layout gives them.
   */
  @NonNull
  public final View pwdLine1;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvXyOne;

  @NonNull
  public final TextView tvXyThree;

  @NonNull
  public final TextView tvXyTwo;

  @NonNull
  public final View yzmLine1;

  /**
   * Private and only called from bind once all seventeen lookups succeed. The parameters are in
   * the same order as those lookups.
   */
  private ActivityUpdatePwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendCode, @NonNull View codeLine, @NonNull EditText etvCode,
      @NonNull EditText etvPwd1, @NonNull EditText etvPwd2, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivPrivate, @NonNull LinearLayout llPhone,
      @NonNull View pwdLine1, @NonNull TextView tvError, @NonNull TextView tvPhone,
      @NonNull TextView tvXyOne, @NonNull TextView tvXyThree, @NonNull TextView tvXyTwo,
      @NonNull View yzmLine1) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.codeLine = codeLine;
    this.etvCode = etvCode;
    this.etvPwd1 = etvPwd1;
    this.etvPwd2 = etvPwd2;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivPrivate = ivPrivate;
    this.llPhone = llPhone;
    this.pwdLine1 = pwdLine1;
    this.tvError = tvError;
    this.tvPhone = tvPhone;
    this.tvXyOne = tvXyOne;
    this.tvXyThree = tvXyThree;
    this.tvXyTwo = tvXyTwo;
    this.yzmLine1 = yzmLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container: the tree is detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent is used only for layout params. Attaching is
    // the explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so a missing view fails the same way in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run from btn_login to yzm_line_1, with id reassigned before each search. This is
    // what lets the code after the block report the exact view that failed.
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

      // etv_pwd_1 and etv_pwd_2 are separate ids, and each must be present. A layout with only one
      // of them stops at the other.
      id = R.id.etv_pwd_1;
      EditText etvPwd1 = rootView.findViewById(id);
      if (etvPwd1 == null) {
        break missingId;
      }

      id = R.id.etv_pwd_2;
      EditText etvPwd2 = rootView.findViewById(id);
      if (etvPwd2 == null) {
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

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.pwd_line_1;
      View pwdLine1 = rootView.findViewById(id);
      if (pwdLine1 == null) {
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

      id = R.id.yzm_line_1;
      View yzmLine1 = rootView.findViewById(id);
      if (yzmLine1 == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout at the top of the layout and throws
      // ClassCastException if it is something else.
      return new ActivityUpdatePwdBinding((ConstraintLayout) rootView, btnLogin, btnSendCode,
          codeLine, etvCode, etvPwd1, etvPwd2, frTop, ivBack, ivPrivate, llPhone, pwdLine1, tvError,
          tvPhone, tvXyOne, tvXyThree, tvXyTwo, yzmLine1);
    }
    // For example, with tv_error absent, the first eleven lookups pass, id equals R.id.tv_error,
    // and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
