/*
 * Binds the activity_shenqing_home_vr layout: four EditTexts, three TextViews, an upload Button
 * and header and content views, all under a ConstraintLayout root. etvJingdu and etvWeidu are
 * typed TextView, not EditText, so their fields expose TextView methods. bind runs one ID lookup
 * per field in order, except for root, which is the root view itself. A missing view stops binding
 * with an exception that names it.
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

public final class ActivityShenqingHomeVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final TextView etvJingdu;

  @NonNull
  public final EditText etvPersonName;

  @NonNull
  public final EditText etvPhone;

  @NonNull
  public final EditText etvUrl;

  @NonNull
  public final EditText etvWechat;

  @NonNull
  public final TextView etvWeidu;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Refers to the same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAddress;

  private ActivityShenqingHomeVrBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpload, @NonNull TextView etvJingdu, @NonNull EditText etvPersonName,
      @NonNull EditText etvPhone, @NonNull EditText etvUrl, @NonNull EditText etvWechat,
      @NonNull TextView etvWeidu, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull LinearLayout llContent, @NonNull ConstraintLayout root,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.etvJingdu = etvJingdu;
    this.etvPersonName = etvPersonName;
    this.etvPhone = etvPhone;
    this.etvUrl = etvUrl;
    this.etvWechat = etvWechat;
    this.etvWeidu = etvWeidu;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.root = root;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShenqingHomeVrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShenqingHomeVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is the separate addView step,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shenqing_home_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShenqingHomeVrBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Eleven lookups run in field-name order, with id updated before each one, so after a break id
    // names the view that was missing.
    missingId: {
      id = R.id.btn_upload;
      Button btnUpload = (Button) rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.etv_jingdu;
      TextView etvJingdu = (TextView) rootView.findViewById(id);
      if (etvJingdu == null) {
        break missingId;
      }

      id = R.id.etv_person_name;
      EditText etvPersonName = (EditText) rootView.findViewById(id);
      if (etvPersonName == null) {
        break missingId;
      }

      id = R.id.etv_phone;
      EditText etvPhone = (EditText) rootView.findViewById(id);
      if (etvPhone == null) {
        break missingId;
      }

      id = R.id.etv_url;
      EditText etvUrl = (EditText) rootView.findViewById(id);
      if (etvUrl == null) {
        break missingId;
      }

      id = R.id.etv_wechat;
      EditText etvWechat = (EditText) rootView.findViewById(id);
      if (etvWechat == null) {
        break missingId;
      }

      id = R.id.etv_weidu;
      TextView etvWeidu = (TextView) rootView.findViewById(id);
      if (etvWeidu == null) {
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

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // root comes from casting rootView, not from findViewById, so it never takes the missing
      // path. Its cast sits between ll_content and tv_address to follow field order, and it does
      // not change id.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      // root and rootView receive the same object: the cast root is passed twice, once as the
      // private root view and once as the public field.
      return new ActivityShenqingHomeVrBinding((ConstraintLayout) rootView, btnUpload, etvJingdu,
          etvPersonName, etvPhone, etvUrl, etvWechat, etvWeidu, frTop, ivBack, llContent, root,
          tvAddress);
    }
    // For example, if every view but tv_address exists, id is still R.id.tv_address here and the
    // message ends in id/tv_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
