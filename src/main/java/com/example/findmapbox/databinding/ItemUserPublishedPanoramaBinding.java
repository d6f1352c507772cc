/*
 * Binds one inflated item_user_published_panorama layout to typed fields for its nine child views.
 * The inflate overloads create the tree and delegate to bind, which resolves each child by ID in a
 * fixed order and throws at the first one that is missing. A successful bind yields an object
 * whose references stay fixed, and getRoot returns the top-level ConstraintLayout.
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

public final class ItemUserPublishedPanoramaBinding implements ViewBinding {
  /**
   * Held privately and returned from getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPanoramaMedia;

  @NonNull
  public final ImageView ivItemAvatar;

  @NonNull
  public final ImageView ivPanoramaBadge;

  @NonNull
  public final ImageView ivPanoramaThumbnail;

  @NonNull
  public final TextView tvItemLevel;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemStats;

  @NonNull
  public final TextView tvItemTime;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ItemUserPublishedPanoramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPanoramaMedia, @NonNull ImageView ivItemAvatar,
      @NonNull ImageView ivPanoramaBadge, @NonNull ImageView ivPanoramaThumbnail,
      @NonNull TextView tvItemLevel, @NonNull TextView tvItemName, @NonNull TextView tvItemStats,
      @NonNull TextView tvItemTime, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.flPanoramaMedia = flPanoramaMedia;
    this.ivItemAvatar = ivItemAvatar;
    this.ivPanoramaBadge = ivPanoramaBadge;
    this.ivPanoramaThumbnail = ivPanoramaThumbnail;
    this.tvItemLevel = tvItemLevel;
    this.tvItemName = tvItemName;
    this.tvItemStats = tvItemStats;
    this.tvItemTime = tvItemTime;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPublishedPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes are not applied until the view is
    // later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPublishedPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater; the tree comes back
    // unattached, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_user_published_panorama, parent, false);
    // A true flag with a null parent fails on this call, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPublishedPanoramaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Checks run from fl_panorama_media through tv_item_title, and the first null ends the block.
    // If, say, iv_panorama_badge and tv_item_stats are both absent, only iv_panorama_badge is
    // named in the exception.
    missingId: {
      id = R.id.fl_panorama_media;
      FrameLayout flPanoramaMedia = rootView.findViewById(id);
      if (flPanoramaMedia == null) {
        break missingId;
      }

      id = R.id.iv_item_avatar;
      ImageView ivItemAvatar = rootView.findViewById(id);
      if (ivItemAvatar == null) {
        break missingId;
      }

      id = R.id.iv_panorama_badge;
      ImageView ivPanoramaBadge = rootView.findViewById(id);
      if (ivPanoramaBadge == null) {
        break missingId;
      }

      id = R.id.iv_panorama_thumbnail;
      ImageView ivPanoramaThumbnail = rootView.findViewById(id);
      if (ivPanoramaThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_item_level;
      TextView tvItemLevel = rootView.findViewById(id);
      if (tvItemLevel == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_stats;
      TextView tvItemStats = rootView.findViewById(id);
      if (tvItemStats == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = rootView.findViewById(id);
      if (tvItemTime == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // All nine views were found. Only the root cast remains, and it throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ItemUserPublishedPanoramaBinding((ConstraintLayout) rootView, flPanoramaMedia,
          ivItemAvatar, ivPanoramaBadge, ivPanoramaThumbnail, tvItemLevel, tvItemName, tvItemStats,
          tvItemTime, tvItemTitle);
    }
    // Only a break leads here, so id is the lookup that failed, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
