/*
 * Gives typed references to the eight child views of the activity_point_setting layout, whose root
 * must be a ConstraintLayout. The inflate overloads inflate the layout and pass it to bind, and
 * bind can also be called directly on a view that is already inflated. It looks up each id in the
 * order written, reusing one id variable, and builds the binding only when every lookup returns a
 * view.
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

/**
 * Contains the binding for the layout file {@code R.layout.activity_point_setting}.
 */
public final class ActivityPointSettingBinding implements ViewBinding {
  /**
   * Same object that was passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView subFour;

  @NonNull
  public final TextView subThree;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvQianyi;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvThree;

  /**
   * Private, so instances come only from bind, which has already ruled out null for every
   * argument.
   */
  private ActivityPointSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull TextView subFour,
      @NonNull TextView subThree, @NonNull TextView tvFour, @NonNull TextView tvQianyi,
      @NonNull TextView tvSave, @NonNull TextView tvThree) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.subFour = subFour;
    this.subThree = subThree;
    this.tvFour = tvFour;
    this.tvQianyi = tvQianyi;
    this.tvSave = tvSave;
    this.tvThree = tvThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root even when a parent is given. The
    // parent still supplies layout parameters, and the addView below attaches the view only when
    // asked.
    View root = inflater.inflate(R.layout.activity_point_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fr_top;
      // findViewById searches rootView and its descendants and casts the result to the declared
      // type. A view with this id but of another class throws ClassCastException rather than
      // returning null.
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sub_four;
      TextView subFour = rootView.findViewById(id);
      if (subFour == null) {
        break missingId;
      }

      id = R.id.sub_three;
      TextView subThree = rootView.findViewById(id);
      if (subThree == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = rootView.findViewById(id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_qianyi;
      TextView tvQianyi = rootView.findViewById(id);
      if (tvQianyi == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      return new ActivityPointSettingBinding((ConstraintLayout) rootView, frTop, ivBack, subFour,
          subThree, tvFour, tvQianyi, tvSave, tvThree);
    }
    // id still holds the last id tried, which is the missing one; for example, a missing sub_three
    // gives a name ending in id/sub_three. getResourceName throws Resources.NotFoundException if
    // the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
