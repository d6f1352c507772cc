/*
 * Gives typed access to the views of the dialog_commen_send layout: a ConstraintLayout root, a
 * content EditText, a send Button and a LinearLayout. inflate passes the new root to bind, which
 * fetches btn_send, etv_content and ll_send by id in that order and builds the binding only if
 * none is null.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogCommenSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  /**
   * Holds the root itself, set by a cast in bind, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final EditText etvContent;

  @NonNull
  public final LinearLayout llSend;

  private DialogCommenSendBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull ConstraintLayout constraintRoot, @NonNull EditText etvContent,
      @NonNull LinearLayout llSend) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.constraintRoot = constraintRoot;
    this.etvContent = etvContent;
    this.llSend = llSend;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type, so callers need no cast
   * on the result.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommenSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommenSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done afterwards, so bind always receives
    // the inflated root and not parent.
    View root = inflater.inflate(R.layout.dialog_commen_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommenSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      // Cast after btn_send is found; if btn_send is absent, the method throws the missing-view
      // error before the root type is ever checked.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.etv_content;
      EditText etvContent = rootView.findViewById(id);
      if (etvContent == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      return new DialogCommenSendBinding((ConstraintLayout) rootView, btnSend, constraintRoot,
          etvContent, llSend);
    }
    // For example, with etv_content absent, id still holds R.id.etv_content and its resource name
    // is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
