/*
 * Holds typed references to the views of the dialog_oper_tips layout, so callers can reach ivOk,
 * ivUnNotice and llSelectNotice without repeated lookups. Either inflate overload builds a view
 * tree and hands it to bind. bind finds each required child by ID and builds the holder, whose
 * fields are all final. getRoot then returns the LinearLayout at the top of that tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogOperTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ImageView ivUnNotice;

  @NonNull
  public final LinearLayout llSelectNotice;

  private DialogOperTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOk,
      @NonNull ImageView ivUnNotice, @NonNull LinearLayout llSelectNotice) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.ivUnNotice = ivUnNotice;
    this.llSelectNotice = llSelectNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is always
    // left to the addView call below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_oper_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperTipsBinding bind(@NonNull View rootView) {
    int id;
    // id is set right before each lookup, so when a break leaves this block it still holds the ID
    // of the first view not found. The exception below names that ID, and lookups stop at that
    // first miss.
    missingId: {
      id = R.id.iv_ok;
      ImageView ivOk = rootView.findViewById(id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.iv_un_notice;
      ImageView ivUnNotice = rootView.findViewById(id);
      if (ivUnNotice == null) {
        break missingId;
      }

      id = R.id.ll_select_notice;
      LinearLayout llSelectNotice = rootView.findViewById(id);
      if (llSelectNotice == null) {
        break missingId;
      }

      return new DialogOperTipsBinding((LinearLayout) rootView, ivOk, ivUnNotice, llSelectNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
