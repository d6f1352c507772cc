/*
 * Binds the comment-list layout, which holds a ViewPager, a top frame and two icons under a
 * ConstraintLayout root. inflate produces the view tree and passes it to bind. bind checks the
 * four children in order and either returns an instance with all fields set or throws naming the
 * first ID it could not find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;

public final class ActivityCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager commentViewpager;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private ActivityCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager commentViewpager, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull ImageView ivPublish, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.commentViewpager = commentViewpager;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivPublish = ivPublish;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes layout params but is not attached to here; attaching happens
    // in the next step, and requesting it with a null parent throws.
    View root = inflater.inflate(R.layout.activity_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The four lookups run in the order comment_viewpager, fr_top, iv_back, iv_publish, so only
    // the first gap is reported even if several views are missing.
    missingId: {
      id = R.id.comment_viewpager;
      ViewPager commentViewpager = rootView.findViewById(id);
      if (commentViewpager == null) {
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

      id = R.id.iv_publish;
      ImageView ivPublish = rootView.findViewById(id);
      if (ivPublish == null) {
        break missingId;
      }

      // No lookup follows this cast, so a root of the wrong type throws ClassCastException only
      // after every child was found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityCommentListBinding((ConstraintLayout) rootView, commentViewpager, frTop,
          ivBack, ivPublish, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
