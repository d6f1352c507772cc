/*
 * Holds typed references to the sixteen child views of the item_comment_list layout, whose root is
 * a ConstraintLayout. Either inflate overload creates the tree from that layout and passes it to
 * bind. bind looks up each child by ID in a fixed order and builds the holder only when all of
 * them are present. Callers then read the public fields directly instead of repeating lookups, and
 * getRoot returns the top view for the caller to place.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final RecyclerView listImg;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitme;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the same view tree.
   */
  private ItemCommentListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAddress,
      @NonNull ImageView ivDistance, @NonNull ImageView ivHead, @NonNull ImageView ivLike,
      @NonNull RecyclerView listImg, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llLike, @NonNull TextView tvAddress,
      @NonNull TextView tvCommentNum, @NonNull TextView tvContent, @NonNull TextView tvDistance,
      @NonNull TextView tvLikeNum, @NonNull TextView tvName, @NonNull TextView tvTitle,
      @NonNull TextView tvTitme) {
    this.rootView = rootView;
    this.ivAddress = ivAddress;
    this.ivDistance = ivDistance;
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.listImg = listImg;
    this.llAddress = llAddress;
    this.llBottom = llBottom;
    this.llLike = llLike;
    this.tvAddress = tvAddress;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvDistance = tvDistance;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvTitme = tvTitme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, even when attachToParent is true. The parent is still
    // given so the inflater can build layout params for the root, and attaching is done by the
    // addView below. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup exit with a single break. id always holds the ID
    // last tried, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.iv_address;
      ImageView ivAddress = rootView.findViewById(id);
      if (ivAddress == null) {
        // Lookups run in the order of the fields. For example, if iv_address and iv_distance are
        // found but iv_head is not, id equals R.id.iv_head at the break and the thrown message
        // names that view.
        break missingId;
      }

      id = R.id.iv_distance;
      ImageView ivDistance = rootView.findViewById(id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.list_img;
      RecyclerView listImg = rootView.findViewById(id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = rootView.findViewById(id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_titme;
      TextView tvTitme = rootView.findViewById(id);
      if (tvTitme == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root is cast to ConstraintLayout, so
      // a layout with another root type throws ClassCastException here.
      return new ItemCommentListBinding((ConstraintLayout) rootView, ivAddress, ivDistance, ivHead,
          ivLike, listImg, llAddress, llBottom, llLike, tvAddress, tvCommentNum, tvContent,
          tvDistance, tvLikeNum, tvName, tvTitle, tvTitme);
    }
    // Turns the numeric ID into its resource name, so the exception reads as the missing view's
    // name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
