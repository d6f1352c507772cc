/*
 * Binds an inflated layout with a ConstraintLayout root to nine child views and an extra reference
 * to the root itself. inflate creates the tree and passes its root to bind, which looks up the
 * children in a fixed order and builds the binding only if all are found; otherwise it throws with
 * the name of the first absent ID. The fields are final, so the set of views cannot change after
 * construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivitySigninBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivJfTop;

  @NonNull
  public final ImageView ivQd;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RecyclerView listQd;

  @NonNull
  public final LinearLayout llQd;

  /**
   * Same object as the private rootView, exposed publicly; both come from the one view bind
   * receives.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDayNum;

  @NonNull
  public final TextView tvJfmx;

  private ActivitySigninBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivJfTop, @NonNull ImageView ivQd,
      @NonNull ImageView ivShare, @NonNull RecyclerView listQd, @NonNull LinearLayout llQd,
      @NonNull ConstraintLayout root, @NonNull TextView tvDayNum, @NonNull TextView tvJfmx) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivJfTop = ivJfTop;
    this.ivQd = ivQd;
    this.ivShare = ivShare;
    this.listQd = listQd;
    this.llQd = llQd;
    this.root = root;
    this.tvDayNum = tvDayNum;
    this.tvJfmx = tvJfmx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root, which bind needs; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // A break out of this block skips the return and reaches the throw, with id still holding the
    // lookup that failed; for example, if iv_qd is missing, fr_top, iv_back and iv_jf_top were
    // found and the message names iv_qd.
    missingId: {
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

      id = R.id.iv_jf_top;
      ImageView ivJfTop = rootView.findViewById(id);
      if (ivJfTop == null) {
        break missingId;
      }

      id = R.id.iv_qd;
      ImageView ivQd = rootView.findViewById(id);
      if (ivQd == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.list_qd;
      RecyclerView listQd = rootView.findViewById(id);
      if (listQd == null) {
        break missingId;
      }

      id = R.id.ll_qd;
      LinearLayout llQd = rootView.findViewById(id);
      if (llQd == null) {
        break missingId;
      }

      // This cast sits between lookups: if the root is not a ConstraintLayout, ClassCastException
      // is thrown here even when tv_day_num or tv_jfmx would also be missing, but only after the
      // first seven children were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_day_num;
      TextView tvDayNum = rootView.findViewById(id);
      if (tvDayNum == null) {
        break missingId;
      }

      id = R.id.tv_jfmx;
      TextView tvJfmx = rootView.findViewById(id);
      if (tvJfmx == null) {
        break missingId;
      }

      return new ActivitySigninBinding((ConstraintLayout) rootView, frTop, ivBack, ivJfTop, ivQd,
          ivShare, listQd, llQd, root, tvDayNum, tvJfmx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
