/*
 * Gives typed access to the item_recommend_point layout: its ConstraintLayout root and a single
 * TextView. inflate builds the layout and passes the root to bind. bind throws a
 * NullPointerException naming tv_title if that view is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemRecommendPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the root in bind, not by id, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout conLlayout;

  @NonNull
  public final TextView tvTitle;

  private ItemRecommendPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conLlayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conLlayout = conLlayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView attaches afterwards when asked and needs parent
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_recommend_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendPointBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      // The cast runs first, so a non-ConstraintLayout root throws ClassCastException before
      // tv_title is looked up; with a single lookup, tv_title is the only id the message can name.
      ConstraintLayout conLlayout = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRecommendPointBinding((ConstraintLayout) rootView, conLlayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
