/*
 * Collects ten child views of the dialog_point_nav layout, plus its ConstraintLayout root, into
 * one object with final fields. The children are an ImageView, five LinearLayouts and four
 * TextViews. The inflate overloads create the tree and delegate to bind, which looks up every
 * child in a fixed order and fails on the first one that is absent. Only references are stored, so
 * holders built from the same tree share its views.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogPointNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShareMa;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareMa;

  private DialogPointNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDelete, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llShareMa, @NonNull TextView tvDel,
      @NonNull TextView tvEdit, @NonNull TextView tvShare, @NonNull TextView tvShareMa) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llShare = llShare;
    this.llShareMa = llShareMa;
    this.tvDel = tvDel;
    this.tvEdit = tvEdit;
    this.tvShare = tvShare;
    this.tvShareMa = tvShareMa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned View the layout's own root, which bind
    // must cast to ConstraintLayout. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_point_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointNavBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // into the error path below.
    int id;
    missingId: {
      // The root doubles as constraintRoot without a lookup. The cast throws ClassCastException if
      // the tree's root is not a ConstraintLayout.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first null. If both iv_close and tv_del were
      // absent, only iv_close would be reported.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_share_ma;
      LinearLayout llShareMa = rootView.findViewById(id);
      if (llShareMa == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_ma;
      TextView tvShareMa = rootView.findViewById(id);
      if (tvShareMa == null) {
        break missingId;
      }

      return new DialogPointNavBinding((ConstraintLayout) rootView, constraintRoot, ivClose,
          llContent, llDelete, llEdit, llShare, llShareMa, tvDel, tvEdit, tvShare, tvShareMa);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name for the
    // message. The failure surfaces as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
