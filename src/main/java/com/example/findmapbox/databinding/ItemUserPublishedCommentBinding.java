/*
 * Binds one inflated item_user_published_comment layout to typed fields for its eleven child
 * views, so callers read them without repeated lookups. Both inflate methods build the view tree
 * and pass it to bind, which looks up each child by ID and stops at the first one that is absent.
 * If every lookup succeeds, bind returns a binding whose fields never change afterwards. Callers
 * that already hold an inflated view can call bind directly.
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

public final class ItemUserPublishedCommentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as ConstraintLayout rather than
   * as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCommentMedia;

  @NonNull
  public final ImageView ivCommentThumbnail;

  @NonNull
  public final ImageView ivItemAvatar;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvItemAddress;

  @NonNull
  public final TextView tvItemContent;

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
   * Private so that every instance comes from bind, which passes only non-null views that it has
   * already checked.
   */
  private ItemUserPublishedCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCommentMedia, @NonNull ImageView ivCommentThumbnail,
      @NonNull ImageView ivItemAvatar, @NonNull TextView tvImageCount,
      @NonNull TextView tvItemAddress, @NonNull TextView tvItemContent,
      @NonNull TextView tvItemLevel, @NonNull TextView tvItemName, @NonNull TextView tvItemStats,
      @NonNull TextView tvItemTime, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.flCommentMedia = flCommentMedia;
    this.ivCommentThumbnail = ivCommentThumbnail;
    this.ivItemAvatar = ivItemAvatar;
    this.tvImageCount = tvImageCount;
    this.tvItemAddress = tvItemAddress;
    this.tvItemContent = tvItemContent;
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
  public static ItemUserPublishedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not resolved against
    // any container; use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPublishedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated from it, but attach is
    // always false here; attaching happens separately below, only when asked for.
    View root = inflater.inflate(R.layout.item_user_published_comment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every freshly inflated tree, so a layout that lacks any required ID fails at
    // inflation rather than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static ItemUserPublishedCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order from fl_comment_media to tv_item_title, and the block is left
    // at the first null, so only that view is reported. For example, if both iv_item_avatar and
    // tv_item_time are absent, the message names iv_item_avatar.
    missingId: {
      id = R.id.fl_comment_media;
      FrameLayout flCommentMedia = rootView.findViewById(id);
      if (flCommentMedia == null) {
        break missingId;
      }

      id = R.id.iv_comment_thumbnail;
      ImageView ivCommentThumbnail = rootView.findViewById(id);
      if (ivCommentThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_item_avatar;
      ImageView ivItemAvatar = rootView.findViewById(id);
      if (ivItemAvatar == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = rootView.findViewById(id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_item_address;
      TextView tvItemAddress = rootView.findViewById(id);
      if (tvItemAddress == null) {
        break missingId;
      }

      id = R.id.tv_item_content;
      TextView tvItemContent = rootView.findViewById(id);
      if (tvItemContent == null) {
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

      // Reached only when all eleven lookups returned a view. The root is cast, not looked up, so
      // a root of any other class fails here with a ClassCastException instead of the missing-view
      // message.
      return new ItemUserPublishedCommentBinding((ConstraintLayout) rootView, flCommentMedia,
          ivCommentThumbnail, ivItemAvatar, tvImageCount, tvItemAddress, tvItemContent, tvItemLevel,
          tvItemName, tvItemStats, tvItemTime, tvItemTitle);
    }
    // Only a break reaches this point, so id still holds the lookup that failed; getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
