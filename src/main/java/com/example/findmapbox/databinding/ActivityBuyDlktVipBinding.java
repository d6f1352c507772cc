/*
 * Wraps an inflated activity_buy_dlkt_vip tree in an object exposing its 21 required views as
 * final fields. Either inflate overload builds the tree and passes it to bind. bind resolves every
 * id in order sorted by id name, stops at the first one not found and throws. Only a complete set
 * reaches the private constructor. The root ConstraintLayout is kept privately and handed back by
 * getRoot.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_buy_dlkt_vip: the plan cards, the pay method rows and the open
 * button. The root is a ConstraintLayout.
 */
public final class ActivityBuyDlktVipBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same object on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final FrameLayout flNk;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWchat;

  @NonNull
  public final ImageView ivXieyi;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWchat;

  @NonNull
  public final RelativeLayout rlJk;

  @NonNull
  public final RelativeLayout rlNk;

  @NonNull
  public final RelativeLayout rlYj;

  @NonNull
  public final TextView tvFwxy;

  @NonNull
  public final TextView tvJiName;

  @NonNull
  public final TextView tvJiPrice;

  /**
   * tvJiPriceOld, tvLongPriceOld and tvYearPriceOld are views separate from the matching price
   * fields; nothing here links or formats them.
   */
  @NonNull
  public final TextView tvJiPriceOld;

  @NonNull
  public final TextView tvLongName;

  @NonNull
  public final TextView tvLongPrice;

  @NonNull
  public final TextView tvLongPriceOld;

  @NonNull
  public final TextView tvYearName;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final TextView tvYearPriceOld;

  /**
   * Every parameter is positional and many share the TextView type, so the call in bind must list
   * views in exactly this order. A swapped pair would still compile but wire, for example,
   * tvJiPrice to the tv_ji_price_old view.
   */
  private ActivityBuyDlktVipBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOpen,
      @NonNull FrameLayout flNk, @NonNull ImageView ivAlipay, @NonNull ImageView ivBack, @NonNull
      ImageView ivWchat, @NonNull ImageView ivXieyi, @NonNull LinearLayout llAlipay, @NonNull
      LinearLayout llWchat, @NonNull RelativeLayout rlJk, @NonNull RelativeLayout rlNk, @NonNull
      RelativeLayout rlYj, @NonNull TextView tvFwxy, @NonNull TextView tvJiName, @NonNull TextView
      tvJiPrice, @NonNull TextView tvJiPriceOld, @NonNull TextView tvLongName, @NonNull TextView
      tvLongPrice, @NonNull TextView tvLongPriceOld, @NonNull TextView tvYearName, @NonNull TextView
      tvYearPrice, @NonNull TextView tvYearPriceOld) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.flNk = flNk;
    this.ivAlipay = ivAlipay;
    this.ivBack = ivBack;
    this.ivWchat = ivWchat;
    this.ivXieyi = ivXieyi;
    this.llAlipay = llAlipay;
    this.llWchat = llWchat;
    this.rlJk = rlJk;
    this.rlNk = rlNk;
    this.rlYj = rlYj;
    this.tvFwxy = tvFwxy;
    this.tvJiName = tvJiName;
    this.tvJiPrice = tvJiPrice;
    this.tvJiPriceOld = tvJiPriceOld;
    this.tvLongName = tvLongName;
    this.tvLongPrice = tvLongPrice;
    this.tvLongPriceOld = tvLongPriceOld;
    this.tvYearName = tvYearName;
    this.tvYearPrice = tvYearPrice;
    this.tvYearPriceOld = tvYearPriceOld;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyDlktVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyDlktVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when asked, the root is attached by the
    // explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_buy_dlkt_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyDlktVipBinding bind(@NonNull View rootView) {
    int id;
    // The label makes each failed check a jump to the error code after the block, skipping the
    // return. The String named missingId below lives in a separate namespace from this label.
    missingId: {
      // Lookups run in alphabetical id order, so the error names the alphabetically first missing
      // view: if iv_back and rl_nk are both absent, the message names iv_back.
      id = R.id.btn_open;
      Button btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.fl_nk;
      FrameLayout flNk = rootView.findViewById(id);
      if (flNk == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = rootView.findViewById(id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_wchat;
      ImageView ivWchat = rootView.findViewById(id);
      if (ivWchat == null) {
        break missingId;
      }

      id = R.id.iv_xieyi;
      ImageView ivXieyi = rootView.findViewById(id);
      if (ivXieyi == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_wchat;
      LinearLayout llWchat = rootView.findViewById(id);
      if (llWchat == null) {
        break missingId;
      }

      // rl_jk, rl_nk and rl_yj are typed as RelativeLayout. findViewById's generic result is cast
      // to the local's type, so a view of another class under this id throws ClassCastException
      // here.
      id = R.id.rl_jk;
      RelativeLayout rlJk = rootView.findViewById(id);
      if (rlJk == null) {
        break missingId;
      }

      id = R.id.rl_nk;
      RelativeLayout rlNk = rootView.findViewById(id);
      if (rlNk == null) {
        break missingId;
      }

      id = R.id.rl_yj;
      RelativeLayout rlYj = rootView.findViewById(id);
      if (rlYj == null) {
        break missingId;
      }

      id = R.id.tv_fwxy;
      TextView tvFwxy = rootView.findViewById(id);
      if (tvFwxy == null) {
        break missingId;
      }

      // The three tv_ji_* lookups are followed by matching tv_long_* and tv_year_* triples, each
      // checked separately, so a missing price_old view in any group blocks the whole binding.
      id = R.id.tv_ji_name;
      TextView tvJiName = rootView.findViewById(id);
      if (tvJiName == null) {
        break missingId;
      }

      id = R.id.tv_ji_price;
      TextView tvJiPrice = rootView.findViewById(id);
      if (tvJiPrice == null) {
        break missingId;
      }

      id = R.id.tv_ji_price_old;
      TextView tvJiPriceOld = rootView.findViewById(id);
      if (tvJiPriceOld == null) {
        break missingId;
      }

      id = R.id.tv_long_name;
      TextView tvLongName = rootView.findViewById(id);
      if (tvLongName == null) {
        break missingId;
      }

      id = R.id.tv_long_price;
      TextView tvLongPrice = rootView.findViewById(id);
      if (tvLongPrice == null) {
        break missingId;
      }

      id = R.id.tv_long_price_old;
      TextView tvLongPriceOld = rootView.findViewById(id);
      if (tvLongPriceOld == null) {
        break missingId;
      }

      id = R.id.tv_year_name;
      TextView tvYearName = rootView.findViewById(id);
      if (tvYearName == null) {
        break missingId;
      }

      id = R.id.tv_year_price;
      TextView tvYearPrice = rootView.findViewById(id);
      if (tvYearPrice == null) {
        break missingId;
      }

      id = R.id.tv_year_price_old;
      TextView tvYearPriceOld = rootView.findViewById(id);
      if (tvYearPriceOld == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null; the cast then requires the root to be
      // a ConstraintLayout.
      return new ActivityBuyDlktVipBinding((ConstraintLayout) rootView, btnOpen, flNk, ivAlipay,
          ivBack, ivWchat, ivXieyi, llAlipay, llWchat, rlJk, rlNk, rlYj, tvFwxy, tvJiName,
          tvJiPrice, tvJiPriceOld, tvLongName, tvLongPrice, tvLongPriceOld, tvYearName, tvYearPrice,
          tvYearPriceOld);
    }
    // getResourceName yields the full package:type/entry name for the id left by the break, which
    // gives the NullPointerException a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
