/*
 * Gives typed access to the dialog_video_list layout, whose FrameLayout root holds a
 * ConstraintLayout and a VideoListView. inflate builds the tree and passes its root to bind. bind
 * checks both children by id and then constructs the binding with final references to them.
 * getRoot returns the root frame.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.VideoListView;

public final class DialogVideoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout conLlContent;

  /**
   * Refers to the same FrameLayout as rootView rather than to a separate child.
   */
  @NonNull
  public final FrameLayout frLlContent;

  @NonNull
  public final VideoListView videoListView;

  private DialogVideoListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout conLlContent, @NonNull FrameLayout frLlContent,
      @NonNull VideoListView videoListView) {
    this.rootView = rootView;
    this.conLlContent = conLlContent;
    this.frLlContent = frLlContent;
    this.videoListView = videoListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater, so root is the
    // layout's own top view. attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.con_ll_content;
      ConstraintLayout conLlContent = rootView.findViewById(id);
      if (conLlContent == null) {
        break missingId;
      }

      // Cast after the first lookup, so a missing con_ll_content is reported before a root of the
      // wrong type can raise ClassCastException.
      FrameLayout frLlContent = (FrameLayout) rootView;

      id = R.id.video_list_view;
      VideoListView videoListView = rootView.findViewById(id);
      if (videoListView == null) {
        break missingId;
      }

      return new DialogVideoListBinding((FrameLayout) rootView, conLlContent, frLlContent,
          videoListView);
    }
    // Builds the message from the id left set by the failed lookup. For example, it names
    // video_list_view when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
