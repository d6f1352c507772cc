/*
 * Gives typed access to the views of the item_my_point_detail layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the layout and pass the new root to bind, which
 * can also be called on a view inflated elsewhere. bind resolves four child ids in a fixed order
 * and throws a NullPointerException naming the first absent one, so a returned binding has every
 * field non-null.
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

public final class ItemMyPointDetailBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind fills it with the root itself, so it and rootView are one object.
   */
  @NonNull
  public final ConstraintLayout conLlayout;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivItemHide;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvTitle;

  private ItemMyPointDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conLlayout, @NonNull ImageView ivFlag,
      @NonNull ImageView ivItemHide, @NonNull ImageView ivMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conLlayout = conLlayout;
    this.ivFlag = ivFlag;
    this.ivItemHide = ivItemHide;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while attaching is left to
    // addView below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPointDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing id could be reported.
      ConstraintLayout conLlayout = (ConstraintLayout) rootView;

      id = R.id.iv_flag;
      ImageView ivFlag = rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_item_hide;
      ImageView ivItemHide = rootView.findViewById(id);
      if (ivItemHide == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMyPointDetailBinding((ConstraintLayout) rootView, conLlayout, ivFlag,
          ivItemHide, ivMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
