/*
 * Maps the activity_apply_vr_address tree onto typed fields. inflate produces the root, bind
 * resolves btn_finish, iv_back and list_address in that order, and the private constructor stores
 * them with the ConstraintLayout root. A missing view ends bind with an exception rather than a
 * partial binding.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_apply_vr_address: the back icon, the address list and the
 * finish button. The root is a ConstraintLayout.
 */
public final class ActivityApplyVrAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ImageView ivBack;

  /**
   * Returned exactly as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listAddress;

  private ActivityApplyVrAddressBinding(@NonNull ConstraintLayout rootView, @NonNull Button
      btnFinish, @NonNull ImageView ivBack, @NonNull RecyclerView listAddress) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.ivBack = ivBack;
    this.listAddress = listAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyVrAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout params and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyVrAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_apply_vr_address, parent, false);
    // A null parent here with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyVrAddressBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so when a break fires id names the view that was not found.
    // The first failure wins even if later ids are missing too.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_address;
      RecyclerView listAddress = rootView.findViewById(id);
      if (listAddress == null) {
        break missingId;
      }

      return new ActivityApplyVrAddressBinding((ConstraintLayout) rootView, btnFinish, ivBack,
          listAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
