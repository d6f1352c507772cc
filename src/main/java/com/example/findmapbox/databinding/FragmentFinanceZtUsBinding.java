/*
 * Binds the fragment_finance_zt_us layout, whose root is a ConstraintLayout, exposing an
 * ImageView, a RecyclerView, a LinearLayout and three TextViews as final fields. Callers get it
 * through an inflate overload, which builds the tree and calls bind, or by calling bind on a tree
 * they already have. bind looks the six children up one by one and stops at the first absence, so
 * any instance it returns has no null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentFinanceZtUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivJt;

  @NonNull
  public final RecyclerView listDetail;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final TextView tvFxs;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvZs;

  /**
   * Arguments arrive in the same order bind resolves them; the constructor only stores them.
   */
  private FragmentFinanceZtUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivJt,
      @NonNull RecyclerView listDetail, @NonNull LinearLayout llOne, @NonNull TextView tvFxs,
      @NonNull TextView tvTime, @NonNull TextView tvZs) {
    this.rootView = rootView;
    this.ivJt = ivJt;
    this.listDetail = listDetail;
    this.llOne = llOne;
    this.tvFxs = tvFxs;
    this.tvTime = tvTime;
    this.tvZs = tvZs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceZtUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceZtUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards lets the parent supply layout
    // parameters while bind always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_finance_zt_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceZtUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed. For
    // example, with tv_time absent, tv_fxs and the earlier views are found and the message names
    // tv_time.
    missingId: {
      id = R.id.iv_jt;
      ImageView ivJt = rootView.findViewById(id);
      if (ivJt == null) {
        break missingId;
      }

      id = R.id.list_detail;
      RecyclerView listDetail = rootView.findViewById(id);
      if (listDetail == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.tv_fxs;
      TextView tvFxs = rootView.findViewById(id);
      if (tvFxs == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_zs;
      TextView tvZs = rootView.findViewById(id);
      if (tvZs == null) {
        break missingId;
      }

      return new FragmentFinanceZtUsBinding((ConstraintLayout) rootView, ivJt, listDetail, llOne,
          tvFxs, tvTime, tvZs);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message is
    // readable without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
