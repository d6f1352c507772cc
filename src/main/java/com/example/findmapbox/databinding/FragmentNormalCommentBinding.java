/*
 * Binds the fragment_normal_comment layout, whose ConstraintLayout root contains a RecyclerView
 * and a SwipeRefreshLayout. inflate builds the tree and passes it to bind, which looks up
 * list_comment first and swipe_fresh second and throws with the name of whichever is absent first.
 * findViewById searches the whole subtree, so the list is found even when it sits inside the
 * refresh layout.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentNormalCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listComment;

  @NonNull
  public final SwipeRefreshLayout swipeFresh;

  private FragmentNormalCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listComment, @NonNull SwipeRefreshLayout swipeFresh) {
    this.rootView = rootView;
    this.listComment = listComment;
    this.swipeFresh = swipeFresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNormalCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters that depend on a container are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNormalCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_normal_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNormalCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.list_comment;
      RecyclerView listComment = rootView.findViewById(id);
      if (listComment == null) {
        break missingId;
      }

      // Reached only after list_comment was found, so a failure from here on always names
      // swipe_fresh.
      id = R.id.swipe_fresh;
      SwipeRefreshLayout swipeFresh = rootView.findViewById(id);
      if (swipeFresh == null) {
        break missingId;
      }

      // All three references are stored together; the holder keeps no other state.
      return new FragmentNormalCommentBinding((ConstraintLayout) rootView, listComment, swipeFresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
