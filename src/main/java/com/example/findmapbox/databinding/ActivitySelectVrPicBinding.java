/*
 * Binds the activity_select_vr_pic layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, so getRoot and the constructor are typed to LinearLayout. bind looks up twelve
 * child views, including a nested ConstraintLayout layContent, and the result exposes them as
 * public final fields. The inflate overloads only create the view tree and delegate to bind, so
 * the lookups and the missing-view error happen in one place.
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

public final class ActivitySelectVrPicBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose LinearLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNan;

  @NonNull
  public final ImageView ivNv;

  /**
   * layContent is a ConstraintLayout inside the LinearLayout root. It is looked up by ID like the
   * other children, not taken from the root.
   */
  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final LinearLayout llDm;

  @NonNull
  public final LinearLayout llKz;

  @NonNull
  public final LinearLayout llSelectPic;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final LinearLayout llUploadContent;

  @NonNull
  public final TextView tvPaisheHelp;

  @NonNull
  public final TextView tvUploadPic;

  private ActivitySelectVrPicBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivNan, @NonNull ImageView ivNv,
      @NonNull ConstraintLayout layContent, @NonNull LinearLayout llDm, @NonNull LinearLayout llKz,
      @NonNull LinearLayout llSelectPic, @NonNull LinearLayout llType,
      @NonNull LinearLayout llUploadContent, @NonNull TextView tvPaisheHelp,
      @NonNull TextView tvUploadPic) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivNan = ivNan;
    this.ivNv = ivNv;
    this.layContent = layContent;
    this.llDm = llDm;
    this.llKz = llKz;
    this.llSelectPic = llSelectPic;
    this.llType = llType;
    this.llUploadContent = llUploadContent;
    this.tvPaisheHelp = tvPaisheHelp;
    this.tvUploadPic = tvUploadPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVrPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's layout_ attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVrPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: the parent, when non-null, supplies layout parameters, and the
    // addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_vr_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVrPicBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Twelve lookups run in field-name order. id holds the ID of the latest lookup, so when a
    // break leaves the block it names the first view that was not found.
    missingId: {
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

      id = R.id.iv_nan;
      ImageView ivNan = (ImageView) rootView.findViewById(id);
      if (ivNan == null) {
        break missingId;
      }

      id = R.id.iv_nv;
      ImageView ivNv = (ImageView) rootView.findViewById(id);
      if (ivNv == null) {
        break missingId;
      }

      id = R.id.lay_content;
      ConstraintLayout layContent = (ConstraintLayout) rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.ll_dm;
      LinearLayout llDm = (LinearLayout) rootView.findViewById(id);
      if (llDm == null) {
        break missingId;
      }

      id = R.id.ll_kz;
      LinearLayout llKz = (LinearLayout) rootView.findViewById(id);
      if (llKz == null) {
        break missingId;
      }

      id = R.id.ll_select_pic;
      LinearLayout llSelectPic = (LinearLayout) rootView.findViewById(id);
      if (llSelectPic == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = (LinearLayout) rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.ll_upload_content;
      LinearLayout llUploadContent = (LinearLayout) rootView.findViewById(id);
      if (llUploadContent == null) {
        break missingId;
      }

      id = R.id.tv_paishe_help;
      TextView tvPaisheHelp = (TextView) rootView.findViewById(id);
      if (tvPaisheHelp == null) {
        break missingId;
      }

      id = R.id.tv_upload_pic;
      // This is the last check. Reaching the return means all twelve views were found, and each is
      // passed in the constructor's parameter order.
      TextView tvUploadPic = (TextView) rootView.findViewById(id);
      if (tvUploadPic == null) {
        break missingId;
      }

      return new ActivitySelectVrPicBinding((LinearLayout) rootView, frTop, ivBack, ivNan, ivNv,
          layContent, llDm, llKz, llSelectPic, llType, llUploadContent, tvPaisheHelp, tvUploadPic);
    }
    // Resolves the numeric ID to its resource name for the message. For example, a missing ll_kz
    // gives "Missing required view with ID: <package>:id/ll_kz".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
