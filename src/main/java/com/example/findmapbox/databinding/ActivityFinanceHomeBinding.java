/*
 * Gives direct references to the views of the finance home layout, so callers do not repeat
 * lookups. An instance comes from either inflate overload, which inflates the layout and passes
 * its root to bind, or from calling bind on a view tree inflated elsewhere. bind finds each
 * required child by ID. It then either builds the binding through the private constructor or
 * throws, naming the first view it could not find. Every reference is final, so an instance stays
 * tied to the one view tree it was bound from.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_finance_home: the account head, the earnings figures and the
 * entries. The root is a ConstraintLayout.
 */
public final class ActivityFinanceHomeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is non-null once bind returns, because bind refuses to build the
   * binding if any lookup comes back empty.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout llDrz;

  @NonNull
  public final LinearLayout llKehu;

  @NonNull
  public final LinearLayout llLjyjContent;

  @NonNull
  public final TextView tvDrz;

  @NonNull
  public final TextView tvFxdd;

  @NonNull
  public final TextView tvKehu;

  @NonNull
  public final TextView tvKtx;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLjyj;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSjdl;

  @NonNull
  public final TextView tvTxJump;

  @NonNull
  public final TextView tvTxmx;

  @NonNull
  public final TextView tvTxz;

  @NonNull
  public final TextView tvWdtd;

  @NonNull
  public final TextView tvYtx;

  /**
   * Private, so the only way to build a binding is through bind, which has already checked every
   * argument against null.
   */
  private ActivityFinanceHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivHead, @NonNull ImageView ivLevel, @NonNull LinearLayout llDrz, @NonNull
      LinearLayout llKehu, @NonNull LinearLayout llLjyjContent, @NonNull TextView tvDrz, @NonNull
      TextView tvFxdd, @NonNull TextView tvKehu, @NonNull TextView tvKtx, @NonNull TextView
      tvLevelName, @NonNull TextView tvLjyj, @NonNull TextView tvName, @NonNull TextView tvSjdl,
      @NonNull TextView tvTxJump, @NonNull TextView tvTxmx, @NonNull TextView tvTxz, @NonNull
      TextView tvWdtd, @NonNull TextView tvYtx) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivLevel = ivLevel;
    this.llDrz = llDrz;
    this.llKehu = llKehu;
    this.llLjyjContent = llLjyjContent;
    this.tvDrz = tvDrz;
    this.tvFxdd = tvFxdd;
    this.tvKehu = tvKehu;
    this.tvKtx = tvKtx;
    this.tvLevelName = tvLevelName;
    this.tvLjyj = tvLjyj;
    this.tvName = tvName;
    this.tvSjdl = tvSjdl;
    this.tvTxJump = tvTxJump;
    this.tvTxmx = tvTxmx;
    this.tvTxz = tvTxz;
    this.tvWdtd = tvWdtd;
    this.tvYtx = tvYtx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinanceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinanceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, and the addView below does the attaching, so the root is
    // added at most once while the parent still supplies layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_finance_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a view throws with its root already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFinanceHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup returns null, this value names the
    // absent view in the exception.
    int id;
    // The labeled block acts as a chain of early exits: each break skips the constructor call and
    // falls through to the throw below.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first one in this
      // order is reported.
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

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ll_drz;
      LinearLayout llDrz = rootView.findViewById(id);
      if (llDrz == null) {
        break missingId;
      }

      id = R.id.ll_kehu;
      LinearLayout llKehu = rootView.findViewById(id);
      if (llKehu == null) {
        break missingId;
      }

      id = R.id.ll_ljyj_content;
      LinearLayout llLjyjContent = rootView.findViewById(id);
      if (llLjyjContent == null) {
        break missingId;
      }

      id = R.id.tv_drz;
      TextView tvDrz = rootView.findViewById(id);
      if (tvDrz == null) {
        break missingId;
      }

      id = R.id.tv_fxdd;
      TextView tvFxdd = rootView.findViewById(id);
      if (tvFxdd == null) {
        break missingId;
      }

      id = R.id.tv_kehu;
      TextView tvKehu = rootView.findViewById(id);
      if (tvKehu == null) {
        break missingId;
      }

      id = R.id.tv_ktx;
      TextView tvKtx = rootView.findViewById(id);
      if (tvKtx == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView tvLevelName = rootView.findViewById(id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tv_ljyj;
      TextView tvLjyj = rootView.findViewById(id);
      if (tvLjyj == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sjdl;
      TextView tvSjdl = rootView.findViewById(id);
      if (tvSjdl == null) {
        break missingId;
      }

      id = R.id.tv_tx_jump;
      TextView tvTxJump = rootView.findViewById(id);
      if (tvTxJump == null) {
        break missingId;
      }

      id = R.id.tv_txmx;
      TextView tvTxmx = rootView.findViewById(id);
      if (tvTxmx == null) {
        break missingId;
      }

      id = R.id.tv_txz;
      TextView tvTxz = rootView.findViewById(id);
      if (tvTxz == null) {
        break missingId;
      }

      id = R.id.tv_wdtd;
      TextView tvWdtd = rootView.findViewById(id);
      if (tvWdtd == null) {
        break missingId;
      }

      id = R.id.tv_ytx;
      TextView tvYtx = rootView.findViewById(id);
      if (tvYtx == null) {
        break missingId;
      }

      // The cast expects the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityFinanceHomeBinding((ConstraintLayout) rootView, ivBack, ivHead, ivLevel,
          llDrz, llKehu, llLjyjContent, tvDrz, tvFxdd, tvKehu, tvKtx, tvLevelName, tvLjyj, tvName,
          tvSjdl, tvTxJump, tvTxmx, tvTxz, tvWdtd, tvYtx);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required ID fails here, at bind time, instead of later at a field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
