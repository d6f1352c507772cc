/*
 * Exposes the 44 required views of activity_buy_vip_new as final fields beside a private
 * ConstraintLayout root. Both inflate overloads funnel into bind. bind looks up every id in
 * alphabetical order, breaks out at the first one not present and throws a NullPointerException
 * naming it. Only a complete set is passed, in parameter order, to the private constructor.
 * Nothing here sets text, listeners or visibility: the class only finds and holds views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_buy_vip_new: the feature tiles, the three plan cards, the pay
 * method rows and the links. The root is a ConstraintLayout.
 */
public final class ActivityBuyVipNewBinding implements ViewBinding {
  /**
   * Returned unchanged by every getRoot call; every field below was found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The bg_vip_* fields mix ImageView, TextView and LinearLayout types. Each field's type is what
   * bind demands of the view carrying that id.
   */
  @NonNull
  public final ImageView bgVipFh;

  @NonNull
  public final TextView bgVipTitle;

  @NonNull
  public final TextView bgVipTitleX;

  @NonNull
  public final ImageView bgVipVr;

  @NonNull
  public final TextView bgVipYinsi;

  @NonNull
  public final TextView bgVipYonghu;

  /**
   * bgVipZhifuBd, bgVipZhifuWd and bgVipZhifuXd are the only LinearLayout fields in the
   * bg_vip_zhifu_* set; the rest of that set are ImageViews and TextViews.
   */
  @NonNull
  public final LinearLayout bgVipZhifuBd;

  @NonNull
  public final ImageView bgVipZhifuBs;

  @NonNull
  public final ImageView bgVipZhifuBw;

  /**
   * bgVipZhifuBw1 to Bw3, W1 to W3 and X1 to X3 are nine separate TextViews. The binding does not
   * group them, so any per-group handling must address each field by name.
   */
  @NonNull
  public final TextView bgVipZhifuBw1;

  @NonNull
  public final TextView bgVipZhifuBw2;

  @NonNull
  public final TextView bgVipZhifuBw3;

  @NonNull
  public final TextView bgVipZhifuSheng;

  @NonNull
  public final ImageView bgVipZhifuW;

  @NonNull
  public final TextView bgVipZhifuW1;

  @NonNull
  public final TextView bgVipZhifuW2;

  @NonNull
  public final TextView bgVipZhifuW3;

  @NonNull
  public final LinearLayout bgVipZhifuWd;

  @NonNull
  public final ImageView bgVipZhifuWeixinzhifu;

  @NonNull
  public final ImageView bgVipZhifuX;

  @NonNull
  public final TextView bgVipZhifuX1;

  @NonNull
  public final TextView bgVipZhifuX2;

  @NonNull
  public final TextView bgVipZhifuX3;

  @NonNull
  public final LinearLayout bgVipZhifuXd;

  @NonNull
  public final ImageView bgVipZhifuZhifubaozhifu;

  @NonNull
  public final Button btnOpen;

  /**
   * hengxian, hengxian1 and hengxian2 are plain TextViews; the binding neither styles them nor
   * links them to other fields.
   */
  @NonNull
  public final TextView hengxian;

  @NonNull
  public final TextView hengxian1;

  @NonNull
  public final TextView hengxian2;

  /**
   * The eight ivBgVip*X images are independent fields with no shared container reference here.
   */
  @NonNull
  public final ImageView ivBgVipChX;

  @NonNull
  public final ImageView ivBgVipDgxX;

  @NonNull
  public final ImageView ivBgVipDlX;

  @NonNull
  public final ImageView ivBgVipJjX;

  @NonNull
  public final ImageView ivBgVipJxX;

  @NonNull
  public final ImageView ivBgVipLpX;

  @NonNull
  public final ImageView ivBgVipTcX;

  @NonNull
  public final ImageView ivBgVipVrX;

  @NonNull
  public final LinearLayout llAlipay;

  /**
   * llAlipayNAME and llWchatNAME keep the upper-case NAME from their ids ll_alipay_NAME and
   * ll_wchat_NAME. They are TextViews, unlike the LinearLayouts llAlipay and llWchat.
   */
  @NonNull
  public final TextView llAlipayNAME;

  @NonNull
  public final LinearLayout llWchat;

  @NonNull
  public final TextView llWchatNAME;

  @NonNull
  public final TextView tvFwxy;

  /**
   * tvSubAli and tvSubWeiixn are TextViews distinct from the llAlipayNAME and llWchatNAME labels;
   * this class does not relate them.
   */
  @NonNull
  public final TextView tvSubAli;

  @NonNull
  public final TextView tvSubWeiixn;

