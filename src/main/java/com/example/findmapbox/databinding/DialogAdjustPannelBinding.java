/*
 * Binds the dialog_adjust_pannel resource, rooted at a LinearLayout, to typed fields for its
 * controls. These are three LinearLayout containers, two ImageViews, two Buttons, two SwitchCompat
 * toggles, three SeekBars and sixteen TextViews, five of them tv_speed_1 to tv_speed_5. inflate
 * creates the tree and delegates to bind, which makes 28 id lookups in a fixed order. bind returns
 * a binding with all fields set, or throws NullPointerException naming the first id that was not
 * found. The order of lookups only decides which id the error reports, since every one must
 * succeed.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogAdjustPannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout, not a Button, so the element with id btn_kz_point must be a
   * LinearLayout or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnKzPoint;

  @NonNull
  public final ImageView btnKzPointEnter;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnRestore;

  /**
   * The element with id d_switch must be a SwitchCompat or a subclass of it. A view of another
   * class under this id makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat dSwitch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final LinearLayout luwang;

  @NonNull
  public final SwitchCompat luwangchange;

  @NonNull
  public final TextView luwangname;

  /**
   * bind only stores the three SeekBars. It sets no ranges, progress or listeners, so those come
   * from the layout attributes or from code that uses this binding.
   */
  @NonNull
  public final SeekBar seekBhd;

  @NonNull
  public final SeekBar seekCompass;

  @NonNull
  public final SeekBar seekKz;

  @NonNull
  public final TextView tvBhd;

  @NonNull
  public final TextView tvBhdSeek;

  @NonNull
  public final TextView tvCompass;

  @NonNull
  public final TextView tvCompassSeek;

  @NonNull
  public final TextView tvDSwitch;

  @NonNull
  public final TextView tvKz;

  @NonNull
  public final TextView tvKzSeek;

  @NonNull
  public final TextView tvPointDaxiao;

  @NonNull
  public final TextView tvPointTitle;

  /**
   * tvSpeed1 to tvSpeed5 are five separate fields matching ids tv_speed_1 to tv_speed_5. They are
   * not held in an array, so code that handles them as a group must name each one.
   */
  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed3;

  @NonNull
  public final TextView tvSpeed4;

  @NonNull
  public final TextView tvSpeed5;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null. Parameter order must match the argument order at the return in bind.
   * Sixteen of the arguments share the TextView type, so swapping two of them would still compile
   * but bind the wrong widgets.
   */
  private DialogAdjustPannelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnKzPoint, @NonNull ImageView btnKzPointEnter, @NonNull Button btnOk,
      @NonNull Button btnRestore, @NonNull SwitchCompat dSwitch, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSwitch, @NonNull LinearLayout luwang,
      @NonNull SwitchCompat luwangchange, @NonNull TextView luwangname, @NonNull SeekBar seekBhd,
      @NonNull SeekBar seekCompass, @NonNull SeekBar seekKz, @NonNull TextView tvBhd,
      @NonNull TextView tvBhdSeek, @NonNull TextView tvCompass, @NonNull TextView tvCompassSeek,
      @NonNull TextView tvDSwitch, @NonNull TextView tvKz, @NonNull TextView tvKzSeek,
      @NonNull TextView tvPointDaxiao, @NonNull TextView tvPointTitle, @NonNull TextView tvSpeed1,
      @NonNull TextView tvSpeed2, @NonNull TextView tvSpeed3, @NonNull TextView tvSpeed4,
      @NonNull TextView tvSpeed5, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnKzPoint = btnKzPoint;
    this.btnKzPointEnter = btnKzPointEnter;
    this.btnOk = btnOk;
    this.btnRestore = btnRestore;
    this.dSwitch = dSwitch;
    this.ivClose = ivClose;
    this.llSwitch = llSwitch;
    this.luwang = luwang;
    this.luwangchange = luwangchange;
    this.luwangname = luwangname;
    this.seekBhd = seekBhd;
    this.seekCompass = seekCompass;
    this.seekKz = seekKz;
    this.tvBhd = tvBhd;
    this.tvBhdSeek = tvBhdSeek;
    this.tvCompass = tvCompass;
    this.tvCompassSeek = tvCompassSeek;
    this.tvDSwitch = tvDSwitch;
    this.tvKz = tvKz;
    this.tvKzSeek = tvKzSeek;
    this.tvPointDaxiao = tvPointDaxiao;
    this.tvPointTitle = tvPointTitle;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed5 = tvSpeed5;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowed from the View that ViewBinding declares, so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static DialogAdjustPannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdjustPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the inflated root, not the parent, is what bind
    // receives. The parent is still used to build the root's LayoutParams, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_adjust_pannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdjustPannelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // The label gives the block a single failure exit. Any break skips the constructor call and
    // falls through to the error lines after the block, with id left at the lookup that failed.
    missingId: {
      id = R.id.btn_kz_point;
      LinearLayout btnKzPoint = rootView.findViewById(id);
      if (btnKzPoint == null) {
        break missingId;
      }

      id = R.id.btn_kz_point_enter;
      ImageView btnKzPointEnter = rootView.findViewById(id);
      if (btnKzPointEnter == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      Button btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.d_switch;
      SwitchCompat dSwitch = rootView.findViewById(id);
      if (dSwitch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = rootView.findViewById(id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.luwang;
      LinearLayout luwang = rootView.findViewById(id);
      if (luwang == null) {
        break missingId;
      }

      id = R.id.luwangchange;
      SwitchCompat luwangchange = rootView.findViewById(id);
      if (luwangchange == null) {
        break missingId;
      }

      id = R.id.luwangname;
      TextView luwangname = rootView.findViewById(id);
      if (luwangname == null) {
        break missingId;
      }

      id = R.id.seek_bhd;
      SeekBar seekBhd = rootView.findViewById(id);
      if (seekBhd == null) {
        break missingId;
      }

      id = R.id.seek_compass;
      SeekBar seekCompass = rootView.findViewById(id);
      if (seekCompass == null) {
        break missingId;
      }

      id = R.id.seek_kz;
      SeekBar seekKz = rootView.findViewById(id);
      if (seekKz == null) {
        break missingId;
      }

      id = R.id.tv_bhd;
      TextView tvBhd = rootView.findViewById(id);
      if (tvBhd == null) {
        break missingId;
      }

      id = R.id.tv_bhd_seek;
      TextView tvBhdSeek = rootView.findViewById(id);
      if (tvBhdSeek == null) {
        break missingId;
      }

      id = R.id.tv_compass;
      TextView tvCompass = rootView.findViewById(id);
      if (tvCompass == null) {
        break missingId;
      }

      id = R.id.tv_compass_seek;
      TextView tvCompassSeek = rootView.findViewById(id);
      if (tvCompassSeek == null) {
        break missingId;
      }

      id = R.id.tv_d_switch;
      TextView tvDSwitch = rootView.findViewById(id);
      if (tvDSwitch == null) {
        break missingId;
      }

      id = R.id.tv_kz;
      TextView tvKz = rootView.findViewById(id);
      if (tvKz == null) {
        break missingId;
      }

      id = R.id.tv_kz_seek;
      TextView tvKzSeek = rootView.findViewById(id);
      if (tvKzSeek == null) {
        break missingId;
      }

      id = R.id.tv_point_daxiao;
      TextView tvPointDaxiao = rootView.findViewById(id);
      if (tvPointDaxiao == null) {
        break missingId;
      }

      id = R.id.tv_point_title;
      TextView tvPointTitle = rootView.findViewById(id);
      if (tvPointTitle == null) {
        break missingId;
      }

      id = R.id.tv_speed_1;
      TextView tvSpeed1 = rootView.findViewById(id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tv_speed_2;
      TextView tvSpeed2 = rootView.findViewById(id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tv_speed_3;
      TextView tvSpeed3 = rootView.findViewById(id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      id = R.id.tv_speed_4;
      TextView tvSpeed4 = rootView.findViewById(id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = R.id.tv_speed_5;
      TextView tvSpeed5 = rootView.findViewById(id);
      if (tvSpeed5 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. It runs only after all 28 lookups have succeeded,
      // so a wrong root type surfaces as ClassCastException, not as a missing-view error.
      return new DialogAdjustPannelBinding((LinearLayout) rootView, btnKzPoint, btnKzPointEnter,
          btnOk, btnRestore, dSwitch, ivClose, llSwitch, luwang, luwangchange, luwangname, seekBhd,
          seekCompass, seekKz, tvBhd, tvBhdSeek, tvCompass, tvCompassSeek, tvDSwitch, tvKz,
          tvKzSeek, tvPointDaxiao, tvPointTitle, tvSpeed1, tvSpeed2, tvSpeed3, tvSpeed4, tvSpeed5,
          tvTitle);
    }
    // Example: if every lookup through tv_speed_4 succeeds and tv_speed_5 returns null, id holds
    // R.id.tv_speed_5, and the thrown message names tv_speed_5 rather than tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
