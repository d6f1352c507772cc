/*
 * Binds the activity_wx_bind_phone tree, whose ConstraintLayout root holds ten required children:
 * two Buttons, two EditTexts, two plain Views, a FrameLayout, an ImageView and two TextViews.
 * inflate builds the tree and passes it to bind, and bind can also wrap a tree built elsewhere.
 * bind resolves each child by ID in field order, then either returns a holder whose fields never
 * change or throws for the first child absent.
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

/**
 * A view binding for the layout R.layout.activity_wx_bind_phone.
 */
public final class ActivityWxBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCode;

  /**
   * Held as a plain View, as is phoneLine, so bind accepts any view class under code_line and
   * phone_line without a cast.
   */
  @NonNull
  public final View codeLine;

  @NonNull
  public final EditText etvCode;

  @NonNull
  public final EditText etvPhone;

  /**
   * A FrameLayout here, while the activity_vrwebview binding types its fr_top as LinearLayout.
   * Each cast follows its own layout, so the two fields are not interchangeable.
   */
  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPhone;

  /**
   * Receives the views already checked by bind and only assigns them. The paired Button, EditText
   * and TextView parameters must stay in field order, or they would be swapped without any compile
   * error.
   */
  private ActivityWxBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendCode, @NonNull View codeLine, @NonNull EditText etvCode,
      @NonNull EditText etvPhone, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull View phoneLine, @NonNull TextView tvCode, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.codeLine = codeLine;
    this.etvCode = etvCode;
    this.etvPhone = etvPhone;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.phoneLine = phoneLine;
    this.tvCode = tvCode;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for LayoutParams. Attaching is done below so that the returned view
    // is always this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_wx_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBindPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Checked in field order. If btn_login is present but btn_send_code and etv_code are both
      // absent, the exception names btn_send_code.
      id = R.id.btn_login;
      Button btnLogin = (Button) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = (Button) rootView.findViewById(id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.code_line;
      View codeLine = rootView.findViewById(id);
      if (codeLine == null) {
        break missingId;
      }

      id = R.id.etv_code;
      EditText etvCode = (EditText) rootView.findViewById(id);
      if (etvCode == null) {
        break missingId;
      }

      id = R.id.etv_phone;
      EditText etvPhone = (EditText) rootView.findViewById(id);
      if (etvPhone == null) {
        break missingId;
      }

      id = R.id.fr_top;
      FrameLayout frTop = (FrameLayout) rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = rootView.findViewById(id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten children are found.
      return new ActivityWxBindPhoneBinding((ConstraintLayout) rootView, btnLogin, btnSendCode,
          codeLine, etvCode, etvPhone, frTop, ivBack, phoneLine, tvCode, tvPhone);
    }
    // id holds the ID of the failed lookup, and getResourceName gives a package:id/entry name. For
    // example, the name ends in id/etv_phone when that EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
