/*
 * Wraps the view tree of the layer_settings_combined_content layout and exposes 44 of its
 * descendants as typed final fields, next to the root LinearLayout. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing root to bind. Both routes
 * end in bind, which looks up every view by id in a fixed order and only then calls the private
 * constructor. If any lookup returns null, bind stops at that view and throws with its resource
 * name, so an instance never holds a null field. The root must be a LinearLayout, and each id must
 * resolve to a view of its field's type.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Holds one final reference per required child view, so callers reach a control directly, as
 * binding.combinedSeekKz, without their own findViewById calls.
 */
public final class LayerSettingsCombinedContentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat allowSearchSwitch;

  @NonNull
  public final SwitchCompat centerLineSwitch;

  /**
   * Six color rows (cyan, green, magenta, orange, white, yellow) each come with a TextView found
   * under the same id plus _label; combinedContourColorPicker, further down, shares the prefix but
   * has no label field.
   */
  @NonNull
  public final LinearLayout combinedContourColorCyan;

  @NonNull
  public final TextView combinedContourColorCyanLabel;

  @NonNull
  public final LinearLayout combinedContourColorGreen;

  @NonNull
  public final TextView combinedContourColorGreenLabel;

  @NonNull
  public final LinearLayout combinedContourColorMagenta;

  @NonNull
  public final TextView combinedContourColorMagentaLabel;

  @NonNull
  public final LinearLayout combinedContourColorOrange;

  @NonNull
  public final TextView combinedContourColorOrangeLabel;

  /**
   * Like every field, it is found by searching the whole tree from the root, so where it sits
   * relative to the color rows in the layout does not matter to this class.
   */
  @NonNull
  public final LinearLayout combinedContourColorPicker;

  @NonNull
  public final LinearLayout combinedContourColorWhite;

  @NonNull
  public final TextView combinedContourColorWhiteLabel;

  @NonNull
  public final LinearLayout combinedContourColorYellow;

  @NonNull
  public final TextView combinedContourColorYellowLabel;

  @NonNull
  public final SwitchCompat combinedDSwitch;

  /**
   * Three LinearLayouts under the ids combined_hide_mode_button, _picker and _screen; this class
   * sets no listener or state on these or on any other field, leaving all behavior to the caller.
   */
  @NonNull
  public final LinearLayout combinedHideModeButton;

  @NonNull
  public final LinearLayout combinedHideModePicker;

  @NonNull
  public final LinearLayout combinedHideModeScreen;

  @NonNull
  public final TextView combinedHideSettingsTitle;

  @NonNull
  public final SwitchCompat combinedLuwangchange;

  @NonNull
  public final ImageView combinedQuickLayerEnter;

  @NonNull
  public final LinearLayout combinedQuickLayerSettings;

  /**
   * Four marker color rows (blue, green, orange, red) plus combinedSearchMarkerPicker; unlike the
   * contour colors, none of them has a label field.
   */
  @NonNull
  public final LinearLayout combinedSearchMarkerBlue;

  @NonNull
  public final LinearLayout combinedSearchMarkerGreen;

  @NonNull
  public final LinearLayout combinedSearchMarkerOrange;

  @NonNull
  public final LinearLayout combinedSearchMarkerPicker;

  @NonNull
  public final LinearLayout combinedSearchMarkerRed;

  /**
   * Three SeekBars, each matched by name with a TextView under combined_tv_<name>_seek; this class
   * reads no progress and links no bar to its text, so any such link is made by the caller.
   */
  @NonNull
  public final SeekBar combinedSeekBhd;

  @NonNull
  public final SeekBar combinedSeekCompass;

  @NonNull
  public final SeekBar combinedSeekKz;

  /**
   * Five TextViews under combined_speed_1 through combined_speed_5; they are separate fields
   * rather than an array, so code that treats them as a set must name all five.
   */
  @NonNull
  public final TextView combinedSpeed1;

  @NonNull
  public final TextView combinedSpeed2;

  @NonNull
  public final TextView combinedSpeed3;

  @NonNull
  public final TextView combinedSpeed4;

  @NonNull
  public final TextView combinedSpeed5;

  @NonNull
  public final TextView combinedTvBhdSeek;

  @NonNull
  public final TextView combinedTvCompassSeek;

  @NonNull
  public final TextView combinedTvDSwitch;

  @NonNull
  public final TextView combinedTvKzSeek;

  /**
   * A LinearLayout that shares its id prefix with the ImageView combinedVrScaleEnter and the
   * TextView combinedVrScaleValue; bind requires all three.
   */
  @NonNull
  public final LinearLayout combinedVrScale;

  @NonNull
  public final ImageView combinedVrScaleEnter;

  @NonNull
  public final TextView combinedVrScaleValue;

  /**
   * Named after its id silder_switch, whose spelling it keeps; bind looks it up by
   * R.id.silder_switch, so the id in the layout and this lookup must stay in step.
   */
  @NonNull
  public final SwitchCompat silderSwitch;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after all 44
   * lookups succeed; the parameters are positional and many share a type, so their order must
   * match the call in bind.
   */
  private LayerSettingsCombinedContentBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat allowSearchSwitch, @NonNull SwitchCompat centerLineSwitch,
      @NonNull LinearLayout combinedContourColorCyan,
      @NonNull TextView combinedContourColorCyanLabel,
      @NonNull LinearLayout combinedContourColorGreen,
      @NonNull TextView combinedContourColorGreenLabel,
      @NonNull LinearLayout combinedContourColorMagenta,
      @NonNull TextView combinedContourColorMagentaLabel,
      @NonNull LinearLayout combinedContourColorOrange,
      @NonNull TextView combinedContourColorOrangeLabel,
      @NonNull LinearLayout combinedContourColorPicker,
      @NonNull LinearLayout combinedContourColorWhite,
      @NonNull TextView combinedContourColorWhiteLabel,
      @NonNull LinearLayout combinedContourColorYellow,
      @NonNull TextView combinedContourColorYellowLabel, @NonNull SwitchCompat combinedDSwitch,
      @NonNull LinearLayout combinedHideModeButton, @NonNull LinearLayout combinedHideModePicker,
      @NonNull LinearLayout combinedHideModeScreen, @NonNull TextView combinedHideSettingsTitle,
      @NonNull SwitchCompat combinedLuwangchange, @NonNull ImageView combinedQuickLayerEnter,
      @NonNull LinearLayout combinedQuickLayerSettings,
      @NonNull LinearLayout combinedSearchMarkerBlue,
      @NonNull LinearLayout combinedSearchMarkerGreen,
      @NonNull LinearLayout combinedSearchMarkerOrange,
      @NonNull LinearLayout combinedSearchMarkerPicker,
      @NonNull LinearLayout combinedSearchMarkerRed, @NonNull SeekBar combinedSeekBhd,
      @NonNull SeekBar combinedSeekCompass, @NonNull SeekBar combinedSeekKz,
      @NonNull TextView combinedSpeed1, @NonNull TextView combinedSpeed2,
      @NonNull TextView combinedSpeed3, @NonNull TextView combinedSpeed4,
      @NonNull TextView combinedSpeed5, @NonNull TextView combinedTvBhdSeek,
      @NonNull TextView combinedTvCompassSeek, @NonNull TextView combinedTvDSwitch,
      @NonNull TextView combinedTvKzSeek, @NonNull LinearLayout combinedVrScale,
      @NonNull ImageView combinedVrScaleEnter, @NonNull TextView combinedVrScaleValue,
      @NonNull SwitchCompat silderSwitch) {
    // Plain reference stores with no checks; the binding points at the same view objects the tree
    // holds, so changes made through a field show in the displayed layout.
    this.rootView = rootView;
    this.allowSearchSwitch = allowSearchSwitch;
    this.centerLineSwitch = centerLineSwitch;
    this.combinedContourColorCyan = combinedContourColorCyan;
    this.combinedContourColorCyanLabel = combinedContourColorCyanLabel;
    this.combinedContourColorGreen = combinedContourColorGreen;
    this.combinedContourColorGreenLabel = combinedContourColorGreenLabel;
    this.combinedContourColorMagenta = combinedContourColorMagenta;
    this.combinedContourColorMagentaLabel = combinedContourColorMagentaLabel;
    this.combinedContourColorOrange = combinedContourColorOrange;
    this.combinedContourColorOrangeLabel = combinedContourColorOrangeLabel;
    this.combinedContourColorPicker = combinedContourColorPicker;
    this.combinedContourColorWhite = combinedContourColorWhite;
    this.combinedContourColorWhiteLabel = combinedContourColorWhiteLabel;
    this.combinedContourColorYellow = combinedContourColorYellow;
    this.combinedContourColorYellowLabel = combinedContourColorYellowLabel;
    this.combinedDSwitch = combinedDSwitch;
    this.combinedHideModeButton = combinedHideModeButton;
    this.combinedHideModePicker = combinedHideModePicker;
    this.combinedHideModeScreen = combinedHideModeScreen;
    this.combinedHideSettingsTitle = combinedHideSettingsTitle;
    this.combinedLuwangchange = combinedLuwangchange;
    this.combinedQuickLayerEnter = combinedQuickLayerEnter;
    this.combinedQuickLayerSettings = combinedQuickLayerSettings;
    this.combinedSearchMarkerBlue = combinedSearchMarkerBlue;
    this.combinedSearchMarkerGreen = combinedSearchMarkerGreen;
    this.combinedSearchMarkerOrange = combinedSearchMarkerOrange;
    this.combinedSearchMarkerPicker = combinedSearchMarkerPicker;
    this.combinedSearchMarkerRed = combinedSearchMarkerRed;
    this.combinedSeekBhd = combinedSeekBhd;
    this.combinedSeekCompass = combinedSeekCompass;
    this.combinedSeekKz = combinedSeekKz;
    this.combinedSpeed1 = combinedSpeed1;
    this.combinedSpeed2 = combinedSpeed2;
    this.combinedSpeed3 = combinedSpeed3;
    this.combinedSpeed4 = combinedSpeed4;
    this.combinedSpeed5 = combinedSpeed5;
    this.combinedTvBhdSeek = combinedTvBhdSeek;
    this.combinedTvCompassSeek = combinedTvCompassSeek;
    this.combinedTvDSwitch = combinedTvDSwitch;
    this.combinedTvKzSeek = combinedTvKzSeek;
    this.combinedVrScale = combinedVrScale;
    this.combinedVrScaleEnter = combinedVrScaleEnter;
    this.combinedVrScaleValue = combinedVrScaleValue;
    this.silderSwitch = silderSwitch;
  }

  /**
   * Returns the LinearLayout that bind received; the narrowed return type spares callers a cast
   * from View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater cannot build
   * LayoutParams for the root, so its layout_* attributes take effect only once the caller adds it
   * to a container with its own params.
   */
  @NonNull
  public static LayerSettingsCombinedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerSettingsCombinedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true: the parent is passed
    // only so LayoutParams for the root are built from it, and attaching is done separately by
    // addView below.
    View root = inflater.inflate(R.layout.layer_settings_combined_content, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    // Both inflate paths finish in bind, so a layout lacking any required id fails with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout; findViewById searches the root and all its
   * descendants, so the views may sit at any depth.
   */
  @NonNull
  public static LayerSettingsCombinedContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is set before its lookup, so when a lookup fails, id still holds that view's id
      // for the message built after the block.
      id = R.id.allow_search_switch;
      // findViewById is generic and its result is cast on assignment, so a view that exists under
      // this id but is not a SwitchCompat throws ClassCastException here instead of reaching the
      // missing-view path.
      SwitchCompat allowSearchSwitch = rootView.findViewById(id);
      if (allowSearchSwitch == null) {
        break missingId;
      }

      id = R.id.center_line_switch;
      SwitchCompat centerLineSwitch = rootView.findViewById(id);
      if (centerLineSwitch == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_cyan;
      LinearLayout combinedContourColorCyan = rootView.findViewById(id);
      if (combinedContourColorCyan == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_cyan_label;
      TextView combinedContourColorCyanLabel = rootView.findViewById(id);
      if (combinedContourColorCyanLabel == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_green;
      LinearLayout combinedContourColorGreen = rootView.findViewById(id);
      if (combinedContourColorGreen == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_green_label;
      TextView combinedContourColorGreenLabel = rootView.findViewById(id);
      if (combinedContourColorGreenLabel == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_magenta;
      LinearLayout combinedContourColorMagenta = rootView.findViewById(id);
      if (combinedContourColorMagenta == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_magenta_label;
      TextView combinedContourColorMagentaLabel = rootView.findViewById(id);
      if (combinedContourColorMagentaLabel == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_orange;
      LinearLayout combinedContourColorOrange = rootView.findViewById(id);
      if (combinedContourColorOrange == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_orange_label;
      TextView combinedContourColorOrangeLabel = rootView.findViewById(id);
      if (combinedContourColorOrangeLabel == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_picker;
      LinearLayout combinedContourColorPicker = rootView.findViewById(id);
      if (combinedContourColorPicker == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_white;
      LinearLayout combinedContourColorWhite = rootView.findViewById(id);
      if (combinedContourColorWhite == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_white_label;
      TextView combinedContourColorWhiteLabel = rootView.findViewById(id);
      if (combinedContourColorWhiteLabel == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_yellow;
      LinearLayout combinedContourColorYellow = rootView.findViewById(id);
      if (combinedContourColorYellow == null) {
        break missingId;
      }

      id = R.id.combined_contour_color_yellow_label;
      TextView combinedContourColorYellowLabel = rootView.findViewById(id);
      if (combinedContourColorYellowLabel == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id names; a layout lacking both combined_d_switch and
      // combined_seek_kz reports only combined_d_switch, and the second surfaces only after the
      // first is restored.
      id = R.id.combined_d_switch;
      SwitchCompat combinedDSwitch = rootView.findViewById(id);
      if (combinedDSwitch == null) {
        break missingId;
      }

      id = R.id.combined_hide_mode_button;
      LinearLayout combinedHideModeButton = rootView.findViewById(id);
      if (combinedHideModeButton == null) {
        break missingId;
      }

      id = R.id.combined_hide_mode_picker;
      LinearLayout combinedHideModePicker = rootView.findViewById(id);
      if (combinedHideModePicker == null) {
        break missingId;
      }

      id = R.id.combined_hide_mode_screen;
      LinearLayout combinedHideModeScreen = rootView.findViewById(id);
      if (combinedHideModeScreen == null) {
        break missingId;
      }

      id = R.id.combined_hide_settings_title;
      TextView combinedHideSettingsTitle = rootView.findViewById(id);
      if (combinedHideSettingsTitle == null) {
        break missingId;
      }

      id = R.id.combined_luwangchange;
      SwitchCompat combinedLuwangchange = rootView.findViewById(id);
      if (combinedLuwangchange == null) {
        break missingId;
      }

      id = R.id.combined_quick_layer_enter;
      ImageView combinedQuickLayerEnter = rootView.findViewById(id);
      if (combinedQuickLayerEnter == null) {
        break missingId;
      }

      id = R.id.combined_quick_layer_settings;
      LinearLayout combinedQuickLayerSettings = rootView.findViewById(id);
      if (combinedQuickLayerSettings == null) {
        break missingId;
      }

      id = R.id.combined_search_marker_blue;
      LinearLayout combinedSearchMarkerBlue = rootView.findViewById(id);
      if (combinedSearchMarkerBlue == null) {
        break missingId;
      }

      id = R.id.combined_search_marker_green;
      LinearLayout combinedSearchMarkerGreen = rootView.findViewById(id);
      if (combinedSearchMarkerGreen == null) {
        break missingId;
      }

      id = R.id.combined_search_marker_orange;
      LinearLayout combinedSearchMarkerOrange = rootView.findViewById(id);
      if (combinedSearchMarkerOrange == null) {
        break missingId;
      }

      id = R.id.combined_search_marker_picker;
      LinearLayout combinedSearchMarkerPicker = rootView.findViewById(id);
      if (combinedSearchMarkerPicker == null) {
        break missingId;
      }

      id = R.id.combined_search_marker_red;
      LinearLayout combinedSearchMarkerRed = rootView.findViewById(id);
      if (combinedSearchMarkerRed == null) {
        break missingId;
      }

      id = R.id.combined_seek_bhd;
      SeekBar combinedSeekBhd = rootView.findViewById(id);
      if (combinedSeekBhd == null) {
        break missingId;
      }

      id = R.id.combined_seek_compass;
      SeekBar combinedSeekCompass = rootView.findViewById(id);
      if (combinedSeekCompass == null) {
        break missingId;
      }

      // Worked case: if combined_seek_kz alone is absent, the 30 lookups before it succeed, this
      // check breaks with id equal to R.id.combined_seek_kz, the 13 lookups after it never run,
      // and the message names combined_seek_kz.
      id = R.id.combined_seek_kz;
      SeekBar combinedSeekKz = rootView.findViewById(id);
      if (combinedSeekKz == null) {
        break missingId;
      }

      id = R.id.combined_speed_1;
      TextView combinedSpeed1 = rootView.findViewById(id);
      if (combinedSpeed1 == null) {
        break missingId;
      }

      id = R.id.combined_speed_2;
      TextView combinedSpeed2 = rootView.findViewById(id);
      if (combinedSpeed2 == null) {
        break missingId;
      }

      id = R.id.combined_speed_3;
      TextView combinedSpeed3 = rootView.findViewById(id);
      if (combinedSpeed3 == null) {
        break missingId;
      }

      id = R.id.combined_speed_4;
      TextView combinedSpeed4 = rootView.findViewById(id);
      if (combinedSpeed4 == null) {
        break missingId;
      }

      id = R.id.combined_speed_5;
      TextView combinedSpeed5 = rootView.findViewById(id);
      if (combinedSpeed5 == null) {
        break missingId;
      }

      id = R.id.combined_tv_bhd_seek;
      TextView combinedTvBhdSeek = rootView.findViewById(id);
      if (combinedTvBhdSeek == null) {
        break missingId;
      }

      id = R.id.combined_tv_compass_seek;
      TextView combinedTvCompassSeek = rootView.findViewById(id);
      if (combinedTvCompassSeek == null) {
        break missingId;
      }

      id = R.id.combined_tv_d_switch;
      TextView combinedTvDSwitch = rootView.findViewById(id);
      if (combinedTvDSwitch == null) {
        break missingId;
      }

      id = R.id.combined_tv_kz_seek;
      TextView combinedTvKzSeek = rootView.findViewById(id);
      if (combinedTvKzSeek == null) {
        break missingId;
      }

      id = R.id.combined_vr_scale;
      LinearLayout combinedVrScale = rootView.findViewById(id);
      if (combinedVrScale == null) {
        break missingId;
      }

      id = R.id.combined_vr_scale_enter;
      ImageView combinedVrScaleEnter = rootView.findViewById(id);
      if (combinedVrScaleEnter == null) {
        break missingId;
      }

      id = R.id.combined_vr_scale_value;
      TextView combinedVrScaleValue = rootView.findViewById(id);
      if (combinedVrScaleValue == null) {
        break missingId;
      }

      // Last of the 44 required lookups; reaching the return below means every argument passed to
      // the constructor is non-null.
      id = R.id.silder_switch;
      SwitchCompat silderSwitch = rootView.findViewById(id);
      if (silderSwitch == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout without a check, so a tree with another root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new LayerSettingsCombinedContentBinding((LinearLayout) rootView, allowSearchSwitch,
          centerLineSwitch, combinedContourColorCyan, combinedContourColorCyanLabel,
          combinedContourColorGreen, combinedContourColorGreenLabel, combinedContourColorMagenta,
          combinedContourColorMagentaLabel, combinedContourColorOrange,
          combinedContourColorOrangeLabel, combinedContourColorPicker, combinedContourColorWhite,
          combinedContourColorWhiteLabel, combinedContourColorYellow,
          combinedContourColorYellowLabel, combinedDSwitch, combinedHideModeButton,
          combinedHideModePicker, combinedHideModeScreen, combinedHideSettingsTitle,
          combinedLuwangchange, combinedQuickLayerEnter, combinedQuickLayerSettings,
          combinedSearchMarkerBlue, combinedSearchMarkerGreen, combinedSearchMarkerOrange,
          combinedSearchMarkerPicker, combinedSearchMarkerRed, combinedSeekBhd, combinedSeekCompass,
          combinedSeekKz, combinedSpeed1, combinedSpeed2, combinedSpeed3, combinedSpeed4,
          combinedSpeed5, combinedTvBhdSeek, combinedTvCompassSeek, combinedTvDSwitch,
          combinedTvKzSeek, combinedVrScale, combinedVrScaleEnter, combinedVrScaleValue,
          silderSwitch);
    }
    // getResourceName gives the package:type/entry form, so a missing center_line_switch is
    // reported as ...:id/center_line_switch rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException instead of returning null, so no caller can receive a
    // binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
