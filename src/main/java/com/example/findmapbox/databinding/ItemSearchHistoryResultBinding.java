/*
 * Binds the item_search_history_result layout: a ConstraintLayout root with two ImageViews and a
 * TextView. bind finds each by ID and either returns a holder with all three or throws a
 * NullPointerException naming the first one it could not find. Both inflate overloads end in bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * A view binding class for the layout R.layout.item_search_history_result
 * Provides access to all views in that layout.
 */
public final class ItemSearchHistoryResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvResult;

  private ItemSearchHistoryResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivIcon, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, even though attachToParent is
    // applied separately below.
    View root = inflater.inflate(R.layout.item_search_history_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryResultBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any null lookup breaks out to the throw, and a complete pass returns from
    // inside it.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only when iv_delete, iv_icon and tv_result were all found.
      return new ItemSearchHistoryResultBinding((ConstraintLayout) rootView, ivDelete, ivIcon,
          tvResult);
    }
    // Example: if iv_icon is absent, iv_delete was already found, id holds R.id.iv_icon, and
    // tv_result is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
