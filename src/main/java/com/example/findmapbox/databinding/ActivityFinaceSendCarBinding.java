/*
 * Wraps the view tree of the activity_finace_send_car layout and resolves 28 of its descendants by
 * ID into final fields, so callers reach them without repeated lookups. Both inflate overloads
 * funnel into bind, and bind is the only caller of the private constructor, so every instance
 * comes from one path that checks every ID in a fixed order. bind either returns a binding whose
 * references are all non-null or throws, naming the first ID it could not find. A partly filled
 * binding is never returned.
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

/**
 * Typed view references for activity_finace_send_car: the two level tabs, their pay cards and the
 * pay method rows. The root is a ConstraintLayout.
 */
public final class ActivityFinaceSendCarBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the supplied root to that class;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned exactly once in the constructor with a view that bind has
   * already checked for null, so the annotation holds for every instance bind returns.
   */
  @NonNull
  public final FrameLayout frOne;

  @NonNull
  public final FrameLayout frTwo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLevelBig;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llPayOne;

  @NonNull
  public final LinearLayout llPayTwo;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final LinearLayout llZfb;

  @NonNull
  public final TextView tvDlOne;

  @NonNull
  public final TextView tvDlOne1;

  @NonNull
  public final TextView tvDlTwo;

  @NonNull
  public final TextView tvDlTwo1;

  @NonNull
  public final TextView tvLevelUp;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvOne1;

  @NonNull
  public final TextView tvOne2;

  @NonNull
  public final TextView tvPayOne;

  @NonNull
  public final TextView tvPayOne1;

  @NonNull
  public final TextView tvPayOne2;

  @NonNull
  public final TextView tvPayTwo;

  @NonNull
  public final TextView tvQzq;

  @NonNull
  public final TextView tvThree1;

  @NonNull
  public final TextView tvThree2;

  @NonNull
  public final TextView tvTwo1;

  @NonNull
  public final TextView tvTwo2;

  /**
   * Private so only bind can build an instance. Seventeen of the parameters are TextViews, so the
   * compiler cannot catch two of them swapped; the argument order in bind must match this list
   * field for field.
   */
  private ActivityFinaceSendCarBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout
      frOne, @NonNull FrameLayout frTwo, @NonNull ImageView ivBack, @NonNull ImageView ivLevelBig,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llOne,
      @NonNull LinearLayout llPayOne, @NonNull LinearLayout llPayTwo, @NonNull LinearLayout llWx,
      @NonNull LinearLayout llZfb, @NonNull TextView tvDlOne, @NonNull TextView tvDlOne1, @NonNull
      TextView tvDlTwo, @NonNull TextView tvDlTwo1, @NonNull TextView tvLevelUp, @NonNull TextView
      tvOne, @NonNull TextView tvOne1, @NonNull TextView tvOne2, @NonNull TextView tvPayOne,
      @NonNull TextView tvPayOne1, @NonNull TextView tvPayOne2, @NonNull TextView tvPayTwo, @NonNull
      TextView tvQzq, @NonNull TextView tvThree1, @NonNull TextView tvThree2, @NonNull TextView
      tvTwo1, @NonNull TextView tvTwo2) {
    this.rootView = rootView;
    this.frOne = frOne;
    this.frTwo = frTwo;
    this.ivBack = ivBack;
    this.ivLevelBig = ivLevelBig;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.llOne = llOne;
    this.llPayOne = llPayOne;
    this.llPayTwo = llPayTwo;
    this.llWx = llWx;
    this.llZfb = llZfb;
    this.tvDlOne = tvDlOne;
    this.tvDlOne1 = tvDlOne1;
    this.tvDlTwo = tvDlTwo;
    this.tvDlTwo1 = tvDlTwo1;
    this.tvLevelUp = tvLevelUp;
    this.tvOne = tvOne;
    this.tvOne1 = tvOne1;
    this.tvOne2 = tvOne2;
    this.tvPayOne = tvPayOne;
    this.tvPayOne1 = tvPayOne1;
    this.tvPayOne2 = tvPayOne2;
    this.tvPayTwo = tvPayTwo;
    this.tvQzq = tvQzq;
    this.tvThree1 = tvThree1;
    this.tvThree2 = tvThree2;
    this.tvTwo1 = tvTwo1;
    this.tvTwo2 = tvTwo2;
  }

  /**
   * Returns the same root view that bind received, whether it came from inflate or from a
   * caller-supplied tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityFinaceSendCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinaceSendCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies LayoutParams for the root
    // and the inflater returns the layout's own root instead of the parent, which is what bind
    // needs. attachToParent may be true only when parent is non-null, since the view is then added
    // with parent.addView.
    View root = inflater.inflate(R.layout.activity_finace_send_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinaceSendCarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was
    // absent, which the error message below reports.
    int id;
    // Labelled block: each null result breaks out to the throw after it, while passing every check
    // reaches the return inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups follow this fixed sequence and stop at the first miss, so only one ID is reported
      // even when several are absent. With both ll_wx and tv_qzq missing, the break happens at
      // ll_wx and the message names it. findViewById also matches rootView itself, not only its
      // children.
      id = R.id.fr_one;
      FrameLayout frOne = rootView.findViewById(id);
      if (frOne == null) {
        break missingId;
      }

      id = R.id.fr_two;
      FrameLayout frTwo = rootView.findViewById(id);
      if (frTwo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_level_big;
      ImageView ivLevelBig = rootView.findViewById(id);
      if (ivLevelBig == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_pay_one;
      LinearLayout llPayOne = rootView.findViewById(id);
      if (llPayOne == null) {
        break missingId;
      }

      id = R.id.ll_pay_two;
      LinearLayout llPayTwo = rootView.findViewById(id);
      if (llPayTwo == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.ll_zfb;
      LinearLayout llZfb = rootView.findViewById(id);
      if (llZfb == null) {
        break missingId;
      }

      id = R.id.tv_dl_one;
      TextView tvDlOne = rootView.findViewById(id);
      if (tvDlOne == null) {
        break missingId;
      }

      id = R.id.tv_dl_one1;
      TextView tvDlOne1 = rootView.findViewById(id);
      if (tvDlOne1 == null) {
        break missingId;
      }

      id = R.id.tv_dl_two;
      TextView tvDlTwo = rootView.findViewById(id);
      if (tvDlTwo == null) {
        break missingId;
      }

      id = R.id.tv_dl_two1;
      TextView tvDlTwo1 = rootView.findViewById(id);
      if (tvDlTwo1 == null) {
        break missingId;
      }

      id = R.id.tv_level_up;
      TextView tvLevelUp = rootView.findViewById(id);
      if (tvLevelUp == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_one1;
      TextView tvOne1 = rootView.findViewById(id);
      if (tvOne1 == null) {
        break missingId;
      }

      id = R.id.tv_one2;
      TextView tvOne2 = rootView.findViewById(id);
      if (tvOne2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_one;
      TextView tvPayOne = rootView.findViewById(id);
      if (tvPayOne == null) {
        break missingId;
      }

      id = R.id.tv_pay_one1;
      TextView tvPayOne1 = rootView.findViewById(id);
      if (tvPayOne1 == null) {
        break missingId;
      }

      id = R.id.tv_pay_one2;
      TextView tvPayOne2 = rootView.findViewById(id);
      if (tvPayOne2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_two;
      TextView tvPayTwo = rootView.findViewById(id);
      if (tvPayTwo == null) {
        break missingId;
      }

      id = R.id.tv_qzq;
      TextView tvQzq = rootView.findViewById(id);
      if (tvQzq == null) {
        break missingId;
      }

      id = R.id.tv_three1;
      TextView tvThree1 = rootView.findViewById(id);
      if (tvThree1 == null) {
        break missingId;
      }

      id = R.id.tv_three2;
      TextView tvThree2 = rootView.findViewById(id);
      if (tvThree2 == null) {
        break missingId;
      }

      id = R.id.tv_two1;
      TextView tvTwo1 = rootView.findViewById(id);
      if (tvTwo1 == null) {
        break missingId;
      }

      id = R.id.tv_two2;
      TextView tvTwo2 = rootView.findViewById(id);
      if (tvTwo2 == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout; a root of any other class throws ClassCastException here, after the
      // lookups have already passed.
      return new ActivityFinaceSendCarBinding((ConstraintLayout) rootView, frOne, frTwo, ivBack,
          ivLevelBig, llContent, llEmpty, llOne, llPayOne, llPayTwo, llWx, llZfb, tvDlOne, tvDlOne1,
          tvDlTwo, tvDlTwo1, tvLevelUp, tvOne, tvOne1, tvOne2, tvPayOne, tvPayOne1, tvPayOne2,
          tvPayTwo, tvQzq, tvThree1, tvThree2, tvTwo1, tvTwo2);
    }
    // Converts the int ID back to its full resource name, which ends in id/ followed by the name
    // used above. For example, it gives id/tv_two2 when that last lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals failure with an exception instead of a null return, so callers never see a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
