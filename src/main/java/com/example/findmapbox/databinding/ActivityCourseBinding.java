/*
 * Gives typed access to the three views of the activity_course layout. inflate builds the tree and
 * calls bind, which finds fr_top, iv_back and list_course under the root. Only when all three
 * exist does bind create the binding, around the root cast to ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listCourse;

  private ActivityCourseBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull RecyclerView listCourse) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listCourse = listCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, since addView is called on it. The
   * inflater itself is never asked to attach, so bind always receives the layout's own top view.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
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

      // list_course is the last lookup: if it alone is absent, the error names list_course even
      // though fr_top and iv_back were found.
      id = R.id.list_course;
      RecyclerView listCourse = rootView.findViewById(id);
      if (listCourse == null) {
        break missingId;
      }

      return new ActivityCourseBinding((ConstraintLayout) rootView, frTop, ivBack, listCourse);
    }
    // Reached only by a break; the message ends with the entry name of the id being searched at
    // that moment, such as id/fr_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
