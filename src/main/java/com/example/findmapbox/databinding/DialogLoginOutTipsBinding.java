/*
 * Inflates the dialog_login_out_tips layout and binds its ScrollView root, a Button btnOk and a
 * TextView tvTips. inflate hands the tree to bind. bind finds btnOk, takes the root as
 * constraintRoot and then finds tvTips. A missing id ends in a NullPointerException naming it.
 * When both views exist, the private constructor stores them in public final fields.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogLoginOutTipsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Set to the root view in bind rather than looked up, so it is the same ScrollView that getRoot
   * returns.
   */
  @NonNull
  public final ScrollView constraintRoot;

  @NonNull
  public final TextView tvTips;

  private DialogLoginOutTipsBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull ScrollView constraintRoot, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.constraintRoot = constraintRoot;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginOutTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginOutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login_out_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginOutTipsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's id, so a break leaves it on btn_ok or tv_tips, whichever
    // failed first.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // The root is cast only after btnOk is found. A root that is not a ScrollView throws
      // ClassCastException here, before tvTips is checked.
      ScrollView constraintRoot = (ScrollView) rootView;

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogLoginOutTipsBinding((ScrollView) rootView, btnOk, constraintRoot, tvTips);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
