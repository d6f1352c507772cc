/*
 * Gives typed references to the views of the activity_pulish_comment layout, including text
 * inputs, a RecyclerView and a send button. inflate builds the view tree and hands it to bind,
 * which resolves ten child ids in order and aborts with a NullPointerException naming the first
 * missing one. The root field is not looked up: it is the root view itself cast to
 * ConstraintLayout, so root and getRoot() return the same object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Contains the binding for the layout file {@code R.layout.activity_pulish_comment}.
 */
public final class ActivityPulishCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public root field refers to the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etvContent;

  @NonNull
  public final EditText etvTitle;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listAdd;

  @NonNull
  public final LinearLayout llAddress;

  /**
   * Bound to the layout's root view itself rather than to a child, so it needs no id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvImageHint;

  @NonNull
  public final TextView tvPublishNotice;

  /**
   * Takes rootView and root as separate arguments, although bind passes the same view for both.
   */
  private ActivityPulishCommentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull EditText etvContent, @NonNull EditText etvTitle, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull RecyclerView listAdd, @NonNull LinearLayout llAddress,
      @NonNull ConstraintLayout root, @NonNull TextView tvAddress, @NonNull TextView tvImageHint,
      @NonNull TextView tvPublishNotice) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etvContent = etvContent;
    this.etvTitle = etvTitle;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listAdd = listAdd;
    this.llAddress = llAddress;
    this.root = root;
    this.tvAddress = tvAddress;
    this.tvImageHint = tvImageHint;
    this.tvPublishNotice = tvPublishNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPulishCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPulishCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, not the parent. addView then
    // attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pulish_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPulishCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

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
      // A view with this id that is not a RecyclerView makes the generic findViewById cast throw
      // ClassCastException.
      RecyclerView listAdd = rootView.findViewById(id);
      if (listAdd == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      // Cast without a lookup, so id does not change. A root that is not a ConstraintLayout throws
      // ClassCastException here, before tv_address is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_image_hint;
      TextView tvImageHint = rootView.findViewById(id);
      if (tvImageHint == null) {
        break missingId;
      }

      id = R.id.tv_publish_notice;
      TextView tvPublishNotice = rootView.findViewById(id);
      if (tvPublishNotice == null) {
        break missingId;
      }

      return new ActivityPulishCommentBinding((ConstraintLayout) rootView, btnSend, etvContent,
          etvTitle, frTop, ivBack, listAdd, llAddress, root, tvAddress, tvImageHint,
          tvPublishNotice);
    }
    // id holds the first id whose lookup returned null, for example btn_send if the button is
    // missing, even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
