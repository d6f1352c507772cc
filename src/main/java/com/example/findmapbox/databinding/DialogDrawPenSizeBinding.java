/*
 * Binds the dialog_draw_pen_size layout to typed fields so callers reach its views without their
 * own lookups. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * each required child by ID and hands them all to the private constructor, so a binding exists
 * only when every view was found. The root must be a ConstraintLayout and is stored twice, as the
 * private rootView and as constraintRoot.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogDrawPenSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final SwitchCompat dSwitch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final SeekBar seekLight;

  @NonNull
  public final TextView tvDSwitch;

  @NonNull
  public final TextView tvPenSize;

  private DialogDrawPenSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull SwitchCompat dSwitch,
      @NonNull ImageView ivClose, @NonNull ImageView ivTag, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llSwitch, @NonNull SeekBar seekLight, @NonNull TextView tvDSwitch,
      @NonNull TextView tvPenSize) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.dSwitch = dSwitch;
    this.ivClose = ivClose;
    this.ivTag = ivTag;
    this.llContent = llContent;
    this.llSwitch = llSwitch;
    this.seekLight = seekLight;
    this.tvDSwitch = tvDSwitch;
    this.tvPenSize = tvPenSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrawPenSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from any container and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrawPenSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for. The parent is still passed so the
    // inflater builds fitting layout params, and addView below does the attaching. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_draw_pen_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrawPenSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException first.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break out of the block, it still holds the
      // ID that was not found.
      id = R.id.d_switch;
      SwitchCompat dSwitch = (SwitchCompat) rootView.findViewById(id);
      if (dSwitch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = (ImageView) rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = (LinearLayout) rootView.findViewById(id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.seek_light;
      SeekBar seekLight = (SeekBar) rootView.findViewById(id);
      if (seekLight == null) {
        break missingId;
      }

      id = R.id.tv_d_switch;
      TextView tvDSwitch = (TextView) rootView.findViewById(id);
      if (tvDSwitch == null) {
        break missingId;
      }

      id = R.id.tv_pen_size;
      TextView tvPenSize = (TextView) rootView.findViewById(id);
      if (tvPenSize == null) {
        break missingId;
      }

      return new DialogDrawPenSizeBinding((ConstraintLayout) rootView, constraintRoot, dSwitch,
          ivClose, ivTag, llContent, llSwitch, seekLight, tvDSwitch, tvPenSize);
    }
    // Reached only by a break. getResourceName gives the full resource name, so if seek_light were
    // the first absent view the message would end in id/seek_light.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
