/*
 * Wraps the dialog_vr_profile_background layout so callers reach its close and custom icons, four
 * option rows, their current-state labels, the empty-custom label and the upload label through
 * typed final fields instead of repeated lookups. Both inflate overloads build the view tree
 * unattached, add it to a parent only on request, then hand it to bind. bind is the one place that
 * resolves every child by ID, checks that each is present and builds the instance. A binding never
 * changes after bind and only references views owned by the tree it was built from.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 背景列表
 */
public final class DialogVrProfileBackgroundBinding implements ViewBinding {
  /**
   * Same object as constraintRoot, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Identical to what getRoot returns, so changing layout on one changes the other.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final LinearLayout optionCustom;

  @NonNull
  public final LinearLayout optionGold;

  @NonNull
  public final LinearLayout optionGreen;

  @NonNull
  public final LinearLayout optionRiver;

  @NonNull
  public final TextView tvCurrentCustom;

  @NonNull
  public final TextView tvCurrentGold;

  @NonNull
  public final TextView tvCurrentGreen;

  @NonNull
  public final TextView tvCurrentRiver;

  @NonNull
  public final TextView tvCustomEmpty;

  @NonNull
  public final TextView tvUploadBackground;

  /**
   * Private so instances come only from bind, which has already checked every view argument is
   * non-null.
   */
  private DialogVrProfileBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivClose,
      @NonNull ImageView ivCustom, @NonNull LinearLayout optionCustom,
      @NonNull LinearLayout optionGold, @NonNull LinearLayout optionGreen,
      @NonNull LinearLayout optionRiver, @NonNull TextView tvCurrentCustom,
      @NonNull TextView tvCurrentGold, @NonNull TextView tvCurrentGreen,
      @NonNull TextView tvCurrentRiver, @NonNull TextView tvCustomEmpty,
      @NonNull TextView tvUploadBackground) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivClose = ivClose;
    this.ivCustom = ivCustom;
    this.optionCustom = optionCustom;
    this.optionGold = optionGold;
    this.optionGreen = optionGreen;
    this.optionRiver = optionRiver;
    this.tvCurrentCustom = tvCurrentCustom;
    this.tvCurrentGold = tvCurrentGold;
    this.tvCurrentGreen = tvCurrentGreen;
    this.tvCurrentRiver = tvCurrentRiver;
    this.tvCustomEmpty = tvCustomEmpty;
    this.tvUploadBackground = tvUploadBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * attaches it or sets it as dialog content.
   */
  @NonNull
  public static DialogVrProfileBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still handed to the inflater so it can build layout params for the root, but
   * attaching is done by addView below. A null parent with attachToParent true throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogVrProfileBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vr_profile_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and that contains the twelve IDs
   * below. findViewById searches the root and its descendants and returns the first match.
   */
  @NonNull
  public static DialogVrProfileBackgroundBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it naming the absent view.
    // For example, if iv_close is found and iv_custom is not, the remaining ten IDs are never
    // looked up and the message names iv_custom.
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when every child is present.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      // The assignment casts the found view to ImageView, so a view of another class at this ID
      // throws ClassCastException rather than the missing-view error.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_custom;
      ImageView ivCustom = rootView.findViewById(id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.option_custom;
      LinearLayout optionCustom = rootView.findViewById(id);
      if (optionCustom == null) {
        break missingId;
      }

      id = R.id.option_gold;
      LinearLayout optionGold = rootView.findViewById(id);
      if (optionGold == null) {
        break missingId;
      }

      id = R.id.option_green;
      LinearLayout optionGreen = rootView.findViewById(id);
      if (optionGreen == null) {
        break missingId;
      }

      id = R.id.option_river;
      LinearLayout optionRiver = rootView.findViewById(id);
      if (optionRiver == null) {
        break missingId;
      }

      id = R.id.tv_current_custom;
      TextView tvCurrentCustom = rootView.findViewById(id);
      if (tvCurrentCustom == null) {
        break missingId;
      }

      id = R.id.tv_current_gold;
      TextView tvCurrentGold = rootView.findViewById(id);
      if (tvCurrentGold == null) {
        break missingId;
      }

      id = R.id.tv_current_green;
      TextView tvCurrentGreen = rootView.findViewById(id);
      if (tvCurrentGreen == null) {
        break missingId;
      }

      id = R.id.tv_current_river;
      TextView tvCurrentRiver = rootView.findViewById(id);
      if (tvCurrentRiver == null) {
        break missingId;
      }

      id = R.id.tv_custom_empty;
      TextView tvCustomEmpty = rootView.findViewById(id);
      if (tvCustomEmpty == null) {
        break missingId;
      }

      id = R.id.tv_upload_background;
      TextView tvUploadBackground = rootView.findViewById(id);
      if (tvUploadBackground == null) {
        break missingId;
      }

      return new DialogVrProfileBackgroundBinding((ConstraintLayout) rootView, constraintRoot,
          ivClose, ivCustom, optionCustom, optionGold, optionGreen, optionRiver, tvCurrentCustom,
          tvCurrentGold, tvCurrentGreen, tvCurrentRiver, tvCustomEmpty, tvUploadBackground);
    }
    // getResourceName gives the package:type/entry form, so the message shows a readable resource
    // name instead of the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
