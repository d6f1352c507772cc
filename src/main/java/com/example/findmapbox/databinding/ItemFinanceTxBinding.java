/*
 * Binds the item_finance_tx layout, a root LinearLayout with one image and four text views.
 * Callers either inflate the layout through an inflate overload or pass an already inflated view
 * to bind, and both paths end in bind. bind checks iv_enter, tv_tx_num, tv_tx_time, tv_tx_title
 * and tv_tx_type in that order, and builds the binding only if all five exist.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemFinanceTxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final TextView tvTxNum;

  @NonNull
  public final TextView tvTxTime;

  @NonNull
  public final TextView tvTxTitle;

  @NonNull
  public final TextView tvTxType;

  private ItemFinanceTxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnter,
      @NonNull TextView tvTxNum, @NonNull TextView tvTxTime, @NonNull TextView tvTxTitle,
      @NonNull TextView tvTxType) {
    this.rootView = rootView;
    this.ivEnter = ivEnter;
    this.tvTxNum = tvTxNum;
    this.tvTxTime = tvTxTime;
    this.tvTxTitle = tvTxTitle;
    this.tvTxType = tvTxType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceTxBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root stands alone until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's root rather than the parent, and attaching is
    // left to the addView step below.
    View root = inflater.inflate(R.layout.item_finance_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceTxBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If, say, iv_enter and tv_tx_num resolve but tv_tx_time does not, the block exits with id set
    // to R.id.tv_tx_time, and the two lookups after it never run.
    missingId: {
      id = R.id.iv_enter;
      ImageView ivEnter = (ImageView) rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.tv_tx_num;
      TextView tvTxNum = (TextView) rootView.findViewById(id);
      if (tvTxNum == null) {
        break missingId;
      }

      id = R.id.tv_tx_time;
      TextView tvTxTime = (TextView) rootView.findViewById(id);
      if (tvTxTime == null) {
        break missingId;
      }

      id = R.id.tv_tx_title;
      TextView tvTxTitle = (TextView) rootView.findViewById(id);
      if (tvTxTitle == null) {
        break missingId;
      }

      id = R.id.tv_tx_type;
      TextView tvTxType = (TextView) rootView.findViewById(id);
      if (tvTxType == null) {
        break missingId;
      }

      return new ItemFinanceTxBinding((LinearLayout) rootView, ivEnter, tvTxNum, tvTxTime,
          tvTxTitle, tvTxType);
    }
    // Turns the failing ID into its resource name, so the exception message identifies the missing
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
