/*
 * Binds the dialog_ex_share layout, a ConstraintLayout root with two text views and three linear
 * layouts, to typed fields. The inflate overloads inflate the layout and hand its root to bind.
 * bind finds each child by ID and builds the binding only when all are present; otherwise it
 * throws with the first missing ID's name.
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

public final class DialogExShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView; bind casts the root once and passes it for both.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final LinearLayout llWxPyq;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView weiChat;

  private DialogExShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llWx, @NonNull LinearLayout llWxPyq, @NonNull TextView tvCancel,
      @NonNull TextView weiChat) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.llContent = llContent;
    this.llWx = llWx;
    this.llWxPyq = llWxPyq;
    this.tvCancel = tvCancel;
    this.weiChat = weiChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_ex_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root of the wrong type fails before any lookup.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      // IDs such as ll_content and tv_cancel also occur in other dialog layouts; that is harmless
      // since the search covers only this root and its descendants.
      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = (LinearLayout) rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.ll_wx_pyq;
      LinearLayout llWxPyq = (LinearLayout) rootView.findViewById(id);
      if (llWxPyq == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.wei_chat;
      TextView weiChat = (TextView) rootView.findViewById(id);
      if (weiChat == null) {
        break missingId;
      }

      return new DialogExShareBinding((ConstraintLayout) rootView, constraintRoot, llContent, llWx,
          llWxPyq, tvCancel, weiChat);
    }
    // If, say, ll_wx is found but ll_wx_pyq is not, the message names ll_wx_pyq and nothing later
    // is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
