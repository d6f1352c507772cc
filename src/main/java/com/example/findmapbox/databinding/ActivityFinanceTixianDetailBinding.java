/*
 * Gives typed references to the withdrawal detail layout's views: a back button, a copy action,
 * several amount texts and three time texts. Callers use an inflate overload, which inflates the
 * layout and passes its root to bind, or call bind on a tree they already have. bind checks each
 * required child by ID in a fixed order and constructs the binding only when all are found. If one
 * is missing, it throws with that view's resource name, so a layout and binding that disagree fail
 * at once.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_finance_tixian_detail: the withdrawal figures and times. The
 * root is a ConstraintLayout.
 */
public final class ActivityFinanceTixianDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDktime;

  @NonNull
  public final TextView tvSddkNum;

  @NonNull
  public final TextView tvShNum;

  @NonNull
  public final TextView tvShtime;

  @NonNull
  public final TextView tvSjNum;

  @NonNull
  public final TextView tvSqtime;

  @NonNull
  public final TextView tvTxsxfNum;

  @NonNull
  public final TextView tvZfbNum;

  /**
   * Private, so the only route to an instance is bind, after all views have been found.
   */
  private ActivityFinanceTixianDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView
      ivBack, @NonNull TextView tvCopy, @NonNull TextView tvDktime, @NonNull TextView tvSddkNum,
      @NonNull TextView tvShNum, @NonNull TextView tvShtime, @NonNull TextView tvSjNum, @NonNull
      TextView tvSqtime, @NonNull TextView tvTxsxfNum, @NonNull TextView tvZfbNum) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCopy = tvCopy;
    this.tvDktime = tvDktime;
    this.tvSddkNum = tvSddkNum;
    this.tvShNum = tvShNum;
    this.tvShtime = tvShtime;
    this.tvSjNum = tvSjNum;
    this.tvSqtime = tvSqtime;
    this.tvTxsxfNum = tvTxsxfNum;
    this.tvZfbNum = tvZfbNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinanceTixianDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinanceTixianDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; when attachToParent is true the addView below attaches
    // once. A null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.activity_finance_tixian_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinanceTixianDetailBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break leaves this block with id holding the absent view's ID, skipping
    // the constructor.
    missingId: {
      // Checked first, so if this view and later ones are missing, only this one is reported.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_dktime;
      TextView tvDktime = rootView.findViewById(id);
      if (tvDktime == null) {
        break missingId;
      }

      id = R.id.tv_sddk_num;
      TextView tvSddkNum = rootView.findViewById(id);
      if (tvSddkNum == null) {
        break missingId;
      }

      id = R.id.tv_sh_num;
      TextView tvShNum = rootView.findViewById(id);
      if (tvShNum == null) {
        break missingId;
      }

      id = R.id.tv_shtime;
      TextView tvShtime = rootView.findViewById(id);
      if (tvShtime == null) {
        break missingId;
      }

      id = R.id.tv_sj_num;
      TextView tvSjNum = rootView.findViewById(id);
      if (tvSjNum == null) {
        break missingId;
      }

      id = R.id.tv_sqtime;
      TextView tvSqtime = rootView.findViewById(id);
      if (tvSqtime == null) {
        break missingId;
      }

      id = R.id.tv_txsxf_num;
      TextView tvTxsxfNum = rootView.findViewById(id);
      if (tvTxsxfNum == null) {
        break missingId;
      }

      id = R.id.tv_zfb_num;
      TextView tvZfbNum = rootView.findViewById(id);
      if (tvZfbNum == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; another root type fails this cast with
      // ClassCastException.
      return new ActivityFinanceTixianDetailBinding((ConstraintLayout) rootView, ivBack, tvCopy,
          tvDktime, tvSddkNum, tvShNum, tvShtime, tvSjNum, tvSqtime, tvTxsxfNum, tvZfbNum);
    }
    // Resolves the stored numeric ID to a readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
