/*
 * Wraps the item_sign_detail layout and exposes three text views under a ConstraintLayout root.
 * inflate creates the view tree and hands it to bind. bind finds each view by ID and fails fast
 * with the resource name of the first one that is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemSignDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddNum;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTime;

  private ItemSignDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddNum,
      @NonNull TextView tvReason, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAddNum = tvAddNum;
    this.tvReason = tvReason;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached separately below, only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sign_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignDetailBinding bind(@NonNull View rootView) {
    int id;
    // If any of the three lookups returns null, control jumps past the constructor call to the
    // throw, carrying the ID that failed.
    missingId: {
      id = R.id.tv_add_num;
      TextView tvAddNum = rootView.findViewById(id);
      if (tvAddNum == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, for example
      // when bind is handed the root of some other layout.
      return new ItemSignDetailBinding((ConstraintLayout) rootView, tvAddNum, tvReason, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
