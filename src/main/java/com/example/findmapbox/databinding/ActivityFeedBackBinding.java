/*
 * Gives typed access to the activity_feed_back layout's EditText, top FrameLayout, back ImageView
 * and send TextView. inflate builds the tree without letting the inflater attach it. bind then
 * searches the root for etv_input, fr_top, iv_back and tv_send in that order and wraps them with
 * the root cast to ConstraintLayout. The first id not found is reported in a NullPointerException.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind assigns whatever view carries etv_input to an EditText variable. A view of
   * another type under that id therefore fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final EditText etvInput;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSend;

  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etvInput,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etvInput = etvInput;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.etv_input;
      EditText etvInput = rootView.findViewById(id);
      if (etvInput == null) {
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

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      return new ActivityFeedBackBinding((ConstraintLayout) rootView, etvInput, frTop, ivBack,
          tvSend);
    }
    // The message joins the fixed prefix with getResourceName's full name, so a missing tv_send
    // gives a message ending in id/tv_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
