/*
 * Binds the activity_online_kefu layout. inflate builds the tree, and bind looks up thirteen views
 * below the root: the top bar and back image, the RecyclerView, two LinearLayouts, six numbered
 * question TextViews and the two send views. The binding holds only references and adds no
 * listeners or data. Callers fill the list and wire clicks through the public fields after getRoot
 * is set as the content view.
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

public final class ActivityOnlineKefuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  /**
   * The binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView listAdd;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFun;

  /**
   * First of six question TextViews, each bound separately by id rather than as a collection.
   * Adding a seventh needs a new field, a constructor parameter and a lookup.
   */
  @NonNull
  public final TextView tvQuestion1;

  @NonNull
  public final TextView tvQuestion2;

  @NonNull
  public final TextView tvQuestion3;

  @NonNull
  public final TextView tvQuestion4;

  @NonNull
  public final TextView tvQuestion5;

  @NonNull
  public final TextView tvQuestion6;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSendContent;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling it.
   */
  private ActivityOnlineKefuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull RecyclerView listAdd,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llFun, @NonNull TextView tvQuestion1,
      @NonNull TextView tvQuestion2, @NonNull TextView tvQuestion3, @NonNull TextView tvQuestion4,
      @NonNull TextView tvQuestion5, @NonNull TextView tvQuestion6, @NonNull TextView tvSend,
      @NonNull TextView tvSendContent) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listAdd = listAdd;
    this.llBottom = llBottom;
    this.llFun = llFun;
    this.tvQuestion1 = tvQuestion1;
    this.tvQuestion2 = tvQuestion2;
    this.tvQuestion3 = tvQuestion3;
    this.tvQuestion4 = tvQuestion4;
    this.tvQuestion5 = tvQuestion5;
    this.tvQuestion6 = tvQuestion6;
    this.tvSend = tvSend;
    this.tvSendContent = tvSendContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineKefuBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is returned detached and has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineKefuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added afterwards only when asked. In that
    // case parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_online_kefu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineKefuBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so if both fr_top and tv_send are absent, only fr_top is named
      // in the exception.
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

      id = R.id.list_add;
      RecyclerView listAdd = rootView.findViewById(id);
      if (listAdd == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_fun;
      LinearLayout llFun = rootView.findViewById(id);
      if (llFun == null) {
        break missingId;
      }

      id = R.id.tv_question1;
      TextView tvQuestion1 = rootView.findViewById(id);
      if (tvQuestion1 == null) {
        break missingId;
      }

      id = R.id.tv_question2;
      TextView tvQuestion2 = rootView.findViewById(id);
      if (tvQuestion2 == null) {
        break missingId;
      }

      id = R.id.tv_question3;
      TextView tvQuestion3 = rootView.findViewById(id);
      if (tvQuestion3 == null) {
        break missingId;
      }

      id = R.id.tv_question4;
      TextView tvQuestion4 = rootView.findViewById(id);
      if (tvQuestion4 == null) {
        break missingId;
      }

      id = R.id.tv_question5;
      TextView tvQuestion5 = rootView.findViewById(id);
      if (tvQuestion5 == null) {
        break missingId;
      }

      id = R.id.tv_question6;
      TextView tvQuestion6 = rootView.findViewById(id);
      if (tvQuestion6 == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_send_content;
      TextView tvSendContent = rootView.findViewById(id);
      if (tvSendContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityOnlineKefuBinding((ConstraintLayout) rootView, frTop, ivBack, listAdd,
          llBottom, llFun, tvQuestion1, tvQuestion2, tvQuestion3, tvQuestion4, tvQuestion5,
          tvQuestion6, tvSend, tvSendContent);
    }
    // id still holds the value of the failed lookup. For example, a missing tv_question4 leaves id
    // at R.id.tv_question4, and the message ends with its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
