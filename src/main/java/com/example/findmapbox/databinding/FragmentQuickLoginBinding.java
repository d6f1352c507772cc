/*
 * Binds the fragment_quick_login layout, a ConstraintLayout root with a Button, an ImageView and
 * four TextViews, to typed final fields. inflate creates the tree and delegates to bind, which
 * resolves the six children in alphabetical order of id and throws naming the first one absent.
 * Several ids here, such as btn_login, iv_private and tv_xy_one, are also looked up by the pwd
 * binding, but each binding searches only its own inflated tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentQuickLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvXyOne;

  @NonNull
  public final TextView tvXyThree;

  @NonNull
  public final TextView tvXyTwo;

  /**
   * The four TextViews share one type, so the order of arguments in bind is the only thing tying
   * each one to its field.
   */
  private FragmentQuickLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull ImageView ivPrivate, @NonNull TextView tvPhone, @NonNull TextView tvXyOne,
      @NonNull TextView tvXyThree, @NonNull TextView tvXyTwo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivPrivate = ivPrivate;
    this.tvPhone = tvPhone;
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
  public static FragmentQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent directly, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.fragment_quick_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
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

      // tv_xy_three comes before tv_xy_two in this order; if both are absent, the message names
      // tv_xy_three.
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

      return new FragmentQuickLoginBinding((ConstraintLayout) rootView, btnLogin, ivPrivate,
          tvPhone, tvXyOne, tvXyThree, tvXyTwo);
    }
    // getResourceName gives the full package:type/entry name of the failing id; for example, when
    // only tv_phone is missing, the message names the tv_phone entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
