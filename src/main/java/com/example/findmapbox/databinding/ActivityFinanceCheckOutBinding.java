/*
 * Binds the activity_finance_check_out layout to 13 typed child references plus its root. Creation
 * always passes through bind, which resolves each ID in sequence and throws on the first one
 * missing, so a returned binding never has a null field. inflate merely creates the tree,
 * optionally attaches it and then delegates.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_finance_check_out: the withdrawal form, the fee rows and the
 * submit text. The root is a ConstraintLayout.
 */
public final class ActivityFinanceCheckOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three EditText fields expose editable input; the binding only holds the references and
   * reads or writes nothing in them.
   */
  @NonNull
  public final EditText etvAccount;

  @NonNull
  public final EditText etvName;

  @NonNull
  public final EditText etvNum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivXyTips;

  @NonNull
  public final LinearLayout llSxf;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAllNum;

  @NonNull
  public final TextView tvCcXz;

  @NonNull
  public final TextView tvSxfBl;

  @NonNull
  public final TextView tvSxfJe;

  @NonNull
  public final TextView tvTx;

  @NonNull
  public final TextView tvXeTips;

  /**
   * Called only from bind. The three EditTexts and the seven TextViews each share a type, so the
   * argument order at that call is the sole guard against two of them being swapped.
   */
  private ActivityFinanceCheckOutBinding(@NonNull ConstraintLayout rootView, @NonNull EditText
      etvAccount, @NonNull EditText etvName, @NonNull EditText etvNum, @NonNull ImageView ivBack,
      @NonNull ImageView ivXyTips, @NonNull LinearLayout llSxf, @NonNull TextView tvAll, @NonNull
      TextView tvAllNum, @NonNull TextView tvCcXz, @NonNull TextView tvSxfBl, @NonNull TextView
      tvSxfJe, @NonNull TextView tvTx, @NonNull TextView tvXeTips) {
    this.rootView = rootView;
    this.etvAccount = etvAccount;
    this.etvName = etvName;
    this.etvNum = etvNum;
    this.ivBack = ivBack;
    this.ivXyTips = ivXyTips;
    this.llSxf = llSxf;
    this.tvAll = tvAll;
    this.tvAllNum = tvAllNum;
    this.tvCcXz = tvCcXz;
    this.tvSxfBl = tvSxfBl;
    this.tvSxfJe = tvSxfJe;
    this.tvTx = tvTx;
    this.tvXeTips = tvXeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinanceCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinanceCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the root's LayoutParams while still
    // returning the root itself. addView then attaches it when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_finance_check_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinanceCheckOutBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step breaks out of this block to the throw below; only when all 13 lookups
    // succeed does control reach the return inside.
    missingId: {
      id = R.id.etv_account;
      EditText etvAccount = rootView.findViewById(id);
      if (etvAccount == null) {
        break missingId;
      }

      id = R.id.etv_name;
      EditText etvName = rootView.findViewById(id);
      if (etvName == null) {
        break missingId;
      }

      // Each lookup is cast to the declared class on assignment, so a view with this ID that is
      // not an EditText fails with ClassCastException instead of the missing-view error.
      id = R.id.etv_num;
      EditText etvNum = rootView.findViewById(id);
      if (etvNum == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_xy_tips;
      ImageView ivXyTips = rootView.findViewById(id);
      if (ivXyTips == null) {
        break missingId;
      }

      id = R.id.ll_sxf;
      LinearLayout llSxf = rootView.findViewById(id);
      if (llSxf == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_all_num;
      TextView tvAllNum = rootView.findViewById(id);
      if (tvAllNum == null) {
        break missingId;
      }

      id = R.id.tv_cc_xz;
      TextView tvCcXz = rootView.findViewById(id);
      if (tvCcXz == null) {
        break missingId;
      }

      id = R.id.tv_sxf_bl;
      TextView tvSxfBl = rootView.findViewById(id);
      if (tvSxfBl == null) {
        break missingId;
      }

      id = R.id.tv_sxf_je;
      TextView tvSxfJe = rootView.findViewById(id);
      if (tvSxfJe == null) {
        break missingId;
      }

      id = R.id.tv_tx;
      TextView tvTx = rootView.findViewById(id);
      if (tvTx == null) {
        break missingId;
      }

      id = R.id.tv_xe_tips;
      TextView tvXeTips = rootView.findViewById(id);
      if (tvXeTips == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ActivityFinanceCheckOutBinding((ConstraintLayout) rootView, etvAccount, etvName,
          etvNum, ivBack, ivXyTips, llSxf, tvAll, tvAllNum, tvCcXz, tvSxfBl, tvSxfJe, tvTx,
          tvXeTips);
    }
    // If etv_name were the only absent view, the break comes on the second lookup with id equal to
    // R.id.etv_name, and the message ends with its resource name, id/etv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
