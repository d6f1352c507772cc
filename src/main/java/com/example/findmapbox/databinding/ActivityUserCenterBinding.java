/*
 * Holds typed references to the views of the activity_user_center layout so an activity can reach
 * them through fields. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up forty-five required child views by id and casts the root to
 * ConstraintLayout. It then hands everything, in one fixed order, to the private constructor,
 * which only stores the references. Every field is final and set once, so a binding stays tied to
 * the tree it was built from. If any required id is absent, bind throws rather than returning a
 * partly filled object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityUserCenterBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind passes this same object to the public root field
   * too, so getRoot() and root always name one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout, so bind's assignment casts the view with id con_vip to that class. A
   * different view class under that id throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final ConstraintLayout conVip;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipDetail;

  @NonNull
  public final ImageView ivVipTips;

  @NonNull
  public final LinearLayout llBz;

  @NonNull
  public final LinearLayout llCollectPc;

  @NonNull
  public final LinearLayout llContributionEnter;

  @NonNull
  public final LinearLayout llFeishouJoinEnter;

  @NonNull
  public final LinearLayout llFunMenu;

  @NonNull
  public final LinearLayout llGuanyuEnter;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llJifen;

  @NonNull
  public final LinearLayout llJihuomaEnter;

  @NonNull
  public final LinearLayout llKefuEnter;

  @NonNull
  public final LinearLayout llKjm;

  @NonNull
  public final LinearLayout llLianxiEnter;

  @NonNull
  public final LinearLayout llMoreToolsPlaceholder;

  @NonNull
  public final LinearLayout llScanLogin;

  @NonNull
  public final LinearLayout llShareCode;

  @NonNull
  public final LinearLayout llShouceEnter;

  @NonNull
  public final LinearLayout llTgyj;

  @NonNull
  public final LinearLayout llTousuEnter;

  @NonNull
  public final LinearLayout llUserTgzq;

  /**
   * Typed ConstraintLayout even though it shares the ll prefix with the LinearLayout fields. bind
   * looks up ll_vip_top as a ConstraintLayout, so changing that element's class in the layout
   * makes bind throw ClassCastException unless this type changes with it.
   */
  @NonNull
  public final ConstraintLayout llVipTop;

  @NonNull
  public final LinearLayout llVrQj;

  @NonNull
  public final LinearLayout llVrZuji;

  @NonNull
  public final LinearLayout llVrshenqingEnter;

  @NonNull
  public final LinearLayout llZbm;

  @NonNull
  public final LinearLayout llZhaopian;

  @NonNull
  public final LinearLayout llZhuxiaoEnter;

  @NonNull
  public final LinearLayout llZiliaoEnter;

  @NonNull
  public final LinearLayout llZqYqm;

  /**
   * An ImageView, not a container like the other entries. Its id in the layout is login_out.
   */
  @NonNull
  public final ImageView loginOut;

  /**
   * The same object as rootView, reached through a public field. bind fills both from a single
   * cast of the view it was given.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Each of the tv fields from here down is typed TextView. Any subclass of TextView in the layout
   * still fits, while another view class throws ClassCastException inside bind.
   */
  @NonNull
  public final TextView tvBz;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvJifen;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvUnLogin;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVrQj;

  @NonNull
  public final TextView tvZhaopian;

  /**
   * Private, so bind is the only way to create an instance. The long runs of LinearLayout
   * parameters are positional and interchangeable to the compiler. Any change to this list must be
   * mirrored in the same order in bind's call, or fields end up holding the wrong views with no
   * error.
   */
  private ActivityUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conVip, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull ImageView ivHead, @NonNull ImageView ivVip, @NonNull ImageView ivVipDetail,
      @NonNull ImageView ivVipTips, @NonNull LinearLayout llBz, @NonNull LinearLayout llCollectPc,
      @NonNull LinearLayout llContributionEnter, @NonNull LinearLayout llFeishouJoinEnter,
      @NonNull LinearLayout llFunMenu, @NonNull LinearLayout llGuanyuEnter,
      @NonNull LinearLayout llHead, @NonNull LinearLayout llJifen,
      @NonNull LinearLayout llJihuomaEnter, @NonNull LinearLayout llKefuEnter,
      @NonNull LinearLayout llKjm, @NonNull LinearLayout llLianxiEnter,
      @NonNull LinearLayout llMoreToolsPlaceholder, @NonNull LinearLayout llScanLogin,
      @NonNull LinearLayout llShareCode, @NonNull LinearLayout llShouceEnter,
      @NonNull LinearLayout llTgyj, @NonNull LinearLayout llTousuEnter,
      @NonNull LinearLayout llUserTgzq, @NonNull ConstraintLayout llVipTop,
      @NonNull LinearLayout llVrQj, @NonNull LinearLayout llVrZuji,
      @NonNull LinearLayout llVrshenqingEnter, @NonNull LinearLayout llZbm,
      @NonNull LinearLayout llZhaopian, @NonNull LinearLayout llZhuxiaoEnter,
      @NonNull LinearLayout llZiliaoEnter, @NonNull LinearLayout llZqYqm,
      @NonNull ImageView loginOut, @NonNull ConstraintLayout root, @NonNull TextView tvBz,
      @NonNull TextView tvId, @NonNull TextView tvJifen, @NonNull TextView tvName,
      @NonNull TextView tvOpenVip, @NonNull TextView tvUnLogin, @NonNull TextView tvVersion,
      @NonNull TextView tvVrQj, @NonNull TextView tvZhaopian) {
    this.rootView = rootView;
    this.conVip = conVip;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.ivVipDetail = ivVipDetail;
    this.ivVipTips = ivVipTips;
    this.llBz = llBz;
    this.llCollectPc = llCollectPc;
    this.llContributionEnter = llContributionEnter;
    this.llFeishouJoinEnter = llFeishouJoinEnter;
    this.llFunMenu = llFunMenu;
    this.llGuanyuEnter = llGuanyuEnter;
    this.llHead = llHead;
    this.llJifen = llJifen;
    this.llJihuomaEnter = llJihuomaEnter;
    this.llKefuEnter = llKefuEnter;
    this.llKjm = llKjm;
    this.llLianxiEnter = llLianxiEnter;
    this.llMoreToolsPlaceholder = llMoreToolsPlaceholder;
    this.llScanLogin = llScanLogin;
    this.llShareCode = llShareCode;
    this.llShouceEnter = llShouceEnter;
    this.llTgyj = llTgyj;
    this.llTousuEnter = llTousuEnter;
    this.llUserTgzq = llUserTgzq;
    this.llVipTop = llVipTop;
    this.llVrQj = llVrQj;
    this.llVrZuji = llVrZuji;
    this.llVrshenqingEnter = llVrshenqingEnter;
    this.llZbm = llZbm;
    this.llZhaopian = llZhaopian;
    this.llZhuxiaoEnter = llZhuxiaoEnter;
    this.llZiliaoEnter = llZiliaoEnter;
    this.llZqYqm = llZqYqm;
    this.loginOut = loginOut;
    this.root = root;
    this.tvBz = tvBz;
    this.tvId = tvId;
    this.tvJifen = tvJifen;
    this.tvName = tvName;
    this.tvOpenVip = tvOpenVip;
    this.tvUnLogin = tvUnLogin;
    this.tvVersion = tvVersion;
    this.tvVrQj = tvVrQj;
    this.tvZhaopian = tvZhaopian;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied. The caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup.
    int id;
    // break missingId jumps past this block to the throw below. The block's only other exit is the
    // return at its end. So reaching the throw always means one lookup came back null, and id
    // names that lookup.
    missingId: {
      // id is reassigned before each lookup so that it identifies the failed view after a break.
      // Lookups run in this fixed order, so when several ids are missing, only the first one in
      // this sequence is reported.
      id = R.id.con_vip;
      ConstraintLayout conVip = rootView.findViewById(id);
      if (conVip == null) {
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

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_detail;
      ImageView ivVipDetail = rootView.findViewById(id);
      if (ivVipDetail == null) {
        break missingId;
      }

      id = R.id.iv_vip_tips;
      ImageView ivVipTips = rootView.findViewById(id);
      if (ivVipTips == null) {
        break missingId;
      }

      id = R.id.ll_bz;
      LinearLayout llBz = rootView.findViewById(id);
      if (llBz == null) {
        break missingId;
      }

      id = R.id.ll_collect_pc;
      LinearLayout llCollectPc = rootView.findViewById(id);
      if (llCollectPc == null) {
        break missingId;
      }

      id = R.id.ll_contribution_enter;
      LinearLayout llContributionEnter = rootView.findViewById(id);
      if (llContributionEnter == null) {
        break missingId;
      }

      id = R.id.ll_feishou_join_enter;
      LinearLayout llFeishouJoinEnter = rootView.findViewById(id);
      if (llFeishouJoinEnter == null) {
        break missingId;
      }

      id = R.id.ll_fun_menu;
      LinearLayout llFunMenu = rootView.findViewById(id);
      if (llFunMenu == null) {
        break missingId;
      }

      id = R.id.ll_guanyu_enter;
      LinearLayout llGuanyuEnter = rootView.findViewById(id);
      if (llGuanyuEnter == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_jifen;
      LinearLayout llJifen = rootView.findViewById(id);
      if (llJifen == null) {
        break missingId;
      }

      id = R.id.ll_jihuoma_enter;
      LinearLayout llJihuomaEnter = rootView.findViewById(id);
      if (llJihuomaEnter == null) {
        break missingId;
      }

      id = R.id.ll_kefu_enter;
      LinearLayout llKefuEnter = rootView.findViewById(id);
      if (llKefuEnter == null) {
        break missingId;
      }

      id = R.id.ll_kjm;
      LinearLayout llKjm = rootView.findViewById(id);
      if (llKjm == null) {
        break missingId;
      }

      id = R.id.ll_lianxi_enter;
      LinearLayout llLianxiEnter = rootView.findViewById(id);
      if (llLianxiEnter == null) {
        break missingId;
      }

      id = R.id.ll_more_tools_placeholder;
      LinearLayout llMoreToolsPlaceholder = rootView.findViewById(id);
      if (llMoreToolsPlaceholder == null) {
        break missingId;
      }

      id = R.id.ll_scan_login;
      LinearLayout llScanLogin = rootView.findViewById(id);
      if (llScanLogin == null) {
        break missingId;
      }

      id = R.id.ll_share_code;
      LinearLayout llShareCode = rootView.findViewById(id);
      if (llShareCode == null) {
        break missingId;
      }

      id = R.id.ll_shouce_enter;
      LinearLayout llShouceEnter = rootView.findViewById(id);
      if (llShouceEnter == null) {
        break missingId;
      }

      id = R.id.ll_tgyj;
      LinearLayout llTgyj = rootView.findViewById(id);
      if (llTgyj == null) {
        break missingId;
      }

      id = R.id.ll_tousu_enter;
      LinearLayout llTousuEnter = rootView.findViewById(id);
      if (llTousuEnter == null) {
        break missingId;
      }

      id = R.id.ll_user_tgzq;
      LinearLayout llUserTgzq = rootView.findViewById(id);
      if (llUserTgzq == null) {
        break missingId;
      }

      // ll_vip_top is fetched as a ConstraintLayout, matching the field type, not as a
      // LinearLayout like its neighbours.
      id = R.id.ll_vip_top;
      ConstraintLayout llVipTop = rootView.findViewById(id);
      if (llVipTop == null) {
        break missingId;
      }

      id = R.id.ll_vr_qj;
      LinearLayout llVrQj = rootView.findViewById(id);
      if (llVrQj == null) {
        break missingId;
      }

      id = R.id.ll_vr_zuji;
      LinearLayout llVrZuji = rootView.findViewById(id);
      if (llVrZuji == null) {
        break missingId;
      }

      id = R.id.ll_vrshenqing_enter;
      LinearLayout llVrshenqingEnter = rootView.findViewById(id);
      if (llVrshenqingEnter == null) {
        break missingId;
      }

      id = R.id.ll_zbm;
      LinearLayout llZbm = rootView.findViewById(id);
      if (llZbm == null) {
        break missingId;
      }

      id = R.id.ll_zhaopian;
      LinearLayout llZhaopian = rootView.findViewById(id);
      if (llZhaopian == null) {
        break missingId;
      }

      id = R.id.ll_zhuxiao_enter;
      LinearLayout llZhuxiaoEnter = rootView.findViewById(id);
      if (llZhuxiaoEnter == null) {
        break missingId;
      }

      id = R.id.ll_ziliao_enter;
      LinearLayout llZiliaoEnter = rootView.findViewById(id);
      if (llZiliaoEnter == null) {
        break missingId;
      }

      id = R.id.ll_zq_yqm;
      LinearLayout llZqYqm = rootView.findViewById(id);
      if (llZqYqm == null) {
        break missingId;
      }

      id = R.id.login_out;
      ImageView loginOut = rootView.findViewById(id);
      if (loginOut == null) {
        break missingId;
      }

      // This cast sits between the login_out lookup and the tv lookups. If the top view is not a
      // ConstraintLayout, ClassCastException is thrown here. In that case a missing tv_* view is
      // never reported, even though every earlier lookup passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The remaining lookups run only after the root cast has succeeded. A failure from here on
      // still leaves id naming the missing text view.
      id = R.id.tv_bz;
      TextView tvBz = rootView.findViewById(id);
      if (tvBz == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_jifen;
      TextView tvJifen = rootView.findViewById(id);
      if (tvJifen == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = rootView.findViewById(id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_un_login;
      TextView tvUnLogin = rootView.findViewById(id);
      if (tvUnLogin == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_vr_qj;
      TextView tvVrQj = rootView.findViewById(id);
      if (tvVrQj == null) {
        break missingId;
      }

      id = R.id.tv_zhaopian;
      TextView tvZhaopian = rootView.findViewById(id);
      if (tvZhaopian == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. root and rootView receive
      // the same cast object. Many neighbouring parameters share a type, so a swap here compiles
      // silently and binds fields to the wrong views.
      return new ActivityUserCenterBinding((ConstraintLayout) rootView, conVip, frTop, ivBack,
          ivHead, ivVip, ivVipDetail, ivVipTips, llBz, llCollectPc, llContributionEnter,
          llFeishouJoinEnter, llFunMenu, llGuanyuEnter, llHead, llJifen, llJihuomaEnter,
          llKefuEnter, llKjm, llLianxiEnter, llMoreToolsPlaceholder, llScanLogin, llShareCode,
          llShouceEnter, llTgyj, llTousuEnter, llUserTgzq, llVipTop, llVrQj, llVrZuji,
          llVrshenqingEnter, llZbm, llZhaopian, llZhuxiaoEnter, llZiliaoEnter, llZqYqm, loginOut,
          root, tvBz, tvId, tvJifen, tvName, tvOpenVip, tvUnLogin, tvVersion, tvVrQj, tvZhaopian);
    }
    // For example, if every view through tv_jifen is found but tv_name is not, id still holds
    // R.id.tv_name. getResourceName then turns it into a full name in package:id/tv_name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
