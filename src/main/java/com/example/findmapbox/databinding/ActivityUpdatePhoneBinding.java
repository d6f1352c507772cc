/*
 * Holds typed references to the views of the activity_update_phone layout. inflate builds that
 * tree, and bind resolves each required id into a field or fails on the first absent one. The
 * object is then fixed, and getRoot gives the top ConstraintLayout to whoever shows the screen.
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

public final class ActivityUpdatePhoneBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot. It is the same view that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCode;

  /**
   * Declared as plain View, so whatever widget class the layout uses for code_line will bind
   * without a cast error.
   */
  @NonNull
  public final View codeLine;

  @NonNull
  public final EditText etvCode;

  @NonNull
  public final EditText etvPhone;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llPhoneLine;

  @NonNull
  public final LinearLayout llYzm;

  /**
   * Typed as View for the same reason as codeLine.
   */
  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvJbl;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvSr;

  /**
   * Only inflate and bind reach this constructor, so every argument has already been found in the
   * layout. The argument order matches the lookup order in bind.
   */
  private ActivityUpdatePhoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendCode, @NonNull View codeLine, @NonNull EditText etvCode,
      @NonNull EditText etvPhone, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull LinearLayout llPhoneLine, @NonNull LinearLayout llYzm, @NonNull View phoneLine,
      @NonNull TextView tvCode, @NonNull TextView tvJbl, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneTitle, @NonNull TextView tvSr) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.codeLine = codeLine;
    this.etvCode = etvCode;
    this.etvPhone = etvPhone;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.llPhoneLine = llPhoneLine;
    this.llYzm = llYzm;
    this.phoneLine = phoneLine;
    this.tvCode = tvCode;
    this.tvJbl = tvJbl;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvSr = tvSr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater itself. If attachToParent is true, the code below
    // adds the root to parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_update_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup assigns id before searching, so a break always leaves id holding the view that
    // was not found. The lookups run from btn_login to tv_sr.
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

      id = R.id.ll_phone_line;
      LinearLayout llPhoneLine = rootView.findViewById(id);
      if (llPhoneLine == null) {
        break missingId;
      }

      id = R.id.ll_yzm;
      LinearLayout llYzm = rootView.findViewById(id);
      if (llYzm == null) {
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

      id = R.id.tv_jbl;
      TextView tvJbl = rootView.findViewById(id);
      if (tvJbl == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = rootView.findViewById(id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_sr;
      TextView tvSr = rootView.findViewById(id);
      if (tvSr == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. It throws
      // ClassCastException otherwise, but only after all fifteen ids were found.
      return new ActivityUpdatePhoneBinding((ConstraintLayout) rootView, btnLogin, btnSendCode,
          codeLine, etvCode, etvPhone, frTop, ivBack, llPhoneLine, llYzm, phoneLine, tvCode, tvJbl,
          tvPhone, tvPhoneTitle, tvSr);
    }
    // For example, a layout without tv_jbl gets through the first eleven lookups, breaks with id
    // equal to R.id.tv_jbl, and the exception message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
