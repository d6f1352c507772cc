/*
 * Wraps the item_comment_map layout, a FrameLayout root holding one ImageView exposed as
 * itemVideoImage. inflate creates the tree, and bind checks for that image before building the
 * holder.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemCommentMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemVideoImage;

  private ItemCommentMapBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemVideoImage) {
    this.rootView = rootView;
    this.itemVideoImage = itemVideoImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_video_image;
      ImageView itemVideoImage = rootView.findViewById(id);
      if (itemVideoImage == null) {
        // A missing item_video_image leaves id at R.id.item_video_image. The code after the block
        // then throws a NullPointerException whose message carries that resource name.
        break missingId;
      }

      return new ItemCommentMapBinding((FrameLayout) rootView, itemVideoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
