/*
 * Binds the layer_diejia_dialog layout to typed view references. inflate turns the layout resource
 * into a view tree and passes it to bind, which looks up each required child by resource ID and
 * hands the results to the private constructor. The root must be a ConstraintLayout, and it is
 * stored both as the private root returned by getRoot and as the public constraintRoot field, so
 * the two are the same object. Every public field is set once and is never null. A missing child
 * stops binding with a NullPointerException naming that child's resource, so callers never receive
 * a partly filled binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class LayerDiejiaDialogBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the incoming view to ConstraintLayout, so a layout whose
   * top element has another type fails with ClassCastException before reaching the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a child found by ID. bind assigns it from the cast root, so no
   * lookup can fail for it.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivAdminRegionVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivGlobeModeVip;

  @NonNull
  public final ImageView ivNaturalDataVip;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEnter;

  /**
   * Like the other view fields, each switch holds the view found under the matching snake_case ID.
   * For example, this one comes from R.id.switch_xzqy_beimeizhou.
   */
  @NonNull
  public final SwitchCompat switchXzqyBeimeizhou;

  @NonNull
  public final SwitchCompat switchXzqyDayangzhou;

  @NonNull
  public final SwitchCompat switchXzqyFeizhou;

  @NonNull
  public final SwitchCompat switchXzqyMian;

  @NonNull
  public final SwitchCompat switchXzqyNanjizhou;

  @NonNull
  public final SwitchCompat switchXzqyNanmeizhou;

  @NonNull
  public final SwitchCompat switchXzqyOuzhou;

  @NonNull
  public final SwitchCompat switchXzqyQuanqiu;

  @NonNull
  public final SwitchCompat switchXzqyXian;

  @NonNull
  public final SwitchCompat switchXzqyYazhou;

  @NonNull
  public final TextView tvXzqy;

  @NonNull
  public final SwitchCompat waterLineSwitch;

  @NonNull
  public final SwitchCompat waterPianSwitch;

  /**
   * Private, so instances come only through bind or inflate. It receives views that bind has
   * already checked for null and stores them in the same order bind passes them.
   */
  private LayerDiejiaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivAdminRegionVip,
      @NonNull ImageView ivClose, @NonNull ImageView ivEnter, @NonNull ImageView ivGlobeModeVip,
      @NonNull ImageView ivNaturalDataVip, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEnter, @NonNull SwitchCompat switchXzqyBeimeizhou,
      @NonNull SwitchCompat switchXzqyDayangzhou, @NonNull SwitchCompat switchXzqyFeizhou,
      @NonNull SwitchCompat switchXzqyMian, @NonNull SwitchCompat switchXzqyNanjizhou,
      @NonNull SwitchCompat switchXzqyNanmeizhou, @NonNull SwitchCompat switchXzqyOuzhou,
      @NonNull SwitchCompat switchXzqyQuanqiu, @NonNull SwitchCompat switchXzqyXian,
      @NonNull SwitchCompat switchXzqyYazhou, @NonNull TextView tvXzqy,
      @NonNull SwitchCompat waterLineSwitch, @NonNull SwitchCompat waterPianSwitch) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivAdminRegionVip = ivAdminRegionVip;
    this.ivClose = ivClose;
    this.ivEnter = ivEnter;
    this.ivGlobeModeVip = ivGlobeModeVip;
    this.ivNaturalDataVip = ivNaturalDataVip;
    this.llContent = llContent;
    this.llEnter = llEnter;
    this.switchXzqyBeimeizhou = switchXzqyBeimeizhou;
    this.switchXzqyDayangzhou = switchXzqyDayangzhou;
    this.switchXzqyFeizhou = switchXzqyFeizhou;
    this.switchXzqyMian = switchXzqyMian;
    this.switchXzqyNanjizhou = switchXzqyNanjizhou;
    this.switchXzqyNanmeizhou = switchXzqyNanmeizhou;
    this.switchXzqyOuzhou = switchXzqyOuzhou;
    this.switchXzqyQuanqiu = switchXzqyQuanqiu;
    this.switchXzqyXian = switchXzqyXian;
    this.switchXzqyYazhou = switchXzqyYazhou;
    this.tvXzqy = tvXzqy;
    this.waterLineSwitch = waterLineSwitch;
    this.waterPianSwitch = waterPianSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the constraintRoot object, handed to ViewBinding callers as the view to attach or
    // show.
    return rootView;
  }

  @NonNull
  public static LayerDiejiaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerDiejiaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned view is the layout's own root, then attaches it by hand.
    // The parent still shapes the root's layout params. When attachToParent is true, parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layer_diejia_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerDiejiaDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // A successful pass returns from inside this labeled block. Control reaches the code after it
    // only through a break, with id holding the ID that was just looked up and not found.
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child exists.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      // findViewById searches the whole tree under rootView, so a child may sit at any depth.
      // Lookups run in constructor-parameter order, and that order decides which missing ID gets
      // reported.
      id = R.id.iv_admin_region_vip;
      ImageView ivAdminRegionVip = rootView.findViewById(id);
      if (ivAdminRegionVip == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.iv_globe_mode_vip;
      ImageView ivGlobeModeVip = rootView.findViewById(id);
      if (ivGlobeModeVip == null) {
        break missingId;
      }

      id = R.id.iv_natural_data_vip;
      ImageView ivNaturalDataVip = rootView.findViewById(id);
      if (ivNaturalDataVip == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_enter;
      LinearLayout llEnter = rootView.findViewById(id);
      if (llEnter == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_beimeizhou;
      SwitchCompat switchXzqyBeimeizhou = rootView.findViewById(id);
      if (switchXzqyBeimeizhou == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_dayangzhou;
      SwitchCompat switchXzqyDayangzhou = rootView.findViewById(id);
      if (switchXzqyDayangzhou == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_feizhou;
      SwitchCompat switchXzqyFeizhou = rootView.findViewById(id);
      if (switchXzqyFeizhou == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_mian;
      SwitchCompat switchXzqyMian = rootView.findViewById(id);
      if (switchXzqyMian == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_nanjizhou;
      SwitchCompat switchXzqyNanjizhou = rootView.findViewById(id);
      if (switchXzqyNanjizhou == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_nanmeizhou;
      SwitchCompat switchXzqyNanmeizhou = rootView.findViewById(id);
      if (switchXzqyNanmeizhou == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_ouzhou;
      SwitchCompat switchXzqyOuzhou = rootView.findViewById(id);
      if (switchXzqyOuzhou == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_quanqiu;
      SwitchCompat switchXzqyQuanqiu = rootView.findViewById(id);
      if (switchXzqyQuanqiu == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_xian;
      SwitchCompat switchXzqyXian = rootView.findViewById(id);
      if (switchXzqyXian == null) {
        break missingId;
      }

      id = R.id.switch_xzqy_yazhou;
      SwitchCompat switchXzqyYazhou = rootView.findViewById(id);
      if (switchXzqyYazhou == null) {
        break missingId;
      }

      id = R.id.tv_xzqy;
      TextView tvXzqy = rootView.findViewById(id);
      if (tvXzqy == null) {
        break missingId;
      }

      id = R.id.water_line_switch;
      SwitchCompat waterLineSwitch = rootView.findViewById(id);
      if (waterLineSwitch == null) {
        break missingId;
      }

      id = R.id.water_pian_switch;
      SwitchCompat waterPianSwitch = rootView.findViewById(id);
      if (waterPianSwitch == null) {
        break missingId;
      }

      return new LayerDiejiaDialogBinding((ConstraintLayout) rootView, constraintRoot,
          ivAdminRegionVip, ivClose, ivEnter, ivGlobeModeVip, ivNaturalDataVip, llContent, llEnter,
          switchXzqyBeimeizhou, switchXzqyDayangzhou, switchXzqyFeizhou, switchXzqyMian,
          switchXzqyNanjizhou, switchXzqyNanmeizhou, switchXzqyOuzhou, switchXzqyQuanqiu,
          switchXzqyXian, switchXzqyYazhou, tvXzqy, waterLineSwitch, waterPianSwitch);
    }
    // Example: if iv_admin_region_vip exists but iv_close does not, the block breaks with id equal
    // to R.id.iv_close. getResourceName then yields a name of the form package:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means renaming or removing any of these IDs in the layout
    // surfaces here, at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
