/*
 * Binds the fragment_finance_ej layout, a ConstraintLayout root holding an ImageView, a
 * RecyclerView, a LinearLayout and three TextViews. inflate builds the view tree and passes its
 * root to bind, which finds the six children by ID in a fixed order. bind returns them with the
 * root in one holder, or throws naming the first ID it could not find. Callers show getRoot and
 * fill the children through the public fields.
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

public final class FragmentFinanceEjBinding implements ViewBinding {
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
   * Private, so bind is the only way to get an instance, and only after every child has been
   * found.
   */
  private FragmentFinanceEjBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivJt,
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
  public static FragmentFinanceEjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceEjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finance_ej, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceEjBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // Order is iv_jt, list_detail, ll_one, tv_fxs, tv_time, tv_zs; with ll_one and tv_zs both
      // absent, the error names ll_one.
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
      // Typed as LinearLayout, so a view with this ID of a type that cannot be assigned to
      // LinearLayout fails with ClassCastException, not with the missing-view error.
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

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentFinanceEjBinding((ConstraintLayout) rootView, ivJt, listDetail, llOne,
          tvFxs, tvTime, tvZs);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
