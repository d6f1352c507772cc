/*
 * Binds an inflated item_video_map_new layout to typed fields for a frame container, an image and
 * a title under a ConstraintLayout root. The inflate overloads create the tree and pass it to
 * bind, which finds each child by ID in turn and throws at the first one that is missing. Once
 * built, the binding's references never change.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemVideoMapNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frIvContent;

  @NonNull
  public final ImageView itemVideoImage;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoMapNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frIvContent, @NonNull ImageView itemVideoImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frIvContent = frIvContent;
    this.itemVideoImage = itemVideoImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoMapNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoMapNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is given; the parent contributes only layout
    // parameters, and the addView below attaches the tree if requested.
    View root = inflater.inflate(R.layout.item_video_map_new, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoMapNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // fr_iv_content is checked first and tv_title last. If fr_iv_content and item_video_image are
    // both missing, the exception names fr_iv_content only.
    missingId: {
      id = R.id.fr_iv_content;
      FrameLayout frIvContent = rootView.findViewById(id);
      if (frIvContent == null) {
        break missingId;
      }

      id = R.id.item_video_image;
      ImageView itemVideoImage = rootView.findViewById(id);
      if (itemVideoImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The root cast still throws ClassCastException if the layout's top
      // element is not a ConstraintLayout.
      return new ItemVideoMapNewBinding((ConstraintLayout) rootView, frIvContent, itemVideoImage,
          tvTitle);
    }
    // Only a break reaches here, so id is the failing lookup, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
