/*
 * Binds the comment-home layout: inflate creates the view tree and delegates to bind, which
 * resolves six required children and the root and returns them as final fields. A lookup failure
 * stops at the first absent ID and throws with its resource name, so a returned instance has every
 * field set.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityCommentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final RecyclerView listComment;

  /**
   * Same object as rootView; bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeFresh;

  @NonNull
  public final TextView tvTitle;

  private ActivityCommentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull ImageView ivPublish,
      @NonNull RecyclerView listComment, @NonNull ConstraintLayout root,
      @NonNull SwipeRefreshLayout swipeFresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivPublish = ivPublish;
    this.listComment = listComment;
    this.root = root;
    this.swipeFresh = swipeFresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the parent only supplies layout params. Attachment happens
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_comment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id first, then looks the view up, so after a break id identifies the failing
    // lookup; the block only exits normally via the return.
    missingId: {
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

      id = R.id.iv_publish;
      ImageView ivPublish = rootView.findViewById(id);
      if (ivPublish == null) {
        break missingId;
      }

      id = R.id.list_comment;
      RecyclerView listComment = rootView.findViewById(id);
      if (listComment == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, once fr_top,
      // iv_back, iv_publish and list_comment have all been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.swipe_fresh;
      // If the view with this ID is not a SwipeRefreshLayout, the assignment throws
      // ClassCastException rather than breaking out.
      SwipeRefreshLayout swipeFresh = rootView.findViewById(id);
      if (swipeFresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCommentHomeBinding((ConstraintLayout) rootView, frTop, ivBack, ivPublish,
          listComment, root, swipeFresh, tvTitle);
    }
    // Resource name of the first missing view, for example the full name of swipe_fresh when only
    // that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