  /**
   * Private and positional: bind passes 44 views in exactly this order. There are runs of
   * same-typed parameters such as bgVipZhifuW1, W2 and W3, so a misordered call still compiles and
   * puts views on the wrong fields; edits here and in bind must go together.
   */
  private ActivityBuyVipNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVipFh,
      @NonNull TextView bgVipTitle, @NonNull TextView bgVipTitleX, @NonNull ImageView bgVipVr,
      @NonNull TextView bgVipYinsi, @NonNull TextView bgVipYonghu, @NonNull LinearLayout
      bgVipZhifuBd, @NonNull ImageView bgVipZhifuBs, @NonNull ImageView bgVipZhifuBw, @NonNull
      TextView bgVipZhifuBw1, @NonNull TextView bgVipZhifuBw2, @NonNull TextView bgVipZhifuBw3,
      @NonNull TextView bgVipZhifuSheng, @NonNull ImageView bgVipZhifuW, @NonNull TextView
      bgVipZhifuW1, @NonNull TextView bgVipZhifuW2, @NonNull TextView bgVipZhifuW3, @NonNull
      LinearLayout bgVipZhifuWd, @NonNull ImageView bgVipZhifuWeixinzhifu, @NonNull ImageView
      bgVipZhifuX, @NonNull TextView bgVipZhifuX1, @NonNull TextView bgVipZhifuX2, @NonNull TextView
      bgVipZhifuX3, @NonNull LinearLayout bgVipZhifuXd, @NonNull ImageView bgVipZhifuZhifubaozhifu,
      @NonNull Button btnOpen, @NonNull TextView hengxian, @NonNull TextView hengxian1, @NonNull
      TextView hengxian2, @NonNull ImageView ivBgVipChX, @NonNull ImageView ivBgVipDgxX, @NonNull
      ImageView ivBgVipDlX, @NonNull ImageView ivBgVipJjX, @NonNull ImageView ivBgVipJxX, @NonNull
      ImageView ivBgVipLpX, @NonNull ImageView ivBgVipTcX, @NonNull ImageView ivBgVipVrX, @NonNull
      LinearLayout llAlipay, @NonNull TextView llAlipayNAME, @NonNull LinearLayout llWchat, @NonNull
      TextView llWchatNAME, @NonNull TextView tvFwxy, @NonNull TextView tvSubAli, @NonNull TextView
      tvSubWeiixn) {
    this.rootView = rootView;
    this.bgVipFh = bgVipFh;
    this.bgVipTitle = bgVipTitle;
    this.bgVipTitleX = bgVipTitleX;
    this.bgVipVr = bgVipVr;
    this.bgVipYinsi = bgVipYinsi;
    this.bgVipYonghu = bgVipYonghu;
    this.bgVipZhifuBd = bgVipZhifuBd;
    this.bgVipZhifuBs = bgVipZhifuBs;
    this.bgVipZhifuBw = bgVipZhifuBw;
    this.bgVipZhifuBw1 = bgVipZhifuBw1;
    this.bgVipZhifuBw2 = bgVipZhifuBw2;
    this.bgVipZhifuBw3 = bgVipZhifuBw3;
    this.bgVipZhifuSheng = bgVipZhifuSheng;
    this.bgVipZhifuW = bgVipZhifuW;
    this.bgVipZhifuW1 = bgVipZhifuW1;
    this.bgVipZhifuW2 = bgVipZhifuW2;
    this.bgVipZhifuW3 = bgVipZhifuW3;
    this.bgVipZhifuWd = bgVipZhifuWd;
    this.bgVipZhifuWeixinzhifu = bgVipZhifuWeixinzhifu;
    this.bgVipZhifuX = bgVipZhifuX;
    this.bgVipZhifuX1 = bgVipZhifuX1;
    this.bgVipZhifuX2 = bgVipZhifuX2;
    this.bgVipZhifuX3 = bgVipZhifuX3;
    this.bgVipZhifuXd = bgVipZhifuXd;
    this.bgVipZhifuZhifubaozhifu = bgVipZhifuZhifubaozhifu;
    this.btnOpen = btnOpen;
    this.hengxian = hengxian;
    this.hengxian1 = hengxian1;
    this.hengxian2 = hengxian2;
    this.ivBgVipChX = ivBgVipChX;
    this.ivBgVipDgxX = ivBgVipDgxX;
    this.ivBgVipDlX = ivBgVipDlX;
    this.ivBgVipJjX = ivBgVipJjX;
    this.ivBgVipJxX = ivBgVipJxX;
    this.ivBgVipLpX = ivBgVipLpX;
    this.ivBgVipTcX = ivBgVipTcX;
    this.ivBgVipVrX = ivBgVipVrX;
    this.llAlipay = llAlipay;
    this.llAlipayNAME = llAlipayNAME;
    this.llWchat = llWchat;
    this.llWchatNAME = llWchatNAME;
    this.tvFwxy = tvFwxy;
    this.tvSubAli = tvSubAli;
    this.tvSubWeiixn = tvSubWeiixn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root's layout_ attributes then yield no
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. parent is only
    // consulted for layout params, and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.activity_buy_vip_new, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. It also runs before bind, so a failing bind leaves the root
      // already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipNewBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces 44 nested ifs. Each check that fails jumps past the return to the
    // reporting code, with id holding the id that was just looked up.
    missingId: {
      // Lookups follow alphabetical id order, so the reported view is the first missing one in
      // that order: if both btn_open and tv_fwxy are absent, the message names btn_open.
      id = R.id.bg_vip_fh;
      ImageView bgVipFh = rootView.findViewById(id);
      if (bgVipFh == null) {
        break missingId;
      }

      id = R.id.bg_vip_title;
      TextView bgVipTitle = rootView.findViewById(id);
      if (bgVipTitle == null) {
        break missingId;
      }

      id = R.id.bg_vip_title_x;
      TextView bgVipTitleX = rootView.findViewById(id);
      if (bgVipTitleX == null) {
        break missingId;
      }

      id = R.id.bg_vip_vr;
      ImageView bgVipVr = rootView.findViewById(id);
      if (bgVipVr == null) {
        break missingId;
      }

      id = R.id.bg_vip_yinsi;
      TextView bgVipYinsi = rootView.findViewById(id);
      if (bgVipYinsi == null) {
        break missingId;
      }

      id = R.id.bg_vip_yonghu;
      TextView bgVipYonghu = rootView.findViewById(id);
      if (bgVipYonghu == null) {
        break missingId;
      }

      // Locals typed LinearLayout or ImageView take findViewById's result through an implicit
      // cast. An id on a view of another class therefore throws ClassCastException at this
      // assignment instead of breaking out.
      id = R.id.bg_vip_zhifu_bd;
      LinearLayout bgVipZhifuBd = rootView.findViewById(id);
      if (bgVipZhifuBd == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_bs;
      ImageView bgVipZhifuBs = rootView.findViewById(id);
      if (bgVipZhifuBs == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_bw;
      ImageView bgVipZhifuBw = rootView.findViewById(id);
      if (bgVipZhifuBw == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_bw1;
      TextView bgVipZhifuBw1 = rootView.findViewById(id);
      if (bgVipZhifuBw1 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_bw2;
      TextView bgVipZhifuBw2 = rootView.findViewById(id);
      if (bgVipZhifuBw2 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_bw3;
      TextView bgVipZhifuBw3 = rootView.findViewById(id);
      if (bgVipZhifuBw3 == null) {
        break missingId;
      }

      // bg_vip_zhifu_sheng sorts between the bw* and w* ids, so it is checked after
      // bg_vip_zhifu_bw3.
      id = R.id.bg_vip_zhifu_sheng;
      TextView bgVipZhifuSheng = rootView.findViewById(id);
      if (bgVipZhifuSheng == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_w;
      ImageView bgVipZhifuW = rootView.findViewById(id);
      if (bgVipZhifuW == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_w1;
      TextView bgVipZhifuW1 = rootView.findViewById(id);
      if (bgVipZhifuW1 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_w2;
      TextView bgVipZhifuW2 = rootView.findViewById(id);
      if (bgVipZhifuW2 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_w3;
      TextView bgVipZhifuW3 = rootView.findViewById(id);
      if (bgVipZhifuW3 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_wd;
      LinearLayout bgVipZhifuWd = rootView.findViewById(id);
      if (bgVipZhifuWd == null) {
        break missingId;
      }

      // bg_vip_zhifu_weixinzhifu sorts after bg_vip_zhifu_wd, which is why it is checked between
      // the w* and x* groups.
      id = R.id.bg_vip_zhifu_weixinzhifu;
      ImageView bgVipZhifuWeixinzhifu = rootView.findViewById(id);
      if (bgVipZhifuWeixinzhifu == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_x;
      ImageView bgVipZhifuX = rootView.findViewById(id);
      if (bgVipZhifuX == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_x1;
      TextView bgVipZhifuX1 = rootView.findViewById(id);
      if (bgVipZhifuX1 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_x2;
      TextView bgVipZhifuX2 = rootView.findViewById(id);
      if (bgVipZhifuX2 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_x3;
      TextView bgVipZhifuX3 = rootView.findViewById(id);
      if (bgVipZhifuX3 == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_xd;
      LinearLayout bgVipZhifuXd = rootView.findViewById(id);
      if (bgVipZhifuXd == null) {
        break missingId;
      }

      id = R.id.bg_vip_zhifu_zhifubaozhifu;
      ImageView bgVipZhifuZhifubaozhifu = rootView.findViewById(id);
      if (bgVipZhifuZhifubaozhifu == null) {
        break missingId;
      }

      // btn_open follows all bg_vip_* ids in sort order, so a missing button is reported only once
      // every bg_vip_* view has been found.
      id = R.id.btn_open;
      Button btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.hengxian;
      TextView hengxian = rootView.findViewById(id);
      if (hengxian == null) {
        break missingId;
      }

      id = R.id.hengxian1;
      TextView hengxian1 = rootView.findViewById(id);
      if (hengxian1 == null) {
        break missingId;
      }

      id = R.id.hengxian2;
      TextView hengxian2 = rootView.findViewById(id);
      if (hengxian2 == null) {
        break missingId;
      }

      // With every bg_vip_*, btn_open and hengxian* view present but iv_bg_vip_ch_x absent, the
      // block breaks here and the message names iv_bg_vip_ch_x.
      id = R.id.iv_bg_vip_ch_x;
      ImageView ivBgVipChX = rootView.findViewById(id);
      if (ivBgVipChX == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip_dgx_x;
      ImageView ivBgVipDgxX = rootView.findViewById(id);
      if (ivBgVipDgxX == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip_dl_x;
      ImageView ivBgVipDlX = rootView.findViewById(id);
      if (ivBgVipDlX == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip_jj_x;
      ImageView ivBgVipJjX = rootView.findViewById(id);
      if (ivBgVipJjX == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip_jx_x;
      ImageView ivBgVipJxX = rootView.findViewById(id);
      if (ivBgVipJxX == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip_lp_x;
      ImageView ivBgVipLpX = rootView.findViewById(id);
      if (ivBgVipLpX == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip_tc_x;
      ImageView ivBgVipTcX = rootView.findViewById(id);
      if (ivBgVipTcX == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip_vr_x;
      ImageView ivBgVipVrX = rootView.findViewById(id);
      if (ivBgVipVrX == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      // ll_alipay_NAME is looked up right after ll_alipay. It is a TextView while ll_alipay is a
      // LinearLayout, so the two ids must stay on views of those classes.
      id = R.id.ll_alipay_NAME;
      TextView llAlipayNAME = rootView.findViewById(id);
      if (llAlipayNAME == null) {
        break missingId;
      }

      id = R.id.ll_wchat;
      LinearLayout llWchat = rootView.findViewById(id);
      if (llWchat == null) {
        break missingId;
      }

      id = R.id.ll_wchat_NAME;
      TextView llWchatNAME = rootView.findViewById(id);
      if (llWchatNAME == null) {
        break missingId;
      }

      id = R.id.tv_fwxy;
      TextView tvFwxy = rootView.findViewById(id);
      if (tvFwxy == null) {
        break missingId;
      }

      // tv_sub_ali and tv_sub_weiixn are checked after tv_fwxy; if only these are missing, the
      // whole binding still fails.
      id = R.id.tv_sub_ali;
      TextView tvSubAli = rootView.findViewById(id);
      if (tvSubAli == null) {
        break missingId;
      }

      // This is the last of the 44 checks; passing it means every field can be filled.
      id = R.id.tv_sub_weiixn;
      TextView tvSubWeiixn = rootView.findViewById(id);
      if (tvSubWeiixn == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException for any other type,
      // even though all lookups succeeded.
      return new ActivityBuyVipNewBinding((ConstraintLayout) rootView, bgVipFh, bgVipTitle,
          bgVipTitleX, bgVipVr, bgVipYinsi, bgVipYonghu, bgVipZhifuBd, bgVipZhifuBs, bgVipZhifuBw,
          bgVipZhifuBw1, bgVipZhifuBw2, bgVipZhifuBw3, bgVipZhifuSheng, bgVipZhifuW, bgVipZhifuW1,
          bgVipZhifuW2, bgVipZhifuW3, bgVipZhifuWd, bgVipZhifuWeixinzhifu, bgVipZhifuX,
          bgVipZhifuX1, bgVipZhifuX2, bgVipZhifuX3, bgVipZhifuXd, bgVipZhifuZhifubaozhifu, btnOpen,
          hengxian, hengxian1, hengxian2, ivBgVipChX, ivBgVipDgxX, ivBgVipDlX, ivBgVipJjX,
          ivBgVipJxX, ivBgVipLpX, ivBgVipTcX, ivBgVipVrX, llAlipay, llAlipayNAME, llWchat,
          llWchatNAME, tvFwxy, tvSubAli, tvSubWeiixn);
    }
    // Reached only through a break. getResourceName gives id's package:type/entry name, so the
    // exception text names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
