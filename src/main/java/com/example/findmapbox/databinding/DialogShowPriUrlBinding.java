/*
 * Wraps the dialog_show_pri_url layout, a LinearLayout root holding an image, two inner
 * LinearLayouts and four TextViews, in typed final fields. Both inflate overloads route the new
 * view through bind. bind looks up all seven children in a fixed order and throws naming the first
 * one missing, so every field of a built instance is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogShowPriUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final LinearLayout llDlktContent;

  @NonNull
  public final LinearLayout llXsxy;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvXyOne;

  @NonNull
  public final TextView tvXyThree;

  @NonNull
  public final TextView tvXyTwo;

  private DialogShowPriUrlBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPrivate,
      @NonNull LinearLayout llDlktContent, @NonNull LinearLayout llXsxy, @NonNull TextView tvOk,
      @NonNull TextView tvXyOne, @NonNull TextView tvXyThree, @NonNull TextView tvXyTwo) {
    this.rootView = rootView;
    this.ivPrivate = ivPrivate;
    this.llDlktContent = llDlktContent;
    this.llXsxy = llXsxy;
    this.tvOk = tvOk;
    this.tvXyOne = tvXyOne;
    this.tvXyThree = tvXyThree;
    this.tvXyTwo = tvXyTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowPriUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the view is neither attached nor given layout params
    // generated by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowPriUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching is a separate step, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.dialog_show_pri_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowPriUrlBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is iv_private, ll_dlkt_content, ll_xsxy, tv_ok, tv_xy_one, tv_xy_three,
    // tv_xy_two. A layout lacking both tv_ok and tv_xy_two reports tv_ok, because the search stops
    // at the first gap.
    missingId: {
      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.ll_dlkt_content;
      LinearLayout llDlktContent = rootView.findViewById(id);
      if (llDlktContent == null) {
        break missingId;
      }

      id = R.id.ll_xsxy;
      LinearLayout llXsxy = rootView.findViewById(id);
      if (llXsxy == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_xy_one;
      TextView tvXyOne = rootView.findViewById(id);
      if (tvXyOne == null) {
        break missingId;
      }

      id = R.id.tv_xy_three;
      TextView tvXyThree = rootView.findViewById(id);
      if (tvXyThree == null) {
        break missingId;
      }

      id = R.id.tv_xy_two;
      TextView tvXyTwo = rootView.findViewById(id);
      if (tvXyTwo == null) {
        break missingId;
      }

      // All seven children were found, but the root cast here still throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogShowPriUrlBinding((LinearLayout) rootView, ivPrivate, llDlktContent, llXsxy,
          tvOk, tvXyOne, tvXyThree, tvXyTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
