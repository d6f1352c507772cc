/*
 * Wraps the inflated comment-detail layout and holds a typed reference to each of its twenty
 * required child views plus the root. Callers either call one of the inflate methods, which
 * inflate the layout and then hand the resulting view to bind, or call bind directly on a view
 * they already have. bind looks the children up one at a time. It either returns a fully populated
 * instance or throws naming the first missing ID, so an instance never holds a null field.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityCommentDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout; the public root field refers to the same object, because bind
   * passes the cast rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLike;

  /**
   * Holds a TextView although its prefix matches the image fields, so code using it must call
   * TextView methods.
   */
  @NonNull
  public final TextView ivReport;

  @NonNull
  public final RecyclerView listComment;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llShenhe;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPsz;

  @NonNull
  public final TextView tvShenhe;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private ActivityCommentDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull FrameLayout frTop, @NonNull ImageView ivAddress, @NonNull ImageView ivBack,
      @NonNull ImageView ivLike, @NonNull TextView ivReport, @NonNull RecyclerView listComment,
      @NonNull RecyclerView listImg, @NonNull LinearLayout llSend, @NonNull LinearLayout llShenhe,
      @NonNull ConstraintLayout root, @NonNull TextView tvAddress, @NonNull TextView tvContent,
      @NonNull TextView tvDelete, @NonNull TextView tvInput, @NonNull TextView tvLikeNum,
      @NonNull TextView tvName, @NonNull TextView tvPsz, @NonNull TextView tvShenhe,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.frTop = frTop;
    this.ivAddress = ivAddress;
    this.ivBack = ivBack;
    this.ivLike = ivLike;
    this.ivReport = ivReport;
    this.listComment = listComment;
    this.listImg = listImg;
    this.llSend = llSend;
    this.llShenhe = llShenhe;
    this.root = root;
    this.tvAddress = tvAddress;
    this.tvContent = tvContent;
    this.tvDelete = tvDelete;
    this.tvInput = tvInput;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvPsz = tvPsz;
    this.tvShenhe = tvShenhe;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false; a non-null parent is still passed so LayoutInflater
    // can build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
    // Attaching by hand after inflation keeps the inflated root as the returned view; with
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the expected IDs; the view itself must be a
   * ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The ID is stored before each lookup so that, after a break, it still names the view that
      // was not found; for example a missing tv_content stops the search there and the remaining
      // lookups never run.
      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = rootView.findViewById(id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_report;
      TextView ivReport = rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.list_comment;
      RecyclerView listComment = rootView.findViewById(id);
      if (listComment == null) {
        break missingId;
      }

      id = R.id.list_img;
      RecyclerView listImg = rootView.findViewById(id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.ll_shenhe;
      LinearLayout llShenhe = rootView.findViewById(id);
      if (llShenhe == null) {
        break missingId;
      }

      // This cast sits between lookups, so a wrong root type surfaces only if every earlier lookup
      // succeeded; a missing btn_send is reported first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = rootView.findViewById(id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = rootView.findViewById(id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_psz;
      TextView tvPsz = rootView.findViewById(id);
      if (tvPsz == null) {
        break missingId;
      }

      id = R.id.tv_shenhe;
      TextView tvShenhe = rootView.findViewById(id);
      if (tvShenhe == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCommentDetailBinding((ConstraintLayout) rootView, btnSend, frTop,
          ivAddress, ivBack, ivLike, ivReport, listComment, listImg, llSend, llShenhe, root,
          tvAddress, tvContent, tvDelete, tvInput, tvLikeNum, tvName, tvPsz, tvShenhe, tvTime,
          tvTitle);
    }
    // Turns the numeric ID into its full resource name, so the message shows which view is absent
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the successful path returns inside the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
