/*
 * Wraps the views of the activity_upload_vr layout in typed fields so callers do not repeat
 * lookups. Either inflate overload builds the view tree from that layout and hands it to bind.
 * bind finds thirteen required child views by id, casts the root to ConstraintLayout and passes
 * everything to the private constructor. The fields are final, so a binding stays tied to the tree
 * it was built from. A layout lacking any of those ids makes bind throw instead of returning a
 * partly filled object.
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

public final class ActivityUploadVrBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind passes this same object to the public root field
   * as well, so getRoot() and root always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpload;

  /**
   * This field is typed TextView, while etvName and etvUrl are EditText. The assignment in bind
   * casts whatever view carries etv_jingdu, so an EditText there still fits, since EditText
   * extends TextView. Any other view class throws ClassCastException. etvWeidu follows the same
   * rule.
   */
  @NonNull
  public final TextView etvJingdu;

  @NonNull
  public final EditText etvName;

  @NonNull
  public final EditText etvUrl;

  @NonNull
  public final TextView etvWeidu;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNan;

  @NonNull
  public final ImageView ivNv;

  @NonNull
  public final ImageView ivYinwei;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDm;

  @NonNull
  public final LinearLayout llKz;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional and several
   * neighbours share a type, so bind's call must keep this exact order or views get swapped
   * without a compile error.
   */
  private ActivityUploadVrBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpload,
      @NonNull TextView etvJingdu, @NonNull EditText etvName, @NonNull EditText etvUrl,
      @NonNull TextView etvWeidu, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull ImageView ivNan, @NonNull ImageView ivNv, @NonNull ImageView ivYinwei,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDm, @NonNull LinearLayout llKz,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.etvJingdu = etvJingdu;
    this.etvName = etvName;
    this.etvUrl = etvUrl;
    this.etvWeidu = etvWeidu;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivNan = ivNan;
    this.ivNv = ivNv;
    this.ivYinwei = ivYinwei;
    this.llContent = llContent;
    this.llDm = llDm;
    this.llKz = llKz;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadVrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params reach the root. The caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching happens separately
    // below, so parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_upload_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadVrBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still holds the id that failed.
      id = R.id.btn_upload;
      Button btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.etv_jingdu;
      TextView etvJingdu = rootView.findViewById(id);
      if (etvJingdu == null) {
        break missingId;
      }

      id = R.id.etv_name;
      EditText etvName = rootView.findViewById(id);
      if (etvName == null) {
        break missingId;
      }

      id = R.id.etv_url;
      EditText etvUrl = rootView.findViewById(id);
      if (etvUrl == null) {
        break missingId;
      }

      id = R.id.etv_weidu;
      TextView etvWeidu = rootView.findViewById(id);
      if (etvWeidu == null) {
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

      id = R.id.iv_yinwei;
      ImageView ivYinwei = rootView.findViewById(id);
      if (ivYinwei == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_dm;
      LinearLayout llDm = rootView.findViewById(id);
      if (llDm == null) {
        break missingId;
      }

      id = R.id.ll_kz;
      LinearLayout llKz = rootView.findViewById(id);
      if (llKz == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout, even after
      // every child lookup succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityUploadVrBinding((ConstraintLayout) rootView, btnUpload, etvJingdu,
          etvName, etvUrl, etvWeidu, frTop, ivBack, ivNan, ivNv, ivYinwei, llContent, llDm, llKz,
          root);
    }
    // For example, if btn_upload is found but etv_jingdu is not, id still holds R.id.etv_jingdu.
    // The message then ends with that resource's full name, in package:id/etv_jingdu form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
