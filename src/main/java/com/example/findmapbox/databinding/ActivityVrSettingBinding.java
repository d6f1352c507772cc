/*
 * Binds the activity_vr_setting layout to fourteen typed child views plus its ConstraintLayout
 * root. Both inflate overloads end in bind. bind checks each id in turn and throws a
 * NullPointerException with the resource name of the first absent view. Otherwise it hands all
 * fourteen to the private constructor. Callers then reach the two SwitchCompat toggles and the
 * TextViews through public final fields that never change after construction.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityVrSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView subFour;

  @NonNull
  public final TextView subOne;

  @NonNull
  public final TextView subThree;

  @NonNull
  public final TextView subTwo;

  /**
   * A SwitchCompat, so the view with id switch_down must be of that class, not a platform Switch,
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchDown;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  /**
   * Second SwitchCompat, with the same type requirement as switchDown.
   */
  @NonNull
  public final SwitchCompat useDown;

  /**
   * Private; only bind calls it, after every one of the fourteen lookups returned a view.
   */
  private ActivityVrSettingBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull TextView subFour, @NonNull TextView subOne,
      @NonNull TextView subThree, @NonNull TextView subTwo, @NonNull SwitchCompat switchDown,
      @NonNull TextView tvClear, @NonNull TextView tvFour, @NonNull TextView tvOne,
      @NonNull TextView tvSync, @NonNull TextView tvThree, @NonNull TextView tvTwo,
      @NonNull SwitchCompat useDown) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.subFour = subFour;
    this.subOne = subOne;
    this.subThree = subThree;
    this.subTwo = subTwo;
    this.switchDown = switchDown;
    this.tvClear = tvClear;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvSync = tvSync;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.useDown = useDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVrSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVrSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent is used only to generate the root's layout params.
    View root = inflater.inflate(R.layout.activity_vr_setting, parent, false);
    // The root is attached by hand so bind gets the root itself; this path requires a non-null
    // parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVrSettingBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the absent view. Because of
    // the labeled block, the constructor call below can run only when no break occurred.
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

      // Checks follow alphabetical id order, not the one/two/three/four order, so if both sub_one
      // and sub_four are absent, the message names sub_four.
      id = R.id.sub_four;
      TextView subFour = rootView.findViewById(id);
      if (subFour == null) {
        break missingId;
      }

      id = R.id.sub_one;
      TextView subOne = rootView.findViewById(id);
      if (subOne == null) {
        break missingId;
      }

      id = R.id.sub_three;
      TextView subThree = rootView.findViewById(id);
      if (subThree == null) {
        break missingId;
      }

      id = R.id.sub_two;
      TextView subTwo = rootView.findViewById(id);
      if (subTwo == null) {
        break missingId;
      }

      id = R.id.switch_down;
      // The assignment casts to SwitchCompat; a view of another class under this id throws a
      // ClassCastException instead of breaking out.
      SwitchCompat switchDown = rootView.findViewById(id);
      if (switchDown == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = rootView.findViewById(id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_sync;
      TextView tvSync = rootView.findViewById(id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.use_down;
      SwitchCompat useDown = rootView.findViewById(id);
      if (useDown == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityVrSettingBinding((ConstraintLayout) rootView, frTop, ivBack, subFour,
          subOne, subThree, subTwo, switchDown, tvClear, tvFour, tvOne, tvSync, tvThree, tvTwo,
          useDown);
    }
    // Produces a readable package:id/entry name from the stored id, for example ending in
    // id/tv_sync when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
