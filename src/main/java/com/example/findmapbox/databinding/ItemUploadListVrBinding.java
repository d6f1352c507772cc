/*
 * Binds the item_upload_list_vr layout: a ConstraintLayout root with two image views, four text
 * views and one plain View. The inflate overloads create the tree and delegate to bind, which
 * resolves the seven children by ID and builds the holder only if all are present. The first
 * absent ID ends the lookups and is reported by resource name in the thrown exception.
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

public final class ItemUploadListVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContent;

  /**
   * Typed as TextView, so the view with ID iv_more must be a TextView or a subclass. Because
   * findViewById's return is generic, a mismatch fails with ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final TextView ivMore;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvEyes;

  @NonNull
  public final TextView tvEyesTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewSelectedBorder;

  private ItemUploadListVrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContent, @NonNull TextView ivMore, @NonNull ImageView ivSelection,
      @NonNull TextView tvEyes, @NonNull TextView tvEyesTime, @NonNull TextView tvTitle,
      @NonNull View viewSelectedBorder) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivMore = ivMore;
    this.ivSelection = ivSelection;
    this.tvEyes = tvEyes;
    this.tvEyesTime = tvEyesTime;
    this.tvTitle = tvTitle;
    this.viewSelectedBorder = viewSelectedBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadListVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadListVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind. attachToParent true then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_upload_list_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadListVrBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order from iv_content to view_selected_border. If only
    // view_selected_border is missing, the six earlier lookups succeed and the exception names it.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_more;
      TextView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = rootView.findViewById(id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_eyes;
      TextView tvEyes = rootView.findViewById(id);
      if (tvEyes == null) {
        break missingId;
      }

      id = R.id.tv_eyes_time;
      TextView tvEyesTime = rootView.findViewById(id);
      if (tvEyesTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_selected_border;
      View viewSelectedBorder = rootView.findViewById(id);
      if (viewSelectedBorder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemUploadListVrBinding((ConstraintLayout) rootView, ivContent, ivMore, ivSelection,
          tvEyes, tvEyesTime, tvTitle, viewSelectedBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
