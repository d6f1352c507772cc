/*
 * Gives typed access to the views of the item_my_style_luopan layout, whose root is a
 * ConstraintLayout holding two FrameLayouts, an ImageView and a TextView. inflate creates the
 * layout and passes the root to bind. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing id.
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

public final class ItemMyStyleLuopanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout customLuopanCard;

  @NonNull
  public final ImageView ivDefaultLuopan;

  /**
   * Declared as a FrameLayout, so the view carrying iv_delete in this layout must be a FrameLayout
   * or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout ivDelete;

  @NonNull
  public final TextView tvName;

  private ItemMyStyleLuopanBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout customLuopanCard, @NonNull ImageView ivDefaultLuopan,
      @NonNull FrameLayout ivDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.customLuopanCard = customLuopanCard;
    this.ivDefaultLuopan = ivDefaultLuopan;
    this.ivDelete = ivDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyStyleLuopanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyStyleLuopanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but does not attach there; the addView
    // below does that only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_style_luopan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyStyleLuopanBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.custom_luopan_card;
      FrameLayout customLuopanCard = rootView.findViewById(id);
      if (customLuopanCard == null) {
        break missingId;
      }

      id = R.id.iv_default_luopan;
      ImageView ivDefaultLuopan = rootView.findViewById(id);
      if (ivDefaultLuopan == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      FrameLayout ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups pass, so a root that is not a
      // ConstraintLayout is caught last, as a ClassCastException.
      return new ItemMyStyleLuopanBinding((ConstraintLayout) rootView, customLuopanCard,
          ivDefaultLuopan, ivDelete, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
