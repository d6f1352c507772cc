/*
 * Holds typed references to the views of the activity_user_published layout, so callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds all eleven child views by id and stops at the first absent one with a NullPointerException
 * that names it. Otherwise it hands every view to the private constructor. The finished object
 * never changes: the root stays private behind getRoot, and the child views are public final
 * fields that callers read directly.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityUserPublishedBinding implements ViewBinding {
  /**
   * Outermost view of the layout; it is private and reached only through getRoot, which satisfies
   * the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivProfileAvatar;

  @NonNull
  public final RecyclerView listPublished;

  @NonNull
  public final LinearLayout profileHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvProfileLevel;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileSummary;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityUserPublishedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull ImageView ivProfileAvatar,
      @NonNull RecyclerView listPublished, @NonNull LinearLayout profileHeader,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty,
      @NonNull TextView tvProfileLevel, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfileSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivProfileAvatar = ivProfileAvatar;
    this.listPublished = listPublished;
    this.profileHeader = profileHeader;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.tvProfileLevel = tvProfileLevel;
    this.tvProfileName = tvProfileName;
    this.tvProfileSummary = tvProfileSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPublishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPublishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent is passed only so the root's layout params can
    // be generated from it.
    View root = inflater.inflate(R.layout.activity_user_published, parent, false);
    // Attaching is done by hand so that bind receives the inflated root rather than parent; a true
    // flag therefore needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPublishedBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    // Every lookup sits inside this labeled block, so control reaches the block's end only through
    // a break, and the locals cannot be used after a failed lookup. The order of the checks
    // decides which id is reported: if both fr_top and tv_title are absent, the message names
    // fr_top.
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

      id = R.id.iv_profile_avatar;
      ImageView ivProfileAvatar = rootView.findViewById(id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.list_published;
      RecyclerView listPublished = rootView.findViewById(id);
      if (listPublished == null) {
        break missingId;
      }

      id = R.id.profile_header;
      LinearLayout profileHeader = rootView.findViewById(id);
      if (profileHeader == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_profile_level;
      TextView tvProfileLevel = rootView.findViewById(id);
      if (tvProfileLevel == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = rootView.findViewById(id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_summary;
      TextView tvProfileSummary = rootView.findViewById(id);
      if (tvProfileSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast requires the root itself to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown instead.
      return new ActivityUserPublishedBinding((ConstraintLayout) rootView, frTop, ivBack,
          ivProfileAvatar, listPublished, profileHeader, swipeRefresh, tvEmpty, tvProfileLevel,
          tvProfileName, tvProfileSummary, tvTitle);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // readable name of the form package:id/entry, for example ending in id/tv_empty when tv_empty
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view fails here at bind time, not later at the first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
