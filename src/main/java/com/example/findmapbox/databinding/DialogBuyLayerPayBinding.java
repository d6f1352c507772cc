/*
 * Binds the dialog_buy_layer_pay layout, rooted in a SvipPayPanelLayout, and exposes eighteen
 * child views: a button, three image views, seven linear layouts (one a LinearLayoutCompat) and
 * seven text views. inflate creates the tree and forwards the root to bind. bind checks each ID in
 * the order the fields are declared and stops at the first one it cannot find. A binding is built
 * only after all eighteen lookups pass, and its final fields keep it tied to that one inflated
 * tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.layer.SvipPayPanelLayout;

public final class DialogBuyLayerPayBinding implements ViewBinding {
  @NonNull
  private final SvipPayPanelLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivWchat;

  @NonNull
  public final ImageView ivXieyi;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llGmxy;

  /**
   * The only LinearLayoutCompat field. If the ll_pay view has another class, the typed lookup in
   * bind throws ClassCastException rather than taking the missing-view path.
   */
  @NonNull
  public final LinearLayoutCompat llPay;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llSvipExplanation;

  @NonNull
  public final LinearLayout llWchat;

  @NonNull
  public final LinearLayout rlJk;

  @NonNull
  public final TextView tvFwxy;

  @NonNull
  public final TextView tvJiName;

  @NonNull
  public final TextView tvJiPrice;

  @NonNull
  public final TextView tvSubAli;

  @NonNull
  public final TextView tvSubWeiixn;

  @NonNull
  public final TextView tvSvipExplanation;

  @NonNull
  public final TextView tvSvipExplanationAction;

  /**
   * Arguments arrive in the same order as the fields and as the lookups in bind; when adding a
   * view, keep all three in step.
   */
  private DialogBuyLayerPayBinding(@NonNull SvipPayPanelLayout rootView, @NonNull Button btnOpen,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivWchat, @NonNull ImageView ivXieyi,
      @NonNull LinearLayout llAlipay, @NonNull LinearLayout llGmxy,
      @NonNull LinearLayoutCompat llPay, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llSvipExplanation, @NonNull LinearLayout llWchat,
      @NonNull LinearLayout rlJk, @NonNull TextView tvFwxy, @NonNull TextView tvJiName,
      @NonNull TextView tvJiPrice, @NonNull TextView tvSubAli, @NonNull TextView tvSubWeiixn,
      @NonNull TextView tvSvipExplanation, @NonNull TextView tvSvipExplanationAction) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.ivAlipay = ivAlipay;
    this.ivWchat = ivWchat;
    this.ivXieyi = ivXieyi;
    this.llAlipay = llAlipay;
    this.llGmxy = llGmxy;
    this.llPay = llPay;
    this.llPrice = llPrice;
    this.llSvipExplanation = llSvipExplanation;
    this.llWchat = llWchat;
    this.rlJk = rlJk;
    this.tvFwxy = tvFwxy;
    this.tvJiName = tvJiName;
    this.tvJiPrice = tvJiPrice;
    this.tvSubAli = tvSubAli;
    this.tvSubWeiixn = tvSubWeiixn;
    this.tvSvipExplanation = tvSvipExplanation;
    this.tvSvipExplanationAction = tvSvipExplanationAction;
  }

  /**
   * Returns the same object bind received, typed as SvipPayPanelLayout.
   */
  @Override
  @NonNull
  public SvipPayPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyLayerPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyLayerPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params while the next step decides
    // whether to add the root.
    View root = inflater.inflate(R.layout.dialog_buy_layer_pay, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyLayerPayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Eighteen lookups follow. Each one that fails breaks out here with id naming it, so the later
    // views are never searched.
    missingId: {
      id = R.id.btn_open;
      Button btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = rootView.findViewById(id);
      if (ivAlipay == null) {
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

      id = R.id.ll_gmxy;
      LinearLayout llGmxy = rootView.findViewById(id);
      if (llGmxy == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      // The lookup is typed to LinearLayoutCompat, matching the field it feeds.
      LinearLayoutCompat llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_svip_explanation;
      LinearLayout llSvipExplanation = rootView.findViewById(id);
      if (llSvipExplanation == null) {
        break missingId;
      }

      id = R.id.ll_wchat;
      LinearLayout llWchat = rootView.findViewById(id);
      if (llWchat == null) {
        break missingId;
      }

      id = R.id.rl_jk;
      LinearLayout rlJk = rootView.findViewById(id);
      if (rlJk == null) {
        break missingId;
      }

      id = R.id.tv_fwxy;
      TextView tvFwxy = rootView.findViewById(id);
      if (tvFwxy == null) {
        break missingId;
      }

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

      id = R.id.tv_sub_ali;
      TextView tvSubAli = rootView.findViewById(id);
      if (tvSubAli == null) {
        break missingId;
      }

      id = R.id.tv_sub_weiixn;
      TextView tvSubWeiixn = rootView.findViewById(id);
      if (tvSubWeiixn == null) {
        break missingId;
      }

      id = R.id.tv_svip_explanation;
      TextView tvSvipExplanation = rootView.findViewById(id);
      if (tvSvipExplanation == null) {
        break missingId;
      }

      id = R.id.tv_svip_explanation_action;
      TextView tvSvipExplanationAction = rootView.findViewById(id);
      if (tvSvipExplanationAction == null) {
        break missingId;
      }

      // The cast happens last, so a wrong root type shows up only after every child view was
      // found.
      return new DialogBuyLayerPayBinding((SvipPayPanelLayout) rootView, btnOpen, ivAlipay, ivWchat,
          ivXieyi, llAlipay, llGmxy, llPay, llPrice, llSvipExplanation, llWchat, rlJk, tvFwxy,
          tvJiName, tvJiPrice, tvSubAli, tvSubWeiixn, tvSvipExplanation, tvSvipExplanationAction);
    }
    // Example: if btn_open through ll_price are found but ll_svip_explanation is not, id holds
    // R.id.ll_svip_explanation and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
