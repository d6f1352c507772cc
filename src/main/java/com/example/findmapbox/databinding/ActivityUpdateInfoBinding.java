/*
 * Keeps a typed reference to every required view of the activity_update_info layout. Both inflate
 * overloads inflate that layout and pass the root to bind. bind checks each of its ids in turn and
 * builds the object only when all of them are present. Any failure is a NullPointerException
 * naming the first missing id, so a layout edit that drops or renames one of these views breaks at
 * binding time instead of later.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityUpdateInfoBinding implements ViewBinding {
  /**
   * This is the same view the layout inflated as its top element. bind casts it from the View it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etvName;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBaomi;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivNan;

  @NonNull
  public final ImageView ivNv;

  @NonNull
  public final LinearLayout llBaomi;

  @NonNull
  public final LinearLayoutCompat llFun;

  @NonNull
  public final LinearLayout llNan;

  @NonNull
  public final LinearLayout llNic;

  @NonNull
  public final LinearLayout llNv;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llSr;

  @NonNull
  public final LinearLayout llToux;

  @NonNull
  public final LinearLayout llUpdatePwd;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final LinearLayout llYhsc;

  @NonNull
  public final TextView tvSr;

  /**
   * Private, so callers can only reach this through inflate or bind, and each of these reference
   * arguments has already been checked for null. The arguments are in the same order as the
   * lookups in bind.
   */
  private ActivityUpdateInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etvName,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull ImageView ivBaomi,
      @NonNull ImageView ivHead, @NonNull ImageView ivNan, @NonNull ImageView ivNv,
      @NonNull LinearLayout llBaomi, @NonNull LinearLayoutCompat llFun,
      @NonNull LinearLayout llNan, @NonNull LinearLayout llNic, @NonNull LinearLayout llNv,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llSr, @NonNull LinearLayout llToux,
      @NonNull LinearLayout llUpdatePwd, @NonNull LinearLayout llWeixin,
      @NonNull LinearLayout llYhsc, @NonNull TextView tvSr) {
    this.rootView = rootView;
    this.etvName = etvName;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivBaomi = ivBaomi;
    this.ivHead = ivHead;
    this.ivNan = ivNan;
    this.ivNv = ivNv;
    this.llBaomi = llBaomi;
    this.llFun = llFun;
    this.llNan = llNan;
    this.llNic = llNic;
    this.llNv = llNv;
    this.llPhone = llPhone;
    this.llSr = llSr;
    this.llToux = llToux;
    this.llUpdatePwd = llUpdatePwd;
    this.llWeixin = llWeixin;
    this.llYhsc = llYhsc;
    this.tvSr = tvSr;
  }

  /**
   * This is what the ViewBinding interface exposes. An activity would pass it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the returned tree is detached and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the inflater uses parent only for layout params.
    // The attach step is explicit below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_update_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share the same checks, so a layout missing a required view fails here
    // too.
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run in a fixed order from etv_name to tv_sr. Each one overwrites id before it
    // searches, so when the loop breaks, id always names the view that failed.
    missingId: {
      id = R.id.etv_name;
      EditText etvName = rootView.findViewById(id);
      if (etvName == null) {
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

      id = R.id.iv_baomi;
      ImageView ivBaomi = rootView.findViewById(id);
      if (ivBaomi == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_nan;
      ImageView ivNan = rootView.findViewById(id);
      if (ivNan == null) {
        break missingId;
      }

      id = R.id.iv_nv;
      ImageView ivNv = rootView.findViewById(id);
      if (ivNv == null) {
        break missingId;
      }

      id = R.id.ll_baomi;
      LinearLayout llBaomi = rootView.findViewById(id);
      if (llBaomi == null) {
        break missingId;
      }

      // findViewById returns whatever class the layout declared, and the assignment casts it. If
      // ll_fun were a plain LinearLayout in the layout, this line would throw ClassCastException
      // instead of going to the missing-id path.
      id = R.id.ll_fun;
      LinearLayoutCompat llFun = rootView.findViewById(id);
      if (llFun == null) {
        break missingId;
      }

      id = R.id.ll_nan;
      LinearLayout llNan = rootView.findViewById(id);
      if (llNan == null) {
        break missingId;
      }

      id = R.id.ll_nic;
      LinearLayout llNic = rootView.findViewById(id);
      if (llNic == null) {
        break missingId;
      }

      id = R.id.ll_nv;
      LinearLayout llNv = rootView.findViewById(id);
      if (llNv == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_sr;
      LinearLayout llSr = rootView.findViewById(id);
      if (llSr == null) {
        break missingId;
      }

      id = R.id.ll_toux;
      LinearLayout llToux = rootView.findViewById(id);
      if (llToux == null) {
        break missingId;
      }

      id = R.id.ll_update_pwd;
      LinearLayout llUpdatePwd = rootView.findViewById(id);
      if (llUpdatePwd == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = rootView.findViewById(id);
      if (llWeixin == null) {
        break missingId;
      }

      id = R.id.ll_yhsc;
      LinearLayout llYhsc = rootView.findViewById(id);
      if (llYhsc == null) {
        break missingId;
      }

      id = R.id.tv_sr;
      TextView tvSr = rootView.findViewById(id);
      if (tvSr == null) {
        break missingId;
      }

      // This cast needs the layout's top element to be a ConstraintLayout. It runs only after all
      // nineteen lookups succeeded.
      return new ActivityUpdateInfoBinding((ConstraintLayout) rootView, etvName, frTop, ivBack,
          ivBaomi, ivHead, ivNan, ivNv, llBaomi, llFun, llNan, llNic, llNv, llPhone, llSr, llToux,
          llUpdatePwd, llWeixin, llYhsc, tvSr);
    }
    // Say ll_weixin is absent: every earlier lookup passed, id equals R.id.ll_weixin, and
    // getResourceName returns its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
