/*
 * Gives typed references to the views of the activity_report layout, under a ConstraintLayout
 * root. inflate leads to bind, which resolves five child ids, uses the root view itself as the
 * root field, then builds the binding. A missing id aborts with a NullPointerException carrying
 * its resource name.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Contains the binding for the layout file {@code R.layout.activity_report}.
 */
public final class ActivityReportBinding implements ViewBinding {
  /**
   * Same instance as the public root field; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listReport;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvSubTitle;

  private ActivityReportBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull RecyclerView listReport,
      @NonNull ConstraintLayout root, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listReport = listReport;
    this.root = root;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps root as the layout's own root. The parent only supplies
    // layout parameters, and addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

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

      id = R.id.list_report;
      RecyclerView listReport = rootView.findViewById(id);
      if (listReport == null) {
        break missingId;
      }

      // This cast leaves id at list_report's value, so a ClassCastException here is not turned
      // into the missing-view message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new ActivityReportBinding((ConstraintLayout) rootView, btnOk, frTop, ivBack,
          listReport, root, tvSubTitle);
    }
    // For example, if only tv_sub_title is missing, all earlier lookups and the root cast have
    // succeeded and the message names tv_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
