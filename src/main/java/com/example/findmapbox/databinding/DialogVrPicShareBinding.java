/*
 * Gives typed access to the dialog_vr_pic_share layout: two EditTexts, two ImageViews, four
 * LinearLayouts and two TextViews under a LinearLayout root. Either inflate overload builds the
 * tree and passes the root to bind. bind looks up ten children by id in a fixed order and stops at
 * the first one missing; otherwise it hands them all to the private constructor. The binding only
 * stores final references, so reading the edit fields and reacting to the other views is left to
 * its holder.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogVrPicShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding stores the view, not a value, so the current text has to be read through getText
   * at the time it is needed.
   */
  @NonNull
  public final EditText etvContent;

  @NonNull
  public final EditText etvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGoto;

  @NonNull
  public final LinearLayout llContent;

  /**
   * These rows are LinearLayouts, not single widgets, so any listener for them has to be set on
   * the layout itself.
   */
  @NonNull
  public final LinearLayout llGotoZtc;

  @NonNull
  public final LinearLayout llPyq;

  @NonNull
  public final LinearLayout llWeichat;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvNext;

  private DialogVrPicShareBinding(@NonNull LinearLayout rootView, @NonNull EditText etvContent,
      @NonNull EditText etvTitle, @NonNull ImageView ivClose, @NonNull ImageView ivGoto,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llGotoZtc,
      @NonNull LinearLayout llPyq, @NonNull LinearLayout llWeichat, @NonNull TextView tvCopy,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.etvContent = etvContent;
    this.etvTitle = etvTitle;
    this.ivClose = ivClose;
    this.ivGoto = ivGoto;
    this.llContent = llContent;
    this.llGotoZtc = llGotoZtc;
    this.llPyq = llPyq;
    this.llWeichat = llWeichat;
    this.tvCopy = tvCopy;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVrPicShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVrPicShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the new root, not parent. Attaching by hand
    // afterwards keeps that return value but needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vr_pic_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVrPicShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ten lookups run in alphabetical order of id. For example, if etv_title and tv_next are
      // both absent, etv_title is the one reported.
      id = R.id.etv_content;
      EditText etvContent = rootView.findViewById(id);
      if (etvContent == null) {
        break missingId;
      }

      id = R.id.etv_title;
      EditText etvTitle = rootView.findViewById(id);
      if (etvTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_goto;
      ImageView ivGoto = rootView.findViewById(id);
      if (ivGoto == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_goto_ztc;
      LinearLayout llGotoZtc = rootView.findViewById(id);
      if (llGotoZtc == null) {
        break missingId;
      }

      id = R.id.ll_pyq;
      LinearLayout llPyq = rootView.findViewById(id);
      if (llPyq == null) {
        break missingId;
      }

      id = R.id.ll_weichat;
      LinearLayout llWeichat = rootView.findViewById(id);
      if (llWeichat == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new DialogVrPicShareBinding((LinearLayout) rootView, etvContent, etvTitle, ivClose,
          ivGoto, llContent, llGotoZtc, llPyq, llWeichat, tvCopy, tvNext);
    }
    // Wraps the name in a NullPointerException, so a layout lacking a required id fails at bind
    // time instead of later on a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
