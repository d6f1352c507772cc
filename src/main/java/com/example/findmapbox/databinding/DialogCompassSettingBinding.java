/*
 * Gives typed access to the views of the dialog_compass_setting layout: a ConstraintLayout root
 * with a close ImageView, three SwitchCompat toggles, a SeekBar, two TextView buttons and six more
 * TextViews, one of them the title. bind looks up all thirteen child views by id in a fixed order
 * and only then casts the root, throwing with the name of the first id not found; the inflate
 * overloads just produce the root for bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogCompassSettingBinding implements ViewBinding {
  /**
   * No other field refers to the root; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final TextView btnXz;

  /**
   * A SwitchCompat, which is not a framework Switch, so a Switch with this id fails the lookup
   * with ClassCastException.
   */
  @NonNull
  public final SwitchCompat fxgsSwitch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwitchCompat tjcpjSwitch;

  @NonNull
  public final TextView tvCpj;

  @NonNull
  public final TextView tvFxgs;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTjcpj;

  @NonNull
  public final TextView tvTxx;

  @NonNull
  public final TextView tvWzsd;

  /**
   * Plain framework SeekBar; this class sets neither its range nor its progress.
   */
  @NonNull
  public final SeekBar txxLight;

  @NonNull
  public final SwitchCompat wzsdSwitch;

  /**
   * Private: only bind creates instances, after checking that all thirteen views exist.
   */
  private DialogCompassSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRestore, @NonNull TextView btnXz, @NonNull SwitchCompat fxgsSwitch,
      @NonNull ImageView ivClose, @NonNull SwitchCompat tjcpjSwitch, @NonNull TextView tvCpj,
      @NonNull TextView tvFxgs, @NonNull TextView tvTitle, @NonNull TextView tvTjcpj,
      @NonNull TextView tvTxx, @NonNull TextView tvWzsd, @NonNull SeekBar txxLight,
      @NonNull SwitchCompat wzsdSwitch) {
    this.rootView = rootView;
    this.btnRestore = btnRestore;
    this.btnXz = btnXz;
    this.fxgsSwitch = fxgsSwitch;
    this.ivClose = ivClose;
    this.tjcpjSwitch = tjcpjSwitch;
    this.tvCpj = tvCpj;
    this.tvFxgs = tvFxgs;
    this.tvTitle = tvTitle;
    this.tvTjcpj = tvTjcpj;
    this.tvTxx = tvTxx;
    this.tvWzsd = tvWzsd;
    this.txxLight = txxLight;
    this.wzsdSwitch = wzsdSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompassSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompassSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so it returns the inflated root; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_compass_setting, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompassSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_restore;
      // The lookup type is inferred from the assignment, so a btn_restore view that is not a
      // TextView throws ClassCastException here instead of breaking out.
      TextView btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btn_xz;
      TextView btnXz = rootView.findViewById(id);
      if (btnXz == null) {
        break missingId;
      }

      id = R.id.fxgs_switch;
      SwitchCompat fxgsSwitch = rootView.findViewById(id);
      if (fxgsSwitch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tjcpj_switch;
      SwitchCompat tjcpjSwitch = rootView.findViewById(id);
      if (tjcpjSwitch == null) {
        break missingId;
      }

      id = R.id.tv_cpj;
      TextView tvCpj = rootView.findViewById(id);
      if (tvCpj == null) {
        break missingId;
      }

      id = R.id.tv_fxgs;
      TextView tvFxgs = rootView.findViewById(id);
      if (tvFxgs == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tjcpj;
      TextView tvTjcpj = rootView.findViewById(id);
      if (tvTjcpj == null) {
        break missingId;
      }

      id = R.id.tv_txx;
      TextView tvTxx = rootView.findViewById(id);
      if (tvTxx == null) {
        break missingId;
      }

      id = R.id.tv_wzsd;
      TextView tvWzsd = rootView.findViewById(id);
      if (tvWzsd == null) {
        break missingId;
      }

      id = R.id.txx_light;
      SeekBar txxLight = rootView.findViewById(id);
      if (txxLight == null) {
        break missingId;
      }

      id = R.id.wzsd_switch;
      SwitchCompat wzsdSwitch = rootView.findViewById(id);
      if (wzsdSwitch == null) {
        break missingId;
      }

      // The root cast happens only here, after all thirteen lookups, so a layout whose root is not
      // a ConstraintLayout passes every check and then throws ClassCastException.
      return new DialogCompassSettingBinding((ConstraintLayout) rootView, btnRestore, btnXz,
          fxgsSwitch, ivClose, tjcpjSwitch, tvCpj, tvFxgs, tvTitle, tvTjcpj, tvTxx, tvWzsd, txxLight,
          wzsdSwitch);
    }
    // For example, if tv_title and wzsd_switch are both absent, tv_title is checked first, so id
    // stops there and only its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
