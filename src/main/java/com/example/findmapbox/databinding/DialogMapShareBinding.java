/*
 * Binds the dialog_map_share layout, giving typed access to its ConstraintLayout root and eight
 * views found inside it by id. inflate builds the tree and hands it to bind, and bind can also be
 * called on an existing tree. bind resolves the ids in a fixed order and creates the binding only
 * when all eight are found. Otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogMapShareBinding implements ViewBinding {
  /**
   * Same object as constraintRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root itself, so it aliases rootView rather than pointing to a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNoPic;

  @NonNull
  public final LinearLayout llPic;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final LinearLayout llWxPyq;

  @NonNull
  public final TextView noPic;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView weiChat;

  /**
   * Private: only bind calls it, and only after every lookup has returned non-null.
   */
  private DialogMapShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llNoPic, @NonNull LinearLayout llPic, @NonNull LinearLayout llWx,
      @NonNull LinearLayout llWxPyq, @NonNull TextView noPic, @NonNull TextView tvCancel,
      @NonNull TextView weiChat) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.llContent = llContent;
    this.llNoPic = llNoPic;
    this.llPic = llPic;
    this.llWx = llWx;
    this.llWxPyq = llWxPyq;
    this.noPic = noPic;
    this.tvCancel = tvCancel;
    this.weiChat = weiChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to build layout params, because attachToRoot is always false
   * here. The root is added to parent only when attachToParent is true, and parent must then be
   * non-null.
   */
  @NonNull
  public static DialogMapShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_map_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ConstraintLayout cast runs before any lookup, so a root of another type fails with
   * ClassCastException straight away.
   */
  @NonNull
  public static DialogMapShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      // Example: if ll_wx is missing, id is R.id.ll_wx at the break; ll_wx_pyq, no_pic, tv_cancel
      // and wei_chat are then skipped, and only ll_wx is named.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_no_pic;
      LinearLayout llNoPic = rootView.findViewById(id);
      if (llNoPic == null) {
        break missingId;
      }

      id = R.id.ll_pic;
      LinearLayout llPic = rootView.findViewById(id);
      if (llPic == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.ll_wx_pyq;
      LinearLayout llWxPyq = rootView.findViewById(id);
      if (llWxPyq == null) {
        break missingId;
      }

      id = R.id.no_pic;
      TextView noPic = rootView.findViewById(id);
      if (noPic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.wei_chat;
      TextView weiChat = rootView.findViewById(id);
      if (weiChat == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view.
      return new DialogMapShareBinding((ConstraintLayout) rootView, constraintRoot, llContent,
          llNoPic, llPic, llWx, llWxPyq, noPic, tvCancel, weiChat);
    }
    // id holds the id that failed, because each step assigns id before looking it up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
